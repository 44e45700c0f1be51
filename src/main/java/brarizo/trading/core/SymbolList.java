/*
 * Holds a symbol list's name, code and a Vector of items. getItems returns the live Vector, so
 * callers add or remove items on it directly.
 */
package brarizo.trading.core;

import java.util.Vector;

public class SymbolList {
	private String name;
	private String code;
	private Vector items = new Vector();
	public SymbolList(String name, String code) {
		this.name = name;
		this.code = code;
	}
	
	public String getName() {
		return name;	
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Vector getItems() {
		return items;
	}
	
	public void setItems(Vector items) {
		this.items = items;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
