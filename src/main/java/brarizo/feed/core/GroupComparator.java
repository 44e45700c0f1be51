/*
 * Orders FavoriteGroup objects ascending by comparing their priorities. compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package brarizo.feed.core;

import brarizo.feed.model.FavoriteGroup;

import java.util.Comparator;

class GroupComparator implements Comparator {
	final WatchListManager manager;

	GroupComparator(WatchListManager manager) {
		this.manager = manager;
	}

	public int compareByOrder(FavoriteGroup first, FavoriteGroup second) {
		return ((first.getPriority().compareTo(second.getPriority())));
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByOrder((FavoriteGroup) o1, (FavoriteGroup) o2);
	}
}
