/*
 * Models a live-match response: retData holds the text commentary sections in list and a score
 * header in displayContent, while nested types describe match events, paired statistics and a
 * fuller per-match record. The outer retData and the fields of Data, GameStatEntity and DataBean
 * are private behind getters and setters, but RetDataBean, DisplayContent and GameEventEntity
 * expose public fields, and GameEventEntity also has accessors. No method does more than read or
 * write one field. Scores, times and ids stay strings, so the reader must parse them.
 */
package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;

import java.util.List;

public class GameLiveEntity extends SSBaseEntity {
    /**
     * Read and written only through getRetData and setRetData, which return and store the same
     * reference without copying.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * One text section of the live feed; the sample above shows a whole match commentary arriving
     * as a single string, with subType telling sections apart and subTitle naming them.
     */
    public static class Data {
        /**
         * data : 直播比分文字直播: 37  00:16 德尔加多    免费射门射偏 克鲁泽替下本泽马  速度射门没射中 哈弗茨替下格策  乌龙 用胸部将球顶入自家大门 吉拉尔蒂替下托尔斯 角球 加里-凯西越过门将头顶攻破乌龙击中横梁自由球 吉拉尔蒂故意手球 头球 擦着柱子打偏 克鲁泽头球攻门打在门将身上头球 奥泽尔管用头球将球攻入 奎罗加伤退图拉姆因伤下 球迷入侵 皮球提前到位朝着球门左侧 倒三角球直接破门 纳瓦斯自由球 格策清理掉了门前角球 哈维-马丁尼兹头球 坎德拉里奥化解凶险 哈夫-博格森角球 加里-凯西头球攻门被门将扑住角球 梅斯特非常规射门出底线 60:00  05:16 科斯塔过人传中 奥坎波过人倒地 阿捷尔过人传中 格策中路满弓主罚 格策传中 奥坎波禁区头球没能攻门 法尔考角球  阿隆索角球 托尔斯跳起头球攻门 海丁克试图快下 码住 阿隆索自由球 卡瓦哈尔快速出界球 奎罗加终于反击成功 杜米特鲁铲掉传中 格策传球 奎罗加顶出底线 格策长途奔袭过人 卡瓦哈尔扑没出手(乌龙)  阿隆索大脚 科斯塔禁区头球攻门 奥坎波抬八绕过科斯塔 包铲 奥坎波点杀 迈克尔-威透过土铲 尤登寻求进前传中 科斯塔端底 阿捷尔过人传中 奥坎波包铲断下球 丹尼-卡瓦哈尔点杀 凯勒-纳瓦斯捅出底线 迈克尔-威单刀登底传中 取中 阿捷尔假意反击带出去 阿捷尔拿住球前导被破坏 皮球冲出界外 格拉兰将球打出底线
         * subType : 1
         * subTitle : 全场直播
         */

        private String data;
        /**
         * subType is a string even though the sample value is numeric, so checks must compare text
         * or parse it first.
         */
        private String subType;
        private String subTitle;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getSubType() {
            return subType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }

    public static class DisplayContent {
        /**
         * All scores here, including the half-time pair and the PScore fields, are strings, and
         * the sample notes show PScore as null, so a reader should check for null before parsing.
         */
        public String htHalfScore;//	39
        public String guestTeamName;//	雷丁
        public String guestTeamPScore;//	null
        public String guestTeamScore;//	0
        public String leagueTitle;//	英超录像
        public String guestTeamIcon;//	https://pp.myapp.com/ma_icon/0/icon_31219_1512546132/96
        public String gtHalfScore;//	39
        public String homeTeamIcon;//	https://pp.myapp.com/ma_icon/0/icon_31219_1512546132/96
        public String leagueName;//	英格兰超级联赛
        public String matchDate;//	2022-12-03
        public String homeTeamPScore;//	null
        public String roundName;//	15
        public String homeTeamName;//	埃弗顿
        public String liveMatchInfo;
        public String homeTeamScore;//	1
    }

    /**
     * The container returned by getRetData: list keeps the sections in the order given and
     * displayContent the header. GameStatEntity, GameEventEntity and DataBean are declared inside
     * it, but no field of RetDataBean has their type; only DataBean refers to the other two.
     */
    public static class RetDataBean {


