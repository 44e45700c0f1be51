package brarizo.feed.ui.quote;

/*
 * Runnable sederhana untuk mengatur divider location
 * di splitPane panel.
 */
class DividerLocationTask implements Runnable {
  final BestQuotePanel panel;
  final Integer dividerLocation;

  DividerLocationTask(BestQuotePanel panel, Integer dividerLocation) {
    this.panel = panel;
    this.dividerLocation = dividerLocation;
  }

  public void run() {
    // Passes divider index 0 and the stored location. The Integer is unboxed, so a null location
    // throws.
    panel.splitPane.setDividerLocation(0, dividerLocation);
  }
}
