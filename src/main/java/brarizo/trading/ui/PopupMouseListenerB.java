/*
 * Same behavior as PopupMouseAdapterB, built on EmptyMouseAdapter and registered on the table
 * wrapper: on a press or release popup trigger it shows the menu at the pointer without updating
 * the confirm item.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.EmptyMouseAdapter;

import java.awt.event.MouseEvent;

public class PopupMouseListenerB extends EmptyMouseAdapter{

	final NegDealListPanel owner;

	public PopupMouseListenerB(NegDealListPanel owner) {
		super();
		this.owner = owner;

	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowPopup(e.getX(), e.getY())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger() && owner.canShowPopup(e.getX(), e.getY())) {
			owner.popupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

}
