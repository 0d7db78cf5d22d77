package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the TV box, for the README's start command. It starts the vendor-server stand-in on
 * this machine and brings the fixed download addresses to it (http.proxyHost), then, under
 * Robolectric, starts the app as the box does: BoxApplication gives it an ANDROID_ID, the box apps
 * named in box.apps (comma-separated) are installed, the app's host setting points at box.host (by
 * default the stand-in), and the launcher activity named in box.activity (default GlobalActivity) is created. It prints
 * what the screen shows and each intent the activity fired, as they come, until the activity has
 * settled, then once more after the activity's delayed closing time has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxDevice {

    public static void main(String[] args) throws Exception {
        VendorServer server = VendorServer.start(0, new File(System.getProperty("box.data")));
        for (String scheme : new String[] {"http", "https"}) { // no request leaves this machine
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        if (System.getProperty("box.host", "").isEmpty()) {
            System.setProperty("box.host", "http://127.0.0.1:" + server.port());
        }
        System.out.println("vendor server stand-in on http://127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(BoxDevice.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        for (String app : System.getProperty("box.apps", "").split(",")) {
            if (!app.trim().isEmpty()) {
                Box.install(app.trim());
                System.out.println("installed " + app.trim());
            }
        }
        Box.pointHostAt(System.getProperty("box.host"));
        Class<? extends Activity> launcher = Class.forName("com.pelsatro.funtvxl." + System.getProperty("box.activity", "GlobalActivity"))
                .asSubclass(Activity.class);
        System.out.println("starting " + launcher.getSimpleName() + " (ANDROID_ID " + BoxApplication.ANDROID_ID + ")");
        Activity activity = Robolectric.buildActivity(launcher).setup().get();

        String last = "";
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60_000;
        while (System.currentTimeMillis() - quietSince < 3000 && System.currentTimeMillis() < end) {
            Box.waitFor(() -> false, 100);
            for (Intent intent : Box.startedIntents()) {
                System.out.println("intent: " + describe(intent));
                quietSince = System.currentTimeMillis();
            }
            String screen = Box.screen(activity);
            if (!screen.equals(last)) {
                System.out.println("screen: " + screen);
                last = screen;
                quietSince = System.currentTimeMillis();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        System.out.println("after 7 s: " + Box.screen(activity) + (activity.isFinishing() ? " | activity closed" : " | activity open"));
    }

    private static String describe(Intent intent) {
        return intent.getAction() + (intent.getComponent() != null ? " " + intent.getComponent().flattenToShortString() : "")
                + (intent.getData() != null ? " " + intent.getData() + " " + intent.getType() : "")
                + (intent.getStringExtra("type") != null ? " type=" + intent.getStringExtra("type") : "");
    }
}
