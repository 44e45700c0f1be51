/*
 * Applies the current form inputs to the table filter without starting the timer. Empty client,
 * account-type and name text set their rules to null. The ratio rule takes ratioField's value,
 * which is not checked here and may be null. Listeners are notified once at the end.
 */
package brarizo.trading.ui;

import com.brarizo.ux.ui.FilterRule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ViewButtonListener implements ActionListener {
  final RatioMonitorPanel panel;
  
  ViewButtonListener(RatioMonitorPanel panel) {
    super();
    this.panel = panel;
  }
  
  @Override
  public void actionPerformed(ActionEvent e) {
    // These rule keys are the same ones startTimer sets in RatioMonitorPanel.
    FilterRule filter = (FilterRule) panel.filterForm.getFilterValue("tradingid");
    filter.setValue((panel.clientBox.getEnteredText().isEmpty() ? null : panel.clientBox.getEnteredText()));
    filter = (FilterRule) panel.filterForm.getFilterValue("acctype");
    filter.setValue((panel.accTypeBox.getEnteredText().isEmpty() ? null : panel.accTypeBox.getEnteredText()));
    filter = (FilterRule) panel.filterForm.getFilterValue("name");
    filter.setValue((panel.nameField.getText().isEmpty() ? null : panel.nameField.getText()));
    filter = (FilterRule) panel.filterForm.getFilterValue("ratio");
    filter.setValue((Double) panel.ratioField.getValue());
    panel.filterForm.notifyListeners();
  }
}
