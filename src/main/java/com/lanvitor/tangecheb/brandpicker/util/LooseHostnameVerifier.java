/*
 * Checks a TLS peer's hostname by first comparing it, ignoring case, with the DNS entries in the
 * leaf certificate's subject alternative names. If none matches, OkHttp's standard hostname
 * verifier decides. Only entries containing at least one dot are compared. Any exception during
 * the lookup is printed and counts as no match.
 */
package com.lanvitor.tangecheb.brandpicker.util;

import android.util.Log;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

public class LooseHostnameVerifier implements HostnameVerifier {
    /**
     * In X.509 subject alternative names, general-name tag 2 is dNSName; each entry comes as a
     * list of [type Integer, value].
     */
    private static final int ALT_DNS_NAME = 2;

    @Override
    public boolean verify(String hostname, SSLSession session) {

        Log.d("Retrofit", "HostName ->" + hostname);

        // Short-circuits, so OkHostnameVerifier runs only when the loose match returns false.
        return looseVerifyHostName(hostname, session) || OkHostnameVerifier.INSTANCE.verify(hostname, session);
    }

    // Accepts the hostname when it equals one of the certificate's DNS alt names.
    private boolean looseVerifyHostName(String hostname, SSLSession session) {
        try {

            java.security.cert.Certificate[] certificates = session.getPeerCertificates();
            // The peer certificate array starts with the peer's own certificate.
            X509Certificate x509Certificate = (X509Certificate) certificates[0];

            Collection<List<?>> collections = x509Certificate.getSubjectAlternativeNames();
            for (List<?> list : collections) {
                if (list != null && list.size() >= 2) {

                    Integer type = (Integer) list.get(0);
                    if (type != null && type == ALT_DNS_NAME) {
                        String matchStr = (String) list.get(1);
                        // For example, "api.example.com" splits into 3 parts and is compared,
                        // while "localhost" gives 1 part and is skipped; wildcard entries are
                        // compared as literal strings.
                        String[] splits = matchStr.split("\\.");
                        if (splits.length > 1) {
                            Log.d("Retrofit", "MatchHostName ->" + matchStr);
                            if (hostname.equalsIgnoreCase(matchStr)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A certificate without alternative names makes getSubjectAlternativeNames return
            // null, the loop then throws, and the method returns false through this catch.
            e.printStackTrace();
        }
        return false;
    }
}
