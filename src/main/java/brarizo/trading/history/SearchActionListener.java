/*
 * Handles the search action. Client text equal to "all" in any case becomes the wildcard "%". Both
 * date fields are formatted with displayDateFormat, showButton is disabled and
 * AccountHistoryLoader is started on a new thread.
 */
package brarizo.trading.history;

import com.brarizo.ux.dialogs.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class SearchActionListener implements ActionListener {
    final OrderHistoryPanel form;
    
    SearchActionListener(OrderHistoryPanel form) {
	this.form = form;
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
	
	String client = "";
	if ( form.clientField.getEditorField().getText().toLowerCase().contentEquals("all")) {
	    client = "%";
	} else {
	    client = form.clientField.getEditorField().getText();
	}
	// An empty or wildcard client skips the account check and is passed on as given, so empty text
	// becomes an empty account id.
	if ( client == null || client.isEmpty() || client.toLowerCase().contentEquals("%")) {
	    // no specific client required
	} else {
	    String accountId = form.clientField.getEditorField().getText();
	    form.log.info("accountid "+accountId+" "+client);
	    if ( accountId.isEmpty() ) {
		AppUtils.showMessage("please enter valid Client", form.skinForm);
		form.clientField.getEditorField().requestFocus();
		return;
	    }   
	}
	    
	Date dateFrom = (Date)form.dateFromField.getValue();
	Date dateTo = (Date)form.dateToField.getValue();
	String fromDate = OrderHistoryPanel.displayDateFormat.format(dateFrom);
	String toDate = OrderHistoryPanel.displayDateFormat.format(dateTo);
	// The button stays disabled until EnableButtonTask runs after both history requests.
	form.showButton.setEnabled(false);
	new Thread(new AccountHistoryLoader(this, client, fromDate, toDate)).start();
	
    }
}
