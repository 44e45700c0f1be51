/*
 * On every table model event, recounts all rows of the trade table and writes the row count, total
 * lots and total volume times price to the panel's summary fields, whatever rows the event
 * covered.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradeUtils;
import brarizo.trading.model.Order;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * memantau data-change di grid, menghitung total lot dan nilai ke field summary panel
 */
public class TotalsTableListener implements TableModelListener {
	final TradeListPanel panel;

	protected TotalsTableListener(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void tableChanged(TableModelEvent event) {
		double count = 0.0D;
		double lot = 0.0D;
		double value = 0.0D;
		int rowCount = this.panel.tradeTable.getTableModel().getRowCount();

		for (int i = 0; i < rowCount; i++) {
			Order o = (Order) this.panel.tradeTable.getRowObject(i);
			count += 1.0D;

			double localLot = o.getLot();
			double localValue = o.getVolume() * o.getPrice();
			// override by board
			if (o.getBoard().equals("NG")) {
				// For NG-board rows the lot is volume over TradeUtils.defaultSize, so with a
				// defaultSize of 100, a volume of 2500 gives 25 lots; value stays volume times
				// price.
				localLot = o.getVolume()
						/ TradeUtils.defaultSize.intValue();
				localValue = o.getVolume() * o.getPrice();
			}
			lot += localLot;

			value += localValue;
		}
		this.panel.summaryCountField.setValue(new Double(count));
		this.panel.summaryLotField.setValue(new Double(lot));
		this.panel.summaryValueField.setValue(new Double(value));
	}
}
