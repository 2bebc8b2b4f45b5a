/*
 * Reads the hardware address of a named network interface and formats it as lowercase hex bytes
 * joined by colons. It then passes the wlan0 and eth0 addresses to NewtvSdk.nativeApiInterface
 * under the keys MAC_WLAN and MAC_ETH.
 */
package tv.newtv.ottsdk.common;

import android.text.TextUtils;

import java.net.NetworkInterface;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * 包路径: tv.newtv.ottsdk.common<br>
 * 描述: 获取网卡mac地址工具类<br>
 */
public class DeviceInfo {

    //    获取网卡mac地址
    public static String getMac(String name) {
        try {
            NetworkInterface intf = NetworkInterface.getByName(name);
            if (intf == null) {
                return "";
            }
            byte[] bytesMac = intf.getHardwareAddress();
            if (bytesMac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : bytesMac) {
                // Each byte becomes two hex digits and a colon, so a six-byte address builds 18
                // characters before the last colon is removed.
                builder.append(String.format("%02x:", b));
            }
            if (builder.length() > 0) {
                // The length check covers an empty address array, which gives an empty string.
                builder.deleteCharAt(builder.length() - 1);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //    将wlan0和eth0网卡的mac地址设置到SDK
    public static void setMac() {

        String wlan0Mac = getMac("wlan0");
        // A missing interface, an interface with no address, or an exception all give an empty
        // string, so nothing is stored for that key.
        if (!TextUtils.isEmpty(wlan0Mac)) {
            NewtvSdk.nativeApiInterface.setData("MAC_WLAN", wlan0Mac);
        }
        String eth0Mac = getMac("eth0");
        if (!TextUtils.isEmpty(eth0Mac)) {
            NewtvSdk.nativeApiInterface.setData("MAC_ETH", eth0Mac);
        }
    }
}
