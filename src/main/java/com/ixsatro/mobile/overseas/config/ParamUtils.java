/*
 * Turns an Intent's "params" extra, a JSON object string, into a Params holder of string fields
 * using the key constants declared here; when that extra is missing or empty it falls back to
 * reading only the s2 and s3 extras directly. Values are read with getString, so numbers in the
 * JSON arrive as text.
 */
package com.ixsatro.mobile.overseas.config;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.logger.Logcat;

/**
 * 重要参数
 *
 */
public class ParamUtils {
    public static final String PAGE_KEY = "page_key";//*显示标题*
    /**
     * The key text is "tag", not "tab", so JSON that uses "tab" leaves TAB null.
     */
    public static final String TAB = "tag";//添加现场数据   value 跳转到TAB的第几个，索引从0开始，如果传-1，则跳整体tab
    //重点流对象 视频id 文章id等
    public static final String SERIES_ID = "series_id";
    public static final String article_id = "article_id";
    public static final String ALBUM_ID = "album_id";
    public static final String SEEK = "seek";
    public static final String COMMENT_FOCUS = "comment_focus";//*显示标题*
    public static final String MATCH_ID = "match_id";
    public static final String VIDEO_ID = "video_id";
    public static final String LEAGUE_TYPE = "league_type";
    public static final String LEAGUE_ID = "league_id";
    public static final String ROOM = "room";

    //主页-web页面-商城相关参数
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String SPECIAL_ID = "special_id";
    public static final String POSITION = "position";
    public static final String VIDEO_TITLE = "video_title";
    public static final String SPORTNO = "sportNo";


    //新区
    public static final String FUNC_NAME = "func_name";
    public static final String timestamp = "timestamp";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRICE = "price";
    public static final String PRODUCT_NAME = "product_name";
    public static final String CONT_ID = "cont_id";
    /*命名
    字母s+int*/
    public static final String S1 = "s1";
    public static final String S2 = "s2";
    public static final String S3 = "s3";
    //S2同S3  S4会员归合提示用户字段使用
    public static final String S4 = "s4";
    public static final String CHID = "chid";//联赛id
    public static final String AUTOSKIP = "autoSkip";
    /**
     * Example: {"page_key":"first","tag":1} gives PAGE_KEY "first", TAB "1" and SEEK "0", while
     * every key not in the JSON becomes null.
     */
    public static Params resolveParams(Intent intent){
        // getStringExtra gives null when the extra is absent, which TextUtils.isEmpty below treats
        // as empty.
        String params = intent.getStringExtra("params");
        Logcat.d("----------参数",params);
        Params myParams = new Params();
        if (!TextUtils.isEmpty(params)) {
            // Nothing catches a parse failure, so malformed JSON throws out of this method.
            JSONObject jsonObject = JSONObject.parseObject(params);
            // getString returns null for a missing key, so from here each field not present in the
            // JSON replaces its "" default with null.
            myParams.PAGE_KEY = jsonObject.getString(PAGE_KEY);//*显示标题*
            myParams.TAB = jsonObject.getString(TAB);//添加现场数据
            myParams.SERIES_ID = jsonObject.getString(SERIES_ID);
            myParams.article_id = jsonObject.getString(article_id);
            myParams.ALBUM_ID = jsonObject.getString(ALBUM_ID);
            myParams.SEEK = jsonObject.getString(SEEK);
            myParams.COMMENT_FOCUS = jsonObject.getString(COMMENT_FOCUS);//*显示标题*
            myParams.MATCH_ID = jsonObject.getString(MATCH_ID);
            myParams.VIDEO_ID = jsonObject.getString(VIDEO_ID);
            myParams.LEAGUE_TYPE = jsonObject.getString(LEAGUE_TYPE);
            myParams.LEAGUE_ID = jsonObject.getString(LEAGUE_ID);
            myParams.ROOM = jsonObject.getString(ROOM);
            myParams.TITLE = jsonObject.getString(TITLE);
            myParams.URL = jsonObject.getString(URL);
            myParams.SPECIAL_ID = jsonObject.getString(SPECIAL_ID);
            myParams.POSITION = jsonObject.getString(POSITION);
            myParams.MATCH_ID = jsonObject.getString(MATCH_ID);
            myParams.VIDEO_TITLE = jsonObject.getString(VIDEO_TITLE);
            myParams.SPORTNO = jsonObject.getString(SPORTNO);
            myParams.FUNC_NAME = jsonObject.getString(FUNC_NAME);
            myParams.timestamp = jsonObject.getString(timestamp);
            myParams.PRODUCT_ID = jsonObject.getString(PRODUCT_ID);
            myParams.PRICE = jsonObject.getString(PRICE);
            myParams.PRODUCT_NAME = jsonObject.getString(PRODUCT_NAME);
            myParams.CONT_ID = jsonObject.getString(CONT_ID);
            myParams.S1 = jsonObject.getString(S1);
            myParams.S2 = jsonObject.getString(S2);
            myParams.S3 = jsonObject.getString(S3);
            myParams.S4 = jsonObject.getString(S4);
            myParams.CHID = jsonObject.getString(CHID);
            myParams.AUTOSKIP = jsonObject.getString(AUTOSKIP);
            // Covers a missing, null or empty seek; any other value, such as "-1", is kept as
            // given.
            if (TextUtils.isEmpty(myParams.SEEK))
                myParams.SEEK = "0";//默认为0，表示直播，如果为-1，表示大于一分钟的回看
        }else {
            // Only these two fields are filled on this path, each null if its extra is absent; all
            // others keep "", and SEEK is not defaulted to "0".
            myParams.S2 = intent.getStringExtra("s2");
            myParams.S3 = intent.getStringExtra("s3");
        }
        return myParams;
    }
    /**
     * Plain mutable holder whose fields start as ""; resolveParams may overwrite them with null as
     * described there.
     */
    public static class Params{
        public String AUTOSKIP = "";
        public String PAGE_KEY = "";//*显示标题*
        public String TAB = "";//添加现场数据
        public String SERIES_ID = "";
        public String article_id = "";
        public String ALBUM_ID = "";
        public String SEEK = "";
        public String COMMENT_FOCUS = "";//*显示标题*
        public String MATCH_ID = "";
        public String VIDEO_ID = "";
        public String LEAGUE_TYPE = "";
        public String LEAGUE_ID = "";
        public String ROOM = "";

        public String TITLE = "";
        public String URL = "";
        public String SPECIAL_ID = "";
        public String POSITION = "";
        public String VIDEO_TITLE = "";
        public String SPORTNO = "";

        public String FUNC_NAME = "";
        public String timestamp = "";
        public String PRODUCT_ID = "";
        public String PRICE = "";
        public String PRODUCT_NAME = "";
        public String CONT_ID = "";
        public String S1 = "";
        public String S2 = "";
        public String S3 = "";
        public String S4 = "";
        public String CHID = "";
    }
}
