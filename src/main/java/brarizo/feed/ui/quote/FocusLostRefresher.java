package brarizo.feed.ui.quote;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/*
 * FocusAdapter untuk memicu pembaruan quotes
 * ketika komponen kehilangan fokus.
 */
class FocusLostRefresher extends FocusAdapter {
  final BestQuotePanel panel;

  FocusLostRefresher(BestQuotePanel panel) {
    this.panel = panel;
  }

  /**
   * Refreshes on every focus loss, including temporary ones.
   */
  public void focusLost(FocusEvent e) {
    panel.selectStock();
  }
}
