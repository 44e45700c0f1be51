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
        // The mode comes from the time-filter table row whose key is the sending combo's entered
        // text.
        MappingRow map = (MappingRow) ((BrariZoContext) order.windowManager).
                getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY)
                .findRow(new String[]{order.sendModeBox.getEnteredText()});
        if (map == null) {
            return;
        }
        String accMode = map.getMapping();

        // Mode "0" clears, disables and unticks the basket time field; any other mode ticks it and
        // reopens the field keeping its text.
        if (accMode.equals("0")) {
            order.basketTimeField.setEnabled(false);
            order.basketTimeField.setText("");
            order.basketTimeField.setFocusable(false);
            order.basketCheck.setSelected(false);
        } else {
            order.basketCheck.setSelected(true);
            order.basketTimeField.setFocusable(true);
            order.basketTimeField.setEnabled(true);
        }
    }

    final UIEntryOrder order;
}
