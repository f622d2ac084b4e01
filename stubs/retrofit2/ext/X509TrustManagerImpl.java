// Stand-in for the retrofit2.ext extension library (private, not served): written from its callers.
package retrofit2.ext;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A trust manager that trusts what the system trusts, and the SSL socket factory that uses it.
 */
public class X509TrustManagerImpl implements X509TrustManager {

    private final X509TrustManager system;

    private X509TrustManagerImpl(X509TrustManager system) {
        this.system = system;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }

    public SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{this}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private X509TrustManager system;

        public Builder trustWhatSystemTrust() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        system = (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /**
         * @throws IllegalStateException when nothing was chosen to trust
         */
        public X509TrustManagerImpl build() {
            if (system == null) {
                throw new IllegalStateException("nothing to trust: call trustWhatSystemTrust()");
            }
            return new X509TrustManagerImpl(system);
        }
    }
}
