/*
 * Stand-in for the China Merchants Bank pay SDK's CMBResponse: the answer to a payment request
 * (0 is paid).
 */
package cmbapi;

public class CMBResponse {
    public int mRespCode;
    public String mRespMsg;

    public CMBResponse() {
    }

    public CMBResponse(int respCode, String respMsg) {
        mRespCode = respCode;
        mRespMsg = respMsg;
    }
}
