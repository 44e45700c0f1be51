package com.brarizo.ux.display;

/**
 * Indexed variant of DataSource; it does not extend DataSource.
 */
public interface IndexedDataSource {
	/**
	 * Gets the data
	 * 
	 * @return the data
	 */
	Object getData(int index); 
	
	Object getSource();
}
