/*
 * Serializable holder for one label with plain getters and setters. It keeps the match id and the
 * content type and style as strings of its own rather than a reference to the entry it was made
 * from, so it can be passed around without that entry.
 */
package com.ixsatro.data;

import java.io.Serializable;

/**
 * A label under a match of the hot games row (highlights, live room, ...): its name, icon, kind,
 * where it leads, and the match and content it belongs to.
 */
public class GamesLabelData implements Serializable {

    private String labelName;
    /**
     * An int, not a name or an address; 0 when it was never set.
     */
    private int labelIcon;
    /**
     * The kind of label as an int; it starts at 0, so an unset label reads the same as a kind
     * numbered 0.
     */
    private int labelType;
    /**
     * The label's own target, separate from its entry's; null when not set.
     */
    private JumpInfoData jumpInfo;
    private String matchId;
    private String contentType;
    private String contentStyle;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public int getLabelIcon() {
        return labelIcon;
    }

    public void setLabelIcon(int labelIcon) {
        this.labelIcon = labelIcon;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public JumpInfoData getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(JumpInfoData jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }
}
