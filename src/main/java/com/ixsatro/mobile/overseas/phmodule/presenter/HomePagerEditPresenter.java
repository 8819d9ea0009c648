/*
 * Sends profile changes for the stored user to the server and reports each outcome to
 * IHomePagerEditView. uploadUserIcon posts an image as the avatar; on success it saves the local
 * path and the returned photo URL in preferences, then passes the URL on. updateInfo posts one key
 * and value and, on success, echoes the caller's type and display text back. Both open a loading
 * dialog first and close it on each outcome, and every view call is guarded because the view may
 * be null.
 */
package com.ixsatro.mobile.overseas.phmodule.presenter;

import com.haha.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.phmodule.view.activity.IHomePagerEditView;
import com.ixsatro.mobile.overseas.utils.ToastUtil;

import java.io.File;

public class HomePagerEditPresenter extends BasePresenter<IHomePagerEditView> {

    public HomePagerEditPresenter(IHomePagerEditView mvpView) {
        super(mvpView);
    }

    /**
     * 上传用户头像图片
     */
    public void uploadUserIcon(final File file) {
        // A null file returns before the dialog opens, so nothing needs closing.
        if (file == null) {
            return;
        }
        if (mvpView != null) {
            mvpView.showDialog(null);
        }
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("type", "avatar");
        try {
            // The file goes up under the multipart field photo with userId and type avatar. An
            // exception while starting the request takes the same error path as a failed reply.
            SSDas.getInstance().post(SSDasReq.USER_HEAD_UPLOAD, params, "photo", file.getAbsolutePath(), new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    // The dialog closes before the reply is checked. On a rejected reply,
                    // uploadError closes it a second time.
                    if (mvpView != null) {
                        mvpView.closeLoadingDialog();
                    }
                    UserEntity entity = (UserEntity) resp.getEntity();
                    if (!entity.isOK()) {
                        ToastUtil.showCommonErrorToast(entity.getResMessage());
                        uploadError(file);
                        return;
                    }
                    Logcat.d("头像上传成功", entity.getRetData().getBizData().getPhoto_url());
                    SSPreference.getInstance().putStringHeader(SSPreference.PrefID.PREF_USER_PHOTOURL_LOCAL, file.getPath());
                    String photoUrl = entity.getRetData().getBizData().getPhoto_url();
                    SSPreference.getInstance().putStringHeader(SSPreference.PrefID.PREF_USER_PHOTOURL, photoUrl);
                    if (mvpView != null) {
                        mvpView.uploadSuccess(photoUrl);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    uploadError(file);
                }
            });
        } catch (Exception e) {
            uploadError(file);
        }
    }

    /**
     * Tells the view the upload failed and deletes the file, so after any failure the caller must
     * not expect the file to exist. Only a successful upload keeps it, because its path is saved
     * as the local photo.
     */
    private void uploadError(File file) {
        if (mvpView != null) {
            mvpView.updateError();
            mvpView.closeLoadingDialog();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Only key and value are sent with the user id; type and showValue stay local and go to
     * updateSuccess, so the view knows which field changed and what to display. A rejected reply
     * only shows a toast, while a failed request or an exception calls updateError.
     */
    public void updateInfo(final int type, final String key, final String value, final String showValue){
        if (mvpView != null) {
            mvpView.showDialog(null);
        }
        SSHttpParams params = SSHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put(key, value);
        try {
            SSDas.getInstance().newSSHttpPost(SSDasReq.USER_EDIT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    SSBaseEntity entity = (SSBaseEntity)resp.getEntity();
                    if (mvpView != null) {
                        mvpView.closeLoadingDialog();
                    }
                    if(!entity.isOK()){
                        ToastUtil.showCommonErrorToast(entity.getResMessage());
                        return;
                    }
                    if (mvpView != null) {
                        mvpView.updateSuccess(type, value, showValue);
                    }
                }

                @Override
                public void onFailed(EResp resp) {
                    if (mvpView != null) {
                        mvpView.updateError();
                        mvpView.closeLoadingDialog();
                    }
                }
            });
        }catch (Exception e){
            if (mvpView != null) {
                mvpView.updateError();
                mvpView.closeLoadingDialog();
            }
        }

    }
}
