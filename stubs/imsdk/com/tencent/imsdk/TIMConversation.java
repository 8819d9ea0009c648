/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** A conversation with a peer; for a group, the peer is the group id. */
public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends the message to the group through the IM service. The logged-in user must have joined
     * the group (10007 otherwise); with no login the answer is 6014. On success the callback gets
     * the message, now with its conversation and sender.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        final TIMManager manager = TIMManager.getInstance();
        JSONArray elems = new JSONArray();
        for (TIMElem e : msg.elements()) {
            if (!(e instanceof TIMTextElem)) {
                manager.fail(callback, 6017, "unsupported element " + e.getType());
                return;
            }
            JSONObject o = new JSONObject(true);
            o.put("type", TIMElemType.Text.name());
            o.put("text", ((TIMTextElem) e).getText());
            elems.add(o);
        }
        if (elems.isEmpty()) {
            manager.fail(callback, 6017, "message has no element");
            return;
        }
        Map<String, String> form = new LinkedHashMap<>();
        form.put("groupId", peer);
        form.put("elems", elems.toJSONString());
        manager.callAsUser("group/send", form, callback, new TIMManager.Answer() {
            @Override
            public void ok(JSONObject answer) {
                msg.placed(TIMConversation.this, answer.getString("from"));
                if (callback != null) {
                    callback.onSuccess(msg);
                }
            }
        });
    }
}
