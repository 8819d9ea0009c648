/*
 * Comment input bar inflated from layout_comment_, holding an EditText, a length counter and a
 * send label. A TextWatcher keeps the counter text, its colour and the send label's selected state
 * and colour in step with the typed length, and turns the counter red above 35 characters. Both
 * the enter key and a tap on the send label go through send, which checks the text and only then
 * passes it to the OnCommentListenner. onReply and reset change the hint and focus around that
 * flow.
 */
package com.ixsatro.mobile.overseas.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.overseas.R;

public class AutoCommentLayout extends FrameLayout {

    private TextView mTxtCurrentLeanth,mTxtTotalLeanth;
    private TextView mTxtSend;
    /**
     * Public, so callers can read or set the typed text directly.
     */
    public EditText mEtNewComment;
    private AutoCommentLayout.OnCommentListenner onCommentListenner;

    public void setOnCommentListenner(AutoCommentLayout.OnCommentListenner onCommentListenner) {
        this.onCommentListenner = onCommentListenner;
    }

    public AutoCommentLayout(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_comment_, this);

        initView();
        bindListener();
    }

    private void initView() {
        mEtNewComment = findViewById(R.id.et_new_comment);
        mTxtCurrentLeanth = findViewById(R.id.txt_current_leanth);
        mTxtTotalLeanth = findViewById(R.id.txt_total_leanth);
        mTxtSend = findViewById(R.id.txt_send);
        // The send label starts unselected, matching an empty field.
        mTxtSend.setSelected(false);

    }

    private void bindListener() {
        mEtNewComment.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键, 且是按键的按下动作
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    send();
                    // Consuming the key-down keeps the enter press from reaching the EditText's
                    // own key handling.
                    return true;
                }
                // Every other key, and the enter key's ACTION_UP, falls through to the EditText.
                return false;
            }
        });

        mEtNewComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Example: 36 characters turn the counter red while the send label is still
                // selected and coloured; 0 characters grey both and unselect the send label.
                if (s.toString().length() > 0){
                    if (s.toString().length() > 35){
                        mTxtCurrentLeanth.setTextColor(getResources().getColor(R.color.red));
                    }else {
                        mTxtCurrentLeanth.setTextColor(getResources().getColor(R.color.color_BABABA));
                    }
                    mTxtSend.setSelected(true);
                    mTxtSend.setTextColor(getResources().getColor(R.color.app_color));

                }else {
                    mTxtSend.setSelected(false);
                    mTxtCurrentLeanth.setTextColor(getResources().getColor(R.color.color_BABABA));
                    mTxtSend.setTextColor(getResources().getColor(R.color.color_BABABA));
                }

                // The counter counts every character, spaces included, so three spaces show 3.
                mTxtCurrentLeanth.setText("" + s.toString().length());
            }
        });

        mTxtSend.setOnClickListener(v -> {
            send();
        });


    }

    private void send(){

        String content = mEtNewComment.getText().toString();

        // Checks run in order: empty, over 35 characters, then whitespace only, and the first
        // failure shows a toast and stops; for example "   " passes the first two and fails the
        // third.
        if (TextUtils.isEmpty(content)){
            Toast.makeText(getContext(), "您还没写评论呢", Toast.LENGTH_SHORT).show();
            return;
        }

        if (content.length() > 35){
            Toast.makeText(getContext(), "字数超出限制", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content.trim())){
            Toast.makeText(getContext(), "内容中包含非法词汇", Toast.LENGTH_SHORT).show();
            return;
        }


        // Without a listener the text passes the checks but is not sent anywhere.
        if (null != onCommentListenner) {
            onCommentListenner.onCommentSendClick(mEtNewComment.getText().toString());
        }
    }

    public void onReply(String userName) {
        // Only the focus and hint change; text already typed stays in the field.
        mEtNewComment.requestFocus();
        mEtNewComment.setHint("回复："+userName);
    }

    /**
     * Resets the hint, counter and send state but leaves any typed text in place. It also clears
     * the field's focus.
     */
    public void reset(){
        mEtNewComment.setHint("我来说两句...");
        // Only the selected state resets; the send label and counter keep the colours
        // afterTextChanged last set.
        mTxtSend.setSelected(false);
        mTxtCurrentLeanth.setText("0");
        mEtNewComment.clearFocus();
    }

    public interface OnCommentListenner{
        void onCommentSendClick(String comment);
    }
}
