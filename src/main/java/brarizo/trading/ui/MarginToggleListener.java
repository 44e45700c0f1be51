/*
 * Enables or disables the time field according to the selected sending option, and mirrors that
 * state into the basket checkbox.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginToggleListener implements ActionListener
{
    final UIEntryOrderMargin margin;

    MarginToggleListener(final UIEntryOrderMargin marginOwner) {
        this.margin = marginOwner;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        // The sending option's visible text is the key into the time filter form table.
        final MappingRow timeRow = (MappingRow)((BrariZoContext)this.margin.windowManager).getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY).findRow(new String[] { this.margin.sendingInput.getEnteredText() });
        // A mapping of "0" means no time: the field is emptied and made unfocusable, and the
        // basket box is cleared. A missing row or any other mapping enables the field and checks
        // the basket.
        if (timeRow != null && timeRow.getMapping().equals("0")) {
            this.margin.timeField.setEnabled(false);
            this.margin.timeField.setText("");
            this.margin.timeField.setFocusable(false);
            this.margin.basketCheck.setSelected(false);
        }
        else {
            this.margin.basketCheck.setSelected(true);
            this.margin.timeField.setFocusable(true);
            this.margin.timeField.setEnabled(true);
        }
    }
}
