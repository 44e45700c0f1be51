package com.jidesoft.alert;

import com.jidesoft.popup.JidePopup;

/**
 * Stand-in for the JIDE alert library's Alert (not served by any registry). The served jide-oss
 * popup does the work: it shows its content pane at a point and hides after its timeout.
 */
public class Alert extends JidePopup {

	private boolean alwaysOnTop;

	/** Kept only: the popup is shown above its owner either way. */
	public void setAlwaysOnTop(boolean alwaysOnTop) {
		this.alwaysOnTop = alwaysOnTop;
	}
}
