/*
 * Turns feed blocks, single contents and matches into UploadNewsEntity records and into
 * ampersand-joined report query strings, and posts collected strings as JSON. For a whole block,
 * upLoadNewsEntity calls buildUploadEntity, which fills the entity from small per-list_type
 * helpers (free, article, match), and then appendUploadStr flattens it. The static
 * mContentRecycleView is shared state: buildUploadEntity sets it to the nested list inside the
 * block's on-screen item, and getStartAndSize reads it. So the ctnum, cont and cttp helpers report
 * only the visible nested items when such a list exists, and every item otherwise. Search results
 * use their own string builders.
 */
package com.ixsatro.mobile.overseas.cardgroups.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.overseas.R;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.overseas.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.overseas.cardgroups.entity.UploadNewsEntity;
import com.ixsatro.mobile.overseas.utils.UploadUtil;

import java.util.List;

public class ReportEntityUtils {
    /**
     * Nested list of the block most recently passed to buildUploadEntity, or null when that block
     * has none on screen. getStartAndSize reads it, so calling the count, content or type helpers
     * directly uses whichever block set it last.
     */
    private static RecyclerView mContentRecycleView;

    /**
     * Returns a string beginning with '&', ready to append to other query parameters. The
     * list_type and resid set on the entity are not part of it.
     */
    public static String upLoadNewsEntity(RecyclerView recycleView, MainContentNewEntity.Block block, String pageId, String act, String abtest, String chid, int entityPos) {
        UploadNewsEntity entity = ReportEntityUtils.buildUploadEntity(recycleView,block, pageId, act, abtest,chid,entityPos);
        StringBuilder stringBuilder = appendUploadStr(entity);
        return stringBuilder.toString();
    }

    /**
     * Looks up the nested RecyclerView inside the outer list's item at itemPosition. This is done
     * only for match blocks and for free blocks with res_style 4 or 5 whose first content has
     * res_content_style 2 or 3. Returns null for other blocks, for a null block, or when the item
     * is not laid out, since findViewByPosition only sees attached views. The outer list must use
     * a LinearLayoutManager or the cast fails.
     */
    public static RecyclerView findRecycleViewByPosition(RecyclerView recycleView,MainContentNewEntity.Block block, int itemPosition) {
        RecyclerView mRecyclerView = null;
        if(block != null){
            String typeStr = block.getList_type();
            int styleId = block.getRes_style();
            if("free".equals(typeStr) && (styleId == 4 || styleId == 5)){
                List<Content> mContents = block.getList();
                if(mContents != null && mContents.size() > 0){
                    int style = mContents.get(0).getRes_content_style();
                    if(style == 2 ||style == 3){
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                        View viewByPosition = layoutManager.findViewByPosition(itemPosition);
                        if(viewByPosition != null){
                            mRecyclerView = viewByPosition.findViewById(R.id.recycle_view);
                            if(mRecyclerView != null){
                                Logcat.e("-----------------","返回viewById");
                                return mRecyclerView;
                            }
                        }
                    }
                }
            }else if("match".equals(typeStr)){
                LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                View viewByPosition = layoutManager.findViewByPosition(itemPosition);
                if(viewByPosition != null){
                    mRecyclerView = viewByPosition.findViewById(R.id.matchRecycerView);
                    if(mRecyclerView != null){
                        Logcat.e("-----------------","返回推荐赛程viewById");
                        return mRecyclerView;
                    }
                }
            }
        }
        return mRecyclerView;
    }

