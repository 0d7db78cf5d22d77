/*
 * A splash-style gate activity that launches the login activity of a separate installed package
 * and then checks a server for updates. On create it reads a cached "installed" flag from the
 * default shared preferences, or scans installed apps, and starts that package's activity. It then
 * fetches server time, sends it to a version check and, depending on the returned fields,
 * downloads and installs an APK or finishes after a delay. A weakly held handler polls
 * connectivity every second and performs the delayed exit. Download progress and errors reach the
 * UI through runOnUiThread callbacks.
 */
package com.pelsatro.funtvxl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jalmelio.auxc.bean.Version;
import com.jalmelio.auxc.utils.LogDog;
import com.jalmelio.auxc.utils.NetworkManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import server.CheckVersionModel;
import server.Datas;
import server.ServiceTime;
import server.TimeModel;
import server.UrlRequest;
import server.VersionServer;

import utils.MacManager;
import utils.UpdateDownloadView;
import utils.UpdatePresenter;

/**
 * 过度页通过RSA认证后，进入对应host渲染APP
 */
public class SmartActivity extends Activity {

    private static String TAG = "smartTV";

    private Context context = null;

    private View mainRelativeLayout; // 主界面
    private View fromView;
    private ImageView launcherImageView;
    private ImageView iconImageView;
    private RelativeLayout progressBarRelativeLayout;
    private RoundCornerProgressBar mSeekBar;
    private TextView mTextView;
    private TextView macTextView;
    private TextView errorTextView;

    private static final int INTERNET = 1;
    private static final int EXIT = 2;

    /**
     * Preference key whose boolean records that the target package was found installed; it is
     * cleared again when launching it throws.
     */
    private static final String SP_STATUS = "smart";

    public static final int REQUEST_STORAGE = 0;

    /**
     * Shared by the connectivity poll, exit() and the install callback; all of them post INTERNET
     * or EXIT here and expect to run on the main thread.
     */
    private Handler MessageHandler = new mHandler(this);

    /**
     * Package whose launcher activity is started and whose presence queryAppInfo looks for.
     */
    private String package_name = "com.pelsatro.smart";

    /**
     * Filled only by the MacManager callback in showMac, after the address passes the empty and
     * "error" checks.
     */
    private String lmac = null;

