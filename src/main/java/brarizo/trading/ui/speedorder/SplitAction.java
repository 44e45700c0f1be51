/*
 * Swing action that takes the table's selected order and, when its state allows a split, passes it
 * to the panel's split action as the event source.
 */
package brarizo.trading.ui.speedorder;

import brarizo.trading.model.Order;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SplitAction extends AbstractAction {

	final OrderPanel owner;

	SplitAction(OrderPanel owner) {
		super();
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent actionevent) {
		Order order = (Order) owner.table.getRowObject(owner.table.getSelectedRow());
		if (order == null) {
			AppUtils.showMessage("Please select order to split", owner.skinForm);
			return;
		}
		owner.log.info("user selected split from popup menu, orderid: " + order.getId());
		// A split is allowed for status M with an empty splitBy, or for status A or W with done
		// volume above 0. For example, status A with done volume 0 is ignored without a message.
		if ((order.getStatus().equals("M") && order.getSplitBy().equals("") || (order.getStatus().equals("A")
				|| order.getStatus().equals("W"))
				&& order.getDoneVol() > 0.0D) && owner.splitAction != null) {
			owner.splitAction.actionPerformed(new ActionEvent(order, 0, ""));
		}
	}
}
