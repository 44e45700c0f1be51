/*
 * Shows the advertising panel's popup menu at the click point when a press or release is the
 * platform's popup trigger and isPopupEnabled agrees. Both events are checked because platforms
 * differ on which one triggers popups. Holding Ctrl makes the panel keep the current selection
 * instead of selecting the clicked row.
 */
package brarizo.trading.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter {
	final AdvertisingListPanel owner;
	PopupMouseAdapter(AdvertisingListPanel owner) {
		this.owner = owner;
	}

    @Override
    public void mousePressed(final MouseEvent event) { 
               if (event.isPopupTrigger()) {
               	if (owner.isPopupEnabled(event.getX(), event.getY(), event.isControlDown())) {
               		owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
               	}
               }
	}

	@Override
	public void mouseReleased(final MouseEvent event) { 
                  
               if (event.isPopupTrigger()) {
               	if (owner.isPopupEnabled(event.getX(), event.getY(), event.isControlDown())) {
               		owner.popupMenu.show(event.getComponent(), event.getX(), event.getY());
               	}
               }
	}
    
}
