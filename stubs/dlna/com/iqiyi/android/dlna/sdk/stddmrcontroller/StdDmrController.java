/*
 * Stand-in for the iQiyi DLNA SDK's StdDmrController: controls a standard UPnP media renderer
 * (DMR): push a URL, play, pause, stop, seek, volume, and read its state, duration and position.
 * A function the renderer's services do not offer answers an "unavailable" result without asking
 * it; results of requests sent come from StdDmrActionProcessor and may be null.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionContent;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;

import java.util.HashSet;

public class StdDmrController {

    private static final String TAG = "StdDmrController: ";
    private static final String START_POSITION = "00:00:00";

    protected Device mTargetDmrDevice;
    protected HashSet<FUNCTION> mAvailableFunctions = new HashSet<>();

    protected StdDmrController(Device dmrDevice) {
        mTargetDmrDevice = dmrDevice;
        checkAvailableFunctions();
    }

    /** AVTransport functions when the renderer has that service, volume ones with RenderingControl. */
    protected void checkAvailableFunctions() {
        mAvailableFunctions = new HashSet<>();
        if (mTargetDmrDevice == null) {
            return;
        }
        if (mTargetDmrDevice.getService("urn:schemas-upnp-org:service:AVTransport:") != null) {
            mAvailableFunctions.add(FUNCTION.PUSHURL);
            mAvailableFunctions.add(FUNCTION.PLAYMEDIA);
            mAvailableFunctions.add(FUNCTION.PLAY);
            mAvailableFunctions.add(FUNCTION.PAUSE);
            mAvailableFunctions.add(FUNCTION.STOP);
            mAvailableFunctions.add(FUNCTION.SEEK);
            mAvailableFunctions.add(FUNCTION.GETTRANSPORTSTATE);
            mAvailableFunctions.add(FUNCTION.GETPOSITION);
            mAvailableFunctions.add(FUNCTION.GETMEDIADURATION);
            mAvailableFunctions.add(FUNCTION.GETMEDIAURI);
        }
        if (mTargetDmrDevice.getService("urn:schemas-upnp-org:service:RenderingControl:") != null) {
            mAvailableFunctions.add(FUNCTION.SETVOLUME);
            mAvailableFunctions.add(FUNCTION.GETVOLUME);
        }
    }

    public boolean isFunctionAvailable(FUNCTION function) {
        return function != null && mAvailableFunctions.contains(function);
    }

    public Device getDevice() {
        return mTargetDmrDevice;
    }

    private ActionResult send(ACTION action, java.util.LinkedHashMap<String, String> args) {
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, new ActionContent(action, args));
    }

    /** Pushes the URL, then plays it when the push went through. */
    public ActionResult playMedia(String url, String videoName, MediaType mediaType) {
        if (!isFunctionAvailable(FUNCTION.PLAYMEDIA)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PLAYMEDIA);
        }
        ActionResult pushed = pushUrl(url, videoName, mediaType);
        if (pushed != null && pushed.isSuccessful()) {
            return play();
        }
        return pushed;
    }

    public ActionResult pushUrl(String url, String videoName, MediaType mediaType) {
        Debug.i(TAG, "pushUrl");
        if (!isFunctionAvailable(FUNCTION.PUSHURL)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PUSHURL);
        }
        if (Util.isEmpty(url)) {
            return Util.buildInvalidArgumentResult("url is Empty.");
        }
        return send(ACTION.PUSHURL, Util.getPushUrlArgumentValues(url, videoName, mediaType == null ? MediaType.VIDEO : mediaType));
    }

    public ActionResult play() {
        if (!isFunctionAvailable(FUNCTION.PLAY)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PLAY);
        }
        return send(ACTION.PLAY, Util.getPlayArgumentValues());
    }

    public ActionResult pause() {
        if (!isFunctionAvailable(FUNCTION.PAUSE)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PAUSE);
        }
        return send(ACTION.PAUSE, Util.getDefaultArgumentValues());
    }

    public ActionResult stop() {
        if (!isFunctionAvailable(FUNCTION.STOP)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.STOP);
        }
        return send(ACTION.STOP, Util.getDefaultArgumentValues());
    }

    /** Result string: PLAYING, PAUSED_PLAYBACK, STOPPED, TRANSITIONING or NO_MEDIA_PRESENT. */
    public ActionResult getTransportState() {
        if (!isFunctionAvailable(FUNCTION.GETTRANSPORTSTATE)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETTRANSPORTSTATE);
        }
        return send(ACTION.GETTRANSPORTSTATE, Util.getDefaultArgumentValues());
    }

    /** Result string "H:MM:SS": the track duration, or the media duration when that is not given. */
    public ActionResult getMediaDuration() {
        if (!isFunctionAvailable(FUNCTION.GETMEDIADURATION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETMEDIADURATION);
        }
        ActionResult result = send(ACTION.GETTRACKDURATION, Util.getDefaultArgumentValues());
        if (result == null || !result.isSuccessful() || Util.isEmpty(result.getResultString())
                || START_POSITION.equals(result.getResultString())) {
            result = send(ACTION.GETMEDIADURATION, Util.getDefaultArgumentValues());
        }
        return result;
    }

    public ActionResult getPosition() {
        if (!isFunctionAvailable(FUNCTION.GETPOSITION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETPOSITION);
        }
        ActionResult result = send(ACTION.GETPOSITIONREL, Util.getDefaultArgumentValues());
        if (result == null || !result.isSuccessful() || Util.isEmpty(result.getResultString())) {
            result = send(ACTION.GETPOSITIONABS, Util.getDefaultArgumentValues());
        }
        return result;
    }

    public ActionResult seek(String targetPositionStr) {
        if (!isFunctionAvailable(FUNCTION.SEEK)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SEEK);
        }
        if (!Util.isValidPositionStr(targetPositionStr)) {
            return Util.buildInvalidArgumentResult(targetPositionStr + " is not Position String.");
        }
        ActionResult result = send(ACTION.SEEK, Util.getSeekRELArgumentValues(targetPositionStr));
        if (result == null || !result.isSuccessful()) {
            result = send(ACTION.SEEK, Util.getSeekABSArgumentValues(targetPositionStr));
        }
        return result;
    }

    public ActionResult setVolume(int volume) {
        if (!isFunctionAvailable(FUNCTION.SETVOLUME)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SETVOLUME);
        }
        if (volume < 0 || volume > 100) {
            return Util.buildInvalidArgumentResult("Out of Volume Range:" + volume);
        }
        return send(ACTION.SETVOLUME, Util.getSetVolumeArgumentValues(volume));
    }

    public ActionResult getVolume() {
        if (!isFunctionAvailable(FUNCTION.GETVOLUME)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETVOLUME);
        }
        return send(ACTION.GETVOLUME, Util.getSoundArgumentValues());
    }
}
