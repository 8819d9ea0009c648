/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * A message: its elements, and once sent or received the conversation it belongs to and its sender.
 */
public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";

    /** Adds an element; 0 when added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    /** The conversation the message was sent or received in (null for a message not sent yet). */
    public TIMConversation getConversation() {
        return conversation;
    }

    /** Whether the logged-in user sent it (from this device or another). */
    public boolean isSelf() {
        return !sender.isEmpty() && sender.equals(TIMManager.getInstance().getLoginUser());
    }

    List<TIMElem> elements() {
        return elements;
    }

    void placed(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender == null ? "" : sender;
    }
}
