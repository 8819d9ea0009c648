/*
 * Static helpers that read and update the block list held by HomeContentAdapter for the home feed.
 * parserShowData tags incoming blocks with display codes through setShowCountType and empties
 * short match blocks. The polling path, conversionNewMatchData with updateOldNewData, copies live
 * match fields into the existing objects in place and then redraws visible hot games banners. The
 * remaining helpers scan the same type "2" blocks to detect live matches, find today's index and
 * join live match ids; one builds and opens a jump URI for a label click and records the click.
 */
package com.ixsatro.mobile.overseas.homeModule.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.data.CommonBaseInfoData;
import com.ixsatro.data.ContentListData;
import com.ixsatro.data.GamesLabelData;
import com.ixsatro.data.HomePageData;
import com.ixsatro.data.JumpInfoData;
import com.ixsatro.data.MatchBaseInfoData;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeContentAdapter;
import com.ixsatro.mobile.overseas.homeModule.adapter.HomeHotGamesAdapter;
import com.ixsatro.mobile.overseas.homeModule.holder.HomeHotGamesBannerHolder;
import com.ixsatro.mobile.overseas.reporter.IxsaTroReportParamUtils;

import java.util.List;

public class HomePageHelper {
    /**
     * 轮询拉数据转化实时数据
     */
    public static void conversionNewMatchData(List<MatchBaseInfoData> dataList, int dataSize, HomeContentAdapter homeContentAdapter, RecyclerView recyclerView, Context context) {
        // Without an adapter there is no data to update and no banner to redraw, so nothing
        // happens.
        if (homeContentAdapter == null) {
            return;
        }

        // This is the adapter's own list, so the updates below change the objects it already
        // displays.
        List<HomePageData> homePageDataList = homeContentAdapter.getHomePageDataList();
        if (homePageDataList != null && dataList != null) {
            int homePageSize = homePageDataList.size();
            // Both branches pair every match in type "2" blocks with every new entry and call
            // updateOldNewData for each pair. Only the loop nesting changes, with the larger of
            // the block count and dataSize as the outer loop. When several new entries share an
            // id, the last one in dataList is applied in both orders.
            if (homePageSize >= dataSize) {
                for (int position = 0; position < homePageSize; position++) {
                    HomePageData homePageData = homePageDataList.get(position);
                    if (homePageData != null) {
                        String type = homePageData.getType();
                        if ("2".equals(type)) {
                            List<ContentListData> dateList = homePageData.getList();
                            if (dateList != null) {
                                int listSize = dateList.size();
                                if (listSize > 0) {
                                    for (int contentIndex = 0; contentIndex < listSize; contentIndex++) {
                                        ContentListData contentListData = dateList.get(contentIndex);
                                        if (contentListData != null) {
                                            MatchBaseInfoData matchBaseInfoData = contentListData.getMatchBaseInfo();
                                            CommonBaseInfoData commonBaseInfo = contentListData.getCommonBaseInfo();
                                            // Entries without match info are skipped;
                                            // commonBaseInfo may be null and is checked inside
                                            // updateOldNewData.
                                            if (matchBaseInfoData != null) {
                                                String matchId = matchBaseInfoData.getMatchId();
                                                // Reads exactly dataSize entries of dataList, so
                                                // dataSize must not exceed that list's size.
                                                for (int index = 0; index < dataSize; index++) {
                                                    MatchBaseInfoData newMatchBaseData = dataList.get(index);
                                                    if (newMatchBaseData != null) {
                                                        String newMatchId = newMatchBaseData.getId();
                                                        // The existing entry is keyed by getMatchId and the
                                                        // new one by getId.
                                                        updateOldNewData(commonBaseInfo, newMatchBaseData, matchId, matchBaseInfoData, newMatchId, homeContentAdapter, recyclerView, context);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                for (int index = 0; index < dataSize; index++) {
                    MatchBaseInfoData newMatchBaseData = dataList.get(index);
                    if (newMatchBaseData != null) {
                        String newMatchId = newMatchBaseData.getId();
                        for (int position = 0; position < homePageSize; position++) {
                            HomePageData homePageData = homePageDataList.get(position);
                            if (homePageData != null) {
                                String type = homePageData.getType();
                                if ("2".equals(type)) {
                                    List<ContentListData> dateList = homePageData.getList();
                                    if (dateList != null) {
                                        int listSize = dateList.size();
                                        if (listSize > 0) {
                                            for (int contentIndex = 0; contentIndex < listSize; contentIndex++) {
                                                ContentListData contentListData = dateList.get(contentIndex);
                                                if (contentListData != null) {
                                                    MatchBaseInfoData matchBaseInfoData = contentListData.getMatchBaseInfo();
                                                    CommonBaseInfoData commonBaseInfo = contentListData.getCommonBaseInfo();
                                                    if (matchBaseInfoData != null) {
                                                        String matchId = matchBaseInfoData.getMatchId();
                                                        // The ids are passed in the opposite argument order
                                                        // from the first branch. This changes nothing,
                                                        // because updateOldNewData only compares them with
                                                        // TextUtils.equals.
                                                        updateOldNewData(commonBaseInfo, newMatchBaseData, newMatchId, matchBaseInfoData, matchId, homeContentAdapter, recyclerView, context);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //刷新热门赛事轮播条目
        int size = homeContentAdapter.getItemCount();
        // The updates above mutate objects the adapters already hold, so only redraws are needed.
        // Each position whose view type is 10002 is checked for a bound HomeHotGamesBannerHolder,
        // and every real item of that holder's inner adapter is redrawn.
        for (int index = 0; index < size; index++) {
            int type = homeContentAdapter.getItemViewType(index);
            if (type == 10002) {
                if (recyclerView != null) {
                    // findViewHolderForLayoutPosition returns null for positions that are not
                    // currently laid out, so off-screen banners are skipped here.
                    RecyclerView.ViewHolder viewHolderForLayoutPosition = recyclerView.findViewHolderForLayoutPosition(index);
                    if (viewHolderForLayoutPosition != null && viewHolderForLayoutPosition instanceof HomeHotGamesBannerHolder) {
                        HomeHotGamesBannerHolder homeHotGamesBannerHolder = (HomeHotGamesBannerHolder) viewHolderForLayoutPosition;
                        int realItemCount = homeHotGamesBannerHolder.getBannerRealItemCount();
                        HomeHotGamesAdapter homeHotGamesAdapter = homeHotGamesBannerHolder.getBannerImageTitleAdapter();
                        if (homeHotGamesAdapter != null) {
                            // Example: a banner reporting three real items gets notifyItemChanged
                            // for 0, 1 and 2.
                            for (int index2 = 0; index2 < realItemCount; index2++) {
                                homeHotGamesAdapter.notifyItemChanged(index2);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless the two ids are equal; two null ids also count as equal under
     * TextUtils.equals. On a match it copies the score and count fields from newMatchBaseData onto
     * the old object in place. When the new state is "8" it also sets the old status to "2" and
     * sets an end text taken from resources.
     */
    private static void updateOldNewData(CommonBaseInfoData commonBaseInfoData, MatchBaseInfoData newMatchBaseData, String matchId, MatchBaseInfoData oldMatchBaseData, String newMatchId, HomeContentAdapter homeContentAdapter, RecyclerView recyclerView, Context context) {
        if (TextUtils.equals(matchId, newMatchId)) {
            String state = newMatchBaseData.getState();
            // Only state "8" changes the status; any other state leaves the status and its text as
            // they were.
            if ("8".equals(state)) {
                oldMatchBaseData.setStatus("2");
                String activeTeamDesc = context.getString(R.string.team_game_end_desc);
                if (commonBaseInfoData != null) {
                    String type = commonBaseInfoData.getType();
                    // The comparison ignores case, so "AniLive" or "ANILIVE" also select the
                    // alternative text.
                    if (!TextUtils.isEmpty(type) && TextUtils.equals("anilive".toLowerCase(), type.toLowerCase())) {
                        activeTeamDesc = context.getString(R.string.team_game_end_data_desc);
                    }
                }
                oldMatchBaseData.setStatusDesc(activeTeamDesc);
            }

            // These copies run for every matching id, whatever the state.
            oldMatchBaseData.setHfScores(newMatchBaseData.getHfScores());
            oldMatchBaseData.setGfScores(newMatchBaseData.getGfScores());
            oldMatchBaseData.setHrNum(newMatchBaseData.getHrNum());
            oldMatchBaseData.setGrNum(newMatchBaseData.getGrNum());
            oldMatchBaseData.setHyNum(newMatchBaseData.getHyNum());
            oldMatchBaseData.setGyNum(newMatchBaseData.getGyNum());
            oldMatchBaseData.setHcNum(newMatchBaseData.getHcNum());
            oldMatchBaseData.setGcNum(newMatchBaseData.getGcNum());
            // Getter and setter names differ in these pairs, for example getHpScore into
            // setHomeTeamPsScore and gethScores into setHomeTeamScore; the pairs apply exactly as
            // written.
            oldMatchBaseData.setHomeTeamPsScore(newMatchBaseData.getHpScore());
            oldMatchBaseData.setGuestTeamPsScore(newMatchBaseData.getGpScore());
            oldMatchBaseData.setHomeTeamScore(newMatchBaseData.gethScores());
            oldMatchBaseData.setGuestTeamScore(newMatchBaseData.getgScores());

            oldMatchBaseData.setMsTime(newMatchBaseData.getMsTime());
        }
    }

    /**
     * 首页多layout数据处理
     */
    public static int parserShowData(List<HomePageData> dataList, int origin) {
        // Counts the blocks handed to parserNewsFeedData, which is every block except type "1"
        // with style "4" and type "2". Example: blocks of type "1" with style "4", "2" with two
        // entries, "3" and "7" return 2, and the second block's list is cleared.
        int indexIncrement = 0;
        int size = dataList.size();
        for (int position = 0; position < size; position++) {
            HomePageData homePageData = dataList.get(position);
            String type = homePageData.getType();
            String style = homePageData.getStyle();
            // Type "1" with any style other than "4" fails this test and falls through to the
            // final else, where it is handled as a news feed block and counted.
            if ("1".equals(type) && "4".equals(style)) {
                List<ContentListData> dateList = homePageData.getList();
                if (dateList != null && dateList.size() > 0) {
                    // A null or empty list leaves the show count type unchanged.
                    homePageData.setShowCountType(10001);
                }
            } else if ("2".equals(type)) {
                List<ContentListData> dateList = homePageData.getList();
                if (dateList != null) {
                    int dateSize = dateList.size();
                    // Three or more entries tag the block 10002. With fewer entries the list
                    // itself is cleared, so the caller's block ends up empty.
                    if (dateSize >= 3) {
                        homePageData.setShowCountType(10002);
                    } else {
                        dateList.clear();
                    }
                }
            } else if ("3".equals(type)) {
                indexIncrement++;
                // This branch and the final else do the same work, and both count toward the
                // return value.
                parserNewsFeedData(homePageData, origin);
            } else {
                indexIncrement++;
                parserNewsFeedData(homePageData, origin);
            }
        }
        return indexIncrement;
    }

    private static void parserNewsFeedData(HomePageData homePageData, int origin) {
        // Only blocks whose common base info is picture text or video get a code. Style "1" gets
        // 10003 only when origin is 1, 4 or 5, and otherwise keeps its current code. Every other
        // style, including null, gets 10004.
        CommonBaseInfoData commonBaseInfoData = homePageData.getCommonBaseInfo();
        if (commonBaseInfoData != null) {
            String type = commonBaseInfoData.getType();
            String commonBaseInfoDataStyle = commonBaseInfoData.getStyle();

            if (commonBaseInfoData.isPicText() || commonBaseInfoData.isVideo()) {
                if ("1".equals(commonBaseInfoDataStyle)) {
                    if (origin == 1 || origin == 4 || origin == 5) {
                        homePageData.setShowCountType(10003);
                    }
                } else if ("2".equals(commonBaseInfoDataStyle)) {
                    homePageData.setShowCountType(10004);
                } else {
                    homePageData.setShowCountType(10004);
                }
            }
        }
    }

    /**
     * 是否存在直播中的赛事
     */
    public static boolean isHasLivingState(HomeContentAdapter homeContentAdapter) {
        // Only type "2" blocks already tagged 10002 are searched; parserShowData gives that value
        // only to type "2" blocks with three or more entries. Returns true if any entry's status
        // is "1". The scan continues after the first hit, but the result cannot change after that.
        boolean isHasLiving = false;
        if (homeContentAdapter != null) {
            List<HomePageData> homePageDataList = homeContentAdapter.getHomePageDataList();
            if (homePageDataList != null) {
                int homePageSize = homePageDataList.size();
                for (int position = 0; position < homePageSize; position++) {
                    HomePageData homePageData = homePageDataList.get(position);
                    if (homePageData != null) {
                        String type = homePageData.getType();
                        String style = homePageData.getStyle();
                        int showCountType = homePageData.getShowCountType();
                        if ("2".equals(type) && showCountType == 10002) {
                            List<ContentListData> dateList = homePageData.getList();
                            if (dateList != null) {
                                int listSize = dateList.size();
                                for (int contentIndex = 0; contentIndex < listSize; contentIndex++) {
                                    ContentListData contentListData = dateList.get(contentIndex);
                                    if (contentListData != null) {
                                        MatchBaseInfoData matchBaseInfoData = contentListData.getMatchBaseInfo();
                                        if (matchBaseInfoData != null) {
                                            String matchBaseStatus = matchBaseInfoData.getStatus();
                                            if ("1".equals(matchBaseStatus)) {
                                                isHasLiving = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isHasLiving;
    }

    /**
     * 获取赛程Index 数据
     */
    public static int homeReGamesItemIndex(HomeContentAdapter homeContentAdapter, String todayStr) {
        // Returns the index, within its own block, of the last entry whose common base value
        // equals todayStr. All type "2" blocks are scanned in order, so a hit in a later block
        // overrides an earlier one. No match also returns 0, the same as a hit at index 0.
        // Example: values ["a", todayStr, "c"] give 1.
        int position = 0;
        if (homeContentAdapter != null) {
            List<HomePageData> homePageDataList = homeContentAdapter.getHomePageDataList();
            if (homePageDataList != null) {
                int homePageSize = homePageDataList.size();
                for (int index = 0; index < homePageSize; index++) {
                    HomePageData homePageData = homePageDataList.get(index);
                    if (homePageData != null) {
                        String type = homePageData.getType();
                        if ("2".equals(type)) {
                            List<ContentListData> dateList = homePageData.getList();
                            if (dateList != null) {
                                int listSize = dateList.size();
                                for (int contentIndex = 0; contentIndex < listSize; contentIndex++) {
                                    ContentListData contentListData = dateList.get(contentIndex);
                                    if (contentListData != null) {
                                        CommonBaseInfoData commonBaseInfoData = contentListData.getCommonBaseInfo();
                                        if (commonBaseInfoData != null) {
                                            String value = commonBaseInfoData.getValue();
                                            if (TextUtils.equals(value, todayStr)) {
                                                position = contentIndex;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return position;
    }

    /**
     * 获取当前赛程数据模块 --- MatchId
     */
    public static String getGameBannerMatchIdData(HomeContentAdapter homeContentAdapter) {
        // Joins the match ids of entries with status "1" from all type "2" blocks and skips empty
        // ids; the result is "" when there are none. Example: live ids "11" and "12" in two blocks
        // give "11,12".
        StringBuilder sb = new StringBuilder();
        if (homeContentAdapter != null) {
            List<HomePageData> homePageDataList = homeContentAdapter.getHomePageDataList();
            int homePageSize = homePageDataList.size();
            for (int position = 0; position < homePageSize; position++) {
                HomePageData homePageData = homePageDataList.get(position);
                if (homePageData != null) {
                    String type = homePageData.getType();
                    String style = homePageData.getStyle();
                    if ("2".equals(type)) {
                        List<ContentListData> dateList = homePageData.getList();
                        if (dateList != null) {
                            int listSize = dateList.size();
                            if (listSize > 0) {
                                for (int contentIndex = 0; contentIndex < listSize; contentIndex++) {
                                    ContentListData contentListData = dateList.get(contentIndex);
                                    if (contentListData != null) {
                                        MatchBaseInfoData matchBaseInfoData = contentListData.getMatchBaseInfo();
                                        if (matchBaseInfoData != null) {
                                            String status = matchBaseInfoData.getStatus();
                                            if (!"0".equals(status)) {
                                                if ("1".equals(status)) {
                                                    String matchId = matchBaseInfoData.getMatchId();
                                                    if (!TextUtils.isEmpty(matchId)) {
                                                        // A comma is written before every id but the first,
                                                        // so ids from several blocks are separated too.
                                                        if (sb.length() > 0) {
                                                            sb.append(",");
                                                        }
                                                        sb.append(matchId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * 赛事标签点击：拼接上报参数后跳转，并上报点击
     */
    public static void clickGamesBannerLabel(Context context, int origin, int clickType, GamesLabelData labelData, String errorOrigin, String sportsOrigin) {
        // Empty defaults keep the string building and the tracking call working when labelData is
        // null.
        String title = "";
        String contentType = "";
        String matchId = "";
        String jumpUri = "";
        if (labelData != null) {
            title = labelData.getLabelName();
            contentType = labelData.getContentType();
            matchId = labelData.getMatchId();
            JumpInfoData jumpInfo = labelData.getJumpInfo();
            if (jumpInfo != null) {
                jumpUri = jumpInfo.getSportsAndroidUri();
            }
        }

        //上报参数自定义
        if (origin == 1) {
            // Origins 1, 4 and 5 add report parameters under "home" and "schedule_button". Origin
            // 1 passes sportsOrigin, and origins 4 and 5 pass errorOrigin. Any other origin keeps
            // the URI as it was read.
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "schedule_button", sportsOrigin);
        } else if (origin == 4) {
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "schedule_button", errorOrigin);
        } else if (origin == 5) {
            jumpUri = IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "schedule_button", errorOrigin);
        }

        // Click types 1, 2 and 7 open the URI unchanged. Types 3 to 6 append a tab_type parameter
        // with a leading "&" and no check for an existing query. Example: clickType 4 turns
        // "x?id=9" into "x?id=9&tab_type=events". Any other clickType opens nothing.
        if (clickType == 1) {
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        } else if (clickType == 2) {
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        } else if (clickType == 3) {
            jumpUri = jumpUri + "&tab_type=view";
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        } else if (clickType == 4) {
            jumpUri = jumpUri + "&tab_type=events";
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        } else if (clickType == 5) {
            jumpUri = jumpUri + "&tab_type=odds";
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        } else if (clickType == 6) {
            jumpUri = jumpUri + "&tab_type=data";
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        } else if (clickType == 7) {
            BaseViewUtils.intentToJumpUri(context, jumpUri);
        }
        // Tracking runs on every call, including click types that opened nothing, and passes the
        // label's content type and match id.
        HomePageTrackUtil.homeReGamesLabelClick(errorOrigin, contentType, matchId, clickType);
    }
}
