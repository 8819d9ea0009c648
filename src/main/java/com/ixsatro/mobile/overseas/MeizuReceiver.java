package com.ixsatro.mobile.overseas;

import org.android.agoo.mezu.MeizuPushReceiver;

//处理魅族推送过来的消息
public class MeizuReceiver extends MeizuPushReceiver {

}
