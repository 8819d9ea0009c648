/*
 * Shows a pushed text message and, while its has_next flag is not -1, turns a tap into a one-time
 * follow-up request. The tap posts a TreeMap event with code 273, isNoAdd false and a nested param
 * map that holds a fixed msg string. It then sets has_next to -1 on the bean and saves the item
 * through DBManager under its cacheTime, so the stored copy records the change too.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.TextPushBean;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

import java.util.TreeMap;

public class WordEntryLinearLayout extends LinearLayout{
    private View mItem;
    private TextView mTvInfo;

    public WordEntryLinearLayout(Context context) {
        this(context,null);
    }

    public WordEntryLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WordEntryLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mItem = findViewById(R.id.ll_item);
    }

    public void setData(final LiveBean liveBean){
        final TextPushBean textPushBean = (TextPushBean) liveBean.data;
        if(textPushBean != null){
            mTvInfo.setText(textPushBean.getSpeakMsg());

            mItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because has_next becomes -1 right after posting, every later tap on this
                    // bean does nothing, including after the item is read back from storage.
                    if(textPushBean.has_next != -1){
                        TreeMap<String,Object> map = new TreeMap<>();
                        TreeMap<String,Object> sub = new TreeMap<>();
                        String text = "需要";
                        sub.put("msg",text);

                        map.put("code", 273);
                        map.put("isNoAdd",false);
                        map.put("param",sub);
                        EventBus.getDefault().post(map);
                        textPushBean.has_next = -1;
                        if(getContext() != null){
                            // The save happens only when a context is available, since
                            // DBManager.getInstance needs one.
                            DBManager.getInstance(getContext()).updateMatchMsg(liveBean.cacheTime,liveBean);
                        }
                    }



                }
            });
        }else {
            // A null payload removes any listener left from an earlier binding, so the row stops
            // reacting to taps.
            mItem.setOnClickListener(null);
        }

    }
}
