package utils;

/**
 * UpdateDownloadView.AppUpdate under the name that UpdatePresenter and UpdateServer use.
 */
public interface BaseUpdate<T> extends UpdateDownloadView.AppUpdate<T> {
}
