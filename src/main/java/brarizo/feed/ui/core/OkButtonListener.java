package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** cater to ok button click */
class OkButtonListener implements ActionListener{

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new ok button listener.
     * 
     * @param owner the owner
     */
    OkButtonListener(FeedColourDialog owner){
        super();
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e){
      // OK saves colours, broker names and font size, notifies the main window, then hides the
      // dialog.
      owner.applyChanges();
    }
}
