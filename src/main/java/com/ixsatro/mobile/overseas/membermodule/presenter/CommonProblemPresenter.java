/*
 * Loads a static common-problem JSON document over HTTP and passes either the parsed entity or the
 * error text to the CommonProblemView given at construction.
 */
package com.ixsatro.mobile.overseas.membermodule.presenter;

import android.util.Log;

import com.ixsatro.mobile.overseas.activity.base.BasePresenter;
import com.ixsatro.mobile.overseas.membermodule.entity.CommonProblemEntity;
import com.ixsatro.mobile.overseas.membermodule.view.CommonProblemView;
import com.ixsatro.mobile.overseas.net.HttpUtils;

public class CommonProblemPresenter extends BasePresenter<CommonProblemView> {

    private static final String TAG = CommonProblemPresenter.class.getName();

    public CommonProblemPresenter(CommonProblemView view){
        super(view);
    }

    /**
     * Sends no query parameters and does not check isOK before reporting success, so an
     * error-status entity, or a null one, still reaches onGetCommonProblemSuccess.
     */
    public void getCommonProblem(){
        HttpUtils.httpGet("https://json-global.example/json/channel/commonProblem.json", null, new HttpUtils.RequestCallBack<CommonProblemEntity>() {
            @Override
            public void onSuccess(CommonProblemEntity result) {
                Log.d(TAG, "getCommonProblem==>onSuccess...");
                // With no view set, the response is only logged and then dropped.
                if (mvpView != null){
                    mvpView.onGetCommonProblemSuccess(result);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.d(TAG, "getCommonProblem==>onFailure...error=" + error);
                if (mvpView != null){
                    mvpView.onGetCommonProblemFailure(error);
                }
            }

            @Override
            public Class getClassType() {
                // Names the response entity type, matching the callback's type argument.
                return CommonProblemEntity.class;
            }
        });
    }
}
