/*
 * Collects feedback text and a contact entry, shows how many characters remain, and posts both
 * with the stored user ID through SSDas. onCreate wires the submit button to doSuggest and a
 * TextWatcher to the counter. doSuggest validates both fields, shows a progress dialog, and closes
 * it on success, on the failure callback, or when a thrown exception is caught; the screen closes
 * only when the response code is "200". doAdSuggest sends a separate JSON feedback request built
 * from the ad SDK's feedback log. getBase64String turns text into a Base64 variant with '+' and
 * '/' replaced.
 */
package com.ixsatro.mobile.overseas.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.mcto.ads.AdsClient;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.IqiyiAdFeedbackEntity;
import com.ixsatro.mobile.common.entity.IqiyiAdFeedbackRequestEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 建议反馈
 * <p>
 * 1.意见提交
 * 2.意见反馈
 */

public class SuggestActivity extends BaseActivity {

    private static final String TAG = "SuggestActivity";

    private SSTitleBar ssTitleBar;
    private TextView submitTv;
    private TextView suggestContentNum;
    private EditText suggestContent, phoneNum;
    private String suggestString, phoneString;
    private InputMethodManager imm;
    /**
     * Character budget behind the counter, which shows maxNum minus the current length; with 120
     * characters typed it shows 180.
     */
    private int maxNum = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest_layout);
        // Kept so a successful submit can hide the soft keyboard before closing.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ssTitleBar =  findViewById(R.id.suggest_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_suggest));
        suggestContentNum = (TextView) findViewById(R.id.suggest_content_num);
        submitTv = (TextView) findViewById(R.id.suggest_confirm_textview);
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSuggest();
            }
        });
        phoneNum = (EditText) findViewById(R.id.phone_number_et);
        suggestContent = (EditText) findViewById(R.id.suggest_content);
        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Logcat.d(TAG, "字数:" + s.length());
                if (s != null) {
                    // The subtraction is not clamped, so text longer than 300 characters shows a
                    // negative number, for example 310 characters gives -10.
                    suggestContentNum.setText(maxNum - s.length() + "");
                }
            }
        });
    }

    private void doSuggest() {
        // TextUtils.isEmpty counts null and zero length as empty, so whitespace-only input passes
        // both checks. The content check runs first, so when both fields are blank only the
        // content toast appears.
        if (TextUtils.isEmpty(suggestContent.getText())) {
            Toast.makeText(SuggestActivity.this, "意见内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(phoneNum.getText())) {
            Toast.makeText(SuggestActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is copied into fields only after both checks pass.
        suggestString = suggestContent.getText().toString();
        phoneString = phoneNum.getText().toString();
        // The dialog opened here must be closed on every exit below; each callback and the catch
        // block calls dismissDialog.
        showDialog("正在提交");
        // The request body carries the user ID from preferences plus the contact and feedback text
        // exactly as typed.
        HttpParams params = SSHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("telephone", phoneString)
                .put("desc", suggestString);

        try {
            SSDas.getInstance().post(SSDasReq.FEEDBACK, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    // The cast requires the FEEDBACK response to be parsed into an SSBaseEntity.
                    SSBaseEntity baseEntity = (SSBaseEntity) resp.getEntity();
                    // The server's message is shown for every response, whether or not the code
                    // means success.
                    Toast.makeText(SuggestActivity.this, baseEntity.getResMessage(), Toast.LENGTH_SHORT).show();
                    // Only the string "200" counts as success. Any other code leaves the screen
                    // open with the entered text so the user can try again.
                    if (baseEntity.getResCode().equals("200")) {
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(suggestContent.getWindowToken(), 0);
                        }
                        finish();
                    }

                }

                @Override
                public void onFailed(EResp resp) {
                    Toast.makeText(SuggestActivity.this, "提交失败，请稍后重试～", Toast.LENGTH_SHORT).show();
                    dismissDialog();
                }
            }, true);


        } catch (Exception e) {
            // Reached when post throws before a callback is set up. The user sees the same message
            // as on the failure callback.
            Toast.makeText(SuggestActivity.this, "提交失败，请稍后重试～", Toast.LENGTH_SHORT).show();
            dismissDialog();
        }
    }

    /**
     * Returns null for null or empty input, or when encoding throws. Otherwise Base64.DEFAULT
     * output, which includes line breaks, has '+' changed to '-' and '/' changed to '*'. For
     * example, "~~~" encodes to "fn5+" and is returned as "fn5-" followed by the newline. Padding
     * '=' is kept.
     */
    public String getBase64String(String but) {
        String output = null;
        if (!TextUtils.isEmpty(but)) {
            try {
                final byte[] textByte = but.getBytes("UTF-8");
                output = Base64.encodeToString(textByte, Base64.DEFAULT);
                output = output.replaceAll("\\+", "-");
                output = output.replaceAll("\\/", "*");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return output;
    }

    /**
     * 广告反馈
     */
    private void doAdSuggest() {
        // As in doSuggest, the dialog opened here is closed by whichever callback or catch block
        // runs.
        showDialog("正在提交");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", " application/json;charset=UTF-8");
        // The SDK's feedback log is sent as the request's feedback text, prefixed with a newline.
        String startAdLog = AdsClient.getFeedbackLog();
        String adLog = "";
        Logcat.d(TAG, "adLog-------" + adLog);
        Logcat.d(TAG, "startAdLog-------" + startAdLog);
        // The request holds one problem entry of the ad-feedback type, the stored user ID as its
        // auth cookie, and a fixed entrance ID.
        IqiyiAdFeedbackRequestEntity request = new IqiyiAdFeedbackRequestEntity();
        List<IqiyiAdFeedbackRequestEntity.Problems> problemsList = new ArrayList<>();
        IqiyiAdFeedbackRequestEntity.Problems problems = new IqiyiAdFeedbackRequestEntity.Problems();
        problems.setType("广告反馈");
        problemsList.add(problems);
        request.setAuthCookie(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        request.setEntranceId("Advertising_Feedback_App");
        request.setFeedbackLog("\n" + startAdLog);
        request.setProblems(problemsList);

        // The request is serialized with fastjson, and the JSON text becomes the query part of the
        // URL after '?'.
        String params = JSONObject.toJSONString(request);
        try {
            String appUrl = String.format("%s/feedbacks?%s", "https://api-feedback.iqiyi.com", params);
            SSDas.getInstance().post(appUrl, headers, IqiyiAdFeedbackEntity.class, 1, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    dismissDialog();
                    IqiyiAdFeedbackEntity adBaseEntity = (IqiyiAdFeedbackEntity) resp.getEntity();
                    // A success toast is shown whatever code comes back; code and message are only
                    // logged. Unlike doSuggest, this path leaves the screen open.
                    Toast.makeText(SuggestActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Logcat.d(TAG, "code--------" + adBaseEntity.getCode());
                    Logcat.d(TAG, "mesg--------" + adBaseEntity.getMsg());

                }

                @Override
                public void onFailed(EResp resp) {
                    Toast.makeText(SuggestActivity.this, "提交失败，请稍后重试～", Toast.LENGTH_SHORT).show();
                    dismissDialog();
                }
            }, false);


        } catch (Exception e) {
            Toast.makeText(SuggestActivity.this, "提交失败，请稍后重试～", Toast.LENGTH_SHORT).show();
            dismissDialog();
        }
    }

}
