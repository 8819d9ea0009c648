package com.ixsatro.mobile.overseas.activity.unreadmessage;

/**
 * The user's unread message counts per kind (station letters, comments, likes, follows), kept for
 * the whole process, and whether the "Mine" tab shows its red dot.
 */
public class UnReadMessageBean {

    private static final UnReadMessageBean INSTANCE = new UnReadMessageBean();

    private int letterNumber;
    private int commentNumber;
    private int likeNumber;
    private int followNUmber;
    private boolean showState;

    private UnReadMessageBean() {
    }

    public static UnReadMessageBean getIntence() {
        return INSTANCE;
    }

    /** All unread messages together. */
    public synchronized int getUnReadNumber() {
        return letterNumber + commentNumber + likeNumber + followNUmber;
    }

    public synchronized int getLetterNumber() {
        return letterNumber;
    }

    public synchronized void setLetterNumber(int letterNumber) {
        this.letterNumber = letterNumber;
    }

    public synchronized int getCommentNumber() {
        return commentNumber;
    }

    public synchronized void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public synchronized int getLikeNumber() {
        return likeNumber;
    }

    public synchronized void setLikeNumber(int likeNumber) {
        this.likeNumber = likeNumber;
    }

    public synchronized int getFollowNUmber() {
        return followNUmber;
    }

    public synchronized void setFollowNUmber(int followNUmber) {
        this.followNUmber = followNUmber;
    }

    public synchronized boolean isShowState() {
        return showState;
    }

    public synchronized void setShowState(boolean showState) {
        this.showState = showState;
    }
}
