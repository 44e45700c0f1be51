package fenbedor.chart.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
	
	final OkCancelDialog owner;
	
	CancelListener(OkCancelDialog owner) {
		this.owner=owner;
	}

    /**
     * Cancel dialog listener method.  Simply close the dialog.
     * @param   e   Cancel dialog operation.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	// Must be set before hiding, since hiding releases the blocked showDialog call.
    	owner.result = OkCancelDialog.RESULT_CANCEL;
    	owner.dialog.setVisible(false);
    }
    
}
