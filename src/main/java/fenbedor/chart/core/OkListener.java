package fenbedor.chart.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {
	
	final OkCancelDialog owner;
	
	OkListener(OkCancelDialog owner) {
		this.owner=owner;
	}
	
    /**
     * Dialog OK listener method.  If the editor accepts, hide it and
     * close the dialog window.
     * @param   e   Request dialog window to close.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	
    	// Result is set before the enabled check. With a disabled editor the dialog stays open
    	// while result already reads OK.
    	owner.result = OkCancelDialog.RESULT_OK;
    	
    	if(owner.editor.isEnabled()) {
    		owner.editor.hide();
    		owner.dialog.setVisible(false);
    	}
    }
    
}
