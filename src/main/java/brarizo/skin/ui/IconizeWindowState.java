/*
 * Holds one package-visible, mutable flag that starts as false.
 */
package brarizo.skin.ui;

class IconizeWindowState {
	boolean iconizeFromMaximizedState = false;

}
