/*
 * Wraps a JTable in a scroll pane whose rows come from a TableDataStore, either straight from its
 * row list or through a FilteredSortedTable that filters and sorts them, shown through a
 * GlazedLists Swing table model. Each constructor first builds the model, then sets column headers
 * from columnNames by model index, then applies widths and moves columns into columnOrder, so the
 * header text is what the later name-based lookups match. The columnNames, columnOrder,
 * columnWidths and hiddenColumns arrays form shared layout state. setColumnWidths,
 * moveColumnsByName, hideColumns and the column chooser dialog read or rewrite that state, and
 * getTableProperties snapshots it together with font and sort settings.
 */
package com.brarizo.ux.ui;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.event.ListEventListener;
import ca.odell.glazedlists.swing.AdvancedTableModel;
import ca.odell.glazedlists.swing.GlazedListsSwing;

import com.brarizo.ux.table2.ArrayTableListModel;
import com.brarizo.ux.table2.ColumnTableFormat;
import com.brarizo.ux.table2.DataRow;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table.editor.DelegatingTableCellEditor;
import com.brarizo.ux.renderer.ForwardingTableCellRenderer;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.table3.SortHeaderRenderer;
import com.brarizo.ux.table3.SortHeaderRenderer2;
import com.brarizo.ux.table3.TableRowFilter;

import brarizo.skin.border.LineBorder;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The pane owns one JTable for its lifetime; every constructor installs a model on it and adds it
 * to the viewport, and getTable exposes it to callers.
 */
public class SortedFilterTablePane extends JScrollPane implements ListSelectionListener {

    protected final JTable table = new JTable();
	
    /**
     * Header text per model column; constructors copy columnNames[i] into the header of column i,
     * and indexOfHeader, the width, move and chooser code map headers back to these indices.
     */
    protected String[] columnNames;

    //columnOrder[i] is the index of the column currently in the model
    protected int[] columnOrder;

    //columnWidths[i] is with of the ith visible column in the order specified in order
    protected int[] columnWidths;

    //not used
    protected int[] order = null;

    /**
     * the column indices currently hidden in the table..
     * hiddenColumns[0] returns the index of the first hidden column
     */
    protected int[] hiddenColumns = null;


    /**
     * alignments of the table header.
     * table header[2] aligned using alignment[2] , the third column
     */
    protected int[] alignments = null;

    /**
     * sorted columns for header renderer. true is sorted
     */
    protected boolean[] sortedColumns = null;

    protected String name;

    private Logger logger = LoggerFactory.getLogger(this.getClass());
	
    /**
     * GlazedLists model over either the store's rows or the filtered list; getSourceAt reads rows
     * from it.
     */
    private AdvancedTableModel tableModel;
    /**
     * Null until setVersion is called; getTableProperties adds it only when set.
     */
    private Integer version = null;
    /**
     * Stays null when the pane is built with the first constructor, so methods that dereference it
     * need one of the filtering constructors; getSortColumn and isSortAscending instead fall back
     * to 0 and false.
     */
    private FilteredSortedTable sortedFilterList;
    private TableDataStore dataSource;

