/*
 * Opens a target app's login screen, or downloads and installs that app, and then authenticates
 * against a server and acts on its update answer. onCreate binds the views, shows the MAC check
 * when the network is up, and calls startActivity. startActivity uses a cached "magiebox"
 * preference flag to decide between launching and downloading. A launch leads to findTime, which
 * starts a background version check and a server-time fetch. The time feeds checkVersion, and
 * onCheckVersionResult then downloads an APK, closes the activity or shows an error. DownloadApp
 * threads run UpdatePresenter, which reports back to UpdateDownload to draw progress and hand the
 * file to the package installer.
 */
package com.pelsatro.funtvxl;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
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

public class MagieBoxMainActivity extends Activity {

    /**
     * Package name of the target app, used both for the installed check in queryAppInfo and for
     * the explicit launch in startMagieBox.
     */
    private String magieBoxTV = "com.pelsatro.magie";
    /**
     * APK fetched when the target package is not installed.
     */
    private String magieBoxTVUrl = "http://update.app-host.example/download/app.apk";
    /**
     * SharedPreferences key caching whether the target package was last found installed; it
     * defaults to false when absent.
     */
    private static final String MAGIEBOX = "magiebox";
    private Context context;
    private RelativeLayout relativeLayout;
    private RoundCornerProgressBar mSeekBar;
    private TextView errorTextView;
    private TextView mTextView;
    /**
     * Progress container, hidden in initViews until showProgress first reports.
     */
    private View fromView;
    private RelativeLayout progressBarRelativeLayout;
    private static String TAG = "magieBox";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        initViews();

