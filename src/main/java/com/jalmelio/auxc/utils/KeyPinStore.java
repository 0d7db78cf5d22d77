/*
 * Builds a TLS SSLContext whose only trust anchor is one X.509 certificate read from the app's
 * assets, so connections made with it accept only server chains that lead to that certificate. The
 * object is a lazy singleton: the first getInstance call loads the certificate through the given
 * Context, and later calls return the same object and ignore their argument. Callers take the
 * context or the TrustManagerFactory from the getters to set up their HTTP client.
 */
package com.jalmelio.auxc.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * 用自有证书访问API  pinning SSL
 */
public class KeyPinStore {

    private static KeyPinStore instance;
    private SSLContext sslContext = SSLContext.getInstance("TLS");
    private TrustManagerFactory tmf;

    private KeyPinStore(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory ca_f = CertificateFactory.getInstance("X.509");

        InputStream caInput = new BufferedInputStream(context.getAssets().open("cloudflare.crt"));

        Certificate ca;
        try {
             ca= ca_f.generateCertificate(caInput);
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            // Closes the asset stream whether or not parsing succeeds.
            caInput.close();
        }

        // 创建一个存放信任证书的密钥库
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // 因为我们创建的是一个空的密钥库，所以此处的InputStream必须为null
        keyStore.load(null,null);

        // 为这个密钥库设置一个证书条目（entry），一个条目对应一个证书;
        // 若有多个证书，可通过不同的别名（此处是ca）来区分
        keyStore.setCertificateEntry("ca", ca);


        // 创建一个TrustManager仅把Keystore中的证书作为信任的锚点
        tmf = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);

        // Null key managers mean no client certificate is offered.
        sslContext.init(null, tmf.getTrustManagers(), new SecureRandom());


    }

    /**
     * If the constructor throws, instance stays null and the next call tries again.
     */
    public static synchronized KeyPinStore getInstance(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        if (instance == null) {
            instance = new KeyPinStore(context);
        }
        return instance;
    }

    public SSLContext getContext() {
        return sslContext;
    }

    public TrustManagerFactory getTmf() {
        return tmf;
    }
}