        /**
         * list : [{"data":"直播比分文字直播: 37  00:16 德尔加多    免费射门射偏 克鲁泽替下本泽马  速度射门没射中 哈弗茨替下格策  乌龙 用胸部将球顶入自家大门 吉拉尔蒂替下托尔斯 角球 加里-凯西越过门将头顶攻破乌龙击中横梁自由球 吉拉尔蒂故意手球 头球 擦着柱子打偏 克鲁泽头球攻门打在门将身上头球 奥泽尔管用头球将球攻入 奎罗加伤退图拉姆因伤下 球迷入侵 皮球提前到位朝着球门左侧 倒三角球直接破门 纳瓦斯自由球 格策清理掉了门前角球 哈维-马丁尼兹头球 坎德拉里奥化解凶险 哈夫-博格森角球 加里-凯西头球攻门被门将扑住角球 梅斯特非常规射门出底线 60:00  05:16 科斯塔过人传中 奥坎波过人倒地 阿捷尔过人传中 格策中路满弓主罚 格策传中 奥坎波禁区头球没能攻门 法尔考角球  阿隆索角球 托尔斯跳起头球攻门 海丁克试图快下 码住 阿隆索自由球 卡瓦哈尔快速出界球 奎罗加终于反击成功 杜米特鲁铲掉传中 格策传球 奎罗加顶出底线 格策长途奔袭过人 卡瓦哈尔扑没出手(乌龙)  阿隆索大脚 科斯塔禁区头球攻门 奥坎波抬八绕过科斯塔 包铲 奥坎波点杀 迈克尔-威透过土铲 尤登寻求进前传中 科斯塔端底 阿捷尔过人传中 奥坎波包铲断下球 丹尼-卡瓦哈尔点杀 凯勒-纳瓦斯捅出底线 迈克尔-威单刀登底传中 取中 阿捷尔假意反击带出去 阿捷尔拿住球前导被破坏 皮球冲出界外 格拉兰将球打出底线"
         * subType : 1
         * subTitle : 全场直播
         */

        public List<Data> list;

        public DisplayContent displayContent;

        /**
         * One statistic row with a home value and a guest value side by side. Unlike the string
         * fields elsewhere, these two are ints, so a value that is never set stays 0 and cannot be
         * told apart from a real zero.
         */
        public static class GameStatEntity {
            /**
             * no is public with no accessor, while name and the two values are private with
             * getters and setters.
             */
            public String no;
            private String name;
            private int guest_data;
            private int home_data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getHome_data() {
                return home_data;
            }

            public void setHome_data(int home_data) {
                this.home_data = home_data;
            }

            public int getGuest_data() {
                return guest_data;
            }

            public void setGuest_data(int guest_data) {
                this.guest_data = guest_data;
            }
        }

        /**
         * The field names keep their odd mixed-case prefixes as they stand, and each accessor uses
         * the same spelling in upper case after get or set; for example, nUMEVENTID is read by
         * getNUMEVENTID. Because the fields are also public, callers may bypass the accessors.
         */
        public static class GameEventEntity {
            /**
             * vC2XYYEVENTNAME : Y
             * nUMEVENTID : 4
             * vC2MEMBERNAME : 德尔加多
             * nUMTEAMID : 11912
             * nUMEVENTTIME : 37
             * vC2MEMBERID : 29371
             */

            public String vC2XYYEVENTNAME;
            public String nUMEVENTID;
            public String vC2MEMBERNAME;
            public String nUMTEAMID;
            /**
             * Event time is a string, so ordering events by it needs a numeric parse; compared as
             * text, "37" sorts before "5".
             */
            public String nUMEVENTTIME;
            public String vC2MEMBERID;
            /**
             * nUMMATCHID does not appear in the sample above but has its own accessor pair like
             * the others.
             */
            public String nUMMATCHID;
            public String getNUMEVENTID() {
                return nUMEVENTID;
            }

            public void setNUMEVENTID(String nUMEVENTID) {
                this.nUMEVENTID = nUMEVENTID;
            }

            public String getNUMEVENTTIME() {
                return nUMEVENTTIME;
            }

            public void setNUMEVENTTIME(String nUMEVENTTIME) {
                this.nUMEVENTTIME = nUMEVENTTIME;
            }

            public String getNUMMATCHID() {
                return nUMMATCHID;
            }

            public void setNUMMATCHID(String nUMMATCHID) {
                this.nUMMATCHID = nUMMATCHID;
            }

            public String getNUMTEAMID() {
                return nUMTEAMID;
            }

            public void setNUMTEAMID(String nUMTEAMID) {
                this.nUMTEAMID = nUMTEAMID;
            }

            public String getVC2MEMBERID() {
                return vC2MEMBERID;
            }

