package brarizo.feed.ui.core;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * listener for  font size focus events.
 */
class FontSizeFocusListener implements FocusListener{

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new font size focus listener.
     * 
     * @param owner the owner
     */
    FontSizeFocusListener(FeedColourDialog owner){
        super();
        this.owner = owner;
    }

    /** 
     * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent) 
     */
    @Override
    public void focusGained(FocusEvent e){
        // Selecting all on focus lets a typed size replace the old one.
        owner.fontSizeSpinner.selectAll();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
     */
    @Override
    public void focusLost(FocusEvent e){
        try{
          // commitEdit parses the text. A parse failure throws, and the catch sets 12.
          owner.fontSizeSpinner.commitEdit();
          // Zero or negative sizes such as "0" or "-3" are also replaced by 12.
          if(((Integer) owner.fontSizeSpinner.getValue()).intValue() <= 0){
                    owner.fontSizeSpinner.setValue(new Integer(12));
                }
            }
        catch(Exception ex){
          owner.fontSizeSpinner.setValue(new Integer(12));
            }
    }
}
