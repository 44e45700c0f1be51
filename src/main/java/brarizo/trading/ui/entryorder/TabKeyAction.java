/*
 * Moves focus along a fixed order of order-form fields when Tab is pressed. Price goes to quantity
 * and refreshes the amounts; quantity goes to client; board goes to stock; and later fields step
 * through the split and basket controls.
 */
package brarizo.trading.ui.entryorder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TabKeyAction extends AbstractAction {

    final OrderEntryForm form;

    TabKeyAction(OrderEntryForm form, String cmd) {
        super(cmd);
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        form.logger.info("tab action " + e.getSource());
        if (e.getSource().equals(form.priceSpinner)) {
            form.lotSpinner.requestFocus();
            form.updateAmounts();
        } else if (e.getSource().equals(form.lotSpinner))
            form.clientBox.requestFocus();
        else if (e.getSource() == form.boardBox)
            form.stockBox.requestFocus();
        else if (e.getSource() == form.lotSpinner)
            form.randomCheck.requestFocus();
        else if (e.getSource() == form.randomCheck)
            form.splitByLotRadio.requestFocus();
        else if (e.getSource() == form.splitByLotRadio)
            form.maxBuyLotField.requestFocus();
        else if (e.getSource() == form.maxBuyLotField)
            form.basketTimeField.requestFocus();
        // Runs for every Tab, even when the source has no focus target, so the max lot follows
        // price, client and stock edits.
        form.calculateMaxLot();
    }
}
