/*
 * A table model listener for the trade list panel that ignores every TableModelEvent, since
 * tableChanged has an empty body.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class NoOpTableListener implements TableModelListener {
	final TradeListPanel panel;

	protected NoOpTableListener(TradeListPanel panel) {
		this.panel = panel;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
	}
}
