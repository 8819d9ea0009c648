/*
 * Screen that binds a phone number to the logged-in user. A text watcher copies both fields into
 * registerPhone and registerCode and turns the buttons on or off. With a phone entered, the
 * get-code button starts verification, whose result comes back through onActivityResult with a
 * ticket and triggers getCode. getCode chains an SMS auth post and an SMS send request, then
 * starts a 60-second countdown. The shared field time is 0 only when no countdown is running, and
 * it gates re-enabling the get-code button. Binding posts user id, phone and code, and on result
 * code "200" stores the phone in preferences.
 */
package com.ixsatro.mobile.overseas.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.NumberUtil;
import com.ixsatro.mobile.overseas.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;
import com.ixsatro.mobile.overseas.widget.Toast;

public class BindPhoneActivity extends BaseActivity {
	
	private String registerPhone;
	private String registerCode;
	private Button getCodeBut, bindPhoneBut;
	private EditText registerPhoneEt, registerCodePhoneEt;
	/**
	 * Ticket from the verification result, sent with the SMS send request; resetPicCode clears it
	 * after each failure and at the end of the countdown.
	 */
	private String loginPicCode;
	private ImageView registerClear;//删除手机号
	private SSTitleBar ssTitleBar;
	private InputMethodManager imm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_bind_phone_layout);
		
		// Used to show the keyboard on resume and to hide it after a successful bind; null-checked
		// before each use.
		imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}

	private void initView() {
		ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
		ssTitleBar.setRightVisibility(View.GONE);
		ssTitleBar.setTitleText(getString(R.string.account_bind_phone));
		
		bindPhoneBut = (Button) findViewById(R.id.account_bind_but);
		bindPhoneBut.setText(getString(R.string.account_bind));
		bindPhoneBut.setOnClickListener(onClickListener);
		
		registerPhoneEt = (EditText) findViewById(R.id.register_phone_et);
		registerCodePhoneEt = (EditText) findViewById(R.id.register_code_et);
		registerPhoneEt.addTextChangedListener(registerTextWatcher);
		registerCodePhoneEt.addTextChangedListener(registerTextWatcher);
		getCodeBut = (Button) findViewById(R.id.register_get_code_but);
		getCodeBut.setOnClickListener(onClickListener);
		registerClear = (ImageView) findViewById(R.id.register_clear_img);
		registerClear.setOnClickListener(onClickListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registerPhoneEt.requestFocus();
		if(imm!=null){
			// The keyboard toggle runs 200 ms after the phone field asks for focus, not in the
			// same pass.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 200);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks that would keep updating getCodeBut after the activity is destroyed.
		timer.cancel();
	}
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.account_bind_but://绑定手机号
					doBindPhone();
					break;
				case R.id.register_get_code_but: {//获取验证码
					//防刷检测
					if(!TextUtils.isEmpty(registerPhone)){
						VerifySDKUtils.verify(BindPhoneActivity.this);
						return;
					}
					// A running countdown keeps time above 0 and blocks a second request.
					if (time == 0) {
						getCode();
					}
				}
				break;
				case R.id.login_code_get_pic_btn://重新获取验证码
					resetPicCode();
					break;
				case R.id.register_clear_img://清除输入的文字
				{
					// time is reset before the text is cleared, so the watcher fired by setText
					// recomputes the enabled state as if idle, which disables the button for the
					// empty phone.
					timer.cancel();
					time = 0;
					registerPhoneEt.setText("");
					getCodeBut.setText("获取验证码");
				}
				break;
			
			}
		}
	};
	/**
	 * Clearing the ticket forces a new verification; the button is re-enabled only when no
	 * countdown is running and the phone passes the pattern check.
	 */
	private void resetPicCode() {
		loginPicCode = "";
		getCodeBut.setText("获取验证码");
		if (time == 0) {
			getCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
		}
	}
	
	private void doBindPhone() {
		// Checks run in order (empty phone, phone format, empty code), and the first failure shows
		// its toast and stops the bind.
		if (TextUtils.isEmpty(registerPhone)) {
			Toast.makeText(this, "请输入手机号", 1500).show();
			return;
		}
		if (!(NumberUtil.patternPhoneNumber(registerPhone))) {
			Toast.makeText(this, "手机号格式不正确", 1500).show();
			return;
		}
		if (TextUtils.isEmpty(registerCode)) {
			Toast.makeText(this, "请输入验证码", 1500).show();
			return;
		}
		
		showDialog("正在绑定手机号");
		HttpParams params = SSHttpParams.newParams()
				.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
				.put("telephone", registerPhone)
				.put("verifyCode", registerCode);
		
		try {
			SSDas.getInstance()
					.post(SSDasReq.USER_BIND_PHONE, params, new SSHandler() {
						@Override
						public void onSuccess(SSHandler.SResp resp) {
							SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
							dismissDialog();
							// Only result code "200" hides the keyboard and saves the phone; the
							// server message is shown either way.
							if (entity.getResCode().equals("200")) {
								if(imm!=null){
									imm.hideSoftInputFromWindow(registerPhoneEt.getWindowToken(),0);
								}
								SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_TELEPHONE,registerPhone);
							}
							Toast.makeText(BindPhoneActivity.this, entity.getResMessage(), 3000).show();
						}
						
						@Override
						public void onFailed(SSHandler.EResp er) {
							dismissDialog();
							Toast.makeText(BindPhoneActivity.this, "绑定手机号失败", 3000).show();
						}
					}, true);
		} catch (Exception e) {
			// An exception thrown while sending the request is handled the same way as onFailed.
			dismissDialog();
			Toast.makeText(this, "绑定手机号失败", 3000).show();
		}
	}
	
	private void getCode() {
		if (TextUtils.isEmpty(registerPhone)) {
			Toast.makeText(this, "请输入手机号", 1500).show();
			return;
		}
		
		// The button stays disabled while requests are in flight; every failure path calls
		// resetPicCode, which turns it back on only if time is 0 and the phone is valid.
		getCodeBut.setText("获取中");
		getCodeBut.setEnabled(false);
		HttpParams params = SSHttpParams.newParams()
				.put("telephone", registerPhone);
		
		try {
			SSDas.getInstance()
					.post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {
						@Override
						public void onSuccess(SSHandler.SResp resp) {
							SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
							// Sending is done in two steps: the auth post must return "200" before
							// the send request carrying the ticket goes out.
							if (entity.getResCode().equals("200")) {
								
								HaHttpParams params = HaHttpParams.newParams()
										.put("telephone", registerPhone)
										.put("type", "bindTelephone")
										.put("ticket", loginPicCode);
								
								try {
									SSDas.getInstance()
											.get(SSDasReq.PHONE_SMS_SEND, params, new SSHandler() {
												@Override
												public void onSuccess(SSHandler.SResp resp) {
													SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
													if (entity.getResCode().equals("200")) {
														getCodeBut.setEnabled(false);
														// Success starts the countdown, and the button stays
														// disabled until onFinish.
														timer.start();
													} else {
														resetPicCode();
														Toast.makeText(BindPhoneActivity.this, entity.getResMessage(), 3000).show();
													}
												}
												
												@Override
												public void onFailed(SSHandler.EResp er) {
													resetPicCode();
													Toast.makeText(BindPhoneActivity.this, "获取验证码失败", 3000).show();
												}
											}, true);
								} catch (Exception e) {
									resetPicCode();
									Toast.makeText(BindPhoneActivity.this, "获取验证码失败", 3000).show();
								}
							} else {
								resetPicCode();
								Toast.makeText(BindPhoneActivity.this, entity.getResMessage(), 3000).show();
								
							}
							
						}
						
						@Override
						public void onFailed(SSHandler.EResp er) {
							resetPicCode();
							Toast.makeText(BindPhoneActivity.this, "获取验证码失败", 3000).show();
						}
					}, true);
		} catch (Exception e) {
			resetPicCode();
			Toast.makeText(this, "获取验证码失败", 3000).show();
		}
	}
	
	/**
	 * Milliseconds left in the countdown, or 0 when idle.
	 */
	private long time;
	/**
	 * Runs for 60000 ms with 1000 ms ticks; the label shows whole seconds, so 59500 ms left
	 * displays 59.
	 */
	CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			time = millisUntilFinished;
			getCodeBut.setText("重新获取 (" + (time / 1000) + ")");
		}
		
		@Override
		public void onFinish() {
			getCodeBut.setText("获取验证码");
			// resetPicCode runs while time is still non-zero, so its enable check is skipped and
			// the last line sets the button state after time is zeroed.
			resetPicCode();
			time = 0;
			getCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
		}
	};
	
	
	TextWatcher registerTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are read again on any change to either one, because the same watcher is
			// attached to both.
			registerPhone = registerPhoneEt.getText().toString();
			registerCode = registerCodePhoneEt.getText().toString();
			
			if (time == 0) {
				getCodeBut.setEnabled(NumberUtil.patternPhoneNumber(registerPhone));
			}
			// Bind is enabled once both fields are non-empty; the phone format is only checked
			// when doBindPhone runs.
			bindPhoneBut.setEnabled(registerPhone.length() > 0 && registerCode.length() > 0);
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 11111 carries the verification result; on RESULT_OK the ticket is stored
		// and getCode runs unless a countdown is active, and any other result shows the
		// verify-error toast.
		if (requestCode == 11111) {//验证码结果回调
			if (resultCode == Activity.RESULT_OK) {
				loginPicCode = data.getStringExtra("ticket");
				if(time == 0){
					//获取验证码
					getCode();
				}
			} else {
				//验证码验证失败
				Toast.makeText(BindPhoneActivity.this, R.string.verify_error, 1500).show();
			}
		}
	}
}
