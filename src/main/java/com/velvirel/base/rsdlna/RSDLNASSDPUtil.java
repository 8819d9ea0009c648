package com.velvirel.base.rsdlna;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

/**
 * Wrapper around a MulticastSocket with simplified functionality.
 */
public class RSDLNASSDPUtil {

  private MulticastSocket multicastSocket;
  private InetAddress inetAddress;

  /**
   * Creates a new RSDLNASSDPUtil with default settings.
   * @throws IOException
   */
  public RSDLNASSDPUtil() throws IOException {
    try {
      // Bound to local port 1921, which is where unicast replies to the M-SEARCH arrive.
      multicastSocket = new MulticastSocket(1921);

      inetAddress = InetAddress.getByName("239.255.255.250");
      multicastSocket.joinGroup(inetAddress);
      multicastSocket.setLoopbackMode(false);

      // A TTL of 4 limits how many routers the search packets can cross.
      multicastSocket.setTimeToLive(4);
    } catch (Exception e) {
      if (multicastSocket != null) {
        multicastSocket.close();
      }
      throw e instanceof IOException ? (IOException) e : new IOException(e);
    }
    // Without wlan0 or a known local address the socket keeps the default interface.
    try {
      //设置对应的IP
      multicastSocket.setInterface(InetAddress.getByName(RSDLNASdk.localIP));
      multicastSocket.setNetworkInterface(NetworkInterface.getByName("wlan0"));
    } catch (Exception e) {
    }
  }

  /**
   * Sends a string over the multicast socket.
   * @param message The string to send.
   * @throws IOException
   */
  public void send(String message) throws IOException {
    try {
      // The length is counted in chars. It matches the byte count only for single-byte text, such
      // as the ASCII search message.
      DatagramPacket sendPacket = new DatagramPacket(message.getBytes(), message.length(), inetAddress, 1900);
      multicastSocket.send(sendPacket);
    } catch (Exception e) {
    }
  }

  /**
   * Receives data from the socket.
   * @return DatagramPacket containing the data received, or null if receiving failed.
   * @throws IOException
   */
  public DatagramPacket receive() throws IOException {
    // Replies longer than 1024 bytes are truncated.
    byte[] receiveData = new byte[1024];
    DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);

    // Any error, including a closed socket, returns null instead of throwing.
    try {
      multicastSocket.receive(receivePacket);
      return receivePacket;
    } catch (Exception e) {
      return null ;
    }
  }

  /**
   * Closes the socket and releases all associated system resources.
   */
  public void close() {
    try {
      if (multicastSocket != null) {
        multicastSocket.leaveGroup(inetAddress);
        multicastSocket.close();
      }
    } catch (Exception e) {
    }
  }
}
