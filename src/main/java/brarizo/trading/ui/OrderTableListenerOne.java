package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Recalculates the form on every change to the table it listens to, whatever the event type, row
 * or column.
 */
class OrderTableListenerOne
  implements TableModelListener
{
  final UIEntryOrder form;

  OrderTableListenerOne(UIEntryOrder paramUIEntryOrder)
  {
    this.form = paramUIEntryOrder;
  }

  @Override
  public void tableChanged(TableModelEvent paramTableModelEvent)
  {
    this.form.refreshDisplayLater();
  }
}
