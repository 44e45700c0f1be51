/*
 * Refills the SimplePortfolioPanel account summary whenever table rows are updated. Row inserts,
 * deletes, range changes and full data changes are ignored.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table.TableListener;

class TableChangeListener2
  implements TableListener
{
  final SimplePortfolioPanel panel;
  
  TableChangeListener2(SimplePortfolioPanel panel)
  {
    this.panel = panel;
  }
  
  @Override
  public void rowsChanged(int from, int to) {}
  
  @Override
  public void rowsUpdated(int... rows)
  {
    this.panel.fillAccountInfo();
  }
  
  @Override
  public void rowsDeleted(int... rows) {}
  
  @Override
  public void fireTableDataChanged() {}
  
  @Override
  public void rowsInserted(int from, int to) {}
}
