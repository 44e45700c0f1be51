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
    	
    	// Result is set only when the editor accepts. With a disabled editor the dialog stays open
    	// and result keeps what it was.
    	if(owner.editor.isEnabled()) {
    		owner.result = OkCancelDialog.RESULT_OK;
    		owner.editor.hide();
    		owner.dialog.setVisible(false);
    	}
    }
    
}
