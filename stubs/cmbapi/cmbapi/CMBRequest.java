/*
 * Stand-in for the China Merchants Bank pay SDK's CMBRequest: a payment request (order data, the
 * CMB app jump URL, the H5 payment page, the method).
 */
package cmbapi;

public class CMBRequest {
    public String mRequestData;
    public String mCMBJumpUrl;
    public String mH5Url;
    public String mMethod;
}
