/*
 * Table listener that refreshes the deal form's stock summary on any change to the watched table,
 * ignoring the event's rows and type.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListenerFive implements TableModelListener {
    final NegDealEntryForm2 form;

    TableChangeListenerFive(NegDealEntryForm2 negDealEntryForm2) {
        this.form = negDealEntryForm2;
    }

    @Override // javax.swing.event.TableModelListener
    public void tableChanged(TableModelEvent event) {
        this.form.refreshStockSummary();
    }
}
