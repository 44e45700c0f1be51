/*
 * When focus is lost, this reloads cash on hand for the trading id typed in the account combo,
 * using the selected due-date row as the day offset.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TradingIdFocusHandler extends FocusAdapter {
    final CashWithdrawEntry2 panel;
    TradingIdFocusHandler(CashWithdrawEntry2 panel){
        this.panel = panel;
    }
    public void focusLost(FocusEvent e) {
        String tradingId = panel.accountCombo.getEditorField().getText();
        if (panel.dueDateList.getRowCount() > 0) {
            int idx = panel.dueDateCombo.getSelectedIndex();
            MappingRow item = (MappingRow) panel.dueDateList.getRow(idx);
            String dueDate = item.getName();
            // Every "T" is stripped before parsing, so a row named "T2" gives 2. A name that
            // leaves non-digits throws NumberFormatException.
            int dueDay = Integer.parseInt(dueDate.replace("T", ""));
            panel.logger.info("tradingid " + tradingId + " T" + dueDay);
            // Both an empty due-date list and an empty trading id skip the reload.
            if (tradingId!=null && !tradingId.isEmpty())
                panel.reloadCashOnHand(tradingId, dueDay);
        }
    }
}
