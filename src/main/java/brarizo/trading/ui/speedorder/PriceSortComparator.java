package brarizo.trading.ui.speedorder;

import brarizo.trading.model.SpeedOrder;

import java.util.Comparator;

class PriceSortComparator implements Comparator {
    final SpeedOrderPanel owner;

    PriceSortComparator(SpeedOrderPanel speedorderpanel) {
        owner = speedorderpanel;
    }
    // descending by price
    public int comparePrices(SpeedOrder speedorder, SpeedOrder speedorder1) {
        // The arguments are swapped to give that order. Both prices must be non-null.
        return speedorder1.getPrice().compareTo(speedorder.getPrice());
    }

    /**
     * Both objects must be SpeedOrder, or the cast throws ClassCastException.
     */
    public int compare(Object obj, Object obj1) {
        SpeedOrder speedorder = (SpeedOrder)obj;
        SpeedOrder speedorder1 = (SpeedOrder)obj1;
        return comparePrices(speedorder, speedorder1);
    }
}
