package brarizo.trading.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StockComboItemListener2 implements ItemListener {
    final UIEntryOrderSimple owner;

    StockComboItemListener2(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        // Acting only while the name editor has focus keeps
        // selections set by code from being mirrored back.
        if (evt.getStateChange() == ItemEvent.SELECTED && this.owner.stockNameCombo.getEditorField().isFocusOwner()) {
            int selIdx = this.owner.stockNameCombo.getSelectedIndex();
            this.owner.logger.info("comboStockName.addItemListener " + selIdx);
            // -1 means nothing is selected, and passing it on would clear the code combo.
            if (selIdx >= 0) {
                this.owner.stockCombo.setSelectedIndex(selIdx);
            }
        }
    }
}
