/*
 * Posted to the Swing event thread to re-enable the panel's show button once loading ends.
 */
package brarizo.trading.ui.report;

class EnableTask implements Runnable {

  EnableTask(TaxReportLoader loader) {
    this.loader = loader;
  }

  final TaxReportLoader loader;

  @Override
  public void run() {
    loader.panel.showButton.setEnabled(true);
  }
}
