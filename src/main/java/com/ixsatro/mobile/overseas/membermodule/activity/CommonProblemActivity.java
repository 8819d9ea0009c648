/*
 * Shows the list of common questions and a tip line whose middle characters link to a feedback web
 * page. onCreate builds the views and then asks the presenter for data behind a loading dialog.
 * The presenter answers through a success or a failure callback; both dismiss the dialog and
 * reveal the feedback layout. On success the response is stored in mCommonProblemEntity, which
 * both updateData and the feedback link's click handler read. The link therefore does nothing
 * until a successful load has supplied a feedback bean.
 */
package com.ixsatro.mobile.overseas.membermodule.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.activity.WebViewActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.overseas.membermodule.adapter.CommonProblemAdapter;
import com.ixsatro.mobile.overseas.membermodule.entity.CommonProblemEntity;
import com.ixsatro.mobile.overseas.membermodule.presenter.CommonProblemPresenter;
import com.ixsatro.mobile.overseas.membermodule.view.CommonProblemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题页面
 */
public class CommonProblemActivity extends BaseMvpActivity<CommonProblemPresenter>
        implements CommonProblemView, View.OnClickListener {

    private ImageView mBackIv;
    private TextView mFeedbackTv;
    private RecyclerView mRecyclerView;

    private CommonProblemAdapter mAdapter;
    /**
     * This same list instance is handed to the adapter here and again in updateData, so clearing
     * and refilling it changes what the adapter shows.
     */
    private List<CommonProblemEntity.RetData.CommonProblemBean> mDatas = new ArrayList<>();

    /**
     * Null until the first successful load; the feedback click handler checks it before use.
     */
    private CommonProblemEntity mCommonProblemEntity;

    private LinearLayout mFeedbackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        // initView runs first so that mAdapter and mFeedbackLayout exist before any presenter
        // callback reaches updateData or setVisibility.
        initView();
        initData();
    }

    private void initView() {
        mBackIv = findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(this);

        mFeedbackTv = findViewById(R.id.tv_feedback);
        mRecyclerView = findViewById(R.id.recyclerView);
        mFeedbackLayout = findViewById(R.id.layout_feedback);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new CommonProblemAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);

        SpannableStringBuilder builder = new SpannableStringBuilder(
                getResources().getString(R.string.common_problem_tip_2));
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.color_005AE1));
        // Colours characters 2 to 4, since the end index 5 is exclusive; the tip string needs at
        // least five characters or setSpan throws IndexOutOfBoundsException.
        builder.setSpan(foregroundColorSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Before a successful load, or when the response has no feedback bean, a tap on
                // the link is silently ignored.
                if (mCommonProblemEntity != null && mCommonProblemEntity.getRetData() != null){
                    CommonProblemEntity.RetData.FeedbackBean bean = mCommonProblemEntity.getRetData().getFeedback();
                    if (bean != null){
                        WebViewActivity.startActivity(CommonProblemActivity.this, bean.getH5(), bean.getTitle(), "content_manage");
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so besides dropping the underline the default link colour
                // is not applied, and the ForegroundColorSpan colour shows instead.
                ds.setUnderlineText(false);
            }
        };
        // The same 2 to 5 range as the colour span, so exactly the coloured text is the clickable
        // text.
        builder.setSpan(clickableSpan, 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mFeedbackTv.setText(builder);
        mFeedbackTv.setMovementMethod(LinkMovementMethod.getInstance());//防止文本点击失效
    }

    private void initData() {
        // The dialog shown here is dismissed in both the success and the failure callback.
        showDialog();
        mvpPresenter.getCommonProblem();
    }

    /**
     * Rebuilds the shown list from the stored response, skipping null beans; clearing first stops
     * a repeated load from appending duplicates. With no response or an empty list, the adapter is
     * refreshed with an empty list.
     */
    private void updateData() {
        mDatas.clear();
        if (mCommonProblemEntity != null && mCommonProblemEntity.getRetData() != null) {
            List<CommonProblemEntity.RetData.CommonProblemBean> list = mCommonProblemEntity
                    .getRetData().getCommonProblem();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    CommonProblemEntity.RetData.CommonProblemBean bean = list.get(i);
                    if (bean != null){
                        mDatas.add(bean);
                    }
                }
            }
        }
        mAdapter.setDatas(mDatas);
    }

    @Override
    protected CommonProblemPresenter createPresenter() {
        return new CommonProblemPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back){
            finish();
        }
    }

    //获取常见问题成功
    @Override
    public void onGetCommonProblemSuccess(CommonProblemEntity entity) {
        dismissDialog();
        mCommonProblemEntity = entity;
        updateData();
        // The feedback layout appears only after the first response, whether it succeeded or
        // failed.
        mFeedbackLayout.setVisibility(View.VISIBLE);
    }

    //获取常见问题失败
    @Override
    public void onGetCommonProblemFailure(String error) {
        dismissDialog();
        mFeedbackLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
