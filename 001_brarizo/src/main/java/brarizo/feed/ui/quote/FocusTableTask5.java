package brarizo.feed.ui.quote;

/*
 * Runnable untuk fokus ke combo saham.
 */
class FocusTableTask5 implements Runnable {
  final BestQuotePanel panel;

  FocusTableTask5(BestQuotePanel panel) {
    this.panel = panel;
  }

  public void run() {
    // Focuses the component returned by getComponent(), not the combo object itself.
    panel.stockCombo.getComponent().requestFocus();
  }
}
