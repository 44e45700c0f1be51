/*
 * Runs on the event thread, queued by scheduleSearch. It reads the search form, rejects an end
 * date before the start date and turns "ALL" choices into the "%" wildcard. It then disables the
 * form, updates the stock label and title, and starts FetchBrokerDataTask on a new thread for the
 * request. On an exception it shows a message and re-enables the fields. After a successful start,
 * re-enabling is left to the fetch task.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ActionMessage2;

import java.awt.Component;
import java.util.Date;

class BrokerSearchTask implements Runnable {
    final BrokerSummaryPanel panel;

    BrokerSearchTask(BrokerSummaryPanel panel) {
        this.panel = panel;
    }

    public void run() {
        try {
            // An entry such as " abc " becomes "ABC" and is written back to the field further
            // down.
            String stock = panel.stockField.getText().trim().toUpperCase();
            // The shared date pattern pads with a space on each side, so trim strips them before
            // the value goes into the request.
            String from = panel.dateFormat.format((Date) panel.fromDateField.getValue()).trim();
            String to = panel.dateFormat.format((Date) panel.toDateField.getValue()).trim();
            // The combo's selected index is used directly as a row index into the INVESTOR store,
            // so the combo has to list the store's rows in the same order.
            String investor = ((ActionMessage2) ((BrariZoContext) panel.windowManager).getFeedContext().getStore(
                    FeedConfigurator.INVESTOR).getRow(panel.investorCombo.getSelectedIndex())).getValue();
            String board = ((ActionMessage2) ((BrariZoContext) panel.windowManager).getFeedContext().getStore(
                    FeedConfigurator.BOARD).getRow(panel.boardCombo.getSelectedIndex())).getValue();

            // Only an end strictly earlier than the start aborts; equal dates pass.
            if (((Date) panel.toDateField.getValue()).getTime() < ((Date) panel.fromDateField.getValue()).getTime()) {
                AppUtils.showMessage("Aborted, please enter valid date parameter", (Component) null);
                return;
            }
            if (((((Date) panel.toDateField.getValue()).getTime() - ((Date) panel.fromDateField.getValue())
                    .getTime()) / (1000 * 60 * 60 * 24)) > 5) {
                // ranges longer than five days are not restricted
            }

            // An investor of "ALL" is sent as "%"; any other code is sent unchanged. The board
            // gets the same treatment below.
            String code = investor;
            if (code.equals("ALL"))
                code = "%";

            String codeB = board;
            if (codeB.equals("ALL"))
                codeB = "%";

            // The fields are re-enabled when the fetch finishes.
            panel.setFieldsEnabled(false);
            panel.stockField.setText(stock);
            panel.stockCode = stock;
            panel.stockNameLabel.setText(panel.getStockName(stock));
            panel.setTitle("Buy/Sell Broker Summary on " + panel.stockCode);
            panel.logger.info( "getHistory TSS " + panel.stockCode + " " + from + " " + to + " " + code+ " " + codeB);

            // The request runs off the event thread, and the task receives this object so it can
            // reach the panel.
            new Thread(new FetchBrokerDataTask(this, from, to, code, codeB)).start();

        } catch (Exception ex) {
            // A failure before the thread starts, such as a null date value, lands here. The
            // fields may already be disabled, so they are re-enabled.
            ex.printStackTrace();
            AppUtils.showMessage("failed, please try again", (Component) null);
            panel.setFieldsEnabled(true);
        }
    }
}
