/*
 * Holds one realized gain/loss record as seventeen boxed fields that the table reads and writes by
 * column index through getData and setData, plus named getters and setters. Index order follows
 * RealizedGLDef.dataHeader: number, client, board, share, buy date, buy quantity and price, sell
 * date, sell quantity and price, the sell gross/fee/net amounts, the buy gross/fee/net amounts,
 * and the gain/loss. No arithmetic happens here; each amount is stored exactly as it is given.
 */
package brarizo.trading.model;

import com.brarizo.ux.table2.SizedDataRow;

/**
 * Table row for a realized gain/loss record
 */
public class RealizedGL extends SizedDataRow {

    private Integer no;
    private String client;
    private String board;
    private String share;
    private String dtInv;
    /**
     * Declared sixth, but it is column 7 in getData and setData, after the buy quantity and price.
     */
    private String dtInvSell;
    private Double qtyBuy;
    private Double priceBuy;
    private Double qtySell;
    private Double priceSell;
    /**
     * Columns 10 to 12; RealizedGLRender draws Net Sell in the plus color.
     */
    private Double grossSell;
    private Double feeSell;
    private Double netSell;
    /**
     * Columns 13 to 15; RealizedGLRender draws Net Buy 1 in the minus color.
     */
    private Double grossBuy1;
    private Double feeBuy1;
    private Double netBuy1;
    /**
     * Column 16; its sign picks the plus, minus or zero color in RealizedGLRender, which expects a
     * non-null Double here.
     */
    private Double gainLoss;

    /**
     * Creates an empty row with one slot per field
     */
    public RealizedGL() {
        // CIDN_NUMBEROFFIELDS is a static final int initialized with a literal, so its value 17 is
        // a compile-time constant and is available here even though it is declared below.
        super(CIDN_NUMBEROFFIELDS);

    }

    /**
     * One slot per field and per RealizedGLDef.dataHeader entry; it also sizes the Vector that
     * RealizedGLDef.getHeader returns.
     */
    public static final int CIDN_NUMBEROFFIELDS = 17;

    @Override
    public Object getData(int index) {
        // Indexes outside 0..16 fall to default and return null.
        switch (index) {
            case 0:
                return no;
            case 1:
                return client;
            case 2:
                return board;
            case 3:
                return share;
            case 4:
                return dtInv;
            case 5:
                return qtyBuy;
            case 6:
                return priceBuy;
            case 7:
                return dtInvSell;
            case 8:
                return qtySell;
            case 9:
                return priceSell;
            case 10:
                return grossSell;
            case 11:
                return feeSell;
            case 12:
                return netSell;
            case 13:
                return grossBuy1;
            case 14:
                return feeBuy1;
            case 15:
                return netBuy1;
            case 16:
                return gainLoss;
            default:
                return null;
        }
    }

    @Override
    public void setData(Object obj, int index) {
        // The value must match the field type (Integer at 0, String at 1 to 4 and 7, Double at 5,
        // 6 and 8 to 16) or the cast throws ClassCastException; null clears the field, and unknown
        // indexes are ignored.
        switch (index) {
            case 0:
                no = (Integer) obj;
                break;
            case 1:
                client = (String) obj;
                break;
            case 2:
                board = (String) obj;
                break;
            case 3:
                share = (String) obj;
                break;
            case 4:
                dtInv = (String) obj;
                break;
            case 5:
                qtyBuy = (Double) obj;
                break;
            case 6:
                priceBuy = (Double) obj;
                break;
            case 7:
                dtInvSell = (String) obj;
                break;
            case 8:
                qtySell = (Double) obj;
                break;
            case 9:
                priceSell = (Double) obj;                
                break;
            case 10:
                grossSell = (Double) obj;                
                break;
            case 11:
                feeSell = (Double) obj;                
                break;
            case 12:
                netSell = (Double) obj;                
                break;
            case 13:
                grossBuy1 = (Double) obj;                
                break;
            case 14:
                feeBuy1 = (Double) obj;                
                break;
            case 15:
                netBuy1 = (Double) obj;                
                break;
            case 16:
                gainLoss = (Double) obj;                
                break;
        }
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getDtInv() {
        return dtInv;
    }

    public void setDtInv(String dtInv) {
        this.dtInv = dtInv;
    }

    public String getDtInvSell() {
        return dtInvSell;
    }

    public void setDtInvSell(String dtInvSell) {
        this.dtInvSell = dtInvSell;
    }

    public Double getQtyBuy() {
        return qtyBuy;
    }

    public void setQtyBuy(Double qtyBuy) {
        this.qtyBuy = qtyBuy;
    }

    public Double getPriceBuy() {
        return priceBuy;
    }

    public void setPriceBuy(Double priceBuy) {
        this.priceBuy = priceBuy;
    }

    public Double getQtySell() {
        return qtySell;
    }

    public void setQtySell(Double qtySell) {
        this.qtySell = qtySell;
    }

    public Double getPriceSell() {
        return priceSell;
    }

    public void setPriceSell(Double priceSell) {
        this.priceSell = priceSell;
    }

    public Double getGrossSell() {
        return grossSell;
    }

    public void setGrossSell(Double grossSell) {
        this.grossSell = grossSell;
    }

    public Double getFeeSell() {
        return feeSell;
    }

    public void setFeeSell(Double feeSell) {
        this.feeSell = feeSell;
    }

    public Double getNetSell() {
        return netSell;
    }

    public void setNetSell(Double netSell) {
        this.netSell = netSell;
    }

    public Double getGrossBuy1() {
        return grossBuy1;
    }

    public void setGrossBuy1(Double grossBuy1) {
        this.grossBuy1 = grossBuy1;
    }

    public Double getFeeBuy1() {
        return feeBuy1;
    }

    public void setFeeBuy1(Double feeBuy1) {
        this.feeBuy1 = feeBuy1;
    }

    public Double getNetBuy1() {
        return netBuy1;
    }

    public void setNetBuy1(Double netBuy1) {
        this.netBuy1 = netBuy1;
    }

    public Double getGainLoss() {
        return gainLoss;
    }

    public void setGainLoss(Double gainLoss) {
        this.gainLoss = gainLoss;
    }

    public Integer getNo() {
        return no;
    }

    public void setNo(Integer no) {
        this.no = no;
    }
}
