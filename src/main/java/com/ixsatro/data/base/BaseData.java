/*
 * Holds the fields common to a server response (result code, message, request action, user token
 * and server time) as a serializable bean, and decides from the result code whether the call
 * succeeded.
 */
package com.ixsatro.data.base;

import java.io.Serializable;

public class BaseData implements Serializable
{
    private String resCode;
    private String resMessage;
    private String requsetAction;
    private String userToken;
    private long serverTime;

    /**
     * A missing result code counts as success. Otherwise only the exact string "200" does, so "0",
     * "201" or " 200" all report failure.
     */
    public boolean isSuccessOK() 
    {
        if (resCode == null)
            return true;
        return "200".equals(resCode);      
    }
    
    public String getResCode() 
    {
        return resCode;
    }

    public void setResCode(String resCode) 
    {
        this.resCode = resCode;
    }

    public String getResMessage() 
    {
        return resMessage;
    }

    public void setResMessage(String resMessage) 
    {
        this.resMessage = resMessage;
    }

    public String getRequestAction() 
    {
        return requsetAction;
    }

    public void setRequestAction(String requestAction) 
    {
        this.requsetAction = requestAction;
    }

    public String getUserToken() 
    {
        return userToken;
    }

    public void setUserToken(String userToken) 
    {
        this.userToken = userToken;
    }
   
    public long getServerTime() 
    {
        return serverTime;
    }

    public void setServerTime(long serverTime) 
    {
        this.serverTime = serverTime;
    }

}
