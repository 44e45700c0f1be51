package fenbedor.chart.input;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DocumentFilter;

/**
 * Attaches a filter that translates all keystrokes to
 * upper case into the edit buffer.
 */
public final class UpperCaseFormatter extends DefaultFormatter {
	
	/** for serialization */
	protected static final long serialVersionUID = -1783727128591162531L;
	
	/** Prevent outside instantiation. */
    protected UpperCaseFormatter() { }
	
	@Override
	protected DocumentFilter getDocumentFilter() {
		// Returns a new filter per call. The filter holds no state, so nothing is shared.
		return new UpperCaseDocumentFilter();
	}

}
