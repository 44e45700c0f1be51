/*
 * Builds a docked client view: a top row of two account combos, a refresh button and three limit
 * labels, above tabs holding a filtered holdings table and five report panels. initComponents must
 * run before createContent, because the table and report panels read their definitions from the
 * layout map it fills; saveState writes the table's column state back into that map. A refresh
 * click runs applyAccount, which puts the entered trading id into the holdings filter and the
 * labels, then hands the server request to a background thread. onReady later re-enables the
 * button on the event thread.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.CashMTDDef;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.PortfolioReturnDef;
import brarizo.trading.model.RealizedGLDef;
import brarizo.trading.model.SoaMTDDef;
import brarizo.trading.model.TaxtReportDef;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.report.CashLedgerPanel;
import brarizo.trading.ui.report.PortfolioReturnPanel;
import brarizo.trading.ui.report.RealizedGLPanel;
import brarizo.trading.ui.report.SoaStatementPanel;
import brarizo.trading.ui.report.TaxReportPanel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.ListEventPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Portfolio detail ("ui.trading.pf", docked in PortfolioWorkspace): a client picked by trading id
 * or by name, its holdings in the first tab, and the statement, return, tax, cash ledger and
 * realized gain/loss reports of the same client in the other tabs. Refresh asks the trading
 * server for the client's account and portfolio.
 */
public class PortfolioPanel2 extends DockableChild {

	/**
	 * Holdings table, built over the portfolio data store and narrowed by accountFilter; the
	 * export and order-entry actions read rows through its view.
	 */
	ListEventPanel portfolioTable;
	AutoCompleteComboBox2 clientField;
	AutoCompleteComboBox2 accountCombo;
	JButton refreshButton;
	JTabbedPane mainTabs;
	/**
	 * Assigned by RefreshButtonListener each time a refresh starts, so it holds only the most
	 * recent worker.
	 */
	Thread refreshThread;
	boolean refreshing = false;
	/**
	 * Its "account" rule starts as empty text in createContent; applyAccount replaces it with the
	 * entered trading id.
	 */
	private PortfolioRowFilter accountFilter;
	private JLabel nameLabel = new JLabel("");
	/**
	 * These three labels show "0" until an account row is found, and fillAccountInfo puts "0" back
	 * whenever the lookup finds no row.
	 */
	private JLabel tradingLimitLabel = new JLabel("0");
	private JLabel creditLimitLabel = new JLabel("0");
	private JLabel depositLabel = new JLabel("0");
	/**
	 * Created on the first export and kept afterwards, so later save dialogs open in the folder
	 * the previous one ended in.
	 */
	protected JFileChooser fileChooser = null;

	/**
	 * The "name" property set here is the key under which initComponents loads the layout and
	 * saveState stores it.
	 */
	public PortfolioPanel2(String code) {
		super("Portfolio Detail", code);
		this.type = DockableChild.TYPE_DEFAULT;
		this.setProperty("name", "ui.trading.pf");
	}

	@Override
	public void loadData() {
		// Focus is requested from a task queued on the event thread, so it runs after the current
		// event and any pending layout work.
		SwingUtilities.invokeLater(new RequestPrimaryFocusTask(this));
	}

	@Override
	protected void afterInit() {
		// createContent calls this first, because the table needs popupMenu before it can be added
		// there; setText replaces whatever label each action carries.
		popupMenu = new JPopupMenu();
		JMenuItem buyItem = new JMenuItem(new BuyAction(this));
		buyItem.setText("Buy Order");
		JMenuItem sellItem = new JMenuItem(new SellAction(this));
		sellItem.setText("Sell Order");
		JMenuItem exportItem = new JMenuItem(new SubmitAction(this));
		exportItem.setText("Save to Excel");
		JMenuItem reloadItem = new JMenuItem(new OrderReloadAction(this));
		reloadItem.setText("Properties");
		popupMenu.add(buyItem);
		popupMenu.add(sellItem);
		popupMenu.add(exportItem);
		popupMenu.add(reloadItem);
	}

