/*
 * Text field that selects all its text when it gains focus. Built as non-editable, it looks like a
 * label: not focusable or editable, with label foreground and a padded border. updateUI puts the
 * label foreground back after a look-and-feel change. The two-argument constructor does the same
 * setup and also sets the starting text.
 */
package com.brarizo.ux.ui;

import javax.swing.JTextField;
import javax.swing.UIManager;

import com.brarizo.ux.dialogs.AppUtils;

public class SelectOnFocusTextField extends JTextField
{
	private static final long serialVersionUID = 2819127887007657259L;

	/**
	 * JTextComponent's constructor calls updateUI before this initializer runs, when this field
	 * still reads false; each constructor's explicit setForeground replaces what that early call
	 * set.
	 */
	private boolean editable = true;

	public SelectOnFocusTextField ()
	{
		this (true);
	}

	public SelectOnFocusTextField (boolean editable)
	{
		this.editable = editable;
		if (!this.editable)
		{
			// A field that cannot take focus never fires the select-all listener installed below.
			setFocusable(false);
			setEditable(false);
			setForeground(UIManager.getColor("Label.foreground"));
			setBorder(AppUtils.paddedButtonBorder );
		}
		else {
			setBorder(AppUtils.textFieldBorder);
			setForeground(UIManager.getColor("TextField.foreground"));
		}
		installFocusListener();
	}
	
	public SelectOnFocusTextField (boolean editable, String text)
	{
		this.editable = editable;
		if (!this.editable)
		{
			setFocusable(false);
			setEditable(false);
			setForeground(UIManager.getColor("Label.foreground"));
			setBorder(AppUtils.paddedButtonBorder );
		}
		else {
			setBorder(AppUtils.textFieldBorder);
			setForeground(UIManager.getColor("TextField.foreground"));
		}
		setText(text);
		installFocusListener();
	}
	
	/**
	 * Runs on every look-and-feel change, which resets colours; only read-only fields get the
	 * label foreground back.
	 */
	public	void updateUI(){
		super.updateUI();
		if (!editable){
			setForeground(UIManager.getColor("Label.foreground"));
		}
	}
	
	protected void installFocusListener()
	{
		addFocusListener(new FocusSelectAllAdapter(this));
	}


}