    /**
     * Shows the store's rows unfiltered; columns must have an entry for every column the model
     * creates, since header i is read from columns[i].
     */
    public SortedFilterTablePane(TableDataStore model, String[] columns, int[] order, int[] widths) {

        this.initTable(model);
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            // Right after setModel the view columns are still in model order, so view position i
            // is model column i.
            tc.setHeaderValue(this.columnNames[i]);
            logger.info("column model " + i + " " + this.columnNames[i]);
        }
        this.setColumnWidths(widths);
        // Widths are applied before the move, and both steps find columns by header text, so
        // neither depends on the positions the other leaves.
        this.moveColumnsByName();
        // Replaces the empty border that the init step set.
        this.setLineBorder();

    }

    /**
     * Filters through rowFilter and sorts by column 0 ascending; unlike the sort-column
     * constructors it builds without taking the store's write lock.
     */
    public SortedFilterTablePane(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths) {

        this.initSortAndFilter(model, rowFilter, null);
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setHeaderValue(this.columnNames[i]);
        }
        this.setColumnWidths(widths);
        this.moveColumnsByName();
        this.setLineBorder();

    }

    /**
     * Same as the previous constructor, but listener is handed to the FilteredSortedTable.
     */
    public SortedFilterTablePane(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, ListEventListener listener) {

        this.initSortAndFilter(model, rowFilter, listener);
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setHeaderValue(this.columnNames[i]);
        }
        this.setColumnWidths(widths);
        this.moveColumnsByName();
        this.setLineBorder();

    }


    /**
     * Starts sorted on sortColumn in the given direction; sorted is passed to the
     * FilteredSortedTable and kept in sortedColumns, and building happens under the store's write
     * lock.
     */
    public SortedFilterTablePane(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, int sortColumn, boolean ascending, boolean[] sorted) {

        this.initSortAndFilter(model, rowFilter, sortColumn, ascending, sorted, null);
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setHeaderValue(this.columnNames[i]);
        }
        this.setColumnWidths(widths);
        this.moveColumnsByName();
        this.setLineBorder();

    }

    /**
     * The sort-column constructor above plus a listener handed to the FilteredSortedTable.
     */
    public SortedFilterTablePane(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, int sortColumn, boolean ascending, boolean[] sorted, ListEventListener listener) {

        this.initSortAndFilter(model, rowFilter, sortColumn, ascending, sorted, listener);
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setHeaderValue(this.columnNames[i]);
        }
        this.setColumnWidths(widths);
        this.moveColumnsByName();
        this.setLineBorder();

    }

    /**
     * Sets widths and positions columns by index instead of by header name.
     */
    public SortedFilterTablePane(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, int sortColumn, boolean ascending, boolean[] sorted, boolean reorderable) {

        // Headers are still set from columns so name lookups keep working, but widths and
        // positions in this constructor go by index.
        this.initSortAndFilter(model, rowFilter, sortColumn, ascending, sorted, null);
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setHeaderValue(this.columnNames[i]);
        }
        // Must run before moveColumnsByIndex: it fetches columnOrder[i] as a view index, which
        // equals the model index only while the columns are still in model order.
        this.setColumnWidthsByIndex(widths);
        this.moveColumnsByIndex();
        this.setLineBorder();
        // reorderable decides whether the user may drag header columns to new positions.
        this.table.getTableHeader().setReorderingAllowed(reorderable);

    }

    /**
     * set column widths for tables witch has columnOrder[i] as index of visible columns
     */
    private void setColumnWidthsByIndex(int[] columnWidths) {
       // Pairs columnWidths[i] with column columnOrder[i], so columnWidths must be no longer than
       // columnOrder. A width above 0 makes the column resizable between 15 and 2000 at that
       // preferred width; 0 or less pins it at width 0, which hides it. Example: order {2,0,1} and
       // widths {80,0,120} give column 2 width 80, hide column 0 and give column 1 width 120.
       this.columnWidths = columnWidths;
        if (table != null) {
            int k = 0;
            for (int i = 0; i < columnWidths.length; i++) {
                int j = this.columnOrder[i];
                String h = columnNames[j];
                TableColumn t = table.getColumnModel().getColumn(j);
                if (columnWidths[i] > 0) {
                    t.setResizable(true);
                    t.setMaxWidth(2000);
                    t.setMinWidth(15);
                    t.setPreferredWidth(columnWidths[i]);
                } else {
                    t.setResizable(false);
                    t.setMaxWidth(0);
                    t.setMinWidth(0);
                    t.setPreferredWidth(0);
                }
            }
            // Applies the new preferred widths to the columns.
            this.table.sizeColumnsToFit(-1);
        }
    }


    /**
     * Builds the FilteredSortedTable with an explicit sort column and direction and wires its
     * filtered list into the table model.
     */
    private void initSortAndFilter(TableDataStore model, TableRowFilter rowFilter, int sortColumn, boolean sortAscending, boolean[] sortedColumns, ListEventListener listener) {

        this.dataSource = model;
        this.sortedColumns = sortedColumns;

        logger.info("init jInitSortAndFilter " + sortColumn + " " + sortAscending);
        try {
            // The store's write lock is held while the FilteredSortedTable and model are built
            // over its row list, and the finally block releases it even if building throws.
            model.lockWrite();

            sortedFilterList = new FilteredSortedTable(model.getRows(), rowFilter, this.table, sortColumn, sortAscending, sortedColumns, listener);

            // The thread proxy list delivers list changes to the table on the Swing event thread;
            // ColumnTableFormat over the store's column names decides the model columns.
            tableModel = GlazedListsSwing.eventTableModelWithThreadProxyList(sortedFilterList.getFilteredList(), new ColumnTableFormat(model.getColumnNames()));
            table.setModel(tableModel);

            // With auto-resize off, each column keeps its preferred width and the scroll pane
            // scrolls sideways instead of squeezing columns.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            table.setEnabled(true);
            table.setName("table");
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.getTableHeader().setName("TableHeader");

            // Must follow setModel: setting the model recreates the table columns, which would
            // drop renderers installed on the old ones.
            sortedFilterList.installHeaderRenderers();

        } catch (Exception e) {
            // Exceptions are printed and logged but not rethrown, so construction carries on with
            // whatever was built.
            e.printStackTrace();
            logger.error(AppUtils.stackTraceToString(e));

        } finally {
            model.unlockWrite();
        }

        // The table is added to the viewport after the lock has been released.
        getViewport().add(table);
        setEmptyBorder();
        logger.info("done jInitSortAndFilter " + sortedFilterList + " " + sortedFilterList.getSortColumn());
    }


    /**
     * Reuses a supplied FilteredSortedTable: it is rebound to this pane's table and given
     * rowFilter before the model is built from its filtered list.
     */
    public SortedFilterTablePane(TableDataStore model, TableRowFilter rowFilter, String[] columns, int[] order, int[] widths, FilteredSortedTable sortedFilterList) {

        this.sortedFilterList = sortedFilterList;
        this.sortedFilterList.setTable(this.table);
        // rowFilter replaces whatever filter the supplied FilteredSortedTable had.
        this.sortedFilterList.setFilter(rowFilter);

        try {
            model.lockWrite();

            this.tableModel = GlazedListsSwing.eventTableModelWithThreadProxyList(this.sortedFilterList.getFilteredList(), new ColumnTableFormat(model.getColumnNames()));
            table.setModel(tableModel);

            this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            this.table.setEnabled(true);
            this.table.setName("table");
            this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            this.table.getTableHeader().setName("TableHeader");

            this.sortedFilterList.installHeaderRenderers();

        } catch (Exception e) {
            e.printStackTrace();
            logger.error(AppUtils.stackTraceToString(e));

        } finally {
            model.unlockWrite();
        }

        this.getViewport().add(table);
        setEmptyBorder();
        logger.info("done jInitSortAndFilter " + this.sortedFilterList + " " + this.sortedFilterList.getSortColumn());

        // The layout arrays are set only once the model and its columns exist, as in the other
        // constructors.
        this.columnNames = columns;
        this.columnWidths = widths;
        this.columnOrder = order;
        TableColumnModel tcm = this.table.getColumnModel();

        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            tc.setHeaderValue(this.columnNames[i]);
        }
        this.setColumnWidths(widths);
        this.moveColumnsByName();
        this.setLineBorder();

    }


    /**
     * Builds without the store's lock; the sort is set to column 0 ascending before the table
     * model is created over the filtered list.
     */
    private void initSortAndFilter(TableDataStore model, TableRowFilter rowFilter, ListEventListener listener) {
        this.dataSource = model;
        logger.info("init jInitSortAndFilter with filter " + rowFilter + ":rowListener=" + listener);
        this.sortedFilterList = new FilteredSortedTable(model.getRows(), rowFilter, this.table, listener);

        this.sortedFilterList.setSortColumnAndDirection(Integer.valueOf(0), true);
        this.tableModel = GlazedListsSwing.eventTableModelWithThreadProxyList(this.sortedFilterList.getFilteredList(), new ColumnTableFormat(model.getColumnNames()));
        table.setModel(this.tableModel);

        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setEnabled(true);
        this.table.setName("table");
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getTableHeader().setName("TableHeader");

        this.sortedFilterList.installHeaderRenderers();

        this.getViewport().add(table);
        setEmptyBorder();
        logger.info("done jInitSortAndFilter " + sortedFilterList + " " + sortedFilterList.getSortColumn());
    }


    /**
     * Binds the table straight to the store's row list, so no filter applies and sortedFilterList
     * stays null.
     */
    private void initTable(TableDataStore model) {
        this.dataSource = model;
        EventList source = model.getRows();

        this.tableModel = GlazedListsSwing.eventTableModelWithThreadProxyList(source, new ColumnTableFormat(model.getColumnNames()));

        this.table.setModel(this.tableModel);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        this.table.setEnabled(true);
        this.table.setName("table");
        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.getTableHeader().setName("TableHeader");
        // A SortHeaderRenderer is created and refreshed over the table here, in place of the
        // FilteredSortedTable header renderers the other paths install.
        new SortHeaderRenderer(this.table).refresh();
        this.getViewport().add(this.table);
        setEmptyBorder();

    }

    /**
     * Despite the name, this gives each current column a new DelegatingTableCellEditor and a
     * ForwardingTableCellRenderer around renderer for its cells; header renderers are untouched,
     * and columns created later are not covered.
     */
    public void setHeaderRenderer(TableCellRenderer renderer) {

        Enumeration enumer = this.table.getColumnModel().getColumns();
        while (enumer.hasMoreElements()) {
            TableColumn t = (TableColumn) enumer.nextElement();
            t.setCellEditor(new DelegatingTableCellEditor());
            t.setCellRenderer(new ForwardingTableCellRenderer(renderer));
        }
    }


    /**
     * Aligns each header by name: the column's header text is looked up in columnNames and
     * alignments[k] is used, so alignments is indexed like columnNames whatever the view order. A
     * SortHeaderRenderer2 gets its top label aligned; any other renderer is cast to
     * SortHeaderRenderer.
     */
    public void setHeaderAlignments(int[] alignments) {

        try {

            this.alignments = alignments;
            TableColumnModel tcm = this.table.getColumnModel();
            JLabel lblTop = null;
            JLabel lblBottom = null;
            SortHeaderRenderer renderer = null;

            // Any exception, such as a header missing from columnNames giving k = -1 or a renderer
            // of another type, is printed and ends the loop, so later columns keep their old
            // alignment.
            for (int i = 0; i < tcm.getColumnCount(); i++) {
                TableColumn tc = this.table.getColumnModel().getColumn(i);
                int k = this.indexOfHeader((String) tc.getHeaderValue());
                TableCellRenderer t = tc.getHeaderRenderer();
                if (t instanceof SortHeaderRenderer2)
                    ((SortHeaderRenderer2) t).getTopLabel().setHorizontalAlignment(alignments[k]);
                else
                    ((SortHeaderRenderer) t).setHorizontalAlignment(alignments[k]);
            }
            this.table.getTableHeader().repaint();
        } catch (Exception e) {

            e.printStackTrace();

        }


    }


    /**
     * Aligns by view position instead: alignments[i] goes to whatever column sits at position i,
     * so the array must follow the current column order.
     */
    public void setHeaderAlignmentsByIndex(int[] alignments) {

        try {

            this.alignments = alignments;
            TableColumnModel tcm = this.table.getColumnModel();
            JLabel lblTop = null;
            JLabel lblBottom = null;
            SortHeaderRenderer renderer = null;

            for (int i = 0; i < tcm.getColumnCount(); i++) {
                TableColumn tc = this.table.getColumnModel().getColumn(i);
                int k = i;
                TableCellRenderer t = tc.getHeaderRenderer();
                if (t instanceof SortHeaderRenderer2)
                    ((SortHeaderRenderer2) t).getTopLabel().setHorizontalAlignment(alignments[k]);
                else
                    ((SortHeaderRenderer) t).setHorizontalAlignment(alignments[i]);
            }
            this.table.getTableHeader().repaint();
        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    /**
     * Returns the index in columnNames of a header, matched exactly and with case after trimming
     * only the given header; returns -1 for null or no match. Unlike findColumnIndex, the result
     * is a model index, not a view position.
     */
    public int indexOfHeader(String header) {

        int found = -1;

        if (header == null) return found;
        String h = header.trim();


        for (int i = 0; i < this.columnNames.length; i++) {
            if (h.equals(this.columnNames[i])) {
                found = i;
                break;
            }

        }

        return found;

    }


    // columnWidths[i] applies to the column named by columnOrder[i]; a width of 0 or less hides it
    public void setColumnWidths(int[] columnWidths) {
        // The array is kept by reference, so hideColumns and the column chooser later write into
        // the caller's array.
        this.columnWidths = columnWidths;
        if (table != null) {
            int k = 0;
            for (int i = 0; i < columnWidths.length; i++) {
                int j = this.columnOrder[i];
                String h = columnNames[j];
                // getColumn matches the column identifier, which falls back to the header value
                // when no identifier is set; a name with no matching column throws
                // IllegalArgumentException.
                TableColumn t = table.getColumn(h);
                // Example: widths {80,0} with order {1,0} make column 1 resizable at a preferred
                // width of 80 and pin column 0 at width 0.
                if (columnWidths[i] > 0) {
                    t.setResizable(true);
                    t.setMaxWidth(2000);
                    t.setMinWidth(15);
                    t.setPreferredWidth(columnWidths[i]);
                } else {
                    t.setResizable(false);
                    t.setMaxWidth(0);
                    t.setMinWidth(0);
                    t.setPreferredWidth(0);
                }
            }
            this.table.sizeColumnsToFit(-1);
        }
    }

    /**
     * Moves the column named columnNames[columnOrder[i]] to view position i, finding its current
     * position just before each move, so earlier moves cannot misdirect later ones. Example: names
     * {A,B,C} and order {2,0,1} move C from 2 to 0, giving C A B, after which A and B are already
     * in place. Columns not listed in columnOrder end up after the listed ones.
     */
    public void moveColumnsByName() {

        int k = 0;
        int col;
        int sourceCol = 0;
        int targetCol = 0;
        String h;

        for (int i = 0; i < this.columnOrder.length; i++) {
            col = this.columnOrder[i];
            h = this.columnNames[col];
            targetCol = i;
            // findColumnIndex matches the column headers, which are set from columnNames.
            sourceCol = this.findColumnIndex(h);
            table.moveColumn(sourceCol, targetCol);
        }

    }

    /**
     * Takes order as the new columnOrder and moves the columns into it by header name; columns it
     * does not list follow in their current order.
     */
    public void setColumnOrder(int[] order) {
        // Example: order {2} over columnOrder {0,1,2} gives {2,0,1}. The array is as long as the
        // longer input, so if order repeats a value, some unlisted columns may not fit and are
        // left out.
        int[] full = new int[Math.max(order.length, this.columnOrder.length)];
        int k = 0;
        for (int c : order) full[k++] = c;
        for (int c : this.columnOrder) {
            boolean listed = false;
            for (int o : order) listed |= o == c;
            if (!listed && k < full.length) full[k++] = c;
        }
        this.columnOrder = full;
        this.moveColumnsByName();
    }

    /**
     * Counterpart of moveColumnsByName for the index-based constructor; columns are found by model
     * index, so it works even when two headers share the same text, but each columnOrder value
     * must be a valid model index.
     */
    public void moveColumnsByIndex() {

        int k = 0;
        int col;
        int sourceCol = 0;
        int targetCol = 0;
        String h;

        // Each columnOrder value is a model index whose current view position is looked up before
        // its move, so earlier moves do not change which column later values point at.
        for (int i = 0; i < this.columnOrder.length; i++) {
            col = this.columnOrder[i];
            h = this.columnNames[col];
            table.moveColumn(table.convertColumnIndexToView(col), i);

        }

    }


    /**
     * Compares trimmed column headers without regard to case; an unknown name returns 0, so
     * callers then act on the first view column.
     */
    public int findColumnIndex(String colName) {

        // The result is a view position, unlike indexOfHeader, and a match at position 0 also
        // returns 0, so callers cannot tell it from no match; a null name throws
        // NullPointerException at trim.
        int found = 0;

        String name = colName.trim();
        for (int i = 0; i < table.getColumnCount(); i++) {
            String header = String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue());
            if (name.equalsIgnoreCase(header.trim())) {
                found = i;
                break;
            }
        }

        return found;

    }

    /**
     * Zeroes the width at every position in columnOrder that names a listed model column, then
     * reapplies widths. Example: columnOrder {2,0,1} and hidden {0} set columnWidths[1] to 0. A
     * private copy of the list is kept for the column chooser; a later call replaces the list, but
     * widths zeroed earlier stay 0.
     */
    public void hideColumns(int[] hiddenColumns) {
        this.hiddenColumns = new int[hiddenColumns.length];
        for (int i = 0; i < hiddenColumns.length; i++) this.hiddenColumns[i] = hiddenColumns[i];

        for (int i = 0; i < this.columnOrder.length; i++) {
            for (int j = 0; j < hiddenColumns.length; j++) {
                if (this.columnOrder[i] == hiddenColumns[j]) {
                    this.columnWidths[i] = 0;
                }
            }
        }
        this.setColumnWidths(this.columnWidths);
    }

    /**
     * Sets font on each header renderer, meaning both labels of a SortHeaderRenderer2 or else the
     * renderer cast to JLabel, then on the table, and sets the row height to 1.5 times the font
     * size truncated: size 12 gives 18 and size 13 gives 19.
     */
    public void applyFont(Font font) {

        SortHeaderRenderer2 headerRenderer;

        TableColumnModel tcm = this.table.getColumnModel();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn tc = tcm.getColumn(i);
            if (tc.getHeaderRenderer() instanceof SortHeaderRenderer2) {
                headerRenderer = (SortHeaderRenderer2) tc.getHeaderRenderer();
                headerRenderer.getBottomLabel().setFont(font);
                headerRenderer.getTopLabel().setFont(font);
            } else {
                ((JLabel) tc.getHeaderRenderer()).setFont(font);
            }
        }

        table.setFont(font);
        table.setRowHeight(new Double(1.5 * font.getSize()).intValue());
        // Invalidating the header lets it lay out again for the new font height before it
        // repaints.
        this.table.getTableHeader().invalidate();
        this.table.getTableHeader().repaint();
        this.repaint();

    }


    /**
     * row indexes the filtered list behind the table model, not the store's full row list.
     */
    public DataRow getRow(int row) {
        return (DataRow) this.sortedFilterList.getFilteredList().get(row);
    }

    /**
     * Reads model column 0 of the row: a RowCell yields its source, any other value is returned as
     * it is, and a row outside 0 to getRowCount() minus 1 gives null.
     */
    public Object getSourceAt(int row) {
        if (row < this.tableModel.getRowCount() && row >= 0) {
            if (this.tableModel.getValueAt(row, 0) instanceof RowCell)
                return ((RowCell) this.tableModel.getValueAt(row, 0)).getSource();
            else
                return this.tableModel.getValueAt(row, 0);
        } else
            return null;
    }


    /**
     * Runs applyFont and then applies the same 1.5-times row height and header refresh again
     * through getTable.
     */
    public void applyTableFont(Font font) {

        this.applyFont(font);
        this.getTable().setRowHeight(new Double(1.5 * font.getSize()).intValue());
        this.getTable().getTableHeader().invalidate();
        this.getTable().getTableHeader().repaint();
    }


    @Override
    public void valueChanged(ListSelectionEvent e) {
    }


    public void setEmptyBorder() {
        this.setBorder(new EmptyBorder(0, 0, 0, 0));

    }

    public void setLineBorder() {
        this.setBorder(new LineBorder());

    }


    public JTable getTable() {
        return this.table;
    }


    public void sortByColumn(int column, boolean ascending) {
        sortedFilterList.setSortColumnAndDirection(Integer.valueOf(column), ascending);
    }

    public FilteredSortedTable getSortedFilterList() {
        return sortedFilterList;
    }


    /**
     * Snapshots the layout for saving: width and order are indexed by view position, with order[i]
     * the columnNames index of the header there, which is the shape the constructors take for
     * order and widths.
     */
    public Hashtable getTableProperties() {

        Hashtable properties = new Hashtable();
        TableColumnModel columnModel = this.getTable().getColumnModel();
        int[] widths = new int[columnModel.getColumnCount()];
        int[] order = new int[columnModel.getColumnCount()];
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            // A preferred width of 0 marks a hidden column and is saved as 0; any other column is
            // saved at its actual width, which can differ from its preferred one.
            widths[i] = columnModel.getColumn(i).getPreferredWidth() == 0 ? 0 : columnModel.getColumn(i).getWidth();
            order[i] = this.indexOfHeader((String) columnModel.getColumn(i).getHeaderValue());
        }

        properties.put("width", widths);
        properties.put("order", order);
        properties.put("font", this.getTableFont());
        properties.put("sortcolumn", new Integer(this.getSortColumn()));
        properties.put("sortascending", new Boolean(this.isSortAscending()));
        // columnNames, alignments and sortedColumns are stored as the same arrays, so later
        // changes to them show in the map.
        properties.put("header", this.columnNames);
        properties.put("alignment", this.alignments);
        // The sorted and version entries are added only when they have been set.
        if (this.sortedColumns != null)
            properties.put("sorted", this.sortedColumns);
        if (this.version!= null)
            properties.put("version", this.version);
        return properties;

    }

    public Font getTableFont() {
        return table.getFont();
    }

    /**
     * Returns 0 when the pane has no FilteredSortedTable.
     */
    public int getSortColumn() {
        return sortedFilterList != null ? sortedFilterList.getSortColumn().intValue() : 0;
    }


    public int getSelectedRow() {
        return this.table.getSelectedRow();
    }


    /**
     * Returns false when the pane has no FilteredSortedTable.
     */
    public boolean isSortAscending() {
        return sortedFilterList != null ? sortedFilterList.isAscending() : false;
    }


    /**
     * columnNames is passed with the flags, so sorted is indexed like columnNames.
     */
    public void setSortedColumns(boolean sorted[]) {
        this.sortedColumns = sorted;
        sortedFilterList.setColumns(this.columnNames, sorted);
    }


    public FilteredSortedTable getFilterList() {
        return this.sortedFilterList;
    }

    /**
     * The shorter overloads default to no parent frame, a shown font chooser and the dialog's own
     * placement.
     */
    public int showColumnChooser() {
        return this.showColumnChooser((JFrame) null, true, null);
    }

    public int showColumnChooser(boolean hasFontChooser) {
        return this.showColumnChooser((JFrame) null, hasFontChooser, null);
    }

    public int showColumnChooser(boolean hasFontChooser, Point dlgPointLocation) {
        return this.showColumnChooser((JFrame) null, hasFontChooser, dlgPointLocation);
    }

    public int showColumnChooser(JFrame parent, boolean hasFontChooser) {
        return this.showColumnChooser(parent, hasFontChooser, null);

    }

    public int showColumnChooser(Point dlgPointLocation) {
        return this.showColumnChooser((JFrame) null, true, dlgPointLocation);
    }


    /**
     * Lists the shown columns (width above 0, in view order) on one side and the remaining
     * columnNames on the other, both without hidden columns, and returns the dialog result.
     */
    public int showColumnChooser(JFrame parent, boolean hasFontChooser, Point dlgPointLocation) {

        TableColumnModel tcm = table.getColumnModel();
        Vector visibleColumns = new Vector(30);
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            // Width above 0 counts as shown, matching the width 0 that setColumnWidths gives
            // hidden columns.
            if (tcm.getColumn(i).getWidth() > 0) {
                visibleColumns.addElement(((String) tcm.getColumn(i).getHeaderValue()));
            }
        }

        String colNames[] = new String[]{"src"};
        ArrayTableListModel sourceHeaders = new ArrayTableListModel(colNames);
        colNames = new String[]{"dst"};
        ArrayTableListModel destHeaders = new ArrayTableListModel(colNames);

        sourceHeaders.removeAllElements();
        destHeaders.removeAllElements();

        String added[] = new String[visibleColumns.size()];

        for (int i = 0; i < visibleColumns.size(); i++) {
            added[i] = (String) visibleColumns.elementAt(i);
            destHeaders.addElement(added[i]);
        }

        // Any name not already shown goes to the available list, so each name in columnNames lands
        // in one of the two lists.
        for (int i = 0; i < columnNames.length; i++) {
            if (!destHeaders.contains(this.columnNames[i]))
                sourceHeaders.addElement(this.columnNames[i]);
        }


        // Hidden columns are taken out of both lists so the user cannot show or reorder them.
        sourceHeaders = this.removeHiddenColumns(sourceHeaders);
        destHeaders = this.removeHiddenColumns(destHeaders);


        OkCancelPanel ok = new OkCancelPanel("table properties");
        FontChooserPanel2 fc = new FontChooserPanel2("column", "please select column to show", sourceHeaders, destHeaders, table.getFont(), hasFontChooser);


        ok.setContent(fc);
        // The pane's key listeners, and its mouse listeners except EmptyMouseAdapter ones, are
        // also attached to the dialog's buttons and panel.
        KeyListener k[] = this.getKeyListeners();
        int allKeys = k.length;
        for (int i = 0; i < allKeys; i++) {
            KeyListener l = k[i];
            ok.addListenerToButtons(l);
            fc.addListeners(l);
        }

        MouseListener m[] = this.getMouseListeners();
        int all = m.length;
        for (int i = 0; i < all; i++) {
            MouseListener l = m[i];
            if (l instanceof EmptyMouseAdapter == false) {
                ok.addListenerToButtons(l);
                fc.addListeners(l);
            }
        }

        int result = -1;
        if (dlgPointLocation != null)
            result = ok.showDialogAtPoint(parent, "Properties", dlgPointLocation);
        else
            result = ok.showDialog(parent, "Properties");

        // Changes are applied only when the dialog returns RESULT_OK; any other result leaves the
        // table as it was.
        if (result == OkCancelPanel.RESULT_OK) {

            // Hidden columns go back on the end of the not-shown list, so they are placed last
            // with width 0.
            if (this.hiddenColumns != null) {
                for (int i = 0; i < this.hiddenColumns.length; i++) {
                    sourceHeaders.addElement(this.columnNames[this.hiddenColumns[i]]);
                }
            }


            for (int i = 0; i < tcm.getColumnCount(); i++) {
                TableColumn tc = tcm.getColumn(i);
                if (tc.getHeaderRenderer() instanceof SortHeaderRenderer2) {
                    SortHeaderRenderer2 headerRenderer = ((SortHeaderRenderer2) tc.getHeaderRenderer());
                    headerRenderer.getBottomLabel().setFont(fc.font);
                    headerRenderer.getTopLabel().setFont(fc.font);
                } else {
                    ((JLabel) tc.getHeaderRenderer()).setFont(fc.font);
                }
            }

            table.getTableHeader().invalidate();

            // columnOrder and columnWidths are rewritten in place, shown columns first in dialog
            // order and then the rest at width 0, so both arrays need a slot per column name.
            // Example: names {A,B,C,D}, shown {C,A}, not shown {B} and hidden {3} give columnOrder
            // {2,0,1,3} and widths {width of C, width of A, 0, 0}.
            int visible = destHeaders.getRowCount();
            for (int i = 0; i < destHeaders.getRowCount(); i++) {
                this.columnOrder[i] = this.indexOfHeader((String) destHeaders.elementAt(i));


                // A column just moved to the shown list still has width 0, so it gets 100 instead
                // of staying hidden.
                int width = this.getColumnWidth((String) destHeaders.elementAt(i));
                if (width == 0) {
                    this.columnWidths[i] = 100;
                } else {
                    this.columnWidths[i] = width;
                }
            }


            for (int i = 0; i < sourceHeaders.getRowCount(); i++) {
                this.columnOrder[i + visible] = this.indexOfHeader((String) sourceHeaders.elementAt(i));

                this.columnWidths[i + visible] = 0;
            }

            this.moveColumnsByName();
            this.setColumnWidths(this.columnWidths);
            table.setFont(fc.font);

            // The row height is 1.5 times the chosen font size, as in applyFont.
            this.table.setRowHeight(new Double(1.5 * fc.font.getSize()).intValue());
            this.table.getTableHeader().repaint();
            this.repaint();
        }

        return result;
    }


    /**
     * Removes hidden column names from model in place and returns the same model; if no hidden
     * columns are set, the model is returned unchanged.
     */
    private ArrayTableListModel removeHiddenColumns(ArrayTableListModel model) {

        if (this.hiddenColumns != null) {
            for (int i = 0; i < this.hiddenColumns.length; i++)
                if (model.contains(columnNames[this.hiddenColumns[i]])) {
                    model.removeElement(columnNames[this.hiddenColumns[i]]);
                }
        }

        return model;
    }

    public int identity(int col) {

        return col;

    }

    /**
     * Current width of the column whose header matches, ignoring case and surrounding spaces;
     * 0 if none matches.
     */
    public int getColumnWidth(String colName) {

        // Matching works as in findColumnIndex; the result is the actual current width, so a
        // hidden column reads 0.
        String name = colName.trim();
        int width = 0;
        for (int i = 0; i < table.getColumnCount(); i++) {
            String header = String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue());
            if (name.equalsIgnoreCase(header.trim())) {
                TableColumn tc = this.table.getColumnModel().getColumn(i);
                width = tc.getWidth();
                break;
            }
        }
        return width;
    }


    public Integer getVersion() {
        return version;
    }

    /**
     * The value is only carried into getTableProperties, under the key version.
     */
    public void setVersion(Integer version) {
        this.version = version;
    }


    /**
     * Returns the same list getRow reads, so the pane must have been built with a
     * FilteredSortedTable.
     */
    public EventList getRowList() {
        return this.sortedFilterList.getFilteredList();
    }


}
