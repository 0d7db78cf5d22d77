package com.pelsatro.funtvxl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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

import utils.BurnDialog;
import utils.MacManager;
import utils.UpdateDownloadView;
import utils.UpdatePresenter;

public class BrBoxActivity extends Activity{

    private Context context;

    private RelativeLayout progressBarRelativeLayout;
    private RoundCornerProgressBar mSeekBar;
    private TextView mTextView, macTextView;
    private ImageView launcherImageView;
    private ImageView iconImageView;
    private final static int INTERNET = 1;
    private final static int EXIT = 2;
    private TextView errorTextView;
    private View mainRelativeLayout;
    private View fromView;
    private String brTVBoxUrl = "http://downloads.example/br/box/BrTVBox.apk";
    private String packageName = "com.pelsatro.brbox";
    private static final String BRBOX="brbox";
    public static final int REQUEST_STORAGE = 0;
    private static String TAG = "funtv";
    private String lmac = null;

    /**
     * Runs on the main looper. INTERNET re-checks connectivity every second while online. At the
     * first offline check it shows the message and stops rescheduling, so nothing here restarts
     * the polling. EXIT just finishes the activity.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INTERNET:
                    if (!isNetWorking(BrBoxActivity.this)) { //无网络，显示提示
                        showMessage("当前无网络，请稍后再试");
                    } else {
                        // This re-post is what keeps the one-second poll alive; it only happens
                        // while connected.
                        handler.sendEmptyMessageDelayed(INTERNET, 1000);
                    }
                    break;
                case EXIT:
                    finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = BrBoxActivity.this;
        initViews();
        initLoading();
    }

    /**
     * The request runs off the main thread. A version lookup is made only when isNetWork(null)
     * returns false, and its result is handed back to the UI thread.
     */
    private void isHostAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlRequest urlRequest = new UrlRequest();
                boolean network = urlRequest.isNetWork(null);
                if (!network) {
                    final Version findVersion = urlRequest.findVersion();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogDog.i("地址不存在");
                            versionByCode(findVersion);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns quietly if either version is missing. A download starts only when the found version
     * is newer than the installed one.
     */
    private void versionByCode(Version findVersion) {
        if (findVersion == null) return;
        Version oldVersion = VersionServer.getAppVersionName();
        if (oldVersion == null) return;
        LogDog.i("newVername=" + findVersion.getName() + ",oldVername+" + oldVersion.getName());
        if (findVersion.isNewerThan(oldVersion)) {
            //更新版本
            new DownloadApp(findVersion.getUrl()).start();
        }
    }


    /**
     * Starts the host check in parallel, then fetches server time, which checkVersion needs as
     * input.
     */
    private void findTime() {
        isHostAddress();
        new AsyncTask<Object, Object, ServiceTime>() {
            @Override
            protected ServiceTime doInBackground(Object[] objects) {
                try {
                    return TimeModel.findTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returns an empty ServiceTime instead of null, so onPostExecute can call
                    // getDataTime() and show the offline message without a null dereference.
                    return new ServiceTime();
                }
            }

            @Override
            protected void onPostExecute(ServiceTime s) {
                super.onPostExecute(s);
                if (s.getDataTime() != null) {
                    checkVersion(s.getDataTime());
                } else {
                    showMessage("当前无网络，请稍后再试");
                }

            }
        }.execute();
    }


    private void checkVersion(final String time) {
        new AsyncTask<Object, Object, Datas>() {
            @Override
            protected Datas doInBackground(Object[] objects) {
                try {
                    return CheckVersionModel.send(time);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result is what onCheckVersionResult treats as a failed check.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Datas s) {
                super.onPostExecute(s);
                onCheckVersionResult(s);
            }
        }.execute();
    }


    /**
     * 检查版本结果
     */
    public void onCheckVersionResult(final Datas datas) {

        // Branch order matters. A forced update needs only type and URL and wins over everything.
        // The full update case is tested before the RSA-only exit, which would otherwise swallow
        // it.
        if (datas == null) {
            LogDog.i("检查版本失败");
            showMessage("当前无网络，请稍后再试");
            return;
        }

        if (datas.getApptype() != null && datas.getApptype().equals("App_Forced_Update")
                && datas.getAppurl() != null) {
            LogDog.i("表示Code为4030 应用强制更新");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getApptype() != null
                && datas.getAppver() != null
                && datas.getAppurl() != null
                && datas.getRsaUpdate() != null
                && datas.getToken() != null
                && datas.getAgreed() != null) {

            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getRsaUpdate() != null
                && datas.getToken() != null
                && datas.getAgreed() != null) {

            // RSA update and auth are present but the app-update fields are incomplete: nothing to
            // download, so close.
            LogDog.i("没有更新关闭");
            exit();
        } else if (datas.getApptype() != null
                && datas.getAppver() != null
                && datas.getAppurl() != null
                && datas.getToken() != null
                && datas.getAgreed() != null) {

            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getToken() != null
                && datas.getAgreed() != null) {  //无应用更新，无RSA更新，关闭

            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i("没有更新关闭");
            exit();
        } else if (datas.getDataCode().equals("1006")) {
            // Error codes are reached only when token or agreed is missing. Unknown codes are
            // shown as the raw code.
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
     * A no-argument overload, separate from startActivity(Intent). It first trusts the cached
     * "installed" flag, then falls back to a package scan, and downloads the APK if the package is
     * absent.
     */
    private void startActivity() {
        boolean isInstalled = getBooleanSP(BRBOX, context);
        Log.i("package=", "" + isInstalled);
        if (isInstalled) {
            try {
                startFuntvBox();
            } catch (Exception e) {
                setBooleanSP(BRBOX, false, context);
                // Retries with the flag cleared, so this recursion happens at most once; the else
                // branch never calls back here.
                startActivity();
                e.printStackTrace();
            }
        } else {
            if (queryAppInfo(context, packageName)) {
                try {
                    startFuntvBox();
                } catch (Exception e) {
                    setBooleanSP(BRBOX, false, context);
                    findTime();
                    e.printStackTrace();
                }
            } else {
                // The target package is not installed, so fetch it from the fixed URL.
                new DownloadApp(brTVBoxUrl).start();
            }
        }
    }


    /**
     * Order: launch or download first, then show the MAC if online, then start connectivity
     * polling.
     */
    private void initLoading() {
        startActivity();
        // Called from onCreate, already on the UI thread, so this runs immediately.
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

    private void showMac() {
        MacManager mac = new MacManager();
        mac.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {
                // Empty or "error" values are only reported. Any other value is kept in lmac and
                // displayed.
                if (null == mac || mac.equals("")) {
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
        mac.isMac();
    }

    private void initViews() {
        mainRelativeLayout = findViewById(R.id.activity_main);
        fromView = findViewById(R.id.rl_view);
        fromView.setVisibility(View.GONE);
        launcherImageView = findViewById(R.id.iv_launcher_bg);
        iconImageView = findViewById(R.id.iv_icon);
        macTextView = findViewById(R.id.tv_mac);
        progressBarRelativeLayout = findViewById(R.id.rl_progressbar);
        mSeekBar = findViewById(R.id.roundCornerProgressBar);
        mTextView = findViewById(R.id.tv_text);
        errorTextView = findViewById(R.id.tv_error);

        // The appType string resource decides whether the icon is shown; "brvod" leaves the layout
        // default.
        if ("brtv".equals(getResources().getString(R.string.appType))) {
            iconImageView.setVisibility(View.VISIBLE);
        } else if ("brvod".equals(getResources().getString(R.string.appType))) {
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult(requestCode, grantResults);
    }

    /*获取写文件权限结果*/
    private void PermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            // On denial, a non-cancellable dialog offers only one button, which exits the whole
            // process.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showMac();
            } else {
                LogDog.d("-=-=-=--=-=-=-=-=-=-=-===:" + "没授权");
                new BurnDialog(this).setText("系统通知").setContentMessage("启动应用必须获取存储权限!")
                        .setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                System.exit(0);
                            }
                        }).build().setCancelable(false).show();
            }
        }
    }


    /**
     * Throws if the component cannot be started; callers catch this to clear the cached flag. The
     * time and version check starts only after a successful launch.
     */
    private void startFuntvBox() throws Exception {
        Intent startTvplayIntent = new Intent(Intent.ACTION_MAIN);
        ComponentName cn = new ComponentName(packageName, "com.pelsatro.goddess.launcher.HSLoginActivity");
        startTvplayIntent.setComponent(cn);
        startTvplayIntent.putExtra("type", getResources().getString(R.string.appType));
        startActivity(startTvplayIntent);
        findTime();
    }

    /**
     * Sets the BRBOX flag to true on a match and never writes false. Sorting does not change which
     * result is returned.
     */
    public boolean queryAppInfo(Context context, String packages) {
        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> resolveinfoList = pm.getInstalledApplications(0);
        // 调用系统排序 ， 根据name排序
        Collections.sort(resolveinfoList, new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo reInfo : resolveinfoList) {
            String pkgName = reInfo.packageName; // 获得应用程序的包名

            if (packages.equals(pkgName)) {
                setBooleanSP(BRBOX, true, context);
                return true;
            }
        }
        return false;
    }


    //save Data SharedPreferences
    public void setBooleanSP(String key, boolean value, Context mContext) {
        // commit() writes synchronously, so the flag is stored before startActivity() re-reads it
        // on retry.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    //get Data SharedPreferences
    public boolean getBooleanSP(String key, Context mContext) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        // An absent key reads as false, i.e. "not known to be installed".
        boolean value = sp.getBoolean(key, false);
        if (value) {
            return sp.getBoolean(key, false);
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Kills the process after destruction, which also ends any DownloadApp thread and pending
        // handler messages.
        System.exit(0);
    }

    public static boolean isNetWorking(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // No active network counts as offline.
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    private void showMessage(String message) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
    }

    /**
     * The constructor touches a view, so it must run on the UI thread. Only run() happens on the
     * new thread.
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
        public void showUpdateInfo(final String url) {
            // The presenter can report another URL; a fresh download thread is started for it.
            new DownloadApp(url).start();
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
                    // Long arithmetic with the multiply done first, e.g. 2,500,000 of 10,000,000
                    // gives 25.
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
                    // Installs from filesDir/Apk.apk.
                    File dir = new File(context.getFilesDir()
                            .getAbsolutePath(), "Apk.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider
                                .getUriForFile(context, context.getPackageName() + ".fileProvider", dir);
                        Log.i(TAG, "contentUri:" + contentUri);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(dir), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    // Finishes once the installer is launched; onDestroy then ends the process.
                    finish();
                }
            });
        }

        @Override
        public void onError(String message) {
            Log.i(TAG, message);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onException(Exception exception) {
            Log.i(TAG, exception.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onFailure(String error) {
            Log.i(TAG, error);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

    }

}
