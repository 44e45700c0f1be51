/*
 * Schedules a refresh of the margin form through refreshLater on every change of the table model
 * it listens to.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class MarginTableListener implements TableModelListener
{
    final UIEntryOrderMargin margin;

    MarginTableListener(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void tableChanged(final TableModelEvent tableModelEvent) {
        this.margin.refreshLater();
    }
}
