package com.braravex.deepcube.live.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.braravex.commonlib.util.StrUtil;
import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.live.AiBallManager;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.constract.AiBallConstract;
import com.braravex.deepcube.live.constract.AiBallLivePresenterImpl;
import com.braravex.deepcube.live.constract.AiBallPresenterImpl;
import com.braravex.deepcube.live.listener.OnVoiceRscognitionListener;
import com.braravex.deepcube.views.WrapContentLinearLayoutManager;
import com.braravex.xiaoning.R;

import java.util.List;

public class AIBallViewLayout extends FrameLayout implements AiBallConstract.IAiBallView {

    protected int newMsgNumber = 0;

    protected final Context mContext;

    protected AiBallManager mAiBallManager;

    private RecyclerView mRvList;

    protected LiveAdapter mLiveAdapter;

    protected LinearLayoutManager mLinearLayoutManager;

    private TextView mTvNewsMsgNumber;

    private AiBallPresenterImpl mPresenter;

    private LiveBottomView mLiveBottomView;

    public AIBallViewLayout(Context context) {
        this(context, null);
    }

    public AIBallViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIBallViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAiBallManager = AiBallManager.getInstance(context.getApplicationContext());
        mContext = context;
        mPresenter = initPresenter();
        View rootView = LayoutInflater.from(mContext).inflate(
                R.layout.cubee_aiball_layout_aiball_live_main, this);
        initView(rootView);
        initListener();
    }


    protected AiBallPresenterImpl initPresenter() {
        return new AiBallLivePresenterImpl(this, getContext());
    }

    protected void initView(View rootView) {
        mLiveBottomView = rootView.findViewById(R.id.cubee_aiball_liveBottomView);
        mRvList = rootView.findViewById(R.id.cubee_aiball_rv_list);
        mTvNewsMsgNumber = rootView.findViewById(R.id.cubee_aiball_tv_msg_number);
    }

    private void initListener() {
        mLiveAdapter = new LiveAdapter(getContext(), mPresenter.getLiveBeans());

        mRvList.setAdapter(mLiveAdapter);

        mRvList.addItemDecoration(new TimeLineDecoration(getContext(),
                LinearLayoutManager.VERTICAL));

        mLinearLayoutManager = new WrapContentLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);

        mRvList.setLayoutManager(mLinearLayoutManager);


        clearRecyclerViewItemAnimator();
        recyclerViewScrollListener();
        mLiveAdapter.setPresenter(mPresenter);
        mTvNewsMsgNumber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToNewsMsgPosition();
                cancelNewsMsgView();
            }
        });
    }

    /**
     * clear default ItemAnimation of RecyclerView
     */
    private void clearRecyclerViewItemAnimator() {
        mRvList.getItemAnimator().setAddDuration(0);
        mRvList.getItemAnimator().setChangeDuration(0);
        mRvList.getItemAnimator().setMoveDuration(0);
        mRvList.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvList.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * 语音识别监听，交给底部视图
     *
     * @param onVoiceRscognitionListener
     */
    public void setOnVoiceRscognitionListener(
            OnVoiceRscognitionListener onVoiceRscognitionListener) {
        mLiveBottomView.setOnVoiceRscognitionListener(onVoiceRscognitionListener);
    }

    /**
     * 设置赛事信息，matchId 为空时忽略
     */
    public void initMatch(String matchId, String homeId, String awayId, long starttime,
            String score) {
        if (!TextUtils.isEmpty(matchId)) {
            mPresenter.setMatchInfo(StrUtil.toInt(matchId), homeId, awayId, starttime, score);
        }

    }

    public void onStart() {
        mPresenter.onStart();
    }

    public void onResume() {
        mPresenter.onResume();
        AiBallManager.getInstance(getContext()).wakeUp();
    }


    public void onPause() {
        if (mAiBallManager != null && mAiBallManager.getPlayService() != null && (
                mAiBallManager.getPlayService().isPlaying()
                        || mAiBallManager.getPlayService().isPreparing())) {
            mAiBallManager.getPlayService().playPause();
        }
    }

    public void onStop() {
        mPresenter.onStop();
    }

    public void onDestory() {
        mPresenter.onDestory();
    }

    public void clearAllCache() {
        if (getContext() != null) {
            mPresenter.clearAllCache(getContext());
        }
    }

    @Override
    public void notifyItemRangeInserted(List<LiveBean> data, boolean animate) {
        mLiveAdapter.notifyItemRangeInsert(data);
        if(animate) {
            scrollToBottom();
        }
    }

    @Override
    public void notifyItemInserted(LiveBean liveBean, boolean animate) {
        mLiveAdapter.notifyItemInsert(liveBean);
        if(animate) {
            scrollToBottom();
        }
    }

    @Override
    public void notifyItemRemovedByListPosition(int postiton) {
        mLiveAdapter.notifyItemRemovedByListPosition(postiton);
    }

    @Override
    public void notifyItemRemovedByAdapterPosition(int position) {
        mLiveAdapter.notifyItemRemovedByAdapterPosition(position);
    }

    @Override
    public LiveAdapter getAdapter() {
        return mLiveAdapter;
    }

    @Override
    public void scrollToBottom() {
        mRvList.scrollToPosition(mLiveAdapter.getItemCount() - 1);
    }

    @Override
    public void scrollToPosition(int position) {
        mRvList.scrollToPosition(position - (mLiveAdapter.getHeaderCount() > 0 ? 0 : 1));
    }

    @Override
    public boolean isShowNewMsgNumber() {
        return mTvNewsMsgNumber.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isScrollBottom(List<LiveBean> temp) {
        return mLinearLayoutManager.findLastVisibleItemPosition() <= 0
                || mLinearLayoutManager.findLastVisibleItemPosition() - mLiveAdapter.getHeaderCount()
                >= temp.size() - 1;
    }

    @Override
    public void showNewsMsgView(int number) {
        newMsgNumber = newMsgNumber + number;
        String text = String.format(mContext.getString(R.string.cubee_aiball_unread_message),
                newMsgNumber > 99 ? "99+" : newMsgNumber);
        mTvNewsMsgNumber.setText(text);
        mTvNewsMsgNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelNewsMsgView() {
        mTvNewsMsgNumber.setVisibility(View.GONE);
        newMsgNumber = 0;
    }

    @Override
    public void showTips(String text) {
        if (!TextUtils.isEmpty(text)) {
            Tips.showTips((Activity) getContext(), text);
        }
    }

    @Override
    public void onMatchLinkSuccess(int currentState, boolean isPlayerAdd) {
        //空实现
    }


    private void scrollToNewsMsgPosition() {
        if (mLiveAdapter.getItemCount() >= newMsgNumber) {
            mRvList.getLayoutManager()
                    .scrollToPosition(mLiveAdapter.getItemCount() - newMsgNumber);
        } else {
            mRvList.getLayoutManager().scrollToPosition(mLiveAdapter.getItemCount() - 1);
        }
    }

    /**
     * recyclerview 滑动监听
     */
    private void recyclerViewScrollListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItemPosition;

            private int firstVisibleItemPosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItemPosition =
                        mLinearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition =
                        mLinearLayoutManager.findFirstVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int childCount = mLinearLayoutManager.getChildCount();
                int itemCount = mLinearLayoutManager.getItemCount();

                if (childCount > 0) {
                    //当停止滑动并且最后一条item是最后一项的时候隐藏未读消息
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItemPosition
                            >= (--itemCount)) {
                        if (mTvNewsMsgNumber.getVisibility() == VISIBLE) {
                            mTvNewsMsgNumber.setVisibility(View.GONE);
                            cancelNewsMsgView();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void playVideo(LiveVideoBean liveVideoBean) {

    }
}
