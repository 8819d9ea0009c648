/*
 * Fetches the current user's point total over HTTP and passes it back to the live-video activity
 * given at construction. The request URL is built by filling the `{userId}` and `{type}`
 * placeholders with the stored user id and the fixed type "2". On success, the callback checks
 * which concrete activity subclass it holds and calls that subclass's `setTotal`. Failures are
 * ignored, so the activity's total is left as it was.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.presenter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class GiftPresenter {

    private BaseLiveVideoActivity liveVideoActivity;

    public GiftPresenter(BaseLiveVideoActivity videoActivity) {
        this.liveVideoActivity = videoActivity;
    }

    //加载爱豆
    public void loadAiDou(){

        StringBuilder builder = new StringBuilder("http://task.liveapp.example/task_api/score/");
        builder.append("getTotal?userId={userId}&type={type}");
        // Placeholders are swapped by plain text replacement, so the user id goes into the query
        // exactly as stored.
        String httpUrl = builder.toString().replace("{userId}", SSPreference.getInstance().getUserId()).replace("{type}", "2");

        HttpUtils.httpGet(httpUrl, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public void onSuccess(PayGoldTotalEntity entity) {
                // If the held activity is neither `LiveVideoActivity` nor
                // `LiveNoFootballVideoActivity`, the fetched total is silently dropped.
                if (liveVideoActivity != null){
                    if (liveVideoActivity instanceof LiveVideoActivity){
                        ((LiveVideoActivity) liveVideoActivity).setTotal(entity);
                    } else if(liveVideoActivity instanceof LiveNoFootballVideoActivity){
                        ((LiveNoFootballVideoActivity) liveVideoActivity).setTotal(entity);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }

            @Override
            public Class getClassType() {
                // Tells `HttpUtils` which entity class this callback expects the response to
                // become.
                return PayGoldTotalEntity.class;
            }
        });
    }
}
