/*
 * A JLabel used as a table column header renderer. It copies the header's colours and font and
 * shows the column title, with an arrow icon when that column is the current sort column. It
 * learns the sort column and direction through sortChanged and repaints the whole header. It also
 * listens to the table's column model so columns added later get it as their renderer. The arrow
 * icons are static, loaded once and shared by every instance.
 */
package com.brarizo.ux.table3;

import brarizo.skin.border.TableHeaderButtonBorder;

import java.awt.Component;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SortHeaderRenderer extends JLabel implements SortListener, TableColumnModelListener, TableCellRenderer {

	private static final long serialVersionUID = -466750948648857115L;

	/**
	 * Guarded by the synchronized static loadIcons, so the resources are read at most once per
	 * class.
	 */
	private static boolean iconsLoaded = false;

	private static Icon upIcon;
	private static Icon downIcon;
	/**
	 * Never assigned in this class, so it stays null, and columns that are not sorted show no
	 * icon.
	 */
	private static Icon noSortIcon;

	// The table in which this renderer is installed.
	private JTable table;

	// The column model associated with the table.
	private TableColumnModel columnModel;

	// The index of the column being sorted; a value of -1 indicates no sort.
	private int sortedColumn = -1;

	// A boolean indicating the sort direction for the sorted column. This value
	// is ignored if sortedColumn is -1.
	private boolean ascending = true;

	// logger
	private Logger logger = LoggerFactory.getLogger(getClass());

	private FilteredSortedTable host;

	/**
	 * Starts true. Only the host constructor sets it to false, so a renderer built from a JTable
	 * always shows noSortIcon instead of the arrows.
	 */
	private boolean initializing = true;

	/**
	 * Constructs a default renderer object for a column in a table header.
	 */
	public SortHeaderRenderer(FilteredSortedTable host) {
		// Clears the flag before anything else, which lets this instance show the sort arrows.
		this.host = host;
		initializing = false;
		loadIcons();
		// The table comes from the host, so the host must already hold a table that has a column
		// model.
		table = this.host.getTable();
		JTableHeader header = table.getTableHeader();
		if (header != null) {
			this.setForeground(header.getForeground());
			this.setBackground(header.getBackground());
			this.setFont(header.getFont());
		} else {
			// When the table has no header, the look-and-feel defaults supply the colours and font
			// instead.
			LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
		}
		this.setBorder(new CompoundBorder(new TableHeaderButtonBorder(), new EmptyBorder(1, 1, 1, 1)));
		this.setOpaque(true);
		this.setIconTextGap(5);

		columnModel = table.getColumnModel();
		// Registering here means columnAdded sets this renderer on any column added from now on.
		columnModel.addColumnModelListener(this);
	}

	public SortHeaderRenderer(JTable table) {
		this.table = table;
		loadIcons();
		JTableHeader header = table.getTableHeader();
		if (header != null) {
			this.setForeground(header.getForeground());
			this.setBackground(header.getBackground());
			this.setFont(header.getFont());
		} else {
			LookAndFeel.installColorsAndFont(this, "TableHeader.background", "TableHeader.foreground", "TableHeader.font");
		}
		this.setBorder(new CompoundBorder(new TableHeaderButtonBorder(), new EmptyBorder(1, 1, 1, 1)));
		this.setOpaque(true);
		this.setIconTextGap(5);

		columnModel = table.getColumnModel();
		columnModel.addColumnModelListener(this);
	}

	/**
	 * A missing image leaves its icon null. The flag is still set, so a missing image is never
	 * looked up again.
	 */
	private synchronized static void loadIcons() {
		if (!iconsLoaded) {
			URL upURL = SortHeaderRenderer.class.getResource("/com/brarizo/ux/icon/uparrow.png");
			if (upURL != null)
				upIcon = new ImageIcon(upURL);
			URL downURL = SortHeaderRenderer.class.getResource("/com/brarizo/ux/icon/downarrow.png");
			if (downURL != null) {
				downIcon = new ImageIcon(downURL);
			}

			iconsLoaded = true;
		}
	}

	/**
	 * Removes the listener from the model held so far before attachToColumns adds it to the
	 * current one, so the same model never gets it twice.
	 */
	public void refresh() {
		if (columnModel != null) {
			columnModel.removeColumnModelListener(this);
		}
		attachToColumns();
	}

	/**
	 * Adds the renderer for each TableColumn in the table.
	 */
	private void attachToColumns() {
		// Reads the column model again because the table may have replaced it since construction.
		columnModel = table.getColumnModel();
		Enumeration enum_ = columnModel.getColumns();
		while (enum_.hasMoreElements()) {
			TableColumn column = (TableColumn) enum_.nextElement();
			column.setHeaderRenderer(this);
		}
		columnModel.addColumnModelListener(this);
	}

	// Table Cell Renderer method
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex,
			int colIndex) {

		// A null header value throws a NullPointerException here.
		setText(value.toString());

		// sortedColumn holds a model index, so the view index is converted; this keeps the arrow
		// on the right column after columns are dragged.
		int col = table.convertColumnIndexToModel(colIndex);
		if (!initializing) {
			if (col == sortedColumn) {
				// Ascending shows the down arrow and descending the up arrow.
				setIcon(ascending ? downIcon : upIcon);
			} else {
				setIcon(noSortIcon);
			}
		} else {
			setIcon(noSortIcon);
		}

		return this;
	}

	// SortListener method
	public void sortChanged(SortEvent e) {
		// Stores the new column and direction, then repaints the header so every column is redrawn
		// with the updated icon.
		sortedColumn = e.getColumn();
		ascending = e.isAscending();
		table.getTableHeader().repaint();

	}

	/**
	 * Both arguments are ignored; the call only repaints the header.
	 */
	public void repaintHeader(int col, boolean ascending) {
		table.getTableHeader().repaint();
	}

	// TableColumnModelListener methods
	public void columnAdded(TableColumnModelEvent e) {
		TableColumnModel source = (TableColumnModel) e.getSource();
		// The newly added column sits at the event's toIndex.
		source.getColumn(e.getToIndex()).setHeaderRenderer(this);
	}

	public void columnMarginChanged(ChangeEvent e) {
	}

	public void columnMoved(TableColumnModelEvent e) {
	}

	public void columnRemoved(TableColumnModelEvent e) {
	}

	public void columnSelectionChanged(ListSelectionEvent e) {
	}
}
