/*
 * Keeps a stock's fields in the base Model's vdata store at the C_ indexes and reads them back
 * through typed accessors. convertType turns the text held at the lot size, closing price and last
 * price indexes into Doubles. The preopening flag is kept as a Double 1 or 0. Two flags are
 * derived from text: one from instrCode and one from the fifth character of the remarks.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

public final class Stock extends Model {

    private static final long serialVersionUID = 309177931626178221L;

    public static final int C_ID         = 0;
    public static final int C_NAME       = 1;
    public static final int C_LOTSIZE    = 2;
    public static final int C_CLOSINGPRICE    = 3;
    public static final int C_LASTPRICE    = 4;
    
    public static final int C_PREOPENING    = 5;
    
    public static final int C_REMARKS2    = 6;


    /**
     * One past C_REMARKS2; convertType visits this many indexes.
     */
    public static final int CIDN_NUMBEROFFIELDS = 7;
    
    private boolean isStockAkselerasi = false;
    private String instrCode = "";

    public Stock() {

        super(CIDN_NUMBEROFFIELDS);
    }

    public Stock(String id) {

        super(CIDN_NUMBEROFFIELDS, id);
    }

    protected void convertType() {

        // Casts each of the three elements to String, so it must run while they still hold text; a
        // second call on the converted Doubles throws ClassCastException.
        for (int i=0; i<CIDN_NUMBEROFFIELDS; ++i) {

            switch(i) {
            case C_LOTSIZE:
            case C_CLOSINGPRICE:
            case C_LASTPRICE:
                vdata.setElementAt(new Double(TradeUtils.parseNumberOrDefault(
                    (String) vdata.elementAt(i), 0.0)), i);
                break;
            default:
            }
        }
    }
    
    public boolean isPreopening() {
    	// Unboxes the stored value, so a null or a non-Double at C_PREOPENING throws;
    	// setPreopening(true) stores 1.0, which reads back true.
    	return (Double)getData(C_PREOPENING) == 1;
    }
    
    public void setPreopening(boolean pre) {
    	setData(new Double(pre?"1":"0"), C_PREOPENING);
    }

    public String getSecurities()     { return (String) getData(C_ID);        }
    public void   setSecurities(String id)    { setData(id, C_ID);           }
    public String getName()         { return (String) getData(C_NAME);      }
    public void   setName(String _name)        { setData(_name, C_NAME);       }
    public Double getClosingPrice()   { return (Double) getData(C_CLOSINGPRICE); }
    public void   setClosingPrice(Double _closingPrice) { setData(_closingPrice, C_CLOSINGPRICE); }
    public Double getLotSize()    { return (Double) getData(C_LOTSIZE); }
    public void   setLotSize(Double _lotSize) { setData(_lotSize, C_LOTSIZE); }
    public Double getLastPrice()    { return (Double) getData(C_LASTPRICE); }
    public void   setLastPrice(Double _price) { setData(_price, C_LASTPRICE); }  
    
    public String getRemarks()   {
    	return (String)getData(C_REMARKS2);	
    }
    
    public void   setRemarks(String remarks) {
    	setData(remarks, C_REMARKS2);
    }
    
    public void setStockAkselerasi(boolean ba) {
    	this.isStockAkselerasi = ba;
    }
    
    public String getInstrCode() {
    	return instrCode;
    }
    
    public void setInstrCode(String inst) {
    	instrCode = inst;
    }
    
    public boolean isLPStock(){
    	// Case-insensitive substring test; the default empty instrCode gives false.
    	return (instrCode.toUpperCase().contains("S_WARI")); 
    }
    
    public boolean isStockAkselerasi() {    	
    	// Reads the remarks, not the field set by setStockAkselerasi: "ABCD3" has '3' at index 4
    	// and gives true, a shorter text gives false, and null throws.
    	return getRemarks().length() > 4 && getRemarks().charAt(4) == '3';
    }
}
