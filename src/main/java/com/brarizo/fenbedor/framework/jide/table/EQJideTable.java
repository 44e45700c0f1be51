/*
 * Wraps a JideTable in a scroll pane and drives its column layout, font, sorting, properties
 * dialog and export. initTable builds the data path: the store's rows pass through a
 * SortController's filtered list, then a Swing-thread proxy list, then a DefaultEventTableModel
 * formatted by VectorTableFormat. Three arrays carry the layout. columnNames holds one header per
 * model column, columnOrder maps each view position to an index in columnNames, and columnWidths
 * gives the width for that position, where 0 hides the column. The constructors, setHiddenColumns
 * and the properties dialog rewrite these arrays and then call applyColumnOrder and
 * setColumnWidths, while getLayoutState and exportToExcel read the resulting view back.
 */
package com.brarizo.fenbedor.framework.jide.table;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.swing.DefaultEventTableModel;
import ca.odell.glazedlists.swing.GlazedListsSwing;

import com.brarizo.ux.dialogs.ExtensionFileFilter;
import com.brarizo.ux.table.editor.DelegatingTableCellEditor;
import com.brarizo.ux.table2.ArrayTableListModel;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.SortHeaderRenderer2;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.EmptyMouseAdapter;
import com.brarizo.ux.ui.FontChooserPanel2;
import com.brarizo.ux.ui.OkCancelPanel;
import com.brarizo.fenbedor.framework.jide.table.a.SortController;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableHeader;

import brarizo.skin.border.LineBorder;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * todo: bad idea to extends Gui component. you must remove inheritance from jscrollpane in this class.
 */
public class EQJideTable extends JScrollPane {

	/**
	 * The table placed in the viewport by initTable; every other method works on it.
	 */
	private JideTable table;	public int identity(int i){return i;}
	private TableModel tableModel;
	private Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * One header per model column; columnOrder, hiddenColumns and the flags index into this array.
	 */
	protected String[] columnNames;
	/**
	 * View position to columnNames index, so columnOrder[0] names the leftmost column.
	 */
	protected int[] columnOrder;
	/**
	 * Width per view position, not per model column; 0 marks a hidden column.
	 */
	protected int[] columnWidths;
	protected int[] columnOptions = null;
	/**
	 * Indices into columnNames of columns that the properties dialog never offers.
	 */
	protected int[] hiddenColumns = null;
	protected int[] alignments=null;
	protected boolean[] sortedFlags = null;
	/**
	 * Carried into the layout state only, under the key version, when set.
	 */
	private Integer version;
	private int count;

	/**
	 * Swing-thread proxy over the sorter's filtered list; the table model reads this same list, so
	 * its indices are model row indices.
	 */
	private EventList rows = null;
	private SortController sorter;
	private TableRowFilter rowFilter;

	protected JPopupMenu   popupMenu;
	protected JFileChooser fileChooser = null;
  protected ExtensionFileFilter fileFilter=null;


	/**
	 * Headers need an entry for every model column, and columns and widths must line up by view
	 * position. Header values are set before setColumnWidths and applyColumnOrder because both
	 * locate columns by header text.
	 */
	public EQJideTable(TableDataStore tableData, TableRowFilter rowFilter, String[] headers, int[] columns, int[] widths ) {

		initTable( tableData,rowFilter, true);
		columnNames = headers;
		columnWidths 	= widths;
		columnOrder = columns;

		TableColumnModel model = table.getColumnModel();

		for (int i=0; i< model.getColumnCount(); i++)
			model.getColumn(i).setHeaderValue(columnNames[i]);
		setColumnWidths( columnWidths );
		applyColumnOrder();
		applyLineBorder();
	}
	/**
	 * Same as the five-argument form except that bSorted reaches the SortController; the
	 * five-argument form passes true.
	 */
	public EQJideTable(TableDataStore tableData, TableRowFilter rowFilter, String[] headers, int[] columns, int[] widths, boolean bSorted ) {

		initTable( tableData, rowFilter, bSorted );
		columnNames = headers;
		columnWidths 	= widths;
		columnOrder = columns;

		TableColumnModel model = table.getColumnModel();
		for (int i=0; i< model.getColumnCount(); i++)
			model.getColumn(i).setHeaderValue(columnNames[i]);
		setColumnWidths( columnWidths );
		applyColumnOrder();
		applyLineBorder();

	}

