package com.braravex.deepcube.live.constract;

import android.content.Context;
import android.os.Message;

import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.live.bean.LinkMatchBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.ws.WsClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Presenter of the assistant in a match: connects when created, links the followed match when
 * the socket opens (link_match, code 2188), keeps the match's feed in the local cache and shows
 * the cached feed again when the match is set.
 */
public class AiBallLivePresenterImpl extends AiBallPresenterImpl {
    /** link_match: the request sent on open, and its answer */
    static final int CODE_LINK_MATCH = 2188;
    /** the link answer's cards: the guide with suggested questions, and the tip */
    static final int ITEM_LINK_GUIDE = 9098;
    static final int ITEM_LINK_TIP = 9099;

    /** item types whose entries are kept in the cache (feed content, not notices or markers) */
    private static final Set<Integer> CACHED_TYPES = new HashSet<>(Arrays.asList(
            2048, 2049, 2049002, 2050, 2051, 2052, 2053, 2054, 2055, 2056, 2056002, 2056003, 2059,
            2070, 2170, 2180, 2186, 2187, 2190, 2511, 3001, 4096, 20540000));

    protected int mMatchId;
    protected int mSsid;
    protected String mHomeName;
    protected String mAwayName;
    protected long mStartTime;

    public AiBallLivePresenterImpl(AiBallConstract.IAiBallView view, Context context) {
        super(view, context);
        init();
    }

    /**
     * MathSsid is the match's ssid; when it is not a number the match id serves. A new match
     * brings back its cached feed; an open socket is linked to it at once.
     */
    @Override
    public void setMatchInfo(int matchId, String matchAwayName, String matchHomeName, long startTime, String MathSsid) {
        int ssid = matchId;
        try {
            ssid = Integer.parseInt(MathSsid.trim());
        } catch (Exception e) {
            // not a number: keep the match id
        }
        boolean changed = ssid != mSsid;
        mMatchId = matchId;
        mSsid = ssid;
        mHomeName = matchHomeName == null ? "" : matchHomeName;
        mAwayName = matchAwayName == null ? "" : matchAwayName;
        mStartTime = startTime;
        PersonSharePreference.saveMatchId(mContext, matchId);
        PersonSharePreference.saveMatchSsid(mContext, ssid);
        PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME, mHomeName);
        PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME, mAwayName);
        if (changed) {
            restoreCache();
        }
        if (WsClient.getInst(mContext).isConnect()) {
            linkMatch();
        }
    }

    /**
     * Puts the cached feed of the match at the head of the list (message 9090).
     */
    private void restoreCache() {
        List<LiveBean> cached = LiveDataSplit.getMatchData(mContext, mSsid);
        if (!cached.isEmpty()) {
            Message msg = mHandler.obtainMessage();
            msg.what = 9090;
            msg.obj = cached;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void linkMatch() {
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("match_id", mMatchId);
        param.put("ssid", mSsid);
        param.put("home_name", mHomeName == null ? "" : mHomeName);
        param.put("away_name", mAwayName == null ? "" : mAwayName);
        param.put("start_time", mStartTime);
        TreeMap<String, Object> message = new TreeMap<>();
        message.put("code", CODE_LINK_MATCH);
        message.put("param", param);
        WsClient.getInst(mContext).sendMessage(message, null);
    }

    @Override
    protected void onSuccess(LiveBean liveBean, String msg) {
        cache(liveBean);
        jsonToBean(liveBean);
    }

    /**
     * Keeps the packet's feed entries under the followed match: the single events of a 2048, the
     * line-ups of a 2057, the entries of a 2000, or the entry itself.
     */
    private void cache(LiveBean liveBean) {
        List<LiveBean> entries = new ArrayList<>();
        switch (liveBean.result_code) {
            case 2048:
                entries.addAll(LiveDataSplit.getEventBeans(liveBean));
                break;
            case 2057:
                entries.addAll(LiveDataSplit.getMatchFormation(liveBean));
                break;
            case 2000:
                if (liveBean.data instanceof List) {
                    for (Object o : (List<?>) liveBean.data) {
                        if (o instanceof LiveBean) {
                            entries.add((LiveBean) o);
                        }
                    }
                }
                break;
            default:
                entries.add(liveBean);
                break;
        }
        DBManager db = DBManager.getInstance(mContext);
        for (LiveBean entry : entries) {
            if (CACHED_TYPES.contains(entry.item_type) && !(entry.data instanceof List && entry.item_type == 2048)) {
                if (entry.cacheTime == 0) {
                    entry.cacheTime = liveBean.cacheTime;
                }
                db.insertMatchMsg(mSsid, entry.cacheTime, entry.item_type, LiveDataSplit.toJson(entry));
            }
        }
    }

    /**
     * The link answer names the match followed now and brings its guide (9098) and tip (9099)
     * cards.
     */
    @Override
    protected void onLinkMatch(LiveBean bean) {
        if (!(bean.data instanceof LinkMatchBean)) {
            return;
        }
        LinkMatchBean link = (LinkMatchBean) bean.data;
        if (link.matchInfo != null) {
            if (link.matchInfo.home_name != null) {
                PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME, link.matchInfo.home_name);
            }
            if (link.matchInfo.away_name != null) {
                PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME, link.matchInfo.away_name);
            }
        }
        if (link.guide != null) {
            mView.notifyItemInserted(card(bean, ITEM_LINK_GUIDE, link), true);
        }
        if (link.tip != null) {
            mView.notifyItemInserted(card(bean, ITEM_LINK_TIP, link), true);
        }
        mView.onMatchLinkSuccess(link.state, isPlayerAdd());
    }

    /**
     * Whether the hosting view plays videos itself.
     */
    protected boolean isPlayerAdd() {
        return false;
    }

    private static LiveBean card(LiveBean from, int itemType, LinkMatchBean data) {
        LiveBean bean = new LiveBean();
        bean.result_code = from.result_code;
        bean.code = from.code;
        bean.seq = from.seq;
        bean.ssid = from.ssid;
        bean.time = from.time;
        bean.cacheTime = from.cacheTime;
        bean.item_type = itemType;
        bean.data = data;
        return bean;
    }
}
