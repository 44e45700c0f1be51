package com.brarizo.ux.ui;

/**
 * Shared between a form and its window-state listener: set while a maximized form is iconified.
 */
class WindowStateHolder {
	boolean iconifiedWhileMaximized = false;
}
