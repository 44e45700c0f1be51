/*
 * Adapter listener that calls the form's refreshDisplayLater on each table event, keeping the
 * displayed buy ceiling or sell balance current.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table2.Placeholder;
import com.brarizo.ux.table2.TableModelAdapter;

class OrderTableListenerTwo
  extends TableModelAdapter
{
  final UIEntryOrder form;

  OrderTableListenerTwo(UIEntryOrder form)
  {
    this.form = form;
  }

  @Override
  public void onEvent(Placeholder event)
  {
    this.form.refreshDisplayLater();
  }
}
