package brarizo.trading.ui;

import java.util.Comparator;

/**
 * Plain String order of the "#"-joined group keys, so "10" sorts before "9".
 */
class KeyComparator implements Comparator {
    final ExecutedOrderLoader loader;

    KeyComparator(ExecutedOrderLoader loader) {
        this.loader = loader;
    }

    public int compareKeys(String key1, String key2) {
        return key1.compareTo(key2);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return this.compareKeys((String) arg0, (String) arg1);
    }
}