    /**
     * Returns {start, end} for loops that run start <= i < end. With no nested list this is the
     * whole block, e.g. 5 items gives {0, 5}. Otherwise it spans the visible positions of the
     * nested list.
     */
    public static int[] getStartAndSize(MainContentNewEntity.Block block) {
        int start =  0;
        int end = block.getList().size();
        if(mContentRecycleView != null){
            LinearLayoutManager recycerViewLayoutManager = (LinearLayoutManager) mContentRecycleView.getLayoutManager();
            start = recycerViewLayoutManager.findFirstVisibleItemPosition();
            end = recycerViewLayoutManager.findLastVisibleItemPosition();
            // NO_POSITION (-1) is left alone, so a nested list with nothing visible gives {-1, -1}
            // and loops over it run zero times. Otherwise first 2 and last 4 become {2, 5}.
            if(end != RecyclerView.NO_POSITION){
                end++;
            }
            Logcat.e("---------start",start+"");
            Logcat.e("---------end",end+"");
        }
        return new int[]{start,end};
    }

    /**
     * Synchronized because the static mContentRecycleView is written here and read by the helpers
     * below, so two callers of this method cannot report each other's visible range. The switches
     * on list_type require it to be non-null.
     */
    public static synchronized UploadNewsEntity buildUploadEntity(RecyclerView recycleView,MainContentNewEntity.Block block ,String pageId, String act, String abtest, String chid, int entityPos) {
        UploadNewsEntity entity = new UploadNewsEntity();
        entity.setList_type(block.getList_type());
        entity.setPage(pageId);
        entity.setAct(act);
        entity.setResid(getResId(block));
        entity.setChid(chid);
        entity.setBknum(entityPos+"");
        entity.setBkid(getBkId(block));
        entity.setBty(getEntityType(block));
        // Must run before getCtNumber, getContentAriticleIds and getContentType, which read the
        // range it sets. A block without a nested list resets it to null, so the whole block list
        // is used.
        mContentRecycleView = findRecycleViewByPosition(recycleView,block,entityPos);
        entity.setCtnum(getCtNumber(block));
        entity.setCont(getContentAriticleIds(block));
        // getContentType returns an empty string for list types other than article, free and
        // match, giving an empty cttp.
        entity.setCttp(getContentType(block).toLowerCase());
        entity.setAbtest(abtest);
        return entity;
    }

    /**
     * Builds the entity for one content inside a block. bkid comes from the content's res_id,
     * ctnum takes the passed resid, cont and cttp are taken as given, and bknum is the block
     * position. Only bty is derived from the block.
     */
    public static UploadNewsEntity buildReportEntity(Content content, String entryPageId, String act, String abtest, String chid, String resid, MainContentNewEntity.Block block, String content1,String contenttype,int position) {
        UploadNewsEntity entity = new UploadNewsEntity();
        entity.setList_type(content.getList_type());
        entity.setPage(entryPageId);
        entity.setAct(act);
        entity.setChid(chid);
        entity.setBknum(position+"");
        entity.setBkid(content.getRes_id()+"");
        entity.setBty(getEntityType(block));
        entity.setCtnum(resid);
        entity.setCont(content1);
        entity.setCttp(contenttype);
        entity.setAbtest(abtest);
        return entity;
    }
    /**
     * Builds the entity for a single match. bkid stays empty, bty is the given show type, ctnum is
     * the source and cont is the item position. cttp is new_lived when the match state is "2" and
     * new_living otherwise.
     */
    public static UploadNewsEntity buildMatchUploadNewsEntity(MatchEntity.Match match, String entryPageId, String act, String abtest, String chid, String src,String appShowType, String itemPos, int entityPosition) {
        UploadNewsEntity entity = new UploadNewsEntity();
        entity.setList_type("match");
        entity.setPage(entryPageId);
        entity.setAct(act);
        entity.setChid(chid);
        entity.setBknum(entityPosition+"");
        entity.setBkid("");
        entity.setBty(appShowType);
        entity.setCtnum(src);
        entity.setCont(itemPos);
        entity.setCttp("2".equals(match.getState())? "new_lived":"new_living");
        entity.setAbtest(abtest);
        return entity;
    }


