/*
 * Copies the colour picked in the owner's colour chooser onto one swatch field of the
 * FeedColourDialog, choosing the field by the owner's selectedSwatch number. The dialog registers
 * this listener as the OK action of the chooser dialog built in initColourChooser, and gives none
 * for cancel, so dismissing the chooser with cancel leaves every field as it was. The colour only
 * lives in the field's background until the dialog's saveColours reads it back out.
 */
package brarizo.feed.ui.core;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * cater to the colour chooser being dismissed.
 */
class ColourChooserListener implements ActionListener{

    /** The owner. */
    final FeedColourDialog owner;
    
    /**
     * Instantiates a new colour chooser listener.
     * 
     * @param owner the feed colour dialog
     */
    ColourChooserListener(FeedColourDialog owner){
        // Keeps the dialog itself rather than its values, so each event reads the selectedSwatch
        // and chooser colour current at that moment.
        this.owner = owner;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e){
        // The case numbers are the indices handed to addSwatchListener in initColourChooser, for
        // example 4 for upColour and 26 for brokerUnderwriterColour; adding a swatch needs the
        // same new number in both places.
        switch(owner.selectedSwatch){
        case 1:
            // Only the background changes; the field's text is not touched, so the swatch shows
            // the picked colour as a plain filled box.
            owner.backgroundColour.setBackground(owner.colourChooser.getColor());
            break;
        case 2:
            owner.evenBackgroundColour.setBackground(owner.colourChooser.getColor());
            break;
        case 3:
            owner.normalColour.setBackground(owner.colourChooser.getColor());
            break;
        case 4:
            owner.upColour.setBackground(owner.colourChooser.getColor());
            break;
        case 5:
            owner.downColour.setBackground(owner.colourChooser.getColor());
            break;
        case 6:
            owner.flatColour.setBackground(owner.colourChooser.getColor());
            break;
        case 7:
            owner.crossingColour.setBackground(owner.colourChooser.getColor());
            break;
        case 8:
            owner.foreignColour.setBackground(owner.colourChooser.getColor());
            break;
        case 9:
            owner.domesticColour.setBackground(owner.colourChooser.getColor());
            break;
        case 10:
            owner.broker1Colour.setBackground(owner.colourChooser.getColor());
            break;
        case 11:
            owner.broker2Colour.setBackground(owner.colourChooser.getColor());
            break;
        case 12:
            owner.broker3Colour.setBackground(owner.colourChooser.getColor());
            break;
        case 13:
            owner.energyColour.setBackground(owner.colourChooser.getColor());
            break;
        case 14:
            owner.basicColour.setBackground(owner.colourChooser.getColor());
            break;
        case 15:
            owner.industryColour.setBackground(owner.colourChooser.getColor());
            break;
        case 16:
            owner.nonCyclicColour.setBackground(owner.colourChooser.getColor());
            break;
        case 17:
            owner.cyclicColour.setBackground(owner.colourChooser.getColor());
            break;
        case 18:
            owner.healthColour.setBackground(owner.colourChooser.getColor());
            break;
        case 19:
            owner.financeColour.setBackground(owner.colourChooser.getColor());
            break;
        case 20:
            owner.propertyColour.setBackground(owner.colourChooser.getColor());
            break;
        case 21:
            owner.technoColour.setBackground(owner.colourChooser.getColor());
            break;
        case 22:
            owner.infrastructureColour.setBackground(owner.colourChooser.getColor());
            break;
        case 23:
            owner.transportColour.setBackground(owner.colourChooser.getColor());
            break;
        case 24:
                // Cases 24 to 26 cover the three broker category swatches placed on the nineteenth
                // form row.
                owner.brokerDealerColour.setBackground(owner.colourChooser.getColor());
                break;
        case 25:
                owner.brokerForeignColour.setBackground(owner.colourChooser.getColor());
                break;
        case 26:
                owner.brokerUnderwriterColour.setBackground(owner.colourChooser.getColor());
                break;
        // Any number outside 1 to 26 matches no case and leaves every field unchanged.
        default:
        }
    }
}
