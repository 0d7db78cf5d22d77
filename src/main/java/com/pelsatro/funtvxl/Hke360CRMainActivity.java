/*
 * Launches a companion app, then asks a server whether this app must update itself. On creation it
 * reads the saved target package, or scans installed apps for one of two known packages, and
 * starts that package's login activity. It then fetches the server time, passes it to a version
 * check, and either finishes, shows an error code in errorTextView, or downloads and installs a
 * new APK behind a progress bar. A main-looper Handler polls connectivity once a second, and a MAC
 * lookup fills macTextView. Finishing the activity ends the whole process through onDestroy.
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
import android.os.Message;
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

public class Hke360CRMainActivity extends Activity{

    /**
     * Log tag used by onDestroy and by the download callbacks.
     */
    private static String TAG = "funtv";

    //引用launcher布局文件
    private ImageView launcherImageView;
    private ImageView iconImageView;
    private TextView macTextView;

    //引用进度view
    private RoundCornerProgressBar mSeekBar;
    private TextView mTextView;

    //引用失败提示文本和进度文本
    private TextView errorTextView;

    //进度条
    private RelativeLayout progressBarRelativeLayout;
    private View mainRelativeLayout;
    private View fromView;


    private Context context;

    /**
     * Message code for the connectivity poll that initLoading starts.
     */
    private static final int INTERNET = 1;
    private static final int EXIT = 2;

    /**
     * Request code that PermissionResult matches before it reads the grant result.
     */
    public static final int REQUEST_STORAGE = 0;

    //跳box360 应用名称
    private String funTV = "com.pelsatro.sll";
    private String box360 = "com.pelsatro.sllbox";

    /**临时保存mac地址*/
    private String lmac = null;
    /**
     * SharedPreferences key that remembers which package to launch, so later starts skip the
     * installed-app scan.
     */
    private static final String package_name = "pgname";

    /**
     * Runs on the main looper, so its callbacks can touch views directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch(message.what)
            {
                case INTERNET:
                    // Re-posts itself every 1000 ms while a connection exists, so the poll keeps
                    // running until the network drops. On the first disconnected check it shows
                    // the offline text and stops, because nothing re-posts the message after that.
                    if(isNetWorking(Hke360CRMainActivity.this)){
                        handler.sendEmptyMessageDelayed(INTERNET,1000);
                    }else {
                        showMessage("当前无网络，请稍后再试");
                    }
                    break;
                case EXIT:
                    // Closing the activity also ends the process, through System.exit in
                    // onDestroy.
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
        context = this;
        initViews();
        initLoading();
    }

    /**
     * 判断url地址是否存在
     */
    private void isHostAddress(){
        // Network calls run on a plain thread. The result goes back through runOnUiThread because
        // versionByCode can create a DownloadApp, whose constructor changes view visibility.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UrlRequest urlRequest = new UrlRequest();
                boolean isNet = urlRequest.isNetWork(null);
                // Version info is fetched only when UrlRequest.isNetWork returns false; otherwise
                // the thread ends without further effect.
                if (!isNet){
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
     * 比较服务器版本与当前版本，有新版本时下载
     *
     * @param version 服务器版本信息
     */
    private void versionByCode(Version version) {
        if (version == null){
            return;
        }
        // Gets the installed app's version; if either side is missing there is nothing to compare,
        // so no download starts.
        Version version1 = VersionServer.getAppVersionName();
        if (version1 == null){
            return;
        }
        LogDog.i("newVername=" + version.getName() + ",oldVername+" + version1.getName());
        // Only a strictly newer server version starts the download, with no prompt to the user.
        if (version.isNewerThan(version1)) {
            // 强制更新
            new DownloadApp(version.getUrl()).start();
        }
    }

    /**
     * 获取服务器时间
     */
    private void findTime(){
        //初始化地址
        this.isHostAddress();
        new AsyncTask<Object, Object, ServiceTime>() {
            @Override
            protected ServiceTime doInBackground(Object... objects) {
                ServiceTime serviceTime = null;
                try {
                    serviceTime = TimeModel.findTime();
                }catch (Exception e){
                    e.printStackTrace();
                    // Returns an empty ServiceTime on failure so onPostExecute still gets an
                    // object; when its data time is null the offline message is shown.
                    serviceTime = new ServiceTime();
                }
                return serviceTime;
            }
            @Override
            protected void onPostExecute(ServiceTime time) {
                super.onPostExecute(time);
                if (time.getDataTime() != null) {
                    // The version check starts only after a server time has been obtained, since
                    // the time is sent with the request.
                    checkVersion(time.getDataTime());
                } else {
                    showMessage("当前无网络，请稍后再试");
                }
            }
        }.execute();
    }

    /**
     * 检查版本号
     *
     * @param time 服务器时间
     */
    private void checkVersion(final String time) {
        new AsyncTask<Object, Object, Datas>() {
            @Override
            protected Datas doInBackground(Object... objects) {
                Datas datas = null;
                try {
                    // Any exception leaves datas null, which onCheckVersionResult reports as the
                    // offline message.
                    datas = CheckVersionModel.send(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return datas;
            }

            @Override
            protected void onPostExecute(Datas datas) {
                super.onPostExecute(datas);
                onCheckVersionResult(datas);
            }
        }.execute();
    }

    /**
     * 检查版本结果
     *
     * @param datas 服务器返回的数据
     */
    public void onCheckVersionResult(Datas datas) {
        // Null covers both a failed request and an exception in checkVersion.
        if (datas == null) {
            LogDog.i("检查版本失败");
            showMessage("当前无网络，请稍后再试");
            return;
        }
        // A forced-update type with a URL wins over every other field and goes straight to
        // download.
        if (datas.getApptype() != null
                && datas.getApptype().equals("App_Forced_Update")
                && datas.getAppurl() != null) {
            LogDog.i("表示Code为4030 应用强制更新");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getApptype() != null
                && datas.getAppver() != null
                && datas.getAppurl() != null
                && datas.getRsaUpdate() != null
                && datas.getToken() != null
                && datas.getAgreed() != null) {
            // This branch must stay before the RSA-only branch below, because that branch's three
            // conditions also hold whenever all six fields here are set.
            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getRsaUpdate() != null
                && datas.getToken() != null
                && datas.getAgreed() != null) {
            // Reached when RSA update, token and agreed are present but at least one app-update
            // field is missing, so nothing is downloaded and the activity closes.
            LogDog.i( "没有更新关闭");
            exit();
        } else if (datas.getApptype() != null
                && datas.getAppver() != null
                && datas.getAppurl() != null
                && datas.getToken() != null
                && datas.getAgreed() != null) {
            // Reaching this branch means getRsaUpdate is null, since the previous branch failed
            // even though token and agreed are set.
            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            new DownloadApp(datas.getAppurl()).start();
        } else if (datas.getToken() != null && datas.getAgreed() != null) {
            // Token and agreed are set, but the app-update fields are incomplete and there is no
            // RSA update, so the activity simply closes.
            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i( "没有更新关闭");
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

    /**
     * 退出
     */
    private void exit() {
        finish();
    }

    /**
     * 跳box360 应用名称
     */
    private void startActivity() {
        // Uses the remembered package first; getStringSP turns a stored empty string into null.
        String packages = getStringSP(package_name, context);
        Log.i("package=", "" + packages);
        if (packages != null) {
            try {
                startFuntvBox(packages);
            } catch (Exception e) {
                // A failed launch clears the remembered package, then this method runs again so it
                // can fall back to scanning installed apps.
                setStringSP(package_name, null, context);
                startActivity();
                e.printStackTrace();
            }
        } else {
            // queryAppInfo also saves whatever it finds, so the next start uses the saved-package
            // branch.
            String str = queryAppInfo(context, funTV);
            if (str != null) {
                try {
                    startFuntvBox(str);
                } catch (Exception e) {
                    setStringSP(package_name, null, context);
                    // If the scanned package cannot be started, the saved value is cleared and the
                    // version check still runs through findTime.
                    findTime();
                    e.printStackTrace();
                }
            } else {
                // With neither known package installed there is nothing to launch, so the activity
                // closes.
                finish();
            }
        }
    }

    /**
     * startActivity may already have called finish, but the MAC lookup and the network poll below
     * are still queued afterwards.
     */
    private void initLoading(){
        startActivity();
        //判断网络
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NetworkManager.isNetWorking(TVApplication.getInstance())){
                    showMac();
                }
            }
        });
        //开始检测网络状态
        handler.sendEmptyMessage(INTERNET);
    }

    private void showMac(){
        final MacManager macManager = new MacManager();
        macManager.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {
                // An empty or null MAC and the literal "error" are reported in errorTextView and
                // do not change macTextView or lmac.
                if (mac == null || mac.equals("")){
                    showMessage("mac 为空");
                }else if (mac.equals("error")){
                    showMessage("mac error");
                }else {
                    LogDog.i("mac:"+mac);
                    lmac = mac;
                    macTextView.setText(mac);
                }
            }
        });
        macManager.isMac();
    }

    /**
     * 初始化
     */
    private void initViews() {
        mainRelativeLayout = findViewById(R.id.activity_main);

        fromView = findViewById(R.id.rl_view);
        // The download area stays hidden until showProgress makes it visible.
        fromView.setVisibility(View.GONE);
        launcherImageView = findViewById(R.id.iv_launcher_bg);
        iconImageView = findViewById(R.id.iv_icon);
        macTextView = findViewById(R.id.tv_mac);

        //引用进度view
        progressBarRelativeLayout = findViewById(R.id.rl_progressbar);
        mSeekBar = findViewById(R.id.roundCornerProgressBar);
        mTextView = findViewById(R.id.tv_text);

        //引用失败提示文本和进度文本
        errorTextView = findViewById(R.id.tv_error);

    }

    /**
     * 权限请求结果回调
     *
     * @param requestCode  requestCode 请求码，在请求权限的时候传入，回调时原封返回
     * @param permissions  permissions 请求的权限的集合
     * @param grantResults 请求结果的集合，0代表允许
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult(requestCode,grantResults);
    }

    private void PermissionResult(int requestCode,int[] grantResults){
        // Other request codes are ignored.
        if (requestCode == REQUEST_STORAGE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                //允许了改权限
                showMac();
            } else {
                LogDog.d("-=-=-=--=-=-=-=-=-=-=-===:没授权");
                //拒绝权限对应的操作
                new BurnDialog(context)
                        .setText("系统通知")
                        .setContentMessage("启动应用必须获取存储权限!")
                        .setPositiveButton("退出应用", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Ends the process outright when storage permission is refused;
                                // the dialog cannot be cancelled, so leaving through this button
                                // is the only option.
                                System.exit(0);
                            }
                        })
                        .build()
                        .setCancelable(false)
                        .show();
            }
        }
    }

    /**
     * 调用APP
     *
     * @param packageName 包名
     */
    private void startFuntvBox(String packageName) throws Exception {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        // Every branch targets the same login activity class and differs only in the "type" extra.
        if (packageName.equals("com.pelsatro.sll")) {
            intent.setComponent(new ComponentName(packageName, "com.pelsatro.goddess.launcher.HSLoginActivity"));
            intent.putExtra("type", getResources().getString(R.string.appType));
        } else if(packageName.equals("com.pelsatro.sllbox")){
            if("canada".equals(getResources().getString(R.string.appType))){
                intent.setComponent(new ComponentName(packageName, "com.pelsatro.goddess.launcher.HSLoginActivity"));
                intent.putExtra("type", getResources().getString(R.string.appType));
            }else if ("love360Plus".equals(getResources().getString(R.string.appType))){
                intent.setComponent(new ComponentName(packageName, "com.pelsatro.goddess.launcher.HSLoginActivity"));
                intent.putExtra("type", getResources().getString(R.string.appType));
            }else {
                intent.setComponent(new ComponentName(packageName, "com.pelsatro.goddess.launcher.HSLoginActivity"));
                intent.putExtra("type", "sllbox");
            }
        }
        // Launching comes before the version check, so the companion app opens even if the check
        // later fails or starts an update.
        startActivity(intent);
        findTime();
    }

    /**
     * 获取包名
     */
    public  String queryAppInfo(Context context,String packageNames) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Sorting by display name means that when both packages are installed, whichever has the
        // earlier label is returned and saved.
        List<ApplicationInfo> pinfo = pm.getInstalledApplications(0);
        Collections.sort(pinfo, new ApplicationInfo.DisplayNameComparator(pm));
        for(int i=0;i<pinfo.size();i++){
            ApplicationInfo info = pinfo.get(i);
            String packageName = info.packageName;
            if(packageNames.equals(packageName)){
                setStringSP(package_name, packageName, context);
                return packageName;
            }
            // The box package is accepted whatever packageNames asked for.
            if("com.pelsatro.sllbox".equals(packageName)){
                setStringSP(package_name, packageName, context);
                return packageName;
            }
        }
        return null;
    }

    /***
     * 用SharedPreferences保存 一个字符串
     */
    public void setStringSP(String key, String value, Context context) {
        helperSharedPreferences.setStringSP(key, value, context);
    }
    /***
     * 获得字符串 返回null为空，非null不为空
     */
    public String getStringSP(String key, Context context) {
        String result = helperSharedPreferences.getStringSP(key, context);
        // Maps an empty stored value to null, so callers test for null only.
        if (result.equals("")) {
            return null;
        } else {
            return result;
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Kills the process after destroy, which also stops any download thread still running.
        System.exit(0);
    }

    /**
     * 网络是否连接
     *
     * @param context 上下文
     * @return 是否连接
     */
    public static boolean isNetWorking(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network counts as offline.
        if (networkInfo != null) {
            return networkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * 显示提示信息
     *
     * @param msg 提示
     */
    private void showMessage(String msg) {
        // Messages replace each other; the error text is never hidden again in the code shown.
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(msg);
    }

    /**
     * One thread per download request; a new instance is created every time an update is
     * triggered.
     */
    private class DownloadApp extends Thread{
        private String url;

        public DownloadApp(String url) {
            this.url = url;
            // Runs on the caller's thread when the object is built, before the thread starts, so
            // callers should build it on the UI thread.
            mainRelativeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            // The download runs on this background thread; the presenter reports back through
            // UpdateDownload.
            new UpdatePresenter(context, new UpdateDownload()).toDownload(url);
        }
    }

    private class UpdateDownload implements UpdateDownloadView {
        @Override
        public void showUpdateInfo(String url) {
            // Starts another download thread with the URL the presenter supplies.
            new DownloadApp(url).start();
        }

        @Override
        public void showProgress(final long max, final long progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fromView.setVisibility(View.VISIBLE);
                    progressBarRelativeLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(max);
                    mSeekBar.setProgress(progress);
                    // Percent uses long integer division, which truncates. For example, max 2000
                    // and progress 500 give 25%, and 999 of 1000 gives 99%.
                    mTextView.setText("软件下载中：" + ((progress * 100) / max)+"%");
                }
            });
        }

        @Override
        public void toInstallApp() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarRelativeLayout.setVisibility(View.GONE);
                    // Expects the presenter to have saved the package as Apk.apk in the app's
                    // internal files directory.
                    File file = new File(context.getFilesDir().getAbsolutePath(),"Apk.apk");
                    //安装应用
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    //判断是否是AndroidN以及更高的版本
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N on, a file URI cannot be passed to another app, so a
                        // FileProvider content URI is used and the installer gets read permission
                        // on it.
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority must match the FileProvider declared in the manifest, or
                        // getUriForFile throws.
                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() +".fileProvider", file);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(install);
                    // Finishing here ends the process through onDestroy once the installer has
                    // been launched.
                    finish();
                }
            });
        }

        @Override
        public void onError(String error) {
            Log.i(TAG,error);
            // The download failure callbacks, which may arrive off the main thread, all show the
            // same message through runOnUiThread.
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onException(Exception e) {
            Log.i(TAG,e.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onFailure(String error) {
            Log.i(TAG,error);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }
    }


}
