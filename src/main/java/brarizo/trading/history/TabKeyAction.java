/*
 * Handles Tab the same way as EnterKeyAction in the stock and client combo editors. It re-sets the
 * selected index to commit it, hides the popup and moves focus: stock goes to boardField, client
 * goes to dateFromField. Other sources are ignored.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabKeyAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    final OrderHistoryPanel form;
    
    TabKeyAction(OrderHistoryPanel form, String string) {
	super(string);
	this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
	form.log.info("tabAction "+arg0.getSource());
	if ( arg0.getSource().equals(form.stockField.getEditorField())) {
	    form.stockField.setSelectedIndex(form.stockField.getSelectedIndex());
	    form.stockField.hidePopup();
	    form.boardField.requestFocus();
	} else if ( arg0.getSource().equals(form.clientField.getEditorField())) {
	    form.clientField.setSelectedIndex(form.clientField.getSelectedIndex());
	    form.clientField.hidePopup();
	    form.dateFromField.requestFocus();
	}
    }

}
