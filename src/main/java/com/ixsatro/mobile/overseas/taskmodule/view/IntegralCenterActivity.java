/*
 * Shows the points page: the user's avatar, point total and sign-in state, a horizontal menu row
 * and a vertical task list, and opens the sign-in or point-detail page on tap. Both lists are
 * bound in initViews to lists obtained from the presenter made by createPresenter. On every
 * onResume the presenter is asked for user info and list data, and it answers through setUserInfo,
 * refreshData, refreshMenu or showEmpty. Each of those callbacks returns early once the activity
 * is finishing.
 */
package com.ixsatro.mobile.overseas.taskmodule.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.login.LoginUtils;
import com.ixsatro.mobile.overseas.taskmodule.TaskScoreUtils;
import com.ixsatro.mobile.overseas.taskmodule.TaskUtils;
import com.ixsatro.mobile.overseas.taskmodule.adapter.IntegralMenuAdapter;
import com.ixsatro.mobile.overseas.taskmodule.adapter.IntegralOrTaskCenterAdapter;
import com.ixsatro.mobile.overseas.taskmodule.listener.IntegralCenterView;
import com.ixsatro.mobile.overseas.taskmodule.presenter.IntegralCenterPresenter;
import com.ixsatro.mobile.overseas.utils.IntentUtils;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.view.EmptyLayout;
import com.ixsatro.mobile.overseas.widget.SSTitleBar;

public class IntegralCenterActivity extends BaseMvpActivity<IntegralCenterPresenter> implements IntegralCenterView, View.OnClickListener {

    private SSTitleBar ssTitleBar;
    private SimpleDraweeView iv_integral_user_head;
    private TextView tv_integral_val;
    private ImageView iv_integral_sign;
    private RecyclerView rv_integral_menu;
    private RecyclerView rv_integral_task;
    private EmptyLayout el_task;

    private IntegralMenuAdapter integralMenuAdapter;
    private IntegralOrTaskCenterAdapter taskCenterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_center);
        // initViews must run before initData, because initData writes to the avatar view and the
        // empty layout that initViews binds.
        initViews();
        initData();
        // These two calls run once per creation, not on each resume, so they repeat whenever the
        // activity is recreated, for example on rotation.
        UploadUtil.getInstance().enterOriPageUpLoad("423","");
        TaskScoreUtils.addTaskScore(5);
    }

    private void initViews() {
        ssTitleBar = findViewById(R.id.ss_title_bar);
        ssTitleBar.setTitleText(getString(R.string.integral_center));
        ssTitleBar.setBarBackground(R.drawable.drawable_grient_bac_shap);
        el_task = findViewById(R.id.el_task);
        iv_integral_user_head = findViewById(R.id.iv_integral_user_head);
        tv_integral_val = findViewById(R.id.tv_integral_val);
        iv_integral_sign = findViewById(R.id.iv_integral_sign);
        iv_integral_sign.setOnClickListener(this);
        LinearLayout ll_integral_val_more = findViewById(R.id.ll_integral_val_more);
        ll_integral_val_more.setOnClickListener(this);
        rv_integral_menu = findViewById(R.id.rv_integral_menu);
        rv_integral_task = findViewById(R.id.rv_integral_task);
        // Nested scrolling is turned off on both lists so their drags are not dispatched as nested
        // scrolls to an enclosing scrolling parent.
        rv_integral_menu.setNestedScrollingEnabled(false);
        rv_integral_task.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        rv_integral_task.setLayoutManager(linearLayoutManager1);
        // The adapters are built on the lists the presenter returns. refreshData and refreshMenu
        // only notify them, so new rows appear only if the presenter updates those same list
        // objects. TaskCenterActivity builds this same adapter with 1 instead of 0.
        taskCenterAdapter = new IntegralOrTaskCenterAdapter(this, mvpPresenter.getDataList(), 0);
        rv_integral_task.setAdapter(taskCenterAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        rv_integral_menu.setLayoutManager(linearLayoutManager2);
        integralMenuAdapter = new IntegralMenuAdapter(this,mvpPresenter.getMenuList());
        rv_integral_menu.setAdapter(integralMenuAdapter);

        // Registers the empty layout with the base class's refresh handling; retryLoading below is
        // the override used for reloading.
        initRefreshView(el_task);
    }

    private void initData() {
        Uri uri = Uri.parse(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        iv_integral_user_head.setImageURI(uri);
        // Only the loading view is set here. The first data request comes from onResume, which
        // follows onCreate.
        el_task.showLoading();
    }


    @Override
    protected void onResume(){
        super.onResume();
        // This is fetched on every resume, not just on create, so the point total and sign-in icon
        // update after returning from the sign-in web page or the detail page.
        mvpPresenter.getUserInfo();
        mvpPresenter.loadData();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected IntegralCenterPresenter createPresenter() {
        return new IntegralCenterPresenter(this);
    }

    @Override
    public void showEmpty() {
        // Presenter callbacks can arrive after finish() has begun. Returning early avoids touching
        // the views of an activity that is being torn down. The same guard is used in refreshData,
        // refreshMenu and setUserInfo.
        if(isFinishing()) return;
        el_task.showEmpty(R.string.integral_null,0,true);
    }

    @Override
    public void refreshData() {
        if(isFinishing()) return;
        taskCenterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void retryLoading() {
        // Retry reloads only the list data. User info is fetched again only on the next onResume.
        mvpPresenter.loadData();
    }


    @Override
    public void refreshMenu() {
        if(isFinishing()) return;
        integralMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserInfo(UserEntity.RetData data) {
        if(isFinishing()) return;
        // Only the exact string "1" selects the signed icon. Any other value, including null,
        // gives the unsigned icon, since equals is called on the literal.
        if("1".equals(data.getBizData().getIsSign())){
            isSign(true);
        }else{
            isSign(false);
        }
        tv_integral_val.setText(TaskUtils.setIntegralVal(data.getBizData().getScore()));
    }

    private void isSign(boolean isSign){
        if(isSign){
            iv_integral_sign.setImageResource(R.drawable.ic_integral_q2);
        }else{
            iv_integral_sign.setImageResource(R.drawable.ic_integral_q);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_integral_sign:
                // Without a login the tap is ignored here and no sign-in page opens.
                if(!LoginUtils.isLogin()) return;
                WebViewActivity.startActivity(this, TaskUtils.getSignUrl(this));
                break;
            case R.id.ll_integral_val_more:
                IntentUtils.startIntegralDetailActivity(this);
                break;
        }
    }
}
