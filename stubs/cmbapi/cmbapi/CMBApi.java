/*
 * Stand-in for the China Merchants Bank pay SDK's CMBApi. There is no CMB app or payment service
 * here, so nothing is ever paid: a payment request is answered "not paid" (code 1) to the handler
 * last given to handleIntent (or the activity, when it is a handler), on the main looper; an
 * intent carries no CMB answer, so handleIntent reports nothing.
 */
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class CMBApi {

    public static final int RESP_NOT_PAID = 1;

    private final Activity activity;
    private final String appId;
    private CMBEventHandler handler;

    CMBApi(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    /** Remembers the handler; no intent here carries a CMB answer. */
    public void handleIntent(Intent intent, CMBEventHandler handler) {
        this.handler = handler;
    }

    public void sendReq(CMBRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("request is null");
        }
        final CMBEventHandler target = handler != null ? handler
                : activity instanceof CMBEventHandler ? (CMBEventHandler) activity : null;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onResp(new CMBResponse(RESP_NOT_PAID, "支付未完成"));
            }
        });
    }
}
