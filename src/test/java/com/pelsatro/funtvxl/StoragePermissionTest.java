package com.pelsatro.funtvxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Box;
import standin.StandInRule;
import utils.UserSharedPreferences;

/** The storage-permission answer, as Android delivers it to the activities that take it. */
@RunWith(RobolectricTestRunner.class)
public class StoragePermissionTest {

    @Rule
    public StandInRule vendor = new StandInRule();

    @Test
    public void grantedShowsTheMacDeniedShowsTheNotice() throws Exception {
        vendor.start(StandInRule.UP_TO_DATE);
        // The MAC is saved in upper case and expected on screen in lower case.
        UserSharedPreferences.saveMac("AA:BB:CC:DD:EE:02");
        ConnectivityManager connectivity = (ConnectivityManager) TVApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null); // so that only the answer shows the MAC
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        for (Class<? extends Activity> launcher : java.util.Arrays.asList(
                BrBoxActivity.class, Hke360CRMainActivity.class, SodaBoxCRMainActivity.class)) {
            Activity activity = Robolectric.buildActivity(launcher).setup().get();
            // Before any answer the MAC view is hidden, which Box.text reports as "".
            assertEquals("", Box.text(activity, R.id.tv_mac));
            activity.onRequestPermissionsResult(0, permission, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(launcher.getSimpleName(), "aa:bb:cc:dd:ee:02", Box.text(activity, R.id.tv_mac));

            // The denial comes to the same activity right after a grant, so the notice must appear
            // even once the MAC is shown.
            activity.onRequestPermissionsResult(0, permission, new int[] {PackageManager.PERMISSION_DENIED});
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("系统通知", shadowOf(dialog).getTitle().toString());
            assertEquals("启动应用必须获取存储权限!", shadowOf(dialog).getMessage().toString());
            assertEquals("退出应用", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            // The dialog cannot be cancelled, so its only way out is the exit button.
            assertFalse(shadowOf(dialog).isCancelable());
            // Dismissed so that the next launcher starts without this dialog still open.
            dialog.dismiss();
        }
    }
}
