package com.teamdev.jxbrowser.permission;

/**
 * Stand-in for JxBrowser's PermissionType (not served by any registry).
 */
public enum PermissionType {
	VIDEO_CAPTURE, AUDIO_CAPTURE
}
