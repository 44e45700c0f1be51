/*
 * Handles Enter in the stock and client combo editors. It commits the current choice by setting
 * the same selected index again, closes the popup and moves focus on: stock goes to boardField,
 * client goes to dateFromField. Other sources are ignored.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterKeyAction extends AbstractAction {
    
    private static final long serialVersionUID = 1L;
    final OrderHistoryPanel form;
    
    EnterKeyAction(OrderHistoryPanel form, String string) {
	super(string);
	this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
	form.log.info("enterAction "+arg0.getSource());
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
