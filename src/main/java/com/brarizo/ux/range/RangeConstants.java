/*
 * Shared int codes for the alignment kinds plus a few numeric constants. The horizontal and
 * vertical codes reuse the values 0 to 3, so a single range check or array index serves both axes.
 */
package com.brarizo.ux.range;

public interface RangeConstants {

	// Alignment constants
	public static final int LEFT = 0;
	/**
	 * TOP equals LEFT and BOTTOM equals RIGHT, so the checks LEFT..RIGHT and TOP..BOTTOM cover the
	 * same span.
	 */
	public static final int TOP = 0;

	public static final int CENTER = 1;
	public static final int FILL = 2;

	public static final int RIGHT = 3;
	public static final int BOTTOM = 3;

	public static final double NEG_ONE = -1;
	public static final double NEG_TWO = -2;
	public static final double NEG_THREE = -3;

	public static final int ZERO = 0;

	public static final int MAX_KIND = 3;

}