    /**
     * Static nested class with a weak reference, so pending delayed messages do not keep a
     * finished activity reachable.
     */
    public static class mHandler extends Handler {
        private WeakReference<SmartActivity> mActivity = null;
        public mHandler(SmartActivity activity){
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When the activity has been collected, the message is logged and dropped, and nothing
            // is re-posted.
            SmartActivity activity = mActivity.get();
            if(null == activity){
                LogDog.i("--------finish--------");
                return;
            }
            switch (msg.what) {
                case INTERNET:
                    // While connected, INTERNET re-posts itself every 1000 ms, so polling runs
                    // until a disconnect or an EXIT; on the first disconnect it shows the message
                    // and stops rescheduling.
                    if (isNetWorking(activity.context)) {
                        activity.MessageHandler.sendEmptyMessageDelayed(INTERNET, 1000);
                    } else {
                        activity.showMessage("当前无网络，请稍后再试");
                    }
                    break;
                case EXIT:
                    // Pending INTERNET and EXIT messages are removed before finishing, so a queued
                    // poll cannot touch the views afterwards.
                    activity.MessageHandler.removeMessages(INTERNET);
                    activity.MessageHandler.removeMessages(EXIT);
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before initLoading, since the preference helpers, queryAppInfo and the
        // download presenter all use this field.
        context = this;
        initViews();
        initLoading();
    }


    /**
     * Runs in parallel with findTime's AsyncTask; only when UrlRequest.isNetWork(null) returns
     * false does it look up a version and hand it to versionByCode on the UI thread.
     */
    private void isHostAddress(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlRequest urlRequest = new UrlRequest();
                final boolean isNetWork = urlRequest.isNetWork(null);
                if(!isNetWork){
                    final Version version = urlRequest.findVersion();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogDog.i("地址不存在");
                            versionByCode(version);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns silently when either the found version or the installed version is null; a download
     * starts only if the found version reports itself newer.
     */
    private void versionByCode(Version findVersion){
        if(findVersion == null){
            return;
        }
        Version version = VersionServer.getAppVersionName();
        if(version == null){
            return;
        }
        LogDog.i("newVername=" + findVersion.getName() + ",oldVername+" + version.getName());
        if (findVersion.isNewerThan(version)) {
            new DownloadApp(findVersion.getUrl()).start();
        }

    }

    // 找时间
    private void findTime(){
        isHostAddress();
        new AsyncTask<Object,Object,ServiceTime>(){

            @Override
            protected ServiceTime doInBackground(Object... params) {
                try {
                    return TimeModel.findTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On any exception a fresh ServiceTime is returned instead of null, so
                // onPostExecute can call getDataTime without a null check.
                return new ServiceTime();
            }

            @Override
            protected void onPostExecute(ServiceTime result) {
                super.onPostExecute(result);
                // Without a server time the version check is never sent and the no-network message
                // is shown.
                if(result.getDataTime() != null){
                    checkVersion(result.getDataTime());
                }else{
                    showMessage("当前无网络，请稍后再试");
                }
            }
        }.execute();
    }

    // 检车最新版本
    private void checkVersion(final String time){
        // Returns null when CheckVersionModel.send throws, and onCheckVersionResult reports that
        // as a failed check.
        new AsyncTask<Object,Object,Datas>(){

            @Override
            protected Datas doInBackground(Object... params) {
                try {
                    return CheckVersionModel.send(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Datas result) {
                super.onPostExecute(result);
                onCheckVersionResult(result);
            }
        }.execute();
    }

    /**
     * 检查版本后续操作
     *
     * @param obj
     */
    public void onCheckVersionResult(Datas obj) {
        /**
         情况4:有应用更新、有RSA更新、认证通过
         情况3:无应用更新、有RSA更新、认证通过
         情况2:有应用更新、无RSA更新、认证通过
         情况1:无应用更新、无RSA更新、认证通过
         */
        if (obj == null) {
            LogDog.i("检查版本失败");
            showMessage("当前无网络，请稍后再试");
            return;
        }
        // The branches are tested in order, so the forced-update type wins even when token and
        // agreement are also present. A result with rsaUpdate, token and agreed set but no appurl
        // skips the second branch and exits via the third.
        if(obj.getApptype()!=null && obj.getApptype().equals("App_Forced_Update") && obj.getAppurl() != null){
            LogDog.i("表示Code为4030 应用强制更新");
            DownloadApp downloadApp = new DownloadApp(obj.getAppurl());
            downloadApp.start();
        }else if(obj.getApptype()!=null && obj.getAppver()!=null && obj.getAppurl()!=null && obj.getRsaUpdate()!=null && obj.getToken()!=null && obj.getAgreed()!=null){
            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            DownloadApp downloadApp = new DownloadApp(obj.getAppurl());
            downloadApp.start();
        }else if(obj.getRsaUpdate()!=null && obj.getToken()!=null && obj.getAgreed()!=null){
            LogDog.i("没有更新关闭");
            exit();
        }else if(obj.getApptype()!=null && obj.getAppver()!=null && obj.getAppurl()!=null && obj.getToken()!=null && obj.getAgreed()!=null){
            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            DownloadApp downloadApp = new DownloadApp(obj.getAppurl());
            downloadApp.start();
        }else if(obj.getToken()!=null && obj.getAgreed()!=null){
            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i("没有更新关闭");
            exit();
        }else if(obj.getDataCode().equals("1006")) {
            showMessage("1006 找不到当前版本的RSA（当前版本没有RSA）");
        }else if(obj.getDataCode().equals("1002")){
            showMessage("1002 找不到匹配应用");
        }else if(obj.getDataCode().equals("1003")){
            showMessage("1003 匹配的应用无效");
        }else if(obj.getDataCode().equals("1004")){
            showMessage("1004 找不到匹配版本");
        }else if(obj.getDataCode().equals("1005")){
            showMessage("1005 匹配的版本无效");
        }else {
            showMessage(obj.getDataCode());
        }
    }

    private void exit(){
        // The six-second delay leaves the screen visible before the EXIT message finishes the
        // activity.
        MessageHandler.sendEmptyMessageDelayed(EXIT,6000);
    }

    private void startActivity(){
        // A stored true skips the package scan and launches directly. When the flag is false and
        // the scan finds nothing, neither a launch nor a version check is started from here.
        boolean isInstalled = getBooleanSP(SP_STATUS, context);
        Log.i("package=",""+isInstalled);
        if(isInstalled){
            try {
                startFuntvBox();
            } catch (Exception e) {
                // Clearing the flag before the recursive call makes the retry take the scan
                // branch, so the recursion goes at most one level deep.
                setBooleanSP(SP_STATUS,false, context);
                startActivity();
                e.printStackTrace();
            }
        }else{
            if(queryAppInfo(context,package_name)){
                try {
                    startFuntvBox();
                } catch (Exception e) {
                    setBooleanSP(SP_STATUS,false, context);
                    // On the scan path a failed launch still runs the version check; on success,
                    // startFuntvBox calls findTime itself.
                    findTime();
                    e.printStackTrace();
                }

            }
        }
    }

    private void initLoading() {
        // The launch attempt comes first; the MAC lookup runs only when NetworkManager reports a
        // connection, and the connectivity poll starts last.
        startActivity();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkManager.isNetWorking(TVApplication.getInstance())) {
                    showMac();
                }
            }
        });
        MessageHandler.sendEmptyMessage(INTERNET);
    }

    private void showMac(){
        MacManager manager = new MacManager();
        manager.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {
                // Empty and "error" results only show a message, leaving lmac null and the MAC
                // text unchanged.
                if(mac == null || mac.equals("")){
                    showMessage("mac 为空");
                }else if(mac.equals("error")){
                    showMessage("mac error");
                }else {
                    LogDog.i("mac:"+mac);
                    lmac = mac;
                    macTextView.setText(mac);
                }
            }
        });
        manager.isMac();
    }

