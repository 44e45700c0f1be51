package com.teamdev.jxbrowser.permission.callback;

import com.teamdev.jxbrowser.permission.PermissionType;

/**
 * Stand-in for JxBrowser's RequestPermissionCallback (not served by any registry): decides a
 * page's request for a permission. The stand-in engine only stores it.
 */
public interface RequestPermissionCallback {

	void on(Params params, Action tell);

	/** The request. */
	interface Params {
		PermissionType permissionType();

		String url();
	}

	/** The answer. */
	interface Action {
		void grant();

		void deny();
	}
}
