/*
 * Holds payment and access flags as Strings, one per right. isFreeState is the only member that
 * interprets any of them.
 */
package com.ixsatro.data;

import java.io.Serializable;

public class PayInfoData implements Serializable {

    /**
     * isFree : 1
     * isPublic2Right : 0
     * isPublicRight : 1
     * isSingleRight : 0
     * isSpecificRight : 0
     */
    private String isFree;
    /**
     * Like isFree, these right flags are plain Strings. Nothing in this class reads them, so
     * callers compare their text themselves.
     */
    private String isPublic2Right;
    private String isPublicRight;
    private String isSingleRight;
    private String isSpecificRight;

    public String getIsFree() {
        return isFree;
    }

    /**
     * 是否是免费状态
     */
    public boolean isFreeState(){
        // Only the exact string "1" counts as free; "0", null, an empty string or " 1" all give
        // false. The literal comes first, so a null isFree cannot throw.
        if("1".equals(isFree)){
            return true;
        }else{
            return false;
        }
    }


    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getIsPublic2Right() {
        return isPublic2Right;
    }

    public void setIsPublic2Right(String isPublic2Right) {
        this.isPublic2Right = isPublic2Right;
    }

    public String getIsPublicRight() {
        return isPublicRight;
    }

    public void setIsPublicRight(String isPublicRight) {
        this.isPublicRight = isPublicRight;
    }

    public String getIsSingleRight() {
        return isSingleRight;
    }

    public void setIsSingleRight(String isSingleRight) {
        this.isSingleRight = isSingleRight;
    }

    public String getIsSpecificRight() {
        return isSpecificRight;
    }

    public void setIsSpecificRight(String isSpecificRight) {
        this.isSpecificRight = isSpecificRight;
    }
}
