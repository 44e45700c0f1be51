/*
 * Orders menu entries by ascending sort order, so sorting a list of them puts the smallest
 * sort-order value first.
 */
package brarizo.ui;

import com.brarizo.ux.app.MenuEntry;

public class SortableEntry extends MenuEntry {

		public SortableEntry(double key, String path, double score,
					boolean sepB, boolean sepA) {
			super(key, path, score, sepB, sepA);
		}

		@Override
		public int compareTo(Object o) {
			double d = ((MenuEntry)o).getSortOrder();

			return (getSortOrder()>d) ? 1 : (getSortOrder()<d ? -1 : 0);
		}
}
