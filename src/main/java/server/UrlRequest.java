package server;

import android.util.Xml;

import com.pelsatro.funtvxl.TVApplication;
import com.jalmelio.auxc.bean.Version;
import com.jalmelio.auxc.utils.KeyPinStore;
import com.jalmelio.auxc.utils.ReceivedCookiesInterceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

import utils.Configs;

public class UrlRequest {

    /**
     * Built on first use and then shared by every request, including DownLoadServer's downloads.
     */
    private static OkHttpClient client;

    /**
     * 应用的 HTTP 客户端：保存接口返回的 cookie，HTTPS 只信任 assets 里的证书
     */
    public static synchronized OkHttpClient client() throws Exception {
        // The class lock makes concurrent first calls build only one client.
        if (client == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new ReceivedCookiesInterceptor());
            // If KeyPinStore throws, client stays null and the next call tries again.
            okHttpClient.setSslSocketFactory(KeyPinStore.getInstance(TVApplication.getInstance()).getContext().getSocketFactory());
            client = okHttpClient;
        }
        return client;
    }

    /**
     * 请求配置中服务器的接口，返回的 key=value 行；form 为 null 时为 GET
     */
    static Properties api(String path, RequestBody form) throws Exception {
        // The configured host plus the path, for example hostapi + "/api/time".
        Request.Builder builder = new Request.Builder().url(Configs.getConfigFile().getHostapi() + path);
        if (form != null) {
            builder.post(form);
        }
        Properties answer = new Properties();
        // The body is read as key=value lines. For a repeated key the last line wins, and
        // backslashes are read as escapes.
        answer.load(new StringReader(body(builder.build())));
        return answer;
    }

    /**
     * @return 应答的内容；应答不成功时抛出 IOException
     */
    private static String body(Request request) throws Exception {
        Response response = client().newCall(request).execute();
        if (!response.isSuccessful()) {
            // The body is closed so the connection is released before the exception is thrown.
            response.body().close();
            throw new IOException("HTTP " + response.code() + " " + request.urlString());
        }
        // string() reads the whole body and closes it.
        return response.body().string();
    }

    /**
     * @param url 为 null 时为配置中的服务器
     * @return 该地址是否有应答
     */
    public boolean isNetWork(String url) {
        try {
            // Any answer counts as reachable, even an error status. Only a failed connection or a
            // failed TLS handshake gives false.
            Request request = new Request.Builder().url(url != null ? url : Configs.getConfigFile().getHostapi()).head().build();
            client().newCall(request).execute().body().close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 读取 Configs.xmlUrl 下本包的版本文件（包名.xml，含 name 与 url）
     *
     * @return 版本，没有或取不到时为 null
     */
    public Version findVersion() {
        try {
            // The file name is the package name plus ".xml", for example
            // "com.pelsatro.global.xml".
            Request request = new Request.Builder().url(Configs.xmlUrl + TVApplication.getInstance().getPackageName() + ".xml").build();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(body(request)));
            String name = null;
            String url = null;
            // Walks the whole document, so a repeated tag keeps its last value.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "name".equals(parser.getName())) {
                    name = parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && "url".equals(parser.getName())) {
                    url = parser.nextText().trim();
                }
            }
            // With no name tag there is no version. A missing url tag still gives a Version, with
            // a null url.
            return name == null ? null : new Version(name, url);
        } catch (Exception e) {
            return null;
        }
    }
}
