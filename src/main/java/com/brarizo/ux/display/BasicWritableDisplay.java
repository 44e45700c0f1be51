package com.brarizo.ux.display;

/**
 * The same object serves as both renderer factory and editor, since EditorDisplay extends
 * CellRendererFactory.
 */
public class BasicWritableDisplay extends DataDisplay implements WritableDisplay {
	protected EditorDisplay mutableDisplay = null;
	protected WritableDataSource dataSource = null;
	
	/**
	 * Creates a new BasicWritableDisplay with the given data source and writable
	 * display.  Can be used if you know the type of WritableDataSource you
	 * need to use and you have a custom display for it
	 * 
	 * @param src the data source to read and write
	 * @param d the editor display
	 */
	public BasicWritableDisplay(WritableDataSource src, EditorDisplay d) {
		// Keeps the typed copies so setData and getMutableIDisplay need no casts.
		super(src,d);
		mutableDisplay = d;
		dataSource = src;
	}

	public boolean setData(Object data) {
		return dataSource.setData(data);
	}
	
	public EditorDisplay getMutableIDisplay() {
		return mutableDisplay;
	}
}
