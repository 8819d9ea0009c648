/*
 * Shows a horizontal strip of day labels for football matches and hosts one child
 * FootballDataFragment in football_video_frame that lists the selected day's matches. loadData
 * asks the presenter for data, and the presenter answers through the FootballView callbacks
 * (getData, showLoading, hide, showNoData, showEmpty, showError). The first getData builds the
 * adapter, wires day clicks and creates the child through setFragment. Later results only replace
 * the labels and, after onRefresh, push fresh matches for the selected day. Visibility callbacks
 * start or stop the child's timer and send show/exit reports tagged with footballId.
 */
package com.ixsatro.mobile.overseas.score.football;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.data.MenusBeanData;
import com.ixsatro.data.MenusData;
import com.ixsatro.mobile.common.entity.DataFootballEndtity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseActivity;
import com.ixsatro.mobile.overseas.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.overseas.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.overseas.score.football.adapter.FootballRecyAdapter;
import com.ixsatro.mobile.overseas.score.football.listener.FootballView;
import com.ixsatro.mobile.overseas.score.football.presenter.FootballPresenter;
import com.ixsatro.mobile.overseas.score.video.VideoFragment;
import com.ixsatro.mobile.overseas.view.CenterLayoutManager;
import com.ixsatro.mobile.overseas.utils.DialogUtil;
import com.ixsatro.mobile.overseas.utils.UploadUtil;
import com.ixsatro.mobile.overseas.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FootballFragment extends BaseMvpFragment<FootballPresenter> implements FootballView {

    private static final String TAG = VideoFragment.class.getSimpleName();
    /**
     * Index of the selected day in both retData and the label list; it starts at 7 unless the
     * "frist_index" argument overrides it on the first getData.
     */
    private int mCurIndex = 7;
    /**
     * Set by onRefresh and cleared by changeRefresh; only getData's later-result branch reads it,
     * so the first result never triggers changeRefresh.
     */
    private boolean isRefresh = true;
    /**
     * Filled by getMenuId from the first menu of type "8"; it is used both in the child's chid and
     * in every report sent from this fragment.
     */
    private String footballId = "";
    private boolean isStartShow = false;
    private RecyclerView football_recy;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    private ImageView empty_img;
    private FrameLayout football_video_frame;
    private View tv_refresh;
    private FootballRecyAdapter footballRecyAdapter;
    private List<MenusData> menus;

    private FragmentTransaction fragmentTransaction;
    private FootballDataFragment footballDataFragment;
    private List<DataFootballEndtity.RetDataBean> retData;

    private Dialog dialog;

    private boolean cccState;
    private CenterLayoutManager centerLayoutManager;


    /**
     * -1 means no starting day was passed in; any other value replaces mCurIndex when the adapter
     * is first built.
     */
    private int changeSecondIndex = -1;

    public FootballFragment() {
        // Required empty public constructor
    }

    @Override
    protected void init() {
        super.init();
        initView();
        initListener();
        // getArguments() must be non-null here. The value is read only by getData's first-result
        // branch.
        changeSecondIndex = getArguments().getInt("frist_index",-1);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isDataInitiated makes lazyLoad fetch only once; it also gates the parent show/exit
        // reports below.
        if (!isDataInitiated) {
            isDataInitiated = true;
            loadData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        football_recy = view.findViewById(R.id.football_recy);
        football_video_frame = view.findViewById(R.id.football_video_frame);
        empty_rl = view.findViewById(R.id.empty_rl);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        empty_img = view.findViewById(R.id.empty_img);
        tv_refresh = view.findViewById(R.id.tv_refresh);
        tv_refresh.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        football_recy.setLayoutManager(centerLayoutManager);
        getMenuId();
    }

    /**
     * Tries to load the local menu config when menuConfig is empty, then checks it again. It scans
     * menuGameConfig's menus and keeps the first match; with no match, footballId keeps its
     * previous value.
     */
    private void getMenuId() {
        if(SSApplication.menuConfig == null || SSApplication.menuConfig.size() < 1){
            initStatus();
        }

        if(SSApplication.menuConfig == null || SSApplication.menuConfig.size() < 1){
            return;
        }
        List<MenusBeanData> menuData = SSApplication.menuGameConfig.getMenus();
        for (int i = 0; i < menuData.size(); i++) {
            if (TextUtils.equals("8", menuData.get(i).getType())) {
                footballId = menuData.get(i).getMenuId();
                return;
            }
        }
    }

    /**
     * 设置数据
     */
    @Override
    public void getData(DataFootballEndtity endtity) {
        // The empty panel is hidden before the null check, so even a null result clears it.
        empty_rl.setVisibility(View.GONE);
        if (endtity == null) {
            return;
        }
        retData = endtity.getRetData();
        List<String> list = new ArrayList<>();
        // A day flagged isToday == 1 shows only its week title; any other day shows the week
        // title, a line break, then the date title, e.g. week W and date D give "W\nD".
        for (int i = 0; i < retData.size(); i++) {

            if(retData.get(i).getIsToday() == 1){
                list.add(retData.get(i).getWeekTitle());
            }else{
                list.add(retData.get(i).getWeekTitle() + "\n" + retData.get(i).getDateTitle());
            }

        }
        // No adapter yet means this is the first successful result, so the list, click handling
        // and child fragment are all set up here.
        if (footballRecyAdapter == null) {
            footballRecyAdapter = new FootballRecyAdapter(getContext());
            football_recy.setAdapter(footballRecyAdapter);
            footballRecyAdapter.setList(list);
            // The second call puts the item just before the selected one at the left edge, e.g.
            // mCurIndex 7 places position 6 at offset 0.
            football_recy.scrollToPosition(mCurIndex);
            CenterLayoutManager manager = (CenterLayoutManager) football_recy.getLayoutManager();
            manager.scrollToPositionWithOffset(mCurIndex - 1,0);

            footballRecyAdapter.notifyDataSetChanged();

            footballRecyAdapter.setOnItemClicklintener(new FootballRecyAdapter.OnItemClicklintener() {
                @Override
                public void onclick(int position) {
                    // A click updates mCurIndex first, so a later changeRefresh refreshes the
                    // clicked day.
                    mCurIndex = position;
                    centerLayoutManager.smoothScrollToPosition(football_recy, new RecyclerView.State(), position);
                    footballRecyAdapter.setCheckPosition(position);
                    setFragment(position);
                }
            });

            // The passed-in index wins over the default and is marked as checked before the child
            // is created.
            if (changeSecondIndex != -1){
                mCurIndex =  changeSecondIndex;
                footballRecyAdapter.setCheckPosition(mCurIndex);
            }
            // mCurIndex must be a valid index into retData, since setFragment reads
            // retData.get(position).
            setFragment(mCurIndex);
        } else {
            // Later results keep the existing adapter and child; only the labels change, and
            // matches are pushed only when a refresh is pending.
            footballRecyAdapter.setList(list);
            if (isRefresh) {
                changeRefresh();
            }
        }
    }

    @Override
    public void changeTab(int position) {
        super.changeTab(position);
        // Does nothing until the first getData has created the child; otherwise it follows the
        // same steps as a day click.
        if (footballDataFragment != null){
            mCurIndex = position;
            centerLayoutManager.smoothScrollToPosition(football_recy, new RecyclerView.State(), position);
            footballRecyAdapter.setCheckPosition(position);
            setFragment(position);
        }

    }

    private void initListener() {

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        empty_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
    }

    public void setFragment(int position) {
        // The first call creates the child and sets chid before the add is committed. Later calls
        // reuse the child, passing the list through addMatchlist and then setting chid. chid joins
        // footballId and the day's date title with "_", e.g. "12" and D give "12_D".
        if (footballDataFragment == null) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            footballDataFragment = new FootballDataFragment();
            //传参
            footballDataFragment.setChid(footballId + "_" + retData.get(position).getDateTitle());
            // commit() only schedules the add, so setMatchlist is called on the new instance
            // before it is necessarily attached.
            fragmentTransaction.add(R.id.football_video_frame, footballDataFragment).commit();
            footballDataFragment.setMatchlist(retData.get(position).getMatchList());
        } else {
            footballDataFragment.addMatchlist(retData.get(position).getMatchList());
            footballDataFragment.setChid(footballId + "_" + retData.get(position).getDateTitle());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_football;
    }


    @Override
    protected FootballPresenter createPresenter() {
        return new FootballPresenter(this, getContext());
    }

    public void loadData() {
        mvpPresenter.setData();
    }

    @Override
    public void showLoading() {
        // The blocking dialog appears only while this fragment is user-visible, but the loading
        // text is written to empty_tv either way.
        if (getUserVisibleHint()) {
            dialog = DialogUtil.createLoadingPage(getActivity(), getContext().getResources().getString(R.string.video_data_data_load));
            dialog.show();
        }
        empty_tv.setText(getContext().getResources().getString(R.string.video_data_data_load));
    }

    @Override
    public void hide() {
        super.hide();
        // Dismissing is skipped when the activity is gone or finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void showNoData() {
        // Once a list is shown, a no-data answer leaves it in place instead of covering it with
        // the empty panel.
        if (footballRecyAdapter == null) {
            empty_img.setBackgroundResource(R.drawable.empty_2x);
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(getContext().getResources().getString(R.string.video_data_data_none));
            tv_refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // With a list already shown, only a toast tells the user the network failed. Without one,
        // the error panel with its refresh button is shown as well.
        if (footballRecyAdapter != null) {
            empty_rl.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.tip_no_net_refresh),
                    1500).show();
        } else {
            empty_img.setBackgroundResource(R.drawable.state_network_error);
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(getContext().getResources().getString(R.string.tip_no_net_refresh));
            empty_tv.setVisibility(View.VISIBLE);
            tv_refresh.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.tip_no_net_refresh),
                    1500).show();
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // Unlike showNoData and showEmpty, this shows the panel even when a list is already on
        // screen.
        empty_img.setBackgroundResource(R.drawable.empty_2x);
        empty_rl.setVisibility(View.VISIBLE);
        empty_tv.setText(R.string.no_data_refresh);
        tv_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Marking the refresh means the next getData sends the new matches of the selected day to
        // the child.
        isRefresh = true;
        loadData();
    }

    // 刷新当前选中日期的比赛数据
    public void changeRefresh() {
        // The flag is cleared before the update, so a failing update is not retried on the next
        // result. Any exception, such as mCurIndex beyond a shorter retData, is ignored.
        isRefresh = false;
        try {
            Logcat.e("GamesFragment", "刷新接口");
            if (footballDataFragment != null) {
                footballDataFragment.setChangeData(retData.get(mCurIndex).getMatchList());
            }
        } catch (Exception e) {}
    }

    private void initStatus() {
        // The local config is loaded only when menuGameConfig is still null.
        if (SSApplication.menuGameConfig == null) {
            CacheUtils.loadLocalMenuConfig();
        }
    }


    public boolean isStartShow() {
        return isStartShow;
    }

    public void setTime(boolean isStartShow) {
        try {
            // Without a child, the call returns without touching the timer or isStartShow.
            if (footballDataFragment != null) {
                this.isStartShow = isStartShow;
                if (isStartShow) {
                    footballDataFragment.startTimer();
                } else {
                    footballDataFragment.stopTimer();
                }
            }
        } catch (Exception e) {}
    }


    @Override
    protected void onVisible() {
        // When the fragment becomes visible, the child reports first, then the parent's show
        // report is sent, and then the child's timer starts.
        super.onVisible();
        Logcat.d(TAG,"Football 比分onVisible");
        uploadDataNew();
        uploadParent();
        isStartShow = true;
        setTime(isStartShow);
    }

    @Override
    protected void onInvisible() {
        // Mirrors onVisible: the child and parent exit reports are sent, then the child's timer
        // stops.
        super.onInvisible();
        Logcat.d(TAG,"Football 比分onInvisible");
        uploadDataGone();
        uploadExitParent();
        isStartShow = false;
        setTime(isStartShow);
    }

    /**
     * 页面显示
     */
    @Override
    public void uploadGameShow(){
        // Sends the same show reports as onVisible but leaves the timer alone.
        super.uploadGameShow();
        Logcat.d(TAG,"Football 比分uploadGameShow");
        uploadDataNew();
        uploadParent();
    }

    private void uploadParent() {
        // No parent report is sent before the first lazyLoad.
        if(isDataInitiated){
            Logcat.d(TAG,"Football父数据可见上报");
            setVideoData();
        }
    }

    private void uploadExitParent() {
        if(isDataInitiated){
            Logcat.d(TAG,"Football父数据不可见上报");
            setQuitData();
        }
    }

    private void uploadDataNew() {
        try {
            if (footballDataFragment != null) {
                // Forwarded only while the child itself has the user-visible hint.
                if (footballDataFragment.getUserVisibleHint()) {
                    Logcat.d(TAG,"足球比分。。。。可见");
                    footballDataFragment.uploadGameShow();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * 页面销毁
     */
    @Override
    public void uploadExitGame(){
        super.uploadExitGame();
        Logcat.d(TAG,"比分uploadExitGame");
        uploadDataGone();
        uploadExitParent();
    }

    private void uploadDataGone() {
        try {
            if (footballDataFragment != null) {
                if (footballDataFragment.getUserVisibleHint()) {
                    Logcat.d(TAG,"足球比分。。。。不可见");
                    footballDataFragment.uploadExitGame();
                }
            }
        } catch (Exception e) {}
    }

    /**
     * act 2010 上报
     */
    public void setVideoData(){
        try {
            // The event is page bifen, act 2010, with footballId as chid, followed by the
            // activity's source parameters.
            String newUrl = "&page=bifen&act=2010&chid=" + footballId;
            String data = newUrl + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(data);
        } catch (Exception e) {}
    }

    /**
     * 页面退出上报
     */
    public void setQuitData() {
        try {
            UploadUtil uploadUtil = UploadUtil.getInstance();
            // Reports leaving the "bifen" page under footballId; any failure is ignored.
            uploadUtil.uploadPageDestroy("bifen",footballId);
        } catch (Exception e) {}
    }
}
