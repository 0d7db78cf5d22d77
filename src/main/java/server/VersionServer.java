package server;

import android.content.Context;

import com.pelsatro.funtvxl.TVApplication;
import com.jalmelio.auxc.bean.Version;

public class VersionServer {

    /**
     * @return 已安装的本应用版本，取不到时为 null
     */
    public static Version getAppVersionName() {
        try {
            Context context = TVApplication.getInstance();
            // url is null because an installed version has no download address. Any lookup failure
            // gives null.
            return new Version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, null);
        } catch (Exception e) {
            return null;
        }
    }
}
