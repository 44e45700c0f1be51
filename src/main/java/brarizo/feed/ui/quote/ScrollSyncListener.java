package brarizo.feed.ui.quote;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

// keeps the bid table scrolled in step with the observed scroll bar
class ScrollSyncListener implements AdjustmentListener {
   final BestQuotePanel panel;

   ScrollSyncListener(BestQuotePanel panel) {
      this.panel = panel;
   }

   @Override
   public void adjustmentValueChanged(AdjustmentEvent event) {
      // Copies the absolute position, not a proportion, so it relies on both scroll bars having
      // matching ranges.
      int value = event.getValue();
      this.panel.bidTable.getVerticalScrollBar().setValue(value);
   }
}
