package brarizo.feed.ui.quote;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/*
 * FocusListener yang memicu refresh quotes saat
 * komponen kehilangan fokus.
 */
class FocusHandler extends FocusAdapter {
  final BestQuotePanel panel;

  FocusHandler(BestQuotePanel panel) {
    this.panel = panel;
  }

  /**
   * Gaining focus does nothing.
   */
  public void focusGained(FocusEvent e) {
  }

  /**
   * Refreshes on every focus loss, including temporary ones.
   */
  public void focusLost(FocusEvent e) {
    panel.selectStock();
  }
}
