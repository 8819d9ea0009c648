/*
 * Holds a match detail response: retData bundles the base match info, room lists, clarity options,
 * barrage switch, sale copy texts and play info. It also carries three optional data panels, each
 * given as an exists flag plus a jsonPath. Every nested type implements Serializable so the object
 * can travel through Java serialization as a whole.
 */
package com.ixsatro.mobile.common.entity.match;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;

import java.io.Serializable;
import java.util.List;

public class NewMatchDetailEntity extends SSBaseEntity implements Serializable {
    public RetDataBean retData;

    public static class RetDataBean implements Serializable{

        /**
         * buy is public and also has a getter and setter, so it can be read either way; both touch
         * the same field.
         */
        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String buy;  //购买权限

        public MatchBaseInfoBean matchBaseInfo;
        public OtherInfoBean otherInfo;
        /**
         * isSelected is a flag on each clarity entry, so finding the chosen option means scanning
         * the list.
         */
        public List<CharatyInfoBean> clarity;
        public BarrageInfoBean barrageInfo;
        public List<MatchRoomInfo> matchRoomInfo;

        public List<MatchAnimRoomInfo> matchAniRoomInfos;  // 主播信息
        public CopyInfoBean copyInfo;
        public CommonBaseInfoBean commonBaseInfo;
        public PlayInfoBean playInfo;

        /**
         * These three panels follow the rule in their bean's note: exists 0 hides the panel and 1
         * shows it, with its data loaded from jsonPath. exists is an int, so a value that is never
         * set stays 0 and hides the panel.
         */
        public LineupInfoBean lineupInfo;  // 阵容
        public LineupInfoBean intelligenceInfo; // 情报数据
        public MatchViewInfoBean matchViewInfo; // 战况
        public LivingOperatingInfo livingOperatingInfo;



        /**
         * isOpen is a string, so checks compare against "1" as text; a value that is never set
         * stays null and is treated like 0, as the note says.
         */
        public static class BarrageInfoBean implements Serializable{
            /**
             * isOpen : 0，1（0：不显示弹幕开关按钮，不请求弹幕数据 1：显示弹幕开关按钮，且默认开启，不穿该字段，默认为0）
             */

            public String isOpen;
        }

        public static class LineupInfoBean implements Serializable{
            /**
             * exists : 0（0：不展示，1：展示）
             * jsonPath : 阵容数据地址
             */

            public int exists;
            public String jsonPath;
        }

        public static class IntelligenceInfoBean implements Serializable{
            /**
             * exists : 0（0：不展示，1：展示）
             * jsonPath : 情报数据地址
             */

            public int exists;
            public String jsonPath;
        }

        public static class MatchViewInfoBean implements Serializable{
            /**
             * exists : 0（0：不展示，1：展示）
             * jsonPath : 战况数据地址
             */

            public int exists;
            public String jsonPath;
        }

        public static class CharatyInfoBean implements Serializable{
            /**
             * format : 1
             * isSelected : true
             * title : IUSD-线路B
             * bid : 1770218707det-unds17p34l
             */

            public String format;
            public boolean isSelected;
            public String title;
            public String bid;
        }

        /**
         * The sale copy holds four texts keyed by case (Free, VipCanWatch, PayAndNoVip,
         * PayAndVip), each with the same desc, type and pyramid fields, plus module naming the
         * dialog. The capitalised field names match the keys in the sample. The four nested types
         * have the same shape, so code that picks one must branch on the case itself.
         */
        public static class CopyInfoBean implements Serializable{

            /**
             * matchSaleCopy : {"Free":{"desc":"立即购买,再享限时优惠","type":"buy","pyramid":"1"},"module":"saleDialog","VipCanWatch":{"desc":"此场免费观看","type":"freeTrail","pyramid":"1"},"PayAndNoVip":{"desc":"立即购买","type":"buy","pyramid":"1"},"PayAndVip":{"desc":"此场免费观看","type":"freeTrail","pyramid":"1"}}
             */

            public MatchSaleCopyBean matchSaleCopy;

            public static class MatchSaleCopyBean implements Serializable{
                /**
                 * desc : 立即购买,再享限时优惠
                 * type : buy
                 * pyramid : 1
                 */

                public FreeBean Free;
                /**
                 * module : saleDialog
                 * VipCanWatch : {"desc":"此场免费观看","type":"freeTrail","pyramid":"1"}
                 * PayAndNoVip : {"desc":"立即购买","type":"buy","pyramid":"1"}
                 * PayAndVip : {"desc":"此场免费观看","type":"freeTrail","pyramid":"1"}
                 */

                public String module;
                public VipCanWatchBean VipCanWatch;
                public PayAndNoVipBean PayAndNoVip;
                public PayAndVipBean PayAndVip;

                public static class FreeBean implements Serializable{
                    public String desc;
                    public String type;
                    public String pyramid;
                }

                public static class VipCanWatchBean implements Serializable{
                    public String desc;
                    public String type;
                    public String pyramid;
                }

                public static class PayAndNoVipBean implements Serializable{
                    public String desc;
                    public String type;
                    public String pyramid;
                }

                public static class PayAndVipBean implements Serializable{
                    public String desc;
                    public String type;
                    public String pyramid;
                }
            }
        }
    }

}
