/*
 * On each table change, counts the rows of the shared queue order model and sums their balance
 * lots into the panel's count and lot labels. After an insert it also scrolls to the last row.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.table2.NotifyingModel;

import brarizo.feed.menu.FeedApplication;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.OrderRecord3;

import java.awt.Rectangle;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class QueueTableModelListener implements TableModelListener {
	final UIQueueOrder panel;
	protected QueueTableModelListener(UIQueueOrder panel) {
		this.panel = panel;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		double v = 0,buy = 0, sell = 0, delete = 0, lot = 0, avg = 0;
		NotifyingModel feedModel = ((FeedApplication)panel.windowManager).getFeedContext().getModel(FeedConfigurator.QUEUE_ORDER_TABLE);

		panel.logger.info("table changed " + feedModel.init() + " " + panel.currentKey);
		// Holding the model's lock stops any other code that locks the same model from changing
		// rows between the count and the reads.
		synchronized (feedModel) {
			int count = feedModel.init();
            for (int i = 0; i < count; i++) {
                OrderRecord3 t = (OrderRecord3) feedModel.getRow(i);


				v++;

                lot = lot + t.getBalanceLot();

			}

			// v only counts rows, so the frequency label shows the row count.
			panel.countFreqLabel.setText("" + (int) v);
			panel.countLotLabel.setText("" + lot);

			if (e.getType() == TableModelEvent.INSERT) {
				Rectangle r = panel.quoteTable.getTable().getCellRect(count - 1, 0, true);
				panel.quoteTable.scrollRectToVisible(r);
			}

		}
	}
}
