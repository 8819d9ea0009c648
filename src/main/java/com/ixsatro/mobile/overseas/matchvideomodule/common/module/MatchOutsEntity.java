/*
 * Holds a list of match sections: each RetData pairs a subTitle and subType with one Datas object.
 * Datas gathers scores, team names, state, match info text and four lists of Stat, Events,
 * BackVideo and article entries. All of these are public fields with no logic, read and written
 * directly.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

public class MatchOutsEntity extends SSBaseEntity implements Serializable {

    public List<RetData> retData;

    public static class RetData{

        public String subTitle;
        public String subType;
        public Datas data;

    }

    /**
     * One shape shared by every RetData entry; nothing here ties particular fields to a subType,
     * so any field or list may be null.
     */
    public static class Datas {
        public String psHome;
        public String psAway;
        public String title;
        public String state;

        public String league_title;


        public String home_club_name;
        public String homeTeamName;
        public String guest_club_name;
        public String guestTeamName;
        /**
         * Scores are Strings, so comparing or adding them needs parsing first, and
         * Integer.parseInt throws on null or non-numeric text.
         */
        public String home_club_score;
        public String guest_club_score;
        public String list_match_info;
        public String live_match_info;

        public List<Stat> stat;
        public List<Events> events;
        public List<BackVideo> video_list;
        public List<ArticleEntity.Article> article;

    }

    public static class Stat {
        public String home_data;
        public String guest_data;
        public String name;
    }

    /**
     * Several time fields (videotime, datpublist, publish_time, expertnewstime, datpublistime) sit
     * side by side as Strings, with no parsing or cross-check here.
     */
    public static class BackVideo {
        public String vc2title;
        public String vc2keywordname;
        public String vc2brieftitle;
        public String vc2summary;
        public String vc2thumbpicurl;
        public String vc2source;
        public String vc2timelen;
        public String numarticleid;
        public String videotime;
        public String datpublist;
        public String publish_time;
        public String expertnewstime;
        public String qipuid;
        public String vc2type;
        public String content;
        public String ssportspayflag;
        public String iscash;
        public String vc2thumbpicurl2;
        public String vc2thumbpicurl3;
        public String vc2topicpicurl;
        public String datpublistime;
        public String indexrightmessagetime;
        public String is_have_logo;
        public String logo_url;//台标
        public String logo_position;
        public String tag_bg_ixsatro;//标签背景颜色
        public String tag_ixsatro;//标签文本
        public ShareEntity share;
        public List<ClarityEntity> video_url_list;
    }


    /**
     * Field names are all upper case and public, so code reaches them only by those exact names.
     */
    public static class Events {
        public String NUMEVENTID;
        public String NUMMATCHID;
        public String NUMTEAMID;
        public String NUMEVENTTIME;
        public String VC2MEMBERID;
        public String VC2MEMBERNAME;
        public String VC2XYYEVENTNAME;

    }

    public static class VideoList {
        public String title;
        public String url;
        public String auto;

    }


}
