/*
 * Stand-in for DanmakuFlameMaster's Danmakus: a collection of comments kept in time order (or by
 * the comparator given).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {

    static final Comparator<BaseDanmaku> TIME_ORDER = new Comparator<BaseDanmaku>() {
        @Override
        public int compare(BaseDanmaku a, BaseDanmaku b) {
            int c = Long.compare(a.getTime(), b.getTime());
            return c != 0 ? c : Integer.compare(a.index, b.index);
        }
    };

    private final List<BaseDanmaku> items = new ArrayList<>();
    private final Comparator<BaseDanmaku> comparator;
    private final Object lock = new Object();

    public Danmakus() {
        this(0, false, TIME_ORDER);
    }

    /** type and duplicateMergingEnabled are accepted as given; items are ordered by the comparator. */
    public Danmakus(int sortType, boolean duplicateMergingEnabled, Comparator<BaseDanmaku> comparator) {
        this.comparator = comparator == null ? TIME_ORDER : comparator;
    }

    /** The object to lock on while changing this collection from another thread. */
    public Object obtainSynchronizer() {
        return lock;
    }

    @Override
    public boolean addItem(BaseDanmaku item) {
        if (item == null) {
            return false;
        }
        synchronized (lock) {
            int i = Collections.binarySearch(items, item, comparator);
            items.add(i < 0 ? -i - 1 : i + 1, item);
        }
        return true;
    }

    @Override
    public boolean removeItem(BaseDanmaku item) {
        synchronized (lock) {
            return items.remove(item);
        }
    }

    @Override
    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public BaseDanmaku first() {
        synchronized (lock) {
            return items.isEmpty() ? null : items.get(0);
        }
    }

    @Override
    public BaseDanmaku last() {
        synchronized (lock) {
            return items.isEmpty() ? null : items.get(items.size() - 1);
        }
    }

    /** A copy of the items, in order. */
    @Override
    public List<BaseDanmaku> items() {
        synchronized (lock) {
            return new ArrayList<>(items);
        }
    }
}
