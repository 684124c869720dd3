/*
 * Implements X509TrustManager by passing both trust checks to the platform's default trust
 * manager, which is looked up once and cached in a volatile static field. Any failure during the
 * lookup is reported as a CertificateException from the check that started it, so that check fails
 * instead of passing.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Checks certificates with the platform's own trust manager. */
public final class PlatformTrustManager implements X509TrustManager {
    public static final X509Certificate[] acceptedIssuers = new X509Certificate[0];
    public static TrustManager[] trustManagers;

    private static volatile X509TrustManager platformManager;

    private static X509TrustManager platformTrustManager() throws CertificateException {
        X509TrustManager manager = platformManager;
        if (manager != null) {
            return manager;
        }
        try {
            TrustManagerFactory factory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's list is cached. Two threads racing here
            // may each look one up, and the last write wins.
            for (TrustManager candidate : factory.getTrustManagers()) {
                if (candidate instanceof X509TrustManager) {
                    platformManager = (X509TrustManager) candidate;
                    return platformManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // This is reached only when the factory offers no X509TrustManager at all.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    /**
     * @return Accepted Issuers.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

}
