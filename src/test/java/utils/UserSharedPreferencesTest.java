package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.pelsatro.funtvxl.TVApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import server.ConfigFile;
import standin.StandInRule;

/** What UserSharedPreferences keeps for the launcher and for the box app. */
@RunWith(RobolectricTestRunner.class)
public class UserSharedPreferencesTest {

    @Rule
    public StandInRule box = new StandInRule();

    @Test
    public void keepsCookieChannelUserPasswordXmlCodeAndConfig() {
        // getInstance keeps the first context it saw; StandInRule clears it so this test's context
        // is used.
        UserSharedPreferences prefs = UserSharedPreferences.getInstance(TVApplication.getInstance());
        assertNull(prefs.getCookie());
        assertTrue(prefs.saveCookie("sid=1; Path=/"));
        assertEquals("sid=1; Path=/", prefs.getCookie());

        assertNull(prefs.getPrevious());
        prefs.savePrevious("12");
        assertEquals("12", prefs.getPrevious());

        prefs.saveUserName("box");
        assertTrue(prefs.savePassWord("secret"));
        assertEquals("box", prefs.getUserName());
        assertEquals("secret", prefs.getPassWord());
        // Clearing the password clears the user name too.
        prefs.clearPassWord();
        assertNull(prefs.getUserName());
        assertNull(prefs.getPassWord());

        prefs.saveXmlCode(7);
        assertEquals(7, prefs.getXmlCode());

        ConfigFile config = new ConfigFile();
        config.setCacheFile(".smart");
        // Port 1 is never reached; the host is only stored and read back.
        config.setHostapi("http://127.0.0.1:1");
        config.setUuId("U");
        assertTrue(prefs.saveConfigFile(config));
        assertEquals(".smart", prefs.getConfigFile().getCacheFile());
        assertEquals("http://127.0.0.1:1", prefs.getConfigFile().getHostapi());
        assertEquals("U", prefs.getConfigFile().getUuId());
    }

    @Test
    public void rsaKeyIsStoredWithoutItsMarksInTheSharedCacheFolderForTheBoxApp() throws Exception {
        // External storage is mounted here so the key goes to the shared folder rather than the
        // app's cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertNull(UserSharedPreferences.getRsa());
        // The "rsa_public" prefix and the BEGIN and END marks are stripped, leaving "MIIB+/k=".
        UserSharedPreferences.saveRsa("rsa_public-----BEGIN PUBLIC KEY-----MIIB+/k=-----END PUBLIC KEY-----");
        File key = new File(Environment.getExternalStorageDirectory(), ".global/.key");
        assertEquals("MIIB+/k=", new String(Files.readAllBytes(key.toPath()), StandardCharsets.UTF_8));
        assertEquals("MIIB+/k=", UserSharedPreferences.getRsa());
    }

    @Test
    public void macCacheIsEncryptedWithTheAndroidId() throws Exception {
        assertNull(UserSharedPreferences.getCacheMac());
        UserSharedPreferences.saveMac("AA:BB:CC:DD:EE:03");
        File conf = new File(TVApplication.getInstance().getCacheDir(), ".conf"); // no external storage
        String stored = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
        // The stored text must not hold the MAC in plain form, in either case.
        assertFalse(stored.toLowerCase().contains("aa:bb"));
        assertEquals("aa:bb:cc:dd:ee:03", UserSharedPreferences.getCacheMac());

        String androidId = TVApplication.ANDROIDID;
        // A different Android ID makes the cache unreadable, which gives "error" rather than null.
        TVApplication.ANDROIDID = "another box";
        try {
            assertEquals("error", UserSharedPreferences.getCacheMac());
        } finally {
            // ANDROIDID is static, so it is restored even when the assertion fails, or later tests
            // would inherit it.
            TVApplication.ANDROIDID = androidId;
        }

        Files.write(conf.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        assertNull("3 characters or fewer count as no cache", UserSharedPreferences.getCacheMac());
    }
}
