package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 缓存目录：外部存储可用且需要时为外部存储上本包的缓存文件夹（如 .global），否则为应用自己的缓存目录
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        // Falls back to the app's own cache when external storage is not mounted or not wanted.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // The folder name comes from the package config, for example ".global". The directory
            // is not created here.
            return new File(Environment.getExternalStorageDirectory(), Configs.getConfigFile().getCacheFile());
        }
        return context.getCacheDir();
    }
}
