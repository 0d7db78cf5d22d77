package utils;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import server.UrlRequest;

public class DownLoadServer {

    /**
     * 异步 GET url，结果或失败交给 callback
     *
     * @param tag 请求标记，可为 null
     */
    public void download(String url, Object tag, Callback callback) throws Exception {
        // Uses UrlRequest's shared client, so downloads get the same cookie handling and
        // certificate trust. callback runs on OkHttp's thread.
        Request request = new Request.Builder().url(url).tag(tag).build();
        UrlRequest.client().newCall(request).enqueue(callback);
    }
}
