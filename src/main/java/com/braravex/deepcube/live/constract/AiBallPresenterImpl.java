package com.braravex.deepcube.live.constract;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.commonlib.util.StrUtil;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.listener.AudioRecordCallBack;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveMutualNewsBean;
import com.braravex.deepcube.live.bean.MatterEventBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.ws.WsClient;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public abstract class AiBallPresenterImpl extends AiBallConstract.AiBallPresenter implements WsClient.WsClientCallBack, AudioRecordCallBack.OnAudioCallBack {

    private List<LiveBean> mLiveBeans = new ArrayList<>();
    private int connectCount;  //连接出错的次数
    private long endTime = System.currentTimeMillis() / 1000;
    private LiveBean mNewMsgLine;   //新消息这一条
    private boolean isSendMsg;
    private int isExitePosition;
    private boolean isAddNewMsg;
    private boolean isShowEnd; //是否显示最后Item 布局

    protected boolean isExite;


    AiBallPresenterImpl(AiBallConstract.IAiBallView view, Context context) {
        super(view, context);
        EventBus.getDefault().register(this);
        AudioRecordCallBack.getInst().addObserverAction(context,this);

    }

    /**
     * Runs for every parsed server packet. It records the packet time in endTime, which the next
     * time-divider check compares against, then posts one message to mHandler keyed by
     * result_code. Codes with no case here are posted with the bean itself as obj.
     */
    synchronized void jsonToBean(LiveBean liveBean) {
        this.endTime = liveBean.time;
        Message msg = mHandler.obtainMessage();
        msg.what = liveBean.result_code;
        msg.obj = liveBean;
        switch (liveBean.result_code) {
            case 2048:
                //文字直播 事件
                MatterEventBean bean = new MatterEventBean();
                List<LiveBean> beanList = LiveDataSplit.getEventBeans(liveBean);
                bean.eventBeanList = (List<LiveBean>) liveBean.data;
                bean.liveBeanList = beanList;
                msg.obj = bean;
                break;
            case 2184:
                msg.what = 2184;
                break;
            case 2057:
                //live  球队资料 信息
                List<LiveBean> matchFormation = LiveDataSplit.getMatchFormation(liveBean);
                msg.obj = matchFormation;
                break;
            case 4099:
                //互动新闻
                toMutualNews(liveBean);
                break;
        }
        mHandler.sendMessage(msg);

    }

    private void toMutualNews(LiveBean liveBean) {
        LiveMutualNewsBean newsBean = (LiveMutualNewsBean) liveBean.data;
        LiveBean innerLiveBean = newsBean.news.inner_content;
        // The inner content is dispatched first, so its item reaches the list before the 9100 news
        // card posted next. The outer 4099 message still sent by jsonToBean matches no handler
        // case, so only these two messages change the list.
        jsonToBean(innerLiveBean);
        //下面更换各种 code
        liveBean.result_code = 9100;
        liveBean.item_type = 9100;
        jsonToBean(liveBean);
    }

    /**
     * Built without an explicit Looper, so it runs on the thread that created the presenter. Any
     * exception inside a case is caught and printed, and that message is dropped.
     */
    Handler mHandler = new Handler() {

        public synchronized void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 2048:
                        //文字直播 事件
                        MatterEventBean bean = (MatterEventBean) msg.obj;
                        if (bean != null) {
                            Logger.i("handleMessage",bean.liveBeanList.toString());
                            notifyItemRangeInsertedDecideUnread(bean.liveBeanList);
                        }
                        break;
                    case 2000:
                        List<LiveBean> dataList = (List<LiveBean>) ((LiveBean) msg.obj).data;
                        notifyItemRangeInsertedDecideUnread(dataList);
                        break;
                    case 2057:
                        //live  球队资料 信息
                        if (msg.obj instanceof List) {
                            List<LiveBean> liveBeanList = (List<LiveBean>) msg.obj;
                            if (liveBeanList.size() > 0) {
                                notifyItemRangeInsertedDecideUnread(liveBeanList);
                            }
                        }
                        break;
                    case 2184:
                        LiveBean dataOutData = (LiveBean) msg.obj;
                        mView.showTips((String) dataOutData.data);
                        break;
                    case 2191:
                        //插入一条数据
                        LiveBean liveNews = (LiveBean) msg.obj;
                        // With no recommend item to refresh, the bean is inserted as a new row
                        // instead.
                        if (mView.getAdapter().mRefreshRecommend == null){
                            notifyItemInsertedDecideUnread(liveNews);
                        }else {
                            mView.getAdapter().refreshRecommend(liveNews);
                        }
                        break;
                    case 10001:
                        LiveBean changeBar = (LiveBean) msg.obj;
                        notifyItemInsertedDecideUnread(changeBar);
                        break;
                    // Only one interactive-news card is kept. The previous one is removed before
                    // the new one is inserted and remembered.
                    case 9100: {
                        LiveBean newsData = (LiveBean) msg.obj;
                        LiveAdapter liveAdapter = mView.getAdapter();
                        liveAdapter.removeLastMutualNewsItem();
                        mView.notifyItemInserted(newsData, isShowEnd);
                        liveAdapter.mLastMutualNews = newsData;
                        break;
                    }
                    case 10009:
                        LiveBean errorData = (LiveBean) msg.obj;
                        mView.showTips(errorData.msg);
                        break;
                    case 2188:
                        onLinkMatch((LiveBean) msg.obj);
                        break;
                    case 2189: {
                        //刷新
                        LiveBean valuesData = (LiveBean) msg.obj;
                        LiveAdapter liveAdapters = mView.getAdapter();
                        // A barrage already in refresh mode is updated in place. Otherwise the
                        // last barrage item is replaced, the same way as the news card.
                        if (liveAdapters.isRefreshBarrage) {
                            liveAdapters.refreshBarrage(valuesData);
                        } else {
                            liveAdapters.removeLastBarrageItem();
                            mView.notifyItemInserted(valuesData, isShowEnd);
                            liveAdapters.mLastBarrageBean = valuesData;
                        }
                        break;
                    }
                    case 10002:
                        endTime = System.currentTimeMillis() / 1000;
                        LiveBean okBean = (LiveBean) msg.obj;
                        notifyItemInsertedDecideUnread(okBean);
                        mView.scrollToBottom();
                        break;
                    case 9090:
                        //插入到列表头部
                        List<LiveBean> liveBeans = (List<LiveBean>) msg.obj;
                        mLiveBeans.addAll(0, liveBeans);
                        // mLiveBeans is the adapter's list, so the view is only told of the new head
                        // rows (notifyItemRangeInserted would append them a second time).
                        mView.getAdapter().notifyItemRangeInserted(mView.getAdapter().getHeaderCount(), liveBeans.size());
                        mView.scrollToBottom();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void init() {
        initWebScoket();
        // The same marker instance is reused on every insert, so lastIndexOf can find the previous
        // copy before it is re-added.
        mNewMsgLine = new LiveBean();
        mNewMsgLine.item_type = 9091;
    }

    /**
     * init websocket
     */
    private void initWebScoket() {
        // When the client is already set to reconnect, only the callback is re-attached. Otherwise
        // a fresh connection is started.
        if (WsClient.getInst(mContext).isShouldReConnect()) {
            WsClient.getInst(mContext).setClientCallBack(this);

        } else {
            WsClient.getInst(mContext).connect(this);
        }
    }

    @Override
    public List<LiveBean> getLiveBeans() {
        return mLiveBeans;
    }

    /**
     * 清空所有的缓存
     */
    @Override
    public void clearAllCache(Context context) {
        if (mContext != null) {
            DBManager.getInstance(context).deleteAllData();
        }
    }

    private synchronized void notifyItemRangeInsertedDecideUnread(List<LiveBean> list) {
        if (list != null && list.size() > 0) {
            setShowNumberAndShowTime(list.size());
            mView.notifyItemRangeInserted(list, isShowEnd);
        }
    }

    private synchronized void notifyItemInsertedDecideUnread(LiveBean data) {
        if (data != null) {
            setShowNumberAndShowTime(1);
            mView.notifyItemInserted(data, isShowEnd);
        }
    }

    /**
     * 设置未读消息的数量 以及 显示时间
     */
    private void setShowNumberAndShowTime(int size) {

        // While the page is stopped, the first new message moves the new-message marker to the end
        // of the list and records its index for onStart to scroll to. isAddNewMsg stops this
        // repeating until the next onStop. Later messages only get time dividers.
        if (isExite) {
            if (!isAddNewMsg) {
                int index = mLiveBeans.lastIndexOf(mNewMsgLine);
                mView.notifyItemRemovedByListPosition(index);
                mView.notifyItemInserted(mNewMsgLine, false);
                isExitePosition = mLiveBeans.size() - 1;
                addTime();
                isAddNewMsg = true;
            } else {
                addShowTimeDivider();
            }

        } else {
            // A true result means isShowUnreadMsgTag already added a divider, so a second one is
            // skipped.
            boolean isShow = isShowUnreadMsgTag(size);
            if (!isShow) {
                addShowTimeDivider();
            }
        }
    }


    /**
     * 是否显示未读消息 并设置数量坐标
     */
    private synchronized boolean isShowUnreadMsgTag(int newUnreadNum) {
        boolean result = false;

        boolean scrollBottom = mView.isScrollBottom(mLiveBeans);
        //如果未处于底部 并不是刚发送消息完成 则显示未读信息
        if (!scrollBottom && !isSendMsg && mLiveBeans.size() >= 2) {
            // The marker is moved only when the counter is not already visible, so one unread
            // streak gets a single marker.
            if (!mView.isShowNewMsgNumber()) {
                //开始显示
                int index = mLiveBeans.lastIndexOf(mNewMsgLine);
                if (index != -1) {
                    mView.notifyItemRemovedByListPosition(index);
                }
                mView.notifyItemInserted(mNewMsgLine, false);
                addShowTimeDivider();
                result = true;
            }
            mView.showNewsMsgView(newUnreadNum);
            isShowEnd = false;
        } else {
            //如果处于底部 则取消显示 未读信息
            mView.cancelNewsMsgView();
            isShowEnd = true;
            //刚发送完消息
            isSendMsg = false;
        }

        return result;
    }

    private void addShowTimeDivider() {
        //距上一条超过180秒则添加时间间隔
        if (mLiveBeans.size() > 0) {
            LiveBean liveBean = mLiveBeans.get(mLiveBeans.size() - 1);
            // Example: endTime 1000 and last item time 1200 gives a gap of 200, which is at least
            // 180 seconds, so a divider is added and endTime becomes the current time. abs()
            // covers a last item newer than endTime.
            if (Math.abs(endTime - liveBean.time) >= 60 * 3) {
                addTime();
                endTime = System.currentTimeMillis() / 1000;
            }
        }
    }

    private void addTime() {
        LiveBean liveBean = new LiveBean();
        liveBean.time = System.currentTimeMillis() / 1000;
        liveBean.item_type = 9092;
        mView.notifyItemInserted(liveBean, false);
    }


    void sendMsg(TreeMap<String, Object> treeMap) {
        try {
            // A missing "code" or "param" throws here and is caught below, so nothing is shown or
            // sent.
            int reason = StrUtil.toInt(treeMap.get("code").toString());
            boolean isAdd = true;
            if (treeMap.containsKey("isNoAdd")) {
                isAdd = (boolean) treeMap.get("isNoAdd");
                treeMap.remove("isNoAdd");
            }
            // Set before the echo is inserted so isShowUnreadMsgTag treats it as the user's own
            // message. It hides the unread counter, keeps the list pinned to the end and then
            // clears this flag.
            isSendMsg = true;
            //需要页面更新的Code
            if ((280 == reason || 273 == reason) && isAdd) {
                TreeMap<String, Object> param = (TreeMap<String, Object>) treeMap.get("param");
                LiveBean liveBean = new LiveBean();
                liveBean.ssid = PersonSharePreference.getMatchSsid(mContext);
                liveBean.data = param.get("msg");
                liveBean.code = WsClient.getInst(mContext).isShouldReConnect() ? 273 : 9093;
                liveBean.cacheTime = System.currentTimeMillis();
                liveBean.time = System.currentTimeMillis() / 1000;
                liveBean.item_type = WsClient.getInst(mContext).isShouldReConnect() ? 273 : 9093;
                //本地发送完成则显示在页面上
                notifyItemInsertedDecideUnread(liveBean);
                //并缓存进去
                LiveDataSplit.insertMatchData(mContext, liveBean, JsonUtility.obj2JOStr(liveBean));
                // The echo and the cache already used "msg". Only the payload sent to the server
                // is rewritten to carry "send_msg" instead.
                if (param.get("send_msg") != null) {
                    param.put("msg", param.get("send_msg"));
                    param.remove("send_msg");
                }
            }
            endTime = System.currentTimeMillis() / 1000;
            WsClient.getInst(mContext).sendMessage(treeMap, new WsClient.SendMessageCallback() {
                @Override
                public void onSuccess() {
                    Logger.i("信息发送成功");
                }

                @Override
                public void onFailed() {
                    mView.showTips(mContext.getString(R.string.cubee_aiball_app_send_msg_fail));
                    Logger.i("信息发送失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSpeakCallBack(String speakString) {
        if (!TextUtils.isEmpty(speakString)) {
            AppJumpUtil.sendPlainText(speakString, true);
        }
    }

    @Override
    public void onSuccess(String msg) {
        LiveBean liveBean = LiveDataSplit.getServerToLiveData(mContext, msg);
        // A result_code of 1111111111 is dropped and never reaches subclasses. A help packet with
        // a link also opens the web page before being passed on.
        if (liveBean != null && !(liveBean.result_code == 1111111111)) {
            liveBean.cacheTime = System.currentTimeMillis();

            if (4096 == liveBean.item_type &&
                    liveBean.data != null &&
                    liveBean.data instanceof HelpBean){
                HelpBean helpBean = (HelpBean) liveBean.data;
                if (!TextUtils.isEmpty(helpBean.link)){
                    WebViewActivity.show(mContext, helpBean.link,"帮助", true, true);
                }

            }
            onSuccess(liveBean, msg);
        }
    }

    protected abstract void onSuccess(LiveBean liveBean, String msg);

    protected abstract void onLinkMatch(LiveBean bean);

    /**
     * 成功建立链接
     */
    @Override
    public void onOpen() {
        // A count above zero means earlier errors occurred, so this open is a reconnect and gets a
        // success tip. The count is reset only after linkMatch is sent.
        if (connectCount > 0) {
            Message msg = mHandler.obtainMessage();
            msg.what = 10002;
            LiveBean liveBean = new LiveBean();
            liveBean.item_type = 2049;
            liveBean.data = StrUtil.getString(mContext, R.string.cubee_aiball_app_reconnect_success);
            msg.obj = liveBean;
            mHandler.sendMessage(msg);
        }
        linkMatch();
        connectCount = 0;
    }

    /**
     * open后立即发一个link_match
     */
    protected abstract void linkMatch();

    @Override
    public void onError(Exception ex) {
        //客户端WebSocket onError回调
        if (connectCount < 3) {
            Message msg = mHandler.obtainMessage();
            msg.what = 10002;
            LiveBean liveBean = new LiveBean();
            liveBean.item_type = 9094;
            liveBean.data = StrUtil.getString(mContext, connectCount == 0 ? R.string.cubee_aiball_app_error_one : R.string.cubee_aiball_app_error_two);
            connectCount++;
            msg.obj = liveBean;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 发送信息
     */
    public void onEvent(TreeMap<String, Object> treeMap) {
        // Sends posted while stopped are dropped, not queued.
        if (!isExite) {
            sendMsg(treeMap);
        }
    }

    @Override
    public abstract void setMatchInfo(int matchId, String matchAwayName, String matchHomeName, long startTime, String MathSsid);

    void clearMatchInfo() {
        PersonSharePreference.saveMatchId(mContext, 0);
        PersonSharePreference.saveMatchSsid(mContext, 0);
        PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME, "");
        PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME, "");
    }

    @Override
    public void onStart() {
        super.onStart();
        isExite = false;
        // Index 0 is treated as nothing to restore. An index past the current list size is
        // ignored.
        if (isExitePosition > 0 && isExitePosition < mLiveBeans.size()) {
            mView.scrollToPosition(isExitePosition);
            isExitePosition = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The heartbeat is restarted only when no reconnect is pending and the socket is neither
        // connected nor connecting.
        if (!WsClient.getInst(mContext).isShouldReConnect() && !WsClient.getInst(mContext).isConnect() && !WsClient.getInst(mContext).isConnecting()) {
            WsClient.getInst(mContext).startHeartHit();
        }
        WsClient.getInst(mContext).onResume();

    }


    @Override
    public void onStop() {
        super.onStop();
        isExite = true;
        isAddNewMsg = false;
    }

    @Override
    public void onDestory() {
        // Pending messages are cleared first so no queued insert touches the view during teardown.
        mHandler.removeCallbacksAndMessages(null);
        AudioRecordCallBack.getInst().removeObserverAction(mContext);
        WsClient.getInst(mContext.getApplicationContext()).onDestroy();
        // Pairs with the register call in the constructor.
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            DBManager.getInstance(mContext).onDestory();
        }
        clearMatchInfo();
        super.onDestory();
    }
}
