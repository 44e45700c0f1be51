package com.teamdev.jxbrowser.net.callback;

import java.security.cert.Certificate;
import java.util.List;

/**
 * Stand-in for JxBrowser's VerifyCertificateCallback (not served by any registry): decides
 * whether a server certificate is accepted. The stand-in engine only stores it.
 */
public interface VerifyCertificateCallback {

	Response on(Params params);

	/** The certificate and what verification found. */
	interface Params {
		Certificate certificate();

		List<String> verificationStatuses();
	}

	/** The decision. */
	final class Response {
		private static final Response DEFAULT = new Response();

		private Response() {
		}

		/** Leaves the decision to the engine's own verification. */
		public static Response defaultAction() {
			return DEFAULT;
		}
	}
}
