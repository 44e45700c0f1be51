package com.brarizo.ssl;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import com.brarizo.Config;

/**
 * The server key store named in data/config/socket.config: "keystorefile" is its path and
 * "keystorepassword" the password of both the store and its key, as ServerSocket uses them.
 */
class KeyStoreSettings {
	private static final String CONFIG_FILE = "data/config/socket.config";

	private KeyStoreSettings() {
	}

	public static InputStream getKeyStoreStream() throws FileNotFoundException {
		return new FileInputStream(new Config(CONFIG_FILE).getProperty("keystorefile", ""));
	}

	public static char[] getKeyStorePassword() {
		return new Config(CONFIG_FILE).getProperty("keystorepassword", "").toCharArray();
	}

	public static char[] getCertificatePassword() {
		return getKeyStorePassword();
	}
}