    private void initViews(){
        mainRelativeLayout = findViewById(R.id.activity_main);
        fromView = findViewById(R.id.rl_view);
        // The form view stays hidden until the first download progress callback makes it visible.
        fromView.setVisibility(View.GONE);
        launcherImageView = findViewById(R.id.iv_launcher_bg);
        iconImageView = findViewById(R.id.iv_icon);
        macTextView = findViewById(R.id.tv_mac);
        progressBarRelativeLayout = findViewById(R.id.rl_progressbar);
        mSeekBar = findViewById(R.id.roundCornerProgressBar);
        mTextView = findViewById(R.id.tv_text);
        errorTextView = findViewById(R.id.tv_error);

        iconImageView.setVisibility(View.GONE);
    }

    /**
     * The constructor runs on the calling thread and shows the main layout; run() then performs
     * the download off the main thread through UpdatePresenter.
     */
    private class DownloadApp extends Thread {
        private String url;
        public DownloadApp(String url) {
            this.url = url;
            mainRelativeLayout.setVisibility(View.VISIBLE);
        }
        @Override
        public void run() {
            UpdatePresenter presenter = new UpdatePresenter(context, new UpdateDownload());
            presenter.toDownload(url);
        }
    }

    private class UpdateDownload implements UpdateDownloadView {
        @Override
        public void showUpdateInfo(String tag) {
            // The presenter can report a new URL through this callback, which starts another
            // download thread.
            new DownloadApp(tag).start();
        }
        @Override
        public void showProgress(final long total, final long pg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fromView.setVisibility(View.VISIBLE);
                    progressBarRelativeLayout.setVisibility(View.VISIBLE);
                    // For example, total 2048 and pg 512 give 512 * 100 / 2048 = 25 percent,
                    // computed in long arithmetic; total must be nonzero.
                    mSeekBar.setMax(total);
                    mSeekBar.setProgress(pg);
                    mTextView.setText("软件下载中：" + pg * 100 / total + "%");
                }
            });
        }

        @Override
        public void toInstallApp() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarRelativeLayout.setVisibility(View.GONE);
                    // The installer is pointed at Apk.apk in the app's private files directory,
                    // the file that toInstallApp expects the download to have written.
                    File file = new File(context.getFilesDir().getAbsolutePath(), "Apk.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // From Android N onward a file URI cannot be passed to another app, so a
                    // content URI from the ".fileProvider" authority is used with a read grant.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                        Log.i(TAG, "contentUri:" + contentUri);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    // Three seconds after the installer is started, EXIT finishes this activity.
                    MessageHandler.sendEmptyMessageDelayed(EXIT,3000);
                }
            });
        }

        @Override
        public void onError(String msg) {
            Log.i(TAG, msg);
            // All three failure callbacks log the detail and show the same generic message on the
            // UI thread.
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onException(Exception e) {
            Log.i(TAG, e.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onFailure(String msg) {
            Log.i(TAG, msg);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }
    }

    private void startFuntvBox(){
        LogDog.i("----------------------------------------------");
        LogDog.i("---------         还没启动         -----------");
        LogDog.i("----------------------------------------------");
        // An explicit component in the target package is started in a new task with the "type"
        // extra from resources. If that component is missing, startActivity throws, and the
        // callers catch it.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ComponentName componentName = new ComponentName(package_name,"com.pelsatro.goddess.launcher.HSLoginActivity");
        intent.setComponent(componentName);
        intent.putExtra("type",getResources().getString(R.string.appType));
        startActivity(intent);
        // The version check runs only after a launch that did not throw.
        findTime();
    }


    /**
     * 查询应用程序和包名
     *
     * @param packageName
     * @return
     */
    public boolean queryAppInfo(Context context, String packageName) {
        // Looks for an exact package-name match among all installed applications; the display-name
        // sort does not change the result.
        boolean isExist = false;
        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 获取所有已安装应用
        List<ApplicationInfo> appinfos = pm.getInstalledApplications(0);

        // 排序
        Collections.sort(appinfos, new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo pkg : appinfos) {
            String name = pkg.packageName;
            if (packageName.equals(name)) {
                isExist = true;
                // A match is cached so that later starts skip this scan.
                setBooleanSP(SP_STATUS, isExist, context);
                return true;
            }
        }
        return false;
    }


    public void setBooleanSP(String key, boolean value, Context context) {
        // commit() writes synchronously, so the flag is stored before the retry in startActivity
        // reads it.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanSP(String key, Context context) {
        // Returns the stored boolean, or false when the key is absent.
        boolean Value = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (sp.getBoolean(key, Value)) {
            Value = sp.getBoolean(key, Value);
        }
        return Value;
    }



    @Override
    protected void onDestroy() {
        Log.i(TAG,"onDestroy");
        super.onDestroy();
    }

    public static boolean isNetWorking(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the result is false rather than a null dereference.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    private void showMessage(String error){
        // The error view is made visible on first use; each call replaces the previous text.
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(error);
    }

}
