package brarizo.feed.ui.quote;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/*
 * Listener perubahan data pada model tabel.
 *
 * Fungsi:
 * - Meneruskan event perubahan ke onTableChanged() di panel.
 */
class TableChangeHandler implements TableModelListener {
  final BestQuotePanel panel;

  TableChangeHandler(BestQuotePanel panel) {
    this.panel = panel;
  }

  public void tableChanged(TableModelEvent e) {
    // Every model event is passed on unfiltered, including full-table changes.
    panel.onTableChanged(e);
  }
}
