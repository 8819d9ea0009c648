package com.ixsatro.mobile.overseas.view;

/**
 * Contract for a view that shows a tips count and can be shown or hidden.
 */
public interface IDot {
    int getTipsCount();
    void setIsShow(boolean show);
    void setTipsCount(int count);// Set the TipsCount in the corresponding view
    void setColor(int color);
}
