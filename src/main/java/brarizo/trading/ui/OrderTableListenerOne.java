/*
 * Table-model listener that has the form recompute its buy ceiling or sell balance through
 * refreshDisplayLater on every table change.
 */
package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class OrderTableListenerOne
  implements TableModelListener
{
  final UIEntryOrder form;

  OrderTableListenerOne(UIEntryOrder form)
  {
    this.form = form;
  }

  @Override
  public void tableChanged(TableModelEvent event)
  {
    this.form.refreshDisplayLater();
  }
}
