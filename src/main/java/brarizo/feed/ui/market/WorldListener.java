/*
 * Queues a WorldUpdater on the event thread for every change to the world-indices or currencies
 * model it is registered on.
 */
package brarizo.feed.ui.market;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class WorldListener implements TableModelListener {
	final IndicesPanel owner;//IndicesPanel
	public WorldListener(IndicesPanel owner){
		this.owner=owner;
	}
	
	@Override
	public void tableChanged(TableModelEvent arg0) {
		SwingUtilities.invokeLater(new WorldUpdater(this));
	}
}
