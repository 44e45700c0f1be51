/*
 * Applies the state of the scroll menu item: it resets rowCursor to 0, copies the item's selection
 * into autoScroll, and allows row selection only while auto-scrolling is off.
 */
package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionToggleAction extends AbstractAction {

    final LiveTradeWindow owner;

    SelectionToggleAction(LiveTradeWindow rawTradeConfig) {
        owner = rawTradeConfig;
    }

    private static final long serialVersionUID = 1L;

    @Override
    public void actionPerformed(ActionEvent evt) {
        owner.rowCursor = 0;
        owner.autoScroll = owner.scrollItem.isSelected();
        owner.table.getTable().setRowSelectionAllowed(!owner.autoScroll);
    }
}
