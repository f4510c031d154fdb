/*
 * Builds the SSLSocketFactory and X509TrustManager pair that OkHttp takes together: the trust
 * manager comes from the platform's default TrustManagerFactory, and that same instance is put
 * into a TLS SSLContext, so the factory and the manager returned in SSLParams agree.
 */
package com.hs.zhhs.common.http;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 为 OkHttp 准备 HTTPS 用的 SSLSocketFactory 和证书校验器
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 使用系统信任的证书校验服务端
     */
    public static SSLParams getSslSocketFactory() {
        SSLParams sslParams = new SSLParams();
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = chooseTrustManager(trustManagerFactory.getTrustManagers());
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            // Any failure is rethrown as an AssertionError, so callers never receive an SSLParams
            // with null fields.
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        // Reached only if the default factory returned no X509 manager; getSslSocketFactory turns
        // it into an AssertionError.
        throw new IllegalStateException("no X509TrustManager");
    }
}