            public void setVC2MEMBERID(String vC2MEMBERID) {
                this.vC2MEMBERID = vC2MEMBERID;
            }
            public String getVC2MEMBERNAME() {
                return vC2MEMBERNAME;
            }

            public void setVC2MEMBERNAME(String vC2MEMBERNAME) {
                this.vC2MEMBERNAME = vC2MEMBERNAME;
            }

            public String getVC2XYYEVENTNAME() {
                return vC2XYYEVENTNAME;
            }

            public void setVC2XYYEVENTNAME(String vC2XYYEVENTNAME) {
                this.vC2XYYEVENTNAME = vC2XYYEVENTNAME;
            }

        }

        /**
         * A fuller per-match record that combines scores, status, the event and stat lists above
         * and six info beans from the cms package. Every field is private and reached through a
         * getter and setter that store the given reference as is.
         */
        public static class DataBean {

            private String psAway;
            private String psHome;
            /**
             * The setters keep the passed list itself, so a caller that changes that list
             * afterwards also changes this record.
             */
            private List<GameEventEntity> events;
            private List<GameStatEntity> stat;
            private String matchStatus;
            private String guest_club_score;
            /**
             * list_match_info and live_match_info are two separate strings of progress text, and
             * neither is derived from the other.
             */
            private String list_match_info; //  "12:00上半场"
            private String leagueType;
            private String home_club_score;
            private String live_match_info;

            public String getLive_match_info() {
                return live_match_info;
            }

            public void setLive_match_info(String live_match_info) {
                this.live_match_info = live_match_info;
            }

            public String getMatchStatus() {
                return matchStatus;
            }

            public void setMatchStatus(String matchStatus) {
                this.matchStatus = matchStatus;
            }

            public String getGuest_club_score() {
                return guest_club_score;
            }

            public void setGuest_club_score(String guest_club_score) {
                this.guest_club_score = guest_club_score;
            }

            public String getList_match_info() {
                return list_match_info;
            }

            public void setList_match_info(String list_match_info) {
                this.list_match_info = list_match_info;
            }

            public String getLeagueType() {
                return leagueType;
            }

            public void setLeagueType(String leagueType) {
                this.leagueType = leagueType;
            }

            public String getHome_club_score() {
                return home_club_score;
            }

            public void setHome_club_score(String home_club_score) {
                this.home_club_score = home_club_score;
            }

            public String getPsHome() {
                return psHome;
            }

            public void setPsHome(String psHome) {
                this.psHome = psHome;
            }

            public String getPsAway() {
                return psAway;
            }

            public void setPsAway(String psAway) {
                this.psAway = psAway;
            }

            public List<GameEventEntity> getEvents() {
                return events;
            }

            public void setEvents(List<GameEventEntity> events) {
                this.events = events;
            }

            public List<GameStatEntity> getStat() {
                return stat;
            }

            public void setStat(List<GameStatEntity> stat) {
                this.stat = stat;
            }
            /**
             * These six beans are declared after the methods, but field order has no effect in
             * Java; each stays null unless its setter is called.
             */
            private OtherInfoBean otherInfo;
            private PicInfoBean picInfo;
            private SportNumberInfoBean sportNumberInfo;
            private CommonBaseInfoBean commonBaseInfo;
            private SpecialBaseInfoBean specialBaseInfo;
            private JumpInfoBean jumpInfo;

            public OtherInfoBean getOtherInfo() {
                return otherInfo;
            }

            public void setOtherInfo(OtherInfoBean otherInfo) {
                this.otherInfo = otherInfo;
            }

            public PicInfoBean getPicInfo() {
                return picInfo;
            }

            public void setPicInfo(PicInfoBean picInfo) {
                this.picInfo = picInfo;
            }

            public SportNumberInfoBean getSportNumberInfo() {
                return sportNumberInfo;
            }

            public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
                this.sportNumberInfo = sportNumberInfo;
            }

            public CommonBaseInfoBean getCommonBaseInfo() {
                return commonBaseInfo;
            }

            public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
                this.commonBaseInfo = commonBaseInfo;
            }

            public SpecialBaseInfoBean getSpecialBaseInfo() {
                return specialBaseInfo;
            }

            public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
                this.specialBaseInfo = specialBaseInfo;
            }

            public JumpInfoBean getJumpInfo() {
                return jumpInfo;
            }

            public void setJumpInfo(JumpInfoBean jumpInfo) {
                this.jumpInfo = jumpInfo;
            }
        }
    }


}
