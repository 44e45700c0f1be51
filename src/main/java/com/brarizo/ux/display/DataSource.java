package com.brarizo.ux.display;

/**
 * Read access to one value and to the object it comes from.
 */
public interface DataSource {
	/**
	 * Gets the data
	 * 
	 * @return the data
	 */
	Object getData(); 
	
	/**
	 * The underlying object the data is read from; for PropertySource this is the bean.
	 */
	Object getSource();
}
