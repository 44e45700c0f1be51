/*
 * Validates the SOA request form, builds the report URL, disables Show and starts a background
 * download. SoaDownloadTask then hands off to OpenPdfTask on the event thread, which opens the PDF
 * and re-enables Show.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;

class ShowSoaAction implements ActionListener {
	final SoaReportPanel panel;

	ShowSoaAction(SoaReportPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {

		String account = panel.clientField.getEditorField().getText();
		// The account is checked through service.getAccountId on the entered text, and an empty
		// result stops with a message and refocuses the client field. The URL later uses the
		// editor's raw text held in account.
		String validAccount = panel.service.getAccountId(panel.clientField.getEnteredText());
		if (validAccount.isEmpty()) {
			AppUtils.showMessage("please enter valid Client", panel.skinForm);
			panel.clientField.getEditorField().requestFocus();
			return;
		}
		String brokerCode = ((BrariZoContext)panel.context).getTradingContext().getBrokerCode();
		String traderId = ((BrariZoContext)panel.context).getTradingContext().getUserId();
		
		Date frmDate = (Date) panel.fromDateField.getValue();
		String strFrom = SoaReportPanel.dateFormat.format(frmDate);
		Date toDate = (Date) panel.toDateField.getValue();
		// Whole days between the dates come from integer division of the millisecond gap by
		// 86,400,000. A 30-day gap passes, while a 34-day gap or a To date before From is
		// rejected.
		long diff = toDate.getTime() - frmDate.getTime();
		long sDay = diff / (1000 * 60 * 60 * 24);
		panel.logger.info("selisih day " + sDay);
		if (sDay > 33 || sDay < 0) {
			AppUtils.showMessage("date must between 1 month", panel.skinForm);
			panel.toDateField.requestFocus();
			return;
		}
		// Show is disabled before the thread starts, so a second click cannot start another
		// download while this one runs; OpenPdfTask turns it back on.
		panel.showButton.setEnabled(false);
		String strTo = SoaReportPanel.dateFormat.format(toDate);
		String url = "http://" + panel.service.getBrarizoUrl() + "/SOAReport/" + brokerCode + "/" + traderId + "?tradingId=" + account + "&dueDateFrom=" + strFrom + "&dueDateTo=" + strTo;
		panel.logger.info("request soa report " + url);
		// The download runs on a new plain thread, which keeps the event thread free.
		new Thread(new SoaDownloadTask(this,url)).start();
		
	}
}
