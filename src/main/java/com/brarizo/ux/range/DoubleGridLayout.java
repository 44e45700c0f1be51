package com.brarizo.ux.range;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Vector;

/**
 * Grid layout over column and row sizes, size[0] the columns and size[1] the rows. A size of 1 or
 * more is pixels, one between 0 and 1 a share of the whole, NEG_ONE fills what is left (shared
 * evenly), NEG_TWO and NEG_THREE take the largest preferred or minimum size of the components
 * lying in that single column or row. Components are placed with a CellRange or its string form,
 * "col, row[, endCol, endRow]" or "col, row, H, V".
 */
public class DoubleGridLayout implements LayoutManager2, RangeConstants {

	protected double[][] size;

	protected Vector entries = new Vector();

	public DoubleGridLayout(double[][] size) {
		this.size = size;
	}

	public void addLayoutComponent(Component component, Object constraint) {
		CellRange range;
		if (constraint instanceof CellRange)
			range = (CellRange) constraint;
		else if (constraint instanceof String)
			range = new CellRange((String) constraint);
		else
			range = new CellRange();
		removeLayoutComponent(component);
		entries.addElement(new ComponentRange(this, component, range));
	}

	public void addLayoutComponent(String name, Component component) {
		addLayoutComponent(component, name);
	}

	public void removeLayoutComponent(Component component) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (((ComponentRange) entries.elementAt(i)).component == component)
				entries.removeElementAt(i);
		}
	}

	/**
	 * Pixel sizes of the columns (z = 0) or rows (z = 1) for the given available length.
	 */
	protected int[] sizes(int z, int available) {
		double[] spec = size[z];
		int[] result = new int[spec.length];
		int used = 0;
		int fills = 0;
		for (int i = 0; i < spec.length; i++) {
			if (spec[i] >= 1.0) {
				result[i] = (int) spec[i];
			} else if (spec[i] == NEG_TWO || spec[i] == NEG_THREE) {
				result[i] = componentSize(z, i, spec[i] == NEG_TWO);
			} else if (spec[i] >= 0.0) {
				continue;
			} else {
				fills++;
				continue;
			}
			used += result[i];
		}
		int rest = Math.max(0, available - used);
		for (int i = 0; i < spec.length; i++) {
			if (spec[i] > 0.0 && spec[i] < 1.0) {
				result[i] = (int) (spec[i] * rest);
				used += result[i];
			}
		}
		rest = Math.max(0, available - used);
		for (int i = 0; i < spec.length && fills > 0; i++) {
			if (spec[i] == NEG_ONE) {
				result[i] = rest / fills;
				rest -= result[i];
				fills--;
			}
		}
		return result;
	}

	/**
	 * Largest preferred (or minimum) width or height of the components lying in that one column
	 * or row alone.
	 */
	protected int componentSize(int z, int index, boolean preferred) {
		int max = 0;
		for (int i = 0; i < entries.size(); i++) {
			ComponentRange e = (ComponentRange) entries.elementAt(i);
			int start = (z == 0) ? e.startCol : e.startRow;
			int end = (z == 0) ? e.endCol : e.endRow;
			if (start != index || end != index || !e.component.isVisible())
				continue;
			Dimension d = preferred ? e.component.getPreferredSize() : e.component.getMinimumSize();
			max = Math.max(max, (z == 0) ? d.width : d.height);
		}
		return max;
	}

	protected Dimension layoutSize(Container container) {
		Insets insets = container.getInsets();
		int[] columns = sizes(0, 0);
		int[] rows = sizes(1, 0);
		int width = insets.left + insets.right;
		int height = insets.top + insets.bottom;
		for (int i = 0; i < columns.length; i++)
			width += columns[i];
		for (int i = 0; i < rows.length; i++)
			height += rows[i];
		return new Dimension(width, height);
	}

	public Dimension preferredLayoutSize(Container container) {
		return layoutSize(container);
	}

	public Dimension minimumLayoutSize(Container container) {
		return layoutSize(container);
	}

	public Dimension maximumLayoutSize(Container container) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public void layoutContainer(Container container) {
		Insets insets = container.getInsets();
		int[] columns = sizes(0, container.getWidth() - insets.left - insets.right);
		int[] rows = sizes(1, container.getHeight() - insets.top - insets.bottom);
		int[] x = offsets(columns, insets.left);
		int[] y = offsets(rows, insets.top);
		for (int i = 0; i < entries.size(); i++) {
			ComponentRange e = (ComponentRange) entries.elementAt(i);
			int sc = Math.min(e.startCol, columns.length), ec = Math.min(e.endCol + 1, columns.length);
			int sr = Math.min(e.startRow, rows.length), er = Math.min(e.endRow + 1, rows.length);
			int cellWidth = x[ec] - x[sc];
			int cellHeight = y[er] - y[sr];
			Dimension pref = e.component.getPreferredSize();
			int w = (e.horizontalKind == FILL) ? cellWidth : Math.min(pref.width, cellWidth);
			int h = (e.verticalKind == FILL) ? cellHeight : Math.min(pref.height, cellHeight);
			int left = x[sc] + align(e.horizontalKind, cellWidth - w);
			int top = y[sr] + align(e.verticalKind, cellHeight - h);
			e.component.setBounds(left, top, w, h);
		}
	}

	private static int[] offsets(int[] sizes, int start) {
		int[] offsets = new int[sizes.length + 1];
		offsets[0] = start;
		for (int i = 0; i < sizes.length; i++)
			offsets[i + 1] = offsets[i] + sizes[i];
		return offsets;
	}

	private static int align(int kind, int room) {
		if (kind == CENTER)
			return room / 2;
		if (kind == RIGHT)
			return room;
		return 0;
	}

	public float getLayoutAlignmentX(Container container) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container container) {
		return 0.5f;
	}

	public void invalidateLayout(Container container) {
	}
}
