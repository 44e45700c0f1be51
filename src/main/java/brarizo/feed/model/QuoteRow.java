/*
 * Makes each quote table cell a RowCell whose mutable and immutable display lookups both return
 * the one QuoteRenderer held in QuoteColumns.
 */
package brarizo.feed.model;

import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.EditorDisplay;
import com.brarizo.ux.display.WritableDisplay;

public class QuoteRow extends RowCell implements WritableDisplay{
	/**
	 * Creates a new QuoteRow object.
	 */
	public QuoteRow(DataRow row, int i) {
		super(row, i);
	}

	@Override
	public EditorDisplay getMutableIDisplay() {
		return QuoteColumns.renderer;
	}

	@Override
	public CellRendererFactory getImmutableIDisplay() {
		return QuoteColumns.renderer;
	}
}
