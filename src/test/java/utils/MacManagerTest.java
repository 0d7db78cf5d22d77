package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelsatro.funtvxl.TVApplication;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.Box;
import standin.StandInRule;

/** MacManager's public calls. */
@RunWith(RobolectricTestRunner.class)
public class MacManagerTest {

    @Rule
    public StandInRule box = new StandInRule();

    private final MacManager macManager = new MacManager();
    private final List<String> macs = new ArrayList<>();

    @Test
    public void readsFilesCommandsAndInterfaces() throws Exception {
        // A text of 5000 characters with a line break checks that the whole reader comes back with
        // its line break kept.
        String text = new String(new char[5000]).replace('\0', 'x') + "\nend";
        assertEquals(text, MacManager.loadReaderAsString(new StringReader(text)));
        File file = box.newFile("address");
        Files.write(file.toPath(), "02:FC:00:00:00:09\n".getBytes(StandardCharsets.UTF_8));
        // The trailing line break is kept; callers trim it themselves.
        assertEquals("02:FC:00:00:00:09\n", MacManager.loadFileAsString(file.getPath()));

        // These calls run a real shell command, so echo must exist on the machine running the
        // test.
        assertEquals("one HWaddr 11:22", macManager.callCmd("echo one HWaddr 11:22", "HWaddr"));
        // A null comes back when no output line holds the filter.
        assertNull(macManager.callCmd("echo none", "HWaddr"));

        File eth0 = new File("/sys/class/net/eth0/address");
        // The expected value depends on the test machine: eth0's address trimmed and in lower
        // case, or null without eth0.
        assertEquals(eth0.exists() ? MacManager.loadFileAsString(eth0.getPath()).trim().toLowerCase() : null, macManager.getLocalMac());
        assertNull("no interface xlan0", MacManager.getAndroid24Mac("x"));
        String any = MacManager.getNetMacAdd();
        // Whether an interface exists varies by machine, so only the form is fixed: six lower-case
        // hex pairs.
        assertTrue(String.valueOf(any), any == null || any.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
    }

    @Test
    public void wifiMacAndOpeningWifiToReadIt() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("02:11:22:33:44:55");
        WifiManager wifi = (WifiManager) TVApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("02:11:22:33:44:55", macManager.getWifiMacAddress());

        UserSharedPreferences.saveMac("AA:BB:CC:DD:EE:04");
        macManager.setMacListener(macs::add);
        // isMac reports the cached MAC in lower case through the listener.
        macManager.isMac();
        assertEquals("aa:bb:cc:dd:ee:04", macs.get(0));

        wifi.setWifiEnabled(false);
        macManager.toOpenWifi(); // switches Wi-Fi on, reads the MAC after 2 s, switches it off again
        // Waits up to 5 s in real time, since the MAC is read only 2 s after Wi-Fi is switched on.
        assertTrue(Box.waitFor(() -> macs.size() == 2, 5000));
        assertFalse(macs.get(1).isEmpty());
        // Wi-Fi is left switched off, as the test found it.
        assertFalse(wifi.isWifiEnabled());
    }
}
