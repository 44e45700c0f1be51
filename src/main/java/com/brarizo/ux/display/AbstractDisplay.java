package com.brarizo.ux.display;

/**
 * Base of the displays that read their own value: its text is the text of the data, or an empty
 * string when there is no data.
 */
public abstract class AbstractDisplay implements DataSource {

	public String toString() {
		Object data = getData();
		if (data != null) {
			return data.toString();
		} else {
			return "";
		}
	}

}
