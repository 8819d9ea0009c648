/*
 * Bottom-anchored, full-width dialog that hosts a GiftHoratalRootLayout and forwards the gift
 * list, the sender/receiver data and the total to it. Showing it also posts an analytics event
 * with the current match id when the context resolves to BaseLiveVideoActivity.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.view.horatal;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.overseas.utils.Utils;

import java.util.List;

public class BallSelectHGiftDialog extends Dialog {
    private GiftHoratalRootLayout giftHoratalRootLayout;

    public BallSelectHGiftDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    /**
     * Window attributes are changed after setContentView. Full width, wrap-content height and
     * bottom gravity place the content as a bottom sheet. Back and outside touches both dismiss
     * it.
     */
    private void initDialog() {
        giftHoratalRootLayout = new GiftHoratalRootLayout(getContext());
        setContentView(giftHoratalRootLayout);
        Window mWindow = getWindow();
        //获取Dialog的窗口对象的布局参数对象
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置对齐方式
        mParams.gravity = Gravity.BOTTOM;
        // Clearing the decor view's padding removes the default inset, so the content reaches the
        // screen edges.
        mWindow.getDecorView().setPadding(0,0,0,0);
        mWindow.setAttributes(mParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Each setter only delegates to the root layout created in initDialog.
     */
    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> data) {
        giftHoratalRootLayout.setGiftData(data);
    }

    public void setSenderReceiverData(SendGiftReceiverEntity entity) {
        giftHoratalRootLayout.setSenderReceiverData(entity);
    }



    public void setAiDouTotal(String total) {
        giftHoratalRootLayout.setTotal(total);
    }

    @Override
    public void show() {
        super.show();
        if(Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity){
            // The event is posted only after super.show(), as a query fragment with page, block,
            // the match id as content, and an action code, sent through RSDataPost's shared
            // instance.
            String url = "&page=400&block=propfloating&cont="+((BaseLiveVideoActivity)Utils.scanForActivity(getContext())).matchId+"&act=2011";
            RSDataPost.shared().addEvent(url);
        }


    }
}
