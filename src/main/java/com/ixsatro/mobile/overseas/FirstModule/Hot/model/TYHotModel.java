/*
 * Turns one content entry from a JSON feed into fields for a list card: id and type, a trimmed
 * author name with its pixel width, cover URLs, title and time, like, comment and share counts
 * with their text widths, a hot label, share data and a jump URI. parseModel reads commonBaseInfo
 * first because its style and type decide how pictures are resolved, and together they pick
 * viewType and viewHeight. picInfo must come before the layout choice, which needs is3Pic. The
 * layout choice must come before otherInfo, which needs showCounts. Any exception is swallowed,
 * and fields parsed so far stay in place.
 */
package com.ixsatro.mobile.overseas.FirstModule.Hot.model;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.overseas.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.overseas.FirstModule.TYFMCountStrUtil;

import org.json.JSONObject;

public class TYHotModel extends TYBaseModel {
    public String title = "";
    public String iconUrl = "";
    public String iconUrl2 = "";
    public String iconUrl3 = "";
    public String hotStr = "";
    public String seeCountStr = "";
    public String videoDur = "";
    public String timeStr = "";
    public String jumpUri = "";
    public String contId = "";
    public String contentType = "";
    public String accountName = "";
    public String accountHead = "";
    public String accountId = "";
    /**
     * Measured with the same 24 and true arguments used when trimming accountName, so it matches
     * the trimmed text.
     */
    public int accountNameWidth = 0;
    public int dzCount = 0;
    public int plCount = 0;
    public int fxCount = 0;
    public String dzStr = "";
    public String plStr = "";
    public String fxStr = "";
    public String desc = "";
    /**
     * The three widths are 0 when otherInfo is missing or the count string is empty, -1 when the
     * layout hides counts, and the measured text width otherwise.
     */
    public int dzWidth = 0;
    public int plWidth = 0;
    public int fxWidth = 0;
    public boolean isZan = false;
    public String tagUrl = "";
    public String typeTagUrl = "";
    public boolean canPlay = false;
    public boolean isYYW = false;
    public String origin = "";
    public boolean addH = false;
    public JSONObject shareInfo;

