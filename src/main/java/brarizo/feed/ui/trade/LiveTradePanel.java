/*
 * Floating live-trade window that shows each trade passing a stock combo filter (all, a tag or a
 * sector) in a pool of rowCount records. Each onUpdate tests matchesStock and hands the write to
 * the event thread. There it either shifts all rows down with the new trade on top, or, with
 * scrolling off, writes the trade at the nextRow cursor through AddTradeRowTask.
 * StockComboListener sets stockFilter, and ScrollToggleAction and ScrollShortcutListener switch
 * the mode. The layout, size and scroll mode are kept through FeedSettings.
 */
package brarizo.feed.ui.trade;

import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.OrderRecord4;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.TradeColumns2;
import brarizo.feed.model.TradeTableCellRenderer;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;

public class LiveTradePanel extends AbstractWindow implements FeedUpdateListener {
	EQJideTable table;
	NotifyingModel tableModel;
	/**
	 * Size of the row pool. No code in this panel changes it after the pool is built.
	 */
	int rowCount = 50;
	boolean scrolling = true;
	JCheckBoxMenuItem scrollMenuItem;
	private Vector rows = new Vector();
	AutoCompleteComboBox2 stockCombo;
	/**
	 * Written by StockComboListener on the event thread and read by matchesStock for every
	 * incoming trade.
	 */
	String stockFilter;
	/**
	 * Write cursor used by AddTradeRowTask when scrolling is off. ScrollToggleAction resets it to
	 * 0.
	 */
	int nextRow = 0;

	public LiveTradePanel(String formid) {
		super("Live Trade", formid);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.livetrade");
	}

	@Override
	public void loadData() {
		SwingUtilities.invokeLater(new FocusTableTask(this));
	}

	/** menambahkan popupmenu */
	@Override
	protected void afterInit() {
		popupMenu = new JPopupMenu();
		JMenuItem clearButton = new JMenuItem(new ClearTableAction(this));
		scrollMenuItem = new JCheckBoxMenuItem(new ScrollToggleAction(this));
		scrollMenuItem.setText("Scrolling");
		scrollMenuItem.setActionCommand("Scrolling");
		popupMenu.add(scrollMenuItem);
		scrollMenuItem.setSelected(scrolling);
		clearButton.setText("Properties");
	}

	@Override
	protected void createContent() {
		afterInit();

		// The combo lists the KEY_32 filter model, and StockComboListener looks the typed text up
		// in that same model.
		stockCombo = new AutoCompleteComboBox2((((BrariZoContext)windowManager).getFeedContext().getFilterModel(FeedConfigurator.KEY_32)),
				1);
		stockCombo.setBorder(new EmptyBorder(0, 5, 0, 0));
		stockCombo.setSelectedItem("ALL");
		stockCombo.setPreferredSize(new Dimension(100, 25));
		stockCombo.addActionListener(new StockComboListener(this));

		// The filter starts as "ALL", as the combo shows. Only StockComboListener changes it
		// afterwards.
		stockFilter = "ALL";

		// The rowCount blank records built here are later filled in place by the shift in onUpdate
		// and by AddTradeRowTask.
		tableModel = new NotifyingModel(TradeColumns2.headerNames(), false);
		Vector rowData = new Vector(rowCount);
		rows = new Vector();

		for (int i = 0; i < rowCount; i++) {
			rowData.addElement(new OrderRecord4());
			rows.add(new OrderRecord4());
		}

		tableModel.insertRows(rowData);

		table = createSimpleJideTable(tableModel, null, (Hashtable) layout.get("table"),
				new TradeTableCellRenderer());
		table.setHiddenColumns(new int[] { 0, 1, 2, 16, 12, 13, 14, 15, 17 });
		table.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		table.getTable().add(popupMenu);
		table.getTable().setEnabled(false);
		table.getTable().addMouseListener(new TablePopupMouseAdapter(this));
		table.getTable().setEnabled(false);

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.add(createStockPanel(), BorderLayout.NORTH);
		contentPanel.add(table, BorderLayout.CENTER);
		table.getTable().setEnabled(false);

		// Page Down, fired on key release while the table has focus, flips scrolling through
		// ScrollShortcutListener.
		table.registerKeyboardAction(new ScrollShortcutListener(this), null,
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0, true),
				JComponent.WHEN_FOCUSED);

