/*
 * Action that ignores its event and moves keyboard focus to the crossing panel's quantity field.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusFourthAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    FocusFourthAction(CrossingEntryPanel crossingEntryPanel, String text) {
        super(text);
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        this.panel.quantityField.requestFocus();
    }
}
