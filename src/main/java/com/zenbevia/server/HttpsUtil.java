/*
 * Builds a TLS socket factory from optional CA certificates and an optional BKS client key store.
 * Each certificate stream is parsed as X.509 and stored in an in-memory key store. With no
 * certificates, the platform's default trust anchors apply. With a key store, its keys are offered
 * as client credentials, unlocked by the same password. Any exception falls back to the platform
 * default factory, and the finally block closes every stream passed in.
 */
package com.zenbevia.server;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds the SSL socket factory for downloads: the given CA certificates are trusted, and the
 * client key store (BKS) presents the app's certificate.
 */
public class HttpsUtil {

    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            int index = 0;
            if (certificates != null) {
                for (InputStream in : certificates) {
                    Certificate cert = cf.generateCertificate(in);
                    // The aliases "0", "1" and so on keep the entries distinct; index ends equal
                    // to the number of certificates loaded.
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                    in.close();
                }
            }
            // null makes the factory use the default trust store rather than the empty one, which
            // would accept no server.
            tmf.init(index == 0 ? null : trustStore);
            KeyManagerFactory kmf = null;
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
            }
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf == null ? null : kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            return context.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            // A key store given with a null password also ends here, because toCharArray throws
            // inside the try.
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        } finally {
            // Reached on success as well, so streams already closed in the loop are closed again
            // quietly.
            if (certificates != null) {
                for (InputStream in : certificates) {
                    closeQuietly(in);
                }
            }
            closeQuietly(bksFile);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
