/*
 * Handles the send buttons: it asks for confirmation only when the confirm box is ticked, then
 * submits with the given close flag.
 */
package brarizo.trading.ui.advance;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;

class SendOrderListener implements ActionListener {

	final boolean closeAfter;
	final EntryOrderPanel form;

	SendOrderListener(EntryOrderPanel form, boolean closeAfter) {
		this.form = form;
		this.closeAfter = closeAfter;
	}

	public void actionPerformed(ActionEvent e) {
		// Defaults to YES, so with confirmation off the order is submitted at once.
		int ans = JOptionPane.YES_OPTION;
		if (form.confirmCheck.isSelected()) {
			String text = "are you sure want to send this order?\n" + form.buildOrderSummary();
			ans = TradeUtils.showYesNoDialog(form.form, "Entry Order", text, TradingSetting.getConfirmOrderSetting());
		}
		if (ans == JOptionPane.YES_OPTION) {
			String s = form.clientCombo.getEnteredText();
			form.logger.info("closed false " + s);
			form.submitOrder(closeAfter);
			// When the form stays open, focus-lost handling for the client field is re-run with a
			// null event. The client text is then selected and focused for the next entry before
			// the form resets.
			if (!closeAfter) {
				form.onClientFocusLost((FocusEvent) null);
				form.clientCombo.getEditor().selectAll();
				form.clientCombo.getEditorField().requestFocus();
				form.clientCombo.getEditorField().requestFocus();
				form.resetForm();
			}
		} else {
			// A declined confirmation submits nothing and returns focus to the stock field.
			form.stockCombo.getEditorField().requestFocus();
		}
	}

}
