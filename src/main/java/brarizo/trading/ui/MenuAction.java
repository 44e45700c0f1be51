/*
 * Named action, usable from a menu or a key binding, whose only effect is to ask the owning dialog
 * to reset its form.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuAction extends AbstractAction {
    final OrderEntryDialog owner;

    MenuAction(OrderEntryDialog dialog, String str) {
        super(str);
        this.owner = dialog;
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent actionEvent) {
        this.owner.resetForm();
    }
}
