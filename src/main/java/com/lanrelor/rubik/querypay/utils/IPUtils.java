/*
 * Finds an IP address for the device and checks whether any network is available. The Wi-Fi
 * address is preferred while Wi-Fi is on and has an address. Otherwise the first non-loopback
 * address from the network interfaces is returned. Both lookups return null when nothing is found.
 */
package com.lanrelor.rubik.querypay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IPUtils {
    /**
     * 获取当前ip地址
     */
    public static String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // An address of 0 means Wi-Fi has no address yet, so the code falls through to the
        // interface scan.
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            return intToIp(ipAddress);
        } else {
            // 未开启或未连接WiFi时取第一个非回环地址
            try {
                Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface nif = en.nextElement();
                    Enumeration<InetAddress> inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        InetAddress ip = inet.nextElement();
                        // The scan returns the first non-loopback address in enumeration order,
                        // which can be IPv4 or IPv6.
                        if (!ip.isLoopbackAddress()) {
                            return ip.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException e) {
            }
        }
        // Reached when there are no interfaces with a non-loopback address or a SocketException
        // was swallowed.
        return null;
    }

    public static String intToIp(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // True only when there is an active network and it reports itself available; no active
        // network returns false.
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 获取本机ip
     */
    public static String getLocalIpAddress() {
        // Scans the interfaces the same way as the Wi-Fi fallback, but does not check Wi-Fi first.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }
}
