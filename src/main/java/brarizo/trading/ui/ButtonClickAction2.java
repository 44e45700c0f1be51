/*
 * Swing action that forwards to the owner's close button by calling doClick, so that button's
 * listeners run just as on a real click.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonClickAction2 extends AbstractAction {
    private static final long serialVersionUID = 1;
    final UIEntryOrderMargin owner;

    ButtonClickAction2(UIEntryOrderMargin owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.owner.closeButton.doClick();
    }
}