    /**
     * Joins the fields in a fixed order (page, act, bkid, bknum, chid, bty, ctnum, cont, cttp,
     * abtest) without URL encoding. A null field appears as the text null.
     */
    private static StringBuilder appendUploadStr(UploadNewsEntity entity) {
        StringBuilder builder = new StringBuilder();
        builder.append(  "&page="+entity.getPage()
        +"&act="+entity.getAct()
        +"&bkid="+entity.getBkid()
        +"&bknum="+entity.getBknum()
        +"&chid="+entity.getChid()
        +"&bty="+entity.getBty()
        +"&ctnum="+entity.getCtnum()
        +"&cont="+entity.getCont()
        +"&cttp="+entity.getCttp()
        +"&abtest="+entity.getAbtest());
        return builder;
    }


    /**
     * Only free blocks carry a resource id; article, match and any other list type give an empty
     * string.
     */
    private static String getResId(MainContentNewEntity.Block block) {
        String typeStr = block.getList_type();
        switch (typeStr){
            case "free":
                return block.getRes_id()+"";
            case "match":
            case "article":
            default:
                return "";
        }

    }

    /**
     * Serializes the collected report strings as a JSON array with fastjson and posts it together
     * with the current session id.
     */
    public static void upLoadNewsData(Context mContext, List<String> mCollectionEntity) {
        String jsonData = JSON.toJSONString(mCollectionEntity);
        Logcat.e("------------数据上报",jsonData);
        Reporter.getInstance().reportNewsPost(mContext, UploadUtil.getInstance().getSessionID(),jsonData);
    }


    /**
     * Unknown list types count as one item, like article blocks.
     */
    public static String getCtNumber(MainContentNewEntity.Block block) {
        switch (block.getList_type()){
            case "free":
                return getFreeCtnum(block);
            case "article":
                return getArticleCtnum(block);
            case "match":
                return getMatchCtnum(block);
            default:
                return "1";
        }
    }

    public static String getArticleCtnum(MainContentNewEntity.Block block) {
        return "1";
    }

    /**
     * Lists the 1-based positions of the reported items: the range {2, 5} yields "3,4,5", and an
     * empty range yields an empty string. The trailing comma is removed only when something was
     * appended.
     */
    public static String getFreeCtnum(MainContentNewEntity.Block block) {
        int[] startAndEnd = getStartAndSize(block);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
            stringBuilder.append(i+1).append(",");
        }
        if(!TextUtils.isEmpty(stringBuilder.toString())){
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Same numbering as getFreeCtnum, applied to match blocks.
     */
    public static String getMatchCtnum(MainContentNewEntity.Block block) {
        int[] startAndEnd = getStartAndSize(block);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
            stringBuilder.append(i+1).append(",");
        }
        if(!TextUtils.isEmpty(stringBuilder.toString())){
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            return stringBuilder.toString();
        }
        return "";
    }

    public static String getContentAriticleIds(MainContentNewEntity.Block block) {
        switch (block.getList_type()){
            case "article":
                return getArticleCont(block);
            case "free":
                return getFreeCont(block);
            case "match":
                return getMatchCont(block);
            default:
                return "";
        }
    }

    public static String getArticleCont(MainContentNewEntity.Block block) {
        return block.getNumarticleid();
    }