	private void initTable( TableDataStore data, TableRowFilter tableFilter, boolean bSorted ) {

		rowFilter = tableFilter;
		try {
			// The write lock keeps the store's rows unchanged while the sorter and list chain are
			// built on them, and the finally block releases it even when construction throws.
			data.lockWrite();
            sorter = new SortController( data.getRows(), tableFilter, null, bSorted );
            // The Swing-thread proxy delivers list changes to the table model on the event
            // dispatch thread.
            rows = GlazedListsSwing.swingThreadProxyList(sorter.getFilteredList());
            tableModel = new DefaultEventTableModel(rows, new VectorTableFormat(data.getColumnNames()) );
            table = new JideTable(tableModel);
            table.setRowResizable(false);
            table.setVariousRowHeights(false);
            table.setSelectInsertedRows(false);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setEnabled(true);
            table.setName("table");
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            sorter.setTable(table);
            sorter.installHeaderRenderers();
        }
		catch (Exception ex) {
			// Failures are only printed; construction carries on past this block.
			ex.printStackTrace();
		}
		finally {
			data.unlockWrite();
		}


		getViewport().add( table );
		// Starts borderless; the constructors apply a line border once columns are laid out.
		clearBorder();
	}


	private void installHeaderDecorator() {
		new HeaderBorderDecorator(this);
	}

	/**
	 * Applies the widths to the columns in column order; a width of 0 or less hides the column.
	 *
	 * @param width int[]
	 */
	public void setColumnWidths(int []width) {

		// The array is kept by reference and edited in place below, so the caller's array sees any
		// change.
		columnWidths = width;
		if (table!=null) {
				int start=0;
				for (int i = 0; i < width.length; i++) {
					// width[i] belongs to view position i, which shows
					// columnNames[columnOrder[i]]. With columnOrder {2,0,1} and widths {80,0,120},
					// column 2 gets 80, column 0 is hidden and column 1 gets 120.
					int column = columnOrder[i];
					String columnName = columnNames[column];
					TableColumn tableColumn = table.getColumn(columnName);
					if (width[i]>0) {
						// An incoming width of exactly 15, the minimum set below, is stored back
						// as 100.
						if (width[i]==15) width[i] = 100;
						tableColumn.setResizable(true);
						tableColumn.setMaxWidth(2000);
						tableColumn.setMinWidth(15);
						tableColumn.setPreferredWidth(width[i]);
					} else {
						// Hidden columns are pinned at 0 and made non-resizable, so they cannot be
						// dragged open.
						tableColumn.setResizable(false);
						tableColumn.setMaxWidth(0);
						tableColumn.setMinWidth(0);
						tableColumn.setPreferredWidth(0);
					}

			    }
				table.sizeColumnsToFit(-1);
			}

		}


		/**
		 *  Reorders the table columns to follow columnOrder, locating each column by its name.
		 */
		public void applyColumnOrder() {
				int fromIndex;
			int toIndex;

			int iTmp = 0;
			int end =0;


			// Positions before i are already settled, so each pass moves one column into place.
			// With view A,B,C and columnOrder {2,0,1}, pass 0 moves C from 2 to 0, giving C,A,B.
			// Passes 1 and 2 then find A and B already in place.
			for (int i = 0; i < columnOrder.length; i++) {
				int column = columnOrder[i];
				String columnName = columnNames[column];
				toIndex = i;



				// get index from table column name
				fromIndex = findColumnIndex(columnName);
				// move
				table.moveColumn(fromIndex,toIndex);
			}
		}


