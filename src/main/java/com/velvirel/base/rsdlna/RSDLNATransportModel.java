/*
 * Holds the three text values of a transport-info result, each starting empty, and writes them to
 * the log on one info line.
 */
package com.velvirel.base.rsdlna;

import android.util.Log;

/** Result of GetTransportInfo. */
public class RSDLNATransportModel {

    /** PLAYING, PAUSED_PLAYBACK, STOPPED, TRANSITIONING, NO_MEDIA_PRESENT. */
    public String currentTransportState = "";
    public String currentTransportStatus = "";
    public String currentSpeed = "";

    public void logService() {
        // A field that was never set prints as nothing after its label, as in "status= speed=".
        Log.i("RSDLNATransportModel", "state=" + currentTransportState + " status=" + currentTransportStatus
                + " speed=" + currentSpeed);
    }
}
