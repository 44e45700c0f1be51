package fenbedor.chart.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveListener implements ActionListener {
	
	final OkCancelDialog owner;
	
	RemoveListener(OkCancelDialog owner) {
		this.owner=owner;
	}

    /**
     * Remove dialog listener method.  Marks the result as remove and closes the dialog.
     * @param   e   Remove dialog operation.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	// Set before hiding, because hiding lets showDialog return and read result.
    	owner.result = OkCancelDialog.RESULT_REMOVE;
    	owner.dialog.setVisible(false);
    }
    
}
