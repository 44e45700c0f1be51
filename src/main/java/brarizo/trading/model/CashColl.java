/*
 * Six-slot record for one cash line of an account: trading id, account id, cash id and name as
 * strings, and beginning value and value as Doubles. convertType replaces the two value slots'
 * strings with Doubles. The Double getters cast the slot, so they need that conversion or a Double
 * stored through a setter.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

public final class CashColl extends Model{
	private static final long serialVersionUID = 309177931626178221L;
	
	
	public final static int
		C_TRADINGID = 0,
		C_ACCID = 1,
		C_CASHID = 2,
		C_CASHNAME = 3,
		C_BEGVALUE = 4,
		C_VALUE = 5,	
		CIDN_NUMBEROFFIELDS = 6;
	
    public CashColl(){
        super(CIDN_NUMBEROFFIELDS);
    }
    public CashColl(String fieldString){
        super(CIDN_NUMBEROFFIELDS, fieldString);
    }
    
    
    @Override
    protected void convertType(){
        int i=0;
        // Walks every slot index but acts only on the two value slots.
        while(i<CIDN_NUMBEROFFIELDS){
            switch(i){
            case C_BEGVALUE:
            case C_VALUE:
                // 0.0 is the fallback passed for text that will not parse. The String cast means
                // this can run once per record: a slot that already holds a Double throws
                // ClassCastException.
                vdata.setElementAt( new Double(TradeUtils.parseNumberOrDefault((String)vdata.elementAt(i), 0.0)), i);
                break;
            }
            i++;
        }
    }    
    
    public Double getValue(){
        return (Double)getData(C_VALUE);
    }
    public void setValue(Double val){
    	setData(val, C_VALUE);
    }
    
    public String getTradingID(){
        return (String) getData(C_TRADINGID);
    }
    public void setTradingID(String tradingID){
    	setData(tradingID, C_TRADINGID);
    }
    
    public String getAccID(){
        return (String) getData(C_ACCID);
    }
    public void setAccID(String accID){
    	setData(accID, C_ACCID);
    }
    
    public String getCashName(){
        return (String) getData(C_CASHNAME);
    }
    public void setCashName(String cashName){
    	setData(cashName, C_CASHNAME);
    }
    
    public String getCashID(){
        return (String) getData(C_CASHID);
    }
    public void setCashID(String cashID){
    	setData(cashID, C_CASHID);
    }

    
    public Double getBegValue(){
        return (Double)getData(C_BEGVALUE);
    }
    public void setBegValue(Double val){
    	setData(val, C_BEGVALUE);
    }
	
    
}
