/*
 * Runs on the event thread and mirrors each row of the feed's INDICES store into sectoralModel as
 * a cell keyed by index code. The change is computed here as last value minus previous value; for
 * example, last 1050 and previous 1000 give a change of 50 and a green cell.
 */
package brarizo.feed.ui.market;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.Indices;

import com.brarizo.ux.table3.HeaderCell;

import java.awt.Color;

class IndicesUpdater implements Runnable {

	final IndicesListener owner;// IndicesListener
	IndicesUpdater(IndicesListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		for (int i = 0; i < ((BrariZoContext) this.owner.owner.context).getFeedContext().getStore(FeedConfigurator.INDICES)
				.getRowCount(); i++) {
			Indices rec = (Indices) ((BrariZoContext) this.owner.owner.context).getFeedContext()
					.getStore(FeedConfigurator.INDICES).getRow(i);
			double altPrem = rec.getLastValue();
			double chg = altPrem - rec.getPreviousValue();
			// An existing code is updated in place and a new one is appended, so repeated runs do
			// not add a second cell for the same code.
			HeaderCell cell = this.owner.owner.sectoralModel.findCell(rec.getIndexCode());
			if (cell == null) {
				HeaderCell c = new HeaderCell(
						rec.getIndexCode(),
						" "
								+ rec.getIndexCode()
								+ ":" + IndicesPanel.priceFormat.format(altPrem) + "(chg:" + IndicesPanel.priceFormat.format(chg) + ") ",
						rec.getIndexCode().equals("COMPOSITE") ? this.owner.owner.boldFont : this.owner.owner.font, Color.BLACK,
						(chg > 0 ? Color.GREEN : chg < 0 ? Color.RED : Color.WHITE));
				this.owner.owner.sectoralModel.addIfAbsent(c);
			} else {
				cell.setText(" " + rec.getIndexCode() + ":" + IndicesPanel.priceFormat.format(altPrem) + "(chg:" + IndicesPanel.priceFormat.format(chg)
						+ ") ");
				cell.setForeground(Color.BLACK);
				cell.setBackground((chg > 0 ? Color.GREEN : chg < 0 ? Color.RED : Color.WHITE));
			}
		}
	}
}
