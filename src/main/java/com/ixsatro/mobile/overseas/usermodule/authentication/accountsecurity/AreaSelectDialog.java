/*
 * A bottom-anchored, full-width dialog offers four fixed phone regions from PhoneUtils, each row
 * labelled with its region name and area code. Every row carries its PhoneUtils entry as its view
 * tag, and a click dismisses the dialog and passes that tagged entry to the registered
 * SelectListener. The back view only closes the dialog. The listener can be set at any time before
 * a click; without one, picking a region just closes the dialog.
 */
package com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.usermodule.authentication.accountsecurity.entity.IPAddressEntity;

public class AreaSelectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View iv_back;
    private TextView tv_area_one;
    private TextView tv_area_two;
    private TextView tv_area_three;
    private TextView tv_area_foure;

    private SelectListener selectListener;

    /**
     * The whole view is built in the constructor, so the dialog can be shown at once; show later
     * casts the context to Activity, so the context must be one.
     */
    public AreaSelectDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init() {
        setCancelable(true);
        // The back key cancels the dialog but a touch outside it does not, so the user has to pick
        // a region, use the back view or press back.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.view_phone_area_select_dialog);
        iv_back = findViewById(R.id.iv_back);
        tv_area_one = (TextView) findViewById(R.id.tv_area_one);
        tv_area_two = (TextView) findViewById(R.id.tv_area_two);
        tv_area_three = (TextView) findViewById(R.id.tv_area_three);
        tv_area_foure = (TextView) findViewById(R.id.tv_area_foure);
        iv_back.setOnClickListener(this);
        tv_area_one.setOnClickListener(this);
        tv_area_two.setOnClickListener(this);
        tv_area_three.setOnClickListener(this);
        tv_area_foure.setOnClickListener(this);
        initData();
        // Stretches the window to the full display width in pixels and pins it to the bottom edge,
        // giving a sheet-style picker.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    private void initData() {
        tv_area_one.setText(PhoneUtils.MAINLAND.getRegionName() + " " + PhoneUtils.MAINLAND.getAreaCode());
        // The tag holds the PhoneUtils entry itself, and onClick casts it back to
        // IPAddressEntity.RetData, so these constants must be of that type.
        tv_area_one.setTag(PhoneUtils.MAINLAND);
        tv_area_two.setText(PhoneUtils.MACAU.getRegionName() + " " + PhoneUtils.MACAU.getAreaCode());
        tv_area_two.setTag(PhoneUtils.MACAU);
        tv_area_three.setText(PhoneUtils.HONGKONG.getRegionName() + " " + PhoneUtils.HONGKONG.getAreaCode());
        tv_area_three.setTag(PhoneUtils.HONGKONG);
        tv_area_foure.setText(PhoneUtils.TAIWAN.getRegionName() + " " + PhoneUtils.TAIWAN.getAreaCode());
        tv_area_foure.setTag(PhoneUtils.TAIWAN);
    }

    @Override
    public void show() {
        // Showing is skipped when the host activity is already destroyed or the dialog is already
        // visible, so a dead activity is never given a new window and a second show call does
        // nothing.
        if (((Activity) mContext).isDestroyed() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Any click closes the dialog before the listener runs.
        if (isShowing()) {
            dismiss();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.tv_area_one:
                // With a null listener the choice is dropped and only the dismissal happens.
                if(selectListener != null){
                    selectListener.select((IPAddressEntity.RetData) tv_area_one.getTag());
                }
                break;
            case R.id.tv_area_two:
                if(selectListener != null) {
                    selectListener.select((IPAddressEntity.RetData) tv_area_two.getTag());
                }
                break;
            case R.id.tv_area_three:
                if(selectListener != null){
                    selectListener.select((IPAddressEntity.RetData) tv_area_three.getTag());
                }
                break;
            case R.id.tv_area_foure:
                if(selectListener != null){
                    selectListener.select((IPAddressEntity.RetData) tv_area_foure.getTag());
                }
                break;
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callback that receives the chosen region's entry, as stored in the row's tag.
     */
    public interface SelectListener{
        void select(IPAddressEntity.RetData bean);
    }
}
