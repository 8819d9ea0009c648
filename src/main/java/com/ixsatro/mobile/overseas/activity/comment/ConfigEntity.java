/*
 * Builds the ext JSON sent with comment requests, whose only key, jump_uri, is a Base64 deep link
 * back to the page being commented on. setState stores the article or video ID, title, share type
 * and league fields in static fields shared by every caller. objectToString2 reads them later, so
 * setState must run for the current page before the ext string is built. The link template is
 * chosen by the concrete Activity behind the given Context, and any field still holding an earlier
 * page's values ends up in the link.
 */
package com.ixsatro.mobile.overseas.activity.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.overseas.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.overseas.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.overseas.utils.Utils;
import com.ixsatro.mobile.overseas.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.ixsatro.mobile.overseas.videomodule.view.activity.NewContinuousPlayActivity;

public class ConfigEntity {
    public static String mNumarticleid = "";//文章ID 视频ID 入参
    public static String mVc2title = "";//文章标题 视频标题 入参
    public static String mNew_version_type;//分享类型名赋值
    public static String mLeague_type = "";
    public static String mLeague_id = "";

    /**
     * 记录入参的变量值
     */
    public static void setState(String article_id, String vc2title, String share_type, String league_type, String league_id) {
        // Clearing first resets all five fields before assigning, and the arguments are then
        // stored as given, so a null argument stays null.
        clearState();
        mNumarticleid = article_id;
        mVc2title = vc2title;
        mNew_version_type = share_type;
        mLeague_type = league_type;
        mLeague_id = league_id;
    }

    /**
     * 清零入参的变量值
     */
    public static void clearState() {
        mNumarticleid = "";
        mVc2title = "";
        // The share type starts out null but becomes an empty string after any clear.
        mNew_version_type = "";
        mLeague_type = "";
        mLeague_id = "";
    }

    /**
     * 生成评论请求所需的ext字段（含jump_uri）
     */
    public static String objectToString(Context context) {
        return objectToString2(context, "");
    }

    /**
     * Falls back to an empty uri when no Activity is found or none of the branches matches.
     * Example: on a reply page with comment type "V", no link is built and jump_uri encodes an
     * empty string.
     */
    public static String objectToString2(Context context, String mCommentTYpe) {
        JSONObject jsonObject = new JSONObject();
        try {
            Activity activity = Utils.scanForActivity(context);
            String uri = "";
            if (activity != null) {
                if (activity instanceof NewsInfoActivity) {
                    uri = "xymtynew://event?page_key=article&article_id={id}";
                    uri = uri.replace("{id}",mNumarticleid);
                } else if (activity instanceof NewContinuousPlayActivity) {//点播
                    uri = "xymtynew://event?page_key=dbvideo&article_id={id}&album_id={albumid}&seek={seek}&comment_focus={focus}";
                    // On-demand video links always carry an empty album_id, seek 0 and
                    // comment_focus 0.
                    uri = uri.replace("{id}", mNumarticleid).replace("{albumid}", "").replace("{seek}", "0").replace("{focus}", "0");
                } else if (activity instanceof NewAlbumPlayActivity) {//视频专辑
                    uri = "xymtynew://event?page_key=video_collection&cont_id={id}&comment_focus={focus}";
                    uri = uri.replace("{id}", mNumarticleid).replace("{focus}", "0");
                } else if (activity instanceof BackPlayNoFootballVideoActivity) {
                    uri = "xymtynew://event?page_key=lived0&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";
                    // The same stored ID fills both match_id and video_id, and league_type comes
                    // from mLeague_type.
                    uri = uri.replace("{mid}", mNumarticleid).replace("{vid}", mNumarticleid).replace("{lt}", mLeague_type);
                } else if (activity instanceof BackPlayNoFootballVideoActivity) {//与上一分支条件相同，不会进入
                    uri = "xymtynew://event?page_key=lived1&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";
                    uri = uri.replace("{mid}", mNumarticleid).replace("{vid}", mNumarticleid).replace("{lt}", mLeague_type);
                } else if (activity instanceof NewsMoreReplyActivity) {
                    // Only comment type "A", in either case, links back to the article. Any other
                    // type leaves uri empty.
                    if (TextUtils.equals(mCommentTYpe, "A")||TextUtils.equals(mCommentTYpe, "a")) {
                        uri = "xymtynew://event?page_key=article&article_id={id}";
                        uri = uri.replace("{id}",mNumarticleid);
                    }
                }
            }
            // Base64.DEFAULT breaks its output with line feeds every 76 characters, so a long link
            // would span several lines. Stripping \n and \r keeps the value on one line.
            jsonObject.put("jump_uri", Base64.encodeToString(uri.getBytes(), Base64.DEFAULT).replaceAll("\n|\r", ""));
        } catch (Exception e) {
            // A failure, such as a null stored ID reaching String.replace, skips the put. The
            // object is then serialized without jump_uri.
            e.printStackTrace();
        }
        return JSON.toJSONString(jsonObject);
    }


}
