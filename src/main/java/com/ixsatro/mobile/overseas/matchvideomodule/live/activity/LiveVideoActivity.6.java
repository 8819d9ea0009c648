package com.ixsatro.mobile.overseas.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.overseas.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.overseas.SSApplication;
import com.ixsatro.mobile.overseas.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.overseas.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.overseas.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.overseas.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.overseas.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.overseas.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.overseas.utils.ShareUtils;
import com.ixsatro.mobile.overseas.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.overseas.view.LiveNarratorView;
import com.ixsatro.mobile.overseas.view.MarqueeView;
import com.ixsatro.mobile.overseas.widget.Toast;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener,  MatchLiveView,
        MarqueeView.RollFinishLinstener,
        LiveNarratorView.ClickNarratorListener, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener {
    private String match_state;

    private SameTimeGamesMessageEntity sameTimeMessage;

    /**
     * 当前显示的语言
     */
    private String currentLanguage;
    private String currentLine, currentRoom;
    private String nomalLanguage;
    private String nomalLine;
    private String nomalRoom;
    private String currentFormat = null;
    private String selectLanguage, selectLine;
    private String selectFormat = null;
    private boolean hasSameTimeGames = false;
    private String gamesCount = "";
    public boolean isVideoStart = false;
    private ImageButton num_img_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video;
    private TextView num_text_video_horizontal;
    private RelativeLayout imgLoading;
    private MatchLivePresenter matchLivePresenter;
    private CommonBaseInfoBean commonBaseInfo;
    private LivingOperatingInfo livingOperatingInfo;
    private List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarity;
    private OtherInfoBean otherInfo;
    private PayInfoBean payInfo;
    private ViewPager viewPager;
    private String qipuId;
    boolean isbuy = false;
    private SimpleDraweeView enter_chatball_img;
    String state = "1";
    String newState = "1";
    private final MyHandler handler = new MyHandler(this);

    /**
     * Returns the first config index whose flag for the current state is "1": state "0" checks
     * getState_0, state "1" checks getState_1. Any other state, a null config or no match gives 0.
     */
    private int getCurrentItem() {
        int position = 0;
        if (SSApplication.matchDataConfig != null) {
            for (int i = 0; i < SSApplication.matchDataConfig.size(); i++) {
                if ("0".equals(state)) {
                    if ("1".equals(SSApplication.matchDataConfig.get(i).getState_0())) {
                        position = i;
                        break;
                    }
                } else if ("1".equals(state)) {//赛中
                    if ("1".equals(SSApplication.matchDataConfig.get(i).getState_1())) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public void showLoading() {
        imgLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        imgLoading.setVisibility(View.GONE);
    }

    /**
     * 获取同时赛事
     */
    @Override
    public void showSameTimeGames(String json, String prompt, int count) {
        // A new entity is built on every call and is always handed to the player at the end, even
        // when the badge is not shown.
        sameTimeMessage = new SameTimeGamesMessageEntity();
        sameTimeMessage.setCount(count + "");
        sameTimeMessage.setJsonURL(json);
        sameTimeMessage.setPrompt("同期还有" + count + "场比赛正在直播");
        try {
            // The badge is shown only in portrait, with a non-zero count, no ad playing, not in
            // trial viewing, and with the formal stream playing.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && sameTimeMessage != null && !"0".equals(sameTimeMessage.getCount()) && !getGiraffePlayer().isPlayAd() && !isTrySee && getGiraffePlayer().isPlayFormalUrl()) {
                hasSameTimeGames = true;
                gamesCount = sameTimeMessage.getCount();
                // After the first qualifying call, later calls only refresh the count text. The
                // views are not made visible again and the delayed message is not re-sent.
                if (isVideoStart) {
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                } else {
                    isVideoStart = true;
                    num_img_video.setVisibility(View.VISIBLE);

                    num_img_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setVisibility(View.VISIBLE);
                    num_text_video_horizontal.setText(sameTimeMessage.getPrompt());
                    getSameTimeGamesLayoutParams(num_text_video_horizontal);
                    num_text_video.setText("同期" + sameTimeMessage.getCount() + "场");
                    // Schedules message 3000 to arrive after 3000 ms.
                    handler.sendEmptyMessageDelayed(3000, 3000);
                }
            }

        } catch (Exception e) {
        }
        getGiraffePlayer().setSwitchScrrenMessage(sameTimeMessage);
    }

    @Override
    public void showMultiDotList(AIEventEntity data) {
        // Multi-dot data is passed to the player only when the split flag is "1".
        if (TextUtils.equals(liveUrlEntity.getSplit(), "1")) {
            getGiraffePlayer().showAlEventData(data);
            if (data != null && data.getRetData() != null && data.getRetData().getSplitData() != null) {
                getGiraffePlayer().animateRight(data.getRetData().getSplitData());
            }
        }
    }

    @Override
    public void showOnUrlKeyFail(String msg) {
        // An empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, 1500).show();
        }
    }

    @Override
    public void setMtachData(String json, String trySseeJson) {

        // Skip parsing once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        try {
            // When json is empty, the fields from the previous call are kept and the rest of the
            // method works on them.
            if (!TextUtils.isEmpty(json)) {
                JSON.parseObject(json);
                NewMatchDetailEntity entity = JSONObject.parseObject(json, NewMatchDetailEntity.class);
                retData = entity.retData;
                if (retData != null) {
                    matchBaseInfo = retData.matchBaseInfo;
                    commonBaseInfo = retData.commonBaseInfo;
                    otherInfo = retData.otherInfo;
                    livingOperatingInfo = retData.livingOperatingInfo;
                    playInfo = retData.playInfo;
                    clarity = retData.clarity;
                    if (matchBaseInfo != null) {
                        match_state = matchBaseInfo.status;
                    }
                    if (commonBaseInfo != null)
                        payInfo = commonBaseInfo.getPayInfo();
                    if (playInfo != null) {
                        liveUrlEntity.setSplit(playInfo.split);
                        if (playInfo.getAnswerDrawInfo() != null) {
                            playInfo.getAnswerDrawInfo().isOpen();
                            setAnserViewVisible(playInfo.getAnswerDrawInfo().isOpen());
                        }
                    }
                }
            }
            JSONObject trySeeInfo = null;
            if (!TextUtils.isEmpty(trySseeJson)) {
                trySeeInfo = JSON.parseObject(trySseeJson);
            }

            JSONArray security = null;
            LiveUrlEntity.TrySeeInfo liveBean = null;
            if (trySeeInfo != null && trySeeInfo.getJSONObject("retData") != null) {
                // An empty "security" array leaves security null. In that case every format URL
                // below becomes "notplay".
                if (trySeeInfo.getJSONObject("retData").getJSONArray("security").size() != 0) {

                    security = trySeeInfo.getJSONObject("retData").getJSONArray("security");
                }
                if (trySeeInfo.getJSONObject("retData").getJSONObject("trySeeInfo") != null) {
                    liveBean = JSON.parseObject(trySeeInfo.getJSONObject("retData").getString("trySeeInfo"), LiveUrlEntity.TrySeeInfo.class);
                }
            }



            // Nothing below runs without match data. The login check after the try block is also
            // skipped by this return.
            if (retData == null) {
                return;
            }
            if (playInfo != null) {
                TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
            }
            liveUrlEntity.setMatchid(commonBaseInfo.getValue());
            liveUrlEntity.setNewMatchid(matchId);
            liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
            liveUrlEntity.setLeague_type(matchBaseInfo.leagueType);
            liveUrlEntity.setState(matchBaseInfo.status);
            liveUrlEntity.setNewState(matchBaseInfo.newState);
            liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
            liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
            liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
            liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
            liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
            liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
            liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
            liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
            liveUrlEntity.url = matchBaseInfo.url;

            liveUrlEntity.homeTeamBackground1 = matchBaseInfo.homeTeamBackground1;
            liveUrlEntity.homeTeamBackground2 = matchBaseInfo.homeTeamBackground2;
            liveUrlEntity.guestTeamBackground1 = matchBaseInfo.guestTeamBackground1;
            liveUrlEntity.guestTeamBackground2 = matchBaseInfo.guestTeamBackground2;
            liveUrlEntity.setShare(ShareUtils.buildShareEntity(otherInfo.getShareInfo()));

            // Barrage is forced off ("0") when there is play info but no chat id. Otherwise the
            // flag comes from barrageInfo.
            if (playInfo != null && TextUtils.isEmpty(playInfo.chartId)) {
                guid1 = "0";
            } else {
                guid1 = retData.barrageInfo.isOpen;
            }
            if (playInfo != null) {
                getGiraffePlayer().setChatId(playInfo.chartId);
                liveUrlEntity.setChatRoomId(playInfo.chartId);
                liveUrlEntity.pullCallInterval = playInfo.pullCallInterval;
            }
            liveUrlEntity.setGuid1(guid1);
            getGiraffePlayer().setGuid1(guid1);
            liveUrlEntity.setTimeStamp(Long.valueOf(matchBaseInfo.startTimeStamp));
            if (livingOperatingInfo != null) {
                liveUrlEntity.setAd1_display(org.apache.commons.lang3.StringUtils.defaultIfEmpty(livingOperatingInfo.ad1_display, ""));
                liveUrlEntity.setInteractionAdConfig_1(livingOperatingInfo.interactionAdConfig_1);
                liveUrlEntity.setInteractionAdConfig_2(livingOperatingInfo.interactionAdConfig_2);
                liveUrlEntity.setInteractionAdConfig_3(livingOperatingInfo.interactionAdConfig_3);
            }
            // Purchase, level and default language, format, key, line and room all come from the
            // trial response. Without it, those defaults stay as they were.
            if (trySeeInfo != null && trySeeInfo.getJSONObject("retData") != null) {
                retData.setBuy(trySeeInfo.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setBuy(trySeeInfo.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setUserLevel(trySeeInfo.getJSONObject("retData").getString("userLevel"));
                liveUrlEntity.setVipEndTime(trySeeInfo.getJSONObject("retData").getString("vipEndTime"));
                liveUrlEntity.setDefaultLanguage(trySeeInfo.getJSONObject("retData").getString("defaultLanguage"));
                liveUrlEntity.setDefaultFormat(trySeeInfo.getJSONObject("retData").getString("defaultFormat"));
                liveUrlEntity.setDefaultKey(trySeeInfo.getJSONObject("retData").getString("defaultKey"));
                liveUrlEntity.setDefaultLine(getDefaultLine(trySeeInfo.getJSONObject("retData").getString("defaultLine")));
                liveUrlEntity.setDefaultRoom(trySeeInfo.getJSONObject("retData").getString("defaultRoom"));
                liveUrlEntity.setDevice(trySeeInfo.getJSONObject("retData").getString("device"));
                liveUrlEntity.setUserLevel(trySeeInfo.getJSONObject("retData").getString("userLevel"));
                if (liveBean != null) {
                    liveUrlEntity.setTrySeeInfo(liveBean);
                }
            }

            state = matchBaseInfo.status;
            newState = matchBaseInfo.newState;

            isbuy = "true".equals(retData.getBuy());

            // An explicit selection wins over the server default. The current value is filled only
            // when nothing is playing yet, so an active choice is not replaced. Defaults apply
            // only when nothing was chosen before.
            if (!TextUtils.isEmpty(selectLanguage)) {
                if (TextUtils.isEmpty(currentLanguage)) {//当前播放语言为空
                    currentLanguage = selectLanguage;
                    nomalLanguage = selectLanguage;
                } else {
                    nomalLanguage = selectLanguage;
                }
            } else if (TextUtils.isEmpty(nomalLanguage)) {
                String defaultLanguage = liveUrlEntity.getDefaultLanguage();
                nomalLanguage = defaultLanguage;
                selectLanguage = defaultLanguage;
                currentLanguage = defaultLanguage;
            }

            if (!TextUtils.isEmpty(selectRoom)) {
                if (TextUtils.isEmpty(currentRoom)) {
                    currentRoom = selectRoom;
                    nomalRoom = selectRoom;
                } else {
                    nomalRoom = selectRoom;
                }
            } else if (TextUtils.isEmpty(nomalRoom)) {
                String defaultRoom = liveUrlEntity.getDefaultRoom();
                nomalRoom = defaultRoom;
                selectRoom = defaultRoom;
                currentRoom = defaultRoom;
            }


            if (!TextUtils.isEmpty(selectLine)) {
                if (TextUtils.isEmpty(currentLine)) {
                    currentLine = selectLine;
                    nomalLine = selectLine;
                } else {
                    nomalLine = selectLine;
                }
            } else if (TextUtils.isEmpty(nomalLine)) {
                String defaultLine = liveUrlEntity.getDefaultLine();
                nomalLine = defaultLine;
                selectLine = defaultLine;
                currentLine = defaultLine;
            }

            // Unlike language, room and line, currentFormat is set here only from the default,
            // never from selectFormat.
            if (!TextUtils.isEmpty(selectFormat)) {
                nomalFormat = selectFormat;
            } else if (TextUtils.isEmpty(nomalFormat)) {
                String defaultFormat = liveUrlEntity.getDefaultFormat();
                nomalFormat = defaultFormat;
                selectFormat = defaultFormat;
                currentFormat = defaultFormat;
            }


            // Builds language → room → line → format entries. Each matchRoomInfo entry gives one
            // language with exactly one room.
            List<LiveUrlEntity.LiveLanguage> liveLanguages = new ArrayList<>();
            if (retData != null && retData.matchRoomInfo != null) {
                for (int i = 0; i < retData.matchRoomInfo.size(); i++) {
                    MatchRoomInfo matchRoomInfo = retData.matchRoomInfo.get(i);
                    LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                    LiveUrlEntity.LiveRoom liveRoom = new LiveUrlEntity.LiveRoom();
                    String language = retData.matchRoomInfo.get(i).language;
                    liveLanguage.setTitle(retData.matchRoomInfo.get(i).title);
                    liveLanguage.setLanguagename(language);
                    liveLanguage.setMatchRoomPayType(retData.matchRoomInfo.get(i).matchRoomPayType);
                    List<LiveUrlEntity.LiveRoom> liveRooms = new ArrayList<>();
                    String room = matchRoomInfo.room;
                    int live_line_num = matchRoomInfo.lineInfos.size();
                    String iqyCid = matchRoomInfo.qipuId;
                    String narrator1Name = matchRoomInfo.narrator1Name;
                    String narrator2Name = matchRoomInfo.narrator2Name;
                    String narrator3Name = matchRoomInfo.narrator3Name;
                    // 解说员名字用 & 连接
                    StringBuilder commentary = new StringBuilder();
                    if (!TextUtils.isEmpty(narrator1Name)) {
                        commentary.append(narrator1Name);
                        commentary.append("&");
                    }
                    if (!TextUtils.isEmpty(narrator2Name)) {
                        commentary.append(narrator2Name);
                        commentary.append("&");
                    }
                    if (!TextUtils.isEmpty(narrator3Name)) {
                        commentary.append(narrator3Name);
                        commentary.append("&");
                    }
                    String commentarys = null;
                    if (!TextUtils.isEmpty(commentary.toString()))
                        commentarys = commentary.deleteCharAt(commentary.length() - 1).toString();
                    List<LiveUrlEntity.LiveRoomLine> liveRoomLines = new ArrayList<>();

                    for (int k = 0; k < live_line_num; k++) {
                        JSONObject line = JSON.parseObject(matchRoomInfo.lineInfos.get(k));
                        LiveUrlEntity.LiveRoomLine liveRoomLine = new LiveUrlEntity.LiveRoomLine();
                        List<LiveUrlEntity.LineFromat> lineFormats = new ArrayList<>();
                        String linename = (String) line.get("line_name");
                        String linetitle = (String) line.get("ine_name_ch");
                        // Each clarity entry is a candidate format for this line. It is listed
                        // only if the line JSON has the key "<linename>_<format>".
                        for (int f = 0; f < clarity.size(); f++) {
                            int fromate = Integer.valueOf(clarity.get(f).format);
                            String bid = clarity.get(f).bid;
                            String url = "notplay";
                            if (security != null) {
                                // Every security entry for this room overwrites url, so the last
                                // matching entry wins. Rooms with no entry keep "notplay".
                                for (int l = 0; l < security.size(); l++) {
                                    if (TextUtils.equals(room, security.getJSONObject(l).getString("room"))) {
                                        int maxfrom = Integer.valueOf(security.getJSONObject(l).getString("canSee"));
                                        liveRoom.setDefaultLine(getDefaultLine(security.getJSONObject(l).getString("defalut")));
                                        liveRoom.setCanShow("true");
                                        // Formats above the room's "canSee" value are listed but
                                        // marked "notplay".
                                        if (fromate <= maxfrom) {
                                            // 播放地址拼接鉴权参数
                                            String lineformat_string = line.getString(linename + "_" + fromate);
                                            String tokenString = security.getJSONObject(l).getString(linename + "_" + fromate);
                                            // With no base URL the token alone is used. Otherwise
                                            // the token is appended with "&" or "?". Example:
                                            // "path?t=1" + "s=2" gives "path?t=1&s=2", and "path"
                                            // + "s=2" gives "path?s=2".
                                            if (TextUtils.isEmpty(lineformat_string)) {
                                                url = tokenString;
                                            } else if (lineformat_string.contains("?")) {
                                                url = lineformat_string + "&" + tokenString;
                                            } else {
                                                url = lineformat_string + "?" + tokenString;
                                            }
                                        } else {
                                            url = "notplay";
                                        }
                                    }
                                }
                            }else {
                                url="notplay";
                            }
                            if (line.containsKey(linename + "_" + fromate)) {
                                LiveUrlEntity.LineFromat lineFormat = new LiveUrlEntity.LineFromat();
                                lineFormat.setLine_fromat(linename);
                                lineFormat.setFromate(fromate + "");
                                lineFormat.setBid(bid);
                                lineFormat.setUrl(url);
                                lineFormat.setTitle(clarity.get(f).title);
                                lineFormats.add(lineFormat);
                            }
                            liveRoomLine.setLiveLine(lineFormats);
                        }
                        liveRoomLine.setLinename(linename);
                        liveRoomLine.setLineTitle(linetitle);
                        liveRoomLines.add(liveRoomLine);
                        liveRoom.setLiveRoomLines(liveRoomLines);
                    }


                    liveRoom.setCommentary(commentarys);
                    liveRoom.setIqy_cid(iqyCid);
                    liveRoom.setRoomname(room);
                    liveRooms.add(liveRoom);
                    liveLanguage.setLiveRooms(liveRooms);
                    liveLanguages.add(liveLanguage);
                    liveUrlEntity.setLanguageList(liveLanguages);
                }
            }
            qipuId = matchBaseInfo.qipuid;
            // Ads are planned only when the preference value is exactly "1".
            if (("1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.INIT_AIQIYI_AD_SDK)))) {
                needPlayAdv = true;
            } else {
                needPlayAdv = false;
            }
            // Message 1 is sent once the URL entity is filled in.
            handler.sendEmptyMessage(1);

            // The chat ball shows only when ad2_display is "1". Pages 3 and 4 of the pager leave
            // its visibility unchanged.
            if (livingOperatingInfo != null && "1".equals(livingOperatingInfo.ad2_display)) {//有广告直接展示广告
                if (livingOperatingInfo.interactionAdConfig_2 != null) {
                    if ("interaction".equals(livingOperatingInfo.interactionAdConfig_2.type)) {
                        // For the "interaction" type, the chat ball also needs the global
                        // preference set to "1" and the match status "1". Otherwise it is hidden
                        // and the method returns, skipping the icon load, the same-time-games and
                        // multi-dot fetches, and the login check.
                        if (!"1".equals(SSPreference.getInstance().getString(SSPreference.PrefID.CHAT_BALL_DISPLAY))//全局展示
                                || !"1".equals(matchBaseInfo.status)
                        ) {//是否赛中
                            enter_chatball_img.setVisibility(View.GONE);
                            return;
                        }

                        if (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 4) {
                        } else {
                            enter_chatball_img.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 4) {
                        } else {
                            enter_chatball_img.setVisibility(View.VISIBLE);
                        }
                    }
                    // The icon loads only when a non-empty URL is given. Animated images play
                    // automatically.
                    if (!TextUtils.isEmpty(livingOperatingInfo.interactionAdConfig_2.icon)) {
                        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(livingOperatingInfo.interactionAdConfig_2.icon)) // 设置 url
                                .setAutoPlayAnimations(true)  // 自动播放动画
                                .build();
                        enter_chatball_img.setController(draweeController);  // 把 controller 给 drawee
                    }
                } else {
                    if (viewPager.getCurrentItem() == 3 || viewPager.getCurrentItem() == 4) {
                    } else {
                        enter_chatball_img.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                enter_chatball_img.setVisibility(View.GONE);
            }

            // Same-time games and multi-dot data are fetched only while the state is "1".
            if ("1".equals(state)) {
                matchLivePresenter.getSameTimeGames(matchId);
                matchLivePresenter.getMultiDotList(matchId);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // Logged-in users get the team validation. Others go straight to the unselected-team path.
        if (SSPreference.getInstance().isLogin()) {
            if (matchLivePresenter != null) {
                matchLivePresenter.valadateSelectTeam(matchId, matchBaseInfo);
            }
        } else {
            onUnSelectTeam();
        }
    }

    /**
     * Keeps the first two "_"-separated parts, so "x_y_z" gives "x_y". Empty input gives "". A
     * non-empty value must contain at least one "_".
     */
    private String getDefaultLine(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String[] str = s.split("_");
        return str[0] + "_" + str[1];
    }

    /**
     * DLNA playback goes to the cast device. Local playback starts without a pre-roll ad because
     * needPlayAdv is cleared first.
     */
    private void setPlayerUrl() {
        try {
            if (isDlna) {
                handleDlna(true);
            } else {
                needPlayAdv = false;
                preparePlay();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadLiveAd() {
        matchLivePresenter.loadLiveAd(matchId, "0");
    }
}
