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
            InputStream in = null;
            FileOutputStream fos = null;
            try {
                in = response.body().byteStream();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // AndroidN version
                    LogDog.i("高版本");
                    fos = context.openFileOutput("Apk.apk", Context.MODE_PRIVATE);
                }else{
                    // low API version
                    fos = context.openFileOutput("Apk.apk", Context.MODE_WORLD_READABLE);
                }
                byte[] bys = new byte[1024];
                int total =(int) response.body().contentLength();
                int current = 0;
                while (current < total) {
                    int len = in.read(bys);
                    fos.write(bys, 0, len);
                    current += len;
                    baseUpdate.showProgress(total, current);
                }
                fos.flush();
                baseUpdate.onInstall();
            } catch (Exception e) {
                // 下载中断时不通知，只关闭流
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e2) {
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
