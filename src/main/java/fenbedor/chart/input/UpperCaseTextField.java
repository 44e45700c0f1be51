package fenbedor.chart.input;

import javax.swing.JFormattedTextField;

/**
 * Class to allow automatic conversion of any text typed into this field
 * into all its upper-case equivilents.
 */
public class UpperCaseTextField extends JFormattedTextField {
	
	/** for serialization */
	protected static final long serialVersionUID = 2300201443162067458L;

	/**
	 * By default, create an input box that converts all letters to upper case.
	 */
	public UpperCaseTextField() {
		// The formatter installs the filter, so typed and pasted text is upper-cased before it
		// enters the document.
		super(new UpperCaseFormatter());
	}

}