		/**
		 * Compares the trimmed name, ignoring case, with all table column headers
		 * and returns the index of the matching column, or 0 if none matches.
		 * @param name String
		 * @return int
		 */
		public int findColumnIndex(String name) {
			int index = 0;
			String testName = name.trim();

			// The first match wins when headers repeat.
			for (int i = 0; i < table.getColumnCount(); i++) {
				String tableCol = String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue());

				if (testName.equalsIgnoreCase(tableCol.trim())) {
					index = i;
					break;
				}
			}
			return index;
		}


		public void clearBorder() {
			setBorder(new EmptyBorder(0, 0, 0, 0));
		}

		public void applyLineBorder() {
			setBorder(new LineBorder());
		}

		public void sortByColumn(int index, boolean ascending) {
			sorter.setSortColumn(Integer.valueOf(index), ascending);
		}

		public void setCellRenderer(TableCellRenderer renderer) {

			// Every column gets the same renderer instance and its own new
			// DelegatingTableCellEditor, replacing any editor set before.
			Enumeration columns = table.getColumnModel().getColumns();
			TableColumn col;
			while (columns.hasMoreElements()) {
				col = (TableColumn) columns.nextElement();
				col.setCellEditor( new DelegatingTableCellEditor() );
				col.setCellRenderer(renderer);
			}
		}


		/**
 * Sets alignments to header componment
 * <p>
 *
 * @param alignmentInt int[]
 */
