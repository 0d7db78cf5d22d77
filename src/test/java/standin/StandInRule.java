package standin;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import org.junit.rules.TemporaryFolder;

import utils.UserSharedPreferences;

/**
 * A fresh box for each Robolectric test (the app's singletons that would outlive it are cleared) and
 * the vendor-server stand-in, started with the data a test writes, with the fixed addresses brought
 * to it (http.proxyHost, set to 127.0.0.1 for the tests in pom.xml) and the app's host setting
 * pointed at it.
 */
public class StandInRule extends TemporaryFolder {

    /** Newest 3.7.3, the box's version enabled with KEY: an up-to-date box is authenticated. */
    public static final String KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0Test+Key/1==";
    public static final String UP_TO_DATE = "app YOUR_APP_UUID_GLOBAL enabled 3.7.3 http://host-i.example/files/new.apk normal\n"
            + "version YOUR_APP_UUID_GLOBAL 3.7.3 enabled " + KEY;

    private VendorServer server;

    /** (Re)starts the stand-in with these data lines and points the app's host at it. */
    public void start(String data) throws IOException {
        stopServer();
        File file = new File(getRoot(), "vendor.data");
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // Port 0 takes any free port, and the proxy port then sends the fixed addresses to it.
        server = VendorServer.start(0, file);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Box.pointHostAt(host());
    }

    public String host() {
        // Valid only after start; before it server is null.
        return "http://127.0.0.1:" + server.port();
    }

    /** Serves size bytes at path (host/path for an absolute URL's file); returns them. */
    public byte[] serve(String path, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeded with size, so the same size gives the same bytes in every run.
        new Random(size).nextBytes(bytes);
        return serve(path, bytes);
    }

    public byte[] serve(String path, byte[] bytes) throws IOException {
        // The files are kept in the temporary folder next to vendor.data and are deleted with it
        // after the test.
        File file = new File(getRoot(), "files/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    private void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Read when the rule is built, before any start changes it, so after() restores the value from
     * before the test.
     */
    private final String proxyPort = System.getProperty("http.proxyPort");

    @Override
    protected void before() throws Throwable {
        super.before();
        // FileProvider and UserSharedPreferences keep the first data folder or context they saw;
        // each Robolectric test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field names must match those classes; after a rename, getDeclaredField throws and
        // every test fails in before().
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field preferences = UserSharedPreferences.class.getDeclaredField("userSharedPreferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    @Override
    protected void after() {
        stopServer();
        System.setProperty("http.proxyPort", proxyPort);
        super.after();
    }
}
