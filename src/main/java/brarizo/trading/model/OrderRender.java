package brarizo.trading.model;

import brarizo.feed.core.FeedSettings;

import java.text.NumberFormat;
import java.util.HashMap;

/**
 * Order cell renderer behind OrderDef.render, and the lookup tables the order screens share:
 * status names (filled from the order status master), validity names and side names by code.
 */
public class OrderRender extends OrderSimpleRenderer {

    private static final long serialVersionUID = 1L;

    public static HashMap hashStatus = new HashMap();
    public static HashMap hashType = new HashMap();
    public static HashMap hashSide = new HashMap();

    private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0");

    static {
        hashSide.put("1", "Buy");
        hashSide.put("2", "Sell");
        hashSide.put("M", "Margin Buy");
        // The validity codes of the order entry's validity list.
        hashType.put("0", "Day");
        hashType.put("S", "Session");
    }

    /**
     * A number with thousands separators and no decimals, e.g. 1500 gives "1,500"; null gives "".
     */
    public static String format(Object value) {
        return value == null ? "" : numberFormat.format(value);
    }
}
