package com.pelsatro.funtvxl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import standin.Box;
import standin.StandInRule;
import utils.FileUtils;
import utils.UserSharedPreferences;

/**
 * For each launcher activity, as far as its own code goes: its box app started or downloaded, the
 * check-in, the self-update, the MAC and the network check.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LauncherActivitiesTest {

    /**
     * "{0}" names each run after its activity.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> launchers() {
        // Each row holds the activity class, the box app it starts, the preference key it
        // remembers, and the APK path it downloads; null means it downloads nothing.
        return Arrays.asList(new Object[][] {
                {"GlobalActivity", "com.pelsatro.global.box", "globals", "app.box-download.example/box/box.apk"},
                {"MainActivity", "com.pelsatro.mainfunbox", "funbox", "downloads.example/fun/box/funtv2019.apk"},
                {"BrBoxActivity", "com.pelsatro.brbox", "brbox", "downloads.example/br/box/BrTVBox.apk"},
                {"SmartActivity", "com.pelsatro.smart", "smart", null},
                {"MagieBoxMainActivity", "com.pelsatro.magie", "magiebox", "update.app-host.example/download/app.apk"},
                {"Hke360CRMainActivity", "com.pelsatro.sll", "pgname", null},
                {"SodaBoxCRMainActivity", "com.pelsatro.sodabox", "pgname", null},
        });
    }

    private static final String NEW_APK = "http://host-i.example/files/new.apk";
    private static final String NO_NETWORK = "当前无网络，请稍后再试";

    private final String name;
    private final String boxApp;
    private final String flagKey;
    private final String boxApk;
    /** MagieBoxMainActivity has no tv_mac and no network watch of its own. */
    private final boolean magie;
    /**
     * Intents seen since the last start(), which clears the list.
     */
    private final List<Intent> fired = new ArrayList<>();

    @Rule
    public StandInRule vendor = new StandInRule();

    public LauncherActivitiesTest(String name, String boxApp, String flagKey, String boxApk) {
        this.name = name;
        this.boxApp = boxApp;
        this.flagKey = flagKey;
        this.boxApk = boxApk;
        this.magie = name.startsWith("Magie");
    }

    @Before
    public void startVendor() throws Exception {
        // Each test begins with the vendor answering that the app is up to date; some tests
        // restart it with other answers.
        vendor.start(StandInRule.UP_TO_DATE);
    }

    private Activity start() throws Exception {
        fired.clear();
        // The activity is found by name in the app package, so each row's name must match its
        // class.
        Class<? extends Activity> launcher = Class.forName("com.pelsatro.funtvxl." + name).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(launcher).setup().get();
    }

    private Intent fired(String action) {
        // Adds the newly started intents before searching; intents found earlier stay in the list.
        fired.addAll(Box.startedIntents());
        for (Intent intent : fired) {
            if (intent.getAction().equals(action)) {
                return intent;
            }
        }
        return null;
    }

    private Intent awaitIntent(String action) throws Exception {
        // Waits up to 20 s, because the check-in and the downloads finish off the main thread.
        Box.waitFor(() -> fired(action) != null, 20000);
        return fired(action);
    }

    private static void assertInstalls(Activity activity, Intent install, byte[] apk) throws Exception {
        assertNotNull("install intent", install);
        // The install intent points at the FileProvider URI of files/Apk.apk, not at a file path.
        assertEquals("content://com.pelsatro.global.fileProvider/apk/Apk.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved APK must match the served bytes exactly.
        assertArrayEquals(apk, Files.readAllBytes(new File(activity.getFilesDir(), "Apk.apk").toPath()));
    }

    private boolean shows(Activity activity, int id, String text) throws Exception {
        // Gives false on timeout instead of failing.
        return Box.waitFor(() -> Box.text(activity, id).equals(text), 20000);
    }

    @Test
    public void installedBoxAppIsStartedRememberedAndCheckedIn() throws Exception {
        Box.install(boxApp);
        Activity activity = start();

        Intent main = awaitIntent(Intent.ACTION_MAIN);
        // The login activity of the installed box app is started with type "global".
        assertEquals(new ComponentName(boxApp, "com.pelsatro.goddess.launcher.HSLoginActivity"), main.getComponent());
        assertEquals("global", main.getStringExtra("type"));
        Object remembered = PreferenceManager.getDefaultSharedPreferences(activity).getAll().get(flagKey);
        // The "pgname" launchers remember the package name; the others store true under their key.
        assertEquals(flagKey.equals("pgname") ? boxApp : Boolean.TRUE, remembered);
        // Only a check-in that passes closes the launcher.
        assertTrue("authenticated box closes the launcher", Box.waitFor(activity::isFinishing, 20000));

        // next start goes by the remembered flag
        start();
        assertEquals(boxApp, awaitIntent(Intent.ACTION_MAIN).getComponent().getPackageName());
    }

    @Test
    public void missingBoxAppIsDownloadedAndInstalled() throws Exception {
        // These activities download nothing: Smart stays open, while Hke360 and SodaBox finish.
        if (boxApk == null) {
            Activity activity = start();
            // A condition that never holds, so this just waits one second for any download to
            // start.
            Box.waitFor(() -> false, 1000);
            assertNull(fired(Intent.ACTION_VIEW));
            assertEquals("Smart does nothing, Hke360 and SodaBox close", !name.startsWith("Smart"), activity.isFinishing());
            return;
        }
        // The served bytes are kept to compare with the saved file.
        byte[] apk = vendor.serve(boxApk, 5000);
        Activity activity = start();

        assertInstalls(activity, awaitIntent(Intent.ACTION_VIEW), apk);
        // The progress text reaches 100% once the download is complete.
        assertEquals("软件下载中：100%", Box.text(activity, R.id.tv_text));
    }

    @Test
    public void checkInDownloadsNewerAndForcedVersionsAndStoresTheRsaKey() throws Exception {
        Box.install(boxApp);
        byte[] apk = vendor.serve("host-i.example/files/new.apk", 3000);
        // The version line the answers below share; every offer of 3.7.4 has to lead to a
        // download.
        String version = "\nversion YOUR_APP_UUID_GLOBAL 3.7.3 enabled " + StandInRule.KEY;
        // The second "normal" run happens after the box already holds the key. The "forced" run
        // checks the other update kind.
        for (String app : new String[] {"normal", "normal", "forced"}) {
            vendor.start("app YOUR_APP_UUID_GLOBAL enabled 3.7.4 " + NEW_APK + " " + app + version);
            Activity activity = start();
            assertInstalls(activity, awaitIntent(Intent.ACTION_VIEW), apk);
            // the first answer carries the key, which the box holds from then on
            assertEquals(StandInRule.KEY, UserSharedPreferences.getRsa());
        }
    }

    @Test
    public void checkInClosesForAnAuthenticatedBoxAndShowsEachRefusal() throws Exception {
        Box.install(boxApp);
        // The first run stores the RSA key from the answer; the second runs with the key already
        // held.
        for (int run = 0; run < 2; run++) { // with an RSA update, then without
            Activity activity = start();
            assertTrue(Box.waitFor(activity::isFinishing, 20000));
        }
        String app = "app YOUR_APP_UUID_GLOBAL enabled 3.7.3 " + NEW_APK + " normal\n";
        // Each vendor answer paired with the text it must put in tv_error.
        String[][] refusals = {
                {"app OTHER_UUID enabled 3.7.3 " + NEW_APK + " normal", "1002 找不到匹配应用"},
                {app.replace("enabled", "disabled") + "version YOUR_APP_UUID_GLOBAL 3.7.3 enabled K", "1003 匹配的应用无效"},
                {app + "version YOUR_APP_UUID_GLOBAL 3.7.2 enabled K", "1004 找不到匹配版本"},
                {app + "version YOUR_APP_UUID_GLOBAL 3.7.3 disabled K", "1005 匹配的版本无效"},
                {app + "version YOUR_APP_UUID_GLOBAL 3.7.3 enabled -", "1006 找不到当前版本的RSA（当前版本没有RSA）"},
        };
        for (String[] refusal : refusals) {
            vendor.start(refusal[0]);
            Activity activity = start();
            assertTrue(refusal[1], shows(activity, R.id.tv_error, refusal[1]));
            // A refusal keeps the launcher open.
            assertFalse(activity.isFinishing());
        }

        // a server that gives its time but fails the version check
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] time = ("time=" + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
            boolean head = exchange.getRequestMethod().equals("HEAD");
            // Only /api/time answers 200; HEAD checks and the version check get 500. A HEAD answer
            // has no body, hence the -1.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/api/time") ? 200 : 500, head ? -1 : time.length);
            exchange.getResponseBody().write(head ? new byte[0] : time);
            exchange.close();
        });
        // Port 0 above lets the system pick a free port.
        failing.start();
        try {
            Box.pointHostAt("http://127.0.0.1:" + failing.getAddress().getPort());
            // A failed version check shows the no-network text, not a code.
            assertTrue(shows(start(), R.id.tv_error, NO_NETWORK));
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void selfUpdatesFromTheVersionFileWhenTheHostDoesNotAnswer() throws Exception {
        Box.install(boxApp);
        byte[] apk = vendor.serve("host-i.example/files/new.apk", 4000);
        String versionFile = "host-i.example/files/com.pelsatro.global.xml";
        String xml = "<version><name>%s</name><url>" + NEW_APK + "</url></version>";
        int deadPort;
        // The port is opened and closed at once, so nothing listens there and the host never
        // answers.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        Box.pointHostAt("http://127.0.0.1:" + deadPort);

        // Neither name is newer than the installed version, while 3.10 below is, because 10 > 7 in
        // the second part.
        for (String notNewer : new String[] {"3.7.3", "3.7.2.1"}) {
            vendor.serve(versionFile, String.format(xml, notNewer).getBytes(StandardCharsets.UTF_8));
            start();
            // Waits two seconds for a download that must not start.
            Box.waitFor(() -> false, 2000);
            assertNull(notNewer + ": no download", fired(Intent.ACTION_VIEW));
        }

        vendor.serve(versionFile, String.format(xml, "3.10").getBytes(StandardCharsets.UTF_8));
        Activity activity = start();
        assertInstalls(activity, awaitIntent(Intent.ACTION_VIEW), apk);
    }

    @Test
    public void showsTheCachedOrTheDeviceMacAndCachesIt() throws Exception {
        if (boxApk != null) {
            vendor.serve(boxApk, 1000); // the box app's download goes through, so tv_error is the MAC's
        }
        // The cached MAC is stored in upper case and shown in lower case.
        UserSharedPreferences.saveMac("AA:BB:CC:DD:EE:01");
        Activity activity = start();
        Box.waitFor(() -> false, 300);
        // Magie has no tv_mac, so the text reads "".
        assertEquals(magie ? "" : "aa:bb:cc:dd:ee:01", Box.text(activity, R.id.tv_mac));

        File conf = new File(FileUtils.getCacheDirectory(activity, true), ".conf");
        // A .conf in the cache folder that does not decrypt makes the launcher show "mac error".
        Files.write(conf.toPath(), "not a 3DES text".getBytes(StandardCharsets.UTF_8));
        assertTrue(shows(start(), R.id.tv_error, "mac error"));

        // Without .conf the MAC comes from the device, or "mac error" is shown when there is none.
        conf.delete();
        String device = deviceMac();
        activity = start();
        if (device == null) {
            assertTrue(shows(activity, R.id.tv_error, "mac error"));
        } else {
            Box.waitFor(() -> false, 300);
            assertEquals(magie ? "" : device, Box.text(activity, R.id.tv_mac));
            assertEquals(device, UserSharedPreferences.getCacheMac());
        }
    }

    /** The MAC the box's own files give: eth0's, else wlan0's, as MacManager reads them. */
    private static String deviceMac() throws Exception {
        // eth0 comes before wlan0; the first file found gives the MAC, trimmed and in lower case.
        for (String name : new String[] {"eth0", "wlan0"}) {
            File address = new File("/sys/class/net/" + name + "/address");
            if (address.exists()) {
                return new String(Files.readAllBytes(address.toPath()), StandardCharsets.UTF_8).trim().toLowerCase();
            }
        }
        return null;
    }

    @Test
    public void showsNoNetworkOnceItGoesAndChecksEachSecond() throws Exception {
        Box.install(boxApp);
        // The 1002 refusal keeps the activity open so its network watch goes on running.
        vendor.start("app OTHER_UUID enabled 3.7.3 " + NEW_APK + " normal");
        Activity activity = start();
        assertTrue(shows(activity, R.id.tv_error, "1002 找不到匹配应用"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network gone, the watch should replace the error text within about a second.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Box.waitFor(() -> false, 1500);
        // Magie has no network watch, so it keeps the refusal text.
        assertEquals(magie ? "1002 找不到匹配应用" : NO_NETWORK, Box.text(activity, R.id.tv_error));
    }
}
