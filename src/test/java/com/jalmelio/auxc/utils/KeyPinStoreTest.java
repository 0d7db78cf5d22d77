package com.jalmelio.auxc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** KeyPinStore's TLS context trusts assets/cloudflare.crt and nothing else. */
@RunWith(RobolectricTestRunner.class)
public class KeyPinStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trustsOnlyThePinnedCertificate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first trust manager is the X509 one.
        X509TrustManager trust = (X509TrustManager) KeyPinStore.getInstance(context).getTmf().getTrustManagers()[0];
        X509Certificate pinned;
        try (InputStream in = context.getAssets().open("cloudflare.crt")) {
            pinned = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        // Exactly one accepted issuer, the certificate from the assets.
        assertEquals(1, trust.getAcceptedIssuers().length);
        assertEquals(pinned, trust.getAcceptedIssuers()[0]);
        // Passes without an exception for a chain that holds only the pinned certificate.
        trust.checkServerTrusted(new X509Certificate[] {pinned}, "RSA");

        File store = new File(folder.getRoot(), "other.p12");
        // The JDK's keytool makes a fresh self-signed certificate on each run, valid for two days.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "other", "-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret").inheritIO().start();
        // A non-zero exit means keytool failed, so the test stops before loading a store that was
        // never written.
        assertEquals(0, keytool.waitFor());
        KeyStore other = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            other.load(in, "secret".toCharArray());
        }
        try {
            trust.checkServerTrusted(new X509Certificate[] {(X509Certificate) other.getCertificate("other")}, "RSA");
            // Getting here means a certificate other than the pinned one was accepted.
            fail("a certificate other than the pinned one is trusted");
        } catch (CertificateException expected) {
        }
    }
}
