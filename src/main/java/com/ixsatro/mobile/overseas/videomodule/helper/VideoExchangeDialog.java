/*
 * Confirmation dialog for redeeming a coupon against a video. show fills in the price text and
 * remembers the video id and page. The cancel button logs an event and closes; the confirm button
 * logs an event, asks the VideoCommonPresenter to perform the exchange and closes. Both events
 * carry the page and video id stored by the most recent show call.
 */
package com.ixsatro.mobile.overseas.videomodule.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.videomodule.presenter.VideoCommonPresenter;

public class VideoExchangeDialog extends Dialog {
    private Context context;
    private TextView tv_video_exchange;
    private String videoId,page;
    private VideoCommonPresenter videoCommonPresenter;
    public VideoExchangeDialog(Context context,VideoCommonPresenter videoCommonPresenter) {
        super(context,R.style.App_AlertDialog);
        this.context = context;
        this.videoCommonPresenter = videoCommonPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_video_exchange_confirm);
        // The dialog closes only through its two buttons, so every close by the user records
        // either a cancel or a confirm event.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_video_exchange = findViewById(R.id.tv_video_exchange);
        findViewById(R.id.dialog_cancel_but).setOnClickListener((v) -> {
            RSDataPost.shared().addEvent("&page="+page+"&block=float_exchange&rseat=cancel&act=3030&cont="+videoId);
            dismiss();
        });
        TextView dialog_sure_but = findViewById(R.id.dialog_sure_but);
        dialog_sure_but.setText(context.getString(R.string.video_exchange_confirm));
        dialog_sure_but.setOnClickListener((v) -> {
            // With no network the dialog stays open after the toast; no event is logged and no
            // exchange is requested.
            if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())){
                ToastUtil.showToast(context.getString(R.string.common_no_net));
                return;
            }
            RSDataPost.shared().addEvent("&page="+page+"&block=float_exchange&rseat=confirm&act=3030&cont="+videoId);
            // dismiss follows right after the request, so the dialog closes without waiting for
            // the presenter's result.
            exchange();
            dismiss();
        });
    }

    private void exchange() {
        // With a null presenter, confirm only logs and closes.
        if(videoCommonPresenter != null){
            videoCommonPresenter.reqCouponChange(videoId);
        }
    }

    public void show(int videoPrice,String videoId,String page) {
        // super.show runs first because the first show triggers onCreate, which looks up
        // tv_video_exchange. If the text were set before it, the null check would skip it on the
        // first show.
        super.show();
        this.videoId = videoId;
        this.page = page;
        if(tv_video_exchange != null){
            // The price is formatted into the string resource and the result is parsed as HTML, so
            // the resource may carry markup.
            tv_video_exchange.setText(Html.fromHtml(context.getString(R.string.video_exchange,String.valueOf(videoPrice))));
        }
    }
}
