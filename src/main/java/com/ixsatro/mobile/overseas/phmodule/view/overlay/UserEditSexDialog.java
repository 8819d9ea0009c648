/*
 * Centered dialog with a non-cyclic two-item wheel for choosing sex. The wheel starts on the item
 * matching the incoming "1" or "2" code, and sexValue follows every change of the wheel. Confirm,
 * when the network is available, passes that value to the IUserInfoEditListener and closes the
 * dialog, while cancel just closes it.
 */
package com.ixsatro.mobile.overseas.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserEditSexDialog extends Dialog {

    private Context context;
    private IUserInfoEditListener iUserInfoEditListener;
    private String value;
    /**
     * Holds the text of the selected wheel item, so the listener receives the shown label, not a
     * "1" or "2" code.
     */
    private String sexValue;

    private WheelView wheelview;

    public UserEditSexDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String value) {
        super(context, R.style.App_AlertDialog);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.value = value;
        init();
    }

    public void init() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.modify_user_sex, null, false);
        setContentView(convertView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        initView(convertView);
    }

    private void initView(View view) {
        wheelview = view.findViewById(R.id.wheelview);
        wheelview.setCyclic(false);
        // Index 0 holds the user_sex_w string and index 1 holds the user_sex_m string; the
        // selection code below depends on this order.
        final List list = new ArrayList<String>();
        list.add(context.getString(R.string.user_sex_w));
        list.add(context.getString(R.string.user_sex_m));
        wheelview.setAdapter(new ArrayWheelAdapter(list));

        // "2" (female) starts on index 0 and "1" (male) on index 1. Other values, including null,
        // start on index 0.
        if ("2".equals(value)) {
            wheelview.setCurrentItem(0);
            sexValue = (String)list.get(0);
        } else if ("1".equals(value)) {
            wheelview.setCurrentItem(1);
            sexValue = (String)list.get(1);
        } else {
            sexValue = (String)list.get(0);
        }

        // Keeps sexValue in step with the wheel, so confirm reports the last item scrolled to.
        wheelview.setOnItemSelectedListener(index -> sexValue = (String)list.get(index));

        view.findViewById(R.id.dialog_cancel_but).setOnClickListener(view1 -> {
            dismiss();
        });
        view.findViewById(R.id.dialog_sure_but).setOnClickListener(view1 -> {
            // While offline, a toast is shown and the dialog stays open without calling the
            // listener.
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                return;
            }
            if (iUserInfoEditListener != null) {
                iUserInfoEditListener.setValue(sexValue);
            }
            dismiss();
        });
    }

}
