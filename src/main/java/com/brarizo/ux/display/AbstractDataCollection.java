/*
 * Keeps an ordered list of items and leaves combining them to subclasses. Each getData or setData
 * call hands the subclass a fresh iterator over the current items.
 */
package com.brarizo.ux.display;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractDataCollection implements WritableDataSource {
	/**
	 * Raw list: duplicates are kept, and the collection constructor copies whatever elements it is
	 * given.
	 */
	ArrayList items = new ArrayList();

	public AbstractDataCollection() {
		super();
	}

	public AbstractDataCollection(Collection c) {
		super();
		items.addAll(c);
	}

	/**
	 * ArrayList.remove drops only the first equal entry and returns false when none matches.
	 */
	public boolean removeItem(WritableDataSource item) {
		return items.remove(item);
	}

	public void addItem(WritableDataSource item) {
		items.add(item);
	}

	public Iterator itemIterator() {
		return items.iterator();
	}
	
	public Object getData() { 
		return getDataFrom(itemIterator());
	}

	/**
	 * Sets the data
	 * 
	 * @param obj the data
	 */
	public boolean setData(Object obj) {
		// The subclass's boolean result is passed straight back as the outcome of the write.
		return setDataFrom(obj, itemIterator());
	}

	abstract public boolean setDataFrom(Object obj, Iterator itemIterator);

	abstract public Object getDataFrom (Iterator iter);
}
