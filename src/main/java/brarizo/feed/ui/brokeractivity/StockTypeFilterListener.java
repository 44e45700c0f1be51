/*
 * When the stock-type combo fires, it finds the KEY_32 filter-model row whose column 1 equals the
 * entered text. That row's action type then becomes the stock group of all three top stock
 * filters.
 */
package brarizo.feed.ui.brokeractivity;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockTypeFilterListener implements ActionListener{

	final TopStockPanel owner;

	  StockTypeFilterListener(TopStockPanel owner) {
		  this.owner = owner;
	  }

	@Override
	public void actionPerformed(ActionEvent e) {
		String enterdText = owner.typeCombo.getEnteredText();
		ActionMessage2 pmsg = (ActionMessage2)((BrariZoContext)owner.windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32).findRowByColumns(new Object[]{enterdText}, new int[]{1});
		// With no matching row, every filter keeps its current group.
		if (pmsg != null){
			owner.logger.info("filterstocktype="+pmsg.getActionType());
			owner.allFilter.setStockGroup(pmsg.getActionType());
			owner.regularFilter.setStockGroup(pmsg.getActionType());
			owner.nonRegularFilter.setStockGroup(pmsg.getActionType());
		}
		
	}
	
}
