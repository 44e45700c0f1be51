/*
 * Supplies the trust checks returned by TrustAllManagerFactory. Neither check method throws.
 */
package com.brarizo.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Accepts every certificate and only reports it on stderr.
 */
class TrustAllTrustManager implements X509TrustManager
{
	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		// An empty array means no issuers are advertised.
		return new X509Certificate[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType)
	{
		// Only the subject of the first certificate in the chain is printed.
		System.err.println("UNKNOWN CLIENT CERTIFICATE: " + cert[0].getSubjectDN());
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType)
	{
		System.err.println("UNKNOWN SERVER CERTIFICATE: " + cert[0].getSubjectDN());
	}
}
