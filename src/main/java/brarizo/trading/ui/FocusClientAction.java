/*
 * Moves focus to the account entry field of whichever host built the action: the buy form's
 * account combo or the quote panel's client field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Key binding that focuses the account combo's editor field rather than the combo itself.
 */
class FocusClientAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	/**
	 * Each constructor sets exactly one of owner and quotePanel; actionPerformed tests owner for
	 * null to pick the target.
	 */
	final BuyOrderEntryForm owner;
	final StockQuotePanel quotePanel;
	
FocusClientAction(BuyOrderEntryForm form, String name)
	{
	super(name);
	owner = form;
	quotePanel = null;

	}

FocusClientAction(StockQuotePanel panel, String name)
	{
	super(name);
	owner = null;
	quotePanel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e)
   		{
		if (owner != null)
			owner.accountCombo.getEditorField().requestFocus();
		else
			quotePanel.clientField.getEditorField().requestFocus();
		
		}

}
