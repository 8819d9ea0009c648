/*
 * Binds the function-navigation strip of the points page. Each entry shows an icon and title, is
 * sized to a quarter of the usable screen width, and opens its jump target on click. Every click
 * is reported through UploadUtil under page 423 and module gongnengdaohang, with the entry's
 * one-based position.
 */
package com.ixsatro.mobile.overseas.taskmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.TaskItemEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.adapter.base.CommonAdapter;
import com.ixsatro.mobile.overseas.adapter.base.ViewHolder;
import com.ixsatro.mobile.overseas.taskmodule.TaskUtils;
import com.ixsatro.mobile.overseas.utils.SSOpen;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class IntegralMenuAdapter extends CommonAdapter<TaskItemEntity> {
    /**
     * Width in pixels applied to every entry, computed once in the constructor.
     */
    private int menuWidth;

    public IntegralMenuAdapter(Context context, List<TaskItemEntity> datas) {
        super(context, R.layout.item_integral_menu, datas);
        // Screen width minus 30dp, split four ways with integer division. E.g. a 1080px screen
        // where 30dp converts to 90px gives (1080 - 90) / 4 = 247.
        menuWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30)) / 4;
    }

    @Override
    public void convert(ViewHolder holder, final TaskItemEntity taskEntity, final int position) {
        SimpleDraweeView ivIcon = (SimpleDraweeView) holder.getView(R.id.iv_integral_icon);
        // A null URI clears the image of a recycled view when the entry has no icon.
        if (!TextUtils.isEmpty(taskEntity.icon))
            ivIcon.setImageURI(taskEntity.icon);
        else
            ivIcon.setImageURI((String) null);
        holder.setText(R.id.tv_integral_title, Utils.parseNull(taskEntity.itemName));

        LinearLayout llMenu = (LinearLayout) holder.getView(R.id.ll_integral_menu);
        // Overrides the layout width so four entries share the row.
        llMenu.getLayoutParams().width = menuWidth;

        holder.setOnClickListener(R.id.ll_integral_menu, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard checks jumpType rather than jumpAction, and tracking runs even when
                // nothing is opened.
                if (!TextUtils.isEmpty(taskEntity.jumpType)) {
                    SSOpen.OpenContent.open(mContext, TaskUtils.getOpenContent(taskEntity.jumpType, taskEntity.jumpAction, taskEntity.jumpAttach));
                }

                UploadUtil.getInstance().integralTaskClick("423", "gongnengdaohang", String.valueOf(position + 1), false);
            }
        });
    }
}
