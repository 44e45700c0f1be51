package com.brarizo.ux.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.Test;

import brarizo.skin.ui.JSkinForm;

/** JSkinFormTest is a form of the program, not a test; these are its tests. */
public class JSkinFormTestTest {

	/** The minimize button of the form's title bar iconifies the form. */
	@Test
	public void minimizeButtonIconifiesTheForm() {
		String[] before = { JSkinForm.FOLDER, JSkinFormTest.closeIconPath, JSkinFormTest.maximizeIconPath, JSkinFormTest.minimizeIconPath };
		// the skins shipped here keep their button icons at the top of the skin folder
		JSkinForm.FOLDER = "/brarizo/skin/white/";
		JSkinFormTest.closeIconPath = "close.gif";
		JSkinFormTest.maximizeIconPath = "max.gif";
		JSkinFormTest.minimizeIconPath = "min.gif";
		JSkinFormTest form = new JSkinFormTest();
		try {
			form.createButtonBar();
			form.minimizeButton.doClick();

			assertEquals(Frame.ICONIFIED, form.getExtendedState());
		} finally {
			form.dispose();
			JSkinForm.FOLDER = before[0];
			JSkinFormTest.closeIconPath = before[1];
			JSkinFormTest.maximizeIconPath = before[2];
			JSkinFormTest.minimizeIconPath = before[3];
		}
	}
}
