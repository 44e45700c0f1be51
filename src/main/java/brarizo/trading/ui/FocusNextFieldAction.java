package brarizo.trading.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action untuk memindahkan fokus ke field berikutnya di dialog crossing.
 */
class FocusNextFieldAction extends AbstractAction {


    final OrderEntryPanel owner;

    FocusNextFieldAction(OrderEntryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    /**
     * Sources are matched with equals. Stock goes to price, buy client to sell client, sell
     * client to lot, settle date to settle type. Any other source does nothing.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(owner.stockField.getEditorField()))
            owner.priceField.requestFocus();
        else if (ae.getSource().equals(owner.sellClientField.getEditorField()))
            owner.lotField.requestFocus();
        else if (ae.getSource().equals(owner.buyClientField.getEditorField()))
            owner.sellClientField.requestFocus();
        else if (ae.getSource().equals(owner.settleDateField))
            owner.settleTypeField.requestFocus();
    }
}
