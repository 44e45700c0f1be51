/*
 * Looks up tracking data for the text in the owner panel's idxField over the feed connection. When
 * a result comes back, it refreshes the panel's detail and loads its rows. On any exception the
 * selection is cleared and a message is shown over the panel's form. In every case the view button
 * is re-enabled on the Swing event thread.
 */
package brarizo.feed.ui.quote;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import javax.swing.SwingUtilities;

class LoadStockTask implements Runnable {
    final OrderTrackingPanel owner;

    LoadStockTask(OrderTrackingPanel panel) {
        this.owner = panel;
    }

    @Override
    public void run() {
        FeedConnectionSocket fs1 = (FeedConnectionSocket) ((BrariZoContext) this.owner.windowManager).getFeedContext().getConnection();
        try {
            String stock = this.owner.idxField.getText();
            this.owner.selectedOrder = fs1.getQuoteTracking(stock);
            // A null result leaves the detail and the rows as they were.
            if (this.owner.selectedOrder != null) {
                this.owner.refreshDetail();
                this.owner.loadRows(this.owner.selectedOrder);
            }
            this.owner.logger.info("result.size " + this.owner.selectedOrder);
        } catch (Exception e) {
            e.printStackTrace();
            this.owner.selectedOrder = null;
            AppUtils.showMessage("Order tracking lookup failed: " + e.getMessage(), this.owner.form);
        }
        SwingUtilities.invokeLater(new EnableLoadButtonTask(this));
    }
}
