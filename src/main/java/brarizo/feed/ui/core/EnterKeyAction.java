package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

/**
 * class to respond to enter key being pressed.
 */
class EnterKeyAction extends AbstractAction{

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new enter key action.
     * 
     * @param owner the owner
     * @param name the name
     */
    EnterKeyAction(FeedColourDialog owner,String name){
        super(name);
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e){
        // Enter clicks whichever button is the source, so on Default or Cancel it runs that
        // button's action. Any other source falls back to OK, which does nothing while disabled.
        if(e.getSource() instanceof JButton){
            ( (JButton) e.getSource()).doClick();
        }
        else{
            owner.okButton.doClick();
        }
    }
}
