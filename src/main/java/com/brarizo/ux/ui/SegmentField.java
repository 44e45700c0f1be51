/*
 * Provides one digit segment ("left", "mid" or "right") of a DatePanel, with a maximum length. The
 * FieldDocument installed here reads that length and type back to filter typed digits and move
 * focus between segments. The preferred width fits maxLength zeros plus PADDING. isValidValue
 * range-checks the number by the panel locale's country.
 */
package com.brarizo.ux.ui;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;

class SegmentField extends JTextField {
	private static final long serialVersionUID = 1080542652066096208L;
	final DatePanel owner;

	private FieldDocument document;
	private int maxLength;
	public static final int PADDING = 2;
	public static final int EXTRA_PADDING = 4;
	private final String segmentType; // "left", "mid" or "right"

	public SegmentField(DatePanel panel, int maxLength, String segmentType) {
		owner=panel;
		this.maxLength = maxLength;
		this.segmentType = segmentType;

		setupDocument();
	}

	/*********************
	 * JTextField Impl *
	 *********************/

	@Override
	public Dimension getPreferredSize() {
		Dimension superSize = super.getPreferredSize();

		String text = "";
		// Zeros are used as the sample text to size the field; maxLength 4 measures "0000", then
		// adds PADDING (2) to the width.
		for (int i = 0; i < maxLength; i++) {
			text += "0";
		}

		JLabel label = new JLabel(text);
		int width = label.getPreferredSize().width + PADDING;
		// The height is kept from JTextField's own preferred size; only the width is changed.
		int height = superSize.height;

		Dimension size = new Dimension(width, height);

		return size;
	}

	/****************
	 * Custom Methods *
	 ****************/

	public String getSegmentType() {
		return this.segmentType;
	}

	public FieldDocument getFieldDocument() {
		return this.document;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	private void setupDocument() {
		// The border is removed so the segments sit together inside the panel.
		setBorder(null);

		document = new FieldDocument(owner, this);

		setDocument(document);
	}

	private boolean isValidValue() {
		boolean result = false;
		int num = 0;

		boolean isLeftSegment = getSegmentType().equals("left");
		// Only the countries DE and US are checked; with any other country a left or mid segment
		// is valid only when empty.
		boolean isGerman = owner.locale.getCountry().equals("DE");
		boolean isMidSegment = getSegmentType().equals("mid");
		boolean isUS = owner.locale.getCountry().equals("US");
		boolean isRightSegment = (!isLeftSegment && !isMidSegment);

		try {
			// Text that is not a number leaves num at 0, which fails every range below.
			num = Integer.parseInt(getText().trim());
		} catch (NumberFormatException nfe) {
		}

		// DE puts the day first (1-31) and the month second (1-12); US swaps them. Example: left
		// "31" passes for DE and fails for US.
		if (isLeftSegment && isGerman) {
			result = (num >= 1 && num <= 31);
		} else if (isLeftSegment && isUS) {
			result = (num >= 1 && num <= 12);
		} else if (isMidSegment && isGerman) {
			result = (num >= 1 && num <= 12);
		} else if (isMidSegment && isUS) {
			result = (num >= 1 && num <= 31);
		} else if (isRightSegment) {
			// Any segment that is neither left nor mid holds the year, which needs at least four
			// digits, so "999" fails and "1000" passes.
			result = (num >= 1000);
		}

		// An empty segment always counts as valid, overriding the checks above.
		if (getText().equals("")) {
			result = true;
		}

		return result;
	}

	private void moveCaretToEnd() {
		setCaretPosition(getText().length());
		moveCaretPosition(0);
	}

	private void focusAtStart() {
		requestFocus();
		setCaretPosition(0);
		moveCaretToEnd();
	}
}
