/*
 * Builds two TLS contexts once, at class load, from a single JKS key store supplied by
 * KeyStoreSettings. The server context presents the store's key, and the client context trusts the
 * certificates in the store. The factory methods wrap a new engine from one of these contexts in
 * an SslHandler. If either context cannot be built, class initialization fails with an Error and
 * no handler can be created.
 */
package com.brarizo.ssl;

import io.netty.handler.ssl.SslHandler;

import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;

public class SslContexts
{
	private static final String PROTOCOL = "TLS";
	private static final SSLContext serverContext;
	private static final SSLContext clientContext;

	static
	{
		String algorithm = Security.getProperty("ssl.KeyManagerFactory.algorithm");
		// The security property may be unset, so a default algorithm name is used.
		if (algorithm == null)
		{
			algorithm = "SunX509";
		}
		SSLContext serverSslContext = null;
		SSLContext clientSslContext = null;
		KeyStore ks = null;
		try
		{
			ks = KeyStore.getInstance("JKS");
			ks.load(KeyStoreSettings.getKeyStoreStream(), KeyStoreSettings.getKeyStorePassword());

			// Set up key manager factory to use our key store
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(algorithm);
			// The key password is separate from the store password used to load the store.
			kmf.init(ks, KeyStoreSettings.getCertificatePassword());

			// Initialize the SSLContext to work with our key managers.
			serverSslContext = SSLContext.getInstance(PROTOCOL);
			serverSslContext.init(kmf.getKeyManagers(), null, null);
			// The server session cache holds one session, which expires after 60 seconds.
			serverSslContext.getServerSessionContext().setSessionCacheSize(1);
			serverSslContext.getServerSessionContext().setSessionTimeout(60);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Error("Failed to initialize the server-side SSLContext", e);
		}
		try
		{
			clientSslContext = SSLContext.getInstance(PROTOCOL);
			// Trust only the certificates held in our key store
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The same store loaded for the server also serves as the trust store here.
			tmf.init(ks);
			clientSslContext.init(null, tmf.getTrustManagers(), null);
			clientSslContext.getServerSessionContext().setSessionCacheSize(1);
			clientSslContext.getServerSessionContext().setSessionTimeout(60);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Error("Failed to initialize the client-side SSLContext", e);
		}

		// The contexts are assigned through locals because each static final field must be set
		// exactly once.
		serverContext = serverSslContext;
		clientContext = clientSslContext;
	}

	public static SslHandler createServerHandler(boolean forTCPTransport)
	{
		return configureHandler(serverContext.createSSLEngine(), forTCPTransport);
	}

	public static SslHandler createClientHandler(boolean forTCPTransport)
	{
		return configureHandler(clientContext.createSSLEngine(), forTCPTransport);
	}

	private static SslHandler configureHandler(SSLEngine engine, boolean forTCPTransport)
	{
		// The flag alone picks the mode: true makes the engine act as a TLS client and false as a
		// server, whichever context created it.
		engine.setUseClientMode(forTCPTransport);
		return new SslHandler(engine);
	}
}
