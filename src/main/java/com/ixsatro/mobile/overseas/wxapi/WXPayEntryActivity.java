package com.ixsatro.mobile.overseas.wxapi;

// 微信支付回调入口，沿用WXEntryActivity的处理
public class WXPayEntryActivity extends WXEntryActivity {
}
