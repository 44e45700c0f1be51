/*
 * Holds one executed-order list row as 14 positional values in the inherited vdata, read and
 * written through typed accessors by the C_ indices. convertType turns the price, volume, total
 * and value slots into Doubles so the Double getters can cast them. The String and Integer
 * accessors cast the stored object directly, so each index must hold the type its accessor
 * expects.
 */
package brarizo.trading.model;

import brarizo.trading.core.TradeUtils;

public class OrderListExecuted extends Model{
	
	 public static final int C_ACCOUNTID = 0;
	 public static final int C_BOARD = 1;
	 public static final int C_BS = 2;
	 public static final int C_STOCK = 3;
	 public static final int C_PRICE = 4;
	 public static final int C_VOLUME = 5;
	 public static final int C_TOTAL = 6;
	 public static final int C_BUYVALFEE = 7;
	 public static final int C_SELLVALFEE = 8;
	 public static final int C_BUYVAL = 9;
	 public static final int C_SELLVAL = 10;
	 public static final int C_ACCNAME = 11;
	 public static final int C_ISSUM = 12;
	 public static final int C_number = 13;
	 
	 /**
	  * Row width passed to Model; it must exceed the highest index, C_number (13), and it bounds
	  * the loop in convertType.
	  */
	 public static final int CIDN_NUMBEROFFIELDS = 14;
	
		public OrderListExecuted(){
		super(CIDN_NUMBEROFFIELDS);
	}

	/**
	 * Turns the values at indices 4 to 10 into Double through TradeUtils.parseNumberOrDefault,
	 * with 0.0 as the default. Every other index keeps its stored object. Those elements must be
	 * Strings when this runs, or the cast throws ClassCastException.
	 */
	@Override
	protected void convertType() {
		// Only indices 4 through 10 change; 0 to 3 and 11 to 13 keep whatever was stored,
		// including the Integer set by setNo.
		for(int i = 0; i < CIDN_NUMBEROFFIELDS; i++){
			switch (i) {
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:	
					vdata.setElementAt(new Double(TradeUtils.parseNumberOrDefault((String)vdata.elementAt(i), 0.0)), i);
					break;
				default:
					break;
			}
		}
	}
	
	public void setAccount(String value){
		setData(value, C_ACCOUNTID);
	}
	
	public String getAccount(){
		return (String)getData(C_ACCOUNTID);
	}
	
	public void setBoard(String value){
		setData(value, C_BOARD);
	}
	
	public String getBoard(){
		return (String)getData(C_BOARD);
	}
	
	public void setBS(String value){
		setData(value, C_BS);
	}
	
	public String getBS(){
		return (String)getData(C_BS);
	}
	
	public void setStock(String value){
		setData(value, C_STOCK);
	}
	
	public String getStock(){
		return (String)getData(C_STOCK);
	}
	
	public void setPrice(Double value){
		setData(value, C_PRICE);
	}
	
	/**
	 * Casts directly, so a price slot still holding its String, because convertType has not yet
	 * run, throws ClassCastException here.
	 */
	public Double getPrice(){
		return (Double)getData(C_PRICE);
	}
	
	public void setVolume(Double value){
		setData(value, C_VOLUME);
	}
	
	public Double getVolume(){
		return (Double)getData(C_VOLUME);
	}
	
	public void setTotal(Double value){
		setData(value, C_TOTAL);
	}
	
	public Double getTotal(){
		return (Double)getData(C_TOTAL);
	}
	
	public void setBuyValFee(Double value){
		setData(value, C_BUYVALFEE);
	}
	
	public Double getBuyValFee(){
		return (Double)getData(C_BUYVALFEE);
	}
	
	public void setSellValFee(Double value){
		setData(value, C_SELLVALFEE);
	}
	
	public Double getSellValFee(){
		return (Double)getData(C_SELLVALFEE);
	}
	
	public void setBuyVal(Double value){
		setData(value, C_BUYVAL);
	}
	
	public Double getBuyVal(){
		return (Double)getData(C_BUYVAL);
	}
	
	public void setSellVal(Double value){
		setData(value, C_SELLVAL);
	}
	
	public Double getSellVal(){
		return (Double)getData(C_SELLVAL);
	}
	
	public String getAccountName(){
		return (String)getData(C_ACCNAME);
	}
	
	public void setAccountName(String value){
		setData(value, C_ACCNAME);
	}
	
	public String getIsSum(){
		return (String)getData(C_ISSUM);
	}
	
	public void setIsSum(String value){
		setData(value, C_ISSUM);
	}
	
	

	/**
	 * Index 13 is outside the range convertType converts, so it must already hold an Integer, as
	 * setNo stores; any other type makes this cast throw.
	 */
	public Integer getNo() {
		return (Integer) getData(C_number);
	}

	public void setNo(Integer value) {
		setData(value, C_number);
	}
	
}
