/*
 * Re-enables the search button and calls the table model's clearRows2 on the event thread once a
 * portfolio load ends.
 */
package brarizo.trading.ui;

class PortfolioLoadFinisher implements Runnable {

    final PortfolioLoader loader;

    PortfolioLoadFinisher(PortfolioLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.parentPanel.searchButton.setEnabled(true);
        loader.parentPanel.tableModel.clearRows2();
    }
}
