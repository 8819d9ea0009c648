/*
 * Sends one SOAP request as an HTTP POST and reports the outcome to a SoapResultInterface. run
 * posts the stored body with 5-second timeouts and reads the whole reply. A reply containing
 * "errorcode" in any case becomes onSoapFaild with the parsed code and description. An empty reply
 * gives -20001, any exception gives -10001, and anything else goes to onSoapSucc with the raw
 * text.
 */
package com.velvirel.base.rsdlna;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RSDLNASoapThread implements Runnable {

  private String                      mSoapData       = "";
  private String                      mUrl            = "";
  private String                      mSoapAction     = "";
  private String                      mHost           = "";
  private SoapResultInterface         mInterface      = null;

  //第一个是成功回调,第二个是错误信息和ErrorCode
  public interface SoapResultInterface {
    void onSoapSucc(String action, String desc);
    void onSoapFaild(String action, int errCode, String errInfo);
  }

  public RSDLNASoapThread(String url, String soapAction, String data, String host, SoapResultInterface interF) {
    mSoapData   = data;
    mUrl        = url;
    mSoapAction = soapAction;
    mInterface  = interF;
    mHost       = host;
  }

  @Override
  public void run() {
    HttpURLConnection connect = null;
    try {
      String result = new String();

      URL url = null;
      url = new URL(mUrl);
      connect = (HttpURLConnection) url.openConnection();
      connect.setDoInput(true);
      connect.setDoOutput(true);
      connect.setRequestMethod("POST");
      connect.setRequestProperty("CONTENT-TYPE", "text/xml;charset=utf-8");
      connect.setRequestProperty("HOST", mHost);
      // Uses the same default-charset getBytes as the write below, so the length matches the bytes
      // actually sent.
      connect.setRequestProperty("CONTENT-LENGTH", "" + mSoapData.getBytes().length);
      connect.setRequestProperty("SOAPACTION", "\"" + mSoapAction + "\"");
      connect.setConnectTimeout(5*1000);
      connect.setReadTimeout(5*1000);

      connect.connect();
      OutputStream os = connect.getOutputStream();
      os.write(mSoapData.getBytes());
      os.flush();
      os.close();

      InputStream is = connect.getInputStream();
      InputStreamReader isr = new InputStreamReader(is);
      int c;
      while((c = isr.read()) != -1) {
        // Reads one char at a time with the default charset and appends to an immutable String,
        // building a new string per character.
        result += (char)c;
      }
      if (mInterface != null) {
        if (result.length() > 0) {
          String tmp = result.toLowerCase();
          if (tmp.contains("errorcode")) {
            int nErrCode = -30001;
            String strErrInfo = "获取数据失败!";
            if (tmp.contains("errorcode")) {
              try {
                // Indexes are taken from the lowercased copy and applied to the original text,
                // which works while the two have the same length. For example,
                // "<errorCode>718</errorCode>" yields "718". A missing tag makes substring throw,
                // and the code stays -30001.
                String strErr = result.substring(tmp.indexOf("<errorcode>") + "<errorcode>".length(), tmp.indexOf("</errorcode>"));
                nErrCode = Integer.valueOf(strErr);
              } catch (Exception e) {
                nErrCode = -30001;
              }
            }

            if (tmp.contains("errordescription")) {
              try {
                // If either tag is missing, substring throws and the default message is kept.
                strErrInfo = result.substring(tmp.indexOf("<errordescription>") + "<errordescription>".length(), tmp.indexOf("</errordescription>"));
              } catch (Exception e) {

              }
            }

            mInterface.onSoapFaild(mSoapAction, nErrCode, strErrInfo);
          } else {
            mInterface.onSoapSucc(mSoapAction, result);
          }
        } else {
          mInterface.onSoapFaild(mSoapAction, -20001, "获取数据失败!");
        }
      }
      is.close();
      os.close();
      connect.disconnect();
    } catch (Exception e2) {
      if (mInterface != null) {
        mInterface.onSoapFaild(mSoapAction, -10001, "获取数据失败!");
      }
    } finally {
      if (connect != null) {
        // Runs on every path, including after the disconnect already done at the end of the try
        // block.
        connect.disconnect();
      }
    }
  }

}
