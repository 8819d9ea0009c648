/*
 * Builds UPnP control SOAP envelopes from string templates and queues each request as an
 * RSDLNASoapThread. All requests run on one single-thread executor, so they go out one at a time
 * in submission order. shared() creates the instance lazily with double-checked locking.
 */
package com.velvirel.base.rsdlna;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SOAP请求发送控制
 */
public class RSDLNASoapUtil {
  /**
   * Volatile so the double-checked locking in shared() never hands out a partly constructed
   * instance.
   */
  private static volatile RSDLNASoapUtil                    singleton            = null;
  private ExecutorService                                   executorService    = null;

  public static RSDLNASoapUtil shared() {
    if (singleton == null) {
      synchronized (RSDLNASoapUtil.class) {
        if (singleton == null) {
          singleton = new RSDLNASoapUtil();
        }
      }
    }
    return singleton;
  }

  private RSDLNASoapUtil() {
    executorService = Executors.newSingleThreadExecutor();
  }

  /**
   * Control接口的soap请求数据模板
   */
  private static final String controlSoapModel =
      "<s:Envelope\n" +
          "xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
          "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" +
          "<s:Body>\n" +
          "<u:{action_name} xmlns:u=\"{service_type}\">\n" +
          "{params}</u:{action_name}>\n" +
          "</s:Body>\n" +
          "</s:Envelope>";

  /**
   * Produces one element per parameter, inserted as given. For example, InstanceID=0 gives
   * "<InstanceID>0</InstanceID>".
   */
  private static final String paramsModel =
      "<{params_name}>{params_value}</{params_name}>\n";


  public void sendControlSoap(String url, String action, String serviceType, String hostIP, Map<String, String>  params, RSDLNASoapThread.SoapResultInterface  interF) {
    // For action Play, service type urn:schemas-upnp-org:service:AVTransport:1 and params
    // {InstanceID=0, Speed=1}, the body becomes <u:Play xmlns:u="…AVTransport:1"> followed by the
    // two parameter elements. The element order follows the map's iteration order.
    String soapString = controlSoapModel.replace("{action_name}", action).replace("{service_type}", serviceType);
    String paramsString = "";
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String paramName = entry.getKey();
      String paramValue = entry.getValue();
      paramsString += paramsModel.replace("{params_name}", paramName).replace("{params_value}", paramValue);
    }
    soapString = soapString.replace("{params}", paramsString);
    Log.i("-----------", "url: " + url);
    Log.i("-----------", "REQUEST: " + soapString);
    synchronized (executorService) {
      // The action argument becomes the SOAPACTION header, for example
      // "urn:schemas-upnp-org:service:AVTransport:1#Play". The callback runs on the executor
      // thread.
      executorService.execute(new RSDLNASoapThread(url, serviceType + "#" + action, soapString, hostIP, interF));
    }
  }

  /**
   * 查询变量状态的soap请求模板
   */
  private static final String querySoapModel =
      "<s:Envelope\n" +
          "xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
          "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" +
          "<s:Body>\n" +
          "<u:QueryStateVariable xmlns:u=\"urn:schemas-upnp-org:control-1-0\">\n" +
          "<u:varName>{var_name}</u:varName>\n" +
          "</u:QueryStateVariable>\n" +
          "</s:Body>\n" +
          "</s:Envelope>";

  public void sendQuerySoap() {
    //QueryStateVariable
    synchronized (executorService) {

    }
  }

  /**
   * 订阅(暂时没用)
   */
  public void sendEventSubSoap() {
    synchronized (executorService) {

    }
  }


  /**
   * 取消订阅
   */
  public void sendEventUnsubSoap() {
    synchronized (executorService) {

    }
  }
}
