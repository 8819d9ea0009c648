package com.ixsatro.mobile.overseas.matchvideomodule.live.answer.entity;

import java.io.Serializable;

/**
 * Quiz push of a live room (IM message type 2101, parsed from its text). After the question is
 * answered, activityId, timestamp, k and matchId open the treasure box.
 */
public class ChestEventEntity implements Serializable {

    public String activityId;
    public String matchId;
    public String timestamp;
    /**
     * Token the box open request is signed with.
     */
    public String k;
    public Question question;

    public static class Question implements Serializable {
        public String questionName;
        public String optionA;
        public String optionB;
        public String optionC;
        public String optionD;
        /**
         * "A", "B", "C" or "D".
         */
        public String correctOption;
    }
}
