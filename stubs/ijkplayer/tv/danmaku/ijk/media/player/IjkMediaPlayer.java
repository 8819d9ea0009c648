/*
 * Stand-in for ijkplayer's IjkMediaPlayer: there are no native ijkplayer libraries to load, so the
 * library calls do nothing (playback goes through the platform player, see IjkVideoView).
 */
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    /** Would load the native libraries through the loader given; nothing to load here. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /** Would start native profiling of the named library; nothing to profile here. */
    public static void native_profileBegin(String libName) {
    }
}
