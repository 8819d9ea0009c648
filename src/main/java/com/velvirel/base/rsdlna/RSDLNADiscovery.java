/*
 * Finds UPnP root devices on the local network with SSDP. startDiscovery takes a Wi-Fi multicast
 * lock, opens one RSDLNASSDPUtil socket and starts two threads: a sender that multicasts an
 * M-SEARCH every 6 seconds and a receiver that parses replies. Each new uuid and its description
 * location travel through myHandler as a 10001 message to onDiscoveryDevice. A 60-second timeout
 * posts 10002, which stops the search and calls onSearchDone. Setting sock to null or replacing it
 * is what ends the receiver loop.
 */
package com.velvirel.base.rsdlna;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RSDLNADiscovery {
  /**
   * Volatile because the receiver thread polls it to decide when to exit, while stopDiscovery
   * clears it on another thread.
   */
  private volatile RSDLNASSDPUtil sock    = null;
  private Thread discoveryReceiveThread   = null;
  private Thread discoverySendThread      = null;

  private DiscoveryInterface mInterface   = null;

  /**
   * Guards startDiscovery against a second concurrent run; cleared by stopDiscovery or by a failed
   * start.
   */
  private boolean isSearching   = false;
  private WifiManager.MulticastLock multicastLock;

  /**
   * Posted 60 seconds after each start; it only sends 10002 so that stopping runs on myHandler's
   * thread.
   */
  private Runnable cabRunnable  = null;


  /**
   * Holds one request asking for root devices (ST upnp:rootdevice). Under SSDP, MX:5 lets devices
   * delay their replies by up to 5 seconds, and the trailing blank line ends the header block.
   */
  private final static List<String>  ssdp = new ArrayList<String>();
  static {
    String data = SSDPConstants.SL_M_SEARCH    + SSDPConstants.NEWLINE +
        SSDPConstants.HOST               + SSDPConstants.NEWLINE +
        SSDPConstants.MAN                + SSDPConstants.NEWLINE +
        "MX:5"                           + SSDPConstants.NEWLINE +
        SSDPConstants.GSD                + SSDPConstants.NEWLINE +
        SSDPConstants.NEWLINE;
    ssdp.add(data);
  }

  class SSDPConstants {
    public static final int    PORT                      = 1900;
    public static final String ADDRESS                   = "239.255.255.250";
    public static final String SL_OK                     = "HTTP/1.1 200 OK";
    public static final String SL_M_SEARCH               = "M-SEARCH * HTTP/1.1";
    public static final String HOST                      = "HOST:239.255.255.250:1900";
    public static final String NEWLINE                   = "\r\n";
    public static final String MAN                       = "MAN:\"ssdp:discover\"";
    public static final String ALL                       = "ST:ssdp:all";
    public static final String GSD                       = "ST:upnp:rootdevice";
    public static final String Root                      = "ST:urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String ST_Product                = "ST:urn:schemas-upnp-org:service:AVTransport:1";
    public static final String Found                     = "ST:urn:schemas-upnp-org:device:";
  }


  /**************************************************************************************************
   * 发现方法(主方法)
   *************************************************************************************************/

  public RSDLNADiscovery() {
    // Built once here, so removeCallbacks can later cancel the exact same pending timeout.
    cabRunnable = new Runnable() {
      @Override
      public void run() {
        myHandler.sendEmptyMessage(10002);
      }
    };
  }

  /**
   * Clears the listener before stopping, so no discovery or done callback fires afterwards.
   */
  public void onDestroy() {
    mInterface = null;
    stopDiscovery();
  }

  private void acquireMultiLock() {

    WifiManager wifiManager = (WifiManager) RSDLNASdk.appContext
            .getSystemService(Context.WIFI_SERVICE);

    multicastLock = wifiManager.createMulticastLock("RS_TY_UPNP_DISCOVERY");

    // Not reference-counted, so one release undoes any number of acquires from repeated starts.
    multicastLock.setReferenceCounted(false);

    multicastLock.acquire();

  }

  private void releaseMultiLock() {
    if (multicastLock != null)
      multicastLock.release();
  }
  /**
   * 发现监听设置方法
   * @param discoveryInterface DiscoveryInterface
   */
  public void setDiscoveryInterface(DiscoveryInterface discoveryInterface) {
    mInterface = discoveryInterface;
  }

  /**
   * 开始扫描设备方法
   */
  public void startDiscovery() {
    if (isSearching) return;

    isSearching = true;

    try {
      acquireMultiLock();

      if (sock == null) sock = new RSDLNASSDPUtil();
      // The receiver keeps this reference and exits when sock no longer points to it, so an old
      // receiver cannot read from a newer socket.
      final RSDLNASSDPUtil threadSock = sock;
      Log.i("-------", "startDiscovery");
      //接收线程
      if (discoveryReceiveThread == null) {
        discoveryReceiveThread = new Thread(new Runnable() {
          @Override
          public void run() {
            try {
              RSDLNASSDPUtil ssdpSocket = null;
              DatagramPacket response = null;
              Map<String , String> seenMap = new HashMap<String , String>();
              while (sock != null && sock == threadSock) {
                ssdpSocket = threadSock ;
                // RSDLNASSDPUtil.receive returns null on any socket error, including after close,
                // and the loop condition then ends the thread once sock is null.
                response = ssdpSocket.receive();
                if (response == null) {
                  continue ;
                }
                // The packet buffer is 1024 bytes and the whole array is decoded here. The
                // trailing NUL characters are removed by trim below, since trim strips every char
                // up to a space.
                String responseData = new String(response.getData());
                if (!responseData.contains("uuid:") || !responseData.toLowerCase().contains("location")) continue;

                responseData = responseData.trim();
                // Splitting on \n leaves a \r at each line end; the per-field trim calls remove
                // it.
                String[] items = responseData.split("\n");
                String uuid = "";
                String location = "";
                for (int i = 0; i < items.length; i++) {
                  String item = items[i] ;
                  // This match is case-sensitive and needs exactly one space. For example, "USN:
                  // uuid:abc-123::upnp:rootdevice" becomes "abc-123" after the split on "::".
                  if (item.startsWith("USN: uuid:")) {
                    uuid = item.replace("USN: uuid:" , "");
                    String[] uuid_vaild = uuid.split("::");
                    if (uuid_vaild.length > 0) {
                      uuid = uuid_vaild[0];
                    }
                    uuid = uuid.trim();
                  } else if (item.toLowerCase().startsWith("location: ")) {
                    // Only the three spellings Location, LOCATION and location are stripped; a
                    // mixed-case header passes the startsWith test but keeps its prefix.
                    location = item.replace("Location: " , "")
                        .replace("LOCATION: " , "")
                        .replace("location: " , "")
                    ;
                    location = location.trim();
                  }
                }

                if (uuid.length() > 0 && location.length() > 0 && (location.toLowerCase().contains("xml"))) {
                  // seenMap lives for one receiver thread, so each uuid is reported once per
                  // search run.
                  if (!seenMap.containsKey(uuid)) {
                    seenMap.put(uuid , "1");

                    //增加当前uuid
                    Log.i ("----------", "加入设备: \n" + responseData) ;
                    Message msg = new Message();
                    msg.what = 10001 ;
                    // The handler splits on "##" and drops the message unless exactly two parts
                    // result, so a location containing "##" is never reported.
                    msg.obj = uuid + "##" + location ;
                    myHandler.sendMessage(msg);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
      discoveryReceiveThread.start();
      //发送线程
      if (discoverySendThread == null) {
        discoverySendThread = new Thread(new Runnable() {
          @Override
          public void run() {
            try {
              // Sends each request and then sleeps 6 seconds. Interrupting the sleep, or a null
              // sock after stop, throws and ends this thread.
              while (true) {
                for (String data : ssdp) {
                  sock.send(data);
                  Thread.sleep(6000);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }
      discoverySendThread.start();
    } catch (Exception e) {
      isSearching = false;
      releaseMultiLock();
    } finally {
      //60秒关闭搜索
      myHandler.postDelayed(cabRunnable, 60 * 1000);
    }
  }

  /**
   * 停止扫描设备方法
   */
  public void stopDiscovery() {
    try {
      isSearching = false;
      // Cancels both the pending timeout runnable and any 10002 it has already queued.
      myHandler.removeCallbacks(cabRunnable);
      myHandler.removeMessages(10002);
      if (discoveryReceiveThread != null) discoveryReceiveThread.interrupt();
      discoveryReceiveThread = null;
      if (discoverySendThread != null) discoverySendThread.interrupt();
      discoverySendThread = null;
      if (sock != null) {
        // Closing the socket unblocks a receiver waiting in receive, because interrupt alone does
        // not wake a blocking datagram read.
        sock.close();
        sock = null;
      }
      releaseMultiLock();
    } catch (Exception e) {

    }
  }

  /**************************************************************************************************
   * Discovery监听接口
   *************************************************************************************************/
  public interface DiscoveryInterface {
    void onDiscoveryDevice(String uuid , String address) ;
    void onSearchDone() ;
  }


  /**************************************************************************************************
   * 消息处理函数
   *************************************************************************************************/
  public  Handler myHandler = new Handler() {
    public void handleMessage(Message msg) {
      if (msg.what == 10001) {
        if (msg.obj != null && msg.obj instanceof String) {
          if (mInterface != null) {
            String[] msgData = ((String)msg.obj).split("##") ;
            if (msgData.length == 2) {
              mInterface.onDiscoveryDevice(msgData[0] , msgData[1]);
            }
          }
        }
      } else if (msg.what == 10002) {
        //停止搜索
        myHandler.removeCallbacks(cabRunnable);
        stopDiscovery();
        if (mInterface != null) {
          mInterface.onSearchDone();
        }
      }
    }

  };
}
