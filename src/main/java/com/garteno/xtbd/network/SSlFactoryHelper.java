/*
 * Builds an SSLSocketFactory for TLS with a client certificate, using two app assets. The PKCS12
 * asset client.p12 supplies the client key and certificate, and the BKS asset client.bks supplies
 * the trusted certificates. Each call reopens both assets, reloads both stores and creates a new
 * SSLContext. Checked exceptions are printed and not rethrown, and the method then returns the
 * context's socket factory.
 */
package com.garteno.xtbd.network;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSlFactoryHelper {
    private static final String CLIENT_KEY_KEYSTORE = "PKCS12";
    private static final String CLIENT_KEY_MANAGER = "X509";
    private static final String CLIENT_TRUST_MANAGER = "X509";
    private static final String CLIENT_AGREEMENT = "TLS";
    private static final String CLIENT_TRUST_KEYSTORE = "BKS";
    private static final String CLIENT_KET_PASSWORD = "KEYSTORE_PASSWORD";
    private static final String CLIENT_TRUST_PASSWORD = "KEYSTORE_PASSWORD";
    /**
     * Replaced on every call and read only inside getSslFactory.
     */
    private static AssetManager mAssetManager = null;
	public static SSLSocketFactory getSslFactory(Context context){
		mAssetManager = context.getAssets();
		SSLContext sslContext= null;
		try {
			sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
			InputStream ksIn = mAssetManager.open("client.p12");
			InputStream tsIn = mAssetManager.open("client.bks");
			InputStream bIn = mAssetManager.open("client.bks");
	        // X509 is the algorithm name requested for both the key manager and the trust manager.
	        KeyManagerFactory kmf = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
	        TrustManagerFactory tmf = TrustManagerFactory.getInstance(CLIENT_TRUST_MANAGER);
	        KeyStore keyStore = KeyStore.getInstance(CLIENT_KEY_KEYSTORE);
	        KeyStore trustStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
	        // The same key password opens the PKCS12 store and, at kmf.init, unlocks its private
	        // key.
	        keyStore.load(ksIn, CLIENT_KET_PASSWORD.toCharArray());
	        trustStore.load(tsIn, CLIENT_TRUST_PASSWORD.toCharArray());
	        kmf.init(keyStore, CLIENT_KET_PASSWORD.toCharArray());
	        // The trust store needs a password only to load; the TrustManagerFactory init takes
	        // none.
	        tmf.init(trustStore);
	        ksIn.close();
	        tsIn.close();
	        bIn.close();
			// Passing null as the SecureRandom makes the context use the platform default source.
			sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(),null);			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		return sslContext.getSocketFactory();
	}
}
