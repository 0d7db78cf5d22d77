/*
 * Decides at launch whether to open the companion launcher app or download and install it, then
 * runs a server update check and shows progress or errors on one screen. startActivity() first
 * trusts a saved preference flag, then scans installed packages, and otherwise starts a
 * DownloadApp thread that feeds UpdateDownload callbacks. A successful launch calls findTime(),
 * which starts a version lookup in parallel with a time fetch, then passes the time to
 * checkVersion() and routes its Datas to onCheckVersionResult(). A main-looper handler polls
 * connectivity every second while connected, and the shared views are only touched on the UI
 * thread.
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
import android.os.Looper;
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

public class MainActivity extends Activity {
    private static String TAG = "funtv";
    /**
     * Preference key for the flag saying the companion package was found installed; queryAppInfo
     * sets it true and failed launches reset it to false.
     */
    private static final String FUNBOX = "funbox";
    private Context context;
    private View mainRelativeLayout;
    private ImageView launcherImageView;
    private ImageView iconImageView;
    private TextView macTextView;
    private RelativeLayout progressBarRelativeLayout;
    private RoundCornerProgressBar mSeekBar;
    private TextView mTextView;
    private View fromView;
    private TextView errorTextView;
    /**
     * Download source used when the companion package is neither flagged nor found installed.
     */
    private String funTVUrl = "http://downloads.example/fun/box/funtv2019.apk";
    /**
     * Package name looked up by queryAppInfo; startFuntvBox hard-codes the same value in its
     * ComponentName.
     */
    private String funTV = "com.pelsatro.mainfunbox";
    /**
     * Last valid MAC reported by MacManager; stays null until onMac receives a value other than
     * empty or "error".
     */
    private String lmac = null;
    public static final int REQUEST_STORAGE = 0;
   /**
    * Handler message codes: INTERNET drives the one-second connectivity poll in handleMessage.
    */
   private static final int INTERNET = 1; //网络检测消息
    private static final int EXIT = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Stored before initViews and initLoading because the download, preference and package
        // helpers all take this context.
        context = this;
        initViews();
        initLoading();
    }

    /**
     * Fetches a Version on a plain worker thread because findVersion is called off the UI thread,
     * then hands the result to versionByCode on the UI thread so DownloadApp can change view
     * visibility.
     */
    private void isHostAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlRequest urlRequest = new UrlRequest();
                final Version version = urlRequest.findVersion();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogDog.i("地址不存在");
                        versionByCode(version);

                    }
                });

            }
        }).start();
    }

    /**
     * Starts a download only when both the server version and the installed version are known and
     * the server one isNewerThan the installed one; a null on either side ends the check silently.
     */
    private void versionByCode(Version version) {
        if (version==null){
            return;
        }
        final Version oldVersion = VersionServer.getAppVersionName();
       if (oldVersion==null){
           return;
       }

        LogDog.i("newVername=" + version.getName() + ",oldVername+" + oldVersion.getName());
        if (version.isNewerThan(oldVersion)) {
            new DownloadApp(version.getUrl()).start();
        }

    }

    /**
     * Runs two checks at once: the Version lookup on its own thread and the time fetch here, whose
     * result feeds checkVersion.
     */
    private void findTime() {
        isHostAddress();

        new AsyncTask<Object, Object, ServiceTime>() {
            @Override
            protected ServiceTime doInBackground(Object... params) {
                try {
                    return TimeModel.findTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On failure an empty ServiceTime is returned instead of null, so onPostExecute
                // still passes its getDataTime() on to checkVersion.
                return new ServiceTime();
            }

            @Override
            protected void onPostExecute(ServiceTime servicetime) {
                super.onPostExecute(servicetime);
                if (servicetime != null) {
                    checkVersion(servicetime.getDataTime());
                }
            }
        }.execute();

    }

    private void checkVersion(final String time) {
        new AsyncTask<Object, Object, Datas>() {
            @Override
            protected Datas doInBackground(Object... params) {
                try {

                    // The time from findTime is sent along with the version check request; like
                    // findTime, a failure yields an empty Datas rather than null.
                    return CheckVersionModel.send(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new Datas();
            }

            @Override
            protected void onPostExecute(Datas datas) {
                super.onPostExecute(datas);
                onCheckVersionResult(datas);
            }
        }.execute();
    }


    /**
     * Picks at most one action by testing the branches in order, so the forced-update branch wins
     * over all others and a response with RSA, token and agreement but incomplete app fields exits
     * before the app-update-only branch is reached. Whichever branch runs, the data code is still
     * examined afterwards; for example a Datas holding only token and agreement calls exit() and
     * then, with a null data code, still shows the no-network message.
     */
    public void onCheckVersionResult(Datas datas) {

        if (datas == null) {
            LogDog.i("检查版本失败");
            showMessage("当前无网络，请稍后再试");
            return;
        }
        if (datas.getApptype() != null && datas.getApptype().equals("App_Forced_Update") && datas.getAppurl() != null) {
            LogDog.i("表示Code为4030 应用强制更新");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null && datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("没有更新关闭");
            exit();
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getToken() != null && datas.getAgreed() != null) {

            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i("没有更新关闭");
            exit();
        }

        // Codes 1002 to 1006 each map to a fixed message; any other non-null code is shown as raw
        // text.
        if (datas.getDataCode() == null) {
            showMessage("当前无网络，请稍后再试");
            return;
        }
        if (datas.getDataCode().equals("1006")) {

            showMessage("1006 找不到当前版本的RSA（当前版本没有RSA）");
        } else if (datas.getDataCode().equals("1002")) {

            showMessage("1002 找不到匹配应用");
        } else if (datas.getDataCode().equals("1003")) {

            showMessage("1003 匹配的应用无效");
        } else if (datas.getDataCode().equals("1004")) {

            showMessage("1004 找不到匹配版本");
        } else if (datas.getDataCode().equals("1005")) {

            showMessage("1005 匹配的版本无效");
        } else {
            showMessage(datas.getDataCode());
        }
    }

    private void exit() {
        finish();
    }


    /**
     * Launch decision, separate from the framework's startActivity(Intent). When the saved flag is
     * true but launching throws, the flag is cleared and this method is re-entered, which then
     * goes through queryAppInfo. If that launch also throws, its catch calls findTime instead of
     * recursing, so recursion stops after one retry.
     */
    private void startActivity() {

        boolean bAppInstalled = getBooleanSP(FUNBOX, context);
        Log.i("package=", bAppInstalled + "");
        if (bAppInstalled) {
            try {
                startFuntvBox();
            } catch (Exception e) {
                setBooleanSP(FUNBOX, false,context);
                startActivity();
                e.printStackTrace();
            }
        } else if (queryAppInfo(context, funTV)) {
            try {
                startFuntvBox();
            } catch (Exception e) {
                setBooleanSP(FUNBOX, false,context);
                findTime();
                e.printStackTrace();
            }
        } else {
            new DownloadApp(funTVUrl).start();
        }
    }

    /**
     * Bound to the main looper so polling, the delayed finish after install and the error text all
     * run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INTERNET:

                    // Re-posts itself every 1000 ms only while connected; the first disconnected
                    // check shows the no-network message and stops the poll.
                    if (isNetWorking(MainActivity.this)) {
                        handler.sendEmptyMessageDelayed(INTERNET,1000);
                    } else {
                        showMessage("当前无网络，请稍后再试");
                    }

                    break;
                case EXIT:
                    finish();
                    break;
            }
            return true;
        }
    });

    /**
     * Makes the launch or download decision first, then shows the MAC if the network is up, then
     * starts the connectivity poll. Because onCreate already runs on the UI thread, the
     * runOnUiThread block runs right away.
     */
    private void initLoading() {
        startActivity();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkManager.isNetWorking(TVApplication.getInstance())) {
                    showMac();
                }

            }
        });

        handler.sendEmptyMessage(INTERNET);

    }

    /**
     * Registers the listener before calling isMac so a reported MAC has a target; empty and
     * "error" results only produce messages and leave lmac unchanged.
     */
    private void showMac() {
        MacManager macManager = new MacManager();
        macManager.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {

                if (mac == null || mac.equals("")) {
                    showMessage("mac 为空");
                } else if (mac.equals("error")) {
                    showMessage("mac error");

                } else {
                    LogDog.i("mac:" + mac);
                    lmac = mac;
                    macTextView.setText(mac);

                }
            }


        });

        macManager.isMac();
    }

    private void initViews() {
        mainRelativeLayout = findViewById(R.id.activity_main);
        fromView = findViewById(R.id.rl_view);
        // Hidden until showProgress makes it visible during a download.
        fromView.setVisibility(View.GONE);
        launcherImageView = findViewById(R.id.iv_launcher_bg);

        iconImageView = findViewById(R.id.iv_icon);
        macTextView = findViewById(R.id.tv_mac);
        progressBarRelativeLayout = findViewById(R.id.rl_progressbar);
        mSeekBar = findViewById(R.id.roundCornerProgressBar);
        mTextView = findViewById(R.id.tv_text);
        errorTextView = findViewById(R.id.tv_error);

        // The appType string resource selects the build variant; vntv, rztv, korean, japan, twtv,
        // funhongkong and funcanada show the icon, and the other listed types leave it as laid
        // out.
        if ("vntv".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("ymlive".equals(getResources().getString(R.string.appType))) {
        } else if ("rztv".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("korean".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("japan".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("goodtv".equals(getResources().getString(R.string.appType))) {
        } else if ("favback".equals(getResources().getString(R.string.appType))) {
        } else if ("xingchen".equals(getResources().getString(R.string.appType))) {
        } else if ("yueyu".equals(getResources().getString(R.string.appType))) {
        } else if ("twtv".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("funhongkong".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("funcanada".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Each instance downloads one URL through UpdatePresenter with a fresh UpdateDownload
     * receiving the callbacks. The constructor shows the main layout on the thread that creates
     * it, so callers create it on the UI thread.
     */
    private class DownloadApp extends Thread {
        private String url;

        public DownloadApp(String url) {
            this.url = url;
            mainRelativeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            new UpdatePresenter(context, new UpdateDownload()).toDownload(url);
        }
    }

    private class UpdateDownload implements UpdateDownloadView {
        @Override
        public void showUpdateInfo(String version) {
            // The value received is used as a download URL and starts another DownloadApp.
            new DownloadApp(version).start();


        }

        @Override
        public void showProgress(final long total, final long progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fromView.setVisibility(View.VISIBLE);
                    progressBarRelativeLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(total);
                    mSeekBar.setProgress(progress);
                    // Multiplies before dividing in long arithmetic so precision is kept; for
                    // example total 2000 and progress 500 gives 500 * 100 / 2000 = 25%.
                    mTextView.setText("软件下载中：" + progress * 100 / total + "%");
                }

            });


        }

        @Override
        public void toInstallApp() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarRelativeLayout.setVisibility(View.GONE);
                    // 创建文件对象
                    File apkFile = new File(context.getFilesDir().getAbsolutePath(), "Apk.apk");
                    // 创建隐式意图
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // 检测SDK版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N a file Uri cannot be shared with the installer, so read
                        // permission is granted on a FileProvider content Uri whose authority is
                        // the package name plus ".fileProvider".
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // AndroidN以上使用FileProvider共享文件，并把这个文件转换为ContentProvider类型的Uri
                        Uri contentUri = FileProvider.getUriForFile(
                                context,
                                context.getPackageName() + ".fileProvider",
                                apkFile);
                        Log.i(TAG, "contentUri:" + contentUri);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    // 安装应用
                    startActivity(intent);
                    // Finishes three seconds after handing the APK to the installer; onDestroy
                    // then ends the process.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                }

            });

        }

        @Override
        public void onError(String error) {

            Log.i(TAG, error);
            // Error callbacks may arrive off the UI thread, so showMessage is posted with
            // runOnUiThread; the same holds for onException and onFailure.
            runOnUiThread(() -> showMessage("软件下载失败"));

        }

        @Override
        public void onException(Exception e) {

            Log.i(TAG, e.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onFailure(String message) {

            Log.i(TAG, message);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }


    }

    /**
     * Launches a fixed login activity in the companion package and passes this build's appType as
     * the "type" extra. A missing component makes startActivity throw, which the callers catch to
     * reset the installed flag. Only after a successful launch does findTime start the update
     * check.
     */
    private void startFuntvBox() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        ComponentName componentName = new ComponentName("com.pelsatro.mainfunbox", "com.pelsatro.goddess.launcher.HSLoginActivity");
        intent.setComponent(componentName);
       intent.putExtra("type", getResources().getString(R.string.appType));
       startActivity(intent);
       findTime();
    }

    /*
	 * 查询APP信息
	 */
    public boolean queryAppInfo(Context context, String packageName) {

        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 获得所有已安装应用的ApplicationInfo
        List<ApplicationInfo> appInfos = pm
                .getInstalledApplications(0);
        // 调用系统排序 ， 根据name排序
        Collections.sort(appInfos,
                new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo info : appInfos) { // 遍历
            if (packageName.equals(info.packageName)) {
                setBooleanSP(FUNBOX, true, context);
                return true;
            }


        }
        return false;


    }

    /**
     * commit writes synchronously, so the flag is saved before the following relaunch or findTime
     * call reads it.
     */
    public void setBooleanSP(String key, boolean value, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns the stored flag, defaulting to false when the key was never written.
     */
    public boolean getBooleanSP(String key, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (settings.getBoolean(key, false)) {
            return settings.getBoolean(key, false);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Ends the whole process after the activity is destroyed, which also stops any running
        // download threads.
        System.exit(0);
    }

    /**
     * No active network counts as offline; otherwise the result is the network's isConnected
     * state.
     */
    public static boolean isNetWorking(Context context) {
        ConnectivityManager manger = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nf = manger.getActiveNetworkInfo();
        if (nf != null) {
            return nf.isConnected();
        } else {

            return false;
        }
    }

    /**
     * Touches views directly, so it must run on the UI thread; background callers reach it through
     * runOnUiThread.
     */
    private void showMessage(String message) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
    }

}
