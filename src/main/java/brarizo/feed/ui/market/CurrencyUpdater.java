/*
 * Runs on the event thread and mirrors each row of the feed's CURRENCIES store into the panel's
 * currencyModel ticker. Each row becomes a cell keyed by its currency code, with text of the form
 * " CODE:last(chg:change) " in priceFormat. The background is green for a positive change, red for
 * a negative one and white for zero.
 */
package brarizo.feed.ui.market;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.QuoteRecord;

import com.brarizo.ux.table3.HeaderCell;

import java.awt.Color;

class CurrencyUpdater implements Runnable {
	final CurrencyListener owner;//CurrencyListener
	CurrencyUpdater(CurrencyListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < ((BrariZoContext)((CurrencyListener)owner).owner.context).getFeedContext().getStore(FeedConfigurator.CURRENCIES).getRowCount(); i++) {
				QuoteRecord rec = (QuoteRecord)((BrariZoContext)((CurrencyListener)owner).owner.context).getFeedContext().getStore(FeedConfigurator.CURRENCIES).getRow(i);
				HeaderCell cell = ((CurrencyListener)owner).owner.currencyModel.findCell(rec.getCurrency());
				// A code with no cell gets a new one; a code that has a cell is updated in place,
				// so later runs rewrite cells instead of adding more.
				if (cell == null) {
					HeaderCell c = new HeaderCell(rec.getCurrency()," "+rec.getCurrency()+":"+ IndicesPanel.priceFormat.format(rec.getLast())+"(chg:"+IndicesPanel.priceFormat.format(rec.getChg())+") ",((CurrencyListener)owner).owner.font,Color.BLACK,(rec.getChg().doubleValue() > 0?Color.GREEN:rec.getChg().doubleValue() < 0?Color.RED:Color.WHITE));
					((CurrencyListener)owner).owner.currencyModel.addIfAbsent(c);
				} else {
					cell.setText(" "+rec.getCurrency()+":"+IndicesPanel.priceFormat.format(rec.getLast())+"(chg:"+IndicesPanel.priceFormat.format(rec.getChg())+") ");
					// The foreground is reset on each update along with the text and background.
					cell.setForeground(Color.BLACK);
					cell.setBackground(rec.getChg().doubleValue() > 0?Color.GREEN:rec.getChg().doubleValue() < 0?Color.RED:Color.WHITE);
				}
		}
	}
}
