package utils;

import android.content.Context;

public class UpdatePresenter implements BaseUpdate<String> {
    private Context context;
    private UpdateDownloadView updateDownloadView;
    private UpdateServer updateServer;
    public UpdatePresenter(Context context, UpdateDownloadView updateDownloadView) {
        this.updateDownloadView = updateDownloadView;
        updateServer = new UpdateServer(context, this);
    }

    public void findUdateInfo(String url) {

    }

    public void toDownload(String url) {
        updateServer.download(url);
    }

    @Override
    public void onSuccess(String s) {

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
