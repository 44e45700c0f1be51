/*
 * Swing action that moves keyboard focus to the margin form's lot field, so a bound key or button
 * sends the user straight to lot entry.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusRequestAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final UIEntryOrderMargin owner;

    FocusRequestAction(UIEntryOrderMargin owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.lotField.requestFocus();
    }
}
