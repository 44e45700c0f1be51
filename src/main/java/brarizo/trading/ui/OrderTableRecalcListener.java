/*
 * Adapter listener that reloads the form's account limit through loadAccountLimit whenever its
 * table reports an event.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class OrderTableRecalcListener
  extends TableModelAdapter
{
  final UIEntryOrder form;

  OrderTableRecalcListener(UIEntryOrder form)
  {
    this.form = form;
  }

  @Override
  public void onEvent(Placeholder event)
  {
    this.form.loadAccountLimit();
  }
}
