/*
 * Event-thread half of the max-cash flow, queued by MaxCashRequestTask. It re-enables the button
 * and shows the account's net value. It then sets the lot spinner to the most lots that net minus
 * bid covers at the price plus the buy fee, and recalculates amounts.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;

import java.text.ParseException;

class MaxCashApplyTask implements Runnable {
    final MaxCashRequestTask task;

    MaxCashApplyTask(MaxCashRequestTask maxCashRequestTask) {
        this.task = maxCashRequestTask;
    }

    @Override
    public void run() {
        this.task.owner.owner.maxCashButton.setEnabled(true);
        Account acc = (Account) ((BrariZoContext) this.task.owner.owner.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(this.task.accountIndex);
        this.task.owner.owner.nobField.setValue(Double.valueOf(acc.getNetAC()));
        Double avlTL = Double.valueOf(acc.getNetAC() - acc.getBid());
        Double totalCost = Double.valueOf(this.task.price + ((this.task.price * acc.getFeeBuy()) / 100.0d));
        this.task.owner.owner.logger.info("max cash click_tl:" + avlTL + ":" + this.task.price);
        // For example, net 1,000,000, bid 0, price 500 and fee 0.2 give a cost of 501 and about
        // 1996.01 shares, before dividing by Utils.LOT_SIZE.
        Double maxLot = Double.valueOf(avlTL.doubleValue() / totalCost.doubleValue()) / Utils.LOT_SIZE.intValue();
        try {
            maxLot = Double.valueOf(this.task.owner.owner.roundedFormat.parse(this.task.owner.owner.roundedFormat.format(maxLot)).doubleValue());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // A zero or negative result, such as when bid exceeds net, sets Integer 0 instead.
        if (maxLot <= 0.0d) {
            this.task.owner.owner.lotSpinner.setValue(Integer.valueOf(0));
        } else {
            this.task.owner.owner.lotSpinner.setValue(maxLot);
        }
        try {
            this.task.owner.owner.lotSpinner.commitEdit();
        } catch (ParseException e12) {
            e12.printStackTrace();
        }
        this.task.owner.owner.recalcAmounts();
    }
}
