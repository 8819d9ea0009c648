/*
 * Shows one three-column index table whose kind is fixed when it is built, by exponentIndex. The
 * constructor inflates the layout, binds the views, records the kind and sets the column titles to
 * match. setData then picks the matching entry from the entity and fills the list through one
 * adapter, created on the first call and refreshed afterwards.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.live.ExponentEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.newlive.adapter.LiveExponentAdapter;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class LiveExponent extends FrameLayout {

    private RecyclerView rv_exponent_list;
    private TextView tv_exponent_zhu;
    private TextView tv_exponent_he;
    private TextView tv_exponent_ke;
    private TextView tv_exponent_hint;

    //类型 0:欧洲盘 1:亚盘 2:大小盘
    private int type;

    private LiveExponentAdapter liveExponentAdapter;

    public LiveExponent(Context context, int exponentIndex, LiveUrlEntity liveUrlEntity) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.include_live_exponent, this);

        initView();

        this.type = exponentIndex;

        // setTitle reads both type and the header views, so it must run after initView and after
        // the type assignment.
        setTitle();
    }

    private void setTitle() {

        // Values other than 0, 1 or 2 match no case and leave the headers as the layout defines
        // them.
        switch (type) {
            case 0:
                tv_exponent_zhu.setText("主隊勝");
                tv_exponent_he.setText("和");
                tv_exponent_ke.setText("客隊勝");
                break;
            case 1:
                tv_exponent_zhu.setText("主隊勝");
                tv_exponent_he.setText("盤口");
                tv_exponent_ke.setText("客隊勝");
                break;
            case 2:
                tv_exponent_zhu.setText("大");
                tv_exponent_he.setText("盤口");
                tv_exponent_ke.setText("細");
                break;
        }

    }


    private void initView() {
        rv_exponent_list = (RecyclerView) findViewById(R.id.rv_exponent_list);
        // Vertical scrolling is turned off in the layout manager, so the list does not scroll by
        // itself.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rv_exponent_list.setLayoutManager(layoutManager);
        tv_exponent_zhu = findViewById(R.id.tv_exponent_zhu);
        tv_exponent_he = findViewById(R.id.tv_exponent_he);
        tv_exponent_ke = findViewById(R.id.tv_exponent_ke);
        tv_exponent_hint = findViewById(R.id.tv_exponent_hint);
    }

    public void setData(ExponentEntity exponentEntity) {
        List<ExponentEntity.EUData> exponentEntityData = null;
        String desc = null;

        // retData must be non-null. The loop takes the first entry whose type string fits this
        // view's kind ("eu" for 0, "asia" for 1, "bs" for 2) and stops there.
        for (ExponentEntity.RetData item : exponentEntity.retData) {
            if ("bs".equals(item.type) && type == 2) {
                exponentEntityData = item.list;
                desc = item.desc;
                break;
            }

            if ("asia".equals(item.type) && type == 1) {
                exponentEntityData = item.list;
                desc = item.desc;
                break;
            }

            if ("eu".equals(item.type) && type == 0) {
                exponentEntityData = item.list;
                desc = item.desc;
                break;
            }

        }

        // With no match or an empty list the method returns early, and the previous hint and rows
        // stay on screen.
        if (exponentEntityData == null || exponentEntityData.isEmpty())
            return;

        tv_exponent_hint.setText(Utils.parseNull(desc));

        // The adapter is built once with the first list; later calls hand the new list to
        // refreshData instead of replacing the adapter.
        if (liveExponentAdapter == null) {
            liveExponentAdapter = new LiveExponentAdapter(getContext(), exponentEntityData, type);
            rv_exponent_list.setAdapter(liveExponentAdapter);
        } else {
            liveExponentAdapter.refreshData(exponentEntityData);
        }
    }
}
