package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * class to respond to escape key being pressed.
 */
class EscapeKeyAction2 extends AbstractAction{

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new escape key action2.
     * 
     * @param owner the owner
     * @param name the name
     */
    EscapeKeyAction2(FeedColourDialog owner,String name){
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
      // Escape acts through Cancel's doClick, so it has no effect while setButtonsEnabled(false)
      // has disabled that button.
      owner.cancelButton.doClick();
    }
}
