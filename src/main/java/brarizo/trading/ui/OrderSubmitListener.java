/*
 * Fills the lot spinner of the simple entry form with a maximum quantity, chosen by entry type.
 * For BUY it computes the value at once from the trading limit field, the price and the account's
 * buy fee. For other entry types with a found account, it disables the max-buy button and loads
 * the portfolio on a background PortfolioLoadTask3 thread. Without an account, it takes the value
 * from the max quantity field straight away.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.trading.model.Account;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

class OrderSubmitListener implements ActionListener {
    final UIEntryOrderSimple owner;

    OrderSubmitListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if (this.owner.entryType.equals("BUY")) {
            int aidx = ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{this.owner.getAccountIdByClient(this.owner.clientCombo.getEnteredText())});
            Account acc = (Account) ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(aidx);
            Double avlTL = (Double) this.owner.tradingLimitField.getValue();
            Double currPrice = (Double) this.owner.priceSpinner.getValue();
            this.owner.logger.info("max buy click:" + avlTL + ":" + currPrice);
            // A zero or negative limit or price stops here with a message and leaves the spinner
            // unchanged.
            if (!(avlTL > 0.0d && currPrice > 0.0d)) {
                AppUtils.showMessage("please selected stock and price must greater than 0", this.owner.form);
                return;
            }
            Double feeCost = Double.valueOf((acc.getFeeBuy() * currPrice) / 100.0d);
            Double totalCost = Double.valueOf(currPrice + feeCost);
            // For example, limit 1,000,000, price 500 and fee 0.2 give a fee of 1, a cost of 501
            // per share and about 1996.01 shares, which Utils.LOT_SIZE then divides into lots.
            Double dLot2 = Double.valueOf(avlTL.doubleValue() / totalCost.doubleValue()) / Utils.LOT_SIZE.intValue();
            this.owner.logger.info("max buy click price=" + totalCost + ",maxbuylot=" + dLot2);
            try {
                // The format-then-parse round trip through roundedFormat rounds to its precision;
                // if parsing fails, the raw quotient is kept.
                dLot2 = Double.valueOf(this.owner.roundedFormat.parse(this.owner.roundedFormat.format(dLot2)).doubleValue());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            this.owner.lotSpinner.setValue(dLot2);
            try {
                this.owner.lotSpinner.commitEdit();
            } catch (ParseException e12) {
                e12.printStackTrace();
            }
            this.owner.recalcAmounts();
            return;
        }
        String code = this.owner.clientCombo.getEnteredText();
        int aidx2 = ((BrariZoContext) this.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[]{this.owner.getAccountIdByClient(this.owner.clientCombo.getEnteredText())});
        String maxLot = "0 / 0";
        Double maxAmount = Double.valueOf(0.0d);
        String percent = "0%";
        // The background load finishes on the event thread through PortfolioLoadDoneTask3, which
        // sets the spinner from the same max quantity field.
        if (aidx2 >= 0) {
            this.owner.maxBuyButton.setEnabled(false);
            new Thread(new PortfolioLoadTask3(this, aidx2, code)).start();
            return;
        }
        this.owner.updateMaxLotFromPortfolio();
        if (this.owner.maxQtyField.getValue() != null) {
            Double dd = (Double) this.owner.maxQtyField.getValue();
            this.owner.logger.info("stock limit " + dd);
            this.owner.lotSpinner.setValue(dd);
        }
    }
}
