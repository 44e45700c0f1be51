/*
 * MouseAdapter that adds nothing, so every mouse event is ignored.
 */
package com.brarizo.ux.ui;

import java.awt.event.MouseAdapter;

public class EmptyMouseAdapter extends MouseAdapter{

	public EmptyMouseAdapter() {
		super();
	}

}
