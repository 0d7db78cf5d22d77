/*
 * Finds the device's MAC address and hands it to a registered MacListener, preferring a cached
 * value. isMac checks the cache first. On a mobile-data connection it goes through toOpenWifi,
 * which may switch Wi-Fi on in the background and, two seconds later, have the handler look up the
 * address and switch Wi-Fi off again. findMac chains several lookups and takes the first non-empty
 * result: shell cat of /sys/class/net, NetworkInterface hardware addresses, the eth0 sysfs file
 * and WifiManager. A usable address is saved through UserSharedPreferences, and failures reach the
 * listener as the string "error".
 */
package utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.pelsatro.funtvxl.TVApplication;
import com.jalmelio.auxc.utils.LogDog;
import com.jalmelio.auxc.utils.NetworkManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class MacManager {
    /**
     * Message code that the handler answers by running findMac; it ignores other codes.
     */
    private static final int FINDMAC = 0x00010001;
    /**
     * Set only by toOpenWifi; the handler uses it to switch Wi-Fi back off after the delayed
     * lookup.
     */
    private WifiManager wifiManager = null;
    private MacListener macListener;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs MacManager, and that thread must have one; listener calls from the delayed path
     * run there.
     */
    private Handler handler = new mHandler();

    public void setMacListener(MacListener macListener) {
        this.macListener = macListener;
    }

    /**
     * Every result path ends here; with no listener set the address is dropped, though findMac may
     * already have cached it.
     */
    private void setMac(String mac) {
        if (macListener != null)
            macListener.onMac(mac);
    }


    /**
     * 打开wifi开关,必须打开才能检测到mac
     */
    public void toOpenWifi() {
        wifiManager = (WifiManager) TVApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            // Wi-Fi is already on, so the lookup runs synchronously on the caller's thread and
            // Wi-Fi is left as it was.
            setMac(findMac());
        } else {
            LogDog.i("正在打开wifi");
            new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected Boolean doInBackground(Object... params) {
                    return wifiManager.setWifiEnabled(true);
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // The message is posted whatever setWifiEnabled returned; the 2000 ms delay
                    // gives the radio time to come up before findMac reads its address.
                    handler.sendEmptyMessageDelayed(FINDMAC, 2000);
                }
            }.execute();
        }
    }

    /**
     * 检测mac
     */
    public void isMac() {
        // A cached address skips every lookup, so once findMac has saved one the hardware is not
        // queried again.
        String mac = UserSharedPreferences.getCacheMac();
        if (mac != null) {
            setMac(mac);
        } else {
            // Only a mobile-data connection takes the Wi-Fi path; otherwise the lookup runs at
            // once on the calling thread.
            if (NetworkManager.isMobile(TVApplication.getInstance())) {
                toOpenWifi();//打开wifi模块，使mac结果取准确
            } else {
                setMac(findMac());
            }
        }
    }


    private String findMac() {
        String macC = null;
        String mac = null;
        // From Android 6.0 on, four probes run in order: eth0 via cat, wlan0 via cat, eth0 via
        // NetworkInterface, then wlan0 via NetworkInterface. If all come back empty the value
        // becomes "error", which is non-empty, so the getLocalMac and getWifiMacAddress fallbacks
        // below run only on older releases.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            mac = getAndroid23Mac(null);
            LogDog.i ( "6.0 local mac:"+mac );
            if (mac==null||"".equals(mac)){
                mac = getAndroid23Mac("w");
                LogDog.i ( "6.0 wifi mac:"+mac );
            }
            if (mac==null||"".equals(mac)){
                mac = MacManager.getAndroid24Mac(null);
                LogDog.i ( "7.0 local mac:"+mac );
            }
            if (mac==null||"".equals(mac)){
                mac = MacManager.getAndroid24Mac("w");
                LogDog.i ( "7.0 wifi mac:"+mac );
            }
            if (mac==null||"".equals(mac)){
                mac = "error";
            }
        }
        if(mac==null||"".equals(mac)){
            mac = getLocalMac();
        }
        if (mac==null||mac.equals("")) {
            mac = getWifiMacAddress();
        }
        if (mac == null || "".equals(mac)) {
            macC = "error";
        } else {
            // An "error" carried down from above is returned as is and not cached.
            if ("error".equals(mac)) {
                macC = mac;
            } else if ("02:00:00:00:00:00".equals(mac)) {
                // The fixed address 02:00:00:00:00:00 is turned into an error rather than cached.
                macC = "error";
            } else {
                macC = mac;
                // Only a real address reaches the cache that isMac reads; it is trimmed before
                // saving but returned untrimmed.
                UserSharedPreferences.saveMac(macC.trim());
            }
        }
        return macC;
    }


    /**
     * Same chain as findMac but limited to the eth0 probes, and the result is not cached.
     */
    private String findLocalMac() {
        String macC = null;
        String mac = null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            mac = getAndroid23Mac(null);
            LogDog.i ( "6.0 local mac:"+mac );
            if (mac==null||"".equals(mac)){
                mac = MacManager.getAndroid24Mac(null);
                LogDog.i ( "7.0 local mac:"+mac );
            }
            if (mac==null||"".equals(mac)){
                mac = "error";
            }
        }
        if(mac==null||"".equals(mac)){
            mac = getLocalMac();
        }
        if (mac == null || "".equals(mac)) {
            macC = "error";
        } else {
            if ("error".equals(mac)) {
                macC = mac;
            } else if ("02:00:00:00:00:00".equals(mac)) {
                macC = "error";
            } else {
                macC = mac;
            }
        }
        return macC;
    }


    /**
     * Same chain limited to the wlan0 probes; below Android 6.0 it falls back to busybox ifconfig
     * output instead of WifiManager, and nothing is cached.
     */
    private String findWifiMac() {
        String macC = null;
        String mac = null;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            mac = getAndroid23Mac("w");
            LogDog.i ( "6.0 wifi mac:"+mac );
            if (mac==null||"".equals(mac)){
                mac = MacManager.getAndroid24Mac("w");
                LogDog.i ( "7.0 wifi mac:"+mac );
            }
            if (mac==null||"".equals(mac)){
                mac = "error";
            }
        }
        if(mac==null||"".equals(mac)){
          mac  = getNetMacAddress();
        }
        if (mac == null || "".equals(mac)) {
            mac = "error";
        }

        if ("error".equals(mac)) {
            macC = mac;
        } else if ("02:00:00:00:00:00".equals(mac)) {
            macC = "error";
        } else {
            macC = mac;
        }
        return macC;
    }

    /**
     * 获取以太网mac地址(读取 /sys/class/net/eth0/address)
     */
    public String getLocalMac() {
        StringBuilder buffer = new StringBuilder();
        String mac = null;
        BufferedReader bufferedReader = null;
        File wirelessFile = null;

        wirelessFile = new File("/sys/class/net/eth0/address");

        if (!wirelessFile.exists()) {
            return null;
        }
        try {
            bufferedReader = new BufferedReader(new FileReader(wirelessFile));
            String temp = null;
            // Lines are joined with no separator; readLine has already removed the line breaks, so
            // a one-line sysfs file yields just the address.
            while ((temp = bufferedReader.readLine()) != null) {
                buffer.append(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure makes the method return null rather than a partial string.
            buffer = null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        mac = buffer == null ? null : buffer.toString();
        if (mac != null) {
            return mac.toLowerCase(Locale.ENGLISH);
        }

        return null;
    }


    /**
     * 通过 busybox ifconfig 获取 Mac 地址
     */
    public String getNetMacAddress() {
        String name = "busybox ifconfig";
        String tag = "HWaddr";
        String mac = null;
        // callCmd yields only the first output line containing HWaddr, such as "eth0 Link
        // encap:Ethernet HWaddr AA:BB:CC:DD:EE:FF". Everything after the tag is trimmed and
        // lowercased, giving "aa:bb:cc:dd:ee:ff".
        String macs = callCmd(name, tag);
        if (null == macs) {
            return null;
        } else {
            if (macs.length() > 0 && macs.contains(tag)) {
                mac = macs.substring(macs.indexOf(tag) + tag.length()).trim();
            }
        }
        if (mac != null) {
            return mac.toLowerCase(Locale.ENGLISH);
        }
        return null;
    }

    /**
     * 调用命令行
     */
    public String callCmd(String cmd, String filter) {
        String result = null;
        String line;
        Process proc = null;
        try {
            proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(ir);
            // The loop stops at the first matching line or at end of output; at end of output line
            // is null, so result is null when nothing matches or the command cannot run.
            while ((line = br.readLine()) != null && !line.contains(filter)) {
                // 跳过不含 filter 的行
            }
            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (proc != null) {
                // The process is destroyed as soon as a match is found, without reading the rest
                // of its output.
                proc.destroy();
            }
        }
        return result;
    }

    /**
     * Formats one byte as two hex digits plus a colon by keeping the last three characters: 5
     * gives "005:" and then "05:", and -1 gives "00ffffffff:" and then "ff:", because
     * Integer.toHexString sign-extends negative bytes.
     */
    private static String parseByte(byte b) {
        String str = "00" + Integer.toHexString(b) + ":";
        int beginIndex = str.length() - 3;
        return str.substring(beginIndex);
    }

    //获取IPv4网卡的MAC
    public static final String getNetMacAdd() {
        Enumeration<InetAddress> ias;
        StringBuffer mFStr = new StringBuffer();
        byte[] mac = null;
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();
                ias = ni.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress ia = ias.nextElement();
                    // Site-local IPv4 addresses keep replacing mac as interfaces are scanned. A
                    // public, non-link-local address takes that interface's address and leaves the
                    // address loop, but the outer loop goes on, so a later interface can still
                    // replace it.
                    if (!ia.isAnyLocalAddress() && ia instanceof Inet4Address &&
                            !ia.isLoopbackAddress()) {
                        if (ia.isSiteLocalAddress()) {
                            mac = ni.getHardwareAddress();
                        } else if (!ia.isLinkLocalAddress()) {
                            mac = ni.getHardwareAddress();
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        if (mac != null) {
            for (int i = 0; i < mac.length; ++i) {
                mFStr.append(parseByte(mac[i]));
            }
            // Drops the trailing colon left by the last parseByte call.
            return mFStr.substring(0, mFStr.length() - 1);
        } else {
            return null;
        }
    }

    //6.0以上读取mac
    public String getAndroid23Mac(String mode) {
        String str = "";
        String macStr = "";
        Process pp = null;

        try {
            // interfaceName maps null to eth0 and "w" to wlan0; only the first line of the
            // command's output is kept, trimmed.
            pp = Runtime.getRuntime().exec("cat /sys/class/net/" + interfaceName(mode) + "/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macStr = str.trim();// 去空格
                    break;
                }
            }
            LogDog.i("6.0mac------" + macStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (pp != null) {
                pp.destroy();
            }
        }
        // When cat produced nothing, eth0's file is read directly whatever mode was asked for. The
        // 17 characters are six two-digit pairs and five colons, which also cuts a trailing
        // newline. If that read or substring fails, the empty string falls through and is
        // returned.
        if (macStr == null||"".equals(macStr)) {
            try {
                return loadFileAsString("/sys/class/net/eth0/address")
                        .toLowerCase(Locale.ENGLISH).substring(0, 17);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return macStr !=null?macStr.toString().toLowerCase(Locale.ENGLISH):null;
    }

    /**
     * Reads the whole file into one string, line breaks included.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }


    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // Appends each chunk of up to 4096 chars until read reports end of stream with -1.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    /**
     * 获取wifi模块物理地址MAC
     *
     * @return mac MAC
     */
    public String getWifiMacAddress() {
        // Asks WifiManager for the address in the current connection info; findMac reaches this
        // only below Android 6.0.
        return ((WifiManager) TVApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo
                ()
                .getMacAddress();
    }


    /**
     * 网卡名：mode 为 null 时为本地网口 eth0，否则为 mode + "lan0"（"w" 即 wlan0）
     */
    private static String interfaceName(String mode) {
        return mode == null ? "eth0" : mode + "lan0";
    }

    //Android 7.0 通过网卡接口读取mac
    public static String getAndroid24Mac(String mode) {
        try {
            String interfaceName = interfaceName(mode);
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Names are compared case-insensitively; if no interface matches, the loop ends
                // and null is returned.
                if (!intf.getName().equalsIgnoreCase(interfaceName)) {
                    continue;
                }
                byte[] mac = intf.getHardwareAddress();
                if (mac == null) {
                    // An interface without a hardware address gives null at once; other interfaces
                    // are not tried.
                    return null;
                }
                StringBuilder buf = new StringBuilder();
                for (byte aMac : mac) {
                    // %02X on a byte prints its unsigned value, so -1 becomes "FF:". The last
                    // colon is then removed and the result lowercased, e.g. "aa:bb:cc:dd:ee:ff".
                    buf.append(String.format("%02X:", aMac));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString().toLowerCase(Locale.ENGLISH);
            }
        } catch (Exception ignored) {
        } // for now eat exceptions
        // Also reached when any lookup throws, since exceptions are swallowed.
        return null;
    }


    /**
     * Handles only the delayed FINDMAC message posted by toOpenWifi.
     */
    private class mHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINDMAC:
                    setMac(findMac());
                    if (wifiManager != null) {
                        // Wi-Fi is switched off after the lookup because this path is only taken
                        // when toOpenWifi had to switch it on.
                        wifiManager.setWifiEnabled(false);
                    }
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Receives either a MAC address string or "error".
     */
    public interface MacListener {
        void onMac(String mac);
    }
}
