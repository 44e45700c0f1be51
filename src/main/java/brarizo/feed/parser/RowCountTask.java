/*
 * Runnable that prints the order ID of every row in a TestQueueParser's queue, each prefixed
 * "rowcount2:"; it casts each row to OrderRecord3, so a row of any other type throws
 * ClassCastException.
 */
package brarizo.feed.parser;

import brarizo.feed.model.OrderRecord3;

class RowCountTask implements Runnable
{
  final TestQueueParser queue;

  RowCountTask(TestQueueParser queue)
  {
    this.queue = queue;
  }

  @Override
  public void run()
  {
    int rc = queue.queue.getRowCount();
    for (int i = 0; i < rc; i++)
    {
      OrderRecord3 order = (OrderRecord3) queue.queue.getRow(i);
      System.out.println("rowcount2:" + order.getOrderID());
    }
  }
}
