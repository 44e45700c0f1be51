/*
 * Copies the TradeSummaryCalculator's totals into the owning TradeListPanel's fields; recalculate
 * posts it to the Swing event thread.
 */
package brarizo.trading.ui;

class TradeSummaryUpdater implements Runnable {

    final TradeSummaryCalculator calculator;

    TradeSummaryUpdater(TradeSummaryCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void run() {
        calculator.owner.countField.setValue(new Double(calculator.totalCount));
        // Field names differ from their contents: buyCountField and totalLotField show the lot
        // total, sellCountField the traded value, and buyLotField the fee total.
        calculator.owner.buyCountField.setValue(new Double(calculator.totalLot));
        calculator.owner.sellCountField.setValue(new Double(calculator.totalValue));

        calculator.owner.totalBuyValueField.setValue(new Double(calculator.buyValue));
        calculator.owner.totalSellValueField.setValue(new Double(calculator.sellValue));
        calculator.owner.nettField.setValue(new Double(calculator.netValue));
        calculator.owner.totalBuySellField.setValue(new Double(calculator.grossValue));
        calculator.owner.buyLotField.setValue(new Double(calculator.totalFee));
        calculator.owner.totalLotField.setValue(new Double(calculator.totalLot));
        // Average price is total value over total volume, so 50000 over 1000 gives 50. It is 0
        // when the value is 0, which also covers no matching trades.
        calculator.owner.avgPriceField.setValue(calculator.totalValue == 0 ? 0 : (float) new Float(calculator.totalValue / calculator.totalVolume));

        calculator.owner.logger.info("tcount=" + calculator.totalCount + ":" + calculator.totalLot + ":" + calculator.totalValue + ":" + calculator.owner.countField.getValue());
    }
}