		refresh();
		// Row selection is set later on the event thread to match the loaded scrolling mode.
		SwingUtilities.invokeLater(new ApplyScrollStateTask(this));
	}

	/**
	 * Places the combo in a single 40 px row, in a 200 px column after a 2 dlu gap. Column 2, row
	 * 1 is the combo's cell.
	 */
	public JSkinPnl createStockPanel() {
		JSkinPnl panel = new JSkinPnl();

		FormLayout layout = new FormLayout("2dlu,200px", "40px");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		int x = 2;
		int y = 1;
		builder.add(stockCombo, cc.xy(x, y));

		return panel;
	}

	@Override
	public void initComponents() {
		// A saved table layout whose header count differs from the default is replaced by the
		// default settings, so column arrays built for another set of columns are not applied.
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

		// Scrolling defaults to on, and a missing size becomes a 450 by 450 window at 20,20.
		scrolling = layout.get("scroll") == null ? true : ((Boolean) layout.get("scroll")).booleanValue();
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 450, 450));
		}
	}

	@Override
	public void saveState() {
		// Stores the form's current bounds under size, which initComponents fills only when it is
		// absent.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(),
				form.getHeight()));
		layout.put("table", table.getLayoutState());
		layout.put("scroll", new Boolean(scrolling));
		FeedSettings.putLayoutItem((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		table.getViewport().setBackground(Color.white);
		table.updateFont(FeedSettings.getDefaultFont());
		contentPanel.setBackground(FeedSettings.getColor("color.background"));
	}

	@Override
	public void show() {
		// addListener runs only while the form is not visible, so calling show on an open window
		// does not call it again.
		if (!form.isVisible()) {
			((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_2).addListener(this);
		}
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
		// State is saved on dispose as well, so closing the window keeps the latest layout and
		// scroll mode.
		saveState();
		super.dispose();
	}

	@Override
	public void onUpdate(FeedRecord update) {
		if (matchesStock((OrderRecord4) update)) {
			// Shifts every row down one place on the event thread, where the table reads the rows
			// and non-scrolling trades are written, copying from the bottom up so no row is
			// overwritten before it is read. Example with rowCount 50: row 48 goes to 49 first and
			// row 0 goes to 1 last. The update then lands in row 0 and the trade in row 49 is lost.
			if (scrolling) {
				SwingUtilities.invokeLater(() -> {
					int nextinsert = rowCount - 1;
					int nextsource = rowCount - 2;

					for (int i = 0; i < rowCount - 1; i++) {
						OrderRecord4 source = (OrderRecord4) tableModel.getRow(nextsource);
						OrderRecord4 target = (OrderRecord4) tableModel.getRow(nextinsert);
						target.copyFrom(source);
						nextsource--;
						nextinsert--;
					}

					OrderRecord4 insertRecord = (OrderRecord4) tableModel.getRow(0);
					insertRecord.copyFrom(update);
				});
			} else {
				// The write at the cursor is also deferred to the event thread, where
				// AddTradeRowTask reads and advances nextRow.
				SwingUtilities.invokeLater(new AddTradeRowTask(this, update));
			}
		}
	}

	/**
	 * Batch and key/value messages are ignored; only single updates are shown.
	 */
	@Override
	public void onBatch(Vector rows) {
	}

	@Override
	public void onKeyValue(String key, String value) {
	}

	/**
	 * Empty, ALL or All accept every trade. LQ45 and SL accept trades whose action type carries
	 * that tag, and any other value is treated as a sector name. Example: with stockFilter set to
	 * LQ45, a trade passes only if StockInfoRenderer.hasTag finds LQ45 for its action type.
	 */
	public boolean matchesStock(OrderRecord4 trade) {
		if (stockFilter.isEmpty() || stockFilter.equals("ALL") || stockFilter.equals("All")) {
			return true;
		} else if (stockFilter.equals("LQ45")) {
			return StockInfoRenderer.hasTag("LQ45", trade.getActionType());
		} else if (stockFilter.equals("SL")) {
			return StockInfoRenderer.hasTag("SL", trade.getActionType());
		} else if (!stockFilter.isEmpty()) {
			return StockInfoRenderer.hasSector(trade.getActionType(), stockFilter);
		} else
			return false;
	}

}
