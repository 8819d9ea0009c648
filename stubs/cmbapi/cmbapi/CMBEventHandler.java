/*
 * Stand-in for the China Merchants Bank pay SDK's CMBEventHandler: told the answer to a payment
 * request.
 */
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse response);
}
