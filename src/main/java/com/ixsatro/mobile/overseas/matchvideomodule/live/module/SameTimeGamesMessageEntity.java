/*
 * Carries a same-time games message: the JSON URL, a prompt text, a match count and a match id.
 * The count is kept as a string, so numeric use means parsing it.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.module;

import java.io.Serializable;

public class SameTimeGamesMessageEntity implements Serializable {

    private String jsonURL;
    private String prompt;
    private String count;
    private String matchId;

    public String getJsonURL() {
        return jsonURL;
    }

    public void setJsonURL(String jsonURL) {
        this.jsonURL = jsonURL;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
