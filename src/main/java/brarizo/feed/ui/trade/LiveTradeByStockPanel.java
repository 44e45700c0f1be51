/*
 * Dockable live-trade view that shows only trades whose action type equals one stock. The trades
 * are kept in a pool of OrderRecord4 rows that are overwritten in place. The panel adds itself to
 * the TYPE_2 feed queue when the frame is added or shown, and removes itself on hide and dispose.
 * Each onUpdate either shifts the rows down and puts the trade on top (scrolling), or writes it at
 * a wrapping cursor (not scrolling). The stock, the scroll mode and the column layout are loaded
 * from FeedSettings in initComponents and saved in saveState. EditStockAction or openWithData
 * change the stock, blanking the rows first.
 */
package brarizo.feed.ui.trade;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeTableCellRenderer;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.TableRowFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

public class LiveTradeByStockPanel extends DockableChild implements FeedUpdateListener {
	EQJideTable table;
	/**
	 * Size of the row pool. createContent fills this many rows, and growRows raises it to the
	 * visible row count plus one when the viewport is taller.
	 */
	private int maxRows = 50;
	/**
	 * True puts each trade on top and pushes older ones down; false overwrites rows in turn at
	 * nextRow. It is loaded from and saved to the layout under scroll.
	 */
	boolean scrolling = true;
	/**
	 * Only trades whose action type equals this exact string are shown. It stays empty until
	 * initComponents, openWithData or EditStockAction sets it.
	 */
	String stockFilter = "";
	JMenuItem editMenuItem;
	JCheckBoxMenuItem scrollMenuItem;
	/**
	 * Write cursor for non-scrolling mode. ScrollStockToggleAction resets it to 0 whenever the
	 * mode is toggled.
	 */
	int nextRow = 0;

	/**
	 * Holds the row pool. resetRows and onUpdate write to it only while holding its write lock.
	 */
	private TableDataStore tableModel;

