/*
 * Stand-in for the iQiyi DLNA SDK's StdDmrControllerFactory: the controller for a renderer. Every
 * renderer gets a CompatiblePushDmrController, which stops a renderer still busy with earlier
 * media before pushing and otherwise behaves as the standard one.
 */
package com.iqiyi.android.dlna.sdk.stddmrcontroller;

import org.cybergarage.upnp.Device;

public final class StdDmrControllerFactory {

    private StdDmrControllerFactory() {
    }

    public static StdDmrController getStdDmrControllerByDevice(Device device) {
        if (device == null) {
            return null;
        }
        return new CompatiblePushDmrController(device);
    }
}
