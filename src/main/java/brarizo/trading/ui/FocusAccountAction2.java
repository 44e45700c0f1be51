/*
 * Action bound to F6 by the panel's bindKeys; it moves keyboard focus into the account combo's
 * editor field from the table or either button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class FocusAccountAction2 extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final PortfolioPanel3 owner;

    FocusAccountAction2(PortfolioPanel3 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.accountCombo.getEditorField().requestFocus();
    }
}
