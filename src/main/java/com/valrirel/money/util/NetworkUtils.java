/*
 * Answers questions about the device's connectivity: the active network's type, subtype and state,
 * a coarse name for the link, the Wi-Fi radio state, and a non-loopback local IP address. The
 * type, subtype and state queries ask ConnectivityManager for the active network on every call, so
 * nothing is cached and each answer reflects that moment. The many isX type checks go through
 * getActiveNetworkType or getActiveNetworkSubtype, and the state checks go through
 * getNetworkState. Turning Wi-Fi on or off runs setWifiEnabled, then isWifiEnabled, then
 * getWifiState.
 */
package com.valrirel.money.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {
    /** 无效定义 */
    public static final int INVALID_VALUE = -1231545315;
    /**
     * The NETWORK_ names are the only values getNetworkTypeName returns.
     */
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_EG = "eg";
    public static final String NETWORK_2G = "2g";
    public static final String NETWORK_WAP = "wap";
    public static final String NETWORK_UNKNOWN = "unknown";
    public static final String NETWORK_DISCONNECT = "disconnect";

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        // Unlike getActiveNetworkType, this returns -1 rather than INVALID_VALUE when there is no
        // active network, and it also returns -1 when the ConnectivityManager service is missing.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null == connectivity ? null
                : connectivity.getActiveNetworkInfo();

        return null == info ? -1 : info.getType();
    }

    /**
     * Maps the active connection to a NETWORK_ name: connected Wi-Fi gives wifi; connected mobile
     * gives wap when a default proxy host is set, otherwise eg or 2g depending on is3GNetwork; any
     * other connected type gives unknown. No manager, no active network, or a network that is not
     * connected all give disconnect.
     */
    public static String getNetworkTypeName(Context cxt) {


        //wifi：wifi
        //unknown:未知类型
        //disconnect:无网络连接

        ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                if (ni.isConnected()) {
                    String str = ni.getTypeName();
                    // The platform type name is compared case-insensitively with WIFI and MOBILE;
                    // any other name, such as an Ethernet one, falls through to unknown.
                    if ("WIFI".equalsIgnoreCase(str))
                        return NETWORK_WIFI;
                    else if ("MOBILE".equalsIgnoreCase(str)) {

                        //获取代理
                        String proxy = Proxy.getDefaultHost();
                        // An empty or null proxy host means a direct mobile link, which is then
                        // split by radio technology; for example, an HSPA radio yields eg and a
                        // GPRS radio yields 2g.
                        if (TextUtils.isEmpty(proxy))
                            return is3GNetwork(cxt) ? NETWORK_EG : NETWORK_2G;
                        else
                            return NETWORK_WAP;
                    }

                    return NETWORK_UNKNOWN;
                } else

                    return NETWORK_DISCONNECT;
            }

        }

        return NETWORK_DISCONNECT;
    }

    /**
     * Classifies TelephonyManager's current network type. UMTS, EVDO_0, EVDO_A, EVDO_B, HSDPA,
     * HSUPA, HSPA, HSPAP, LTE and EHRPD give true, so LTE lands in the same bucket as 3G. UNKNOWN,
     * GPRS, EDGE, CDMA, 1xRTT, IDEN and any value not listed give false. It also returns false
     * when the telephony service is missing.
     */
    private static boolean is3GNetwork(Context cxt) {

        final TelephonyManager manager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return false;
        }
        boolean isNetwork3g;
        switch (manager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                isNetwork3g = false;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                isNetwork3g = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                isNetwork3g = false;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                isNetwork3g = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                isNetwork3g = false;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                isNetwork3g = false;
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                isNetwork3g = true;
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                isNetwork3g = true;
                break;
            default:
                isNetwork3g = false;
                break;
        }

        return isNetwork3g;

    }

    /**
     * Returns the active network's State, or null when nothing is active.
     */
    public static State getNetworkState(Context context) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetInfo != null ? activeNetInfo.getState() : null;
    }

    /**
     * Returns INVALID_VALUE when no network is active, so a comparison against any real type is
     * false.
     */
    public static int getActiveNetworkType(Context context) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetInfo != null ? activeNetInfo.getType() : INVALID_VALUE;
    }

    /**
     * Gives the subtype of the active network, which the subtype checks below compare against,
     * with the same INVALID_VALUE result when nothing is active.
     */
    public static int getActiveNetworkSubtype(Context context) {
        NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetInfo != null ? activeNetInfo.getSubtype() : INVALID_VALUE;
    }

    /**
     * 网络是否连接
     */
    public static boolean isConnected(Context context) {
        // The state checks compare enum identity with getNetworkState's result, so a null state
        // from having no active network makes every one of them false.
        return getNetworkState(context) == State.CONNECTED;
    }

    public static boolean isConnecting(Context context) {
        return getNetworkState(context) == State.CONNECTING;
    }

    public static boolean isDisconnected(Context context) {
        return getNetworkState(context) == State.DISCONNECTED;
    }

    public static boolean isDisconnecting(Context context) {
        return getNetworkState(context) == State.DISCONNECTING;
    }

    public static boolean isSuspended(Context context) {
        return getNetworkState(context) == State.SUSPENDED;
    }

    public static boolean isUnknownState(Context context) {
        return getNetworkState(context) == State.UNKNOWN;
    }

    /**
     * 网络类型是否为蓝牙
     */
    @TargetApi(13)
    public static boolean isBluetooth(Context context) {
        // Below API level 13 this returns false without asking ConnectivityManager.
        if (Build.VERSION.SDK_INT < 13) {
            return false;
        }
        return (getActiveNetworkType(context) == 7);
    }

    /**
     * 网络类型是否为Dummy
     */
    @TargetApi(14)
    public static boolean isDummy(Context context) {
        if (Build.VERSION.SDK_INT < 13) {
            return false;
        }
        return (getActiveNetworkType(context) == 8);
    }

    /**
     * 网络类型是否为以太网
     */
    @TargetApi(13)
    public static boolean isEthernet(Context context) {
        if (Build.VERSION.SDK_INT < 13) {
            return false;
        }
        return (getActiveNetworkType(context) == 9);
    }

    /**
     * 网络类型是否为Mobile
     */
    public static boolean isMobile(Context context) {
        return (getActiveNetworkType(context) == 0);
    }

    /**
     * 网络类型是否为MobileDun
     */
    public static boolean isMobileDun(Context context) {
        return (getActiveNetworkType(context) == 4);
    }

    /**
     * 网络类型是否为MobileHipri
     */
    public static boolean isMobileHipri(Context context) {
        return (getActiveNetworkType(context) == 5);
    }

    /**
     * 网络类型是否为MobileMms
     */
    public static boolean isMobileMms(Context context) {
        return (getActiveNetworkType(context) == 2);
    }

    /**
     * 网络类型是否为MobileSupl
     */
    public static boolean isMobileSupl(Context context) {
        return (getActiveNetworkType(context) == 3);
    }

    /**
     * 网络类型是否为Wifi
     */
    public static boolean isWifi(Context context) {
        return (getActiveNetworkType(context) == 1);
    }

    /**
     * 网络类型是否为Wimax
     */
    public static boolean isWimax(Context context) {
        return (getActiveNetworkType(context) == 6);
    }

    /**
     * 网络类型子类是否为1xRtt
     */
    public static boolean isSubtype1xRtt(Context context) {
        // Each subtype check reads the active network afresh; with no active network the subtype
        // is INVALID_VALUE, so the check is false.
        return (getActiveNetworkSubtype(context) == 7);
    }

    /**
     * 网络类型子类是否为Cdma
     */
    public static boolean isCdma(Context context) {
        return (getActiveNetworkSubtype(context) == 4);
    }

    /**
     * 网络类型子类是否为Edge
     */
    public static boolean isEdge(Context context) {
        return (getActiveNetworkSubtype(context) == 2);
    }

    /**
     * 网络类型子类是否为Ehrpd
     */
    @TargetApi(11)
    public static boolean isEhrpd(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return false;
        }
        return (getActiveNetworkSubtype(context) == 14);
    }

    /**
     * 网络类型子类是否为Evdo0
     */
    public static boolean isEvdo0(Context context) {
        return (getActiveNetworkSubtype(context) == 5);
    }

    /**
     * 网络类型子类是否为EvdoA
     */
    public static boolean isEvdoA(Context context) {
        return (getActiveNetworkSubtype(context) == 6);
    }

    /**
     * 网络类型子类是否为EvdoB
     */
    @TargetApi(9)
    public static boolean isEvdoB(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return false;
        }
        return (getActiveNetworkSubtype(context) == 12);
    }

    /**
     * 网络类型子类是否为Gprs
     */
    public static boolean isGprs(Context context) {
        return (getActiveNetworkSubtype(context) == 1);
    }

    /**
     * 网络类型子类是否为Hsdpa
     */
    public static boolean isHsdpa(Context context) {
        return (getActiveNetworkSubtype(context) == 8);
    }

    /**
     * 网络类型子类是否为Hspa
     */
    public static boolean isHspa(Context context) {
        return (getActiveNetworkSubtype(context) == 10);
    }

    /**
     * 网络类型子类是否为Hspap
     */
    @TargetApi(13)
    public static boolean isHspap(Context context) {
        if (Build.VERSION.SDK_INT < 13) {
            return false;
        }
        return (getActiveNetworkSubtype(context) == 15);
    }

    /**
     * 网络类型子类是否为Hsupa
     */
    public static boolean isHsupa(Context context) {
        return (getActiveNetworkSubtype(context) == 9);
    }

    /**
     * 网络类型子类是否为Iden
     */
    public static boolean isIden(Context context) {
        return (getActiveNetworkSubtype(context) == 11);
    }

    /**
     * 网络类型子类是否为Lte
     */
    @TargetApi(11)
    public static boolean isLte(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return false;
        }
        return (getActiveNetworkSubtype(context) == 13);
    }

    /**
     * 网络类型子类是否为Umts
     */
    public static boolean isUmts(Context context) {
        return (getActiveNetworkSubtype(context) == 3);
    }

    /**
     * 网络类型子类是否为未知
     */
    public static boolean isUnknownSubtype(Context context) {
        return (getActiveNetworkSubtype(context) == 0);
    }

    /**
     * isEdgeConnection
     */
    public static boolean isEdgeConnection(Context context) {
        return isEdge(context);
    }

    /**
     * isGprsConnection
     */
    public static boolean isGprsConnection(Context context) {
        return isGprs(context);
    }

    /**
     * isUmtsOrHsdpa
     */
    public static boolean isUmtsOrHsdpa(Context context) {
        // Either HSDPA or UMTS counts; each operand reads the active network separately, so up to
        // two system queries run.
        return isHsdpa(context) || isUmts(context);
    }

    /**
     * isCdmaConnection
     */
    public static boolean isCdmaConnection(Context context) {
        return isCdma(context);
    }

    /**
     * 网络类型是否为Evdo
     */
    public static boolean isEvdoConnection(Context context) {
        // Below API level 9 only EVDO_0 and EVDO_A can match, because isEvdoB returns false there.
        return isEvdo0(context) || isEvdoA(context) || isEvdoB(context);
    }

    /**
     * Throws a checked Exception when the Wi-Fi service is unavailable, instead of returning a
     * special value, so isWifiEnabled and setWifiEnabled pass it on to their callers.
     */
    public static int getWifiState(Context context) throws Exception {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null == manager)
            throw new Exception("wifi device not found!");
        return manager.getWifiState();

    }

    public static boolean isWifiEnabled(Context context) throws Exception {

        int state = NetworkUtils.getWifiState(context);
        // ENABLING counts as enabled, so a radio that is still switching on is treated as on.
        return state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_ENABLING;

    }


    public static boolean setWifiEnabled(Context context, boolean enabled) throws Exception {

        // When the radio is already in the wanted state, including on its way there, this returns
        // true without calling WifiManager; for example, enabled=true while the state is ENABLING
        // makes no call.
        boolean isEnabled = NetworkUtils.isWifiEnabled(context);
        if (isEnabled == enabled) {
            return true;
        }

        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        manager.setWifiEnabled(enabled);
        return true;

    }

    /**
     * Check whether mobile network connection is available
     */
    public static boolean isMobileConnected(Context context) {

        // Asks for the mobile network by type rather than for the active network, so the answer
        // does not depend on which network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobNetInfo != null && mobNetInfo.isConnected();

    }

    /**
     * Walks every network interface, and each address on it, in enumeration order and returns the
     * first address that is not loopback; this may be IPv4 or IPv6 and is not tied to the active
     * network. Returns null when no such address exists or when listing the interfaces throws
     * SocketException.
     */
    public static String getLocalIpAddress() {
        String localip = null;// 本地IP，如果没有配置则显示null
        try {

            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {

                NetworkInterface nif = en.nextElement();

                Enumeration<InetAddress> inet = nif.getInetAddresses();

                while (inet.hasMoreElements()) {

                    InetAddress ip = inet.nextElement();

                    if (!ip.isLoopbackAddress()) {

                        return ip.getHostAddress();

                    }

                }

            }

        } catch (SocketException e) {
            e.printStackTrace();

        }

        return localip;

    }

}
