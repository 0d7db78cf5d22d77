package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalmelio.auxc.bean.Version;
import com.jalmelio.auxc.utils.ReceivedCookiesInterceptor;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInRule;

/** The cookies of the API answers, the version file and the host check. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {

    @Rule
    public StandInRule box = new StandInRule();

    @Test
    public void apiAnswersLeaveTheirSetCookieHeaders() throws Exception {
        box.start(StandInRule.UP_TO_DATE);
        // The cookie set is static and outlives earlier calls and tests, so it is reset to see
        // only this exchange.
        ReceivedCookiesInterceptor.cookies = null;
        Datas datas = CheckVersionModel.send(TimeModel.findTime().getDataTime());
        // The token comes from the answer itself, and the set holds exactly one cookie, the path
        // included.
        assertEquals(Collections.singleton("token=" + datas.getToken() + "; Path=/"), ReceivedCookiesInterceptor.cookies);

        TimeModel.findTime(); // an answer with no Set-Cookie keeps the earlier ones
        assertEquals(Collections.singleton("token=" + datas.getToken() + "; Path=/"), ReceivedCookiesInterceptor.cookies);
    }

    @Test
    public void versionFileAndHostChecks() throws Exception {
        box.start(StandInRule.UP_TO_DATE);
        UrlRequest request = new UrlRequest();
        // A null address and an answer of 404 both count as a reachable host; only a refused
        // connection (port 1) gives false.
        assertTrue(request.isNetWork(null));
        assertTrue(request.isNetWork(box.host() + "/nothing-here"));
        assertFalse(request.isNetWork("http://127.0.0.1:1"));

        assertNull("no version file", request.findVersion());
        box.serve("host-i.example/files/com.pelsatro.global.xml",
                "<?xml version=\"1.0\"?>\n<version>\n <name> 3.7.4 </name>\n <url>http://host-i.example/a.apk</url>\n</version>"
                        .getBytes(StandardCharsets.UTF_8));
        Version version = request.findVersion();
        // The spaces around the name in the file are trimmed.
        assertEquals("3.7.4", version.getName());
        assertEquals("http://host-i.example/a.apk", version.getUrl());
        // The installed app's own version stays 3.7.3, apart from the version file.
        assertEquals("3.7.3", VersionServer.getAppVersionName().getName());
    }
}
