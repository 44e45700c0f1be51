/*
 * Refreshes the form's quote display on every change event from the portfolio table model it
 * listens to.
 */
package brarizo.trading.ui.advance;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class PortfolioTableListener implements TableModelListener {

	final EntryOrderPanel form;

	PortfolioTableListener(EntryOrderPanel form) {
		this.form = form;
	}

	public void tableChanged(TableModelEvent evt) {
		form.refreshQuote();
	}

}
