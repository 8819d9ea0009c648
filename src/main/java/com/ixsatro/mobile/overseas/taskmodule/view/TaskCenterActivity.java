/*
 * Lists the available tasks in a vertical list whose rows come from the presenter. It shows a
 * loading state first and an empty message when the presenter reports no tasks. Data is requested
 * on every onResume, so the list is reloaded whenever the user returns to the page. Presenter
 * results arrive through refreshData and showEmpty, and both are skipped once the activity is
 * finishing.
 */
package com.ixsatro.mobile.overseas.taskmodule.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpView;
import com.ixsatro.mobile.overseas.taskmodule.adapter.IntegralOrTaskCenterAdapter;
import com.ixsatro.mobile.overseas.taskmodule.presenter.TaskCenterPresenter;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class TaskCenterActivity extends BaseMvpActivity<TaskCenterPresenter> implements BaseMvpView {

    private SSTitleBar ssTitleBar;
    private RecyclerView rv_task_list;
    private EmptyLayout el_task;

    private IntegralOrTaskCenterAdapter taskCenterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        initViews();
        initData();
        // Runs once per creation, not on resume, so it repeats only when the activity is
        // recreated.
        UploadUtil.getInstance().enterOriPageUpLoad("424","");
    }

    private void initViews() {
        ssTitleBar = findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText(getString(R.string.task_center));
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task = findViewById(R.id.el_task);
        rv_task_list = findViewById(R.id.rv_task_list);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        rv_task_list.setLayoutManager(linearLayoutManager1);
        // This is the same adapter as the points page, created here with 1 where that page passes
        // 0. It is built on the presenter's list, which refreshData only notifies about.
        taskCenterAdapter = new IntegralOrTaskCenterAdapter(this, mvpPresenter.getDataList(), 1);
        rv_task_list.setAdapter(taskCenterAdapter);
        initRefreshView(el_task);
    }

    private void initData() {
        // Only the loading view is set here. The first request comes from onResume, which runs
        // right after onCreate.
        el_task.showLoading();
    }


    @Override
    protected void onResume(){
        super.onResume();
        mvpPresenter.loadData();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected TaskCenterPresenter createPresenter() {
        return new TaskCenterPresenter(this);
    }


    @Override
    public void showEmpty() {
        // Skipped while finishing, so a late presenter callback doesn't update views that are
        // being torn down.
        if(isFinishing()) return;
        el_task.showEmpty(R.string.task_null,0,true);
    }

    @Override
    public void refreshData() {
        if(isFinishing()) return;
        taskCenterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void retryLoading() {
        // Retry uses the same loadData call that onResume makes.
        mvpPresenter.loadData();
    }

}
