/*
 * Selects all of the field's text whenever it gains keyboard focus, so typing replaces the old
 * content.
 */
package com.brarizo.ux.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusSelectAllAdapter extends FocusAdapter
{
	final SelectOnFocusTextField textField;
		
	FocusSelectAllAdapter(SelectOnFocusTextField textField){
		this.textField = textField;
	}

	public void focusGained( FocusEvent fe )
	{
		textField.selectAll();
	}

}
