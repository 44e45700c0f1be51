package brarizo.feed.ui.core;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** listen to broker1 text field focus events. */
class Broker1FocusListener extends FocusAdapter{

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new broker1 focus listener.
     * 
     * @param owner the owner
     */
    Broker1FocusListener(FeedColourDialog owner){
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
        owner.broker1NameField.selectAll();
    }
}
