/*
 * Sends a ShareEntity to WeChat, QQ, Weibo, Facebook or Twitter through each platform's SDK. It is
 * a lazily created singleton. The Context, SDK handles, progress dialog, cancel flag and stat_type
 * live in fields shared by every share flow. init must succeed before the WeChat and Weibo paths
 * run, because it creates iwxapi and iWeiboShareAPI. WeChat and Weibo thumbnails come from three
 * places: a default resource, Fresco's disk cache, or an async fetch shown behind a progress
 * dialog. Success callbacks pass the stored stat_type to setShareSuccess for analytics.
 */
package com.ixsatro.mobile.overseas.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.utils.PhotoHelper;
import com.ixsatro.mobile.overseas.utils.ScreenUtils;
import com.ixsatro.mobile.overseas.utils.ToastUtil;
import com.ixsatro.mobile.overseas.widget.Toast;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * One shared instance backs all instance share flows, so state from one share can be overwritten
 * by the next one started.
 */
public class SNSManager {
    private static final String TAG = "SNSManager";

    /**
     * share_type values equal to this string take the webpage branch in doShare2Weixin; any other
     * value that is not the mini-program case falls through to the video branch.
     */
    public static final String SHARE_TYPE_NEWS = "share_type_news";
    public static final String SHARE_TYPE_VIDEO = "share_type_video";

    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String MIN_ORIG_ID = "YOUR_MINI_PROGRAM_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_ID";
    /**
     * REDIRECT_URL and SCOPE are used only to build the AuthInfo passed to every Weibo sendRequest
     * call.
     */
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SNSManager instance;
    private IWeiboShareAPI iWeiboShareAPI;
    private Tencent qqAPI;
    private IWXAPI iwxapi;
    /**
     * Set by init and used for toasts, resources and SDK creation. doShare2QQ and requestWeiboSDK
     * cast it to Activity, so the context given to init must be an Activity before those paths
     * run.
     */
    private Context mContext;
    /**
     * Only one dialog is tracked at a time. Each async thumbnail fetch replaces it, and onWXShare
     * clears the reference.
     */
    private ProgressDialog progressDialog;
    /**
     * Reset to false just before a fetch dialog is shown and set to true when the user cancels it.
     * The subscriber callbacks then return early, so no message is sent for that share.
     */
    private boolean isCancel;
    /**
     * Cleared in share2Weixin and set by the first onWXShare call, so any later response for the
     * same share is logged and ignored.
     */
    private boolean isWxSuccess;
    /**
     * Size limit handed to PhotoHelper.imageCompressL for every WeChat and Weibo thumbnail built
     * here.
     */
    private int maxKb = 30;

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public static SNSManager getInstance() {
        if (instance == null)
            instance = new SNSManager();
        return instance;
    }

