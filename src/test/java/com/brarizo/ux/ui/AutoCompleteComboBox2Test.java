/*
 * Drives an AutoCompleteComboBox2 through its editor field and its model. The combo is built both
 * from a plain Vector of codes and from a NotifyingModel of MappingRow entries shown through
 * chosen columns, and each test checks the selected item and what getEnteredText reports. Typing
 * goes through replaceSelection, the call a JTextField makes for each typed key, so the combo's
 * document handling sees every character.
 */
package com.brarizo.ux.ui;

import static org.junit.Assert.assertEquals;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The combo the order and filter screens pick stocks and accounts with.
 */
public class AutoCompleteComboBox2Test {

	@Test
	public void typingAPrefixCompletesToTheFirstMatchingItem() throws Exception {
		Vector codes = new Vector();
		codes.add("AALI");
		codes.add("BBCA");
		codes.add("BBRI");
		AutoCompleteComboBox2 combo = new AutoCompleteComboBox2(codes, true);

		JTextField editor = combo.getEditorField();
		// The field is cleared first so that completion starts from an empty prefix.
		editor.setText("");
		editor.replaceSelection("B");
		editor.replaceSelection("B");
		editor.replaceSelection("R");

		// The keys B, B and R are typed in that order. The prefix BB still matches BBCA first, so
		// only the third key singles out BBRI.
		assertEquals("BBRI", combo.getSelectedItem());
		assertEquals("BBRI", combo.getEditorField().getText());
	}

	@Test
	public void aKeyedComboResolvesAPrefixToTheKeyOfTheRow() {
		NotifyingModel stocks = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
		stocks.upsertRow(stock("AALI", "Astra Agro"), true, false);
		stocks.upsertRow(stock("BBCA", "Bank Central"), true, false);
		// The code and name columns are joined by " - ". As asserted, the selected item shows each
		// listed column followed by the separator, while getEnteredText gives the code alone.
		AutoCompleteComboBox2 combo = new AutoCompleteComboBox2(stocks,
				new int[] { MappingRow.CODE_COLUMN, MappingRow.NAME_COLUMN }, false, " - ");

		// The partial text is set on the model, not typed. It still resolves to the BBCA row.
		combo.getModel().setSelectedItem("BBC");

		assertEquals("BBCA - Bank Central - ", combo.getSelectedItem());
		assertEquals("BBCA", combo.getEnteredText());
	}

	@Test
	public void aCodeTypedAfterAClickIntoTheShownStockSelectsTheTypedStock() throws Exception {
		NotifyingModel stocks = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
		for (String code : new String[] { "ANTM", "TLKM" })
			stocks.upsertRow(stock(code, code + " name"), true, false);
		// The combo is built and driven on the event thread. A failed assertion in the lambda is
		// rethrown by invokeAndWait as an InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(() -> {
			AutoCompleteComboBox2 combo = new AutoCompleteComboBox2(stocks,
					new int[] { MappingRow.CODE_COLUMN, MappingRow.NAME_COLUMN }, true, " - ");
			JTextField editor = combo.getEditorField();
			editor.setText("");
			editor.replaceSelection("T");
			assertEquals("TLKM", combo.getEnteredText());
			// the user clicks into the field, the caret lands inside the shown text, and types
			editor.setCaretPosition(2);
			editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_RELEASED, 0, 0, 10, 5, 1, false, MouseEvent.BUTTON1));
			for (String key : new String[] { "A", "N", "T", "M" })
				editor.replaceSelection(key);
			assertEquals("ANTM", combo.getEnteredText());
		});
	}

	@Test
	public void aComboWithoutAutoCompleteAndNothingChosenEntersNoText() {
		NotifyingModel boards = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
		boards.upsertRow(stock("RG", "Regular"), true, false);
		// Uses the single-column constructor with autocompletion off.
		AutoCompleteComboBox2 combo = new AutoCompleteComboBox2(boards, MappingRow.CODE_COLUMN, false);
		combo.setSelectedItem(null);

		// With no selection the entered text is the empty string, not null.
		assertEquals("", combo.getEnteredText());
	}

	/**
	 * The mapping is set to the name, the same as the name column.
	 */
	private static MappingRow stock(String code, String name) {
		MappingRow r = new MappingRow();
		r.setCode(code);
		r.setName(name);
		r.setMapping(name);
		return r;
	}
}
