package brarizo.trading.ui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Reloads the account limit on every change to the table it listens to, whatever the event type.
 */
class OrderTableRecalcListener
  implements TableModelListener
{
  final UIEntryOrder form;

  OrderTableRecalcListener(UIEntryOrder paramUIEntryOrder)
  {
    this.form = paramUIEntryOrder;
  }

  @Override
  public void tableChanged(TableModelEvent paramTableModelEvent)
  {
    this.form.loadAccountLimit();
  }
}