        initLoading();


    }

    /**
     * Chooses between launching and downloading. If the flag is true, a failed launch clears it
     * and recurses once into the check branch. That branch runs queryAppInfo, which sets the flag
     * again if the package is installed, and retries the launch. A second failure clears the flag
     * and calls findTime, so the recursion ends after one level.
     */
    private void startActivity() {

        final boolean isExist = getBooleanSP(MAGIEBOX, context);
        Log.i("package=", isExist + "");
        if (!isExist) {
            final boolean isExistTmp = queryAppInfo(context, magieBoxTV);
            LogDog.i("isExist=" + isExistTmp);
            if(isExistTmp){
                try {
                    startMagieBox();
                } catch (Exception e) {
                    setBooleanSP(MAGIEBOX, false, context);
                    e.printStackTrace();
                    findTime();
                }
            }else{
                // Not installed: downloads and installs the target APK; no authentication runs on
                // this path.
                new DownloadApp(magieBoxTVUrl).start();
            }
        } else {
            try {
                startMagieBox();
            } catch (Exception e) {
                setBooleanSP(MAGIEBOX, false, context);
                startActivity();
                e.printStackTrace();
            }
        }
    }

    /**
     * onCreate already runs on the UI thread, so runOnUiThread runs showMac immediately, before
     * startActivity is reached.
     */
    private void initLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkManager.isNetWorking(TVApplication.getInstance())) {
                    showMac();
                }

            }
        });
        startActivity();
    }

    /**
     * 获取地址
     */
    private void showMac() {
        MacManager macManager = new MacManager();
        // The listener tells three cases apart: a null or empty value, the literal "error", and a
        // usable MAC that is only logged.
        macManager.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {
                if (mac == null || mac.equals("")) {
                    showMessage("mac 为空");
                } else {
                    if (mac.equals("error")) {
                        showMessage("mac error");
                    } else {
                        LogDog.i("mac:" + mac);
                    }
                }
            }
        });
        macManager.isMac();
    }

    /**
     * 绑定view
     */
    private void initViews() {
        progressBarRelativeLayout = findViewById(R.id.rl_progressbar);

        mSeekBar = findViewById(R.id.roundCornerProgressBar);
        mTextView = findViewById(R.id.tv_text);
        fromView = findViewById(R.id.rl_view);
        fromView.setVisibility(View.GONE);

        relativeLayout = findViewById(R.id.activity_main);
        relativeLayout.setBackgroundResource(R.drawable.ic_start);
        errorTextView = findViewById(R.id.tv_error);
    }

    /**
     * 筛选地址
     */
    private void isHostAddress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlRequest request = new UrlRequest();

                // When isNetWork(null) returns true, the thread ends without fetching a version.
                if (request.isNetWork(null)) {
                    return;
                }

                final Version version = request.findVersion();

                // versionByCode creates a DownloadApp, whose constructor changes a view, so it is
                // posted to the UI thread.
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
     * Downloads the server's APK only when its version is newer than the installed one; a null
     * from either side ends the check silently.
     */
    private void versionByCode(Version version) {
        if (version == null) {
            return;
        }
        Version appVer = VersionServer.getAppVersionName();
        if (appVer == null) {
            return;
        }

        LogDog.i("newVername=" + version.getName() + ",oldVername+" + appVer.getName());
        if (version.isNewerThan(appVer)) {
            new DownloadApp(version.getUrl()).start();
        }
    }

    /**
     * 鉴权
     */
    private void findTime() {
        // The version check and the time fetch run concurrently and may each start a DownloadApp.
        isHostAddress();
        new AsyncTask<Object, Object, ServiceTime>() {

            @Override
            protected ServiceTime doInBackground(Object... voids) {
                try {
                    return TimeModel.findTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty ServiceTime stands in for any failure, so onPostExecute never
                    // receives null and only tests getDataTime.
                    return new ServiceTime();
                }
            }

            @Override
            protected void onPostExecute(ServiceTime serviceTime) {
                super.onPostExecute(serviceTime);
                // The server time is the only input checkVersion sends, so without it no version
                // request is made.
                if (serviceTime.getDataTime() != null) {
                    checkVersion(serviceTime.getDataTime());
                } else {
                    showMessage("当前无网络，请稍后再试");
                }
            }
        }.execute();
    }

    private void checkVersion(final String time) {


        new AsyncTask<Object, Object, Datas>() {
            @Override
            protected Datas doInBackground(Object... objects) {
                try {
                    return CheckVersionModel.send(time);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result here is shown by onCheckVersionResult as the no-network
                    // message.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Datas datas) {
                super.onPostExecute(datas);

                onCheckVersionResult(datas);
            }
        }.execute();


    }


    /**
     * 版本迭代
     *
     * @param datas
     */
    public void onCheckVersionResult(Datas datas) {

        if (datas == null) {
            LogDog.i("检查版本失败");
            showMessage("当前无网络，请稍后再试");

            return;
        }


            /*
             *  Code为 4030 强制更新，下载 appurl
             */
        if (datas.getApptype() != null && datas.getApptype().equals("App_Forced_Update")
                && datas.getAppurl() != null) {
            LogDog.i("表示Code为4030 应用强制更新");
            new DownloadApp(datas.getAppurl()).start();

            /*
             *   情况4:有应用更新、有RSA更新、认证通过
             */
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null && datas.getRsaUpdate() != null
                && datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();


            /*
             *   情况0:没有更新、认证通过，关闭
             */
        } else if (datas.getRsaUpdate() != null && datas.getToken() != null && datas.getAgreed() != null) {

            LogDog.i("没有更新关闭");
            exit();
            /*
             *   情况2:有应用更新、无RSA更新、认证通过
             */
        } else if (datas.getApptype() != null && datas.getAppver() != null && datas.getAppurl() != null && datas.getToken() != null
                && datas.getAgreed() != null) {

            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();


            /*
             *   情况1:无应用更新、无RSA更新、认证通过，关闭
             */

        } else if (datas.getToken() != null && datas.getAgreed() != null) {
            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i("没有更新关闭");
            exit();

            /*
             *   情况5:1006 找不到当前版本的RSA（当前版本没有RSA）
                    显示：1.错误信息
             */

        } else if (datas.getDataCode().equals("1006")) {

            showMessage("1006 找不到当前版本的RSA（当前版本没有RSA）");
            /*
             *   情况6:1002  找不到匹配应用
                    显示：1.错误信息
             */
        } else if (datas.getDataCode().equals("1002")) {

            showMessage("1002 找不到匹配应用");
            /*
             *   情况 7:1003  匹配的应用无效
                    显示：1.错误信息
             */
        } else if (datas.getDataCode().equals("1003")) {

            showMessage("1003 匹配的应用无效");
            /*
             *   情况 8:1004  找不到匹配版本
                    显示：1.错误信息
             */
        } else if (datas.getDataCode().equals("1004")) {

            showMessage("1004 找不到匹配版本");
        /*
         *   情况 9:1005  匹配的版本无效
                显示：1.错误信息
         */
        } else if (datas.getDataCode().equals("1005")) {

            showMessage("1005 匹配的版本无效");

        } else {
            // Any other code is shown to the user as its raw value.
            showMessage(datas.getDataCode());
        }
    }

    /**
     * 关闭应用
     */
    private void exit() {
        finish();


    }

    /**
     * Touches views, so it must run on the UI thread; the download callbacks post to it for that
     * reason.
     */
    private void showMessage(String dataCode) {
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(dataCode);
    }

    /**
     * 下载更新包
     */
    private class UpdateDownload implements UpdateDownloadView {

        @Override
        public void showUpdateInfo(String data) {
            new DownloadApp(data).start();
        }

        @Override
        public void showProgress(final long countSize, final long filesize) {
            LogDog.i(countSize + "");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fromView.setVisibility(View.VISIBLE);
                    progressBarRelativeLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setProgressColor(Color.parseColor("#FFFFFF"));
                    mSeekBar.setMax(countSize);
                    mSeekBar.setProgress(filesize);
                    mTextView.setText("软件下载中：" + (filesize * 100) / countSize + "%");
                }
            });
        }

        @Override
        public void toInstallApp() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarRelativeLayout.setVisibility(View.GONE);
                    // 启动安装包
                    File toInstall = new File(context.getFilesDir().getAbsolutePath(), "Apk.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", toInstall);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);
                    // The activity closes once the installer is launched.
                    finish();
                }
            });
        }

        @Override
        public void onFailure(String data) {
            Log.i(TAG, data);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onError(String data) {
            Log.i(TAG, data);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onException(Exception e) {
            Log.i(TAG, e.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }
    }

    /**
     * Each download runs UpdatePresenter on its own thread.
     */
    private class DownloadApp extends Thread {

        private String url;

        /**
         * The constructor runs on the creating thread and changes a view. The calls from
         * startActivity, versionByCode and onCheckVersionResult all run on the UI thread.
         */
        public DownloadApp(String url) {
            this.url = url;
            relativeLayout.setVisibility(View.VISIBLE);

        }

        @Override
        public void run() {
            new UpdatePresenter(context, new UpdateDownload()).toDownload(url);
        }

    }

    /**
     * 查询指定包名的应用是否安装
     */
    public boolean queryAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        Collections.sort(packages, new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo app : packages) {
            if (packageName.equals(app.packageName)) {
                setBooleanSP(MAGIEBOX, true, context);
                return true;
            }
        }
        return false;
    }

    public void setBooleanSP(String key, boolean value, Context context) {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so a read right after, as in startActivity's retry, sees
        // the new value.
        editor.commit();

    }

    /**
     * Returns the stored flag, or false when the key was never written.
     */
    public boolean getBooleanSP(String key, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean(key, false)) {
            return preferences.getBoolean(key, false);
        }
        return false;
    }

    /**
     * 启动 com.pelsatro.magie 的登录页面
     */
    private void startMagieBox() {
        // Explicit component launch of the target package's login activity, passing a "type" extra
        // read from the appType string resource. If that activity cannot be started, startActivity
        // throws and findTime here is skipped, leaving the caller's catch to handle it.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
//                    启动目标app的页面
        intent.setComponent(new ComponentName(magieBoxTV, "com.pelsatro.goddess.launcher.HSLoginActivity"));
        LogDog.i("=====================================================");
        intent.putExtra("type", getResources().getString(R.string.appType));
        startActivity(intent);
        findTime();
    }
}
