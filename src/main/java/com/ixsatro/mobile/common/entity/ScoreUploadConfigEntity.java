package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * The points rules of the app config.
 */
public class ScoreUploadConfigEntity implements Serializable {
    private String socre_mission_rule_1;

    public String getSocre_mission_rule_1() {
        return socre_mission_rule_1;
    }

    public void setSocre_mission_rule_1(String socre_mission_rule_1) {
        this.socre_mission_rule_1 = socre_mission_rule_1;
    }
}