    /**
     * For each item in range, reports the numarticleid of its article, else of its match, and
     * falls back to the item's own id when it has neither. The range comes from the nested list's
     * visible positions but indexes block.getList(), so the two lists must line up.
     */
    public static String getFreeCont(MainContentNewEntity.Block block) {
        int[] startAndEnd = getStartAndSize(block);
        List<Content> mContents = block.getList();
        StringBuilder builder = new StringBuilder();
        if(mContents != null && mContents.size() > 0){
            for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
                Content content = mContents.get(i);
                Content child = content.getArticle();
                if(child == null){
                    child = content.getMatch();
                }
                if(child == null){
                    builder.append(content.getId());
                }else{
                    builder.append(child.getNumarticleid());
                }
                builder.append(",");
            }
        }
        if(!TextUtils.isEmpty(builder.toString())){
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    /**
     * Unlike getFreeCont, this uses the item's own numarticleid when it has an article or match
     * child, and its match id when it has neither.
     */
    public static String getMatchCont(MainContentNewEntity.Block block) {
        int[] startAndEnd = getStartAndSize(block);
        List<Content> mContents = block.getList();
        StringBuilder builder = new StringBuilder();
        if(mContents != null && mContents.size() > 0){
            for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
                Content content = mContents.get(i);
                Content child = content.getArticle();
                if(child == null){
                    child = content.getMatch();
                }
                if(child == null){
                    builder.append(content.getMatchId());
                }else{
                    builder.append(content.getNumarticleid());
                }
                builder.append(",");
            }
        }
        if(!TextUtils.isEmpty(builder.toString())){
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    /**
     * A null list_type throws NullPointerException here, as in the other switches.
     */
    public static String getContentType(MainContentNewEntity.Block block) {
        switch (block.getList_type()){
            case "article":
                return getArticleContentType(block);
            case "free":
                return getVFreeContentType(block);
            case "match":
                return getMatchContentType(block);

        }
        return "";
    }

    public static String getArticleContentType(MainContentNewEntity.Block block) {
        return block.getNew_version_type();
    }

    /**
     * Gives each item's jump type, lowercased and comma-joined, in the same order as the cont ids.
     * An item with a null jump type throws.
     */
    public static String getVFreeContentType(MainContentNewEntity.Block block) {
        int[] startAndEnd = getStartAndSize(block);
        List<Content> mContents = block.getList();
        StringBuilder builder = new StringBuilder();

        if(mContents != null && mContents.size() > 0){
            for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
                Content content = mContents.get(i);
                builder.append(content.getJump_type().toLowerCase()).append(",");
            }
        }
        if(!TextUtils.isEmpty(builder.toString())){
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    /**
     * State "2" maps to new_lived, and any other state, including null, maps to new_living.
     * block.getList() must be non-null whenever the range is non-empty.
     */
    public static String getMatchContentType(MainContentNewEntity.Block block) {
        int[] startAndEnd = getStartAndSize(block);
        List<Content> mContents = block.getList();
        StringBuilder builder = new StringBuilder();

        for (int i = startAndEnd[0]; i < startAndEnd[1]; i++) {
            if("2".equals(mContents.get(i).getState())){
                builder.append("new_lived").append(",");
            }else{
                builder.append("new_living").append(",");
            }
        }
        if(!TextUtils.isEmpty(builder.toString())){
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    /**
     * Same rule as getResId: res_id for free blocks, empty otherwise.
     */
    public static String getBkId(MainContentNewEntity.Block block){
        switch (block.getList_type()){
            case "free":
                return block.getRes_id()+"";
            case "article":
            case "match":
            default:
                return "";
        }
    }

    /**
     * Match blocks give "2" and top news gives "4". Otherwise free gives "4", article gives "6"
     * and anything else gives "9". Both branches of the title check return the same codes, so
     * BaseFrameLayout.mTitle does not change the result.
     */
    public static String getEntityType(MainContentNewEntity.Block block){

        switch (block.getList_type()) {
            case "match":
                return "2";
            default:
                if (block.isTopNews()) {
                    return "4";
                }
                else if ("推荐".equals(BaseFrameLayout.mTitle)) {
                    if ("free".equals(block.getList_type())) {
                        return "4";
                    } else if ("article".equals(block.getList_type())) {
                        return "6";
                    } else {
                        return "9";
                    }
                } else {
                    if ("free".equals(block.getList_type())) {
                        return "4";
                    } else if ("article".equals(block.getList_type())) {
                        return "6";
                    } else {
                        return "9";
                    }
                }
        }
    }

    /**
     * Builds a search report string that begins with '&'. For the match_search display model, cont
     * and cttp list at most the first two matches and there is no bty. For any other model, cont
     * is the block's numarticleid, cttp is its lowercased display model, and bty is fixed at 2.
     * The display model must be non-null.
     */
    public static String buildSearchEntity(MainContentNewEntity.Block block, String entryPageId, String act, int subIndex, String tab,String resid) {
        StringBuilder searchEntitySb = new StringBuilder();
        if(block.getDisplay_model().equals("match_search")){
            List<MatchEntity.Match> match = block.getMatch();
            searchEntitySb.append("&page=" + entryPageId);
            searchEntitySb.append("&");
            searchEntitySb.append("act=" + act);
            searchEntitySb.append("&");
            searchEntitySb.append("rseat=" + subIndex);
            searchEntitySb.append("&");
            searchEntitySb.append("subpages=" + block.getmChannel());
            searchEntitySb.append("&");
            searchEntitySb.append("block=");
            searchEntitySb.append(BaseViewUtils.getCurrentTabType(tab));
            String buildSearchMatchCont = buildSearchMatchCont(match);
            String buildSearchMatchCttp = buildSearchMatchCttp(match);
            searchEntitySb.append("&").append(buildSearchMatchCont).append("&").append(buildSearchMatchCttp).append("&").append("resid=").append(resid);
        }else {
            searchEntitySb.append("&page=" + entryPageId);
            searchEntitySb.append("&");
            searchEntitySb.append("act=" + act);
            searchEntitySb.append("&");
            searchEntitySb.append("rseat=" + subIndex);
            searchEntitySb.append("&");
            searchEntitySb.append("cont=" + block.getNumarticleid());
            searchEntitySb.append("&");
            searchEntitySb.append("subpages=" + block.getmChannel());
            searchEntitySb.append("&");
            searchEntitySb.append("block=");
            searchEntitySb.append(BaseViewUtils.getCurrentTabType(tab));
            searchEntitySb.append("&");
            searchEntitySb.append("cttp=" + block.getDisplay_model().toLowerCase());
            searchEntitySb.append("&");
            searchEntitySb.append("resid=" + resid);
            searchEntitySb.append("&bty=2");
        }
        return searchEntitySb.toString();
    }

    /**
     * Breaking at i == 1 keeps only the first two matches, so models A, B, C give "cttp=a,b". With
     * no matches the result is just "cttp=", since the prefix holds no comma to remove.
     */
    private static String buildSearchMatchCttp(List<MatchEntity.Match> data) {
        StringBuilder builder = new StringBuilder();
        builder.append("cttp=");
        for (int i = 0; i < data.size(); i++) {
            builder.append(data.get(i).getDisplay_model().toLowerCase());
            builder.append(",");
            if(i == 1){
                break;
            }
        }
        if(builder.lastIndexOf(",") >= 0){
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    /**
     * Same two-item limit as the cttp builder: match ids 7, 8, 9 give "cont=7,8".
     */
    private static String buildSearchMatchCont(List<MatchEntity.Match> data) {
        StringBuilder builder = new StringBuilder();
        builder.append("cont=");
        for (int i = 0; i < data.size(); i++) {
            builder.append(data.get(i).getMatchId());
            builder.append(",");
            if(i == 1){
                break;
            }
        }
        if(builder.lastIndexOf(",") >= 0){
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    /**
     * Unlike the other builders, this result has no leading '&'. rseat is 1-based, so position 0
     * becomes rseat=1; subpages, bty, act and block are fixed values.
     */
    public static String buildSearchGameEntity(MatchEntity.Match match, String entryPageId, int position) {
        String pageStr = "page="+entryPageId;
        String rseatStr = "rseat="+(position+1);
        String contStr = "cont="+match.getMatchId();
        return pageStr+"&"+rseatStr+"&"+"subpages=3&bty=1&act=2011&"+contStr+"&block=result_schedule";
    }
}
