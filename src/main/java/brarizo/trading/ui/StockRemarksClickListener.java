/*
 * On a mouse click, looks up the status text for the upper-cased stock code in the buy form. It
 * opens the notes dialog only when that text is not empty.
 */
package brarizo.trading.ui;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StockRemarksClickListener extends MouseAdapter
{
	final BuyOrderEntryForm owner;


	StockRemarksClickListener(BuyOrderEntryForm form)
	{
		super();
		owner = form;

	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
		String securityInfo = owner.stockCombo.getEnteredText().toUpperCase();
		String remarks = StockInfoRenderer.getStatusText(securityInfo);
		owner.logger.info("stockremarks click " + securityInfo + ":" + remarks);

		// An empty status means there are no remarks, so the click only produces the log line.
		if (!remarks.isEmpty())
			{
			owner.showNotesDialog(owner.contentPanel, securityInfo);
			}
	}
}