	public LiveTradeByStockPanel(String formid) {
		super("Live Trade By Stock", formid);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.livetrade.stock");
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new FocusStockTableTask(this));
	}

	/** menambahkan popupmenu */
	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem clearButton = new JMenuItem(new ClearStockAction(this));
		editMenuItem = new JMenuItem(new EditStockAction(this));
		editMenuItem.setText("Edit Stock");
		editMenuItem.setActionCommand("Edit");
		popupMenu.add(editMenuItem);
		scrollMenuItem = new JCheckBoxMenuItem(new ScrollStockToggleAction(this));
		scrollMenuItem.setText("Scrolling");
		scrollMenuItem.setActionCommand("Scrolling");
		popupMenu.add(scrollMenuItem);
		// The check box mirrors scrolling as it stands at this moment, so it shows the saved mode
		// only if initComponents has already run.
		scrollMenuItem.setSelected(scrolling);
		clearButton.setText("Properties");
	}

	/**
	 * Blanks the first maxRows rows by copying the data of a freshly built OrderRecord4 into each
	 * existing record, under the model's write lock. Errors are logged, and the lock is released
	 * in every case.
	 */
	final void resetRows() {
		try {
			tableModel.lockWrite();
			OrderRecord4 aa = new OrderRecord4();
			for (int i = 0; i < this.maxRows; i++) {
				OrderRecord4 o = (OrderRecord4) tableModel.getRow(i);
				o.fromVector(aa.getData());
				tableModel.setRow(i, o);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error(TradeUtils.stackTraceToString(ex));
		} finally {
			this.tableModel.unlockWrite();
		}
	}

	/**
	 * Adds this panel to the TYPE_2 feed queue when the frame is added, before the superclass
	 * handles the event.
	 */
	@Override
	public void onFrameAdded() {
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
		logger.info("showAndDocked");
		super.onFrameAdded();
	}

	@Override
	public void detach() {
		super.detach();
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
	}

	@Override
	protected void createContent() {
		// popupMenu is attached to the table below, so afterInit must build it first.
		afterInit();

		// The model starts with exactly maxRows blank records. Later writes copy into these
		// objects instead of adding rows, except when growRows extends the pool.
		tableModel = new TableDataStore(TradeColumns2.headerNames(), false);

		Vector newRows = new Vector();
		for (int i = 0; i < maxRows; i++) {
			newRows.add(new OrderRecord4());
		}

		tableModel.insertRows(newRows);

		table = createJideTable(tableModel, null, (Hashtable) layout.get("table"),
				new TradeTableCellRenderer());
		table.setHiddenColumns(new int[] { 0, 1, 2, 16, 12, 13, 14, 15, 17 });

		// With no vertical scroll bar, rows beyond the viewport are simply out of view; growRows
		// sizes the pool to the viewport plus one row.
		table.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		table.getTable().add(popupMenu);
		table.getTable().setEnabled(true);
		table.getTable().addMouseListener(new ListPopupListener(this));
		// Insert, fired on key release while the table has focus, runs FirstMenuClickAction. Page
		// Down below runs ScrollMenuClickAction.
		table.registerKeyboardAction(new FirstMenuClickAction(this), null,
				KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, true),
				JComponent.WHEN_FOCUSED);

		table.registerKeyboardAction(new ScrollMenuClickAction(this), null,
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, true),
				JComponent.WHEN_FOCUSED);

		contentPanel = new JSkinPnl(new BorderLayout());

		contentPanel.add(table, BorderLayout.CENTER);
		refresh();
		// RefreshSelectionTask is queued to run on the event thread after construction finishes.
		SwingUtilities.invokeLater(new RefreshSelectionTask(this));
	}

	@Override
	protected EQJideTable createJideTable(TableDataStore tableModel, TableRowFilter filterList,
			Hashtable layout, TableCellRenderer renderer) {
		// Builds the table from the layout's header, order and width arrays. Version and font are
		// applied only when present, while alignment is used as stored.
		EQJideTable table = new EQJideTable(tableModel, filterList, (String[]) layout.get("header"),
				(int[]) layout.get("order"), (int[]) layout.get("width"));
		table.setVersion(layout.get("version") != null ? (Integer) layout.get("version") : null);
		table.setCellRenderer(renderer);
		table.getTable().setRowSelectionAllowed(false);
		table.getTable().setShowGrid(false);
		table.getTable().setIntercellSpacing(new Dimension(0, 0));
		table.setHeaderAlignments((int[]) layout.get("alignment"));
		table.getTable().setRowSelectionAllowed(true);
		if (layout.get("font") != null) table.applyFont((Font) layout.get("font"));

		return table;
	}

	@Override
	public void initComponents() {
		// Loads the saved layout. If it is missing, or its table header has a different column
		// count from TradeColumns2's default, the default table settings replace it, so a layout
		// saved for another set of columns is discarded.
		layout = (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
			layout.put("table", TradeColumns2.defaultSettings());
		} else {
			if (layout.containsKey("table")) {
				String[] oldHeader = (String[]) ((Hashtable) layout.get("table")).get("header");
				String[] defaultHeader = (String[]) TradeColumns2.defaultSettings().get("header");

				logger.info("header running trade " + oldHeader.length + " " + defaultHeader.length);
				if (oldHeader.length != defaultHeader.length)
					layout.put("table", TradeColumns2.defaultSettings());
			}
		}

		// A missing stock gives an empty filter, a missing scroll means scrolling on, and a
		// missing size gets a 500 by 450 window at 20,20.
		stockFilter = layout.get("stock") == null ? "" : (String) layout.get("stock");
		scrolling = layout.get("scroll") == null ? true : ((Boolean) layout.get("scroll")).booleanValue();
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 500, 450));
		}
	}

	@Override
	public void saveState() {
		// Stores the table layout, scroll mode and stock under the panel's name. The size entry is
		// left as initComponents set it.
		layout.put("table", table.getLayoutState());
		layout.put("scroll", new Boolean(scrolling));
		layout.put("stock", stockFilter);
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		table.getViewport().setBackground(Color.white);
		table.updateFont(FeedSettings.getDefaultFont());
		contentPanel.setBackground(FeedSettings.getColor("color.background"));
	}

	@Override
	public void openWithData(Object obj) {
		// A null argument just shows the panel. Otherwise the map's STOCK value becomes the filter
		// after the old rows are blanked, and the title follows it.
		if (obj != null) {
			HashMap data = (HashMap) obj;
			resetRows();
			stockFilter = data.get("STOCK").toString();
			setTitle("Live trade By " + stockFilter);
		}
		show();
	}

	/**
	 * Adds this panel to the TYPE_2 queue on every show; hide and dispose remove it.
	 */
	@Override
	public void show() {
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
		super.show();
	}

	@Override
	public void hide() {
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).removeListener(this);
		super.hide();
	}

	@Override
	public void dispose() {
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).removeListener(this);
		super.dispose();
	}

	/**
	 * Only onUpdate calls this, while it holds the write lock. When there is no pool yet (maxRows
	 * 0 or less), it sizes one from the viewport and falls back to 70 if that throws. Otherwise
	 * the pool only grows. Example: with a 1200 px viewport and 20 px rows, 61 exceeds 50, so
	 * blank rows 50 to 60 are appended and maxRows becomes 61.
	 */
	private void growRows() {
		if (maxRows <= 0) {
			try {
				maxRows = (int) table.getViewport().getExtentSize().getHeight() / table.getTable()
						.getRowHeight() + 1;
			} catch (Exception ex) {
				ex.printStackTrace();
				maxRows = 70;
			}
			Vector rowData = new Vector(maxRows);

			for (int i = 0; i < maxRows; i++) {
				rowData.addElement(new OrderRecord4());
			}
			this.tableModel.insertRows(rowData);

		} else {
			int ii = (int) table.getViewport().getExtentSize().getHeight() / table.getTable()
					.getRowHeight() + 1;
			if (ii > maxRows) {
				maxRows = ii;
				for (int i = tableModel.getRowCount(); i < ii; i++)
					tableModel.upsertRow(new OrderRecord4(), true, false);
			}
		}
	}

	@Override
	public void onUpdate(FeedRecord update) {
		// Every update is cast to OrderRecord4 and dropped unless its action type equals
		// stockFilter exactly.
		OrderRecord4 o = (OrderRecord4) update;
		if (o.getActionType().equals(stockFilter)) {
			if (scrolling) {
				// Shifts rows down from the bottom up under the rows' write lock, storing each row
				// back with set. Example with maxRows 3: row 1 is copied into row 2, then row 0
				// into row 1, then the trade into row 0, and the old row 2 trade is lost.
				try {
					tableModel.getRows().getReadWriteLock().writeLock().lock();
					growRows();
					if (this.maxRows > 0) {
						int nextinsert = maxRows - 1;
						int nextsource = maxRows - 2;

						for (int i = 0; i < maxRows - 1; i++) {
							OrderRecord4 source = (OrderRecord4) update;
							OrderRecord4 source2 = (OrderRecord4) tableModel.getRow(nextsource);
							OrderRecord4 target = (OrderRecord4) tableModel.getRow(nextinsert);
							target.copyFrom(source2);
							tableModel.getRows().set(nextinsert, target);
							nextsource--;
							nextinsert--;
						}

						OrderRecord4 insertRecord = (OrderRecord4) tableModel.getRow(0);
						insertRecord.copyFrom(update);
						tableModel.getRows().set(0, insertRecord);
					}
				} catch (Exception ex) {
					logger.error("---- error " + TradeUtils.stackTraceToString(ex) + " MAXROW = " + this.maxRows);
				} finally {
					tableModel.getRows().getReadWriteLock().writeLock().unlock();
				}
			} else {
				// Overwrites the row at nextRow and selects it, then advances the cursor. The
				// cursor wraps to 0 at the visible row count or at maxRows, whichever comes first,
				// so with 20 visible rows and 50 pooled, rows 0 to 19 are reused in turn.
				try {
					tableModel.getRows().getReadWriteLock().writeLock().lock();
					growRows();
					int ii = (int) table.getViewport().getExtentSize().getHeight() / table
							.getTable()
							.getRowHeight();
					OrderRecord4 sr = (OrderRecord4) tableModel.getRow(nextRow);
					sr.copyFrom(update);
					tableModel.getRows().set(nextRow, sr);
					table.getTable().setRowSelectionInterval(nextRow, nextRow);
					if ((nextRow + 1 < ii) && (nextRow + 1 < maxRows)) {
						nextRow++;
					} else {
						nextRow = 0;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					logger.error("error " + TradeUtils.stackTraceToString(ex));
				} finally {
					tableModel.getRows().getReadWriteLock().writeLock().unlock();
				}
			}
		}
	}

	/**
	 * Returns SIDE_FLAG_8 for every container.
	 */
	@Override
	public int defaultSide(DockingContainer container) {
		if (container instanceof DefaultLayoutOne) {
			return SIDE_FLAG_8;
		}
		return SIDE_FLAG_8;
	}

	/**
	 * Takes the init index of the first panel already docked on SIDE_FLAG_8. With none docked
	 * there, it falls back to the superclass.
	 */
	@Override
	public Integer defaultIndex(DockingContainer container) {
		List<DockableChild> docked = container.findBySide(SIDE_FLAG_8);
		logger.info("getIndexDocking " + docked.size());
		if (docked.size() > 0) {
			return (docked.get(0)).getInitIndex();
		}
		return super.defaultIndex(container);
	}

	/**
	 * Batch and key/value messages from the queue are ignored; only single updates reach the
	 * table.
	 */
	@Override
	public void onBatch(Vector rows) {
	}

	@Override
	public void onKeyValue(String key, String value) {
	}
}
