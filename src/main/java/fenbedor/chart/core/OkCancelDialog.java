package fenbedor.chart.core;

import com.brarizo.ux.dialogs.AppUtils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;

import fenbedor.chart.api.ChartPanelHost;

/**
 * A modal editor dialog with OK, Cancel and Remove buttons wrapped around
 * an editor component.
 * 
 * Create an instance of an input component and pass it to this object
 * along with the dialog title to display.  Call showDialog() when it's time
 * to enter values.  The call will return OK, CANCEL or REMOVE depending on
 * what option the user selected.
 * 
 * @see     fenbedor.chart.api.ChartPanelHost
 */
public class OkCancelDialog {
	
	/** the main dialog window the user sees */
	protected JSkinDlg dialog;
	
	/** title of the window */
	protected String title;

	/** button to signify acceptance */
	protected JButton okButton;
	/**
	 * Closes the dialog with RESULT_CANCEL.
	 */
	protected JButton cancelButton;
	/**
	 * Closes the dialog with RESULT_REMOVE.
	 */
	protected JButton removeButton;
	
	/** actual content component */
	protected JSkinPnl contentPanel;
	
	/** reference to the component which will be in this dialog window */
	protected ChartPanelHost editor;
	
	/** result codes returned by showDialog */
	public static final int RESULT_OK = 0x00;
	/**
	 * Codes are distinct, so callers can switch on the value showDialog returns.
	 */
	public static final int RESULT_CANCEL = 0x01;
	public static final int RESULT_REMOVE = 0x02;
	
	/** the final result when the dialog window is closed */
	protected int result = RESULT_CANCEL;
	
    /**
     * Creates a new instance of OkCancelDialog.
     * @param title - The title for the dialog brought up by this editor.
     * @param editor - The component to be shown in the dialog.
     */
    public OkCancelDialog(String title, ChartPanelHost editor) {
    	
        this.title = title;
        this.editor = editor;
        
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        buildComponents();
    }
    
    /**
     * Method to build the internal GUI elements of this editor.
     */
    protected void buildComponents() {
    	
    	// create modal dialog
    	dialog = new JSkinDlg(title);
    	// Modal, so showing the dialog blocks the caller until a listener hides it. Each listener
    	// sets result before hiding.
    	dialog.setModal(true);
    	dialog.setResizable(false);
    	
    	// create buttons
        okButton = new JButton("OK");
        okButton.addActionListener(new OkListener(this));
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelListener(this));
        removeButton = new JButton("Remove");
        removeButton.addActionListener(new RemoveListener(this));
        
        
        // deploy content
        contentPanel = new JSkinPnl(new BorderLayout());
        
        // place buttons into their own panel
        JSkinPnl southPanel = new JSkinPnl(new FlowLayout());
        southPanel.add(okButton);
        southPanel.add(cancelButton);
        southPanel.add(removeButton);
        
        // add to content panel
        contentPanel.add(editor.getSkinPanel(), BorderLayout.CENTER);
        contentPanel.add(southPanel, BorderLayout.SOUTH);
        
        // add content into dialog and size as best as possible
        dialog.setContent(contentPanel);
        // Sizes the dialog to its content. showDialog packs again, because the editor's content
        // may change between showings.
        dialog.pack();
    }
    

    /**
     * Cause the dialog to be displayed on screen.
     * @return The option selected by the user to close the dialog:  OK, CANCEL or REMOVE.
     */
    public int showDialog() {
    	
    	// Reset on every showing, so closing the window without a button reports cancel rather
    	// than an earlier result.
    	result = RESULT_CANCEL;
        // The editor is shown before packing, so its current content counts toward the dialog
        // size.
        editor.show();
        
        // deploy
        dialog.pack();
        AppUtils.showCentered(dialog);
        return result;
    }
}
