/*
 * TradingMenu registers this menu action under ApprovedOrder, building it with only a label and a
 * category and giving it a back-reference to the menu.
 */
package brarizo.trading.action;

import brarizo.ui.SortableAction;

import java.awt.event.ActionEvent;

class ApprovedOrderAction extends SortableAction{
	private static final long serialVersionUID = 1L;
final TradingMenu menu;

ApprovedOrderAction(TradingMenu menu,Integer actionId, String label,String category) {
	super(actionId, label,category);
	this.menu=menu;
}

@Override
public void actionPerformed(ActionEvent ev) {
}
}
