package com.ixsatro.mobile.common.entity.match;

import java.io.Serializable;
import java.util.List;

/**
 * Describes one broadcast room of a match: its ids, order, type and pay type, language data, line
 * ids, and up to three narrators, each given as a name and picture pair.
 */
public class MatchRoomInfo implements Serializable {

    /**
     * title :
     * qipuId :  12409493
     * matchRoomId : 2209132000847319360
     * order : 1
     * type : 2
     * isDefault : 1
     * matchRoomPayType : 1
     * room : 蓝光主直播间
     * matchRoomlang : [{"status":"1","languageEnName":"zh_CN","languageCnName":"普通话"},{"status":"1","languageEnName":"zh_HK","languageCnName":"粤语"},{"status":"1","languageEnName":"en","languageCnName":"英语"},{"status":"1","languageEnName":"zh_TW","languageCnName":"台湾普通话"},{"status":"1","languageEnName":"zh_KR","languageCnName":"韩语"},{"status":"1","languageEnName":"zh_TIBE"}]
     * lineInfos : ["2209132000847319360","2209132000847319360"]
     */

    public String title;
    public String qipuId;
    public String matchRoomId;
    public String order;
    public int type;
    public String isDefault;
    public String matchRoomPayType;
    public String room;
    /**
     * matchRoomlang is a plain string although the sample shows a JSON array, so a reader must
     * parse it itself.
     */
    public String matchRoomlang;

    /**
     * isSelect defaults to false and sits beside the response fields, so code that selects a room
     * must clear it on the others.
     */
    public boolean isSelect; //自定义字段，是否选中


    public List<String> lineInfos;

    public String narrator1Name;
    public String narrator1Pic;
    public String narrator2Name;
    public String narrator2Pic;
    public String narrator3Name;
    public String narrator3Pic;

    public String language;
}
