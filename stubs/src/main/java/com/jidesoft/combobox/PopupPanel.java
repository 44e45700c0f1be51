package com.jidesoft.combobox;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Stand-in for the JIDE combobox library's PopupPanel (not served by any registry): the panel an
 * AbstractComboBox shows as its popup.
 */
public class PopupPanel extends JPanel {

	public PopupPanel() {
		super(new BorderLayout());
	}
}
