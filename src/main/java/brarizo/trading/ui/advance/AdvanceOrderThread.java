/*
 * Sends one advance order on its own thread, using the values captured when the thread was built.
 * When clearAfter is set, it clears the client fields and hides the form before sending. The order
 * is built by form.buildAdvanceOrder and handed to the trading context's sendAdvanceOrder. On
 * success the form is reset if clearAfter or the clear-data box is set. On any exception the error
 * is logged, a hidden form is shown again with its client text and quote listener, and an error
 * dialog appears.
 */
package brarizo.trading.ui.advance;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.AdvanceOrderList;

import java.util.Date;

import javax.swing.JOptionPane;

class AdvanceOrderThread extends Thread {
	final EntryOrderPanel form;
	final double price;
	final boolean clearAfter;
	final String account;
	final String symbol;
	final String side;
	final String orderType;
	final String validity;
	final int lots;
	final String board;
	final Double limitPrice;
	final String note;
	final Date expiryDate;

	AdvanceOrderThread(EntryOrderPanel form, double price, boolean clearAfter, String account, String symbol, String side, String orderType, String validity, int lots, String board, Double limitPrice,
			String note, Date expiryDate) {
		this.form = form;
		this.price = price;
		this.clearAfter = clearAfter;
		this.account = account;
		this.symbol = symbol;
		this.side = side;
		this.orderType = orderType;
		this.validity = validity;
		this.lots = lots;
		this.board = board;
		this.limitPrice = limitPrice;
		this.note = note;
		this.expiryDate = expiryDate;
	}

	public void run() {
		double totalSellVolume1 = price;
		double totalSellValueMatched1 = 0d;
		// Read before any clearing, so the catch block can put the client values back.
		String clientText = form.clientCombo.getEditorField().getText();
		String clientNameText = form.clientNameField.getText();
		if (clearAfter) {
			form.clientCombo.getEditorField().setText("");
			form.clientNameField.setText("");
			form.hide();
		}
		try {
			// The order uses the constructor values, not the current form fields, so edits made
			// after the thread was built do not change it.
			AdvanceOrderList comp = form.buildAdvanceOrder(price, 1.0, 1.0, account, symbol, side, orderType, validity, lots, board, limitPrice, "", note, expiryDate, form.getValidDate());
			((BrariZoContext) form.windowManager).getTradingContext().sendAdvanceOrder(comp);
			if (clearAfter || form.clearDataCheck.isSelected()) {
				form.resetForm();
				form.clientCombo.getEditorField().setText("");
				form.clientNameField.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			form.logger.error(TradeUtils.stackTraceToString(e));
			// Only the clearAfter path cleared and hid the form, so only that path is undone here.
			if (clearAfter) {
				form.clientCombo.getEditorField().setText(clientText);
				form.clientNameField.setText(clientNameText);
				// hide() removed the quote listener; openWithData adds it, show() does not
				((BrariZoContext) form.windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY_KEY).addListener(form.quoteListener);
				form.show();
			}
			JOptionPane.showMessageDialog(null, "Order was not placed: " + e.getMessage(), "Order", JOptionPane.ERROR_MESSAGE);
		}
	}

}
