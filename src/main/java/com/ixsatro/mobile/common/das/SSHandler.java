package com.ixsatro.mobile.common.das;

/**
 * The caller's callback of one SSDas request. Exactly one of onSuccess / onFailed is called, on
 * the main thread. onSuccess gets the answer parsed into the entity class the request names
 * (whatever its resCode: the caller checks it); onFailed gets what went wrong when no entity could
 * be had (no connection, an HTTP error status, an answer that does not parse).
 */
public abstract class SSHandler {

    /**
     * Override this one, or {@link #onSuccess(SSResp)}, which some callers write instead; the
     * answer reaches whichever is overridden.
     */
    public void onSuccess(SResp resp) {
    }

    /** The same answer under the longer name; by default handed on to {@link #onSuccess(SResp)}. */
    public void onSuccess(SSResp resp) {
        onSuccess((SResp) resp);
    }

    public abstract void onFailed(EResp resp);

    /** A successful answer: the parsed entity (a String when the request names String). */
    public static class SResp {

        private final String request;
        private final Object entity;

        public SResp(String request, Object entity) {
            this.request = request;
            this.entity = entity;
        }

        public Object getEntity() {
            return entity;
        }

        @Override
        public String toString() {
            return "SResp{" + (request == null ? null : request.split("\\?", 2)[0]) + "}";
        }
    }

    /** The answer as SSDasHandler delivers it; see {@link SSHandler#onSuccess(SSResp)}. */
    public static class SSResp extends SResp {

        public SSResp(String request, Object entity) {
            super(request, entity);
        }
    }

    /**
     * A failed request: the request URL, the kind of error (one of {@link SSDasError}), a code (the
     * HTTP status, or -1 when there was none) and a message that can be shown to the user.
     */
    public static class EResp {

        private final String request;
        private final int errType;
        private final int errCode;
        private final String errMsg;

        public EResp(String request, int errType, int errCode, String errMsg) {
            this.request = request;
            this.errType = errType;
            this.errCode = errCode;
            this.errMsg = errMsg;
        }

        public String getErrMsg() {
            return errMsg;
        }

        @Override
        public String toString() {
            // The query of the request holds the user's tokens, so only the path is shown.
            String path = request == null ? null : request.split("\\?", 2)[0];
            return "EResp{type=" + errType + ", code=" + errCode + ", msg=" + errMsg + ", " + path + "}";
        }
    }
}
