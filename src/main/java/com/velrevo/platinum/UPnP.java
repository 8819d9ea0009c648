/*
 * Java side of a native UPnP/DLNA library loaded from platinum-jni. The constructor gets a native
 * handle from _init, and start, stop, list and destroy pass that handle back. set, play, replay,
 * mute and unmute call native functions without it. onReady records the end state and forwards its
 * codes to one static listener.
 */
package com.velrevo.platinum;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UPnP {
  static {
    System.loadLibrary("platinum-jni");
  }
  private final long cSelf;

  public enum State {
    PLAYING,END,UNKOWN
  }
  /**
   * Starts as UNKOWN; in this class only setState and onReady with code 1 change it.
   */
  private State state = State.UNKOWN;

  public State getState() {
    return state;
  }

  public void setState(State state) {
    this.state = state;
  }

  public int start() { return _start(cSelf); }
  public int stop()  { return _stop(cSelf); }

  public int set(String urlStr){
    Log.i("IxsaTro","set:"+urlStr);
    return _set(urlStr);
  }

  public List<Device> list() {
    return _list(cSelf);
  }

  public void onReady(int code,int code1) {
    Log.i("IxsaTro","------------onReady:-----------------"+code);
    if (code == 1) {
      state = State.END;
    }
    if (listener != null) {
      listener.onStartReady(code,code1);
    }
  }

  /**
   * Static, so setListener replaces the listener for every UPnP instance at once.
   */
  private static OnDlnaListener listener;

  public static void setListener(OnDlnaListener listener) {
    UPnP.listener = listener;
  }

  public int play(String url){ return _play(url);}

  public int replay(String url,String starttime) { return _replay(url,starttime); }

  public int mute() {return _mute();}

  public int unmute() {return _unmute();}

  public int destory() {
    // A negative handle returns -1 without calling native code; a zero or positive handle is
    // passed on to _destroy.
    if(cSelf < 0) {
      return -1;
    }
    return _destroy(cSelf);
  }

  public UPnP() {
    // _init receives this object itself, and the long it returns is kept as the handle for the
    // handle-taking native calls.
    cSelf = _init(this);
  }

  private static native long _init(Object self);
  private static native int _start(long self);
  private static native int _stop(long self);
  private static native int _set(String urlStr);
  private static native ArrayList<Device> _list(long self);
  private static native int _play(String url);
  private static native int _replay(String url,String starttime);
  private static native int _mute();
  private static native int _unmute();
  private static native int _destroy(long self);
}
