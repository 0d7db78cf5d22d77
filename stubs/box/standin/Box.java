package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pelsatro.funtvxl.R;
import com.pelsatro.funtvxl.TVApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowApplication;

import server.ConfigFile;
import utils.Configs;
import utils.UserSharedPreferences;

/**
 * Device stand-in (under Robolectric): what the box does around the app. It installs box apps,
 * points the app's host setting at the vendor-server stand-in, runs the main looper while the
 * app's threads work, and reads the screen and the intents the app fired.
 */
public class Box {

    /** Installs an app with this package name in the box's package manager. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(TVApplication.getInstance().getPackageManager()).installPackage(info);
    }

    /** Points the stored config's host (Configs.getConfigFile) at host. */
    public static void pointHostAt(String host) {
        ConfigFile config = Configs.getConfigFile();
        config.setHostapi(host);
        UserSharedPreferences.getInstance(TVApplication.getInstance()).saveConfigFile(config);
    }

    /**
     * Runs the main looper, its clock going on as the real one does, until condition holds or
     * timeoutMs passes; returns the condition.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(50);
        }
    }

    /** The intents the app started since the last call, oldest first. */
    public static List<Intent> startedIntents() {
        ShadowApplication application = shadowOf(TVApplication.getInstance());
        List<Intent> intents = new ArrayList<>();
        for (Intent intent = application.getNextStartedActivity(); intent != null; intent = application.getNextStartedActivity()) {
            intents.add(0, intent);
        }
        return intents;
    }

    /** The text of a TextView, or "" when it is not shown. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    /** What the screen shows: tv_mac, tv_error and tv_text. */
    public static String screen(Activity activity) {
        return "tv_mac=" + text(activity, R.id.tv_mac) + " | tv_error=" + text(activity, R.id.tv_error)
                + " | tv_text=" + text(activity, R.id.tv_text);
    }
}
