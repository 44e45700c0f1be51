/*
 * Upper-cases the stock combo's entered text, looks up its status text and logs both. It opens the
 * panel's info dialog for that stock only when the status text is non-empty.
 */
package brarizo.trading.ui.advance;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockRemarksListener implements ActionListener
{

	StockRemarksListener(final EntryOrderPanel panel)
	{

		super();
		owner = panel;
	}

	@Override
	public void actionPerformed(
			ActionEvent e)
	{
			String stock1 = owner.stockCombo.getEnteredText().toUpperCase();
			String message = StockInfoRenderer.getStatusText(stock1);
			owner.logger.info("stockremarks click " + stock1 + ":" + message );
			if(!message.isEmpty())
				owner.showInfoDialog(owner.contentPanel, stock1);
	}

	final EntryOrderPanel owner;
}
