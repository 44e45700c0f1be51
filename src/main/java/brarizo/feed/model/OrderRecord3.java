/*
 * Holds one order in thirteen slots, whose index constants fix the column order that OrderColumns
 * uses. convertType turns the No and Queue Lot slots from text into Integers, with empty text
 * becoming 0. The other slots keep what the base class stored, and the typed getters cast them, so
 * getPrice expects a Double already sitting in slot 4. getState supplies the string that
 * OrderCellRenderer picks colors from.
 */
package brarizo.feed.model;

public class OrderRecord3 extends FeedRecord {
	
	private static final long	serialVersionUID	= 1L;
	public static final int		NO_INDEX			= 0;
	public static final int		STOCK_INDEX			= 1;
	public static final int		BOARD_INDEX			= 2;
	public static final int		TYPE_INDEX			= 3;
	public static final int		PRICE_INDEX			= 4;
	public static final int		BALANCE_LOT_INDEX	= 5;
	public static final int		ORDER_ID_INDEX		= 6;
	public static final int		ID_INDEX			= 7;
	public static final int		STATE_INDEX			= 8;
	public static final int 	TIME_INDEX			= 9;
	public static final int 	OPEN_LOT_INDEX		= 10;
	public static final int 	INVESTOR_TYPE_INDEX	= 11;
	public static final int 	QUEUE_LOT_INDEX		= 12;
	public static final int		FIELD_COUNT			= 13;
	
	
	public OrderRecord3() {
		super(FIELD_COUNT);
	}
	
	/**
	 * Only indices 0 and 12 match a case, and the loop leaves every other slot untouched.
	 */
	protected void convertType() {
		
		for (int i = 0; i < FIELD_COUNT; i++) {
			
			switch (i) {
			case NO_INDEX:
			case QUEUE_LOT_INDEX:
				// For example, "15" becomes Integer 15 and "" becomes 0. Text such as "1.5" makes
				// parseInt throw NumberFormatException, and a null slot throws
				// NullPointerException on equals.
				if (!vdata.elementAt(i).equals("")){
					vdata.setElementAt(new Integer(Integer.parseInt((String) vdata.elementAt(i))), i);
				} else {
					vdata.setElementAt(new Integer(0), i);
				
				}
				
				break;
			}
		}
	}
	
	public String getStock() {
		return (String) getData(STOCK_INDEX);
	}
	
	/**
	 * Writes slot 1, the same slot that getStock reads.
	 */
	public void setActiontype(String actiontype) {
		setData(actiontype, STOCK_INDEX);
	}
	
	public String getBoard() {
		return (String)getData(BOARD_INDEX);
	}
	
	public void setBoard(String board) {
		setData(board, BOARD_INDEX);
	}
	
	
	public Double getPrice() {
		return (Double) getData(PRICE_INDEX);
	}
	
	public void setPrice(Double price) {
		setData(price, PRICE_INDEX);
	}
	
	public Double getBalanceLot() {
		return (Double)getData(BALANCE_LOT_INDEX);
	}
	
	public void setBalanceLot(Double balanceLot) {
		setData(balanceLot, BALANCE_LOT_INDEX);
	}
	
	public String getOrderID() {
		return (String) getData(ORDER_ID_INDEX);
	}
	
	public void setOrderID(String orderID) {
		setData(orderID, ORDER_ID_INDEX);
	}
	
	/**
	 * convertType does not convert slot 7, so it must already hold an Integer or the cast throws.
	 */
	public Integer getID() {
		return (Integer) getData(ID_INDEX);
	}
	
	public void setID(Integer id) {
		setData(id, ID_INDEX);
	}
	
	public void setType2(String type) {
		setData(type, TYPE_INDEX);
	}
	
	public String getType2() {
		return (String) getData(TYPE_INDEX);
	}
	
	public void setState(String state) {
		setData(state, STATE_INDEX);
	}
	
	public String getState() {
		// toString accepts any stored type, but a null state throws NullPointerException.
		String ret = getData(STATE_INDEX).toString();
		return ret;
	}
	
	public Integer getNo() {
		return (Integer) getData(NO_INDEX);
	}
	
	public void setNo(Integer no) {
		setData(no, NO_INDEX);
	}
	
	public String getTime() {
		return (String) getData(TIME_INDEX);
	}
	
	public void setTime(String time) {
		setData(time, TIME_INDEX);
	}
	
	public Double getOpenLot() {
		return (Double) getData(OPEN_LOT_INDEX);
	}
	
	public void setOpenLot(Double openLot) {
		setData(openLot, OPEN_LOT_INDEX);
	}
	
	public String getInvestorType() {
		return (String) getData(INVESTOR_TYPE_INDEX);
	}
	
	public void setInvestorType(String investorType) {
		setData(investorType, INVESTOR_TYPE_INDEX);
	}
	
	public Integer getQueueLot() {
		return (Integer) getData(QUEUE_LOT_INDEX);
	}
	
	public void setQueueLot(Integer queueLot) {
		setData(queueLot, QUEUE_LOT_INDEX);
	}
	
	
	
}
