/*
 * Refreshes the form's quote display on every change event from the order table model it listens
 * to.
 */
package brarizo.trading.ui.advance;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class OrderTableListener implements TableModelListener {

	final EntryOrderPanel form;

	OrderTableListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void tableChanged(TableModelEvent evt) {
		form.refreshQuote();
	}

}
