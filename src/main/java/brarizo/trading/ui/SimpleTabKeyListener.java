/*
 * On Tab, commits the price spinner's typed text, moves focus to the lot spinner, then
 * recalculates amounts and maximum values so both read the committed price. A commit parse failure
 * is printed and the later steps still run, using the previous price.
 */
package brarizo.trading.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

class SimpleTabKeyListener extends KeyAdapter {
    final UIEntryOrderSimple owner;

    SimpleTabKeyListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
        this.owner.logger.info("key ppressed " + e.toString() + " " + e.getKeyCode());
        // Tab key
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            try {
                this.owner.priceSpinner.commitEdit();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            this.owner.lotSpinner.requestFocus();
            this.owner.recalcAmounts();
            this.owner.updateMaxValues();
        }
    }
}
