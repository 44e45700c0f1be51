package com.brarizo.ux.display;

/**
 * A data source whose value can also be replaced; the result reports whether the write took
 * effect.
 */
public interface WritableDataSource extends DataSource {
	/**
	 * Sets the data
	 * 
	 * @param obj the data
	 */
	boolean setData(Object obj);
}
