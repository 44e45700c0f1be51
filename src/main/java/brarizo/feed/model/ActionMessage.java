/*
 * Wraps a FeedRecord of eight slots and exposes slots 3 to 7 as string properties, each read and
 * written by a fixed index through the inherited getData and setData. Slot 2 is read separately as
 * the sequence number, and slots 0 and 1 have no accessors here.
 */
package brarizo.feed.model;

public final class ActionMessage extends FeedRecord {

    private static final long serialVersionUID = 1681132210428041847L;

    public static final int INDEX_ACTIONTYPE = 3;
    public static final int INDEX_SYMBOL = 4;
    public static final int INDEX_BOARD = 5;
    public static final int INDEX_REFERENCE = 6;
    public static final int INDEX_EXTRA = 7;

    public ActionMessage() {
        super(8);
    }

    public ActionMessage(String message) {
        super(8, message);
    }

    /**
     * Leaves every slot as stored, so each getter's String cast depends on the slot holding text
     * or null; any other value there throws ClassCastException.
     */
    @Override
    protected void convertType() {
    }

    public String getReference() {
        return (String) getData(INDEX_REFERENCE);
    }

    public void setReference(String reference) {
        setData(reference, INDEX_REFERENCE);
    }

    public String getSymbol() {
        return (String) getData(INDEX_SYMBOL);
    }

    public void setSymbol(String symbol) {
        setData(symbol, INDEX_SYMBOL);
    }

    public String getBoard() {
        return (String) getData(INDEX_BOARD);
    }

    public void setBoard(String board) {
        setData(board, INDEX_BOARD);
    }

    public String getActiontype() {
        return (String) getData(INDEX_ACTIONTYPE);
    }

    @Override
    public void setActiontype(String actiontype) {
        setData(actiontype, INDEX_ACTIONTYPE);
    }

	/**
	 * The sequence number in slot 2; throws NumberFormatException if it is not numeric text.
	 */
	public double getSeqno() {
		return Double.parseDouble((String) getData(2));
	}
}
