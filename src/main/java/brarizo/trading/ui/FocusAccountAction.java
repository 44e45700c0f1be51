/*
 * Named shortcut action that puts keyboard focus in the client combo's editor field rather than
 * the combo itself, so keystrokes land in its text editor.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FocusAccountAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    FocusAccountAction(EntryAdvertising panel, String name) {
        super(name);
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        panel.clientField.getEditorField().requestFocus();
    }

    final EntryAdvertising panel;
}
