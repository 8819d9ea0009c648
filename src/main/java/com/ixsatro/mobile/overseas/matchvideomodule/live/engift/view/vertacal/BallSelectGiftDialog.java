/*
 * A bottom-anchored dialog that holds a GiftVerticalRootLayout and passes the gift list, sender
 * and receiver data and balance text through to it. The layout is built in the constructor, so the
 * setters can be called any time after construction. Showing the dialog also records an analytics
 * event with the match id, but only when the context resolves to a BaseLiveVideoActivity.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.vertacal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class BallSelectGiftDialog extends Dialog {

    private GiftVerticalRootLayout giftVerticalRootLayout;
    public BallSelectGiftDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }
    /**
     * Sets the content view first, then sets the window's gravity and size and whether it can be
     * cancelled.
     */
    private void initDialog() {
        giftVerticalRootLayout = new GiftVerticalRootLayout(getContext());
     setContentView(giftVerticalRootLayout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full screen width with wrap-content height makes the sheet exactly as tall as the gift
        // layout.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //设置view和屏幕间的边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Writing the attributes back applies the gravity and size changes to the window.
        window.setAttributes(wl);
        setCancelable(true);
        // Tapping outside the sheet or pressing back dismisses it.
        setCanceledOnTouchOutside(true);
    }

    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans) {
        giftVerticalRootLayout.setGiftData(giftDtoBeans);
    }

    public void setSenderReceiverData(SendGiftReceiverEntity data) {
        giftVerticalRootLayout.setSenderReceiverData(data);
    }

    public void setAiDouTotal(String mAvailBalance) {
        giftVerticalRootLayout.setTotal(mAvailBalance);
    }

    @Override
    public void show() {
        // The event is recorded after the dialog has been shown, not before.
        super.show();
        // The match id comes from BaseLiveVideoActivity, so no event is sent from any other host.
        Activity activity = Utils.scanForActivity(getContext());
        if(activity instanceof BaseLiveVideoActivity){
            // The match id is placed in cont; for matchId 123 the fragment is
            // &page=400&block=propfloating&cont=123&act=2011.
            String url = "&page=400&block=propfloating&cont=" + ((BaseLiveVideoActivity)activity).matchId + "&act=2011";
            RSDataPost.shared().addEvent(url);
        }
    }
}
