/*
 * Stand-in for DanmakuFlameMaster's IDanmakus: a collection of comments.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    BaseDanmaku first();

    BaseDanmaku last();

    java.util.List<BaseDanmaku> items();
}
