package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelsatro.funtvxl.TVApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;
import standin.StandInRule;

/** Job 15: UpdatePresenter.toDownload and findUdateInfo, as a view sees them. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {

    @Rule
    public StandInRule box = new StandInRule();

    private final List<String> seen = new CopyOnWriteArrayList<>();
    private UpdatePresenter presenter;

    @Before
    public void startVendor() throws Exception {
        box.start(StandInRule.UP_TO_DATE);
        presenter = new UpdatePresenter(TVApplication.getInstance(), new UpdateDownloadView() {
            public void showUpdateInfo(String info) { seen.add("info " + info); }
            public void showProgress(long total, long current) { seen.add("progress " + current + "/" + total); }
            public void onError(String error) { seen.add("error " + error); }
            public void toInstallApp() { seen.add("install"); }
            public void onException(Exception e) { seen.add("exception " + e); }
            public void onFailure(String url) { seen.add("failure " + url); }
        });
    }

    private String last() throws Exception {
        Box.waitFor(() -> !seen.isEmpty() && !seen.get(seen.size() - 1).startsWith("progress"), 10000);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void toDownloadWritesTheApkWithProgressThenInstalls() throws Exception {
        byte[] apk = box.serve("host-i.example/files/a.apk", 2500);
        presenter.toDownload("http://host-i.example/files/a.apk");
        assertEquals("install", last());
        assertEquals("progress 2500/2500", seen.get(seen.size() - 2));
        assertArrayEquals(apk, Files.readAllBytes(new File(TVApplication.getInstance().getFilesDir(), "Apk.apk").toPath()));

        seen.clear();
        presenter.toDownload("http://127.0.0.1:1/a.apk");
        assertEquals("failure http://127.0.0.1:1/a.apk", last());
    }

    @Test
    public void findUdateInfoHandsTheAddressToTheView() throws Exception {
        box.serve("host-i.example/files/update.txt", "http://host-i.example/files/a.apk\n".getBytes(StandardCharsets.UTF_8));
        presenter.findUdateInfo("http://host-i.example/files/update.txt");
        assertEquals("info http://host-i.example/files/a.apk", last());

        seen.clear();
        presenter.findUdateInfo("http://host-i.example/files/missing.txt");
        assertEquals("error HTTP 404", last());
        seen.clear();
        presenter.findUdateInfo("http://127.0.0.1:1/update.txt");
        assertEquals("failure http://127.0.0.1:1/update.txt", last());
        seen.clear();
        presenter.findUdateInfo("no address");
        assertTrue(last(), last().startsWith("exception"));
    }
}
