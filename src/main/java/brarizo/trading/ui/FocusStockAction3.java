/*
 * Action bound to F5 by the panel's bindKeys; it moves keyboard focus into the stock combo's
 * editor field from the table or either button.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
class FocusStockAction3 extends AbstractAction {
    private static final long serialVersionUID = 1L;
    final PortfolioPanel3 owner;

    FocusStockAction3(PortfolioPanel3 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.stockCombo.getEditorField().requestFocus();
    }
}
