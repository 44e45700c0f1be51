package fenbedor.chart.input;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Class to hold the main document manipulation code.  All the other
 * supporting cast is just housekeeping to make sure this one little
 * action occurs at the proper time.
 */
public final class UpperCaseDocumentFilter extends DocumentFilter {
	
	/** Prevent outside instantiation. */
    protected UpperCaseDocumentFilter() { }
    
    /**
     * Whenever text gets inserted, make sure it's upper case before 
     * allowing it into the document.
     * @param   fb      Filter bypass object where we can actually send final
     *                  translation to.
     * @param   offset  Where to to place the letters.
     * @param   string  Actual new string to place into document.
     * @param   attr    Attributes to apply to any newly added text.
     * @throws  BadLocationException if offset is not in the document.
     */
    @Override
    public void insertString(DocumentFilter.FilterBypass fb, int offset, String string,
						     AttributeSet attr) throws BadLocationException {
		// Uses the default locale. The result can be longer than the input, for example "ß"
		// becomes "SS".
		super.insertString(fb,offset,string.toUpperCase(),attr);
    }
	
	@Override
	public void replace(DocumentFilter.FilterBypass fb, int offset, int length, String string,
    		AttributeSet attr) throws BadLocationException {
    	// Typing over a selection and pasting arrive through replace rather than insertString.
    	// Without this override they would skip the upper-casing.
    	super.replace(fb,offset,length,string.toUpperCase(),attr);
    }

}
