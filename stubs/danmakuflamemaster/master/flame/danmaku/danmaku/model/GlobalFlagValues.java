/*
 * Stand-in for DanmakuFlameMaster's GlobalFlagValues: the version counters a comment carries; when
 * the context's settings change the counters move on and comments are measured again.
 */
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {

    public int MEASURE_RESET_FLAG;
    public int VISIBLE_RESET_FLAG;

    public void updateMeasureFlag() {
        MEASURE_RESET_FLAG++;
    }

    public void updateVisibleFlag() {
        VISIBLE_RESET_FLAG++;
    }
}
