/*
 * Downloads an APK into the app's private files directory as Apk.apk and reports progress, errors
 * and completion to a BaseUpdate. download removes any earlier Apk.apk and starts the request. The
 * inner callback then streams the body to disk and signals onInstall only after the whole body has
 * been written.
 */
package utils;

import android.content.Context;
import android.os.Build;

import com.jalmelio.auxc.utils.LogDog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UpdateServer {

    private BaseUpdate<String> baseUpdate;
    private Context context;

    public UpdateServer(Context context, BaseUpdate<String> baseUpdate) {
        this.baseUpdate = baseUpdate;
        this.context = context;
    }

    /**
     * 下载apk，并显示实时进度
     *
     * @param url 下载地址
     */
    public void download(String url) {
        // getFilesDir is the directory openFileOutput writes to, so this deletes the same Apk.apk
        // the callback later creates; it is removed even when url is null.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "Apk.apk";
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        if(url==null)
            return;
        try {
            new DownLoadServer().download(url, null, new mCallback());
        } catch (Exception e) {
            baseUpdate.onException(e);
            e.printStackTrace();
        }
    }

    private class mCallback implements Callback {

        @Override
        public void onFailure(Request request, IOException e) {
            baseUpdate.onFailure(request.url().toString());
        }

        @Override
        public void onResponse(Response response) throws IOException {
            if (!response.isSuccessful()) {
                // The unread body is closed before the status code is reported, e.g. as "HTTP
                // 500".
                response.body().close();
                baseUpdate.onError("HTTP " + response.code());
                return;
            }
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                in = response.body().byteStream();
                // MODE_WORLD_READABLE throws a SecurityException from Android 7.0 on, so only
                // older releases get a world-readable file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // AndroidN version
                    LogDog.i("高版本");
                    fos = context.openFileOutput("Apk.apk", Context.MODE_PRIVATE);
                }else{
                    // low API version
                    fos = context.openFileOutput("Apk.apk", Context.MODE_WORLD_READABLE);
                }
                byte[] bys = new byte[1024];
                // With a length of 3000 and full 1024-byte reads, progress is reported as 1024,
                // 2048, then 3000; with no known length no progress is reported at all.
                int total =(int) response.body().contentLength();// 没有长度时为 -1，读到流结束为止
                int current = 0;
                int len;
                while ((len = in.read(bys)) != -1) {
                    fos.write(bys, 0, len);
                    current += len;
                    if (total > 0) {
                        baseUpdate.showProgress(total, current);
                    }
                }
                fos.flush();
                // Reached only when the stream ended normally, so onInstall means the whole body
                // is on disk.
                baseUpdate.onInstall();
            } catch (Exception e) {
                // 下载中断：删去不完整的文件并通知
                context.deleteFile("Apk.apk");
                baseUpdate.onException(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e2) {
                        // Close failures are reported through the same onException path as
                        // download errors.
                        baseUpdate.onException(e2);
                    }
                }
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (Exception e2) {
                        baseUpdate.onException(e2);
                    }
                }

            }
        }

    }

}
