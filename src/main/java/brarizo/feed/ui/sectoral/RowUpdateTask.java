/*
 * Redraws one sector row on the Swing event thread, where SectoralCard.updateRow queues it with
 * invokeLater. The header cells are rewritten only when values and a color are given, and the
 * stock cells are always rewritten from the summaries vector.
 */
package brarizo.feed.ui.sectoral;

import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockSummary;

import java.awt.Color;
import java.util.Vector;

class RowUpdateTask implements Runnable {

	final SectoralCard			panel;
	final SummaryPanel			row;
	final Vector				summaries;
	final String[]				values;
	final Color					color;

	RowUpdateTask(SectoralCard panel, String[] values, final Color color, SummaryPanel row, Vector summaries) {
		this.panel = panel;
		this.values = values;
		this.color = color;
		this.row = row;
		this.summaries = summaries;
	}

	@Override
	public void run() {

		// onUpdate's stock-summary path passes null for both, which leaves the sector header as it
		// was.
		if (values != null && color != null)
		row.setValues(values, color);
		
		// Cells past the end of summaries keep what they show.
		for (int z = 0; z < row.getRows().length && z < summaries.size(); z++) {
			StockSummary sum = (StockSummary)summaries.get(z);
			// The color follows the sign of getLowPrice; a zero low price with a previous price of
			// 0 or less shows white.
			Color lastc = FeedSettings.getColor("color.zero");
			if (sum.getLowPrice() < 0) {
				lastc = FeedSettings.getColor("color.minus");
			} else if (sum.getLowPrice() > 0) {
				lastc = FeedSettings.getColor("color.plus");
			} else if (sum.getPreviousPrice() <= 0.0) {
				lastc = Color.white;
			}
			// The cell order is code, abbreviated value, last price, average price with a percent
			// sign, then low price, the same as in buildInitialSectors.
			row.getRow(z).setValues(new String[] { sum.getCode(), panel.formatValue(sum.getValue().doubleValue()), SectoralCard.integerFormat.format(sum.getLastPrice()), SectoralCard.priceFormat.format(sum.getAveragePrice()) + "%", SectoralCard.integerFormat.format(sum.getLowPrice()) }, lastc);
		}
	}
}
