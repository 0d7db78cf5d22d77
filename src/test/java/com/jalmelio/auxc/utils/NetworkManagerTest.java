package com.jalmelio.auxc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * NetworkManager's network state, connection types, Wi-Fi and APN type. ping() is left
 * out: it runs the machine's ping against an outside host, which no test may reach.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Relies on context being declared above, since field initializers run in order. The shadow
     * lets each test set the network state.
     */
    private final ShadowConnectivityManager connectivity =
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

    /**
     * Sets a connected, available network with the given type and mobile subtype.
     */
    private void activeNetwork(int type, int subtype) {
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkStateAndConnectionTypes() {
        activeNetwork(ConnectivityManager.TYPE_ETHERNET, 0);
        assertTrue(NetworkManager.isNetWorking(context));
        assertTrue(NetworkManager.isEthernet(context));
        assertFalse(NetworkManager.isWIFI(context));
        assertFalse(NetworkManager.isMobile(context));
        // Ethernet does not count as VPN; each check goes by the type of the active network.
        assertFalse(NetworkManager.isVPN(context));
        activeNetwork(ConnectivityManager.TYPE_VPN, 0);
        assertTrue(NetworkManager.isVPN(context));

        // With no active network every check gives false instead of throwing.
        connectivity.setActiveNetworkInfo(null);
        assertFalse(NetworkManager.isNetWorking(context));
        assertFalse(NetworkManager.isConnectionType(context, ConnectivityManager.TYPE_ETHERNET));
    }

    @Test
    public void wifiConnectedAndABoxWithoutWifi() {
        // isWifiConnected reads the network info stored for the Wi-Fi type, not the active
        // network.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkManager.isWifiConnected(context));
        // A box without Wi-Fi has no info for that type, and the check gives false.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(NetworkManager.isWifiConnected(context));
    }

    @Test
    public void apnType() {
        connectivity.setActiveNetworkInfo(null);
        // Codes as asserted: 0 no network, 1 Wi-Fi, 4 LTE, 3 UMTS, 2 GPRS.
        assertEquals(0, NetworkManager.getAPNType(context));
        activeNetwork(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(1, NetworkManager.getAPNType(context));
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(4, NetworkManager.getAPNType(context));
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertEquals(3, NetworkManager.getAPNType(context));
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
        assertEquals(2, NetworkManager.getAPNType(context));

        // While roaming, LTE gives 2, the same code as GPRS.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setIsNetworkRoaming(true);
        activeNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(2, NetworkManager.getAPNType(context));
    }
}
