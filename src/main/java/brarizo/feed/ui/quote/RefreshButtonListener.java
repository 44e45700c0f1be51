/*
 * Forwards every action event to the panel's selectStock and ignores the event's contents,
 * refreshing quotes for the current stock.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ActionListener yang memicu refresh quotes.
 */
class RefreshButtonListener implements ActionListener {
  final BestQuotePanel panel;

  RefreshButtonListener(BestQuotePanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    panel.selectStock();
  }
}
