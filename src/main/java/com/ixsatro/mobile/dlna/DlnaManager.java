/*
 * Keeps one process-wide DlnaManager that wraps a UPnP object together with the chosen Device, a
 * media URL and a match id, and passes calls through to that UPnP object. init() must run before
 * set, start, play or replay, because those use the UPnP field without a null check. getState,
 * setState, list, stop and destroy return a fallback when that field is absent. set and replay
 * also need setDev to have run, and play and replay send whatever URL setUrl last stored.
 */
package com.ixsatro.mobile.dlna;

import android.util.Log;

import com.velrevo.platinum.Device;
import com.velrevo.platinum.OnDlnaListener;
import com.velrevo.platinum.UPnP;

import java.util.List;

public final class DlnaManager {
    
    private String url;
    private UPnP upnp;
    private Device dev;
    private String matchId;
    private static  DlnaManager mInstance;
    
    public void init(){
        if (upnp == null) {
            upnp = new UPnP();
        }
    }
    
    /**
     * Synchronized, so threads racing on the first call still share a single instance.
     */
    public synchronized static DlnaManager getInstance(){
        if (mInstance == null) {
            mInstance = new DlnaManager();
        
        }
        return mInstance;
    }
    
    public Device getDev() {
        return dev;
    }
    
    public void setDev(Device dev) {
        this.dev = dev;
    }
    
    public void setListener(OnDlnaListener listener){
        UPnP.setListener(listener);
    }
    
    public void setUrl(String url){
        this.url = url;
    }
    
    /**
     * Hands the selected device's UUID to UPnP.set and returns its result code.
     */
    public int set(){
        Log.i("IxsaTro", "--set--"+dev.getUuid());
        return upnp.set(dev.getUuid());     
    }
    
    public UPnP.State getState(){
         if (upnp == null) {
            return UPnP.State.UNKOWN;
         }
        return upnp.getState();
    }

    public void setState(UPnP.State state){
        if (upnp == null) {
            return;
        }
        upnp.setState(state);
    }
    
    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public int start(){
        return upnp.start();
        
    }
    
    /**
     * Returns 0 when list() gives null or throws. This includes an uninitialised manager: calling
     * list() on a null upnp throws, and the catch maps that to 0.
     */
    public int size(){
        int size = 0;
        try {
            List<Device> list = upnp.list();
            if (list == null) {
                return 0;
            }
            size = list.size();
        } catch (Exception e) {
            size = 0;
        }
        return size;
    }
    
    /**
     * Returns null rather than an empty list before init(), so callers must null-check. size()
     * hides that case.
     */
    public List<Device> list(){
        if (upnp == null) {
            return null;
        }
        return upnp.list();
    }
    
    public int stop(){
        if (upnp == null) {
            return 0;
        }
        return upnp.stop();
    }
    
    public int play(){
        Log.i("IxsaTro", "--play--"+url);
       return upnp.play(url);
    }
    
    /**
     * Sends both the stored URL and the current device's UUID, so setUrl and setDev must both have
     * been called.
     */
    public int replay(){
        return upnp.replay(url, dev.getUuid());
    }
    
    public int destroy(){
        if (upnp == null) {
            return 0;
        }
        return upnp.destory();
    }
    
    private DlnaManager(){
        
    }
}
