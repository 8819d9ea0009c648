/*
 * Keeps an in-memory gift queue capped at 500 entries, plus a hook that asks the player to show
 * the next gift. Priority gifts go to the front and others to the back; consumers read from the
 * front with `peekFirst` or `getFirstTask`. `notifyTask` and `executeGiftTask` do not touch the
 * queue themselves; they only call the listener's `playNextAnim`, which is expected to pull the
 * next entry.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.engift.tools;

import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.overseas.matchvideomodule.live.engift.entity.SendGiftEntity;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 任务 模式
 */

public class GiftTasks{
    // 最大礼物队列
    public static final int MAX_POO_Size = 500;
    /**
     * A plain `LinkedList`; `volatile` covers only the field reference, not the list's contents.
     */
    private volatile LinkedList<SendGiftEntity> blockingQueue;

    public GiftTasks() {
        blockingQueue = new LinkedList<>();
    }

    public int allTaskSize(){
        return blockingQueue.size();
    }

    /**
     * 清空所有的礼物任务
     */
    public void clear() {
        blockingQueue.clear();
    }

    /**
     * 返回但不移除当前的任务
     */
    public SendGiftEntity peekFirst() {
        return blockingQueue.peek();
    }

    /**
     * 获取当前需要消费的任务 即返回同时移除
     */
    public SendGiftEntity getFirstTask(){
        return blockingQueue.pollFirst();
    }

    /**
     * 通知执行任务 外部调用
     */
    public void notifyTask() {
        executeGiftTask();
    }

    public void addGiftTask(boolean priority, SendGiftEntity sendGiftEntity){
        // At the cap, the tail is removed first. For example, with 500 queued, a priority add
        // drops the last entry and puts the new one at the head, and a normal add drops the last
        // entry and appends the new one, so the size stays 500.
        if (blockingQueue.size() >= MAX_POO_Size){
            blockingQueue.removeLast();
        }

        if (priority){
            blockingQueue.addFirst(sendGiftEntity);
        } else {
            blockingQueue.addLast(sendGiftEntity);
        }
    }
    /**
     * 任务执行
     */
    public void executeGiftTask() {
        // With no listener set, notifying does nothing and the queue is left untouched.
        if (listener != null){
            listener.playNextAnim();
        }
    }

    public OnPlayNextAnimListener listener;
    public interface OnPlayNextAnimListener{
        void playNextAnim();
    }


    public void clearOtherGiftMSg() {
        try {
            // Only a logged-in user's queue is filtered; any gift whose target id differs from the
            // current user id is removed, so only gifts aimed at that user remain.
            if (!blockingQueue.isEmpty() && SSPreference.getInstance().isLogin()) {
                Iterator<SendGiftEntity> iterator = blockingQueue.iterator();
                while (iterator.hasNext()) {
                    SendGiftEntity giftEntity = iterator.next();
                    if (!TextUtils.equals(giftEntity.getTargetId(), SSPreference.getInstance().getUserId())) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e){

        }

    }
}
