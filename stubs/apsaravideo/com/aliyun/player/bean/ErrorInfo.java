/*
 * Stand-in for the Aliyun player's ErrorInfo: a playback error (code, message, extra detail).
 */
package com.aliyun.player.bean;

public class ErrorInfo {

    private final ErrorCode code;
    private final String msg;
    private final String extra;

    public ErrorInfo(ErrorCode code, String msg, String extra) {
        this.code = code;
        this.msg = msg;
        this.extra = extra;
    }

    /** From the platform player's (what, extra) error pair. */
    public static ErrorInfo fromPlatform(int what, int extra) {
        ErrorCode code = ErrorCode.of(what, extra);
        return new ErrorInfo(code, "playback error " + code.name() + " (what=" + what + ", extra=" + extra + ")",
                String.valueOf(extra));
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
