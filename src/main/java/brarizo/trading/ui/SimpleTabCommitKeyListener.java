/*
 * When Tab is pressed in the watched component, the lot spinner's edited text is committed before
 * amounts are recalculated, so totals use the typed lot. A failed commit is printed and the
 * recalculation still runs.
 */
package brarizo.trading.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

class SimpleTabCommitKeyListener extends KeyAdapter {
    final UIEntryOrderSimple owner;

    SimpleTabCommitKeyListener(UIEntryOrderSimple pWnd) {
        this.owner = pWnd;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        super.keyPressed(e);
        this.owner.logger.info("key ppressed " + e.toString() + " " + e.getKeyCode());
        // Tab key
        if (e.getKeyCode() == KeyEvent.VK_TAB) {
            try {
                this.owner.lotSpinner.commitEdit();
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            this.owner.recalcAmounts();
        }
    }
}
