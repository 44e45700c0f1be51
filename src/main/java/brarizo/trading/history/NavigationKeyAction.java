/*
 * Chooses a behavior by event source. A JButton is clicked. For bosField and boardField, the
 * current selection is committed, the popup is closed and focus is passed along the chain
 * boardField to bosField to showButton. A FormattedNumberField commits its edited text.
 */
package brarizo.trading.history;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import com.brarizo.ux.ui.FormattedNumberField;

class NavigationKeyAction extends AbstractAction{
   
    private static final long serialVersionUID = 1L;
    final OrderHistoryPanel form;
    
    NavigationKeyAction(OrderHistoryPanel form, String string) {
	super(string);
	this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent arg0) {
	if ( arg0.getSource() instanceof JButton ) {
	   JButton btn =  (JButton)arg0.getSource();
	   btn.doClick();
	} else if (arg0.getSource().equals(form.bosField)) {
	    form.bosField.setSelectedIndex(form.bosField.getSelectedIndex());
	    form.bosField.hidePopup();
	    form.showButton.requestFocus();
	} else if (arg0.getSource().equals(form.boardField)) {
	    form.boardField.setSelectedIndex(form.boardField.getSelectedIndex());
	    form.boardField.hidePopup();
	    form.bosField.requestFocus();
	} else if ( arg0.getSource() instanceof FormattedNumberField ) {
	    try {
	    FormattedNumberField fnb = (FormattedNumberField)arg0.getSource();
	    // Any exception from commitEdit is swallowed, so that key press simply has no effect on
	    // the field's value.
	    fnb.commitEdit();
	    } catch (Exception e) {
		
	    }
	} 
	
    }

}
