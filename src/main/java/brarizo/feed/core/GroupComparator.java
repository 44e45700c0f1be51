package brarizo.feed.core;

import brarizo.feed.model.FavoriteGroup;

import java.util.Comparator;

/**
 * Orders groups by ascending priority; both arguments must be FavoriteGroup, or the cast throws
 * ClassCastException.
 */
class GroupComparator implements Comparator {
	final WatchListManager manager;

	GroupComparator(WatchListManager watchlistmanager) {
		this.manager = watchlistmanager;
	}

	public int compareByOrder(FavoriteGroup s1, FavoriteGroup s2) {
		// Relies on the natural ordering of the priority values.
		return ((s1.getPriority().compareTo(s2.getPriority())));
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByOrder((FavoriteGroup) o1, (FavoriteGroup) o2);
	}
}