    @Override
    public void parseModel(JSONObject jsonObject){
        if (jsonObject!= null) {
            try {
                // Stays 1 when commonBaseInfo is missing, which selects the single-picture path
                // and the 502 layout below.
                int style = 1;

                JSONObject jObj = RSEngine.getJObj(jsonObject,"commonBaseInfo");

                if (null != jObj) {
                    contId = RSEngine.getString(jObj,"value");
                    contentType = RSEngine.getString(jObj,"type");
                    style = RSEngine.getInt(jObj,"style");
                }
                //来源
                this.origin = RSEngine.getString(jsonObject,"origin");

                JSONObject jObj1 = RSEngine.getJObj(jsonObject,"sportNumberInfo");

                if (null != jObj1) {
                    accountName = RSEngine.getString(jObj1,"sportName");

                    // The name is shortened to fit SCREEN_VALUE(200) before its width is measured.
                    accountName = TYFMCountStrUtil.getMaxAccName(accountName,RSScreenUtils.SCREEN_VALUE(200),24,true);


                    accountHead = RSEngine.getString(jObj1,"userHeadPic");
                    accountId = RSEngine.getString(jObj1,"sportNo");

                    accountNameWidth = RSEngine.getTextWidth(accountName,24,true);
                }

                boolean is3Pic = false;
                JSONObject jObj2 = RSEngine.getJObj(jsonObject,"picInfo");
                if (null != jObj2) {
                    tagUrl = RSEngine.getString(jObj2,"payTypeMarker");

                    // payTypeMarker wins; customTypeMarker is used only when payTypeMarker is
                    // empty.
                    if (tagUrl.length() == 0) {
                        tagUrl = RSEngine.getString(jObj2,"customTypeMarker");
                    }
                    typeTagUrl = RSEngine.getString(jObj2,"contentTypeMarker");

                    String imgUrl1 = RSEngine.getString(jObj2,"recommendPic1");
                    String imgUrl2 = RSEngine.getString(jObj2,"recommendPic2");
                    String imgUrl3 = RSEngine.getString(jObj2,"recommendPic3");

                    // Style 1 passes true to getIconUrl for the first picture and never uses the
                    // other two. Any other style passes false, and it fills iconUrl2 and iconUrl3
                    // only when both extra pictures are non-empty, so a lone second picture is
                    // ignored.
                    if (style == 1) {
                        iconUrl = TYFMCountStrUtil.getIconUrl(imgUrl1,true);
                    } else {
                        iconUrl = TYFMCountStrUtil.getIconUrl(imgUrl1,false);
                        if (imgUrl2.length() > 0 && imgUrl3.length() > 0) {
                            is3Pic = true;
                            iconUrl2 = TYFMCountStrUtil.getIconUrl(imgUrl2,false);
                            iconUrl3 = TYFMCountStrUtil.getIconUrl(imgUrl3,false);
                        }
                    }
                }

                JSONObject jObj3 = RSEngine.getJObj(jsonObject,"specialBaseInfo");

                if (null != jObj3) {

                    title = RSEngine.getString(jObj3,"title");
                    videoDur = RSEngine.getString(jObj3,"playTime");
                    timeStr = TYFMCountStrUtil.getGTimeStr(RSEngine.getString(jObj3,"publishTime"));

                    if (contentType.toLowerCase().equals("a")) {
                        desc = RSEngine.getString(jObj3,"specialBaseInfo");
                    }
                }

                // Style 1 always gives view type 99922 at height 502, and v and a differ there
                // only in canPlay. Other styles give 99921 at 208, except type a with three
                // pictures, which gives 99924 at 370. Counts are shown for v and a in either
                // style. Types are lower-cased first, so "V" matches "v".
                boolean showCounts = false;
                if (style == 1) {
                    if (contentType.toLowerCase().equals("v")) {
                        canPlay = true;
                        viewType = "99922";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(502);
                        showCounts = true;
                    } else if (contentType.toLowerCase().equals("a")) {
                        viewType = "99922";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(502);
                        showCounts = true;
                    } else {
                        viewType = "99922";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(502);
                    }
                } else {
                    if (contentType.toLowerCase().equals("v")) {
                        canPlay = true;
                        viewType = "99921";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(208);
                        showCounts = true;
                    } else if (contentType.toLowerCase().equals("a")) {
                        if (is3Pic) {
                            viewType = "99924";
                            viewHeight = RSScreenUtils.SCREEN_VALUE(370);
                        } else {
                            viewType = "99921";
                            viewHeight = RSScreenUtils.SCREEN_VALUE(208);
                        }
                        showCounts = true;
                    } else {
                        viewType = "99921";
                        viewHeight = RSScreenUtils.SCREEN_VALUE(208);
                    }
                }




                JSONObject jObj4 = RSEngine.getJObj(jsonObject,"otherInfo");

                if (null != jObj4) {
                    dzCount = RSEngine.getInt(jObj4,"likeNum");
                    plCount = RSEngine.getInt(jObj4,"commentNum");
                    fxCount = RSEngine.getInt(jObj4,"shareNum");


                    int hotCount = RSEngine.getInt(jObj4,"hotNum");

                    JSONObject shareInfoJSONObj = RSEngine.getJObj(jObj4,"shareInfo");
                    this.shareInfo = shareInfoJSONObj;

                    // hotNum is formatted with the 热度 label, while the three interaction counts
                    // are formatted without one.
                    hotStr = TYFMCountStrUtil.getCountString(hotCount, "热度");


                    dzStr = TYFMCountStrUtil.getCountString(dzCount);
                    plStr = TYFMCountStrUtil.getCountString(plCount);
                    fxStr = TYFMCountStrUtil.getCountString(fxCount);

                    if (showCounts) {
                        if (dzStr.length() > 0) {
                            dzWidth = RSEngine.getTextWidth(dzStr,24,true);
                        }
                        if (plStr.length() > 0) {
                            plWidth = RSEngine.getTextWidth(plStr,24,true);
                        }
                        if (fxStr.length() > 0) {
                            fxWidth = RSEngine.getTextWidth(fxStr,24,true);
                        }
                    } else {
                        // -1 marks a layout that hides counts, distinct from the 0 left by an
                        // empty count string.
                        dzWidth = -1;
                        plWidth = -1;
                        fxWidth = -1;
                    }
                }


                JSONObject jObj5 = RSEngine.getJObj(jsonObject,"jumpInfo");

                if (null != jObj5) {
                    jumpUri = RSEngine.getString(jObj5,"ixsatroAndroidUri");

                    // s23Str is appended directly onto the URI with no separator.
                    jumpUri = jumpUri + s23Str;
                }
            }catch (Exception e) {
            }


        }

    }
}
