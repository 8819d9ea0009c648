/*
 * Drives one renderer device through a fixed set of actions: each public method checks its
 * FUNCTION against mAvailableFunctions, builds an ActionContent from an ACTION and Util argument
 * values, and hands it to StdDmrActionProcessor.doAction for the device given at construction.
 * Unavailable functions and bad arguments return a Util-built result without contacting the
 * device. Position, duration and seek try one action and fall back to a second when the first
 * returns null, fails, or, for position and duration, reads 00:00:00. playMedia chains pushUrl and
 * play, sending play only after a successful push.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionContent;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.ACTION;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.enums.FUNCTION;

import java.util.Collections;
import java.util.HashSet;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;

public class MiShareDmrController {
    private static final String TAG = MiShareDmrController.class.getSimpleName();
    protected Device mTargetDmrDevice;  //小米设备
    /**
     * Filled with every FUNCTION value by checkAviliableFunctions from the constructor, so
     * isFunctionAvailable returns true for any non-null FUNCTION unless a subclass overrides that
     * method.
     */
    protected HashSet<FUNCTION> mAvailableFunctions = new HashSet<>(); //表示小米设备支持的动作集合
    /**
     * A position or duration equal to this string is treated as no real reading and triggers the
     * fallback action.
     */
    private static final String START_POSITION = "00:00:00";
    public MiShareDmrController(Device dmrDevice) {
        mTargetDmrDevice = dmrDevice;
        checkAviliableFunctions();
    }

    protected void checkAviliableFunctions() {
        // Assigns a new set rather than clearing the old one, so a set returned earlier by
        // getAvailableFunctions stops being the live one.
        mAvailableFunctions = new HashSet<>();
        Collections.addAll(mAvailableFunctions, FUNCTION.values());
    }

    public boolean isFunctionAvailable(FUNCTION functionEnum) {
        if (functionEnum == null) {
            return false;
        }

        // A null or empty set means no restriction, so leaving it empty enables every function.
        if (mAvailableFunctions == null || mAvailableFunctions.isEmpty()) {
            // If unknown, let's assume it is always available.
            return true;
        }
        return mAvailableFunctions.contains(functionEnum);
    }

    /**
     * Returns the live set, not a copy; callers that change it change what isFunctionAvailable
     * reports.
     */
    public HashSet<FUNCTION> getAvailableFunctions() {
        return mAvailableFunctions;
    }

    public ActionResult playMedia(final String url, final String videoName, final MediaType mediaType) {
        if (!isFunctionAvailable(FUNCTION.PLAYMEDIA)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PLAYMEDIA);
        }

        // A null or unsuccessful push result is returned unchanged and play is not sent; otherwise
        // the result of play is what the caller gets.
        ActionResult pushUrlActionResult = pushUrl(url, videoName, mediaType);
        if (pushUrlActionResult != null && pushUrlActionResult.isSuccessful()) {
            return play();
        } else {
            return pushUrlActionResult;
        }
    }

    public ActionResult pushUrl(final String url, final String videoName, MediaType mediaType) {
        Debug.i(TAG, "pushUrl");
        if (!isFunctionAvailable(FUNCTION.PUSHURL)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PUSHURL);
        }
        // Checks run in this order: availability, empty url, then a null mediaType defaulted to
        // VIDEO, then a null videoName, which is rejected while an empty one passes through.
        if (Util.isEmpty(url)) {
            return Util.buildInvalidArgumentResult("params is Empty.");
        }

        if (mediaType == null) {
            Debug.w("pushUrl MediaType is null!");
            mediaType = MediaType.VIDEO;
        }

        if (videoName == null) {
            Debug.w("pushUrl deviceId is null!");
            return Util.buildInvalidArgumentResult("deviceId is Empty.");
        }

        // Argument values come from Util.getMiSharePushUrlArgumentValues using the possibly
        // defaulted mediaType.
        ActionContent actionContent = new ActionContent(ACTION.PUSHURL, Util.getMiSharePushUrlArgumentValues(url, videoName, mediaType));

        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult play() {
        if (!isFunctionAvailable(FUNCTION.PLAY)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PLAY);
        }
        // Play uses its own argument builder, unlike pause and stop, which use the default
        // arguments.
        ActionContent actionContent = new ActionContent(ACTION.PLAY, Util.getPlayArgumentValues());
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult pause() {
        if (!isFunctionAvailable(FUNCTION.PAUSE)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.PAUSE);
        }
        ActionContent actionContent = new ActionContent(ACTION.PAUSE, Util.getDefaultArgumentValues());
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult stop() {
        if (!isFunctionAvailable(FUNCTION.STOP)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.STOP);
        }

        ActionContent actionContent = new ActionContent(ACTION.STOP, Util.getDefaultArgumentValues());
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult getTransportState() {
        if (!isFunctionAvailable(FUNCTION.GETTRANSPORTSTATE)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETTRANSPORTSTATE);
        }

        ActionContent actionContent = new ActionContent(ACTION.GETTRANSPORTSTATE, Util.getDefaultArgumentValues());
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult getPosition() {
        if (!isFunctionAvailable(FUNCTION.GETPOSITION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETPOSITION);
        }

        ActionResult actionResult;
        ActionContent actionContent = new ActionContent(ACTION.GETPOSITIONABS, Util.getDefaultArgumentValues());
        actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

        // Falls back to the relative position when the absolute query returns null, fails, or
        // reads 00:00:00; for example an absolute reading of 00:00:00 sends a GETPOSITIONREL
        // action whose result is returned whatever it is.
        if (actionResult == null || !actionResult.isSuccessful() || START_POSITION.equals(actionResult.getResultString())) {
            actionContent = new ActionContent(ACTION.GETPOSITIONREL, Util.getDefaultArgumentValues());
            actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }

        return actionResult;
    }

    public ActionResult getPositionByAction(final ACTION action) {
        if (!isFunctionAvailable(FUNCTION.GETPOSITION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETPOSITION);
        }

        // Only the two position actions are accepted; a null action also lands here and is
        // reported as not allowed.
        if (action != ACTION.GETPOSITIONABS && action != ACTION.GETPOSITIONREL) {
            return Util.buildInvalidArgumentResult("Action: " + action + " is Not allowed!");
        }

        ActionResult actionResult;
        ActionContent actionContent = new ActionContent(action, Util.getDefaultArgumentValues());
        actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

        return actionResult;
    }

    public ActionResult getMediaDuration() {
        if (!isFunctionAvailable(FUNCTION.GETMEDIADURATION)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETMEDIADURATION);
        }

        ActionResult actionResult;
        ActionContent actionContent = new ActionContent(ACTION.GETTRACKDURATION, Util.getDefaultArgumentValues());
        actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

        // Same fallback as getPosition: a null, failed or 00:00:00 track duration leads to a
        // GETMEDIADURATION action, whose result is returned as is.
        if (actionResult == null || !actionResult.isSuccessful() || START_POSITION.equals(actionResult.getResultString())) {
            actionContent = new ActionContent(ACTION.GETMEDIADURATION, Util.getDefaultArgumentValues());
            actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }

        return actionResult;
    }

    public ActionResult getMediaUri() {
        if (!isFunctionAvailable(FUNCTION.GETMEDIAURI)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETMEDIAURI);
        }

        // The URI is read through the GETMEDIAINFO action; the result is returned without further
        // processing here.
        ActionContent actionContent = new ActionContent(ACTION.GETMEDIAINFO, Util.getDefaultArgumentValues());
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult seek(String targetPositionStr) {
        if (!isFunctionAvailable(FUNCTION.SEEK)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SEEK);
        }

        if (!Util.isValidPositionStr(targetPositionStr)) {
            return Util.buildInvalidArgumentResult(targetPositionStr + " is not Position String.");
        }

        ActionResult actionResult;

        // Tries a relative-unit seek first and repeats with absolute-unit arguments only if that
        // returns null or fails; the second result is returned even if it also fails.
        ActionContent actionContent = new ActionContent(ACTION.SEEK, Util.getSeekRELArgumentValues(targetPositionStr));
        actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);

        if (actionResult == null || !actionResult.isSuccessful()) {
            actionContent = new ActionContent(ACTION.SEEK, Util.getSeekABSArgumentValues(targetPositionStr));
            actionResult = StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
        }

        return actionResult;
    }

    public ActionResult setVolume(final int volume) {
        if (!isFunctionAvailable(FUNCTION.SETVOLUME)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.SETVOLUME);
        }

        // Accepts 0 through 100 inclusive; for example -1 or 101 is rejected without sending any
        // action.
        if (volume < 0 || volume > 100) {
            return Util.buildInvalidArgumentResult("Out of Volume Range:" + volume);
        }

        ActionContent actionContent = new ActionContent(ACTION.SETVOLUME, Util.getSetVolumeArgumentValues(volume));
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

    public ActionResult getVolume() {
        if (!isFunctionAvailable(FUNCTION.GETVOLUME)) {
            return Util.buildUnavailableFunctionResult(FUNCTION.GETVOLUME);
        }

        // Reading volume uses Util.getSoundArgumentValues rather than the default arguments used
        // by the other queries.
        ActionContent actionContent = new ActionContent(ACTION.GETVOLUME, Util.getSoundArgumentValues());
        return StdDmrActionProcessor.doAction(mTargetDmrDevice, actionContent);
    }

}
