/*
 * Turns an action on the field it listens to, such as Enter, into a click of the panel's search
 * button, firing that button's listeners.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StockEnterListener implements ActionListener {
  final OrderSearchPanel panel;
  
  StockEnterListener(OrderSearchPanel panel) {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    panel.searchButton.doClick();
  }
}
