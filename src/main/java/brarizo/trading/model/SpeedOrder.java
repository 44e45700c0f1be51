/*
 * Holds bid and offer lot and count values for one account, stock, board and price, and exposes
 * thirteen columns to the SizedDataRow base through getData and setData. Columns 4 and 5 are built
 * on read from the lot and count fields and ignore writes. bidFreq, offerFreq and the two match
 * lots have no column at all. toJSON and load walk the declared non-final fields by reflection,
 * keyed by field name, and clone copies only what passes through the column indexes.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

import brarizo.trading.core.TradeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

import org.json.simple.JSONObject;

public class SpeedOrder extends SizedDataRow implements Cloneable {
	
	/**
	 * accid starts as an empty string while stockId, board and price start null. The numeric
	 * fields below start at zero, so until a setter passes null, column 4 reads "0.0 (0)" and not
	 * "null (null)".
	 */
	private String accid = "";
	private String stockId;
	private String board;
	private Double price;
	private Integer countbidOpen = 0;
	private Double lotBidOpen = 0d;
	private Integer countOfferOpen = 0;
	private Double lotOfferOpen = 0d;
	
	private Double bidLot = 0d;
	private Double offerLot = 0d;
	private Double bidFreq = 0d;
	private Double offerFreq = 0d;
	
	private Double matchlotbuy = 0d;
	private Double matchlotsell = 0d;
	private Integer no = 0;
	
	
	/**
	 * Column indexes shared with the getData and setData switches, the SpeedOrderDef.dataHeader
	 * positions and the header lookups in SpeedOrderRender.
	 */
	public static final int C_ACCID = 0;
	public static final int C_STOCK = 1;
	public static final int C_BOARD = 2;
	public static final int C_PRICE = 3;
	public static final int C_BUY = 4;
	public static final int C_SELL = 5;	
	public static final int C_BIDLOT = 6;
	public static final int C_OFFERLOT =7;
	public static final int C_COUNTBIDOPEN = 8;
	public static final int C_LOTBIDOPEN = 9;
	public static final int C_COUNTOFFEROPEN = 10;
	public static final int C_LOTOFFEROPEN = 11;	
	public static final int C_NO = 12;
	
    
	/**
	 * Thirteen columns, one past C_NO; clone copies exactly this many.
	 */
	public static final int CIDN_NUMBEROFFIELDS = 13;
    

    
    public SpeedOrder() {
        super(CIDN_NUMBEROFFIELDS);
        
    }
    
    /**
     * Field initializers run before load, so keys absent from the JSON keep those defaults.
     */
    public SpeedOrder(JSONObject json){
    	super(SpeedOrder.CIDN_NUMBEROFFIELDS);
    	load(json);
    }
    
	public String getAccid() {
		return accid;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	public String getStockId() {
		return stockId;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	public String getBoard() {
		return board;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Integer getCountbidOpen() {
		return countbidOpen;
	}

	public void setCountbidOpen(Integer countbidOpen) {
		this.countbidOpen = countbidOpen;
	}

	public Double getLotBidOpen() {
		return lotBidOpen;
	}

	public void setLotBidOpen(Double lotBidOpen) {
		this.lotBidOpen = lotBidOpen;
	}

	public Integer getCountOfferOpen() {
		return countOfferOpen;
	}

	public void setCountOfferOpen(Integer countOfferOpen) {
		this.countOfferOpen = countOfferOpen;
	}

	public Double getLotOfferOpen() {
		return lotOfferOpen;
	}

	public void setLotOfferOpen(Double lotOfferOpen) {
		this.lotOfferOpen = lotOfferOpen;
	}

	public Double getBidLot() {
		return bidLot;
	}

	public void setBidLot(Double bidLot) {
		this.bidLot = bidLot;
	}

	public Double getOfferLot() {
		return offerLot;
	}

	public void setOfferLot(Double offerLot) {
		this.offerLot = offerLot;
	}

	public Double getBidFreq() {
		return bidFreq;
	}

	public void setBidFreq(Double bidFreq) {
		this.bidFreq = bidFreq;
	}

	public Double getOfferFreq() {
		return offerFreq;
	}

	public void setOfferFreq(Double offerFreq) {
		this.offerFreq = offerFreq;
	}

	public Object getData(int col) {

		switch (col) {
        case 0:
            return getAccid();
        case 1:
            return getStockId();
        case 2:
            return getBoard();
        case 3:
            return getPrice();
        case 4:
            // With lotBidOpen 500.0 and countbidOpen 3 this returns the String "500.0 (3)";
            // SpeedOrderRender replaces it with its own text built from columns 8 and 9.
            return getLotBidOpen() +" ("+getCountbidOpen()+")";
        case 5:
            return getLotOfferOpen()+" ("+getCountOfferOpen()+")";
        case 6:
            return getBidLot();
        case 7:
            return getOfferLot();
        case 8:
            return getCountbidOpen();
        case 9:
            return getLotBidOpen();
        case 10:
            return getCountOfferOpen();
        case 11:
            return getLotOfferOpen();
		case 12:
			return getNo();            
        default:
            return null;

		}
	}
    
    public void setData(Object obj, int col) {
        
        // Casts without checking, so a wrong type throws ClassCastException; null is accepted and
        // replaces the zero defaults.
        switch (col) {
        case 0:
            setAccid((String) obj);
            break;
        case 1:
            setStockId((String) obj);
            break;
        case 2:
            setBoard((String) obj);
            break;
        case 3:
            setPrice((Double) obj);
            break;
        // Columns 4 and 5 are derived from columns 8 to 11, so writes to them are dropped.
        case 4:
            break;
        case 5:
            break;
        case 6:
            setBidLot((Double) obj);
            break;
        case 7:
            setOfferLot((Double) obj);
            break;
        case 8:
            setCountbidOpen((Integer) obj);
            break;
        case 9:
            setLotBidOpen((Double) obj);
            break;
        case 10:
            setCountOfferOpen((Integer) obj);
            break;
        case 11:
            setLotOfferOpen((Double) obj);
            break;
		case 12:
			setNo((Integer) obj);	

        default:
            break;
        }
    }

	public Double getMatchlotbuy() {
		return matchlotbuy;
	}

	public void setMatchlotbuy(Double matchlotbuy) {
		this.matchlotbuy = matchlotbuy;
	}

	public Double getMatchlotsell() {
		return matchlotsell;
	}

	public void setMatchlotsell(Double matchlotsell) {
		this.matchlotsell = matchlotsell;
	}
	
	
	public Integer getNo() {
		return no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	@Override
	public String toString() {
		// Leaves out no.
		return "SpeedOrder [accid=" + accid + ", stockId=" + stockId
				+ ", board=" + board + ", price=" + price + ", countbidOpen="
				+ countbidOpen + ", lotBidOpen=" + lotBidOpen
				+ ", countOfferOpen=" + countOfferOpen + ", lotOfferOpen="
				+ lotOfferOpen + ", bidLot=" + bidLot + ", offerLot="
				+ offerLot + ", bidFreq=" + bidFreq + ", offerFreq="
				+ offerFreq + ", matchlotbuy=" + matchlotbuy
				+ ", matchlotsell=" + matchlotsell + "]";
	}


	public JSONObject toJSON(){

		JSONObject json = new JSONObject();

		// Only fields declared on the runtime class are seen, and final ones are skipped, which
		// drops the static final column constants and keeps the instance fields.
		Field[] fields = this.getClass().getDeclaredFields();
		try {

			for (Field f : fields) {

				Class c = f.getType();
				int m = f.getModifiers();

				if(Modifier.isFinal(m)){
					continue;
				}

				// Types are told apart by canonical name. A null Double is written as 0.0, and any
				// other null becomes the text "null", so a null stockId serializes as "null".
				if(c.getCanonicalName().equals("java.lang.Double")){

					Object s = f.get(this);

					Double d = new Double(0);
					if(s != null){
						d = (Double)s;
					}

					json.put(f.getName(), d);

				}else if(c.getCanonicalName().equals("java.util.Date")){

					Date date = (Date) f.get(this);
					if(date == null){
						json.put(f.getName(), "null");
					} else {
						Date d = new Date(date.getTime());
						
						// Formatted with TradeUtils.dateFormat, the same format load parses with.
						json.put(f.getName(), TradeUtils.dateFormat.format(date));
					}

				}else if(c.getCanonicalName().equals("brarizo.trading.model.MasterBank")){

					MasterBank bank = (MasterBank) f.get(this);
					if(bank==null){
						json.put(f.getName(), "null");
					}else {
						json.put(f.getName(), bank.toJSONString());
					}

				}else if(c.getCanonicalName().equals("brarizo.trading.model.AccountMT")) {
					// account fields are not serialized
				} else{
					Object s = f.get(this);

					if(s==null){
						s = "null";
					} 

					json.put(f.getName(), s);
				}
			}

		} catch (Exception e) {
			// Any reflection error is printed and the partly filled object is returned.
			e.printStackTrace();
		}

		return json;
	}
	
	/**
	 * Fills Double and String fields straight from the JSON. Integer fields such as countbidOpen
	 * and no are set from any numeric value. A missing key leaves a field
	 * unchanged, except for a Date, which is set to null. The first exception stops the loop and
	 * leaves the fields set so far.
	 */
	public void load(JSONObject json){
		
		// Class.getDeclaredFields gives no set order, so which fields were filled before an
		// exception stops the loop cannot be predicted.
		Field[] fields = this.getClass().getDeclaredFields();
		
		try {
			for (Field f : fields) {
				
				Object fdata = null;
				Class c = f.getType();
				int m = f.getModifiers();
				
				if(Modifier.isFinal(m)){
					continue;
				}
				
				if(c.getCanonicalName().equals("java.lang.Double")){
					
					Object d = json.get(f.getName());					
					Double cd = new Double(0);
					// The value is set as is, so a Long, which json-simple's parser produces for a
					// number without a fraction, makes f.set throw IllegalArgumentException for a
					// Double field.
					fdata = d;
					
				} else if(c.getCanonicalName().equals("java.util.Date")){
					
					Object d = json.get(f.getName());
					fdata = null;
					if(d!=null){
						Date date1 = TradeUtils.dateFormat.parse((String)d);
						
						fdata = date1;
					}
					
					if(fdata == null){
						f.set(this, null);
					} else {
						f.set(this, fdata);
					}					
					
				} else if(c.getCanonicalName().equals("brarizo.trading.model.MasterBank")){					
					
					Object o = json.get(f.getName());
					if(o!=null){
						fdata = new MasterBank((JSONObject) o);
					}
					
				} else if(c.getCanonicalName().equals("brarizo.trading.model.AccountMT")){
					Object o = json.get(f.getName());
					if(o!=null){
						fdata = new AccountMT((JSONObject) o);
					}					
				}else if(c.getCanonicalName().equals("java.lang.Integer")){
					
					Object d = json.get(f.getName());
					if(d instanceof Number){
						// A Long 3 gives 3 and a Double 2.7 gives 2; a non-number such as the text
						// "3" leaves the field unchanged.
						fdata = ((Number) d).intValue();
					}
				}else if(c.getCanonicalName().equals("java.lang.String")){
					
					Object cc = json.get(f.getName());
					// A String field takes the value as is, so the text "null" that toJSON writes
					// for a null field comes back as the text "null", not as null.
					fdata = cc;
				}
				
				if(fdata!=null){
					f.set(this, fdata);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public Object clone() {
		// Builds a fresh instance and copies columns 0 to 12 through getData and setData. setData
		// drops the derived columns 4 and 5. bidFreq, offerFreq, matchlotbuy and matchlotsell have
		// no column, so they keep the new object's zeros.
		SpeedOrder so = new SpeedOrder();
		
		for(int i = 0; i < CIDN_NUMBEROFFIELDS; i++) {
			so.setData(getData(i), i);
		}
		
		return so;
	}

}
