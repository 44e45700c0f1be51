package brarizo.feed.parser;

import com.brarizo.ux.table2.TableDataStore;

/**
 * Holds the queue table that RemoveRowTask and RowCountTask work on.
 */
class TestQueueParser {
	final TableDataStore queue;

	TestQueueParser(TableDataStore queue) {
		this.queue = queue;
	}
}
