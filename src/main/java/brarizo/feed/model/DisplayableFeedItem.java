/*
 * Cell for one column of a DataRow that returns the same shared FeedDisplay.renderer for both its
 * read-only and its editing display.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class DisplayableFeedItem extends RowCell implements WritableDisplay {

	public DisplayableFeedItem(DataRow row, int id) {
		super(row, id);
	}

	public CellRendererFactory getImmutableIDisplay() {
		return FeedDisplay.renderer;
	}

	public EditorDisplay getMutableIDisplay() {
		return FeedDisplay.renderer;
	}

}