    /**
     * mContext is stored before the agreement check, so a failed check still updates the context
     * but leaves the WeChat and Weibo APIs as they were, null on a first call. Each successful
     * call creates and registers fresh API objects. Any exception is logged and swallowed.
     */
    public void init(Context context) {
        mContext = context;
        try {
            if (!AgreeMentChecker.check())
                return;
            iWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, WEIBO_APP_KEY);
            iWeiboShareAPI.registerApp();
            iwxapi = WXAPIFactory.createWXAPI(mContext, null);
            iwxapi.registerApp(WEIXIN_APP_ID);
        } catch (Exception e) {
            Logcat.e(TAG, "SNSManager.onAppStart error = " + e.toString());
        }
    }

    /**
     * Calls init on every check, so it also replaces mContext with c. It returns false when init
     * left iwxapi null.
     */
    public boolean isWXInstalled(Context c) {
        init(c);
        return iwxapi != null && iwxapi.isWXAppInstalled();
    }

    /**
     * Maps stat types 0 through 4 to five separate analytics events. Any other value, including
     * the initial -1 of stat_type, records nothing.
     */
    private void setShareSuccess(int type) {
        if (type == 0) {
            MobclickAgent.onEvent(mContext, "V400_50001_1");
        } else if (type == 1) {
            MobclickAgent.onEvent(mContext, "V400_50002_1");
        } else if (type == 2) {
            MobclickAgent.onEvent(mContext, "V400_50003_1");
        } else if (type == 3) {
            MobclickAgent.onEvent(mContext, "V400_50004_1");
        } else if (type == 4) {
            MobclickAgent.onEvent(mContext, "V400_50005_1");
        }
    }

    /**
     * Needs iwxapi from a successful init, because it is dereferenced before any null check. The
     * state is the current time in milliseconds as a string; the auth response is not handled in
     * this class.
     */
    public void WXLogin() {
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(mContext, "还没有安装微信", 1500).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = System.currentTimeMillis() + "";
        iwxapi.sendReq(req);
    }

    /**
     * Holds the most recent entity passed to any instance share method.
     */
    ShareEntity shareEntity;
    /**
     * Captured when a share starts and read later in async success callbacks. A share started
     * before an earlier callback arrives changes which event gets recorded.
     */
    private int stat_type = -1;

    //分享到微信 朋友圈或好友
    public void share2Weixin(final ShareEntity entity, final boolean isWXTimeline) {
        isWxSuccess = false;
        shareEntity = entity;
        if (TextUtils.isEmpty(shareEntity.getShare_url())) {
            Toast.makeText(mContext, "分享失败:缺失参数", 1500).show();
            return;
        }

        stat_type = shareEntity.getShare_stat_type();

        doShare2Weixin(shareEntity, isWXTimeline);
    }

    /**
     * Builds the message, picks a thumbnail, then calls sendSeq either right away or from the
     * image callback.
     */
    private void doShare2Weixin(ShareEntity entity, boolean isWXTimeline) {
        shareEntity = entity;
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(mContext, "还未安装微信哦~", 1500).show();
            return;
        }
        final WXMediaMessage msg;
        // The mini-program object is used only for friend sessions with share_type "2". For
        // example, isWXTimeline true with type "2" is not the news type, so it falls to the video
        // branch.
        if (!isWXTimeline && "2".equals(entity.getShare_type())) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = entity.getShare_new_url(); // 兼容低版本的网页链接
            // The mini-program type controls which build of the mini program opens, here the
            // release build.
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            miniProgramObj.userName = MIN_ORIG_ID; // 小程序原始id
            miniProgramObj.path = entity.getShare_new_url(); //小程序页面路径
            msg = new WXMediaMessage(miniProgramObj);
        } else if (SHARE_TYPE_NEWS.equals(entity.getShare_type())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = entity.getShare_url();
            msg = new WXMediaMessage(webpage);
        } else {
            //分享视频
            WXVideoObject webpage = new WXVideoObject();
            webpage.videoUrl = entity.getShare_url();
            msg = new WXMediaMessage(webpage);
        }

        // Title and description are set once here, before any thumbnail path, so the async
        // callbacks send a message that already carries them.
        msg.title = entity.getShare_title();
        msg.description = entity.getShare_desc();

        // There are three thumbnail sources. An empty icon uses the bundled default, a Fresco
        // disk-cache hit decodes the cached file, and a miss fetches the image asynchronously.
        if (TextUtils.isEmpty(entity.getShare_icon())) {
            msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            sendSeq(isWXTimeline, msg);
        } else {
            // The cache is looked up with the icon URL string as key, so a hit needs Fresco to
            // have stored that exact URL before.
            FileBinaryResource localFile = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                    .getResource(new SimpleCacheKey(entity.getShare_icon()));
            if (localFile != null) {
                File icoFile = localFile.getFile();
                if (icoFile != null) {
                    // The cached file is decoded at 300dp converted to pixels, then compressed
                    // down to maxKb before being attached.
                    Bitmap bitmap = PhotoHelper.getBitmap(icoFile, ScreenUtils.dip2px(mContext, 300));
                    Bitmap imageBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                    msg.setThumbImage(imageBitmap);
                } else {
                    msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                }
                // On a cache hit the message is sent on the calling thread with no dialog.
                sendSeq(isWXTimeline, msg);
            } else {
                // isCancel is reset before the dialog appears so that a cancel from an earlier
                // share does not suppress this one.
                isCancel = false;
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍等...");
                // Touching outside the dialog is disabled, so only a dialog cancel, such as the
                // back key, can set isCancel.
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(di -> {
                    di.dismiss();
                    isCancel = true;
                });
                progressDialog.show();

                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.getShare_icon()))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .build();
                // This object is passed as the caller context. CallerThreadExecutor runs the
                // subscriber on whichever thread delivers the result, not on a thread chosen here.
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        Logcat.i("sys", "dataSubscriber on success");
                        // After a cancel the listener has already dismissed the dialog, so the
                        // result is dropped and nothing is sent.
                        if (isCancel)
                            return;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // A null decoded bitmap falls back to the default resource, so a thumbnail
                        // is always attached before sending.
                        if (bitmap == null) {
                            msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                        } else {
                            Bitmap imageBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                            msg.setThumbImage(imageBitmap);
                        }
                        sendSeq(isWXTimeline, msg);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (isCancel)
                            return;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Logcat.i("sys", "dataSubscriber on FailureImpl");
                        // A failed fetch still shares, using the default thumbnail, unless the
                        // user cancelled.
                        msg.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                        sendSeq(isWXTimeline, msg);
                    }
                }, CallerThreadExecutor.getInstance());
            }
        }
    }

    /**
     * Wraps the message in a request stamped with the current time in milliseconds as its
     * transaction.
     */
    private void sendSeq(boolean isWXTimeline, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = System.currentTimeMillis() + "";
        // Mini-program messages always go to a chat session, whatever isWXTimeline says. Other
        // objects follow the flag.
        if (msg.mediaObject instanceof WXMiniProgramObject) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = isWXTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        }
        iwxapi.sendReq(req);
    }

    /**
     * Called with WeChat's share response. It clears the dialog reference and handles only the
     * first response after share2Weixin.
     */
    public void onWXShare(SendMessageToWX.Resp resp) {
        progressDialog = null;
        if (isWxSuccess) {
            Logcat.d("SNSManager", "微信回调。。调用过了");
            return;
        }
        isWxSuccess = true;
        // Only ERR_OK records the analytics event. Cancel, auth-denied and every other code just
        // show a toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            setShareSuccess(stat_type);
            Toast.makeText(mContext, "已分享到微信", 1500).show();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(mContext, "已取消", 1500).show();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            Toast.makeText(mContext, "未授权", 1500).show();
        } else {
            Toast.makeText(mContext, "分享失败", 1500).show();
        }
    }

    /**
     * Created once, using whatever mContext holds at that first call. Synchronization keeps
     * concurrent first calls from creating two instances.
     */
    synchronized public Tencent getQQAPI() {
        if (qqAPI == null) {
            qqAPI = Tencent.createInstance(QQ_APP_KEY, mContext);
        }
        return qqAPI;
    }

    //分享到QQ
    public void share2QQ(final ShareEntity entity) {
        shareEntity = entity;

        if (TextUtils.isEmpty(shareEntity.getShare_url())) {
            Toast.makeText(mContext, "分享失败:缺失参数", 1500).show();
            return;
        }

        stat_type = shareEntity.getShare_stat_type();

        doShare2QQ(shareEntity);
    }

    /**
     * QQ receives the icon as a URL string in the bundle, so no local thumbnail fetch, dialog or
     * compression happens on this path.
     */
    private void doShare2QQ(ShareEntity shareEntity) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.getShare_title());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareEntity.getShare_desc());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareEntity.getShare_icon());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.getShare_url());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, mContext.getString(R.string.app_name));
        // mContext is cast to Activity here, so init must have been given an Activity.
        getQQAPI().shareToQQ((Activity) mContext, params, new IUiListener() {
            @Override
            public void onCancel() {
                Toast.makeText(mContext, "已取消", 1500).show();
            }

            @Override
            public void onComplete(Object result) {
                // stat_type is read when the callback fires, not when the share began.
                setShareSuccess(stat_type);
                Toast.makeText(mContext, "已分享到QQ", 1500).show();
            }

            @Override
            public void onError(UiError error) {
                Toast.makeText(mContext, "分享失败", 1500).show();
            }
        });
    }

    /**
     * Validates the URL and captures stat_type. Both branches call doShare2Weibo with the same
     * entity, so share_type does not change the Weibo path.
     */
    public void share2Weibo(final ShareEntity entity) {
        shareEntity = entity;

        if (TextUtils.isEmpty(shareEntity.getShare_url())) {
            Toast.makeText(mContext, "分享失败:缺失参数", 1500).show();
            return;
        }

        stat_type = shareEntity.getShare_stat_type();

        if (SHARE_TYPE_NEWS.equals(entity.getShare_type())) {
            doShare2Weibo(entity);
        } else {
            //分享视频
            doShare2Weibo(entity);
        }
    }

    //分享到微博
    public void doShare2Weibo(ShareEntity entity) {
        if (iWeiboShareAPI == null)
            return;

        final WebpageObject mediaObject = new WebpageObject();
        // A random UUID with its dashes removed, giving 32 hex characters, serves as the object
        // identifier.
        mediaObject.identify = UUID.randomUUID().toString().replace("-", "");
        mediaObject.title = entity.getShare_title();
        mediaObject.description = entity.getShare_desc();
        // A dedicated Weibo URL wins over the general share URL when it is present.
        if (!TextUtils.isEmpty(entity.getShare_weibo_url()))
            mediaObject.actionUrl = entity.getShare_weibo_url();
        else
            mediaObject.actionUrl = entity.getShare_url();
        // For example, title "A" and description "B" give the default text "【A】B".
        mediaObject.defaultText = String.format("【%s】%s", entity.getShare_title(), entity.getShare_desc());

        // The thumbnail selection follows the same three-way scheme as doShare2Weixin, ending in
        // sendWeiboMessage.
        if (TextUtils.isEmpty(entity.getShare_icon())) {
            mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            sendWeiboMessage(mediaObject);
        } else {
            FileBinaryResource localFile = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                    .getResource(new SimpleCacheKey(entity.getShare_icon()));
            if (localFile != null) {
                File icoFile = localFile.getFile();
                if (icoFile != null) {
                    Bitmap bitmap = PhotoHelper.getBitmap(icoFile, ScreenUtils.dip2px(mContext, 300));
                    Bitmap imageBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                    mediaObject.setThumbImage(imageBitmap);
                } else {
                    mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                }
                sendWeiboMessage(mediaObject);
            } else {
                // Same cancellable dialog and fetch as the WeChat path. These two paths and
                // doShare2Weibo4News share the progressDialog and isCancel fields.
                isCancel = false;
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍等...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        isCancel = true;
                    }
                });
                progressDialog.show();
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(entity.getShare_icon()))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .build();
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        Log.i("sys", "dataSubscriber on onNewResultImpl success");
                        if (isCancel)
                            return;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        if (bitmap == null) {
                            mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                        } else {
                            Bitmap imageBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                            mediaObject.setThumbImage(imageBitmap);
                        }
                        // mediaObject is captured as final so the callback can attach the
                        // thumbnail and send it.
                        sendWeiboMessage(mediaObject);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (isCancel)
                            return;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Log.i("sys", "dataSubscriber on FailureImpl");
                        mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                        sendWeiboMessage(mediaObject);
                    }
                }, CallerThreadExecutor.getInstance());
            }
        }
    }

    /**
     * The text part repeats the media object's title. The thumbnail travels inside the webpage
     * object.
     */
    private void sendWeiboMessage(BaseMediaObject mediaObject) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = new TextObject();
        weiboMessage.textObject.text = mediaObject.title;
        weiboMessage.mediaObject = mediaObject;
        requestWeiboSDK(weiboMessage);
    }

    /**
     * News variant: the fetched icon goes into a separate ImageObject, while the webpage object
     * built later always carries the default thumbnail.
     */
    public void doShare2Weibo4News(ShareEntity shareInfo) {
        if (iWeiboShareAPI == null)
            return;

        final ImageObject imageObject = new ImageObject();
        if (TextUtils.isEmpty(shareInfo.getShare_icon())) {
            imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
            sendWeiboMessage4News(imageObject, shareInfo);
        } else {
            FileBinaryResource localFile = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache()
                    .getResource(new SimpleCacheKey(shareInfo.getShare_icon()));
            // The cache lookup and decoding match the other flows, but here the bitmap feeds
            // setImageObject.
            if (localFile != null) {
                File icoFile = localFile.getFile();
                if (icoFile != null) {
                    Bitmap bitmap = PhotoHelper.getBitmap(icoFile, ScreenUtils.dip2px(mContext, 300));
                    Bitmap imageBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                    imageObject.setImageObject(imageBitmap);
                } else
                    imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                sendWeiboMessage4News(imageObject, shareInfo);
            } else {
                isCancel = false;
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍等...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        isCancel = true;
                    }
                });
                progressDialog.show();
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(shareInfo.getShare_icon()))
                        .setAutoRotateEnabled(true)
                        .setLocalThumbnailPreviewsEnabled(true)
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .build();

                // This flow queries Fresco's bitmap memory cache only, not a full fetch. When the
                // icon is not held in memory, the null-bitmap branch below attaches the default
                // image.
                DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, this);
                dataSource.subscribe(new BaseBitmapDataSubscriber() {
                    @Override
                    protected void onNewResultImpl(Bitmap bitmap) {
                        Logcat.d(TAG, "dataSubscriber on onNewResultImpl  success");
                        if (isCancel)
                            return;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // A null bitmap, as on a memory-cache miss, falls back to the default
                        // resource.
                        if (bitmap == null)
                            imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                        else {
                            Bitmap imageBitmap = PhotoHelper.imageCompressL(bitmap, maxKb);
                            imageObject.setImageObject(imageBitmap);
                        }
                        sendWeiboMessage4News(imageObject, shareInfo);
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        if (isCancel)
                            return;
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Logcat.e(TAG, "dataSubscriber on FailureImpl");
                        imageObject.setImageObject(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
                        sendWeiboMessage4News(imageObject, shareInfo);
                    }
                }, CallerThreadExecutor.getInstance());
            }
        }
    }

    /**
     * Combines three parts: the title wrapped in 【】 as text, a webpage object with the link, and
     * the image object prepared by doShare2Weibo4News.
     */
    private void sendWeiboMessage4News(ImageObject imageObject, ShareEntity shareInfo) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = "【" + shareInfo.getShare_title() + "】";

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();

        // A description that is blank after trimming is replaced by a fixed fallback string, which
        // then serves as both title and description.
        String title =  shareInfo.getShare_desc();
        if (TextUtils.isEmpty(title.trim()))
            title = "来自爱奇艺体育";

        mediaObject.title = title;
        mediaObject.description = title;
        //系统默认图
        mediaObject.setThumbImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.share_default));
        // The link follows the same rule as doShare2Weibo: the Weibo URL first, then the share
        // URL.
        if (!TextUtils.isEmpty(shareInfo.getShare_weibo_url()))
            mediaObject.actionUrl = shareInfo.getShare_weibo_url();
        else
            mediaObject.actionUrl = shareInfo.getShare_url();

        mediaObject.defaultText = "来自爱奇艺体育";

        weiboMessage.textObject = textObject;
        weiboMessage.mediaObject = mediaObject;
        weiboMessage.imageObject = imageObject;

        requestWeiboSDK(weiboMessage);
    }

    /**
     * Shared by both Weibo paths. It stamps the transaction with the current time and attaches the
     * stored OAuth token.
     */
    private void requestWeiboSDK(WeiboMultiMessage weiboMessage) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // A new AuthInfo is built on every request from the app key, redirect URL and scope
        // constants.
        AuthInfo authInfo = new AuthInfo(mContext, WEIBO_APP_KEY, REDIRECT_URL, SCOPE);
        Oauth2AccessToken accessToken = readAccessToken();
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        // mContext is cast to Activity, so this path also needs an Activity from init.
        iWeiboShareAPI.sendRequest((Activity) mContext, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException exception) {
                Toast.makeText(mContext, "分享到微博出错了", 1500).show();
                Logcat.e(TAG, "SNSManager.onWeiboException = ", exception);
            }

            @Override
            public void onComplete(Bundle bundle) {
                // On success the token parsed from the callback bundle is saved before stat_type
                // is recorded, so the next request reuses it.
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                writeAccessToken(newToken);
                setShareSuccess(stat_type);
                Toast.makeText(mContext, "已分享到微博", 1500).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(mContext, "已取消", 1500).show();
            }
        });
    }

    /**
     * A null token is ignored. Otherwise uid, token, expiry time and refresh token are stored
     * under four separate preference keys.
     */
    public static void writeAccessToken(Oauth2AccessToken accessToken) {
        if (accessToken == null) {
            return;
        }
        SSPreference.getInstance().putString(SSPreference.PrefID.KEY_UID, accessToken.getUid());
        SSPreference.getInstance().putString(SSPreference.PrefID.KEY_ACCESS_TOKEN, accessToken.getToken());
        SSPreference.getInstance().putLong(SSPreference.PrefID.KEY_EXPIRES_IN, accessToken.getExpiresTime());
        SSPreference.getInstance().putString(SSPreference.PrefID.KEY_REFRESH_TOKEN, accessToken.getRefreshToken());
    }

    /**
     * Always returns a new object, filled from the four preference keys written by
     * writeAccessToken.
     */
    public static Oauth2AccessToken readAccessToken() {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.KEY_UID));
        accessToken.setToken(SSPreference.getInstance().getString(SSPreference.PrefID.KEY_ACCESS_TOKEN));
        accessToken.setExpiresTime(SSPreference.getInstance().getLong(SSPreference.PrefID.KEY_EXPIRES_IN));
        accessToken.setRefreshToken(SSPreference.getInstance().getString(SSPreference.PrefID.KEY_REFRESH_TOKEN));
        return accessToken;
    }

    public final static String ANDROID_RESOURCE = "android.resource://";//本地资源路径
    public final static String FOREWARD_SLASH = "/";//斜线分隔符

    /**
     * Replaced on every shareFacebook call, so only the most recent dialog's callback can be
     * reached through it.
     */
    public static CallbackManager callbackManager;
    //Facebook 分享
    public static void shareFacebook(final Activity activity, ShareEntity info){
        if (TextUtils.isEmpty(info.getShare_url())) {
            ToastUtil.showToast("分享失败:缺失参数");
            return;
        }

        callbackManager = CallbackManager.Factory.create();
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(info.getShare_url()))
                .setQuote(info.getShare_title()).build();
        ShareDialog dialog = new ShareDialog(activity);
        // The dialog is shown before its callback is registered, and both happen synchronously
        // within this call.
        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                ToastUtil.showToast(activity.getResources().getString(R.string.share_success));
            }

            @Override
            public void onCancel() {
                ToastUtil.showToast(activity.getResources().getString(R.string.share_cancel));
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtil.showToast(activity.getResources().getString(R.string.share_filed));
            }
        });
    }

    /**
     * Has no URL check and registers no callback. The photo dialog opens only after Glide delivers
     * the icon bitmap, and this target has no handler for a failed load.
     */
    public static void shareFacebookPhoto(final Activity context, final ShareEntity info){
        Glide.with(context).load(info.getShare_icon()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The bitmap from Glide becomes a single-photo share.
                SharePhoto photo = new SharePhoto.Builder().setBitmap(resource).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                ShareDialog dialog = new ShareDialog(context);
                dialog.show(content, ShareDialog.Mode.AUTOMATIC);
            }
        });
    }


    //Twitter 分享
    public static void shareTwitter(final Context context, final ShareEntity info) {
        if (TextUtils.isEmpty(info.getShare_url())) {
            ToastUtil.showToast("分享失败:缺失参数");
            return;
        }
        try {
            Intent twitterIntent = TweetShareUtils.createTwitterIntent(context, info.getShare_title(), info.getShare_url(), null);
            if (twitterIntent == null) {
                TweetComposer.Builder builder = null;
                // A malformed share URL leaves builder null, which leads to the failure toast
                // below.
                try {
                    builder = new TweetComposer.Builder(context)
                            .text(info.getShare_title())
                            .url(new URL(info.getShare_url()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (builder != null)
                    builder.show();
                else
                    ToastUtil.showToast(context.getResources().getString(R.string.share_filed));
            } else
                context.startActivity(twitterIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Twitter 分享图片
    public static void shareTwitterPhoto(Context context) {
        TweetComposer.Builder builder = new TweetComposer.Builder(context)
                .image(Uri.parse("http://images.example/images/pic/football/team/10009.png"));
        builder.show();
    }
}
