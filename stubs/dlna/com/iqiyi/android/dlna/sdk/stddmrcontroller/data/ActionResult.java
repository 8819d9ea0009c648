/*
 * Stand-in for the iQiyi DLNA SDK's ActionResult: how a control request went. Error code 0 is
 * success; a UPnP fault gives its UPnP error code (e.g. 701), a failure to reach the renderer -1,
 * a bad argument -2, a function the renderer lacks -3. The result string is the answer field the
 * action reads (e.g. the transport state or a duration), or the error description.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller.data;

public class ActionResult {

    public static final int SUCCESS = 0;
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_INVALID_ARGUMENT = -2;
    public static final int ERROR_UNAVAILABLE_FUNCTION = -3;

    private final boolean successful;
    private final int errorCode;
    private final String resultString;

    public ActionResult(boolean successful, int errorCode, String resultString) {
        this.successful = successful;
        this.errorCode = errorCode;
        this.resultString = resultString;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getResultString() {
        return resultString;
    }

    @Override
    public String toString() {
        return "ActionResult{successful=" + successful + ", errorCode=" + errorCode + ", result=" + resultString + "}";
    }
}
