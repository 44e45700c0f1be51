/*
 * On a mouse click, looks up the status text for the upper-cased stock code in the simple form. It
 * shows the notation info only when that text is not empty.
 */
package brarizo.trading.ui;

import brarizo.feed.model.StockInfoRenderer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StockRemarksListener extends MouseAdapter
	{
	final UIEntryOrderSimple form;
	
	StockRemarksListener(UIEntryOrderSimple simple)
		{
		form = simple;
		}

	@Override
	public void mouseClicked(MouseEvent arg0)
		{
		String securityInfo = form.stockCombo.getEnteredText().toUpperCase();
		String remarks = StockInfoRenderer.getStatusText(securityInfo);
		form.logger.info("stockremarks click " + securityInfo + ":" + remarks);
		// With empty status text, the click is logged and nothing else happens.
		if (!remarks.isEmpty())
			{
			form.showNotationInfo(form.contentPanel, securityInfo);   
    		}
		} 
	}
