/*
 * Opens a deep link in the matching installed app, or falls back to an in-app web page.
 * openThirdApp picks a package by the link's scheme and checks it with checkPackage. It then
 * either fires a VIEW intent through openRealThirdApp or sends the spare URL to openWenView, which
 * routes it through RSRouter.jumpToWithUri. Links that match none of the five scheme groups are
 * ignored.
 */
package com.velvirel.base.rsenginemodule.router;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class ShopAppUtil {

    /**
     * The first three groups rewrite an alternate prefix to the one that is opened; the last two
     * open the link unchanged. Exceptions, such as a null url, are swallowed.
     */
    public static void openThirdApp(Context context, String url, String spare) {
        try {

            if (url.startsWith("tbopen://") || url.startsWith("taobao://")) {

                if (checkPackage(context, "com.taobao.taobao")) {
                    String openUrl = url;
                    if (url.startsWith("tbopen://")) {
                        openUrl = url.replaceFirst("tbopen://", "taobao://");
                    }
                    openRealThirdApp(context, openUrl);
                } else {
                    openWenView(context, spare);
                }
            }
            else if (url.startsWith("tmallopen://") || url.startsWith("tmall://")) {

                if (checkPackage(context, "com.tmall.wireless")) {
                    String openString = url;
                    if (url.startsWith("tmallopen://")) {
                        openString = url.replaceFirst("tmallopen://", "tmall://");
                    }
                    openRealThirdApp(context, openString);
                } else {
                    openWenView(context, spare);
                }

            } else if (url.startsWith("alipay://") || url.startsWith("alipays://")) {
                if (checkPackage(context, "com.eg.android.AlipayGphone")) {
                    //打开支付宝客户端操作
                    String openString = url;
                    if (url.startsWith("alipay://")) {
                        openString = url.replaceFirst("alipay://", "alipays://");
                    }
                    openRealThirdApp(context, openString);

                } else {
                    //打开支付宝web操作
                    openWenView(context, spare);
                }


            } else if (url.startsWith("openApp.jdMobile://") || url.startsWith("openapp.jdmobile://")) {
                //判断是否安装了京东
                if (checkPackage(context, "com.jingdong.app.mall")) {
                    //打开京东客户端操作
                    openRealThirdApp(context, url);
                } else {
                    //打开京东web操作
                    openWenView(context, spare);
                }
            } else if (url.startsWith("imeituan://")) {
                //判断是否安装了美团
                if (checkPackage(context, "com.sankuai.meituan")) {
                    //打开美团操作
                    openRealThirdApp(context, url);
                } else {
                    //打开美团对应web界面操作
                    openWenView(context, spare);
                }
            }


        } catch (Exception ex) {

        }
    }

    public static void openWenView(Context context, String spareUrl){
        if(TextUtils.isEmpty(spareUrl)){
            return;
        }
        String eventUri = spareUrl;
        if(!spareUrl.startsWith("xytynew://")){
            eventUri = "xytynew://event?page_key=h5&title=&url=" + Uri.encode(spareUrl);
        }
        RSRouter.shared().jumpToWithUri(context, eventUri);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; when no app handles the
     * link, the exception is printed and swallowed.
     */
    public static void openRealThirdApp(Context context, String openString){
        try{
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(openString);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when getApplicationInfo finds the package; GET_UNINSTALLED_PACKAGES also counts
     * packages that were removed with their data kept. A null or empty name gives false without a
     * lookup.
     */
    public static boolean checkPackage(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
