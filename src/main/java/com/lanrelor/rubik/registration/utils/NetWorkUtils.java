/*
 * Finds a local address by walking the network interfaces in enumeration order.
 */
package com.lanrelor.rubik.registration.utils;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkUtils {
    /**
     * The device's first non-loopback address, or null when there is none.
     */
    public static String getLocalIpAddress(Context context) {
        // Returns the first address that is not loopback, with no filter on address family or
        // interface state, so the result may be IPv6 or link-local. A SocketException is caught
        // and also ends in null.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }
}
