package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * The points rules of the app config. socre_mission_rule_1 is the "watch a video" mission: the
 * seconds of playing (needTime, a plain integer string) after which the points are uploaded.
 */
public class ScoreUploadConfigEntity implements Serializable {
    private SocreMissionRuleBean socre_mission_rule_1;

    public SocreMissionRuleBean getSocre_mission_rule_1() {
        return socre_mission_rule_1;
    }

    public void setSocre_mission_rule_1(SocreMissionRuleBean socre_mission_rule_1) {
        this.socre_mission_rule_1 = socre_mission_rule_1;
    }

    public static class SocreMissionRuleBean implements Serializable {
        private String needTime;

        public String getNeedTime() {
            return needTime;
        }

        public void setNeedTime(String needTime) {
            this.needTime = needTime;
        }
    }
}
