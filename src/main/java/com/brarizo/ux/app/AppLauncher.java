/*
 * Launches the application: start logs, runs the environment checks, then calls configure, which
 * is empty here. The checks set up log4j, stop when an existing lock file cannot be deleted, and
 * stop on Java below 1.6; each stop shows an error dialog and exits with -1.
 */
package com.brarizo.ux.app;

import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.apache.log4j.PropertyConfigurator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppLauncher {

	protected Logger log = LoggerFactory.getLogger(getClass());

	public static final String MAIN_UI_ID = "ui.main";

	protected BaseWindow mainUi;

	/**
	 * Checks the environment and configures the framework.
	 */
	public void start(String[] args) {
		log.info("starting fenbedor framework");
		checkEnvironment();
		String skinClass = "com.brarizo.ux.skin.fenbedor.Fenbedor"; 
		configure(args);
	}

	public void configure(String[] args) {
	}

	public BaseWindow getMainUi() {
		return mainUi;
	}

	/**
	 * Compares dotted numeric versions part by part, and the sign gives the order. Example:
	 * "1.8.0_45" against "1.6" returns 8 - 6 = 2 before "0_45" is reached; a non-numeric part that
	 * is compared throws NumberFormatException. With an equal prefix the longer version is
	 * greater.
	 */
	public static int compareVersions(String a, String b) {
		StringTokenizer sta = new StringTokenizer(a, ".");
		StringTokenizer stb = new StringTokenizer(b, ".");
		while (sta.hasMoreTokens()) {
			String t = sta.nextToken();
			if (stb.hasMoreTokens()) {
				String u = stb.nextToken();
				int x = Integer.parseInt(t);
				int y = Integer.parseInt(u);
				if (x != y) {
					return x - y;
				}
			} else {
				return 1;
			}
		}

		if (stb.hasMoreTokens()) {
			return -1;
		}

		return 0;
	}

	public void checkEnvironment() {
		PropertyConfigurator.configure("data/config/log.properties");
		try {
			File lock = new File("fenbedor.lock");
			if (lock.exists()) {
				if (!lock.delete()) {
					JOptionPane optionPane = new JOptionPane(
							"An instance of this application is already running.", JOptionPane.ERROR_MESSAGE,
							JOptionPane.DEFAULT_OPTION);
					optionPane.createDialog("Error").setVisible(true);
					System.exit(-1);
				}
			}
		} catch (Exception ex) {
		}

		// Any exception here, such as an unparsable version, is ignored and startup continues.
		try {
			String version = System.getProperty("java.version");
			String required = "1.6";
			if (compareVersions(version, required) < 0) {
				JOptionPane optionPane = new JOptionPane("Wrong Java version required: " + required
						+ " actual: " + version, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);
				optionPane.createDialog("Error").setVisible(true);
				System.exit(-1);
			}
		} catch (Exception ex) {
		}
	}

}
