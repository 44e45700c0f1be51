/*
 * Starts the max-cash calculation for the simple entry form. It resolves the entered client to an
 * account row index and checks for a positive price and a found account. It then disables the
 * button and hands the work to a background MaxCashRequestTask, which later re-enables it through
 * MaxCashApplyTask.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;

class MaxCashClickListener implements ActionListener {
    final UIEntryOrderSimple owner;

    MaxCashClickListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        int aidx = ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{this.owner.getAccountIdByClient(this.owner.clientCombo.getEnteredText())});
        Double avlTL = Double.valueOf(0.0d);
        Double currPrice = (Double) this.owner.priceSpinner.getValue();
        this.owner.logger.info("max cash click_price:" + currPrice + ":" + aidx);
        // When either check fails, a message is shown. Focus goes to the client editor if no
        // account was found, otherwise to the price spinner's text field.
        if (!(currPrice > 0.0d && aidx >= 0)) {
            AppUtils.showMessage("must selected account and price greater than 0", this.owner.form);
            if (aidx < 0) {
                this.owner.clientCombo.getEditorField().requestFocus();
                return;
            } else {
                ((JSpinner.NumberEditor) this.owner.priceSpinner.getEditor()).getTextField().requestFocus();
                return;
            }
        }
        this.owner.maxCashButton.setEnabled(false);
        new Thread(new MaxCashRequestTask(this, this.owner.clientCombo.getEnteredText(), aidx, currPrice)).start();
    }
}
