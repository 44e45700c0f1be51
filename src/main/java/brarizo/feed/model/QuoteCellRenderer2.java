package brarizo.feed.model;

/**
 * Renders the stock summary columns (ColumnNames) as FlashCellRenderer does, without a table to
 * flash, so its timer never starts.
 */
public class QuoteCellRenderer2 extends FlashCellRenderer {

	private static final long serialVersionUID = 1L;

	public QuoteCellRenderer2() {
		super(1000);
	}
}
