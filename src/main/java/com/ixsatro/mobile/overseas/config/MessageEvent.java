package com.ixsatro.mobile.overseas.config;

/**
 * Carries an event as a tag plus optional positions, a payload object, a type string and a
 * total-price object; each constructor sets only the fields it takes, leaving the rest at 0 or
 * null, and every field can be changed later through its setter.
 */
public class MessageEvent {
    private String mTag;
    private int mPosition;
    private int mChildPosition;
    private Object obj;
    private String mTagType;
    private Object mToTalPrice;

    public MessageEvent(String tag) {
        this.mTag = tag;
    }

    public MessageEvent(String Tag, int position) {
        this.mTag = Tag;
        this.mPosition = position;
    }

    public MessageEvent(String tag, Object o) {
        this.mTag = tag;
        this.obj = o;
    }

    public MessageEvent(String Tag, int position, Object o) {
        this.mTag = Tag;
        this.mPosition = position;
        this.obj = o;
    }

    /**
     * Differs from the next constructor only in the last parameter's type, so a String argument
     * selects the tagType overload, and a total price given as a String must be cast to Object to
     * land here.
     */
    public MessageEvent(String Tag, int position, Object o, Object mToTalPrice) {//多了totalPrice对象
        this.mTag = Tag;
        this.mPosition = position;
        this.obj = o;
        this.mToTalPrice = mToTalPrice;
    }

    public MessageEvent(String Tag, int position, Object o, String tagType) {
        this.mTag = Tag;
        this.mPosition = position;
        this.obj = o;
        this.mTagType = tagType;
    }

    /**
     * The only constructor that sets mChildPosition; elsewhere it stays 0 unless the setter is
     * called.
     */
    public MessageEvent(String Tag, int position, int childPosition, Object o, String tagType) {
        this.mTag = Tag;
        this.mPosition = position;
        this.mChildPosition = childPosition;
        this.obj = o;
        this.mTagType = tagType;
    }

    public Object getmToTalPrice() {
        return mToTalPrice;
    }

    public void setmToTalPrice(Object mToTalPrice) {
        this.mToTalPrice = mToTalPrice;
    }

    public String getmTagType() {
        return mTagType;
    }

    public void setmTagType(String mTagType) {
        this.mTagType = mTagType;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public String getmTag() {
        return mTag;
    }

    public void setmTag(String mTag) {
        this.mTag = mTag;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    public int getmChildPosition() {
        return mChildPosition;
    }

    public void setmChildPosition(int mChildPosition) {
        this.mChildPosition = mChildPosition;
    }
}
