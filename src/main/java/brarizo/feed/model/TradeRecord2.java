/*
 * Models a trade feed record of eighteen slots. convertType turns the numeric slots from text into
 * Double and then derives subType from the time, and accessors read and write slots by fixed
 * index. Records compare and test equal by action type alone, and StockInfoRenderer supplies the
 * description and the special-board flag from that same action type.
 */
package brarizo.feed.model;

import brarizo.feed.core.Utils;

public final class TradeRecord2 extends FeedRecord implements Comparable {

    private static final long serialVersionUID = 9034606696294087003L;

    public static final int INDEX_ACTIONTYPE = 3;
    public static final int INDEX_CODE = 4;
    public static final int INDEX_NAME = 5;
    public static final int INDEX_ALIAS = 6;
    public static final int INDEX_CATEGORY = 7;
    public static final int INDEX_QUANTITY = 8;
    public static final int INDEX_PRICE = 9;
    public static final int INDEX_BROKER = 10;
    public static final int INDEX_SIDE = 11;
    public static final int INDEX_VALUE = 12;
    public static final int INDEX_TIME = 13;
    public static final int INDEX_LIMIT = 14;
    public static final int INDEX_OWNER = 15;
    public static final int INDEX_SEQUENCE = 16;
    public static final int INDEX_REMARK = 17;
    public static final int FIELD_COUNT = INDEX_REMARK + 1;
    private String subType;

    public TradeRecord2() {
        super(FIELD_COUNT);
    }

    public TradeRecord2(String message) {
        super(FIELD_COUNT, message);
    }

    @Override
    protected void convertType() {
        // Slots 8 to 12 and slot 15 are replaced in place by Double values, with 0.0 passed as the
        // fallback for text that fails to parse; every other slot keeps its stored value.
        for (int i = 0; i < FIELD_COUNT; i++) {
            switch (i) {
                case INDEX_QUANTITY:
                case INDEX_PRICE:
                case INDEX_BROKER:
                case INDEX_SIDE:
                case INDEX_VALUE:
                case INDEX_OWNER:
                    vdata.setElementAt(new Double(Utils.parseDoubleOrDefault(
                            (String) vdata.elementAt(i), 0.0)), i);
                    break;
                default:
                    break;
            }
        }
        // Runs after the conversion and reads the time slot, which stays text.
        computeSubType();
    }

    public void computeSubType() {
        // substring(3, 3) requires the time text to be at least three characters long; shorter
        // text throws StringIndexOutOfBoundsException, and null throws NullPointerException.
        subType = getTime().substring(3, 3);
    }

    public String getActiontype() {
        return (String) getData(INDEX_ACTIONTYPE);
    }

    @Override
    public void setActiontype(String actiontype) {
        setData(actiontype, INDEX_ACTIONTYPE);
    }

    public String getCode() {
        return (String) getData(INDEX_CODE);
    }

    public void setCode(String code) {
        setData(code, INDEX_CODE);
    }

    public String getName() {
        return (String) getData(INDEX_NAME);
    }

    public void setName(String name) {
        setData(name, INDEX_NAME);
    }

    public String getAlias() {
        return (String) getData(INDEX_ALIAS);
    }

    public void setAlias(String alias) {
        setData(alias, INDEX_ALIAS);
    }

    public String getCategory() {
        return (String) getData(INDEX_CATEGORY);
    }

    public void setCategory(String category) {
        setData(category, INDEX_CATEGORY);
    }

    public Double getQuantity() {
        return (Double) getData(INDEX_QUANTITY);
    }

    public void setQuantity(Double quantity) {
        setData(quantity, INDEX_QUANTITY);
    }

    public Double getPrice() {
        return (Double) getData(INDEX_PRICE);
    }

    public void setPrice(Double price) {
        setData(price, INDEX_PRICE);
    }

    public Double getBroker() {
        return (Double) getData(INDEX_BROKER);
    }

    public void setBroker(Double broker) {
        setData(broker, INDEX_BROKER);
    }

    public Double getSide() {
        return (Double) getData(INDEX_SIDE);
    }

    /**
     * Writes the same slot as setBroker.
     */
    public void setBrokerCode(Double brokerCode) {
        setData(brokerCode, INDEX_BROKER);
    }

    /**
     * Owner is read from and written to the limit slot, 14, which convertType leaves as text.
     */
    public String getOwner() {
        return (String) getData(INDEX_LIMIT);
    }

    public void setOwner(String owner) {
        setData(owner, INDEX_LIMIT);
    }

    public Double getValue() {
        return (Double) getData(INDEX_VALUE);
    }

    public void setValue(Double value) {
        setData(value, INDEX_VALUE);
    }

    /**
     * Limit is read from the owner slot, 15, which convertType has turned into a Double.
     */
    public Double getLimit() {
        return (Double) getData(INDEX_OWNER);
    }

    public void setLimit(Double limit) {
        setData(limit, INDEX_OWNER);
    }

    public String getTime() {
        return (String) getData(INDEX_TIME);
    }

    public void setTime(String time) {
        setData(time, INDEX_TIME);
    }

    public String getRemark() {
        return (String) getData(INDEX_REMARK);
    }

    public void setRemark(String remark) {
        setData(remark, INDEX_REMARK);
    }

    public String getDescription() {
        return StockInfoRenderer.getStatusText(getActiontype());
    }

    public void setSequence(String sequence) {
        setData(sequence, INDEX_SEQUENCE);
    }

    /**
     * Orders records by action type text, so records of the same type compare as 0; a null type on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(Object o) {
        String theirType = ((TradeRecord2) o).getActiontype();
        return getActiontype().compareTo(theirType);
    }

    public boolean isSpecialBoard() {
        // The status code for this action type must be longer than four characters and have '3' as
        // its fifth; for example, "ABCD3" returns true and "ABCD" returns false.
        String value = (String) StockInfoRenderer.statusCodes.get(getActiontype());
        if (value != null && !value.isEmpty()) {
            return (value.length() > 4) ? (value.charAt(4) == '3') : false;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses only the action type text, matching compareTo.
        TradeRecord2 r = (TradeRecord2) o;
        return getActiontype().contentEquals(r.getActiontype());
    }

	/**
	 * The sequence number in slot 2; throws NumberFormatException if it is not numeric text.
	 */
	public double getSeqno() {
		return Double.parseDouble((String) getData(2));
	}
}
