package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * 赔率实体，欧赔，亚盘，大小球
 */

public class ExponentEntity extends SSBaseEntity {
    /**
     * Each entry groups one odds category; any entry's list may be null when the payload omits it.
     */
    public List<RetData> retData;

    public static class RetData {
        public String type;  //赔率类型
        public String desc;  //赔率类型说明
        public String typeName;  //赔率类型名
        public List<EUData> list;  //赔率数据集合
    }

    /**
     * Every odds value is a String that may be null or empty, so parse it before comparing or
     * computing. ro_ and st_ fields pair up by suffix.
     */
    public static class EUData {
        public String id;  //公司趋势和历史趋势的统计ID
        public String name;  //机构名称
        public String ro_main;  //赔率主队水位
        public String ro_draw;  //赔率平局水位
        public String ro_guest;  //赔率客队水位
        public String ro_fd;  //赔率封盘
        public String ro_big;  //赔率大盘
        public String ro_small;  //赔率小盘
        public String st_main;  //即时主队
        public String st_draw;   //即时平局
        public String st_guest;  //即时客队
        public String st_fd;   //即时模式
        public String st_big;   //即时大盘
        public String st_small;   //即时小盘
    }
}
