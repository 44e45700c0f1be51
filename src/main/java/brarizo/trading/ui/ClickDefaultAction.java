/*
 * Action that ignores its event and presses the crossing panel's close button through doClick. A
 * key binding therefore fires the same listeners as a mouse click on that button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClickDefaultAction extends AbstractAction {
    private static final long serialVersionUID = 1;
    final CrossingEntryPanel panel;

    ClickDefaultAction(CrossingEntryPanel crossingEntryPanel, String text) {
        super(text);
        this.panel = crossingEntryPanel;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent event) {
        this.panel.closeButton.doClick();
    }
}
