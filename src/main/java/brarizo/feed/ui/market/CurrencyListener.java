/*
 * Answers any change in the currencies model by queuing a CurrencyUpdater on the Swing event
 * thread, so the currency cells are changed there and not on the thread that fired the event.
 */
package brarizo.feed.ui.market;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class CurrencyListener implements TableModelListener{
	
	final IndicesPanel owner;//IndicesPanel
	CurrencyListener(IndicesPanel owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		SwingUtilities.invokeLater(new CurrencyUpdater(this));
	}
}
