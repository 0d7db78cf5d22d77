/*
 * Sets up process-wide state when the app starts. onCreate stores a static instance, reads the
 * Android ID, initialises Configs, and sets LogDog's debug switch from the manifest's debuggable
 * flag. Static helpers give access to the instance and its resources, end the process, and forward
 * Umeng pause and resume calls.
 */
package com.pelsatro.funtvxl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.jalmelio.auxc.utils.LogDog;
import com.umeng.analytics.MobclickAgent;

import utils.Configs;

public class TVApplication extends MultiDexApplication {

    public static String ANDROIDID;
    private static TVApplication instance;
    /**
     * Stays true until onCreate replaces it with the debuggable flag.
     */
    public static boolean DEBUG = true;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ANDROIDID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Configs.initConfigFile();
        DEBUG = isApkDebugable(this);
        LogDog.setDebug(DEBUG);
        Log.i("DEBUG","DEBUG"+DEBUG);

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static TVApplication getInstance() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    /**
     * 退出应用
     */
    public static void Exit() {
        System.exit(0);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogDog.i("内存不足");

    }
    @Override
    public void onTrimMemory(int level) {
        LogDog.i("内存不足"+level);
        super.onTrimMemory(level);
    }


    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Non-zero when the manifest marks the app debuggable; any exception reads as false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        return false;
    }

    public static void onUmengResume(Context context) {

        MobclickAgent.onResume(context);
    }

    public static void onUmengPause(Context context) {

        MobclickAgent.onPause(context);
    }

}
