package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

/**
 * Reloads the account limit on every change to the table it listens to, whatever the event type.
 */
class OrderTableRecalcListener
  extends TableModelAdapter
{
  final UIEntryOrder form;

  OrderTableRecalcListener(UIEntryOrder paramUIEntryOrder)
  {
    this.form = paramUIEntryOrder;
  }

  @Override
  public void onEvent(Placeholder paramTableModelEvent)
  {
    this.form.loadAccountLimit();
  }
}
