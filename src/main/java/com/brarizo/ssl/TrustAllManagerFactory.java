/*
 * Exposes, through the JSSE trust factory interface, one shared TrustAllTrustManager. Both init
 * methods ignore their key store or parameters.
 */
package com.brarizo.ssl;

import java.security.KeyStore;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

public class TrustAllManagerFactory extends TrustManagerFactorySpi
{
	private static final TrustManager trustAllManager = new TrustAllTrustManager();

	public static TrustManager[] getTrustManagers()
	{
		// Each call returns a new array, but the array always holds the same shared manager.
		return new TrustManager[] { trustAllManager };
	}

	@Override
	protected TrustManager[] engineGetTrustManagers()
	{
		return getTrustManagers();
	}

	@Override
	protected void engineInit(KeyStore keystore)
	{
	}

	@Override
	protected void engineInit(ManagerFactoryParameters managerfactoryparameters)
	{
	}

}
