/*
 * Launches a companion app on start-up and checks for updates to it. On creation the activity lays
 * out its views and tries to start the companion app, using a package name cached in shared
 * preferences or else one found by scanning installed apps. It then fetches the server time and
 * sends it to a version check, whose response decides whether to download an update APK, finish,
 * or show an error text. A thread started with that chain compares a version from UrlRequest with
 * the local one when UrlRequest reports no network. A main-looper Handler polls connectivity, and
 * the download callbacks hop to the UI thread, where completion opens the package installer.
 */
package com.pelsatro.funtvxl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jalmelio.auxc.assist.helperSharedPreferences;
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

public class SodaBoxCRMainActivity extends Activity {

    /**
     * Message codes for the handler: INTERNET runs a connectivity poll and EXIT finishes the
     * activity.
     */
    private static final int EXIT = 2;
    private static final int INTERNET = 1;
    /**
     * Shared-preferences key under which the launched package name is cached; getStringSP reads an
     * empty stored value back as null.
     */
    private final static String package_name = "pgname";
    /**
     * Request code matched in PermissionResult.
     */
    public final static int REQUEST_STORAGE = 0;
    private static String TAG = "funtv";
    private View mainRelativeLayout, fromView;
    /**
     * 启动背景
     */
    private ImageView launcherImageView;
    /**
     * 启动图标
     */
    private ImageView iconImageView;
    private TextView macTextView;
    private RelativeLayout progressBarRelativeLayout;
    private RoundCornerProgressBar mSeekBar;
    private TextView mTextView;
    private TextView errorTextView;
    private Context context;
    private String sodaPackage = "com.pelsatro.soda";
    private String sodaBoxPackage = "com.pelsatro.sodabox";
    /**
     * Last MAC reported by MacManager that was neither empty nor the "error" sentinel.
     */
    private String lmac = null;
    /**
     * For INTERNET, the handler reschedules itself every 1000 ms while a network is connected. The
     * first time the check fails it shows the no-network text and stops polling, so a later
     * reconnect does not restart it. Returning true marks each message as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        switch (message.what) {
            case INTERNET:
                if (!isNetWorking(SodaBoxCRMainActivity.this)) {
                    showMessage("当前无网络，请稍后再试");
                } else {
                    SodaBoxCRMainActivity.this.handler.sendEmptyMessageDelayed(INTERNET, 1000);
                }
                break;
            case EXIT:
                finish();
                break;
            default:
                break;
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // initViews must run first, because the launch path and showMessage use the view fields it
        // fills.
        initViews();
        initLoading();
    }

    /**
     * @DESC 如果电视机没有网络但是有HOSTS地址，使用HOSTS地址检查更新地址
     */
    private void isHostAddress() {
        // The lookup runs off the main thread. Its result is posted back with runOnUiThread
        // because versionByCode may build a DownloadApp, whose constructor changes a view.
        new Thread(new Runnable() {
            @Override
            public void run() {

                UrlRequest urlRequest = new UrlRequest();
                // A version is only fetched when UrlRequest.isNetWork(null) returns false;
                // otherwise this thread does nothing.
                if (!urlRequest.isNetWork(null)) {
                    Version appVersionName = urlRequest.findVersion();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogDog.i("地址不存在");
                            versionByCode(appVersionName);// 在UI线程比较版本更新
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * @DESC 比较服务器版本与本地版本，有新版本则下载
     */
    private void versionByCode(Version appVersionName) {
        // A missing server or local version means no download is started.
        if (appVersionName == null) {
            return;
        }
        Version localVersionName = VersionServer.getAppVersionName();
        if (localVersionName == null) {
            return;
        }
        LogDog.i("newVername=" + appVersionName.getName() + ",oldVername+" + localVersionName.getName());
        // Only a strictly newer server version triggers a download; an equal or older one is
        // ignored.
        if (appVersionName.isNewerThan(localVersionName)) {
            new DownloadApp(appVersionName.getUrl()).start();
        }
    }


    private void findTime() {
        isHostAddress();
        // An exception yields an empty ServiceTime rather than null, so onPostExecute takes the
        // null-time branch and shows the no-network text instead of failing.
        new AsyncTask<Object, Object, ServiceTime>() {
            @Override
            protected ServiceTime doInBackground(Object... params) {
                try {
                    return TimeModel.findTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return new ServiceTime();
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


    private void checkVersion(String time) {
        new AsyncTask<Object, Object, Datas>() {
            @Override
            protected Datas doInBackground(Object... params) {
                try {
                    // A failure returns null, which onCheckVersionResult reports as a no-network
                    // error.
                    return CheckVersionModel.send(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Datas s) {
                super.onPostExecute(s);
                onCheckVersionResult(s);
            }
        }.execute();
    }

    public void onCheckVersionResult(Datas datas) {
        if (datas == null) {
            LogDog.i("检查版本失败");
            showMessage("当前无网络，请稍后再试");
            return;
        }
        // Branch order matters because later tests are weaker. For example, a response with
        // rsaUpdate, token, agreed and appurl but no appver fails the second test and exits in the
        // third, without downloading.
        if (datas.getApptype() != null && datas.getApptype().equals("App_Forced_Update") && datas.getAppurl() != null) {
            LogDog.i("表示Code为4030 应用强制更新");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null && datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();

        } else if (datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("没有更新关闭");
            exit();
        }
        else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i("没有更新关闭");
            exit();
        } else if (datas.getDataCode().equals("1006")) {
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

    private void startActivity() {
        // The cached name is tried first. If the launch throws, the cache is cleared and the
        // method calls itself again so the lookup can fall through to the installed-app query.
        String packageStr = getStringSP(package_name, context);
        Log.i("package=", packageStr + "");
        if (packageStr != null) {
            try {
                startFuntvBox(packageStr);
            } catch (Exception e) {
                setStringSP(package_name, null, context);// 如果捕获异常,说明保存的包名被删除，需要重新查询.
                startActivity();
                e.printStackTrace();
            }
        } else {
            // If no matching app is installed, the activity finishes and no version check runs.
            String packageName = queryAppInfo(context, sodaBoxPackage);// 查询应用
            if (packageName != null) {
                try {
                    startFuntvBox(packageName);
                } catch (Exception e) {
                    setStringSP(package_name, null, context);// 如果捕获异常,说明保存的包名被删除，需要重新查询.
                    // On this path a failed launch still runs findTime, so the update check
                    // happens even when the companion app cannot start.
                    findTime();
                    e.printStackTrace();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 启动主程序并开始网络检查
     */
    private void initLoading() {
        // INTERNET is sent last, so connectivity polling starts after the launch attempt and the
        // MAC check.
        startActivity();// 立即执行
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The MAC is only fetched if a network is up at this moment.
                if (NetworkManager.isNetWorking(TVApplication.getInstance())) {
                    showMac();
                }
            }
        });
        handler.sendEmptyMessage(INTERNET);
    }

    private void showMac() {
        final MacManager macManager = new MacManager();
        macManager.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {
                // MacManager reports its own failure as the string "error"; a null or empty MAC
                // gets a separate message.
                if (mac != null && !mac.equals("")) {
                    if (mac.equals("error")) {// 如果是工具类的问题
                        showMessage("mac error");
                        return;
                    }
                    LogDog.i("mac:" + mac);
                    lmac = mac;
                    macTextView.setText(mac);
                } else {
                    showMessage("mac 为空");
                }
            }
        });
        macManager.isMac();
    }

    /**
     * 初始化控件
     */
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult(requestCode, grantResults);
    }

    /**
     * A denial shows a dialog that cannot be cancelled; its only button dismisses it and ends the
     * process.
     */
    private void PermissionResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE://系统返回权限申请结果
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 同意去使用
                    showMac();
                } else {
                    LogDog.d("-=-=-=--=-=-=-=-=-=-=-===:没授权");
                    new BurnDialog(context).setText("系统通知").setContentMessage("启动应用必须获取存储权限!").setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            System.exit(0);
                        }
                    }).build().setCancelable(false).show();
                }
                break;
            default:
                break;
        }
    }

    private void startFuntvBox(String pacStr) throws Exception {
        LogDog.i("----------启动主程序----------" + pacStr);
        // An explicit login component and a "type" extra are set only for sodaBoxPackage; any
        // other name launches a bare MAIN intent. findTime runs only if startActivity did not
        // throw.
        Intent mIntent = new Intent("android.intent.action.MAIN");
        if (pacStr.equals(sodaBoxPackage)) {
            ComponentName componentName = new ComponentName(pacStr, "com.pelsatro.goddess.launcher.HSLoginActivity");
            mIntent.setComponent(componentName);
            mIntent.putExtra("type", getResources().getString(R.string.appType));
        }
        startActivity(mIntent);
        findTime();
    }

    /**
     * Installed apps are sorted by display name, and the first one matching pkgName or
     * sodaBoxPackage is cached and returned. Null means neither is installed.
     */
    public String queryAppInfo(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> appInfos = pm.getInstalledApplications(0);
        Collections.sort(appInfos, new ApplicationInfo.DisplayNameComparator(pm));// 排序
        for (int i = 0; i < appInfos.size(); i++) {
            ApplicationInfo app = appInfos.get(i);
            String packageName = app.packageName;
            if (pkgName.equals(packageName)) {
                setStringSP(package_name, packageName, context);
                return packageName;
            }
            if (sodaBoxPackage.equals(packageName)) {
                setStringSP(package_name, packageName, context);
                return packageName;
            }
        }
        return null;
    }

    public void setStringSP(String key, String value, Context context) {
        helperSharedPreferences.setStringSP(key, value, context);
    }

    public String getStringSP(String key, Context context) {
        String string = helperSharedPreferences.getStringSP(key, context);
        // An empty string becomes null, so callers test a single "not set" case.
        if (string.equals("")) {
            string = null;
        }
        return string;
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // The whole process is ended once the activity is destroyed.
        System.exit(0);
    }

    /**
     * 网络判断
     *
     * @param context
     */
    public static boolean isNetWorking(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ninfo = manager.getActiveNetworkInfo();
        // With no active network there is nothing connected, so the method returns false.
        if (ninfo != null) {
            return ninfo.isConnected();
        } else {
            return false;
        }
    }

    private void showMessage(String message) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
    }

    private class DownloadApp extends Thread {
        private String url;

        public DownloadApp(String url) {
            this.url = url;
            mainRelativeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            UpdatePresenter updatePresenter = new UpdatePresenter(context, new UpdateDownload());
            updatePresenter.toDownload(url);
        }
    }

    private class UpdateDownload implements UpdateDownloadView {
        @Override
        public void showUpdateInfo(String url) {
            // Starts another download thread for the URL the presenter hands back.
            new DownloadApp(url).start();
        }

        @Override
        public void showProgress(final long total, final long progress) {
            SodaBoxCRMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fromView.setVisibility(View.VISIBLE);
                    progressBarRelativeLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(total);
                    mSeekBar.setProgress(progress);
                    // The multiplication comes before the division so integer maths keeps the
                    // percentage: progress 512 of total 2048 gives 51200 / 2048 = 25%.
                    mTextView.setText("软件下载中：" + progress * 100 / total + "%");
                }
            });
        }

        @Override
        public void toInstallApp() {
            SodaBoxCRMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarRelativeLayout.setVisibility(View.GONE);
                    // The installer is opened on Apk.apk in the app's private files directory.
                    File file = new File(context.getFilesDir().getAbsolutePath(), "Apk.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    SodaBoxCRMainActivity.this.finish();
                }
            });
        }

        @Override
        public void onError(String message) {
            // The error, exception and failure callbacks all log the detail and show the same
            // download-failed text on the UI thread.
            Log.i(TAG, message);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onException(Exception ex) {
            Log.i(TAG, ex.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onFailure(String error) {
            Log.i(TAG, error);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }
    }
}
