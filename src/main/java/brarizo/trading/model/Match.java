/*
 * Immutable value holder for one trade: the constructor sets every field and only getters follow,
 * so a Match never changes after it is built.
 */
package brarizo.trading.model;

import java.util.Date;

/**
 * One trade of an order as a received-trade event carries it: the order id it fills, the trade
 * number, time, contra side, price, lot and volume.
 */
public class Match {

    private String id;
    private String tradeNo;
    private Date matchDate;
    private String contraBroker;
    private String contraTrader;
    /**
     * Boxed values, kept as given; the constructor checks nothing, so price, lot and volume may be
     * null.
     */
    private Double price;
    private Double lot;
    private Double volume;

    public Match(String id, String tradeNo, Date matchDate, String contraBroker, String contraTrader,
            Double price, Double lot, Double volume) {
        this.id = id;
        this.tradeNo = tradeNo;
        this.matchDate = matchDate;
        this.contraBroker = contraBroker;
        this.contraTrader = contraTrader;
        this.price = price;
        this.lot = lot;
        this.volume = volume;
    }

    public String getId() {
        return id;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public Date getMatchDate() {
        return matchDate;
    }

    public String getContraBroker() {
        return contraBroker;
    }

    public String getContraTrader() {
        return contraTrader;
    }

    public Double getPrice() {
        return price;
    }

    public Double getLot() {
        return lot;
    }

    public Double getVolume() {
        return volume;
    }

    /**
     * Short key of order id and trade number, e.g. id "A1" and tradeNo "77" give "A1:77"; a null
     * id or number prints as "null".
     */
    @Override
    public String toString() {
        return id + ":" + tradeNo;
    }
}
