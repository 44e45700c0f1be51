/*
 * Named shortcut action for the entry panel that requests keyboard focus for the amount field,
 * whatever key or source fired it.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusOrderQuantityAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    FocusOrderQuantityAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.amountField.requestFocus();
    }

    final EntryAdvertising panel;
}
