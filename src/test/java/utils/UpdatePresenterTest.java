package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelsatro.funtvxl.TVApplication;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Box;
import standin.StandInRule;

/** UpdatePresenter.toDownload and findUdateInfo, as a view sees them. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePresenterTest {

    @Rule
    public StandInRule box = new StandInRule();

    /**
     * The view is called from the presenter's threads while the test reads the list, hence a
     * copy-on-write list.
     */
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
        // Waits for an entry that is not a progress report, meaning a final result. After 10 s it
        // returns whatever is last; with nothing seen, get(-1) throws IndexOutOfBoundsException.
        Box.waitFor(() -> !seen.isEmpty() && !seen.get(seen.size() - 1).startsWith("progress"), 10000);
        return seen.get(seen.size() - 1);
    }

    @Test
    public void toDownloadWritesTheApkWithProgressThenInstalls() throws Exception {
        byte[] apk = box.serve("host-i.example/files/a.apk", 2500);
        presenter.toDownload("http://host-i.example/files/a.apk");
        assertEquals("install", last());
        // The last progress before install reports every byte: 2500 of 2500.
        assertEquals("progress 2500/2500", seen.get(seen.size() - 2));
        assertArrayEquals(apk, Files.readAllBytes(new File(TVApplication.getInstance().getFilesDir(), "Apk.apk").toPath()));

        seen.clear();
        // Nothing listens on port 1, so the connection is refused and the view gets onFailure with
        // the URL.
        presenter.toDownload("http://127.0.0.1:1/a.apk");
        assertEquals("failure http://127.0.0.1:1/a.apk", last());

        seen.clear();
        presenter.toDownload("http://host-i.example/files/missing.apk");
        // An HTTP error code reaches the view as onError "HTTP 404", not as a failure.
        assertEquals("error HTTP 404", last());
    }

    @Test
    public void toDownloadReadsAnAnswerWithoutLengthToItsEndAndReportsACutOne() throws Exception {
        File apk = new File(TVApplication.getInstance().getFilesDir(), "Apk.apk");
        byte[] body = new byte[3000];
        Arrays.fill(body, (byte) 7);
        // With no Content-Length, the body ends only when the server closes, and all 3000 bytes
        // must be written.
        presenter.toDownload(answerOnce("Connection: close", body));
        assertEquals("install", last());
        assertArrayEquals(body, Files.readAllBytes(apk.toPath()));

        seen.clear();
        // 5000 bytes are announced but only 3000 are sent before the close, so the answer is cut
        // short.
        presenter.toDownload(answerOnce("Content-Length: 5000", body));
        assertTrue(last(), last().startsWith("exception"));
        // Even the complete file from the download above must be gone after a cut one.
        assertFalse("no partial APK is left", apk.exists());
    }

    /** A server on this machine that answers one request with a 200, this header and body, then closes. */
    private static String answerOnce(String header, byte[] body) throws Exception {
        // Bound to loopback with a backlog of 1, on any free port.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Closing the client after one answer is what marks the body's end for "Connection:
            // close".
            try (ServerSocket listening = server; Socket client = listening.accept()) {
                // The request is read once and not parsed; only its arrival matters.
                client.getInputStream().read(new byte[8192]);
                OutputStream out = client.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\n" + header + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
            } catch (Exception e) {
                // This does not fail the test, since it runs on another thread; the test sees a
                // fault only through what the view is told.
                throw new RuntimeException(e);
            }
        }).start();
        // The socket already listens, so a connection made before accept() runs waits in the
        // queue.
        return "http://127.0.0.1:" + server.getLocalPort() + "/a.apk";
    }

    @Test
    public void findUdateInfoHandsTheAddressToTheView() throws Exception {
        box.serve("host-i.example/files/update.txt", "http://host-i.example/files/a.apk\n".getBytes(StandardCharsets.UTF_8));
        presenter.findUdateInfo("http://host-i.example/files/update.txt");
        // The address comes without the file's trailing line break.
        assertEquals("info http://host-i.example/files/a.apk", last());

        seen.clear();
        presenter.findUdateInfo("http://host-i.example/files/missing.txt");
        assertEquals("error HTTP 404", last());
        seen.clear();
        presenter.findUdateInfo("http://127.0.0.1:1/update.txt");
        assertEquals("failure http://127.0.0.1:1/update.txt", last());
        seen.clear();
        // Text that is not a URL gives onException rather than onFailure.
        presenter.findUdateInfo("no address");
        assertTrue(last(), last().startsWith("exception"));
    }
}
