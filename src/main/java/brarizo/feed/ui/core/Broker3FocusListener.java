package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** listen to broker3 text field focus events. */
class Broker3FocusListener extends FocusAdapter{

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new broker3 focus listener.
     * 
     * @param owner the owner
     */
    Broker3FocusListener(FeedColourDialog owner){
        super();
        this.owner = owner;
    }

    /** 
     * @see java.awt.event.FocusAdapter#focusGained(java.awt.event.FocusEvent) 
     */
    @Override
    public void focusGained(FocusEvent e){
        // Selecting all on focus lets a typed name replace the old one. It is saved trimmed and
        // upper-cased.
        owner.broker3NameField.selectAll();
    }
}
