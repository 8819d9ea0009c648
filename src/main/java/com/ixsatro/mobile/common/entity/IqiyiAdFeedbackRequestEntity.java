/*
 * Builds the body of an ad feedback post. It holds an auth cookie, an entrance id, a feedback log
 * text and a list of Problems, each naming one problem type. It extends no base class and is
 * filled through setters.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Body of an ad feedback post.
 */
public class IqiyiAdFeedbackRequestEntity implements Serializable {
    /**
     * authCookie, entranceId and feedbackLog are plain strings with no format checks, and each
     * stays null unless set.
     */
    private String authCookie;
    private String entranceId;
    private String feedbackLog;
    /**
     * Each Problems entry holds a single type string; the list itself is null if setProblems is
     * never called.
     */
    private List<Problems> problems;

    public String getAuthCookie() {
        return authCookie;
    }

    public void setAuthCookie(String authCookie) {
        this.authCookie = authCookie;
    }

    public String getEntranceId() {
        return entranceId;
    }

    public void setEntranceId(String entranceId) {
        this.entranceId = entranceId;
    }

    public String getFeedbackLog() {
        return feedbackLog;
    }

    public void setFeedbackLog(String feedbackLog) {
        this.feedbackLog = feedbackLog;
    }

    public List<Problems> getProblems() {
        return problems;
    }

    public void setProblems(List<Problems> problems) {
        this.problems = problems;
    }

    public static class Problems implements Serializable {
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
