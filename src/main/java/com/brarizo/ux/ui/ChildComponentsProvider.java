package com.brarizo.ux.ui;

import java.util.Vector;

/**
 * Implemented by dialog content panels that provide further components which get the same
 * ENTER and ESCAPE key bindings as the OK and Cancel buttons of the dialog.
 */
public interface ChildComponentsProvider {

	/**
	 * Gets a java.util.Vector of javax.swing.JComponent objects to bind the dialog keys to.
	 * 
	 * @return Vector
	 */
	public Vector getChildComponents();
}
