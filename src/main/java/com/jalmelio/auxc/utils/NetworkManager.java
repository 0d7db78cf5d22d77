/*
 * Static checks of the device's network state through ConnectivityManager and TelephonyManager,
 * plus a shell ping to a fixed external host. Most methods look only at the network returned by
 * getActiveNetworkInfo and return false or 0 when there is none. isWifiConnected instead asks for
 * the Wi-Fi network directly. The class keeps no state, so any method can be called on its own
 * with a Context.
 */
package com.jalmelio.auxc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 网络管理类
 */


public class NetworkManager {

    // ping网络连接
    public static final boolean ping() {
        String result = null;
        Process p = null;
        try {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            // Sends three echo requests with a 30-second deadline. The call blocks until ping
            // exits, so it can take that long.
            p = Runtime.getRuntime().exec("ping -c 3 -w 30 " + ip);// ping网址3次
            // 读取ping的内容，可不加。
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Draining the output before waitFor keeps the process from stalling on a full pipe;
            // the text is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuffer.toString());

            // ping的状态
            int status = p.waitFor();
            // Exit status 0 means replies arrived. Returning from here still runs the finally
            // block, which destroys the process and logs the outcome. Any other status, or an
            // exception, falls through to false.
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            if (p != null) {
                p.destroy();
            }
            Log.d("----result---", "result = " + result);
        }
        return false;
    }
    /** 
     * Check the network is network available 
     */  
    public static final boolean isNetWorking(Context context) {
        // Reports whether the active network is connected; no active network gives false.
        ConnectivityManager cwjManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo info = cwjManager.getActiveNetworkInfo();  
        if (info != null) {
            return info.isConnected();
        }  
        return false;  
    }
    /**
     * Compares the active network's type with a ConnectivityManager TYPE_ constant; with no active
     * network the answer is false.
     */
    public static boolean isConnectionType(Context context, int type) {
        final ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null &&
                activeNetworkInfo.getType() == type) {
            return true;
        }
        return false;
    }

    /** Check if there is any connectivity to a Wifi network */
    public static boolean isWIFI(Context context) {
        return isConnectionType(context, ConnectivityManager.TYPE_WIFI);
    }

    /** Check if there is any connectivity to a mobile network */
    public static boolean isMobile(Context context) {
        return isConnectionType(context, ConnectivityManager.TYPE_MOBILE);
    }

    /** Check if there is any connectivity to an ethernet network */
    public static boolean isEthernet(Context context) {
        return isConnectionType(context, ConnectivityManager.TYPE_ETHERNET);
    }

    /** Check if there is any connectivity to a VPN network */
    public static boolean isVPN(Context context) {
        return isConnectionType(context, ConnectivityManager.TYPE_VPN);
    }
   //wifi是否连接上
    public static boolean isWifiConnected(Context context) {
    ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isWIFI, this reads the Wi-Fi network's own state, whether or not it is the active
        // network.
        NetworkInfo info = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo returns null on devices without Wi-Fi: such a box is not on Wi-Fi.
        boolean isConnected = info != null && info.getState() == NetworkInfo.State.CONNECTED;
        LogDog.i("isWifiConnected: " + isConnected);
        return isConnected;
    }
    /**
     * 获取手机联网类型
     * 0 无网络, 1 WIFI, 2 2G, 3 3G, 4 4G
     */
    public  static int getAPNType(Context context) {
        int netType = 0;
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        // Active networks other than Wi-Fi or mobile, such as Ethernet, keep the initial 0.
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // 其余移动网络按2G处理
            netType = 2;
            int nSubType = networkInfo.getSubtype();
            TelephonyManager mTelephony = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //判断是否是4G网络
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !mTelephony.isNetworkRoaming()) {
                netType = 4;
                //判断是否是3G网络
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !mTelephony.isNetworkRoaming()) {
                netType = 3;
                // 2g网络的类型
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = 2;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !mTelephony.isNetworkRoaming()) {
            }
        }
        return netType;
    }

}
