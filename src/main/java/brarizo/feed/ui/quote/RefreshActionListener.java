/*
 * Passes each action event to the panel's selectStock without reading the event, so whatever it is
 * attached to triggers a quote refresh.
 */
package brarizo.feed.ui.quote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * ActionListener sederhana untuk memicu refresh quotes.
 */
class RefreshActionListener implements ActionListener {
  final BestQuotePanel panel;

  RefreshActionListener(BestQuotePanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent arg0) {
    panel.selectStock();
  }
}
