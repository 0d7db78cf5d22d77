package server;

import com.pelsatro.funtvxl.BuildConfig;
import com.squareup.okhttp.FormEncodingBuilder;

import utils.Configs;
import utils.UserSharedPreferences;

public class CheckVersionModel {

    /**
     * 把 uuid、版本、mac、服务器时间和盒子持有的 RSA 公钥发给服务器检查版本；RSA 更新存入 .key 文件
     */
    public static Datas send(String time) throws Exception {
        // A null mac, time or RSA value is sent as an empty field.
        FormEncodingBuilder form = new FormEncodingBuilder()
                .add("uuid", Configs.getConfigFile().getUuId())
                .add("version", BuildConfig.VERSION_NAME)
                .add("mac", orEmpty(UserSharedPreferences.getCacheMac()))
                .add("time", orEmpty(time))
                .add("rsa", orEmpty(UserSharedPreferences.getRsa()));
        // A failed answer throws here, before the stored RSA key can change.
        Datas datas = new Datas(UrlRequest.api("/api/check", form.build()));
        // The stored key is replaced only when the answer has an "rsa" line.
        if (datas.getRsaUpdate() != null) {
            UserSharedPreferences.saveRsa(datas.getRsaUpdate());
        }
        return datas;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
