package com.brarizo.ux.ui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document for one date segment. It accepts typed digits up to the segment's length, and its
 * filter can be switched off to let any text through.
 */
class FieldDocument extends PlainDocument {
	private static final long serialVersionUID = -7814189732861517652L;
	final DatePanel owner;
	private boolean bypassFilter = false;
	private final SegmentField segmentField;		
	public FieldDocument(DatePanel panel, SegmentField segment) {
		owner=panel;
		this.segmentField = segment;
	}

	/**
	 * Accepts single digits only while the segment has room left and moves the
	 * focus to the next segment once it is full.
	 */
	@Override
	public void insertString(int offset, String string, AttributeSet attributes)
			throws BadLocationException {

		// With the filter off, text of any length and content is inserted unchecked.
		if (bypassFilter) {
			super.insertString(offset, string, attributes);
		} else {
			boolean isDigitValid = (string.charAt(0) >= '0' && string.charAt(0) <= '9');
			boolean hasLength1 = (string.length() <= 1);

			// Counts the current text plus the one incoming digit. With max length 2, "1" still
			// has room but "12" does not.
			boolean hasValidOffset = (segmentField.getText().length() + 1) <= segmentField.getMaxLength();

			//only allow a single digit, and only while the field is not yet full
			if (hasLength1 && isDigitValid && hasValidOffset) {
				super.insertString(offset, string, attributes); // Finally add the string after filtering through validation
			}
			
			// Also after inserting, switch the focus once the field is full
			hasValidOffset = (segmentField.getText().length() + 1) <= segmentField.getMaxLength();
			if (!hasValidOffset) {
				focusSegment();
			}
		}
	}

	public boolean getBypassFilter() {
		return bypassFilter;
	}

	public void setBypassFilter(boolean value) {
		bypassFilter = value;
	}
	
	/**
	 * Cycles left to mid to right and back to left. Any other segment type leaves focus where it
	 * is.
	 */
	private void focusSegment() {
		if (segmentField.getSegmentType().equals("left")) {
			owner.midField.requestFocus();
			owner.midField.setCaretPosition(0);
		} else if (segmentField.getSegmentType().equals("mid")) {
			owner.rightField.requestFocus();
			owner.rightField.setCaretPosition(0);
		} else if (segmentField.getSegmentType().equals("right")) {
			owner.leftField.requestFocus();
			owner.leftField.setCaretPosition(0);
		}
	}
}
