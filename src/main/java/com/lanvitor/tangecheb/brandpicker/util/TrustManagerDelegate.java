/*
 * Acts as the single TLS trust manager of the socket factories it creates and forwards each
 * certificate check to a delegate. trustWhatSystemTrust must be called before
 * createSSLSocketFactory for connections to pass the checks. Without a delegate, every check
 * throws a CertificateException.
 */
package com.lanvitor.tangecheb.brandpicker.util;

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
 * A trust manager that hands the checks to the trust manager it was given: after
 * {@link #trustWhatSystemTrust()}, the system's. Before that it trusts nothing.
 */
public class TrustManagerDelegate implements X509TrustManager {

    /**
     * Null until trustWhatSystemTrust finds an X509 manager. If the factory returns none, it stays
     * null and every check keeps failing.
     */
    private X509TrustManager mDelegate;

    /**
     * 信任系统信任的证书
     */
    public TrustManagerDelegate trustWhatSystemTrust() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // In JSSE, a null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    mDelegate = (X509TrustManager) manager;
                    // Only the first X509 manager the factory returns is used.
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            // Checked security exceptions become unchecked, so callers that build the chain need
            // no try block.
            throw new IllegalStateException(e);
        }
        // Returns this so calls can chain, as in new
        // TrustManagerDelegate().trustWhatSystemTrust().createSSLSocketFactory().
        return this;
    }

    public SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // This object is the only trust manager. A null key manager array means no client
            // certificate is offered, and a null random source leaves the default one in place.
            context.init(null, new TrustManager[]{this}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (mDelegate == null) {
            throw new CertificateException("no trusted certificates");
        }
        mDelegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (mDelegate == null) {
            throw new CertificateException("no trusted certificates");
        }
        mDelegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // An empty array instead of null when no delegate is set.
        return mDelegate == null ? new X509Certificate[0] : mDelegate.getAcceptedIssuers();
    }
}
