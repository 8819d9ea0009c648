/*
 * Carries a response whose retData is a list of chat history entries, each holding the sender
 * account and a message body. MsgBody is held as a raw String. MessageBodyEntity describes content
 * and type, but nothing in this file converts MsgBody into it. Both nested classes are non-static,
 * so creating one needs an outer LiveHistoryMessageEntity instance.
 */
package com.ixsatro.mobile.overseas.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * 历史消息
 *
 */
public class LiveHistoryMessageEntity extends SSBaseEntity{

    /**
     * Null until set; callers must handle a response without a list.
     */
    private List<HistoryMessageEntity> retData;

    public List<HistoryMessageEntity> getRetData() {
        return retData;
    }

    public void setRetData(List<HistoryMessageEntity> retData) {
        this.retData = retData;
    }

    public class HistoryMessageEntity{
        private String From_Account;
        private String MsgBody;

        public String getFrom_Account() {
            return From_Account;
        }

        public void setFrom_Account(String from_Account) {
            From_Account = from_Account;
        }

        public String getMsgBody() {
            return MsgBody;
        }

        public void setMsgBody(String msgBody) {
            MsgBody = msgBody;
        }
    }

    /**
     * Field names keep the capitalised JSON-style spelling, so any name-based mapping must match
     * them exactly.
     */
    public class  MessageBodyEntity{
        private String MsgContent;
        private String MsgType;

        public String getMsgContent() {
            return MsgContent;
        }

        public void setMsgContent(String msgContent) {
            MsgContent = msgContent;
        }

        public String getMsgType() {
            return MsgType;
        }

        public void setMsgType(String msgType) {
            MsgType = msgType;
        }
    }

}
