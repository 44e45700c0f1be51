package brarizo.trading.ui.entryorder;

import com.brarizo.ux.items.MappingRow;
import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleAccountFieldListener
        implements ActionListener {

    ToggleAccountFieldListener(UIEntryOrder order) {
        this.order = order;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The mode comes from the time-filter table row whose key is the mapping combo's selected
        // key.
        MappingRow map = (MappingRow) ((BrariZoContext) order.windowManager).
                getTradingContext().getTable(TradingTableRegistry.TIME_FILTER_KEY)
                .findRow(new String[]{order.mappingCombo.getSelectedKey()});
        String accMode = map.getMapping();

        // Mode "0" clears, disables and unticks the mapped field; any other mode ticks it and
        // reopens the field keeping its text.
        if (accMode.equals("0")) {
            order.mappedField.setEnabled(false);
            order.mappedField.setText("");
            order.mappedField.setFocusable(false);
            order.mappedCheck.setSelected(false);
        } else {
            order.mappedCheck.setSelected(true);
            order.mappedField.setFocusable(true);
            order.mappedField.setEnabled(true);
        }
    }

    final UIEntryOrder order;
}
