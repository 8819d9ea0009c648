/*
 * Loads a project's detail bean over the network and pushes it to the bound view, and batches
 * impression events for the rows currently visible in two lists. The constructor registers itself
 * with the view through setPresenter, so construction alone wires the pair. getProjectData fails
 * fast when offline, configures the shared CDN request with a path built from the id, then routes
 * the response to getDataSuccess, getDataError or a dialog that closes the view on either choice.
 * The two upload methods read visible positions on the caller's thread, then build and post the
 * JSON batch inside Dispatcher.runOnSingleThread.
 */
package com.ixsatro.mobile.overseas.projectmodule;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haha.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.reporter.UploadMultiBean;
import com.ixsatro.mobile.overseas.thread.Dispatcher;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.view.UnSupportDialog;

import java.util.List;

import org.json.JSONArray;

public class ProjectPresenter implements ProjectContract.IProjectPresenter {

    private static final String TAG = "ProjectPresenter";

    private final ProjectContract.IProjectView mIView;
    private final Context mContext;

    public ProjectPresenter(Context context, ProjectContract.IProjectView iView) {
        this.mContext = context;
        this.mIView = iView;
        this.mIView.setPresenter(this);
    }

    @Override
    public void getProjectData(String specialId) {
        // The offline check happens before any request is built; the view gets the localized
        // network error and nothing is sent.
        if (!NetWorkUtils.isNetworkConnected(mContext)) {
            mIView.getDataError(mContext.getString(R.string.task_net_error));
            return;
        }

        try{
            // The id goes into the file name, so id "42" yields a path ending in
            // appSpecialList_42.json.
            String path = String.format("%s/json/special/appSpecialList_%s.json",
                    "https://json-global.example", specialId);
            // Mutates the shared CDN_GAMES_DATA_GET descriptor, binding ProjectInfoBean as the
            // entity class and setting the path; this must happen before the get call below, which
            // reads the same descriptor.
            SSDasReq.CDN_GAMES_DATA_GET.createSSDasReq("",  "special/getSpecialList", 1, ProjectInfoBean.class)
                    .setPath(path);

            HaHttpParams params = HaHttpParams.newParams().put("appVersion", SSApp.getInstance().getVersion());
            SSDas.getInstance().get(SSDasReq.CDN_GAMES_DATA_GET, params, new SSHandler(){
                @Override
                public void onSuccess(SResp resp) {
                    // The cast depends on the entity class bound above.
                    ProjectInfoBean infoBean = (ProjectInfoBean) resp.getEntity();
                    Logcat.e(TAG, "-------------->> onSuccess()" + infoBean.getResMessage());

                    // An unsupported result code never reaches getDataSuccess; both dialog buttons
                    // just close the view.
                    if (Utils.isUnSupport(infoBean.getResCode())){
                        DialogUtil.showUnSupportDialog(mContext, new UnSupportDialog.ClickCallBack() {
                            @Override
                            public void update() {
                                mIView.finishSelf();
                            }

                            @Override
                            public void unUpdate() {
                                mIView.finishSelf();
                            }
                        });
                        return;
                    }

                    mIView.getDataSuccess(infoBean);
                }

                @Override
                public void onFailed(EResp resp) {
                    // Network or server failures arrive here asynchronously; the catch block below
                    // only sees exceptions thrown while setting up the call.
                    mIView.getDataError("加载失败,请重试");
                    Logcat.e(TAG, "-------------->> onFailed()" + resp.getErrMsg());
                }
            });

        }catch (Exception e){
            mIView.getDataError("服务器繁忙,稍后重试");
            e.printStackTrace();
            Logcat.e(TAG, "-------------->> Exception()" + e.toString());
        }

    }



    @Override
    public void uploadMatchData(String pageCodeId, RecyclerView mRecycleView, List<MatchEntity.Match> matchList, String project_id) {
        // Assumes the list uses a LinearLayoutManager, otherwise the cast throws. Positions are
        // read here, before the hand-off, so the lambda works on values captured at call time.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecycleView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();//可见的第一个view
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//可见的最后一个view
        Dispatcher.runOnSingleThread(()->{
            // NO_POSITION means nothing is visible, for example an empty list, so nothing is
            // reported.
            if(firstVisibleItemPosition == RecyclerView.NO_POSITION){
                return;
            }

            try{
                JSONArray jsonArray = new JSONArray();

                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    Logcat.d(TAG, "赛程数据上报 " + i);
                    // Skips visible positions past the data: visible 3..6 over 5 matches reports
                    // only 3 and 4, with rseat "4" and "5".
                    if (i < matchList.size()){
                        UploadMultiBean uploadBean = new UploadMultiBean();
                        uploadBean.page = pageCodeId;
                        uploadBean.act = "2011";
                        uploadBean.block = "saicheng";
                        uploadBean.rseat = String.valueOf(i + 1);
                        uploadBean.cont = matchList.get(i).getMatchId();
                        // Each array element is a string: the encoded params with project_id
                        // appended directly.
                        jsonArray.put(uploadBean.getUploadParams() + project_id);
                    }
                }

                // Empty batches are not posted.
                if (jsonArray.length() > 0) {
                    Logcat.d(TAG, "赛程数据上报 " + jsonArray);
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            }catch (Exception e){
                // Failures are printed and dropped; callers get no signal.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void uploadImportantData(String pageCodeId, RecyclerView mRecycleView,List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> importantList, String project_id) {
        // Same flow as uploadMatchData, differing only in the block name and in using res_id as
        // the content id.
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecycleView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();//可见的第一个view
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();//可见的最后一个view
        Dispatcher.runOnSingleThread(()->{
            if(firstVisibleItemPosition == RecyclerView.NO_POSITION){
                return;
            }

            try{
                JSONArray jsonArray = new JSONArray();

                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    Logcat.d(TAG, "重点运营位数据上报 " + i);
                    if (i < importantList.size()){
                        UploadMultiBean uploadBean = new UploadMultiBean();
                        uploadBean.page = pageCodeId;
                        uploadBean.act = "2011";
                        uploadBean.block = "hot_user";
                        uploadBean.rseat = String.valueOf(i + 1);
                        uploadBean.cont = String.valueOf(importantList.get(i).getRes_id());
                        jsonArray.put(uploadBean.getUploadParams() + project_id);
                    }
                }

                if (jsonArray.length() > 0) {
                    Logcat.d(TAG, "重点运营位数据上报 " + jsonArray);
                    RSDataPost.shared().addEventMulti(jsonArray);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }


}
