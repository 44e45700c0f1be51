/*
 * Properties whose lookups expand {name} placeholders in the returned value, using this same
 * object and its defaults. Nested placeholders also expand, because each lookup goes back through
 * this getProperty.
 */
package com.brarizo.ux.dialogs;

import java.util.Properties;

public class InterpolatingProperties extends Properties {

	private static final long serialVersionUID = -1076969209070653175L;

	public InterpolatingProperties() {
		super();
	}

	public InterpolatingProperties(Properties d) {
		super(d);
	}

	public String getProperty(String key) {
		return PropertyHelper.interpolate(this, super.getProperty(key));
	}

	public String getProperty(String key, String defaultValue) {
		return PropertyHelper.interpolate(this, super.getProperty(key,
				defaultValue));
	}
}
