/*
 * Handles the history window's Show click on the event thread. It checks that the typed client
 * maps to an account, disables the button, builds the report request URL and starts a DownloadTask
 * thread, so the download does not block the UI.
 */
package brarizo.trading.history;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class ShowButtonListener implements ActionListener {
    final TradingHistoryReport report;

    ShowButtonListener(TradingHistoryReport report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            String clientCode = report.clientField.getEditorField().getText();
            // getAccountId returns an empty string when no account row matches, so an unknown
            // client stops here, before the button is disabled.
            if (report.getAccountId(report.clientField.getEnteredText()).isEmpty()) {
                AppUtils.showMessage("please enter valid Client", report.form);
                report.clientField.getEditorField().requestFocus();
                return;
            }

            report.showButton.setEnabled(false);
            String brokerId = ((BrariZoContext) report.windowManager).getTradingContext().getBrokerCode();
            String pdfName = ((BrariZoContext) report.windowManager).getTradingContext().getUserId();
            Date selectedDate = (Date) report.tradeDateField.getValue();
            String dateStr = TradingHistoryReport.DATE_FORMAT.format(selectedDate);
            String url = report.reportUrl + brokerId + "/" + pdfName + "?tradingId=" + clientCode + "&tradeDate="
                    + dateStr;

            report.logger.info("request " + url);

            Thread downloadThread = new Thread(new DownloadTask(this, url));
            downloadThread.start();

        } catch (Exception ex) {
            // Any failure before the thread starts, such as an empty date field making format
            // throw, lands here and re-enables the button so the user can retry.
            report.showButton.setEnabled(true);
            ex.printStackTrace();
        }
    }
}
