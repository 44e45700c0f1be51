/*
 * Sorts the loader's group keys with case-sensitive String.compareTo, so groups come in character
 * order of account, board, side and stock.
 */
package brarizo.trading.ui;

import java.util.Comparator;

class KeyComparator implements Comparator {
    final ExecutedOrderLoader loader;

    KeyComparator(ExecutedOrderLoader loader) {
        this.loader = loader;
    }

    public int compareKeys(String key1, String key2) {
        return key1.compareTo(key2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareKeys((String) o1, (String) o2);
    }
}
