/*
 * Swing action, with its name given by the caller, that moves keyboard focus to the stock field's
 * editor on the given order entry panel.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusFieldAction extends AbstractAction {

  private static final long serialVersionUID = 1L;
	final OrderEntryPanel panel;
	
	FocusFieldAction(OrderEntryPanel panel, String name){
		super(name);
		this.panel = panel;
	}
	public void actionPerformed(ActionEvent e) {
		panel.stockField.getEditorField().requestFocus();
    
	}
  
}
