/*
 * Builds FormattedNumberField instances for Double and Integer. The tests check the text after
 * setValue, the value after commitEdit, the text kept when unparsable text is set, and the field's
 * backspace action.
 */
package com.brarizo.ux.ui;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;

import org.junit.Test;

/**
 * The number fields of the order and limit forms: grouped thousands, negatives in parentheses.
 */
public class FormattedNumberFieldTest {

	@Test
	public void negativeValuesShowInParenthesesWithGrouping() {
		FormattedNumberField field = new FormattedNumberField(Double.class, 12, 2, true, true, true);

		field.setValue(Double.valueOf(-1234.5));

		assertEquals("(1,234.50)", field.getText());
	}

	@Test
	public void typedGroupedTextParsesToADouble() throws Exception {
		FormattedNumberField field = new FormattedNumberField(Double.class, 12, 2, true, true, true);

		field.setText("1,000.50");
		field.commitEdit();

		assertEquals(Double.valueOf(1000.5), field.getValue());
	}

	@Test
	public void textThatDoesNotParseIsRefused() {
		FormattedNumberField field = new FormattedNumberField(Double.class, 12, 2, true, true, true);
		field.setValue(Double.valueOf(5));

		field.setText("abc");

		// "abc" is refused, so the field keeps the text of the last valid value, 5 shown with two
		// decimals.
		assertEquals("5.00", field.getText());
	}

	@Test
	public void backspaceInAWholeNumberFieldRemovesTheLastDigit() {
		FormattedNumberField field = new FormattedNumberField(Integer.class, 0, 0, true, true);
		field.setValue(Integer.valueOf(120));
		// The caret is put at the document end so that backspace removes the last digit: 120
		// becomes 12.
		field.setCaretPosition(field.getDocument().getLength());

		// The action is taken straight from the action map, so no key binding is involved.
		field.getActionMap().get("backspace").actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "backspace"));

		assertEquals("12", field.getText());
	}
}
