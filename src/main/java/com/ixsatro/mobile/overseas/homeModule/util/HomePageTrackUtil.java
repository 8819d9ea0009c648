/*
 * Builds tracking event strings for the home screen and hands them to the RSDataPost singleton.
 * Click methods, the banner show method and the page stay methods each post one query-style string
 * with addEvent. newsFeedShow, newsFeedGamesShow and homeReGamesShow instead return their string,
 * so callers can gather many into a JSONArray and send them with one addEventMulti call.
 * uploadFeedData and uploadHomeChildFeedData walk the visible positions of a RecyclerView and read
 * content ids from the bound view holders to build those batches. uploadFeedData also routes
 * banner rows to uploadTopBannerData and uploadGameShowData. The class has no fields, and every
 * method is static and works from its arguments alone.
 */
package com.ixsatro.mobile.overseas.homeModule.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.data.CommonBaseInfoData;
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.mobile.overseas.homeModule.adapter.BannerImageTitleAdapter;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeContentAdapter;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeGamesContentAdapter;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeHotGamesAdapter;
import com.ixsatro.mobile.overseas.homeModule.holder.GamesBigPicHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeHotGamesBannerHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeTopBannerHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.NewsBigPicOnlyTimeHolder;
import com.ixsatro.mobile.overseas.homeModule.holder.NewsRightPicHolder;

import java.util.List;

import org.json.JSONArray;

/**
 * No setup call is needed before any method, because nothing is stored between calls.
 */
public class HomePageTrackUtil {

    /**
     * Sends act 3022 with block button and page home; rseat goes into the string as is, with no
     * escaping, and Java concatenation turns a null rseat into the text null.
     */
    public static void homeTopTabClick(String rseat) {
        RSDataPost.shared().addEvent("&act=3022&block=button&rseat=" + rseat + "&page=home");
    }

    /**
     * 列表信息流点击
     * @param mainChild：type为4或5时作为chid
     * @param chid：type为1时作为chid
     * @param type
     * @param rseat
     * @param contentType
     * @param contentId
     */
    public static void newsFeedClick(String mainChild,String chid, int type, int rseat, String contentType, String contentId) {
        // Keys such as s2, s3, bkid, aid, resid, origin and abtest are written with empty values;
        // only cttp, chid, rseat and cont take data from the arguments.
        StringBuilder stringBuilderEvent = new StringBuilder();
        // 3030 is the act shared by the feed, banner and game click methods in this class;
        // newsFeedShow sends the same fields under 2011.
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=2");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&aid=");
        stringBuilderEvent.append("&resid=");
        stringBuilderEvent.append("&origin=");
        stringBuilderEvent.append("&abtest=");
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=feed");
        // The chid source depends on type: 1 takes chid, 4 and 5 take mainChild, and any other
        // type writes no chid field at all. For example, type 4 with mainChild "a" appends &chid=a
        // and ignores chid.
        if(type==1) {
            stringBuilderEvent.append("&chid=").append(chid);
        }else if(type==4){
            stringBuilderEvent.append("&chid=").append(mainChild);
        }else if(type==5){
            stringBuilderEvent.append("&chid=").append(mainChild);
        }
        // rseat is an int and appears as its decimal value; StringBuilder writes a null
        // contentType or contentId as the text null.
        stringBuilderEvent.append("&rseat=").append(rseat);
        stringBuilderEvent.append("&cont=").append(contentId);
        // Posts a single event right away, where newsFeedShow returns its string for batching.
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 列表信息流展示
     * @param mainChild：type为4或5时作为chid
     * @param chid：type为1时作为chid
     * @param type
     * @param rseat
     * @param contentType
     * @param contentId
     */
    public static String newsFeedShow(String mainChild,String chid,int type, int rseat, String contentType, String contentId) {
        // Uses the same fields and chid rule as newsFeedClick, but under act 2011, and returns the
        // string instead of posting it. uploadFeedData puts each result into a JSONArray and sends
        // the whole visible range together.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=2011");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=2");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&aid=");
        stringBuilderEvent.append("&resid=");
        stringBuilderEvent.append("&origin=");
        stringBuilderEvent.append("&abtest=");
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=feed");
        if(type==1) {
            stringBuilderEvent.append("&chid=").append(chid);
        }else if(type==4){
            stringBuilderEvent.append("&chid=").append(mainChild);
        }else if(type==5){
            stringBuilderEvent.append("&chid=").append(mainChild);
        }
        stringBuilderEvent.append("&rseat=").append(rseat);
        stringBuilderEvent.append("&cont=").append(contentId);
        return stringBuilderEvent.toString();
    }

