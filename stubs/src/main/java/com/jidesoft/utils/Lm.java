package com.jidesoft.utils;

/**
 * Stand-in for the JIDE library vendor's licence check (com.jidesoft.utils.Lm, not served by any
 * registry). It verifies nothing and accepts no key: it only records, and prints once, that the
 * licence is not verified.
 */
public class Lm {

	private static boolean reported;

	private Lm() {
	}

	public static synchronized void verifyLicense(String companyName, String projectName, String licenseKey) {
		if (!reported) {
			reported = true;
			System.err.println("JIDE licence not verified: this build uses stand-ins for the JIDE classes.");
		}
	}
}
