/*
 * Callbacks a UI implements to receive update text, download progress, failures and the install
 * prompt; the nested generic AppUpdate mirrors them with a typed onSuccess.
 */
package utils;

public interface UpdateDownloadView {
    void showUpdateInfo(String info);
    void showProgress(long total, long current);
    void onError(String ERROR);
    void toInstallApp();
    void onException(Exception e);

    void onFailure(String url);


    interface AppUpdate<T> {
        void showUpdateInfo(String info);
        void showProgress(long total, long current);
        void onSuccess(T info);
        void onError(String ERROR);
        void onInstall();
        void onException(Exception e);

        void onFailure(String url);
    }
}
