package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

/**
 * A row of fifteen fields. The C_ constants are the indexes shared by getData, setData,
 * TradeSummaryDef.dataHeader and TradeSummaryRender, so any reordering must keep all four aligned.
 */
public class TradeSummary extends SizedDataRow {

    private Integer no;
    private String accountId;
    private String accountName;
    /**
     * On summary rows the renderer lowercases this value and compares it to "net buy" to choose
     * the buy or sell color.
     */
    private String boardId;
    /**
     * The renderer treats "1" or "M" as buy and any other value as sell.
     */
    private String buyOrSell;
    private String stock;
    private Double price;
    private Double volume;
    /**
     * On summary rows the Lot column shows the label "Total   " instead of this value.
     */
    private Double lot;
    /**
     * On buy detail rows, and on net-buy summary rows, the renderer shows this value with a
     * leading "-".
     */
    private Double total;
    private Double amountBuy;
    private Double amountSell;
    /**
     * The fee amounts are visible columns, while amountBuy and amountSell start at width 0 in
     * TradeSummaryDef.
     */
    private Double amountBuyFee;
    private Double amountSellFee;
    /**
     * Starts as "0". The renderer treats exactly "1" as a summary row and any other non-null value
     * as a detail row.
     */
    private String isSum="0";
    public static final int C_NO = 0;
    public static final int C_ACCID = 1;
    public static final int C_ACCNAME = 2;
    public static final int C_BOARD = 3;
    public static final int C_BOS = 4;
    public static final int C_STOCK = 5;
    public static final int C_PRICE = 6;
    public static final int C_VOLUME = 7;
    public static final int C_LOT = 8;
    public static final int C_TOTAL = 9;
    public static final int C_AMOUNTBUY = 10;
    public static final int C_AMOUNTSELL = 11;
    public static final int C_AMOUNTBUY_FEE = 12;
    public static final int C_AMOUNTSELL_FEE = 13;
    /**
     * Stored as a String, not a Boolean, because the renderer casts this column to String.
     */
    public static final int C_IS_SUMM = 14;
    /**
     * The field count, one past the last index. It is passed to SizedDataRow and sizes the header
     * vector, so it must grow with any new field.
     */
    public static final int C_NUMBERFIELD = 15;
    
    public TradeSummary() {
        super(C_NUMBERFIELD);
    }

    @Override
    public Object getData(int field) {
        switch(field) {
            case C_NO:
                return no;
            case C_ACCID:
                return accountId;
            case C_ACCNAME:
                return accountName;
            case C_BOARD:
                return boardId;
            case C_BOS:
                return buyOrSell;
            case C_STOCK:
                return stock;
            case C_PRICE:
                return price;
            case C_VOLUME:
                return volume;
            case C_LOT:
                return lot;
            case C_TOTAL:
                return total;
            case C_AMOUNTBUY:
                return amountBuy;
            case C_AMOUNTSELL:
                return amountSell;
            case C_AMOUNTBUY_FEE:
                return amountBuyFee;
            case C_AMOUNTSELL_FEE:
                return amountSellFee;
            case C_IS_SUMM:
                return isSum;
        }
        // Unknown indexes return null.
        return null;
    }

    /**
     * Values are cast without checks, so a wrong type throws ClassCastException. Setting C_IS_SUMM
     * or C_BOS to null makes the renderer throw for that row; the exception is caught there and
     * the cell keeps the superclass text.
     */
    @Override
    public void setData(Object data, int field) {
        switch(field) {
            case C_NO:
                // C_NO must be an Integer, not a Double.
                no = (Integer) data;
                break;
            case C_ACCID:
                accountId = (String) data;
                break;
            case C_ACCNAME:
                accountName = (String) data;
                break;
            case C_BOARD:
                boardId = (String) data;
                break;
            case C_BOS:
                buyOrSell = (String) data;
                break;
            case C_STOCK:
                stock = (String) data;
                break;
            case C_PRICE:
                price = (Double) data;
                break;
            case C_VOLUME:
                volume = (Double) data;
                break;
            case C_LOT:
                lot = (Double) data;
                break;
            case C_TOTAL:
                total = (Double) data;
                break;
            case C_AMOUNTBUY:
                amountBuy = (Double) data;
                break;
            case C_AMOUNTSELL:
                amountSell = (Double) data;
                break;
            case C_AMOUNTBUY_FEE:
                amountBuyFee = (Double) data;
                break;
            case C_AMOUNTSELL_FEE:
                amountSellFee = (Double) data;
                break;
            case C_IS_SUMM:
                isSum = (String) data;
                break;
        }
    }

    /**
     * @return the accountId
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * @param accountId the accountId to set
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * @return the accountName
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * @param accountName the accountName to set
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * @return the boardId
     */
    public String getBoardId() {
        return boardId;
    }

    /**
     * @param boardId the boardId to set
     */
    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    /**
     * @return the buyOrSell
     */
    public String getBuyOrSell() {
        return buyOrSell;
    }

    /**
     * @param buyOrSell the buyOrSell to set
     */
    public void setBuyOrSell(String buyOrSell) {
        this.buyOrSell = buyOrSell;
    }

    /**
     * @return the price
     */
    public Double getPrice() {
        return price;
    }

    /**
     * @param price the price to set
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * @return the volume
     */
    public Double getVolume() {
        return volume;
    }

    /**
     * @param volume the volume to set
     */
    public void setVolume(Double volume) {
        this.volume = volume;
    }

    /**
     * @return the total
     */
    public Double getTotal() {
        return total;
    }

    /**
     * @param total the total to set
     */
    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     * @return the amountBuy
     */
    public Double getAmountBuy() {
        return amountBuy;
    }

    /**
     * @param amountBuy the amountBuy to set
     */
    public void setAmountBuy(Double amountBuy) {
        this.amountBuy = amountBuy;
    }

    /**
     * @return the amountSell
     */
    public Double getAmountSell() {
        return amountSell;
    }

    /**
     * @param amountSell the amountSell to set
     */
    public void setAmountSell(Double amountSell) {
        this.amountSell = amountSell;
    }

    /**
     * @return the amountBuyFee
     */
    public Double getAmountBuyFee() {
        return amountBuyFee;
    }

    /**
     * @param amountBuyFee the amountBuyFee to set
     */
    public void setAmountBuyFee(Double amountBuyFee) {
        this.amountBuyFee = amountBuyFee;
    }

    /**
     * @return the amountSellFee
     */
    public Double getAmountSellFee() {
        return amountSellFee;
    }

    /**
     * @param amountSellFee the amountSellFee to set
     */
    public void setAmountSellFee(Double amountSellFee) {
        this.amountSellFee = amountSellFee;
    }

    /**
     * @return the no
     */
    public Integer getNo() {
        return no;
    }

    /**
     * @param no the no to set
     */
    public void setNo(Integer no) {
        this.no = no;
    }

    /**
     * @return the stock
     */
    public String getStock() {
        return stock;
    }

    /**
     * @param stock the stock to set
     */
    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * @return the lot
     */
    public Double getLot() {
        return lot;
    }

    /**
     * @param lot the lot to set
     */
    public void setLot(Double lot) {
        this.lot = lot;
    }

    /**
     * @return the isSum
     */
    public String getIsSum() {
        return isSum;
    }

    /**
     * @param isSum the isSum to set
     */
    public void setIsSum(String isSum) {
        this.isSum = isSum;
    }
    
}
