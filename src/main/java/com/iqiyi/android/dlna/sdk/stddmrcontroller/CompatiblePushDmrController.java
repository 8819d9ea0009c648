/*
 * Waits for a renderer to leave playback before handing a new URL to the inherited push. When the
 * transport state blocks a push, pushUrl sends stop, then polls the state every 500 ms until
 * canPush accepts it or 3000 ms have passed, and calls the superclass push either way. canPush is
 * the only rule for which states block: a null result allows the push, PLAYING and PAUSED_PLAYBACK
 * block it, and TRANSITIONING blocks it only when Util.shouldCheckTransation() is true.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import android.text.TextUtils;

import com.iqiyi.android.dlna.sdk.controlpoint.MediaType;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;
import org.cybergarage.util.TimerUtil;

public class CompatiblePushDmrController extends StdDmrController {

    private static final String TAG = CompatiblePushDmrController.class.getSimpleName() + ": ";
    /**
     * Upper bound in milliseconds on the polling after stop; with 500 ms sleeps this allows about
     * six state checks, fewer when each state query itself takes time.
     */
    private static final long MAX_WAIT_TIME = 3000L;

    protected CompatiblePushDmrController(Device dmrDevice) {
        super(dmrDevice);
    }

    @Override
    public ActionResult pushUrl(String url, String videoName, MediaType mediaType) {
        Debug.e(TAG, "CompatiblePushDmrController pushUrl");
        if (!canPush(getTransportState())) {
            stop();

            long start = System.currentTimeMillis();
            // The elapsed-time check comes after the state query, so a state that turns pushable
            // on the last poll is still seen; on timeout the loop just exits and the push is sent
            // anyway.
            while (true) {
                Debug.e(TAG, "CompatiblePushDmrController pushUrl wait 500");
                TimerUtil.wait(500);
                ActionResult getTransportResult = getTransportState();
                if (canPush(getTransportResult)) {
                    Debug.e(TAG, "CompatiblePushDmrController pushUrl, do push!");
                    break;
                }

                long end = System.currentTimeMillis();
                long wait = end - start;
                if (wait >= MAX_WAIT_TIME) {
                    Debug.e(TAG, "CompatiblePushDmrController pushUrl, timeout push!");
                    break;
                }
                Debug.e(TAG, "CompatiblePushDmrController pushUrl got state:", getTransportResult + ",used time:", String.valueOf(System.currentTimeMillis() - start), " wait once more");
            }
        } else {
            Debug.e(TAG, "CompatiblePushDmrController pushUrl, direct push!");
        }

        return super.pushUrl(url, videoName, mediaType);
    }

    /**
     * Any result string not matched below, including an empty one, returns true.
     */
    private boolean canPush(ActionResult getTransportResult) {
        Debug.e(TAG, " canPush ", String.valueOf(getTransportResult));
        if (getTransportResult == null) {
            Debug.e(TAG, "canPush got state: null, return true!");
            return true;
        }

        if (TextUtils.equals("PLAYING", getTransportResult.getResultString()) ||
                TextUtils.equals("PAUSED_PLAYBACK", getTransportResult.getResultString())) {
            Debug.e(TAG, "canPush return false");
            return false;
        }

        if (Util.shouldCheckTransation() && TextUtils.equals("TRANSITIONING", getTransportResult.getResultString())) {
            Debug.e(TAG, "canPush got state:", getTransportResult.getResultString(), ", return false!");
            return false;
        }

        Debug.e(TAG, "canPush got state:", getTransportResult.getResultString(), ", return true!");
        return true;
    }


}
