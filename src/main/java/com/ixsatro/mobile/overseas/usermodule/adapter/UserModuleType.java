/*
 * Integer codes shared by the adapters. The M_ values are module kinds, and the T_ values are row
 * types that UserModuleLAdapter tests. Further groups cover match, view-size and report-area
 * codes. Values repeat across groups, so compare a value only with constants from its own group.
 */
package com.ixsatro.mobile.overseas.usermodule.adapter;

public interface UserModuleType {

    int M_USER_FOLLOW = 0; //关注
    int M_L = 0;
    int M_P = 1;
    int M_AD = 2;
    int M_MEMBER_M = 3;
    int M_MEMBER_A = 4;
    int M_MEMBER_R = 6; // 热门权益
    int M_USER = 7;
    int M_BOTTOM = 8;
    int M_WORK_MANAGE = 9; //创作管理

    int M_NO_MORE = -1;

    int T_MY_MEMBER = 0; //我的会员
    int T_MY_WATCHING = 1;
    int T_MY_COUPON = 2; //我的优惠券
    int T_MY_TICKET = 3; //我的门票

    int MATCH_LA_LIGA = 1;//联赛
    int MATCH_EPL = 2;
    int MATCH_GOLF = 3;
    int MATCH_TENNIS = 4;//网球

    int VIEW_TYPE_SMALL = 0;
    int VIEW_TYPE_BIG = 1;

    int REPORT_TYPE_CONTENT_MANAGE = 1; //上报区域：内容管理
}
