/*
 * Action that puts keyboard focus in the text editor of the stock code combo, not the combo
 * itself, so typing goes straight into the code.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusFirstAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    FocusFirstAction(CrossingEntryPanel crossingEntryPanel, String text) {
        super(text);
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        this.panel.stockCodeField.getEditorField().requestFocus();
    }
}
