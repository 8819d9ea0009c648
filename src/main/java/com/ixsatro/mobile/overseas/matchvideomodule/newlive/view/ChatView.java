/*
 * Callback that sends a chat message from a chat window.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.newlive.view;

/**
 * 聊天窗口
 */

public interface ChatView {
    void sendMessage(String msg);
}
