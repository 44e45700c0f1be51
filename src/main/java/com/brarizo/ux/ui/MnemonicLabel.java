/*
 * JLabel that can show a keyboard mnemonic and, when given a labelFor component, hands focus to it
 * on that key; a null labelFor leaves the label unattached.
 */
package com.brarizo.ux.ui;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class MnemonicLabel extends JLabel
{
	private static final long serialVersionUID = -1970751828554642892L;

	public MnemonicLabel (String text)
	{
		super (text);
	}

	public MnemonicLabel (String text, char mnemonic)
	{
		this (text, mnemonic, null);
	}

	public MnemonicLabel (String text, char mnemonic, JComponent labelFor)
	{
		super (text);
		setDisplayedMnemonic (mnemonic);
		if (labelFor != null) {
			setLabelFor (labelFor);
		}
	}

	
}
