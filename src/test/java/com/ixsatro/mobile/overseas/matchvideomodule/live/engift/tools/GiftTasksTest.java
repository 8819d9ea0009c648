/*
 * Checks the live-room gift queue: gifts flagged as for the user go ahead of ordinary ones, a full
 * queue drops its newest ordinary gift to make room, and clearing others' gifts keeps only those
 * targeting the signed-in user id.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The gift banners of a live room play gifts to the signed-in user first, from a queue of at most 500. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftTasksTest {

    /**
     * Builds a gift with just the id and target user id the assertions read.
     */
    private static SendGiftEntity gift(String id, String target) {
        SendGiftEntity g = new SendGiftEntity();
        g.setGiftId(id);
        g.setTargetId(target);
        return g;
    }

    @Test
    public void giftsToMeJumpTheQueueAndAFullQueueDropsItsNewest() {
        GiftTasks tasks = new GiftTasks();
        for (int i = 0; i < GiftTasks.MAX_POO_Size; i++) {
            tasks.addGiftTask(false, gift("g" + i, "other"));
        }
        // The queue is already full, yet this gift still gets in, pushing out g499.
        tasks.addGiftTask(true, gift("mine", "u1"));

        assertEquals(GiftTasks.MAX_POO_Size, tasks.allTaskSize());
        assertEquals("mine", tasks.getFirstTask().getGiftId());
        assertEquals("g0", tasks.getFirstTask().getGiftId());

        SendGiftEntity last = null;
        // Drains the queue into last; with 500 slots, mine plus g0 to g498 remain.
        while (tasks.allTaskSize() > 0) {
            last = tasks.getFirstTask();
        }
        assertEquals("the newest ordinary gift made room", "g498", last.getGiftId());
    }

    @Test
    public void onlyGiftsToTheSignedInUserAreKeptWhenOthersAreCleared() {
        SSPreference pref = SSPreference.getInstance();
        // Binds the preference store to the Robolectric application before login state is read.
        pref.init(RuntimeEnvironment.getApplication());
        GiftTasks tasks = new GiftTasks();
        tasks.addGiftTask(false, gift("a", "other"));
        tasks.addGiftTask(false, gift("b", "u1"));

        tasks.clearOtherGiftMSg();
        assertEquals("not signed in: nothing is cleared", 2, tasks.allTaskSize());

        // Signing in as u1 leaves gift b, targeted at u1, as the one kept.
        pref.saveLogin();
        pref.saveUserId("u1");
        tasks.clearOtherGiftMSg();
        assertEquals(1, tasks.allTaskSize());
        assertEquals("b", tasks.peekFirst().getGiftId());
    }
}