public void setHeaderAlignments(int []alignmentInt) {

	try {
		// Stored first, so getLayoutState reports it even if applying it fails part way.
		alignments = alignmentInt;
		TableColumnModel columnModel = table.getColumnModel();

		// alignmentInt is indexed like columnNames, since each view column's header is mapped back
		// with findHeaderIndex. Only SortHeaderRenderer2 headers change. Any exception is printed,
		// and columns after it are left untouched.
		for (int i=0; i<columnModel.getColumnCount(); i++) {
			TableColumn column        = table.getColumnModel().getColumn(i);
			int headerIndx            = findHeaderIndex((String)column.getHeaderValue());
			TableCellRenderer renderer      = column.getHeaderRenderer();

			if (renderer instanceof SortHeaderRenderer2) {
				((SortHeaderRenderer2)renderer).getTopLabel().setHorizontalAlignment(alignmentInt[headerIndx]);
			} else if (renderer instanceof SortableTableHeader) {
				SortableTableHeader renderer2 = (SortableTableHeader)renderer;
			}
		}


		table.getTableHeader().repaint();

	}
	catch(Exception ex) {
		ex.printStackTrace();
	}
}

	public void applyFont(Font font) {

		TableColumnModel columnModel = table.getColumnModel();

		for (int i=0; i<columnModel.getColumnCount(); i++) {
			TableColumn     column = columnModel.getColumn(i);
			TableCellRenderer group      = column.getHeaderRenderer();

			if (group instanceof SortHeaderRenderer2) {
				SortHeaderRenderer2 renderer = (SortHeaderRenderer2) column.getHeaderRenderer();
				renderer.getBottomLabel().setFont(font);
				renderer.getTopLabel().setFont(font);

			} else if (group instanceof SortableTableHeader) {
				SortableTableHeader renderer = (SortableTableHeader)group;
				renderer.setFont(font);
			}

		}

		table.setFont(font);
		// Rows are 1.5 times the font size, truncated: size 12 gives 18 and size 13 gives 19.
		table.setRowHeight(new Double(font.getSize()*1.5).intValue());
		table.getTableHeader().invalidate();
		table.getTableHeader().repaint();

		this.repaint();

	}


	public void setHiddenColumns(int[] hiddenColumns) {
		// Entries are columnNames indices; the copy is kept for the properties dialog and
		// removeHiddenColumns.
		this.hiddenColumns = new int[hiddenColumns.length];
		for (int i=0;i<hiddenColumns.length; i++)
			this.hiddenColumns[i] = hiddenColumns[i];

		// Widths of matching view positions are zeroed in columnWidths itself. For example, order
		// {2,0,1} with hidden {0} zeroes columnWidths[1].
		for (int i = 0; i < columnOrder.length; i++)
			for (int j = 0; j < hiddenColumns.length; j++)
				if (columnOrder[i] == hiddenColumns[j]) columnWidths[i] = 0;

		setColumnWidths(columnWidths);
	}

		/**
		 * Unlike findColumnIndex, only the argument is trimmed, the match is case-sensitive, and a
		 * miss gives -1 rather than 0.
		 */
		public int findHeaderIndex(String name){
				int index = -1;
				if (name == null) {
					return index;
				} else {
					name = name.trim();
					for (int i = 0; i < columnNames.length; i++) {
						if (name.equals(columnNames[i])) {
							index = i;
							break;
						}
					}
				}
			return index;
		}


		public JideTable getTable() {
			return table;
		}
		public void setTable(SortableTable model) {
			// Only the field changes; the viewport and sorter keep the table built in initTable.
			table = model;
		}


		/**
				 * Returns the sort order for the currently selected colum header.
				 * <p>
				 *
				 * @return boolean the current sort order as a boolean value
				 */
		public boolean isSortAscending() {
			// Reads false when no sorter exists.
			boolean asc = false;
			if (sorter != null) {
				asc = sorter.isAscending();
			}
			return asc;
		}

		public SortController getSorter() {
			return sorter;
		}


		public static void main(String[] args) {

		}


	public int getSelectedRow() {
		return table.getSelectedRow();
	}

	/**
  * Returns the current table layout state.
  * <p>
  *
  * @return Hashtable
  */
 public  Hashtable getLayoutState() {



		Hashtable layoutState                      = new Hashtable();
		TableColumnModel columnModel = getTable().getColumnModel();
		int[] columnWidths           = new int[columnModel.getColumnCount()];
		int order[]                  = new int[columnModel.getColumnCount()];


		// Each entry describes view position i. Its width is 0 when the preferred width is 0,
		// which is how hidden columns are set, and otherwise the current width. The order entry
		// maps the position back to a columnNames index, or to -1 for an unknown header.
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			   columnWidths[i] = (columnModel.getColumn(i).getPreferredWidth()
									  == 0) ? 0 : columnModel.getColumn(i).getWidth();
			   order[i]        = findHeaderIndex((String)columnModel.getColumn(
					  i).getHeaderValue());

		}

		layoutState.put("width", columnWidths);
		layoutState.put("order", order);
		layoutState.put("font",  getTableFont());
		layoutState.put("sortcolumn", new Integer(getSortColumn()));
		layoutState.put("sortascending", new Boolean(isSortAscending()));
		// The columnNames array itself is stored, so later edits to it show in the snapshot.
		layoutState.put("header", columnNames);
		layoutState.put("alignment", alignments);
		// sorted and version are left out while unset.
		if (sortedFlags!=null) layoutState.put("sorted", sortedFlags);
		if (version!=null) layoutState.put("version",version);

		return layoutState;


	}

	/**
	 * Returns the source of the row's first cell if it is a RowCell, else the row itself;
	 * null for an index outside the table.
	 */
	public Object getRowObject(int row) {
		Object obj = null;

		// Out-of-range indices, including negative ones, give null instead of throwing.
		if (row<tableModel.getRowCount() && row>=0) {
			if (tableModel.getValueAt(row, 0) instanceof RowCell) {
				obj = ((RowCell)tableModel.getValueAt(row, 0)).getSource();
			}
			else
				obj =  rows.get(row);

		}

	  return  obj;
  }


    public Font getTableFont() {
	    return table.getFont();

    }

			public int getSortColumn() {
				// 0 without a sorter, the same value as a sort on the first column.
				int result = 0;
				if (sorter != null) {
					result = sorter.getSortColumn().intValue();
				}
				return result;
			}

			public void updateFont(Font font) {
				// applyFont already sets this row height and repaints the header; the following
				// steps repeat that on the same table.
				applyFont(font);
				getTable().setRowHeight(new Double(font.getSize()*1.5).intValue());
				getTable().getTableHeader().invalidate();
				getTable().getTableHeader().repaint();
			}
			public void setSortedFlags(boolean[] sorted){
				sortedFlags = sorted;
				// The flags are passed to the sorter together with columnNames.
				sorter.setColumnInfo(columnNames, sorted);
			}



	/**
	 * Every overload ends in the three-argument form, passing a null frame or location through to
	 * the dialog.
	 */
	public int showProperties() {		return showProperties(null, true, null);	}
	public int showProperties(Point location) {		return showProperties(null, true, location);	}

	public int showProperties(boolean showDialog){
		return showProperties(null, showDialog, null);
	}
	public int showProperties(boolean showDialog, Point location){
		return showProperties(null, showDialog, location);
	}
	public int showProperties(JFrame parent, boolean showDialog) {
		return showProperties(parent, showDialog, null);
	}

	/**
	 * Shows the column and font properties dialog and applies the choice when confirmed.
	 */
	public int showProperties(JFrame frame, boolean showDialog, Point location) {

		int result;

		TableColumnModel model = table.getColumnModel();

		// A column counts as shown when its current width is above 0; names are gathered in view
		// order.
		Vector visibleNames = new Vector(30);
		for (int i=0; i< model.getColumnCount(); i++)
			if ( model.getColumn(i).getWidth()>0 )
				visibleNames.addElement( (String)model.getColumn(i).getHeaderValue() );

		ArrayTableListModel dataStoreTrue  = new ArrayTableListModel(new String[]{"src"});
		ArrayTableListModel dataStoreFalse = new ArrayTableListModel(new String[]{"dst"});

		dataStoreTrue.removeAllElements();
		dataStoreFalse.removeAllElements();


		// dataStoreFalse, headed dst, receives the shown columns in view order, and dataStoreTrue,
		// headed src, receives every other column.
		String []trueNames = new String[ visibleNames.size() ];
		for (int i=0; i< visibleNames.size(); i++) {
			trueNames[i]  = (String)visibleNames.elementAt(i);
			dataStoreFalse.addElement(trueNames[i]);
		}

		// columns not currently shown
		for (int i=0; i<columnNames.length; i++){
			if (!dataStoreFalse.contains(columnNames[i]) )
				dataStoreTrue.addElement(columnNames[i]);
		}


		// Hidden columns are removed from both lists, so the dialog never offers them.
		dataStoreTrue = removeHiddenColumns(dataStoreTrue);
		dataStoreFalse = removeHiddenColumns(dataStoreFalse);




		OkCancelPanel dlg = new OkCancelPanel("table properties");
		FontChooserPanel2 panel = new FontChooserPanel2("column", "please select column to show", dataStoreTrue, dataStoreFalse, table.getFont(), showDialog);


		dlg.setContent( panel );

		// Bold form of the current table font, taken before the dialog opens.
		Font fontColumn = new Font( table.getFont().getName(), Font.BOLD, table.getFont().getSize());

		// This scroll pane's key and mouse listeners are also attached to the dialog buttons and
		// panel, except EmptyMouseAdapter instances.
		KeyListener listeners[] = this.getKeyListeners();
		for (int i=0; i< listeners.length; i++ ) {
			KeyListener listener = listeners[i];
			dlg.addListenerToButtons(listener);
			panel.addListeners(listener);
		}

		MouseListener mouse[] = this.getMouseListeners();
		for (int i=0; i< mouse.length; i++ ) {
		   MouseListener m = mouse[i];
			if (!(m instanceof EmptyMouseAdapter))
			{
				dlg.addListenerToButtons(m);
				panel.addListeners(m);
			}
		 }

		if (location==null) {
		    result = dlg.showDialog(frame, "Properties");
		} else {
			result = dlg.showDialogAtPoint(frame, "Properties", location);
		}

		if ( result == OkCancelPanel.RESULT_OK ){

			// When the full true data store is needed, then we need to add the hidden columns again
			// in order to generate a list of all columns.
			if (hiddenColumns!=null) {
				// Putting hidden columns back gives every column a slot in columnOrder below. For
				// example, with hidden {1}, columnNames[1] joins the not-shown list and ends with
				// width 0.
				for (int i=0; i<hiddenColumns.length;i++)
					dataStoreTrue.addElement( columnNames[ hiddenColumns[i] ] );
			}

			// SortHeaderRenderer2 headers get the chosen font on the bottom label and the bold old
			// font on the top label. Other non-null header renderers are cast to JLabel and get
			// the bold font.
			for (int i=0; i<model.getColumnCount(); i++) {
				TableColumn column = model.getColumn(i);
				Object tmp         = column.getHeaderRenderer();
				if (tmp instanceof SortHeaderRenderer2) {
					SortHeaderRenderer2 renderer = (SortHeaderRenderer2) column.getHeaderRenderer();
					renderer.getBottomLabel().setFont(panel.font);
					renderer.getTopLabel().setFont(fontColumn);
				} else {
					JLabel renderer = ((JLabel)column.getHeaderRenderer());
					if (renderer!=null) {
						logger.info("ren2="+renderer);
						renderer.setFont(fontColumn);
					}
				}

			}


			table.getTableHeader().invalidate();
			// The dialog's shown list fills the first positions in its order, reusing each
			// column's current width or 100 for a newly shown one; the rest follow with width 0.
			// With names {A,B,C}, shown [C,A] and rest [B], columnOrder becomes {2,0,1} and
			// columnWidths {wC,wA,0}. Both arrays need at least as many slots as columnNames.
			int trueCount = dataStoreFalse.getRowCount();

			// shown columns first, keeping their current width
			for (int i=0; i<dataStoreFalse.getRowCount() ;i++)
			{
				columnOrder[i]       = findHeaderIndex( (String)dataStoreFalse.elementAt(i));
				int width = getColumnWidthByName( (String)dataStoreFalse.elementAt(i) );
				if (width==0) columnWidths[i] = 100;
				else columnWidths[i] = width;

			}

			// then the remaining columns, hidden by a width of 0
			for (int i=0; i<dataStoreTrue.getRowCount() ;i++)
			{
				columnOrder[i+trueCount]       = findHeaderIndex( (String)dataStoreTrue.elementAt(i));
				columnWidths[i+trueCount] = 0;

			}



			applyColumnOrder();
			setColumnWidths( columnWidths );
			table.setFont( panel.font );
			table.setRowHeight(new Double(panel.font.getSize()*1.5).intValue());

			table.getTableHeader().repaint();

			this.repaint();

		}

		dataStoreTrue = null;
		dataStoreFalse = null;


		// The dialog's result code; only OkCancelPanel.RESULT_OK applies the choices.
		return result;
	}



	/**
	 * Matches like findColumnIndex, trimmed and ignoring case. Returns the current width, or 0
	 * when the column is hidden or not found.
	 */
	public int getColumnWidthByName(String name) {

		int width = 0;
		String testName = name.trim();

		for (int i = 0; i < table.getColumnCount(); i++) {
			String tableCol = String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue());

			if (testName.equalsIgnoreCase(tableCol.trim())) {
				width = table.getColumnModel().getColumn(i).getWidth();
				break;
			}
		}
		return width;
	}

	/**
	 * Edits the given list in place and returns that same list.
	 */
	private ArrayTableListModel removeHiddenColumns(ArrayTableListModel list) {
		if (hiddenColumns!=null) {
			for (int i=0; i<hiddenColumns.length; i++)
				if (list.contains(columnNames[hiddenColumns[i]]))
					list.removeElement(columnNames[hiddenColumns[i]]);
		}

		return list;
	}

	public DataRow getRow(int row) {
		// Index is a model row index into the proxied list; the element is cast to DataRow.
		return (DataRow)rows.get(row);
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/**
	 * The rows selected in the table, in view order.
	 */
	public EventList getSelectedData() {
		// No row sorter is set on the table here, so selected view indices are used directly as
		// indices into rows. The new list holds the same row objects.
		EventList selected = new BasicEventList();
		int[] selectedRows = table.getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			selected.add(rows.get(selectedRows[i]));
		}
		return selected;
	}

	/**
	 * Re-tests every row against the table's filter.
	 */
	public void refresh() {
		sorter.setFilterAndRefresh(rowFilter);
	}

	/**
	 * Sets the sort flag of one column, indexed like columnNames; setSortedFlags must have run.
	 */
	public void setColumnFlag(int column, boolean sorted) {
		// The whole array, not just this flag, goes to the sorter again.
		sortedFlags[column] = sorted;
		setSortedFlags(sortedFlags);
	}

	public EventList getEventList() {
		// The sorter's filtered list itself, not the Swing-thread proxy behind the table model.
		return sorter.getFilteredList();
	}

	public void exportToExcel(String fileName) {
		// This local shadows the rows field and reads the sorter's filtered list directly.
		EventList rows = getEventList();
		int rowCount = rows.size();

		// Writes tab-separated text; try-with-resources closes the writer on both success and
		// failure.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(fileName))) {
			Hashtable layoutState = getLayoutState();
			int[] columnOrder = (int[]) layoutState.get("order");
			int[] columnWidth = (int[]) layoutState.get("width");


			// Columns follow the current view order, and those of width 0 are skipped. With order
			// {2,0,1} and widths {80,120,0}, the header line is columnNames[2], a tab,
			// columnNames[0], a tab. Every field, the last one included, is followed by a tab.
			String headRowString= "";

			// header row
			for (int i = 0; i < columnOrder.length; i++) {

				if (columnWidth[i]!=0) headRowString += columnNames[ columnOrder[i] ] + "\t";
			}

			// Dates are written as day/month/four-digit year; Doubles and all other values use
			// toString.
			SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

			out.write(headRowString + "\n");
			for (int c=0;c<rowCount;c++) {
				DataRow row = (DataRow)rows.get( c );

				String rowString = "";

				for (int i = 0; i < columnOrder.length; i++) {
					// only add visible columns
					if (columnWidth[i]!=0) {

						String addrowString = "";

						if ( row.getData( columnOrder[i] ) instanceof Double )
							addrowString =  row.getData( columnOrder[i] ).toString();
						else if ( row.getData( columnOrder[i] ) instanceof Date )
							addrowString =  formatter.format( (Date) row.getData( columnOrder[i]  ) );
						else
							addrowString = row.getData(columnOrder[i]).toString();

						rowString += addrowString + "\t";
					}
				}
				out.write(rowString + "\n");
			}

			out.close();
		} catch (Exception e) {
			// Any failure is printed and reported to the user in an error dialog naming the file.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, "Export to " + fileName + " failed: " + e.getMessage(), "Save Excel", JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 * The constructors do not build the menu, so this must be called for it to exist; its listener
	 * goes on the table, not on this scroll pane.
	 */
	public void createPopupMenu() {
    popupMenu = new JPopupMenu();
    JMenuItem menuItem = new JMenuItem(new SaveExcelAction(this));
    menuItem.setText("save to excel");
    menuItem.setActionCommand("printExcel");
    popupMenu.add(menuItem);

		menuItem = new JMenuItem( new PropertiesAction(this) );
		menuItem.setText("Properties");
		popupMenu.add(menuItem);

    this.getTable().addMouseListener(new PopupTriggerListener(this));
    this.getTable().add(popupMenu);
  }

	 public void saveToExcel() {
   // The chooser and filter are built on first use and reused, so later saves reopen the last
   // directory the chooser was in.
   if (fileChooser==null) {
   	fileFilter 	= new ExtensionFileFilter();
   	fileFilter.addExtension("xls");
   	fileFilter.setDescription(" Microsoft Excel ");

   	fileChooser 	= new JFileChooser(new File("C:\\"));
   	fileChooser.setFileFilter(fileFilter);
   	fileChooser.setAcceptAllFileFilterUsed(false);
   	fileChooser.setDialogTitle("Save Order to....");
   	fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
   }

   File file = null;
   String fileName = "";
   int returnVal = fileChooser.showSaveDialog(this);
   if (returnVal == JFileChooser.APPROVE_OPTION) {
   	file = fileChooser.getSelectedFile();
   	fileName = file.getAbsolutePath();
    // A name typed without the extension gets .xls appended; cancelling returns before anything is
    // written.
    if (!fileName.endsWith(".xls")) fileName += ".xls";
   } else {
   	return;
   }


   try {
    exportToExcel(fileName);
   } catch (Exception ex) {
     ex.printStackTrace();
   }
 }



}