    /**
     * 点击资讯推荐赛事
     * @param chid
     * @param contentType
     * @param contentId
     */
    public static void newsFeedGamesClick(String chid, String contentType, String contentId) {
        // chid is written directly with no type switch, block is stream, rseat is fixed to info,
        // and cont sits before aid rather than at the end.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=2");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&aid=");
        stringBuilderEvent.append("&resid=");
        stringBuilderEvent.append("&origin=");
        stringBuilderEvent.append("&abtest=");
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=stream");
        stringBuilderEvent.append("&rseat=info");
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 资讯推荐赛事卡片展示
     * @param chid
     * @param contentType
     * @param contentId
     */
    public static String newsFeedGamesShow(String chid, String contentType, String contentId) {
        // Returned, not posted; uploadHomeChildFeedData gathers one of these per visible position
        // and sends them in one batch.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=2011");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=2");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&aid=");
        stringBuilderEvent.append("&resid=");
        stringBuilderEvent.append("&origin=");
        stringBuilderEvent.append("&abtest=");
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=stream");
        stringBuilderEvent.append("&rseat=info");
        return stringBuilderEvent.toString();
    }

    /**
     * 资讯推荐赛事封面点击
     * @param chid
     * @param contentType
     * @param contentId
     */
    public static void newsFeedGamesCoverClick(String chid, String contentType, String contentId) {
        // Builds the same string as newsFeedGamesClick, with the same act, block and rseat values.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=2");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&aid=");
        stringBuilderEvent.append("&resid=");
        stringBuilderEvent.append("&origin=");
        stringBuilderEvent.append("&abtest=");
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=stream");
        stringBuilderEvent.append("&rseat=info");
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 资讯推荐赛事封面分享
     * @param chid
     * @param contentType
     * @param contentId
     */
    public static void newsFeedGamesShareClick(String chid, String contentType, String contentId) {
        // Differs from newsFeedGamesClick only in rseat=share and the atype=6 field appended last.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=2");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&aid=");
        stringBuilderEvent.append("&resid=");
        stringBuilderEvent.append("&origin=");
        stringBuilderEvent.append("&abtest=");
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=stream");
        stringBuilderEvent.append("&rseat=share");
        stringBuilderEvent.append("&atype=6");
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 首页顶部banner点击
     * @param chId
     * @param rseat：投放位置
     * @param jumpUrl
     * @param cont
     * @param isAd：是否为广告
     */
    public static void homeTopBannerClick(String chId, int rseat, String jumpUrl, String cont, boolean isAd) {
        // Unlike the feed events, this event has no bkid, bty or cttp fields, but it carries
        // jumpurl and isad.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chId);
        stringBuilderEvent.append("&cont=").append(cont);
        stringBuilderEvent.append("&jumpurl=").append(jumpUrl);
        // isad is written as 1 or 0, not as true or false.
        stringBuilderEvent.append("&isad=");
        if (isAd) {
            stringBuilderEvent.append("1");
        } else {
            stringBuilderEvent.append("0");
        }
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=banner");
        // rseat is the placement passed in; uploadTopBannerData passes the RecyclerView position
        // of the banner row here.
        stringBuilderEvent.append("&rseat=").append(rseat);
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 首页顶部banner展示
     * @param chId
     * @param rseat：投放位置
     * @param jumpUrl
     * @param cont
     * @param isAd：是否为广告
     */
    public static void homeTopBannerShow(String chId, int rseat, String jumpUrl, String cont, boolean isAd) {
        // Posts at once even though it is a show event, so banner show events from uploadFeedData
        // do not go into that method's JSONArray batch.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=2011");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chId);
        stringBuilderEvent.append("&cont=").append(cont);
        stringBuilderEvent.append("&jumpurl=").append(jumpUrl);
        stringBuilderEvent.append("&isad=");
        if (isAd) {
            stringBuilderEvent.append("1");
        } else {
            stringBuilderEvent.append("0");
        }
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=banner");
        stringBuilderEvent.append("&rseat=").append(rseat);
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 首页热门赛事点击
     * @param chid
     * @param contentType
     * @param contentId
     * @param rseat
     */
    public static void homeReGamesClick(String chid, String contentType, String contentId, int rseat) {
        // The game events use bty 1 with block schedule_bisai, where the feed events use bty 2.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=1");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=schedule_bisai");
        stringBuilderEvent.append("&rseat=").append(rseat);
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 首页热门赛事展示
     * @param chid
     * @param contentType
     * @param contentId
     * @param rseat
     */
    public static String homeReGamesShow(String chid, String contentType, String contentId, int rseat) {
        // Returned for batching; uploadGameShowData builds one per entry of a hot-games page and
        // posts them together.
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=2011");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=1");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=schedule_bisai");
        stringBuilderEvent.append("&rseat=").append(rseat);
        return stringBuilderEvent.toString();
    }

    /**
     * 首页热门赛事标签click
     * @param chid
     * @param contentType
     * @param contentId
     * @param rseat：标签类型 1-7
     */
    public static void homeReGamesLabelClick(String chid, String contentType, String contentId, int rseat) {
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=1");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=schedule_button");
        // Codes 1 to 7 map to fixed names, so rseat 3 gives &rseat=saikuang. Any other value
        // leaves the field empty, ending the string with &rseat= and nothing after it.
        stringBuilderEvent.append("&rseat=");
        if (rseat == 1) {
            stringBuilderEvent.append("jijin");// 集锦
        } else if (rseat == 2) {
            stringBuilderEvent.append("huikan");// 回看
        } else if (rseat == 3) {
            stringBuilderEvent.append("saikuang");//赛况
        } else if (rseat == 4) {
            stringBuilderEvent.append("qingbao");//情报
        } else if (rseat == 5) {
            stringBuilderEvent.append("zhishu");//指数
        } else if (rseat == 6) {
            stringBuilderEvent.append("zhenrong");//阵容
        } else if (rseat == 7) {
            stringBuilderEvent.append("yueyu");
        }

        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 用户收藏赛事
     * @param chid
     * @param contentType
     * @param contentId
     * @param isCollect
     */
    public static void homeReGamesCollectionClick(String chid, String contentType, String contentId, boolean isCollect) {
        StringBuilder stringBuilderEvent = new StringBuilder();
        stringBuilderEvent.append("&act=3030");
        stringBuilderEvent.append("&s2=");
        stringBuilderEvent.append("&s3=");
        stringBuilderEvent.append("&chid=").append(chid);
        stringBuilderEvent.append("&bkid=");
        stringBuilderEvent.append("&bty=1");
        stringBuilderEvent.append("&cttp=").append(contentType);
        stringBuilderEvent.append("&cont=").append(contentId);
        stringBuilderEvent.append("&page=home");
        stringBuilderEvent.append("&block=schedule_yuyue");
        // isCollect true gives rseat 1 and false gives rseat 0, under block schedule_yuyue.
        if (isCollect) {
            stringBuilderEvent.append("&rseat=1");
        } else {
            stringBuilderEvent.append("&rseat=0");
        }
        RSDataPost.shared().addEvent(stringBuilderEvent.toString());
    }

    /**
     * 用户停留在首页
     * @param chid
     * @param pageId
     */
    public static void homePageShow(String chid, String pageId) {
        // page comes from pageId here, not the fixed home used elsewhere. homePageDestroy sends
        // the same fields under act 1010 where this method sends 2010.
        RSDataPost.shared().addEvent("&act=2010&s2=&s3=&chid=" + chid + "&bkid=&bty=2&cttp=&cont=&page=" + pageId);
    }

    /**
     * 用户离开首页
     * @param chid
     * @param pageId
     */
    public static void homePageDestroy(String chid, String pageId) {
        RSDataPost.shared().addEvent("&act=1010&s2=&s3=&chid=" + chid + "&bkid=&bty=2&cttp=&cont=&page=" + pageId);
    }

    /**
     * 上报展示数据
     * @param mRecyclerView
     * @param mainChild
     * @param chid
     * @param type
     */
    public static void uploadFeedData(RecyclerView mRecyclerView, String mainChild, String chid, int type) {
        // Any exception, including a ClassCastException when the layout manager is not a
        // LinearLayoutManager or the adapter is not a HomeContentAdapter, is caught and printed.
        // In that case the feed batch built so far is not sent, but banner events already posted
        // stay posted.
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                // Both calls return -1 (RecyclerView.NO_POSITION) when nothing is laid out; the
                // loop then runs once with i = -1, which the index check below skips.
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Collects feed show events for the visible range so they go out in one
                // addEventMulti call; banner rows post through their own helpers instead.
                JSONArray logCollection = new JSONArray();
                HomeContentAdapter homeNewsAdapter = (HomeContentAdapter) mRecyclerView.getAdapter();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // The count check skips any position at or beyond the adapter's current item
                    // count, so getItemViewType is only called on valid indexes.
                    if (homeNewsAdapter != null && i >= 0 && i < homeNewsAdapter.getItemCount()) {
                        int type0 = homeNewsAdapter.getItemViewType(i);
                        // Can be null for a position with no bound holder. A feed row is then
                        // still logged, with null content fields, while a banner row adds nothing.
                        RecyclerView.ViewHolder  holder = mRecyclerView.findViewHolderForLayoutPosition(i);
                        // Types 10003 and 10004 are read through the two news holders, 10001
                        // through HomeTopBannerHolder and 10002 through HomeHotGamesBannerHolder;
                        // any other type logs nothing.
                        if (10003 == type0 || 10004 == type0) {
                            String contentType = null;
                            String contentId = null;
                            // 从第三个位置起，上报位置减一
                            int rseat = i;
                            // Example: positions 0, 1, 2 and 3 report rseat 0, 1, 1 and 2, so
                            // positions 1 and 2 carry the same seat.
                            if(i>=2){
                                rseat = i-1;
                            }
                            if (holder instanceof NewsBigPicOnlyTimeHolder) {
                                contentId = ((NewsBigPicOnlyTimeHolder) holder).getContentId();
                                contentType = ((NewsBigPicOnlyTimeHolder) holder).getContentType();
                            } else if (holder instanceof NewsRightPicHolder) {
                                contentId = ((NewsRightPicHolder) holder).getContentId();
                                contentType = ((NewsRightPicHolder) holder).getContentType();
                            }
                            // type is passed through and picks the chid source by the rule in
                            // newsFeedShow.
                            logCollection.put(newsFeedShow(mainChild,chid,type, rseat, contentType, contentId));
                        }else if (10001 == type0) {
                            if (holder instanceof HomeTopBannerHolder){
                                int bannerSize = ((HomeTopBannerHolder) holder).getBannerItemCount();
                                int currentItem = ((HomeTopBannerHolder) holder).getCurrentItem();
                                // Only a banner whose item count is exactly 1 is reported; any
                                // other count adds nothing for this row.
                                if (bannerSize == 1){
                                    BannerImageTitleAdapter bannerImageTitleAdapter = ((HomeTopBannerHolder) holder).getBannerImageTitleAdapter();
                                    if (bannerImageTitleAdapter != null){
                                        // A currentItem above 0 is lowered by one before the
                                        // lookup, and 0 stays 0. For example, currentItem 2 reads
                                        // getRealData(1).
                                        if (currentItem > 0){
                                            currentItem = currentItem -1;
                                        }
                                        // Passes the RecyclerView position i as the banner rseat;
                                        // this event is posted at once and never enters
                                        // logCollection.
                                        uploadTopBannerData(i,bannerImageTitleAdapter.getRealData(currentItem),chid);
                                    }
                                }
                            }
                        }
                        else if (10002 == type0) {
                            if (holder instanceof HomeHotGamesBannerHolder){
                                int bannerSize = ((HomeHotGamesBannerHolder) holder).getBannerItemCount();
                                //默认只有一个的时候 会展示
                                if (bannerSize == 1){
                                    HomeHotGamesAdapter bannerImageTitleAdapter = ((HomeHotGamesBannerHolder) holder).getBannerImageTitleAdapter();
                                    if (bannerImageTitleAdapter != null){
                                        // Lowered the same way as the top banner: currentItem 1
                                        // becomes 0, and 0 stays 0.
                                        int currentItem = ((HomeHotGamesBannerHolder) holder).getCurrentItem();
                                        if (currentItem > 0){
                                            currentItem = currentItem -1;
                                        }
                                        // This line lowers the size. Changing it shifts every
                                        // rseat that uploadGameShowData reports.
                                        bannerSize = bannerSize - 1;
                                        // bannerSize is 1 on this path and has been lowered to 0,
                                        // so bSize arrives as 0. Entry k of the page then gets
                                        // rseat currentItem + k. For example, currentItem 0 gives
                                        // 0, 1, 2 for three entries.
                                        uploadGameShowData(currentItem,bannerSize,bannerImageTitleAdapter.getRealData(currentItem),chid);
                                    }
                                }
                            }
                        }
                    }
                }

                // The call is skipped when no feed row qualified, so this method never sends an
                // empty array.
                if (logCollection.length() > 0) {
                    RSDataPost.shared().addEventMulti(logCollection);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one banner show event. cont comes from the common info value and jumpurl from the
     * jump info's Android URI, and each stays null when its parent object is missing. A null
     * contentListData still posts an event with null jumpurl and cont, and isAd is always false
     * from here.
     */
    public static void uploadTopBannerData(int i,ContentListData contentListData,String chId) {
        String value = null;
        if (contentListData != null){
            CommonBaseInfoData commonBaseInfo = contentListData.getCommonBaseInfo();
            if (commonBaseInfo != null){
                value = commonBaseInfo.getValue();
            }
            String jumpUrl = null;
            JumpInfoData jumpInfo = contentListData.getJumpInfo();
            if (jumpInfo != null){
                jumpUrl = jumpInfo.getSportsAndroidUri();
            }
            HomePageTrackUtil.homeTopBannerShow(chId,i, jumpUrl, value, false);
        }else {
            HomePageTrackUtil.homeTopBannerShow(chId,i, null, null, false);
        }
    }

    /**
     * Posts one batch with a game show event for each non-null entry, using rseat currentItem +
     * bSize + i. A null entry is skipped but i still advances, so currentItem 1, bSize 0 and
     * entries a, null, c give rseats 1 and 3. A null or empty list posts nothing.
     */
    public static void uploadGameShowData(int currentItem,int bSize,List<ContentListData> mgameHotList,String chId){
        JSONArray logCollection = new JSONArray();
        if (mgameHotList != null){
            for (int i = 0; i < mgameHotList.size(); i++) {
                ContentListData contentListData = mgameHotList.get(i);
                if (contentListData != null){
                    CommonBaseInfoData commonBaseInfo = contentListData.getCommonBaseInfo();
                    // type and matcId start as empty strings and keep that value when
                    // commonBaseInfo or matchBaseInfo is missing.
                    String type = "";
                    if (commonBaseInfo != null){
                        type = commonBaseInfo.getType();
                    }
                    String matcId = "";
                    MatchBaseInfoData matchBaseInfo = contentListData.getMatchBaseInfo();
                    if (matchBaseInfo != null){
                        matcId = matchBaseInfo.getMatchId();
                    }
                    logCollection.put(homeReGamesShow(chId, type, matcId, currentItem + bSize + i));
                }
            }
        }
        if (logCollection.length() > 0) {
            RSDataPost.shared().addEventMulti(logCollection);
        }
    }

    /**
     * feeds titles(资讯推荐列表)展示
     * @param mRecyclerView
     * @param chid
     */
    public static void uploadHomeChildFeedData(RecyclerView mRecyclerView,String chid) {
        // Works like uploadFeedData but casts the adapter to HomeGamesContentAdapter. Failed casts
        // and other exceptions are caught and printed, and nothing is sent in that case.
        try {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                JSONArray logCollection = new JSONArray();
                HomeGamesContentAdapter newsAdapter = (HomeGamesContentAdapter) mRecyclerView.getAdapter();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // The i >= 0 test also skips the -1 that both find calls return when nothing
                    // is laid out.
                    if (newsAdapter != null && i >= 0 && i < newsAdapter.getItemCount()) {
                        RecyclerView.ViewHolder  holder = mRecyclerView.findViewHolderForLayoutPosition(i);
                        String contentType = null;
                        String contentId = null;
                        // Every in-range position is logged whatever its view type. A holder that
                        // is null, or is not a GamesBigPicHolder, gives null content fields.
                        if (holder instanceof GamesBigPicHolder) {
                            contentId = ((GamesBigPicHolder) holder).getContentId();
                            contentType = ((GamesBigPicHolder) holder).getContentType();
                        }
                        logCollection.put(newsFeedGamesShow(chid, contentType, contentId));
                    }
                }
                // Called without a length check, so addEventMulti receives the array even when no
                // position was in range.
                RSDataPost.shared().addEventMulti(logCollection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
