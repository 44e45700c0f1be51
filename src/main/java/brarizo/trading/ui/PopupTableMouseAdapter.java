/*
 * Same popup handling as PopupMouseAdapter, but built on EmptyMouseAdapter and registered on the
 * list panel rather than its inner JTable. A popup trigger on press or release asks
 * isPopupEnabled, with Ctrl as the keep-selection flag, and then shows the menu at the event
 * point.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

class PopupTableMouseAdapter extends EmptyMouseAdapter {
	final AdvertisingListPanel owner;

	PopupTableMouseAdapter(AdvertisingListPanel owner) {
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
