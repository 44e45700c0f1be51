/*
 * Handles Enter in one row's client combo editor. It commits the current selection, copies that
 * index into the row's copy combo, and moves focus to the row's reset button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ComboEnterAction4 extends AbstractAction {
	private static final long serialVersionUID = 1L;
	
	final int row;
	final MatrixOrderPanel panel;
	
    ComboEnterAction4(MatrixOrderPanel panel, String actionName, int row) {
        super(actionName);
        this.panel = panel;
        this.row = row;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(panel.clientFields[row].getEditorField())) {
        	// Reselecting the current index commits what the editor shows before the same index is
        	// copied to the copy combo below.
        	panel.clientFields[row].setSelectedIndex(panel.clientFields[row].getSelectedIndex());
        	panel.clientCopyFields[row].setSelectedIndex(panel.clientFields[row].getSelectedIndex());
            panel.resetButtons[row].requestFocus();
        } 
    }
}
