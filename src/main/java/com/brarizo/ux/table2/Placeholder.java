/*
 * Empty class with only a public no-argument constructor.
 */
package com.brarizo.ux.table2;

public class Placeholder {
	public Placeholder() {
	}
}