	@Override
	protected void createContent() {
		// Must stay ahead of the table setup below, which adds popupMenu to the table.
		afterInit();
		// The window manager is used as the application context for every data store and table
		// lookup in this panel.
		BrariZoContext context = (BrariZoContext) windowManager;
		accountFilter = new PortfolioRowFilter(form);
		((FilterRule) accountFilter.getFilterValue("account")).setValue("");
		// The raw cast of layout "table" relies on initComponents having stored a table definition
		// under that key.
		portfolioTable = createTable(context.getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY),
				accountFilter, (Hashtable) layout.get("table"), PortfolioDef.render);
		portfolioTable.getTable().add(popupMenu);
		// The detail column set is hidden on top of the saved layout.
		portfolioTable.hideColumns(PortfolioDef.columnhidedetail);
		portfolioTable.getTable().addMouseListener(new OrderTableInfoMouseListener(this));

		// Both combos list the account rows in the same order: by trading id and by name.
		clientField = new AutoCompleteComboBox2(context.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), Account.C_TRADINGID, true);
		// The second combo is bound to the name column; the listeners attached at the end of
		// createContent keep the two in step.
		accountCombo = new AutoCompleteComboBox2(context.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), Account.C_NAME, true);
		refreshButton = new JButton("Refresh");
		// Alt+F triggers the button, which is the same as clicking Refresh.
		refreshButton.setMnemonic('F');

		JPanel topPanel = new JPanel();
		// Twenty-one columns: components sit in the even columns 2 to 20, the odd columns are 2dlu
		// or 6dlu gaps, and the final grow column takes any extra width. The three rows pad the
		// single component row by 1dlu above and below.
		FormLayout topLayout = new FormLayout("1dlu,pref,2dlu,100px,2dlu,200px,2dlu,pref,6dlu,pref,2dlu,pref,6dlu,pref,2dlu,pref,6dlu,pref,2dlu,pref,fill:pref:grow",
				"1dlu,pref,1dlu");
		PanelBuilder builder = new PanelBuilder(topLayout, topPanel);
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Client"), cc.xy(2, 2));
		builder.add(clientField, cc.xy(4, 2));
		builder.add(accountCombo, cc.xy(6, 2));
		builder.add(refreshButton, cc.xy(8, 2));
		builder.add(new JLabel("Trading Limit"), cc.xy(10, 2));
		builder.add(tradingLimitLabel, cc.xy(12, 2));
		builder.add(new JLabel("Credit Limit"), cc.xy(14, 2));
		builder.add(creditLimitLabel, cc.xy(16, 2));
		builder.add(new JLabel("Deposit"), cc.xy(18, 2));
		builder.add(depositLabel, cc.xy(20, 2));

		JPanel portfolioPanel = new JPanel(new BorderLayout());
		portfolioPanel.add(portfolioTable, BorderLayout.CENTER);
		portfolioPanel.add(nameLabel, BorderLayout.NORTH);
		// The holdings tab is added first, so it has index 0; each report panel gets the shared
		// layout and this panel, and is initialized with the context before it is added.
		mainTabs = new JTabbedPane();
		mainTabs.addTab("Portfolio", portfolioPanel);
		SoaStatementPanel soaPanel = new SoaStatementPanel(layout, this);
		soaPanel.initialize(context);
		mainTabs.addTab("Statement of Account", soaPanel);
		PortfolioReturnPanel returnPanel = new PortfolioReturnPanel(layout, this);
		returnPanel.initialize(context);
		mainTabs.addTab("Portfolio Return", returnPanel);
		RealizedGLPanel glPanel = new RealizedGLPanel(layout, this);
		glPanel.initialize(context);
		mainTabs.addTab("Realized Gain/Loss", glPanel);
		CashLedgerPanel ledgerPanel = new CashLedgerPanel(layout, this);
		ledgerPanel.initialize(context);
		mainTabs.addTab("Cash Ledger", ledgerPanel);
		TaxReportPanel taxPanel = new TaxReportPanel(layout, this);
		taxPanel.initialize(context);
		mainTabs.addTab("Tax Report", taxPanel);
		// The change listener is attached after all six tabs exist, so building the tabs fires no
		// workspace tab events.
		mainTabs.addChangeListener(new WorkspaceTabListener(this));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(topPanel, BorderLayout.NORTH);
		contentPanel.add(mainTabs, BorderLayout.CENTER);
		// Only colour and font are applied here; no server request is made while the view is
		// built.
		refresh();

		// Listeners are attached after the initial refresh and after the combos are placed in the
		// panel.
		clientField.getEditorField().addFocusListener(new PrimaryFieldFocusAdapter(this));
		clientField.addItemListener(new FirstItemListener(this));
		clientField.addActionListener(new EnterActionListener(this));
		accountCombo.getEditorField().addFocusListener(new SecondaryFieldFocusAdapter(this));
		accountCombo.addItemListener(new SecondaryItemListener(this));
		accountCombo.addActionListener(new SecondaryEnterListener(this));
		// bindKeys runs before bindComboKeys on the same editors; the later call replaces their
		// Enter and Tab actions, while F6 keeps the action set here.
		bindKeys(clientField.getEditorField());
		bindKeys(accountCombo.getEditorField());
		bindKeys(refreshButton);
		bindComboKeys(clientField);
		bindComboKeys(accountCombo);
		refreshButton.addActionListener(new RefreshButtonListener(this));
		// Changes to the account table are reported to this panel through the listener.
		context.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new TableChangeListener3(this));
	}

	/**
	 * Enter and Tab act on the combo editors and the refresh button; F6 goes back to the client.
	 */
	void bindKeys(JComponent component) {
		// WHEN_FOCUSED bindings act only while this component owns the focus, so each editor and
		// the button needs its own call.
		InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		component.getActionMap().put("enterAction", new EnterKeyAction4(this, "enterAction"));
		component.getActionMap().put("clientAction", new FocusOrderComboAction(this, "clientAction"));
		component.getActionMap().put("tabAction", new TabFocusAction(this, "tabAction"));
	}

	/**
	 * Set after bindKeys, so in the combo editors Enter refreshes from the list and Tab syncs the
	 * other combo.
	 */
	private void bindComboKeys(AutoCompleteComboBox2 combo) {
		// Without this, Swing's focus traversal consumes Tab before the input map sees it, and the
		// Tab binding would never fire.
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		combo.getEditorField().getActionMap().put("enterAction", new ComboEnterAction5(this, "enterAction"));
		combo.getEditorField().getActionMap().put("tabAction", new ComboSyncAction(this, "tabAction"));
	}

	/**
	 * Puts the client of the client field on the holdings filter and the account labels, before
	 * the refresh request goes out.
	 */
	void applyAccount() {
		// This is the same trimmed, upper-cased text that the holdings filter and fillAccountInfo
		// go by.
		String accountId = getAccountId();
		((FilterRule) accountFilter.getFilterValue("account")).setValue(accountId);
		// The filter is notified so the table drops rows of the previous client straight away,
		// before the server answers.
		accountFilter.notifyListeners();
		fillAccountInfo();
	}

	public String getAccountId() {
		// Returns "" before createContent has built the combo; otherwise, for example, " ab12 "
		// becomes "AB12".
		return clientField == null ? "" : clientField.getEnteredText().trim().toUpperCase();
	}

	public String getSelectedAccountId() {
		return getAccountId();
	}

	void fillAccountInfo() {
		// Looked up by trading id only, so text picked in the name combo counts only once the
		// client field holds the matching id.
		Account ac = (Account) ((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new Object[] { getAccountId() }, new int[] { Account.C_TRADINGID });
		nameLabel.setText(ac != null ? ac.getName() : "");
		// The "#,##0" pattern groups thousands and shows no decimals; for example, 2500000 is
		// shown as 2,500,000.
		tradingLimitLabel.setText(ac != null ? FeedSettings.createNumberFormat("#,##0").format(ac.getCurrTL()) : "0");
		creditLimitLabel.setText(ac != null ? FeedSettings.createNumberFormat("#,##0").format(ac.getCreditLimit()) : "0");
		depositLabel.setText(ac != null ? FeedSettings.createNumberFormat("#,##0").format(ac.getDeposit()) : "0");
	}

	/** Marks a refresh under way; onReady ends it when the trading server is done. */
	void loadConfig() {
		// Only sets the flag; the refresh itself is started by RefreshButtonListener.
		refreshing = true;
	}

	/**
	 * Buy and sell open the order entry for the selected holding when the BuyOrder action is
	 * allowed; otherwise the PIN view is shown, as in SimplePortfolioPanel.
	 */
	void openEntryOrder(String side) {
		// Buy and sell are both gated on the BuyOrder menu action, so a Sell Order click also
		// opens the PIN view when that action is disabled.
		if (windowManager.getSettings().getAction(TradingMenu.BuyOrder).isEnabled()) {
			int row = portfolioTable.getTable().getSelectedRow();
			// With no selected row (index -1) nothing opens.
			if (row >= 0) {
				Portfolio pf = (Portfolio) portfolioTable.getRow(row);
				HashMap params = new HashMap(4);
				params.put("TYPE", side);
				params.put("STOCK", pf.getStock());
				params.put("ACCID", pf.getTradingId());
				// A sell is prefilled with the holding's available lot, and a buy starts at 0.
				params.put("LOT", side.equals("SELL") ? pf.getAvailbaleLot() : new Double(0));
				windowManager.getViewManager().showViewWithParam("ui.trading.entryorder", params);
			}
		} else {
			windowManager.getViewManager().showView("ui.pin");
		}
	}

	/** Writes the visible holdings as tab separated lines under an .xls name. */
	void exportExcel() {
		if (fileChooser == null) {
			// The first dialog opens at the root of drive C.
			fileChooser = new JFileChooser(new File("C:\\"));
			fileChooser.setDialogTitle("Save Portfolio to....");
		}
		// Cancel, close or an error in the dialog returns without writing anything.
		if (fileChooser.showSaveDialog(form) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		String fileName = fileChooser.getSelectedFile().getAbsolutePath();
		// The check is case-sensitive; for example, "report" is saved as "report.xls".
		if (!fileName.endsWith(".xls")) {
			fileName = fileName + ".xls";
		}
		// try-with-resources closes the writer on both success and failure.
		try (FileWriter out = new FileWriter(fileName)) {
			// Column names and cells follow the table's view order, so hidden columns are left out
			// and rows appear as filtered and sorted. Each line ends with a trailing tab, and a
			// null cell is written as the text "null".
			for (int c = 0; c < portfolioTable.getTable().getColumnCount(); c++) {
				out.write(portfolioTable.getTable().getColumnName(c) + "\t");
			}
			out.write("\n");
			for (int r = 0; r < portfolioTable.getTable().getRowCount(); r++) {
				for (int c = 0; c < portfolioTable.getTable().getColumnCount(); c++) {
					out.write(portfolioTable.getTable().getValueAt(r, c) + "\t");
				}
				out.write("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(form, "Could not save portfolio to " + fileName + ": " + e.getMessage(),
					"Save Portfolio", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Shows the notation codes of the stock with their descriptions, as SimplePortfolioPanel does. */
	void showStockInfo(Component comp, String stock) {
		StringBuffer text = new StringBuffer();
		// Each non-empty code adds "(code) description" followed by a blank line.
		for (String code : StockInfoRenderer.getStatusCodes(stock)) {
			if (!code.isEmpty()) {
				text.append("(" + code + ") " + StockInfoRenderer.statusDescriptions.get(code) + "\n\n");
			}
		}
		// The area is 15 rows by 40 columns and read-only, wrapping at word boundaries.
		JTextArea area = new JTextArea(text.toString(), 15, 40);
		area.setEditable(false);
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setBackground(Color.white);
		area.setFont(new Font("Verdana", Font.PLAIN, 12));
		JButton closeButton = new JButton("Close");
		JSkinPnl panel = new JSkinPnl(new BorderLayout());
		panel.add(new JScrollPane(area), BorderLayout.CENTER);
		panel.add(closeButton, BorderLayout.SOUTH);
		JSkinDlg dialog = new JSkinDlg(form, "Notasi Information");
		dialog.setContent(panel);
		dialog.pack();
		// Closing the window and pressing Close are handled by separate listeners, each given the
		// dialog.
		dialog.addWindowListener(new DialogCloseAdapter(this, dialog));
		closeButton.addActionListener(new DialogCloseListener5(this, dialog));
		TradeUtils.centerComponent(dialog);
		dialog.show();
	}

	/** True when the user's profile (row "40") is a customer, who sees only his own account. */
	boolean isCustomer() {
		// The match ignores case, so "Customer" and "CUSTOMER" both count; with no profile row the
		// result is false.
		UserProfile profile = (UserProfile) ((BrariZoContext) windowManager).getTradingContext()
				.getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "40" }, new int[] { 2 });
		return profile != null && profile.getProfileId().toUpperCase().equals("CUSTOMER");
	}

	/**
	 * Same profile lookup as isCustomer, compared with "SUPERUSER".
	 */
	boolean isSuperUser() {
		UserProfile profile = (UserProfile) ((BrariZoContext) windowManager).getTradingContext()
				.getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "40" }, new int[] { 2 });
		return profile != null && profile.getProfileId().toUpperCase().equals("SUPERUSER");
	}

	/** Shows the view for the account handed in under "accountid" and loads it as Refresh does. */
	@Override
	public void openWithData(Object obj) {
		show();
		// obj must be a HashMap whose "accountid" value is a String; any other type fails the
		// cast.
		clientField.getEditorField().setText((String) ((HashMap) obj).get("accountid"));
		// doClick runs RefreshButtonListener, so the blank-id check, applyAccount and the
		// background thread follow the same path as a user click.
		refreshButton.doClick();
	}

	/** Called when the trading refresh is done: the refresh button, once built, may be used again. */
	public void onReady() {
		// The re-enable is posted to the event thread, because this may be called from the refresh
		// thread.
		if (refreshButton != null)
			SwingUtilities.invokeLater(new EnableButtonTask2(this));
	}

	/** refreshButton is null until createContent has run, so calls made before that are ignored. */
	public void setRefreshEnabled(boolean enabled) {
		if (refreshButton != null) {
			refreshButton.setEnabled(enabled);
		}
	}

	@Override
	public void initComponents() {
		// The layout map saved under the view name is loaded; an empty map is used when none is
		// stored.
		layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
		}
		// A saved table definition is dropped when its header count differs from the current
		// PortfolioDef; for example, 12 saved headers against 14 current headers means the
		// defaults are used.
		if (layout.get("table") == null || ((String[]) ((Hashtable) layout.get("table")).get("header")).length
				!= ((String[]) PortfolioDef.getTableDetailDef().get("header")).length) {
			layout.put("table", PortfolioDef.getTableDetailDef());
		}
		// Unlike "table", these report definitions are filled in only when missing, and a saved
		// one is kept as it is.
		putDefault("tableSoaMTD", SoaMTDDef.getTableDef());
		putDefault("tablePortfolioReturn", PortfolioReturnDef.getTableDef());
		putDefault("tablePortfolioGL", RealizedGLDef.getTableDef());
		putDefault("tableCashMTD", CashMTDDef.getTableDef());
		putDefault("tableTax", TaxtReportDef.getTableDef());
		if (layout.get("size") == null) {
			// Default bounds: 900 by 500 at position 20, 20.
			layout.put("size", new Rectangle(20, 20, 900, 500));
		}
	}

	private void putDefault(String key, Hashtable def) {
		if (layout.get(key) == null) {
			layout.put(key, def);
		}
	}

	@Override
	public void saveState() {
		super.saveState();
		// The live column state replaces "table", so the next initComponents restores it unless
		// the header count has changed.
		layout.put("table", portfolioTable.getTableProperties());
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {
		// Only the background colour and font are applied again; no data is requested.
		portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
		portfolioTable.applyTableFont(TradingSetting.getDefaultFont());
	}
}
