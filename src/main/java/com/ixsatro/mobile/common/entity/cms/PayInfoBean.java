/*
 * Holds the pay flags of a content item as strings: free to watch, single right, and the older and
 * newer right flags. An unset flag reads null, and no method here turns the flags into a decision.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

/**
 *
 * 此文件用作付费标签。
 *
 */
public class PayInfoBean implements Serializable
{
    private String isFree; //是否免费可看
    private String isSingleRight;
    /**
     * The old and the new right flag are both kept, and neither setter touches the other.
     */
    private String isPublicRight;//是否是拥有版权（老）
    private String isSpecificRight;//是否是可看版权（新）
    public String getIsSpecificRight() {
        return isSpecificRight;
    }

    public void setIsSpecificRight(String isSpecificRight) {
        this.isSpecificRight = isSpecificRight;
    }
    public String getIsFree()
    {
        return isFree;
    }

    public void setIsFree(String isFree)
    {
        this.isFree = isFree;
    }

    public String getIsSingleRight()
    {
        return isSingleRight;
    }

    public void setIsSingleRight(String isSingleRight)
    {
        this.isSingleRight = isSingleRight;
    }

    public String getIsPublicRight()
    {
        return isPublicRight;
    }

    public void setIsPublicRight(String isPublicRight)
    {
        this.isPublicRight = isPublicRight;
    }
}
