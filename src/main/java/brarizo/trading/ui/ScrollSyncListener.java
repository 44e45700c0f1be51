/*
 * Copies each value from the scroll bar it listens to onto the bid table's vertical scroll bar, so
 * the bid table scrolls in step.
 */
package brarizo.trading.ui;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

 class ScrollSyncListener implements AdjustmentListener {
final UIEntryOrderSimple owner;
ScrollSyncListener(UIEntryOrderSimple uipp){
owner = uipp;
}
    @Override
    public void adjustmentValueChanged(final AdjustmentEvent e){

          int z  = e.getValue();
          owner.bidTable.getVerticalScrollBar().setValue(z);
    }

 }
