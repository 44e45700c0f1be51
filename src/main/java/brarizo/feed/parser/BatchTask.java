/*
 * Runnable that hands one message batch to StaticCacheParser2.processBatch when run, so the batch
 * is processed on whichever thread runs it.
 */
package brarizo.feed.parser;

import java.util.Vector;

class BatchTask implements Runnable
{
  final StaticCacheParser2 owner;
  final Vector batch;

  BatchTask(StaticCacheParser2 owner, Vector batch)
  {
    this.owner = owner;
    this.batch = batch;
  }

  @Override
  public void run()
  {
    owner.processBatch(batch);
  }
}
