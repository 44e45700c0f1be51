/*
 * Dockable panel that lists executed orders: a header of client, stock and side filters with Load
 * and save buttons, the orders table, and a footer of four totals. Load disables its button,
 * clears the table and starts a loader thread, which fills the rows and totals and then re-enables
 * the button. That loader uses the matchesTradingId, matchesStock and matchesSide filters defined
 * here. Column layout and window size persist through TradingSetting under the panel's "name"
 * property, restored in initComponents and saved in saveState. saveToExcel writes the visible
 * columns as tab-separated text.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.RowCell;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderListExecuted;
import brarizo.trading.model.OrderListExecutedDef;
import brarizo.trading.ui.speedorder.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExecutedOrdersPanel extends DockableChild {

	/**
	 * Package-private so the loader thread can read clientBox, loadButton, tableModel, log and the
	 * four total fields directly.
	 */
	AutoCompleteComboBox2 clientBox;
	private AutoCompleteComboBox2 boardBox;
	private AutoCompleteComboBox2 sideBox;
	JButton loadButton;
	private JButton saveButton;
	/**
	 * Side choices, filled by fillSideOptions, which createContent runs before building sideBox on
	 * this model.
	 */
	private NotifyingModel sideModel = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
	protected final Log log = LogFactory.getLog(getClass());
	private ListEventPanel executedTable;
	NotifyingModel tableModel;
	protected JFileChooser fileChooser = null;
	protected ExtensionFileFilter excelFilter = null;
	FormattedNumberField totalValue;
	FormattedNumberField totalBuyWithFee;
	FormattedNumberField totalSellWithFee;
	FormattedNumberField totalNetWithFee;

	public ExecutedOrdersPanel(String key) {
		super("List Of Executed", key);
		type = TYPE_DEFAULT;
		// The "name" property is the key under which initComponents and saveState read and write
		// the layout.
		setProperty("name", "ui.list.executed");
	}

	@Override
	protected void afterInit() {
		// popupMenu must exist before createContent attaches it to the table, which is why
		// createContent calls this first.
		popupMenu = new JPopupMenu();
		JMenuItem mi = new JMenuItem(new ExportExcelAction(this));
		mi.setText("save to excel");
		mi.setActionCommand("printExcel");
		popupMenu.add(mi);
	}

	/**
	 * Writes one header line, then one line per table row, each holding only the visible columns
	 * in the table's saved column order, tab-separated, to a file ending in .xls; the chooser is
	 * built once and reused.
	 */
	protected void saveToExcel() {
		String str = "";
		if (fileChooser == null) {
			excelFilter = new ExtensionFileFilter();
			excelFilter.addExtension("xls");
			excelFilter.setDescription(" Microsoft Excel ");
			fileChooser = new JFileChooser(new File("C:\\"));
			fileChooser.setFileFilter(excelFilter);
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setDialogTitle("Save Order to....");
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}
		if (this.fileChooser.showSaveDialog(this.contentPanel) == JFileChooser.APPROVE_OPTION) {
			str = this.fileChooser.getSelectedFile().getAbsolutePath();
			// "report" becomes "report.xls", while "report.xls" is kept as is.
			if (!str.endsWith(".xls"))
				str += ".xls";
			int cnt = executedTable.getTable().getRowCount();
			try (BufferedWriter out = new BufferedWriter(new FileWriter(str))) {
				// HEADER XLS
				Hashtable table = executedTable.getTableProperties();
				// orderTable lists model column indexes in display order; a width of 0 marks a
				// hidden column, and the same test in both loops keeps header and data aligned.
				int orderTable[] = (int[]) table.get("order");
				int widthTable[] = (int[]) table.get("width");
				str = "";
				for (int i = 0; i < orderTable.length; i++) {
					if (widthTable[i] != 0) {
						str += OrderListExecutedDef.getHeader().elementAt(orderTable[i]) + "\t";
					}
				}
				out.write(str + "\n");
				// data
				for (int i = 0; i < cnt; i++) {
					// Column 0 of each row holds a RowCell whose source is that row's
					// OrderListExecuted, so rows export in their current table order.
					OrderListExecuted order = (OrderListExecuted) ((RowCell) executedTable.getTable()
							.getValueAt(i, 0)).getSource();
					str = "";
					for (int j = 0; j < orderTable.length; j++) {
						if (widthTable[j] != 0) {
							str += order.getData(orderTable[j]) + "\t";
						}
					}
					out.write(str + "\n");
				}
				out.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				this.log.error("save to excel failed", ex);
				JOptionPane.showMessageDialog(this.contentPanel,
						"Saving failed, the file may be incomplete: " + ex.getMessage(), "Save Order",
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	@Override
	protected void createContent() {
		// Order matters: the popup menu and side model are built before the widgets that use them,
		// and layout must already be set by initComponents.
		this.afterInit();
		this.fillSideOptions();
		// clientBox and boardBox offer "All", which the loader and the matchers treat, in any
		// casing, as no filter.
		this.clientBox = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true, "All");
		this.boardBox = new AutoCompleteComboBox2(
				((BrariZoContext) this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY), 0,
				true, "All");
		this.sideBox = new AutoCompleteComboBox2(this.sideModel, 2, true);
		this.totalValue = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		this.totalBuyWithFee = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		this.totalSellWithFee = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		this.totalNetWithFee = new FormattedNumberField(Double.class, 0, 0, false, false, false);
		this.loadButton = new JButton("Load");
		this.saveButton = new JButton("Save Excell");
		JPanel pHead = new JPanel();
		// Widgets sit in the odd columns 1 to 11; the 2dlu columns are gaps.
		FormLayout lHead = new FormLayout(
				"pref,2dlu,80px,2dlu,pref,2dlu,pref, 2dlu, pref, 2dlu, 120px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, 80px,2dlu,pref,2dlu,pref,2dlu,pref",
				"pref");
		PanelBuilder bHead = new PanelBuilder(lHead, pHead);
		bHead.setBorder(new EmptyBorder(0, 0, 0, 0));
		CellConstraints c = new CellConstraints();
		bHead.add(new MnemonicLabel("Client", 'C', this.clientBox.getEditorField()), c.xy(1, 1));
		bHead.add(this.clientBox, c.xy(3, 1));
		bHead.add(this.boardBox, c.xy(5, 1));
		bHead.add(this.sideBox, c.xy(7, 1));
		bHead.add(this.loadButton, c.xy(9, 1));
		bHead.add(this.saveButton, c.xy(11, 1));
		this.tableModel = new NotifyingModel(OrderListExecutedDef.getHeader(), false);
		executedTable = createTable(this.tableModel, null, (Hashtable) layout.get("table"),
				OrderListExecutedDef.render);
		executedTable.getTable().add(this.popupMenu);
		this.contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		JScrollPane scrollPane = new JScrollPane(pHead);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		contentPanel.add(scrollPane, BorderLayout.NORTH);
		contentPanel.add(executedTable, BorderLayout.CENTER);
		JPanel summaryPanel = createSummaryPanel();
		JScrollPane sp = new JScrollPane(summaryPanel);
		sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		sp.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		contentPanel.add(sp, BorderLayout.PAGE_END);
		// Load runs loadOrders; the save button runs the same export as the popup menu.
		this.loadButton.addActionListener(new LoadListener(this));
		this.saveButton.addActionListener(new SaveExcelListener(this));
	}

	/**
	 * Labels sit in row 2 and their fields in row 4, one pair per odd column.
	 */
	private JPanel createSummaryPanel() {
		JPanel p = new JPanel();
		CellConstraints c = new CellConstraints();
		FormLayout layout = new FormLayout(
				"180px,2dlu,180px,2dlu,180px,2dlu,180px, 2dlu, 180px, 2dlu, 170px, 2dlu, 170px,2dlu,pref,2dlu",
				"2dlu,pref,2dlu,pref,2dlu,pref,2dlu");
		PanelBuilder b = new PanelBuilder(layout, p);
		b.setBorder(new EmptyBorder(0, 0, 0, 0));
		b.add(new JLabel("Total"), c.xy(1, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		b.add(this.totalValue, c.xy(1, 4));
		b.add(new JLabel("Total Buy With Fee"), c.xy(3, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		b.add(totalBuyWithFee, c.xy(3, 4));
		b.add(new JLabel("Total Sell With Fee"), c.xy(5, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		b.add(totalSellWithFee, c.xy(5, 4));
		b.add(new JLabel("Total Net With Fee"), c.xy(7, 2, CellConstraints.CENTER, CellConstraints.CENTER));
		b.add(totalNetWithFee, c.xy(7, 4));
		return p;
	}

	protected void loadOrders() {
		// The button stays disabled until the loader re-enables it, and the filters are read here
		// on the event thread before being handed to the loader.
		this.loadButton.setEnabled(false);
		this.tableModel.clearRows();
		String tradingId = this.clientBox.getEditorField().getText();
		String stock = this.boardBox.getEditorField().getText();
		int side = this.sideBox.getSelectedIndex();
		this.log.info("loadlistexecuted " + tradingId + "," + stock + ",idx=" + side);
		new Thread(new ExecutedOrderLoader(this, tradingId, stock, side)).start();
	}

	/**
	 * Same steps as loadOrders, with a different loader.
	 */
	protected void loadFilteredOrdersSummary() {
		this.loadButton.setEnabled(false);
		this.tableModel.clearRows();
		String tradingId = this.clientBox.getEditorField().getText();
		String stock = this.boardBox.getEditorField().getText();
		int side = this.sideBox.getSelectedIndex();
		this.log.info("loadlistexecuted " + tradingId + "," + stock + ",idx=" + side);
		new Thread(new FilteredOrderSummaryLoader(this, tradingId, stock, side)).start();
	}

	protected void loadOrdersSummary() {
		this.loadButton.setEnabled(false);
		this.tableModel.clearRows();
		String tradingId = this.clientBox.getEditorField().getText();
		String stock = this.boardBox.getEditorField().getText();
		int side = this.sideBox.getSelectedIndex();
		this.log.info("loadlistexecuted " + tradingId + "," + stock + ",idx=" + side);
		new Thread(new OrderSummaryLoader(this, tradingId, stock, side)).start();
	}

	/**
	 * Side index -1 (no selection) or 0 accepts every order, 1 accepts BOS "1" or "M", and any
	 * other index requires "2".
	 */
	protected boolean matchesSide(Order ord, int side) {
		return (side == -1 || side == 0) ? true
				: (side == 1) ? (ord.getBOS().equals("1") || ord.getBOS().equals("M")) : ord.getBOS().equals("2");
	}

	/**
	 * null, empty or "all" in any casing accepts every order; other text must equal the order's
	 * stock exactly, case included.
	 */
	protected boolean matchesStock(Order ord, String stock) {
		return stock == null ? true
				: stock.isEmpty() ? true : stock.toLowerCase().equals("all") ? true : ord.getStock().equals(stock);
	}

	/**
	 * Same rule as matchesStock, applied to the order's trading id.
	 */
	protected boolean matchesTradingId(Order ord, String tradingId) {
		return tradingId == null ? true
				: tradingId.isEmpty() ? true
						: tradingId.toLowerCase().equals("all") ? true : ord.getTradingId().equals(tradingId);
	}

	private void fillSideOptions() {
		String name[] = { "Buy & Sell", "Buy", "Sell" };
		String value[] = { "0", "1", "2" };
		for (int i = 0; i < name.length; i++) {
			// Code and name both take the value, and the mapping takes the label.
			MappingRow d = new MappingRow();
			d.setCode(value[i]);
			d.setName(value[i]);
			d.setMapping(name[i]);
			this.sideModel.upsertRow(d, false, false);
		}
	}

	@Override
	public void saveState() {
		// The table's column order and widths go into layout first, then the whole layout is saved
		// under the panel name.
		super.saveState();
		this.layout.put("table", this.executedTable.getTableProperties());
		TradingSetting.putLayoutValue((String) getProperty("name"), this.layout);
	}

	@Override
	public void initComponents() {
		// With no saved layout the default table definition is used, and a missing size becomes an
		// 800 by 300 rectangle centred on screen.
		this.layout = (Hashtable) TradingSetting
				.getLayoutValue((String) getProperty("name"));
		if (this.layout == null) {
			this.layout = new Hashtable();
			this.layout.put("table", OrderListExecutedDef.getTableDef());
		}
		if (this.layout.get("size") == null) {
			Point p = Utils.centeredLocation(new Dimension(800, 300));
			this.layout.put("size", new Rectangle(p.x, p.y, 800, 300));
		}
	}

	@Override
	public void refresh() {
		this.executedTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		this.executedTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		this.executedTable.applyTableFont(TradingSetting.getDefaultFont());
	}

	@Override
	public void loadData() {
	}

	@Override
	public Integer defaultIndex(DockingContainer win) {
		// Takes the init index of the first child docked on SIDE_FLAG_16, or the superclass
		// default when there is none.
		List temp = win.findBySide(SIDE_FLAG_16);
		if (temp.size() > 0) {
			return ((DockableChild) temp.get(0)).getInitIndex();
		}
		return super.defaultIndex(win);
	}
}
