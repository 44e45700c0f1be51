/*
 * Order record of 21 indexed columns parsed from a pipe-separated line. Columns 0 to 2 are the
 * header, type and seqno held by AbstractRecord, and columns 3 to 20 live in the private fields
 * here. getData and setData switch on the index to reach the right one, and the typed accessors go
 * through them. The text constructor splits, pads and converts the line with parseValues before
 * storing it, and computeChange derives change and change percent from price and prevPrice.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

import java.math.BigDecimal;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OrderRecord4 extends AbstractRecord {
	private static final long serialVersionUID = 1712405571062973537L;
	/**
	 * Numbering starts at 3 because 0 to 2 belong to header, type and seqno; FIELD_COUNT must stay
	 * one past the last index, since the constructor pads to it and parseValues loops up to it.
	 */
	public static final int ORDER_NO = 3;
	public static final int ACTION_TYPE = 4;
	public static final int QUANTITY = 5;
	public static final int PRICE = 6;
	public static final int VOLUME = 7;
	public static final int STATUS = 8;
	public static final int BOARD = 9;
	public static final int SIDE = 10;
	public static final int MARKET = 11;
	public static final int TURNOVER = 12;
	public static final int BEST_BID = 13;
	public static final int BEST_OFFER = 14;
	public static final int HIGH_PRICE = 15;
	public static final int REFERENCE = 16;
	public static final int PREV_PRICE = 17;
	public static final int CHANGE = 18;
	public static final int CHANGE_PERCENT = 19;
	public static final int NOTE = 20;
	
	public static final int FIELD_COUNT = 21;
	
	/**
	 * Values start as empty strings or 0.0, which is what the getters return before any data is
	 * set; QUANTITY is kept as text while the price-like columns are Double.
	 */
	private String orderNo = "";
	private String actionType = "";
	private String quantity = "";
	private Double price = 0.0D;
	private Double volume = 0.0D;
	private String status = "";
	private String board = "";
	private String side = "";
	private String market = "";
	private Double turnover = 0.0D;
	private Double bestBid = 0.0D;
	private Double bestOffer = 0.0D;
	private Double highPrice = 0.0D;
	private String reference = "";
	private Double prevPrice = 0.0D;
	private Double change = 0.0D;
	private Double changePercent = 0.0D;
	private String note = "";
	
	private Logger logger = LoggerFactory.getLogger(getClass().toString());
	
	public OrderRecord4() {
		super(FIELD_COUNT);
	}
	
	/**
	 * value must be non-null, and blank or all-space text leaves every column at its default.
	 * Otherwise the split fields are padded with empty strings up to 21, e.g. four fields gain 17
	 * empties. parseValues then converts the numeric columns, and each element is stored through
	 * setData; elements past index 20 fall to setData's default and are dropped.
	 */
	public OrderRecord4(String value) {
		super(FIELD_COUNT, value);
		Vector vec = null;
		if (value.trim().length() >0) {
			Vector fields = Utils.splitToVector(value, "|");
			int len =fields.size();
			if (len < FIELD_COUNT) {
				for (int i = 0; i < FIELD_COUNT - len; i++) {
					fields.addElement(new String(""));
				}	
			}
			
			vec = parseValues(fields);
		}
		
		if (vec != null) {
			for (int i = 0; i < vec.size(); i++) {
				// A failing column, such as a cast error, is printed and the remaining columns are
				// still stored.
				try {
					setData(vec.elementAt(i), i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}
		
	}
	
	
	
	/**
	 * Works in place on the given vector and returns it; the vector needs at least 21 elements,
	 * each a String at the converted indexes. Index 2 (seqno) and the nine Double columns are
	 * parsed with 0 as the fallback; every other index stays text.
	 */
	protected Vector parseValues(Vector value) {
		for(int i = 0; i < FIELD_COUNT; i++) {
			switch (i) {
			case 2:
				value.setElementAt(new Double(Utils.parseDoubleOrDefault((String) value.elementAt(i), 0)), i);
				break;
			
			case PRICE:
			case VOLUME:
			case TURNOVER:
			case BEST_BID:
			case BEST_OFFER:
			case HIGH_PRICE:
			case PREV_PRICE:
			case CHANGE:
			case CHANGE_PERCENT:
				value.setElementAt(new Double(Utils.parseDoubleOrDefault((String) value.elementAt(i), 0)), i);
				break;

			default:
				break;
			}
		}
		
		return value;
	}
	
	public String getOrderNo() {
		return (String) getData(ORDER_NO);
	}
	
	public void setOrderNo(String orderNo) {
		setData(orderNo, ORDER_NO);
	}
	
	public String getActionType() {
		return (String) getData(ACTION_TYPE);
	}
	
	public void setActiontype(String actionType) {
		setData(actionType, ACTION_TYPE);
	}
	
	public String getReference() {
		return (String) getData(REFERENCE);
	}
	
	public void setReference(String reference) {
		setData(reference, REFERENCE);
	}
	
	public Double getPrice() {
		return (Double) getData(PRICE);
	}
	
	public void setPrice(Double price) {
		setData(price, PRICE);
	}
		
	public Double getPrevPrice() {
		return (Double) getData(PREV_PRICE);
	}
	
	public void setPrevPrice(Double prevPrice) {
		setData(prevPrice, PREV_PRICE);
	}
	
	public Double getVolume() {
		return (Double) getData(VOLUME);
	}
	
	public void setVolume(Double volume) {
		setData(volume, VOLUME);
	}
	
	public String getBoard() {
		return (String) getData(BOARD);
	}
	
	public void setBoard(String board) {
		setData(board, BOARD);
	}
	
	public String getStatus() {
		return (String) getData(STATUS);
	}
	
	public void setStatus(String status) {
		setData(status, STATUS);
	}
	
	public String getSide() {
		return (String) getData(SIDE);
	}
	
	public void setSide(String side) {
		setData(side, SIDE);
	}
	
	public Double getChange() {
		return (Double) getData(CHANGE);
	}
	
	public void setChange(Double change) {
		setData(change, CHANGE);
	}
	
	public String getMarket() {
		return (String) getData(MARKET);
	}
	
	public void setMarket(String market) {
		setData(market, MARKET);
	}
	
	public String getQuantity() {
		return (String) getData(QUANTITY);
	}
	
	public void setQuantity(String quantity) {
		setData(quantity, QUANTITY);
	}
	
	public Double getTurnover() {
		return (Double) getData(TURNOVER);
	}
	
	public void setTurnover(Double turnover) {
		setData(turnover, TURNOVER);
	}
	
	public Double getBestBid() {
		return (Double) getData(BEST_BID);
	}
	
	public void setBestBid(Double bestBid) {
		setData(bestBid, BEST_BID);
	}
	
	public Double getBestOffer() {
		return (Double) getData(BEST_OFFER);
	}
	
	public void setBestOffer(Double bestOffer) {
		setData(bestOffer, BEST_OFFER);
	}
	
	public Double getHighPrice() {
		return (Double) getData(HIGH_PRICE);
	}
	
	public void setHighPrice(Double highPrice) {
		setData(highPrice, HIGH_PRICE);
	}
	
	public Double getChangePercent() {
		return (Double) getData(CHANGE_PERCENT);
	}
	
	public void setChangePercent(Double changePercent) {
		setData(changePercent, CHANGE_PERCENT);
	}
	
	public String getNote() {
		return (String) getData(NOTE);
	}
	
	public void setNote(String note) {
		setData(note, NOTE);
	}
	
	/**
	 * Requires non-null price and prevPrice, which are unboxed. With prevPrice 0 both results are
	 * 0; with price 0 the change is minus prevPrice but the percent is 0. Otherwise the percent is
	 * cut to two decimals toward zero: price 103 and prevPrice 99 give change 4 and 4*100/99 =
	 * 4.0404, stored as 4.04, while price 97 gives -2.0202, stored as -2.02.
	 */
	public void computeChange() {
		double point = 0;
		double price = getPrice();
		double prevPrice = getPrevPrice();
		if (prevPrice == 0) {
			point = 0;
		} else {
			point = (price - prevPrice);	
		}
		
		double percent = 0;
		if (price == 0 || prevPrice == 0) {
			percent = 0;
		} else {
			percent = (point * 100 / prevPrice);
			percent = new BigDecimal(percent).setScale(2,java.math.BigDecimal.ROUND_DOWN).doubleValue();
		}
		setChangePercent(new Double(percent));
		setChange(new Double(point));
	}
		
	/**
	 * Indexes outside 0 to 20 return null; index 2 returns seqno boxed as a Double.
	 */
	public Object getData(int index) {
		switch (index) {
		case 0:
			return getHeader();

		case 1:
			return getType();

		case 2:
			return getSeqno();
			
		case ORDER_NO:
			return orderNo;
			
		case ACTION_TYPE:
			return actionType;
			
		case REFERENCE:
			return reference;
			
		case QUANTITY:
			return quantity;
			
		case PRICE:
			return price;

		case PREV_PRICE:
			return prevPrice;
			
		case VOLUME:
			return volume;
			
		case BOARD:
			return board;
			
		case STATUS:
			return status;
			
		case SIDE:
			return side;
			
		case CHANGE:
			return change;
			
		case MARKET:
			return market;
			
		case TURNOVER:
			return turnover;

		case BEST_BID:
			return bestBid;

		case BEST_OFFER:
			return bestOffer;

		case HIGH_PRICE:
			return highPrice;

		case CHANGE_PERCENT:
			return changePercent;

		case NOTE:
			return note;

		default:
			break;
		}
		return null;
	}

	/**
	 * Each value is cast to the type of its column, so a wrong type throws ClassCastException, and
	 * index 2 also throws on null; indexes outside 0 to 20 are ignored.
	 */
	public void setData(Object object, int index) {
		switch (index) {
		case 0:
			setHeader((String) object);
			break;

		case 1:
			setType((String) object);
			break;

		case 2:
			setSeqno(((Double) object).doubleValue());
			break;
			
		case ORDER_NO:
			orderNo = (String) object;
			break;
			
		case ACTION_TYPE:
			actionType = (String) object;
			break;
			
		case REFERENCE:
			reference = (String) object;
			break;
			
		case QUANTITY:
			quantity = (String) object;
			break;
			
		case PRICE:
			price = (Double) object;
			break;

		case PREV_PRICE:
			prevPrice = (Double) object;
			break;
			
		case VOLUME:
			volume = (Double) object;
			break;
			
		case BOARD:
			board = (String) object;
			break;
			
		case STATUS:
			status = (String) object;
			break;
			
		case SIDE:
			side = (String) object;
			break;
			
		case CHANGE:
			change = (Double) object;
			break;
			
		case MARKET:
			market = (String) object;
			break;
			
		case TURNOVER:
			turnover = (Double) object;
			break;

		case BEST_BID:
			bestBid = (Double) object;
			break;
		case BEST_OFFER:
			bestOffer = (Double) object;
			break;
		case HIGH_PRICE:
			highPrice = (Double) object;
			break;
		case CHANGE_PERCENT:
			changePercent = (Double) object;
			break;
		case NOTE:
			note = (String) object;
			break;

		default:
			break;
		}
	}
	
	
}
