/*
 * Stand-in for the Tencent IM SDK v4 API (com.tencent.imsdk, served as com.tencent.imsdk:imsdk:5.1.62, whose
 * native code does not load under Robolectric); see TIMManager for how the stand-in works.
 */
package com.tencent.imsdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Joins and leaves groups (the live rooms' chats) as the logged-in user. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Joins the group (live rooms let anyone in; joining a group the user is in already succeeds).
     * From then on the group's new messages reach the message listeners. 6014 with no login,
     * 10015 for an empty group id.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("groupId", groupId == null ? "" : groupId);
        form.put("reason", reason == null ? "" : reason);
        TIMManager.getInstance().callAsUser("group/join", form, callback, TIMManager.done(callback));
    }

    /** Leaves the group: 10007 when the user is not in it, 6014 with no login. */
    public void quitGroup(String groupId, TIMCallBack callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("groupId", groupId == null ? "" : groupId);
        TIMManager.getInstance().callAsUser("group/quit", form, callback, TIMManager.done(callback));
    }
}
