/*
 * Shows the panel's popup menu at the pointer when a mouse release is a double click and not the
 * platform's popup trigger.
 */
package brarizo.feed.ui.foreign;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter {

    final StockForeignPanel panel;
    
	PopupMouseAdapter(StockForeignPanel panel) {
        this.panel = panel;
    }

	@Override
	public void mouseReleased(MouseEvent e) {        
        if ((!e.isPopupTrigger()) && (e.getClickCount() == 2)) {
            panel.popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }    
}
