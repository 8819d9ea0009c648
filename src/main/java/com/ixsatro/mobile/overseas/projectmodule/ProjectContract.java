/*
 * Pairs the presenter and view of a project detail screen. The presenter loads project data by id
 * and reports which match rows and important-list rows are visible. The view receives the loaded
 * bean, an error message, a close request and its presenter.
 */
package com.ixsatro.mobile.overseas.projectmodule;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.MatchEntity;

import java.util.List;

public interface ProjectContract {

    interface IProjectPresenter {
        /**
         * 获取详情数据
         */
        void getProjectData(String project_id);

        void uploadMatchData(String pageCodeId, RecyclerView mRecycleView, List<MatchEntity.Match> matchList, String project_id);

        void uploadImportantData(String pageCodeId, RecyclerView mRecycleView, List<ProjectInfoBean.RetDataEntity.Important_infoEntity.InfoEntity.ListEntity> importantList, String project_id);

    }


    interface IProjectView {

        void finishSelf();
        void getDataSuccess(ProjectInfoBean projectInfoBean);

        void getDataError(String msg);


        void setPresenter(IProjectPresenter iProjectPresenter);
    }

}
