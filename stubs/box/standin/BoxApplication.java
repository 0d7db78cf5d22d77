package standin;

import android.provider.Settings;

import com.pelsatro.funtvxl.TVApplication;

/**
 * Part of the device stand-in: the box gives every app its ANDROID_ID before the app starts, as a
 * real box does (Robolectric has none). The id is the system property box.androidId, or a fixed one.
 */
public class BoxApplication extends TVApplication {

    public static final String ANDROID_ID = System.getProperty("box.androidId", "5f3a9c21b7e04d18");

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}
