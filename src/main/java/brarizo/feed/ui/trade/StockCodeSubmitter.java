/*
 * Reads the summary panel's stock field. For a non-empty code that differs from the current one,
 * it locks the field and starts StockSwitchTask2 on a new thread.
 */
package brarizo.feed.ui.trade;

class StockCodeSubmitter implements Runnable {
final TimeTradeSummaryPanel owner;

StockCodeSubmitter(TimeTradeSummaryPanel owner) {
    this.owner = owner;
}

@Override
public void run() {
    // For example, " abc " becomes "ABC"; the text is selected afterwards either way.
    String code = owner.stockField.getText().trim().toUpperCase();
    if (code.length() > 0 && !owner.stockCode.equals(code)) {
        owner.stockField.setEditable(false);
        new Thread(new StockSwitchTask2(this, code)).start();
    }
    owner.stockField.selectAll();
}
}
