/*
 * Builds a FontChooserPanel2 from two one-item list models with its last flag false, and checks
 * that the first two child components it reports are JLists placed inside the panel.
 */
package com.brarizo.ux.ui;

import static org.junit.Assert.assertTrue;

import java.awt.Font;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brarizo.ux.table2.ArrayTableListModel;

public class FontChooserPanel2Test {

	/** Without the buttons the panel still shows the hidden and the visible column lists. */
	@Test
	public void listsAreShownWithoutTheButtons() {
		FontChooserPanel2 panel = new FontChooserPanel2("column", "please select column to show", new ArrayTableListModel(new String[] { "src" }),
				new ArrayTableListModel(new String[] { "dst" }), new Font(Font.DIALOG, Font.PLAIN, 12), false);

		// The casts assume the hidden list is child 0 and the visible list is child 1. Reordering
		// the children makes them throw ClassCastException.
		JList hidden = (JList) panel.getChildComponents().elementAt(0);
		JList visible = (JList) panel.getChildComponents().elementAt(1);
		assertTrue(SwingUtilities.isDescendingFrom(hidden, panel));
		assertTrue(SwingUtilities.isDescendingFrom(visible, panel));
	}
}
