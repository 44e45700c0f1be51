/*
 * Selects the first bank account in the combo and copies that row's name and mapping into the
 * account name and number fields. It then refreshes the combo's UI. With an empty list it does
 * nothing, and the fields keep their old text.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

class DueDateComboRefresh implements Runnable {
    final DueDateRefresher refresher;
    DueDateComboRefresh(DueDateRefresher refresher) {
        this.refresher = refresher;
    }
    public void run() {
        if (refresher.panel.bankAccountList.getRowCount() > 0) {
            refresher.panel.bankCombo.setSelectedIndex(0);
            MappingRow item = (MappingRow) refresher.panel.bankAccountList.getRow(0);
            refresher.panel.bankAccNameField.setText(item.getName());
            refresher.panel.bankAccNumField.setText(item.getMapping());
            refresher.panel.bankCombo.updateUI();
            refresher.panel.logger.info("refresh combo duedate");
        }
    }
}
