package utils;

import android.content.Context;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class UpdatePresenter implements BaseUpdate<String> {
    private Context context;
    private UpdateDownloadView updateDownloadView;
    private UpdateServer updateServer;
    public UpdatePresenter(Context context, UpdateDownloadView updateDownloadView) {
        this.updateDownloadView = updateDownloadView;
        // The presenter registers itself as UpdateServer's BaseUpdate, so download progress,
        // errors and the install signal all pass through the overrides below to the view.
        updateServer = new UpdateServer(context, this);
    }

    /**
     * 取 url 上的更新信息（下载地址），经 onSuccess 交给 view
     */
    public void findUdateInfo(String url) {
        try {
            new DownLoadServer().download(url, null, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    UpdatePresenter.this.onFailure(request.url().toString());
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The trimmed body becomes the update info; a non-2xx reply reaches the
                        // view as onError with text such as "HTTP 404".
                        onSuccess(response.body().string().trim());
                    } else {
                        onError("HTTP " + response.code());
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request land here; network failures arrive
            // through the callback's onFailure with the request URL.
            onException(e);
        }
    }

    public void toDownload(String url) {
        updateServer.download(url);
    }

    @Override
    public void onSuccess(String s) {
        updateDownloadView.showUpdateInfo(s);
    }

    @Override
    public void onError(String ERROR) {
        updateDownloadView.onError(ERROR);
    }

    @Override
    public void onException(Exception e) {
        updateDownloadView.onException(e);
    }

    @Override
    public void onFailure(String url) {
        updateDownloadView.onFailure(url);
    }

    @Override
    public void onInstall() {
        updateDownloadView.toInstallApp();
    }

    @Override
    public void showUpdateInfo(String info) {
        updateDownloadView.showUpdateInfo(info);
    }

    @Override
    public void showProgress(long total, long current) {
        updateDownloadView.showProgress(total, current);
    }
}
