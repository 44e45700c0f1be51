/*
 * Declares kind codes 3, 13 and 14 for order, trade and quote records and passes a kind to the
 * FeedRecord constructor, using KIND_QUOTE when none is given; no slot is converted.
 */
package brarizo.feed.model;

public class OrderRecord2 extends FeedRecord
{
	public static final int KIND_ORDER = 3;
    public static final int KIND_TRADE = KIND_ORDER + 10;
    public static final int KIND_QUOTE = KIND_ORDER + 11;

    public OrderRecord2()
    {
        super(KIND_QUOTE);
    }

    public OrderRecord2(int kind)
    {
        super(kind);
    }

    @Override
	protected void convertType() {
	}
}
