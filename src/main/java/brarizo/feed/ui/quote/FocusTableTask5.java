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
    // Focuses the combo's editor field, not the combo object itself.
    panel.stockCombo.getEditorField().requestFocus();
  }
}
