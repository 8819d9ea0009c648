/*
 * Response model holding a list of per-team results, each pairing a team id with that team's
 * current score, both carried as strings.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class CallResultEntity extends SSBaseEntity {
    public List<Result> retData;
    public static class Result implements Serializable {
        /**
         * 点击的是哪一支队伍
         */
        public String teamId;
        /**
         * 这个队伍当前拥有的电话个数
         */
        public String teamScore;
    }
}
