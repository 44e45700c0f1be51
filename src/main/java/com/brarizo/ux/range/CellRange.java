/*
 * Describes a rectangular block of grid cells plus a horizontal and a vertical alignment kind. It
 * can be built three ways: with no arguments it is the single cell 0,0 with FILL alignment, from
 * explicit numbers, or by parsing a spec string. The spec parser reads the column first, then the
 * row, then either an end column and end row or two alignment letters. After parsing, the end
 * values are raised so they are never below the start values.
 */
package com.brarizo.ux.range;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class CellRange implements RangeConstants {
	public int startRow, endRow, startCol, endCol, horizontalKind, verticalKind;

	public CellRange() {
		startRow = endRow = startCol = ZERO;
		horizontalKind = verticalKind = FILL;
	}

	/**
	 * Tokens may be separated by commas, spaces or both. For "3, 4, 6, 8" this gives columns 3 to
	 * 6 and rows 4 to 8. For "3, 4, C, T" the third token fails to parse as a number, so it is
	 * read as the horizontal letter (CENTER) and the next token as the vertical letter (TOP). A
	 * spec that runs out early keeps the defaults set so far, and an unknown letter leaves that
	 * kind unchanged.
	 */
	public CellRange(String spec) {
		StringTokenizer st = new StringTokenizer(spec, ", ");
		startCol = startRow = endCol = endRow = ZERO;
		horizontalKind = verticalKind = FILL;
		String lastToken = null;
		try {
			lastToken = st.nextToken();
			// The end is set equal to the start at once, so a spec holding only a column and a row
			// describes a single cell.
			startCol = new Integer(lastToken).intValue();
			endCol = startCol;
			lastToken = st.nextToken();
			startRow = new Integer(lastToken).intValue();
			endRow = startRow;
			lastToken = st.nextToken();
			endCol = new Integer(lastToken).intValue();
			lastToken = st.nextToken();
			endRow = new Integer(lastToken).intValue();
		} catch (NoSuchElementException e) {
		}
		// Hopefully the end position was not specified
		catch (NumberFormatException e) {
			// Performing minimal string validation
			try {
				// The token here is the one that failed numeric parsing, not necessarily the third
				// one.
				if (lastToken.equalsIgnoreCase("L"))
					horizontalKind = LEFT;
				else if (lastToken.equalsIgnoreCase("C"))
					horizontalKind = CENTER;
				else if (lastToken.equalsIgnoreCase("F"))
					horizontalKind = FILL;
				else if (lastToken.equalsIgnoreCase("R"))
					horizontalKind = RIGHT;
				lastToken = st.nextToken();
				if (lastToken.equalsIgnoreCase("T"))
					verticalKind = TOP;
				else if (lastToken.equalsIgnoreCase("C"))
					verticalKind = CENTER;
				else if (lastToken.equalsIgnoreCase("F"))
					verticalKind = FILL;
				else if (lastToken.equalsIgnoreCase("B"))
					verticalKind = BOTTOM;
			} catch (NoSuchElementException e2) {
			}
		}

		// This clamping means a spec such as "5, 5, 2, 2" collapses to the single cell 5,5.
		if (endCol < startCol)
			endCol = startCol;

		if (endRow < startRow)
			endRow = startRow;

	}

	/**
	 * Alignment kinds outside 0..3 fall back to FILL, but the coordinates are stored exactly as
	 * given, with no clamping.
	 */
	public CellRange(int sc, int sr, int ec, int er, int hk, int vk) {
		startRow = sr;
		startCol = sc;
		endRow = er;
		endCol = ec;

		if (hk >= LEFT && hk <= RIGHT)
			horizontalKind = hk;
		else
			horizontalKind = FILL;

		if (vk >= TOP && vk <= BOTTOM)
			verticalKind = vk;
		else
			verticalKind = FILL;

	}

	/**
	 * Writes startRow before startCol. For a single cell it appends the alignment letters, indexed
	 * by kind, so horizontalKind 1 prints C; otherwise it appends endRow and then endCol.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(startRow);
		sb.append(", ");
		sb.append(startCol);
		sb.append(", ");

		if (startCol == endCol && startRow == endRow) {
			char tk[] = { 'L', 'C', 'F', 'R' };
			char tv[] = { 'T', 'C', 'F', 'B' };
			sb.append(tk[horizontalKind]);
			sb.append(", ");
			sb.append(tv[verticalKind]);
		}

		else {
			sb.append(endRow);
			sb.append(", ");
			sb.append(endCol);
		}

		return sb.toString();
	}
}
