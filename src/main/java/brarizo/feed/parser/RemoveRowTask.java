/*
 * Runnable that removes the row at a fixed index from a TestQueueParser's queue when run.
 */
package brarizo.feed.parser;

	class RemoveRowTask implements Runnable {
		final TestQueueParser queue;
		final int index;

		RemoveRowTask(TestQueueParser queue, int index) {
			this.queue = queue;
			this.index = index;
		}
		@Override
		public void run() {
		    queue.queue.removeRow(index);
	    }
	}
