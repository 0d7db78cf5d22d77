package com.pelsatro.funtvxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.jalmelio.auxc.assist.helperSharedPreferences;

import java.security.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.ConfigFile;
import standin.BoxApplication;
import standin.StandInRule;
import utils.Configs;

/** The app start, and the calls of Configs and TVApplication. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public StandInRule box = new StandInRule();

    @Test
    public void appStartReadsTheAndroidIdAndStoresThePackagesConfig() {
        // At start the app copies BoxApplication's ANDROID_ID into TVApplication.ANDROIDID.
        assertEquals(BoxApplication.ANDROID_ID, TVApplication.ANDROIDID);
        ConfigFile config = Configs.getConfigFile();
        // The global package's config has the folder ".global", the host Configs.global_api and
        // its uuid.
        assertEquals(".global", config.getCacheFile());
        assertEquals(Configs.global_api, config.getHostapi());
        assertEquals("YOUR_APP_UUID_GLOBAL", config.getUuId());
    }

    @Test
    public void configIsRebuiltWhenNoneIsStoredAndSetCacheFileResetsTheHost() {
        // Removing the stored config makes getConfigFile() rebuild it.
        helperSharedPreferences.clearSharedPreferences("configFile", TVApplication.getInstance());
        assertEquals("", helperSharedPreferences.getStringSP("configFile", TVApplication.getInstance()));
        assertEquals(".global", Configs.getConfigFile().getCacheFile());
        // The rebuilt config is stored again.
        assertTrue(helperSharedPreferences.getStringSP("configFile", TVApplication.getInstance()).length() > 0);

        ConfigFile config = Configs.getConfigFile();
        config.setHostapi("http://127.0.0.1:1");
        Configs.setCacheFile(config);
        assertEquals(Configs.funtv_api, Configs.getConfigFile().getHostapi());
    }

    @Test
    public void applicationCalls() {
        TVApplication app = TVApplication.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertEquals("global", TVApplication.getAppResources().getString(R.string.appType));

        // The result follows the FLAG_DEBUGGABLE bit in ApplicationInfo.flags.
        assertFalse(TVApplication.isApkDebugable(app));
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(TVApplication.isApkDebugable(app));

        // Earlier log lines are cleared so that only the two calls below are counted.
        ShadowLog.clear();
        TVApplication.onUmengResume(app);
        TVApplication.onUmengPause(app);
        // Resume and pause each write one INFO line under this tag.
        assertEquals(2, ShadowLog.getLogsForTag("MobclickAgent").size());
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("MobclickAgent").get(0).type);
    }

    @Test
    public void exitEndsTheProcessWithStatusZero() {
        // The current manager is saved so that finally can put it back.
        SecurityManager before = System.getSecurityManager();
        // Allows everything except exit, which it turns into an exception carrying the status, so
        // Exit() cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            TVApplication.Exit();
            fail("no exit");
        } catch (SecurityException e) {
            // Exit() ends with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }
}
