/*
 * Bottom-anchored dialog with one text field for editing either a nickname or a signature, chosen
 * by the type set through setParams. Typing updates a length counter against a maximum given to
 * the constructor, and the confirm view turns on once the field holds text. Confirm validates the
 * text for the current type and, if it passes, hands it to the IUserInfoEditListener and
 * dismisses. Every dismissal also hides the soft keyboard, and show brings the keyboard up shortly
 * after the dialog appears.
 */
package com.ixsatro.mobile.overseas.phmodule.view.overlay;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.utils.InputMethodSoftUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.utils.Utils;

public class UserEditNameDialog extends Dialog implements TextWatcher {

    private EditText et_user_name;
    private TextView tv_user_count, tv_user_hint, tv_user_edit;
    private Context context;
    private IUserInfoEditListener iUserInfoEditListener;
    private String value;
    /**
     * Upper bound for the text length; the constructor replaces it with its count argument, and it
     * is also the second number in the counter text.
     */
    private int MAX_LENGTH = 15;
    /**
     * A value of 0 selects nickname validation on confirm; any other value selects signature
     * validation.
     */
    private int type;

    /**
     * Views are created during construction, so setParams and show can be called right after it.
     */
    public UserEditNameDialog(Context context, IUserInfoEditListener iUserInfoEditListener, String value, int count) {
        super(context, R.style.App_AlertDialog);
        this.context = context;
        this.iUserInfoEditListener = iUserInfoEditListener;
        this.value = value;
        this.MAX_LENGTH = count;
        init();
    }

    public void init() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = mInflater.inflate(R.layout.modify_user_nickname, null);
        setContentView(convertView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        initView(convertView);
    }

    private void initView(View view) {
        et_user_name = view.findViewById(R.id.et_user_name);
        et_user_name.setFocusable(true);
        et_user_name.setFocusableInTouchMode(true);
        et_user_name.addTextChangedListener(this);
        tv_user_hint = view.findViewById(R.id.tv_user_hint);
        tv_user_count = view.findViewById(R.id.tv_user_count);
        tv_user_edit = view.findViewById(R.id.tv_user_edit);
        tv_user_edit.setSelected(false);
        tv_user_edit.setOnClickListener(view1 -> {
            if (type == 0) {
                editName();
            } else {
                editSign();
            }
        });
        // Prefilling runs after the watcher is attached, so afterTextChanged already sets the
        // counter and the confirm state; the cursor is then placed at the end.
        if (!TextUtils.isEmpty(value)) {
            et_user_name.setText(value);
            et_user_name.setSelection(value.length());
        }

        // Back closes through the overridden dismiss, so the keyboard is hidden as well.
        setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });

    }

    /**
     * Checks run in order and stop at the first failure with a toast: network, empty, under 3
     * characters, over MAX_LENGTH, unchanged from value, then Utils.checkUserName. With MAX_LENGTH
     * 15, "ab" fails the minimum and a 16-character name fails the maximum.
     */
    private void editName() {
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }
        String value = et_user_name.getText().toString();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d2));
            return;
        } else if (value.length() < 3) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint4));
            return;
        } else if (value.length() > MAX_LENGTH) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint6));
            return;
        } else if (value.equals(this.value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d));
            return;
        } else if (!Utils.checkUserName(value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint5));
            return;
        }

        if (iUserInfoEditListener != null) {
            iUserInfoEditListener.setValue(value);
        }
        dismiss();
    }

    /**
     * Same checks as editName, with signature-specific messages and without the checkUserName
     * rule.
     */
    private void editSign() {
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }
        String value = et_user_name.getText().toString();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d2));
            return;
        } else if (value.length() < 3) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint1));
            return;
        } else if (value.length() > MAX_LENGTH) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint3));
            return;
        } else if (value.equals(this.value)) {
            ToastUtil.showCommonErrorToast(context.getString(R.string.user_edit_hint_d));
            return;
        }
        if (iUserInfoEditListener != null) {
            iUserInfoEditListener.setValue(value);
        }
        dismiss();
    }


    /**
     * showInput checks isShowing when its delayed task runs, so it belongs after super.show.
     */
    @Override
    public void show() {
        super.show();
        showInput();
        initData();
    }

    /**
     * tip becomes the field's hint, falling back to value when tip is empty. count is shown in the
     * hint view, and value replaces the text that an unchanged edit is compared against.
     */
    public void setParams(int type, String tip, String count, String value) {
        this.type = type;
        String nickName = tip;
        if (TextUtils.isEmpty(tip)) {
            nickName = value;
        }
        if (!TextUtils.isEmpty(nickName)) {
            et_user_name.setHint(nickName);
        }
        tv_user_hint.setText(Utils.parseNull(count));
        // The confirm view is deselected when the field already holds the new value.
        if (value != null && value.equals(et_user_name.getText().toString())) {
            tv_user_edit.setSelected(false);
        }
        this.value = value;
    }

    /**
     * Only an empty field needs this, which sets the counter to 0 of MAX_LENGTH; non-empty text
     * has already set it through afterTextChanged.
     */
    private void initData() {
        if(TextUtils.isEmpty(et_user_name.getText().toString())){
            setSurplusNum(et_user_name.getText().length());
        }
    }

    /**
     * Overridden so every close path, including back and confirm, hides the soft keyboard first.
     */
    @Override
    public void dismiss() {
        InputMethodSoftUtils.hideSoftWare(context, et_user_name);
        super.dismiss();
    }

    public void showInput() {
        // Delayed by 100 ms and skipped if the dialog was closed in the meantime, so the keyboard
        // is not raised for a dismissed dialog.
        et_user_name.postDelayed(() -> {
            if (!this.isShowing()) {return;}
            Logcat.e("UserEditNameDialog","显示软键盘");
            et_user_name.requestFocus();
            InputMethodSoftUtils.showSoftWare(context,et_user_name);
        }, 100);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        setSurplusNum(count);
        // The confirm view is marked selected only while the field has text.
        tv_user_edit.setSelected(count > 0);
    }

    /**
     * Picks the over-limit string when the length exceeds MAX_LENGTH. With 15 allowed, 16
     * characters use user_edit_num2 with "16" and "15", while 15 characters still use
     * user_edit_num. The result is parsed as HTML.
     */
    private void setSurplusNum(int length) {
        if (length > MAX_LENGTH) {
            tv_user_count.setText(Html.fromHtml(context.getString(R.string.user_edit_num2, String.valueOf(length), String.valueOf(MAX_LENGTH))));
        } else {
            tv_user_count.setText(Html.fromHtml(context.getString(R.string.user_edit_num, String.valueOf(length), String.valueOf(MAX_LENGTH))));
        }

    }
}
