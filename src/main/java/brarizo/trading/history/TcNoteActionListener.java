/*
 * Handles the confirmation-note window's Show click. It validates the client, disables the button,
 * rereads the history config and starts a TcNoteDownloadTask thread with the built URL.
 * TcNoteOpenTask re-enables the button once the PDF is opened.
 */
package brarizo.trading.history;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.application.BrariZoContext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TcNoteActionListener implements ActionListener {
    final TcNoteReport report;

    TcNoteActionListener(TcNoteReport report) {
        this.report = report;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            String clientCode = report.clientField.getEditorField().getText();
            if (report.getAccountId(report.clientField.getEnteredText()).isEmpty()) {
                AppUtils.showMessage("please enter valid Client", report.form);
                report.clientField.getEditorField().requestFocus();
                return;
            }

            report.showButton.setEnabled(false);
            // Reloaded on each click so reportUrl follows the current config file; if loading
            // fails, reportUrl keeps its previous value, which starts empty.
            report.loadConfig();
            String brokerId = ((BrariZoContext) report.windowManager).getTradingContext().getBrokerCode();
            String pdfName = ((BrariZoContext) report.windowManager).getTradingContext().getUserId();
            // Unlike the history request there is no trade date, only the tradingId query value.
            String url = report.reportUrl + brokerId + "/" + pdfName + "?tradingId=" + clientCode;

            report.logger.info("request " + url);

            Thread downloadThread = new Thread(new TcNoteDownloadTask(this, url));
            downloadThread.start();

        } catch (Exception ex) {
            report.showButton.setEnabled(true);
            ex.printStackTrace();
        }
    }
}
