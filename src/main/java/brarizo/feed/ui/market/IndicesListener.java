/*
 * Answers any change in the indices model by queuing an IndicesUpdater on the Swing event thread.
 * buildLayout also calls it once with a null event so the sectoral ticker is filled at startup.
 */
package brarizo.feed.ui.market;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class IndicesListener implements TableModelListener {
	
	final IndicesPanel owner;//IndicesPanel
	IndicesListener(IndicesPanel owner){
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		SwingUtilities.invokeLater(new IndicesUpdater(this));
	}
}
