/*
 * Acts as a launcher screen that either opens the login activity of the package named in
 * package_name or downloads and installs that package, then asks a server whether an update is
 * due. onCreate runs initViews and then initLoading, and startActivity picks the launch or
 * download path. A launch goes on to findTime, then checkVersion, then onCheckVersionResult, which
 * either starts a DownloadApp or schedules finish after 6 s. Downloads run on DownloadApp threads
 * through UpdatePresenter, which reports to UpdateDownload for progress and the installer. The
 * shared state is a SharedPreferences flag under SP_STATUS marking the package as installed, plus
 * MessageHandler, which drives network polling and the delayed exit.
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

public class GlobalActivity extends Activity {


    private static String TAG = "GlobalTV";

    private  ImageView launcherImageView;//背景图
    private  ImageView iconImageView;//图标图
    private  TextView macTextView,errorTextView;//mac 地址
    private  Context context;
    private View mainRelativeLayout,fromView;//两个布局
    private RelativeLayout progressBarRelativeLayout;//进度条布局
    private RoundCornerProgressBar mSeekBar;//进度条
    private TextView mTextView;//进度条文字
    /**
     * Message codes for MessageHandler: INTERNET repeats a connectivity poll and EXIT finishes the
     * activity.
     */
    private final static int INTERNET = 1;
    private final static int EXIT = 2;


    /**
     * Preference key whose true value means a previous check found the target package installed,
     * so startActivity may try to launch it directly.
     */
    private final static String SP_STATUS = "globals";//安装状态键

    /**
     * Built during activity construction on the main thread, so its messages are handled on the
     * main looper and may touch views.
     */
    private  Handler MessageHandler = new mHandler(this);


    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it alive;
     * once it is collected, every message is dropped after a log line.
     */
    public static class mHandler extends Handler {

        private WeakReference<GlobalActivity> mActivity = null;
        public mHandler(GlobalActivity activity){
            mActivity = new WeakReference<GlobalActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GlobalActivity activity = mActivity.get();
            if(activity ==null){
                LogDog.i("--------finish--------");
                return;
            }
            switch (msg.what) {
                // While a network is connected, this case reposts itself every 1000 ms; the first
                // time it finds none it shows the message and stops, because only initLoading
                // sends INTERNET again.
                case INTERNET:

                    if (!isNetWorking(activity.context)){
                        activity.showMessage("当前无网络，请稍后再试");
                    }else{
                        activity.MessageHandler.sendEmptyMessageDelayed(INTERNET, 1000);
                    }

                    break;
                case EXIT:
                    // Clears any other pending poll or exit before finishing, so a second queued
                    // EXIT cannot arrive after finish.
                    activity.MessageHandler.removeMessages(INTERNET);
                    activity.MessageHandler.removeMessages(EXIT);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Used both for the installed-package search and as the package of the explicit launch
     * component.
     */
    private String package_name = "com.pelsatro.global.box";
    /**
     * Download source used only when the package is neither flagged nor found installed.
     */
    private String glurl=" http://app.box-download.example/box/box.apk";

    /**
     * Last MAC address accepted by showMac.
     */
    private String  lmac = null;

    public static final int REQUEST_STORAGE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        initViews();
        initLoading();
    }

    /**
     * 是否有地址
     */
    private void  isHostAddress(){
        // The request runs on a plain thread, and its result is passed back with runOnUiThread
        // because versionByCode builds a DownloadApp, which changes view visibility.
        new Thread(new Runnable() {
            @Override
            public void run() {

                UrlRequest urlRequest = new UrlRequest();

                 boolean isAddress = urlRequest.isNetWork(null);
                 // A Version is fetched and compared only when the check returns false; otherwise
                 // nothing happens.
                 if(!isAddress){
                     final  Version version = urlRequest.findVersion();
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
     * 更新
     * @param version
     */
    private void versionByCode(Version version){

        // Returns silently when either version is missing, and downloads only when the fetched
        // version is newer than VersionServer's, e.g. a fetched version newer than the server's
        // starts a download of version.getUrl().
        if(version==null)
            return;
        Version serVersionName  = VersionServer.getAppVersionName();

        if(serVersionName ==null)
            return ;

        LogDog.i("newVername=" + version.getName() + ",oldVername+" + serVersionName.getName());
        if (version.isNewerThan(serVersionName)) {
            new DownloadApp(version.getUrl()).start();
        }
    }


    private void findTime(){
        // Starts the isHostAddress thread alongside the time request; the two are not ordered
        // against each other.
        isHostAddress();
        new AsyncTask<Object, Object, ServiceTime>() {
            @Override
            protected ServiceTime doInBackground(Object... objects) {
                try {
                    return TimeModel.findTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On an exception, a fresh ServiceTime is returned instead of null, so
                // onPostExecute can call getDataTime without a null check on the result.
                return new ServiceTime();
            }

            @Override
            protected void onPostExecute(ServiceTime result) {
                super.onPostExecute(result);
                if(result.getDataTime()!=null){
                    checkVersion(result.getDataTime());
                }else{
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
                }
                // Null here is reported by onCheckVersionResult as having no network.
                return null;
            }
            @Override
            protected void onPostExecute(Datas result) {
                super.onPostExecute(result);
                onCheckVersionResult(result);
            }

        }.execute();
    }


    public void onCheckVersionResult(Datas top) {
        if (top == null){
            LogDog.i("检查版本失败");

            showMessage("当前无网络，请稍后再试");
            return;
        }

        if(top.getApptype()!=null&&top.getApptype().equals("App_Forced_Update")&&top.getAppurl()!=null){//表示Code为4030 应用强制更新
            LogDog.i("表示Code为4030 应用强制更新");
            new DownloadApp(top.getAppurl()).start();
        }else if (top.getApptype()!=null&&top.getAppver()!=null&&top.getAppurl()!=null&&top.getRsaUpdate()!=null&&top.getToken()!=null&&top.getAgreed()!=null){//情况4:有应用更新、有RSA更新、认证通过
            LogDog.i("情况4:有应用更新、有RSA更新、认证通过");
            new DownloadApp(top.getAppurl()).start();
        }else if (top.getRsaUpdate()!=null&&top.getToken()!=null&&top.getAgreed()!=null){//情况3:无应用更新、有RSA更新、认证通过
            LogDog.i("没有更新关闭");
            exit();
        }else if (top.getApptype()!=null&&top.getAppver()!=null&&top.getAppurl()!=null&&top.getToken()!=null&&top.getAgreed()!=null){//情况2:有应用更新、无RSA更新、认证通过
            LogDog.i("情况2:有应用更新、无RSA更新、认证通过");
            new DownloadApp(top.getAppurl()).start();
        }else if (top.getToken()!=null&&top.getAgreed()!=null){//情况1:无应用更新、无RSA更新、认证通过
            LogDog.i("情况1:无应用更新、无RSA更新、认证通过");
            LogDog.i("没有更新关闭");
            exit();
        }

        // The data code is checked whatever branch ran above, so a download or pending exit can
        // still show an error text. Codes 1002–1006 map to fixed messages, and any other code is
        // shown as it is.
        if (top.getDataCode()==null){
            return;
        }
        if(top.getDataCode().equals("1006")){
            showMessage("1006 找不到当前版本的RSA（当前版本没有RSA）");
        }else if(top.getDataCode().equals("1002")){
            showMessage("1002 找不到匹配应用");
        }else if(top.getDataCode().equals("1003")){
            showMessage("1003 匹配的应用无效");
        }else if(top.getDataCode().equals("1004")){
            showMessage("1004 找不到匹配版本");
        }else if(top.getDataCode().equals("1005")){
            showMessage("1005 匹配的版本无效");
        }else{
            showMessage(top.getDataCode());
        }
    }



    private void exit(){
        // finish is deferred 6 s through the handler instead of being called here, and EXIT
        // handling also cancels the connectivity poll.
        MessageHandler.sendEmptyMessageDelayed(EXIT,6*1000);
    }



    /**
     * A no-argument overload, distinct from Activity.startActivity(Intent), which startFuntvBox
     * uses. When the flag is set and launching throws, it clears the flag and calls itself once.
     * That call takes the else branch, where a second failure runs findTime instead of recursing,
     * so the recursion is at most one level deep.
     */
    private void startActivity(){
        boolean isInstance = getBooleanSP(SP_STATUS,context);

        Log.i("package=",""+isInstance);

        if(isInstance){

            try {
                startFuntvBox();

            }catch (Exception e){
                setBooleanSP(SP_STATUS, false, context);
                startActivity();
                e.printStackTrace();

            }
        }else{
            // queryAppInfo also sets the SP_STATUS flag when it finds the package, so the next
            // start takes the first branch.
            boolean isInstalled = queryAppInfo(context,package_name);//是否有包  true：有
            if(isInstalled){
                try {
                    startFuntvBox();
                }catch (Exception e){
                    setBooleanSP(SP_STATUS, false, context);
                    findTime();
                    e.printStackTrace();
                }
            }else{
                new DownloadApp(glurl).start();
            }
        }
    }


    private void initLoading(){
        startActivity();

        // Called from onCreate on the main thread, so the runnable runs at once; the MAC is read
        // only when a network is available, while the INTERNET poll below starts either way.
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

    private void  showMac(){
        MacManager macManager = new MacManager();
        macManager.setMacListener(new MacManager.MacListener() {
            @Override
            public void onMac(String mac) {
                // A null or empty MAC and the literal "error" are rejected with their own messages
                // and leave lmac unchanged.
                if(mac==null||mac.equals("")){
                    showMessage("mac 为空");
                    return;
                }
                if(mac.equals("error")){
                    showMessage("mac error");
                    return;
                }
                LogDog.i("mac:"+mac);
                lmac = mac;
                macTextView.setText(mac);
            }
        });
        macManager.isMac();
    }




    private void initViews(){
        mainRelativeLayout = findViewById(R.id.activity_main);
        fromView = findViewById(R.id.rl_view);
        // The download panel stays hidden until showProgress first reports.
        fromView.setVisibility(View.GONE);
        launcherImageView =findViewById(R.id.iv_launcher_bg);
        iconImageView =findViewById(R.id.iv_icon);
        macTextView =findViewById(R.id.tv_mac);


        progressBarRelativeLayout =findViewById(R.id.rl_progressbar);
        mSeekBar = findViewById(R.id.roundCornerProgressBar);
        mTextView = findViewById(R.id.tv_text);
        errorTextView =findViewById(R.id.tv_error);




        iconImageView.setVisibility(View.GONE);
    }





    /**
     * 启动本地包
     */
    private void  startFuntvBox(){
        LogDog.i("----------------------------------------------");
        LogDog.i("---------         还没启动         -----------");
        LogDog.i("----------------------------------------------");
        Intent intent = new Intent(Intent.ACTION_MAIN);
        //新任务启动，必要时重置任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Explicit component inside the target package; launching throws if it is absent, which
        // the callers in startActivity catch.
        ComponentName componentName = new ComponentName(package_name, "com.pelsatro.goddess.launcher.HSLoginActivity");

        intent.setComponent(componentName);
        // Passes this app's appType string resource to the launched activity as the "type" extra.
        intent.putExtra("type",getResources().getString(R.string.appType));
        startActivity(intent);
        // Starts the version check only after the launch intent was sent without an exception.
        findTime();
    }


    /**
     * 判断是否安装了应用
     * true 表示安装了
     */
    public  boolean queryAppInfo(Context context, String packages) {

        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Searches every installed application for an exact package-name match; the sort only
        // orders the list and does not change the result. A miss never resets the stored flag.
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        // 调用系统排序 ， 根据name排序
        Collections.sort(apps, new ApplicationInfo.DisplayNameComparator(pm));
        for (ApplicationInfo info : apps) {
            String packageName = info.packageName;
            if (packages.equals(packageName)) {
                setBooleanSP(SP_STATUS,true,context);

                return true;
            }
        }
        return false;
    }


    /**
     * 保存布尔值
     * @param key
     * @param value
     * @param context
     */
    public void setBooleanSP(String key, boolean value,Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously, so the flag is stored before the caller goes on, for
        // example before the recursive startActivity reads it.
        editor.commit();
    }



    /**
     * 获取布尔值
     * @param key
     * @param context
     * @return
     */
    public boolean getBooleanSP(String key, Context context) {
        boolean result = false;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns the stored value, or false when the key was never written.
        boolean status = sp.getBoolean(key, result);
        if(sp.getBoolean(key,false)){
            status = sp.getBoolean(key, false);
        }
        return status;
    }



    @Override
    protected void onDestroy() {
        Log.i(TAG,"onDestroy");
        super.onDestroy();
    }


    /**
     * 是否有网
     * @param context
     * @return true 存在
     */
    public static boolean isNetWorking(Context context) {
        final ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, as does one that exists but is not connected.
        final NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            return network.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Receives download callbacks from UpdatePresenter, and every view change is posted with
     * runOnUiThread so it works whichever thread reports it.
     */
    private class UpdateDownload implements UpdateDownloadView{

        @Override
        public void showUpdateInfo(String string) {
            // Starts one more download thread for the URL it is given.
            new DownloadApp(string).start();
        }

        @Override
        public void showProgress(final long total, final long pg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    fromView.setVisibility(View.VISIBLE);
                    progressBarRelativeLayout.setVisibility(View.VISIBLE);
                    mSeekBar.setMax(total);
                    mSeekBar.setProgress(pg);

                    // Multiplies before dividing in long arithmetic to keep integer precision:
                    // total 2,000,000 and pg 500,000 give 500,000*100/2,000,000 = 25%.
                    mTextView.setText("软件下载中：" + pg*100/total + "%");

                }
            });

        }

        @Override
        public void onError(String msg) {
            Log.i(TAG, msg);
            // Error, failure and exception callbacks only log and show the same failure text; they
            // do not schedule an exit.
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onFailure(String msg) {
            Log.i(TAG, msg);
            runOnUiThread(() -> showMessage("软件下载失败"));
        }

        @Override
        public void onException(Exception e) {
            Log.i(TAG, e.toString());
            runOnUiThread(() -> showMessage("软件下载失败"));
        }
        @Override
        public void toInstallApp(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarRelativeLayout.setVisibility(View.GONE);

                    // Expects the downloaded package as Apk.apk in this app's internal files
                    // directory.
                    File file = new File(context.getFilesDir().getAbsolutePath(), "Apk.apk");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//>=7.0
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                        Log.i(TAG, "contentUri:" + contentUri);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    startActivity(intent);

                    // The activity finishes 3 s after the installer is launched.
                    MessageHandler.sendEmptyMessageDelayed(EXIT,3*1000);
                }
            });
        }
    }


    /**
     * 下载类
     */
    private class DownloadApp extends Thread {

        private  String  url;
        public DownloadApp(String mUrl) {
            url = mUrl;
            // The constructor changes a view, so the object must be built on the main thread even
            // though run executes on the new thread.
            mainRelativeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
           // Each download gets its own UpdatePresenter paired with a fresh UpdateDownload
           // callback.
           new UpdatePresenter(context,new UpdateDownload()).toDownload(url);
        }
    }

    /**
     * Changes views, so it must run on the main thread; the background callbacks reach it through
     * runOnUiThread.
     */
    private void showMessage(String message){

        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
    }
}
