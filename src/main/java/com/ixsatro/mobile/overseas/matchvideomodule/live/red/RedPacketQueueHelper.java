/*
 * Wraps an unbounded linked blocking deque as a FIFO of red-packet beans, with null checks around
 * every call. RedShowControl adds beans through the capped method and takes them one at a time
 * with poll.
 */
package com.ixsatro.mobile.overseas.matchvideomodule.live.red;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 抢红包队列类
 */
public class RedPacketQueueHelper {

    private volatile BlockingQueue<RedPacketBean> mQueue;

    public RedPacketQueueHelper() {
         mQueue = new LinkedBlockingDeque<RedPacketBean>();
    }

    public void addBean(RedPacketBean redPacketBean) {
        if(mQueue!=null){
            mQueue.offer(redPacketBean);
        }

    }


    public void addBeanLimit(RedPacketBean redPacketBean) {
        if(mQueue!=null){
            // The new bean is dropped only once more than 500 are queued. At 500 it is still
            // added, making 501; at 501 it is discarded without any signal to the caller.
            if(mQueue.size()>500){
                return;
            }
            mQueue.offer(redPacketBean);
        }

    }


    public int getSize() {
        if(mQueue!=null){
            return mQueue.size();
        }
        return 0;
    }

    public RedPacketBean poll() {
        if(mQueue!=null){
            return mQueue.poll();
        }
        return null;
    }

    public RedPacketBean getFirstBean() {
        if(mQueue!=null){
            return mQueue.peek();
        }
        return null;
    }

    public void clear() {
        if(mQueue!=null){
            mQueue.clear();
        }
    }
}
