package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Has the same effect as ClickCloseAction: it fires the close button of the order entry
 * (UIEntryOrder and BuyOrderEntryForm, OrderEntryDialog, StockQuotePanel), so that button's own
 * listeners handle closing.
 */
class ClickCloseButtonAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final UIEntryOrder owner;
	final OrderEntryDialog dialog;
	final StockQuotePanel quotePanel;

	ClickCloseButtonAction(UIEntryOrder uIEntryOrder, String name) {
		super(name);
		owner = uIEntryOrder;
		dialog = null;
		quotePanel = null;
	}

	ClickCloseButtonAction(OrderEntryDialog owner, String name) {
		super(name);
		this.owner = null;
		this.dialog = owner;
		this.quotePanel = null;
	}

	ClickCloseButtonAction(StockQuotePanel owner, String name) {
		super(name);
		this.owner = null;
		this.dialog = null;
		this.quotePanel = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (owner != null) {
			owner.closeButton.doClick();
		} else if (dialog != null) {
			dialog.closeButton.doClick();
		} else {
			quotePanel.closeButton.doClick();
		}
	}
}
