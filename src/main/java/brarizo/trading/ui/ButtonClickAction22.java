/*
 * Key or menu action that triggers the owning dialog's close button programmatically.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonClickAction22 extends AbstractAction {
    private static final long serialVersionUID = 1;
    final OrderEntryDialog owner;

    ButtonClickAction22(OrderEntryDialog dialog, String name) {
        super(name);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        // doClick runs the close button's own listeners, so closing from here and from a mouse
        // click take the same path.
        this.owner.closeButton.doClick();
    }
}
