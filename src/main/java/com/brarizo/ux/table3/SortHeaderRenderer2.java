package com.brarizo.ux.table3;

import brarizo.skin.border.ButtonBorder;
import brarizo.skin.border.TableBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

/**
 * Custom header renderer which displays a sort icon according to table sort
 * status. This class acts as a sort listener, having been previously
 * registered with the sorted table model.
 */
public class SortHeaderRenderer2 extends JPanel implements SortListener,
		TableColumnModelListener, TableCellRenderer {

	private static final long serialVersionUID = 2719702135689006947L;

	/**
	 * One panel instance renders every column header. Each call reconfigures these labels and
	 * returns the same component.
	 */
	private JLabel topLabel, bottomLabel;

	private void initLabels() {
		this.topLabel = new JLabel();
		// The single space keeps the bottom label at text height instead of collapsing.
		this.bottomLabel = new JLabel(" ");
		this.setLayout(new BorderLayout());
		this.add(this.topLabel, BorderLayout.NORTH);
		this.add(this.bottomLabel, BorderLayout.CENTER);
	}

	/**
	 * @return the bottomLabel
	 */
	public JLabel getBottomLabel() {
		return this.bottomLabel;
	}

	/**
	 * @return the topLabel
	 */
	public JLabel getTopLabel() {
		return this.topLabel;
	}

	// ///////////
	// constants
	// ///////////

	private static boolean iconsLoaded = false; // Cached load

	/**
	 * Shared by all instances and loaded once under the class lock.
	 */
	private static Icon upArrow, downArrow, unsortedIcon;

	// ///////////
	// Data
	// ///////////

	private JTable table; // Associated table

	private TableColumnModel columnModel;

	/**
	 * Holds a model column index; -1 shows no sort arrow.
	 */
	private int sortedColumn = -1; // Column with sort icon displayed

	private boolean ascending = true; // True to display icon aligned for
										// ascending order

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Construct a SortHeaderRenderer2 for the supplied table and register it
	 * as a listener of the table's column model.
	 * 
	 * @param table
	 *            The associated table.
	 */
	// ///////////////////////////////////////////////////////////////////////
	public SortHeaderRenderer2(JTable table) {
		this.initLabels();
		loadIcons();
		this.table = table;
		JTableHeader th = table.getTableHeader();

		// Colours and font come from the table header when there is one, otherwise from the
		// look-and-feel defaults.
		if (th != null) {
			this.topLabel.setForeground(th.getForeground());
			this.topLabel.setBackground(th.getBackground());
			this.topLabel.setFont(th.getFont());

			this.bottomLabel.setForeground(th.getForeground());
			this.bottomLabel.setBackground(th.getBackground());
			this.bottomLabel.setFont(th.getFont());
		}
		else {
			LookAndFeel.installColorsAndFont(this.topLabel, "TableHeader.background",
					"TableHeader.foreground", "TableHeader.font");
			LookAndFeel.installColorsAndFont(this.bottomLabel, "TableHeader.background",
					"TableHeader.foreground", "TableHeader.font");
		}

		LookAndFeel.installBorder(this.topLabel, "TableHeader.cellBorder");
		LookAndFeel.installBorder(this.bottomLabel, "TableHeader.cellBorder");

		// These borders replace the ones installed just above.
		this.topLabel.setBorder(new CompoundBorder(new ButtonBorder(), new EmptyBorder(1, 1, 1, 1)));
		this.bottomLabel.setBorder(new CompoundBorder(new TableBorder(), new EmptyBorder(1, 1, 1, 1)));
		this.setOpaque(true);
		this.topLabel.setIconTextGap(2);
		this.columnModel = table.getColumnModel();
		// This registers the listener only. The renderer is set on columns by attachColumnModel()
		// and columnAdded().
		this.columnModel.addColumnModelListener(this);
	}

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Loads the up and down arrow icons (if not already loaded).
	 */
	// //////////////////////////////////////////////////////////////////////
	private static synchronized void loadIcons() {
		// A missing resource leaves that icon null. The flag is still set, so loading is never
		// retried.
		if (!iconsLoaded) {
			URL imageURL = SortHeaderRenderer.class.getResource("/com/brarizo/ux/icon/uparrow.png");

			if (imageURL != null) {
				upArrow = new ImageIcon(imageURL);
			}

			imageURL = SortHeaderRenderer.class.getResource("/com/brarizo/ux/icon/downarrow.png");

			if (imageURL != null) {
				downArrow = new ImageIcon(imageURL);
			}

			iconsLoaded = true;
		}
	}

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Removes this as a listener of the current column model, then attaches
	 * this renderer to the table's current column model.
	 */
	// ///////////////////////////////////////////////////////////////////////
	public void detachColumnModel() {
		// Moves the listener from the old column model to the table's current one and installs
		// this renderer on every column. Use it after the table's column model is replaced.
		if (this.columnModel != null) {
			this.columnModel.removeColumnModelListener(this);
		}
		this.attachColumnModel();
	}

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Sets the current view column model and attaches this header renderer to
	 * each column.
	 */
	// ///////////////////////////////////////////////////////////////////////
	private void attachColumnModel() {
		this.columnModel = this.table.getColumnModel();

		Enumeration cols = this.columnModel.getColumns();
		while (cols.hasMoreElements()) {
			TableColumn col = (TableColumn) cols.nextElement();
			col.setHeaderRenderer(this);
		}
		this.columnModel.addColumnModelListener(this);
	}

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Overrides the base method. This is called internally to provide the
	 * JTableHeader with a component for a given column header position. We just
	 * reuse this class!
	 * 
	 * @param table
	 *            The associated table.
	 * @param value
	 *            The header's value.
	 * @param isSelected
	 *            Whether the header is selected (unused).
	 * @param hasFocus
	 *            Whether the header has focus (unused).
	 * @param row
	 *            The row to render (unused).
	 * @param column
	 *            The column to render.
	 * @return The render table component.
	 */
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// A null header value throws here.
		this.topLabel.setText(value.toString());
		// column is a view index. Converting it keeps the arrow on the same column after columns
		// are moved.
		if (table.convertColumnIndexToModel(column) == this.sortedColumn) {
			this.topLabel.setIcon(((this.ascending) ? downArrow : upArrow));
		}
		else {
			this.topLabel.setIcon(unsortedIcon);

		}
		return this;

	} // getTableCellRendererComponent

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Sets this renderer on newly added columns.
	 */
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public void columnAdded(TableColumnModelEvent e) {
		TableColumnModel tcm = (TableColumnModel) e.getSource();
		// getToIndex() is the new column's position.
		tcm.getColumn(e.getToIndex()).setHeaderRenderer(this);
	} // columnAdded

	@Override
	public void columnMarginChanged(ChangeEvent e) {
	} // columnMarginChanged

	@Override
	public void columnMoved(TableColumnModelEvent e) {
	} // columnMoved

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	} // columnRemoved

	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	} // columnSelectionChanged

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Handles notification of sort change.
	 * 
	 * @param e
	 *            The sort event detailing the change.
	 */
	// ///////////////////////////////////////////////////////////////////////
	@Override
	public void sortChanged(SortEvent e) {
		this.sortedColumn = e.getColumn();
		this.ascending = e.isAscending();
		// The whole header is repainted because both the old and new sorted columns change. The
		// table must have a header.
		this.table.getTableHeader().repaint();
	} // sortChanged

} // SortHeaderRenderer2
