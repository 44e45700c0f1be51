/*
 * Shows a client's order history and trade history in two tabs, filtered by the client, stock,
 * board and side chosen in a form across the top. Each tab has a NotifyingModel row store, a
 * filter object and a totals bar. The loadOrders and loadTrades methods turn a JSON array into
 * Order rows, clear and refill the store, copy the form values into the filter rules, notify the
 * filter and then recompute the totals. init must run after the constructor, because it builds
 * every field the listeners, filters and totals read. Other helpers build history request URLs,
 * fetch text over HTTP GET and coerce loosely typed JSON values into strings, doubles and dates.
 */
package brarizo.trading.history;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinForm;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderField;
import brarizo.trading.model.OrderSimpleRenderer;
import brarizo.trading.ui.OrderFilter2;
import brarizo.trading.ui.SelectedRowsModel;
import brarizo.trading.ui.TradeOrderFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.net.URISyntaxException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every component field stays null until init runs, so no load, filter or totals method may be
 * called before then.
 */
public class OrderHistoryPanel extends JPanel  {
	AutoCompleteComboBox2 clientField;
	DateField dateFromField;
	DateField dateToField;
	AutoCompleteComboBox2 stockField;
	AutoCompleteComboBox2 boardField;
	AutoCompleteComboBox2 bosField;
	private FormattedNumberField tradeValueField;
	/**
	 * Cast to BrariZoContext wherever it is used, to reach the trading context that supplies form
	 * tables, the user id and the session id.
	 */
	private AppContext clientProfile;
	JSkinForm skinForm;
	/**
	 * Receives the sorted order and trade lists from sortTradeList and refreshTradeList for
	 * export.
	 */
	OrderReportPrinter presenter;
	/**
	 * Keyed by "tableOrder" and "tableTrade". Each value is a nested Hashtable that createTable
	 * reads for header, order, width, sortcolumn, sortascending, alignment, font, sorted and
	 * version.
	 */
	private Hashtable tableConfig;
	FormattedNumberField orderCountField;
	FormattedNumberField openOrderCountField;
	FormattedNumberField openValueField;
	FormattedNumberField doneCountField;
	FormattedNumberField doneValueField;
	FormattedNumberField totalLotOrderField;
	FormattedNumberField totalValueField;
	FormattedNumberField countField;
	FormattedNumberField openCountField;
	FormattedNumberField totalLotField;
	EQJideTable orderTable;
	private EQJideTable tradeTable;
	OrderFilter2 orderModel;
	TradeOrderFilter tradeModel;
	private NotifyingModel orderListModel;
	private NotifyingModel tradeListModel;
	/**
	 * Display pattern for both date pickers.
	 */
	public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	JButton showButton;
	private JButton printButton;
	JTabbedPane tabbedPane;
	Logger log = LoggerFactory.getLogger(this.getClass());
	private TradingHistoryReport listener;
	
	/**
	 * Pattern for the timestamp strings that parseTimestamp reads. loadOrders and loadTrades use
	 * their own local formatter with the same pattern.
	 */
	private static SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyyMMdd-HH:mm:ss");
	private static SimpleDateFormat dashDateFormat = new SimpleDateFormat(
			"dd-MM-yyyy");
	private static SimpleDateFormat isoDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static SimpleDateFormat compactDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	/**
	 * Trade-tab totals written by updateTradeTotals. totalBuySellField sits under the "Total Lot
	 * (Buy + Sell)" label and receives the gross lot sum, not a value.
	 */
	protected FormattedNumberField totalBuySellField;
	protected FormattedNumberField totalBuyField;
	protected FormattedNumberField totalSellField;
	protected FormattedNumberField totalFeeField;
	protected FormattedNumberField nettField;
	protected FormattedNumberField totalBuySellSumField;
	JPopupMenu popupMenu;
	private AbstractButton propertiesItem;
	/**
	 * Sent as the User-Agent request header by httpGet.
	 */
	private final String userAgent = "Mozilla/5.0";

	/**
	 * Only stores its collaborators and creates no components. The caller must call init before
	 * the panel is shown or used.
	 */
	public OrderHistoryPanel(AppContext context, JSkinForm skinForm, Hashtable tc, TradingHistoryReport listener) {
		super(new BorderLayout());
		setBorder(new EmptyBorder(5, 5, 5, 5));
		this.clientProfile = context;
		this.skinForm = skinForm;
		tableConfig = tc;
		this.listener = listener;
		System.out.println("load UIOrderTradeHistory ------ " + tc);
	}

	/**
	 * The order of steps matters here. The popup menu must exist before buildOrderTab attaches it
	 * to the order table. Both tabs and every form field must exist before the listeners and key
	 * bindings further down refer to them.
	 */
	public void init() {
		createPopupMenu();
		tabbedPane = new JTabbedPane();
		presenter = new OrderReportPrinter(clientProfile, null, null);
		// The client box offers TradingTableRegistry.cachedListA, matching on column 0.
		if (TradingTableRegistry.cachedListA.size() > 1) {
			clientField = new AutoCompleteComboBox2(
					TradingTableRegistry.cachedListA, 0, true);
		} else {
			clientField = new AutoCompleteComboBox2(
					TradingTableRegistry.cachedListA, 0, true);
		}
		dateFromField = CalendarFactory.createDateField();
		dateFromField.setDateFormat(displayDateFormat);
		dateToField = CalendarFactory.createDateField();
		dateToField.setDateFormat(displayDateFormat);
		// Stock choices come from the STOCK_4_KEY form table, with "All" passed as an extra entry.
		// applyOrderFilters and applyTradeFilters treat the text "all", in any case, as no stock
		// filter.
		stockField = new AutoCompleteComboBox2(
				((BrariZoContext)clientProfile).getTradingContext().getFormTable(
						TradingTableRegistry.STOCK_4_KEY), 0, true, "All");
		// Side and board choices come from form tables of the trading context. Their index-0
		// entries are read as "no filter" by the apply*Filters methods.
		bosField = new AutoCompleteComboBox2(
				((BrariZoContext)clientProfile).getTradingContext().getFormTable(
						TradingTableRegistry.SIDE_KEY), 0, false);
		// The board box matches on column 1, which is the same column getBoardFilter searches when
		// it turns the selected item back into board codes.
		boardField = new AutoCompleteComboBox2(
				((BrariZoContext)clientProfile).getTradingContext().getFormTable(
						TradingTableRegistry.SETTLEMENT_KEY), 1, false);
		tradeValueField = new FormattedNumberField(Double.class, 0, 0, false, true);
		showButton = new JButton("Show");
		printButton = new JButton("Print");
	  	JPanel panel = new JPanel();
		// Columns 1, 5, 9, 13, 17 and 21 hold labels, columns 3, 7, 11, 15, 19 and 23 hold inputs,
		// and columns 25 and 27 hold the two buttons. The 2dlu columns in between are spacers.
		// Every component sits in row 2, between two 2dlu padding rows.
		FormLayout layout = new FormLayout(
		"pref,2dlu,100px,"+
		"2dlu,pref,2dlu,120px, "+
		"2dlu,pref,2dlu, 120px, " +
		"2dlu, pref, 2dlu, 90px, "+
		"2dlu, pref, 2dlu, 70px, " + 
		"2dlu, pref, 2dlu, 70px, "+
		"2dlu, 100px,2dlu,100px","2dlu,pref,2dlu");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.setBorder(new EmptyBorder(4,4,4,4));
		CellConstraints cc = new CellConstraints();
		// Each mnemonic label targets the combo's editor text field rather than the combo, so its
		// mnemonic moves focus straight into the text entry.
		builder.add(new MnemonicLabel("Client", 'C', clientField.getEditorField()), cc.xy(1, 2));
		builder.add(clientField, cc.xy(3, 2));
		builder.add(new MnemonicLabel("Date From", 'D', dateFromField), cc.xy(5, 2));
		builder.add(dateFromField, cc.xy(7, 2));
		builder.add(new MnemonicLabel("Date To", 'D', dateToField), cc.xy(9, 2));
		builder.add(dateToField, cc.xy(11, 2));
		builder.add(new MnemonicLabel("Stock", 'S', stockField.getEditorField()), cc.xy(13, 2));
		builder.add(stockField, cc.xy(15, 2));
		builder.add(new MnemonicLabel("Board", 'S', boardField.getEditorField()), cc.xy(17, 2));
		builder.add(boardField, cc.xy(19, 2));
		builder.add(new MnemonicLabel("BuySell", 'B', bosField.getEditorField()), cc.xy(21, 2));
		builder.add(bosField, cc.xy(23, 2));
		builder.add(showButton, cc.xy(25, 2));
		builder.add(printButton, cc.xy(27,2));
		// The order tab is built first, so "Order History" becomes tab index 0 and "Trade History"
		// becomes index 1.
		buildOrderTab();
		buildTradeTab();
		add(panel, BorderLayout.NORTH);
		add(tabbedPane, BorderLayout.CENTER);
		// Every listener and action object receives this panel and carries its own behaviour. This
		// code only decides which component each one is attached to.
		clientField.getEditorField().addFocusListener(new ComboFocusListener(this));
		clientField.addActionListener(new AccountFilterAction(this));
		stockField.getEditorField().addFocusListener(new StockFocusListener(this));
		stockField.addActionListener(new StockFilterAction(this));
		bosField.addFocusListener(new BosFocusListener(this));
		bosField.addActionListener(new BosFilterAction(this));
		boardField.addActionListener(new BoardFilterAction(this));
		boardField.addFocusListener(new BoardFocusListener(this));
		// The Print button runs ViewSelectionAction and the Show button runs SearchActionListener.
		printButton.addActionListener(new ViewSelectionAction(this));
		showButton.addActionListener(new SearchActionListener(this));
		// configureFilterKeys runs after bindTabKeys on the same editor field. Its "enterAction"
		// and "tabAction" entries therefore replace those just put in that field's ActionMap,
		// while the Shift+Tab binding from bindTabKeys stays.
		bindTabKeys(clientField.getEditorField());
		configureFilterKeys(clientField);
		// The side and board combos are bound on the combo component itself, not on an editor
		// field, so only bindTabKeys' Tab and Shift+Tab handlers apply to them.
		bindTabKeys((JComponent) bosField);
		bindTabKeys(stockField.getEditorField());
		configureFilterKeys(stockField);
		bindTabKeys((JComponent) boardField);
		// Selecting index 0 on side and board starts both filters in their "no filter" state. Any
		// exception here is printed and init still completes.
		try {
			bosField.setSelectedIndex(0);
			boardField.setSelectedIndex(0);
			tradeValueField.setValue(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Turning off focus traversal keys on the editor component lets the Tab key reach the InputMap
	 * entry below, instead of being used to move focus. Enter and Tab then run EnterKeyAction and
	 * TabKeyAction on the editor field.
	 */
	private void configureFilterKeys(final AutoCompleteComboBox2 stockField2) {
		stockField2.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		 InputMap inputMap = stockField2.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),"enterAction");
		 stockField2.getEditorField().getActionMap().put("enterAction", new EnterKeyAction(this, "enterAction"));
		 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");
		 stockField2.getEditorField().getActionMap().put("tabAction", new TabKeyAction(this, "tabAction"));
	}
	/**
	 * Maps Tab and Shift+Tab to TabAction and ShiftTabAction while the component has focus.
	 * "enterAction" goes into the ActionMap only, with no Enter keystroke mapped here, so it runs
	 * only when some other InputMap entry names it.
	 */
	void bindTabKeys(final JComponent setField) {
		 InputMap inputMap = setField.getInputMap(JComponent.WHEN_FOCUSED);
		 setField.getActionMap().put("enterAction", new NavigationKeyAction(this, "enterAction"));
		 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");
		 setField.getActionMap().put("tabAction", new TabAction(this, "tabAction"));
		 inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_MASK),"shiftTabAction");
		 setField.getActionMap().put("shiftTabAction", new ShiftTabAction(this, "shiftTabAction"));
	}

	/**
	 * Looks the given value up in column 0 of the ACCOUNT_2_KEY form table. Returns "" rather than
	 * null when no account matches, so callers can concatenate the result directly.
	 */
	String getAccountId(String value) {
		Account acc = (Account) ((BrariZoContext)clientProfile).getTradingContext().getFormTable(TradingTableRegistry.ACCOUNT_2_KEY).findRowByColumns(new String[] {value}, new int[] {0});
		return acc != null ? acc.getAccId() : "";
	}

	/**
	 * Collections.sort reorders the order table's event list in place, so the order the table is
	 * built from changes as well. The same list object is then handed to the presenter for export.
	 */
	protected void sortTradeList() {
		Vector v = new Vector(100);
		Hashtable hashtable = new Hashtable(100);
		EventList tradingList = orderTable.getEventList();
		Collections.sort(tradingList, new OrderUpdateDateComparator(this));
		
		presenter.exportOrderList(tradingList);
	}

	/**
	 * Column 0 of each model row holds an OrderField whose source is the Order. The keys
	 * concatenate account id, stock, side and market order id with no separator, and
	 * Collections.sort orders them as plain strings.
	 */
	void refreshOrders() {
		SortedTableModel2 model = (SortedTableModel2) orderTable.getTable().getModel();
		int n = model.getRowCount();
		Vector v = null;
		Hashtable h = null;
		v = new Vector(100);
		h = new Hashtable(100);
		for (int i = 0; i < n; i++) {
			OrderField field = (OrderField) model.getValueAt(i, 0);
			Order o = (Order) field.getSource();
			v.addElement(o.getAccId()+o.getStock() + o.getBOS() + o.getMarketOrderId());
			h.put(o.getAccId()+o.getStock() + o.getBOS()+ o.getMarketOrderId(), o);
		}
		Collections.sort(v);
		if (!v.isEmpty()) {
			Vector sorted = new Vector();
			for (int j = 0; j < v.size(); j++) {
				Order o = (Order) h.get((String) v.elementAt(j));
				sorted.add(o);
			}
		}
	}
	/**
	 * The menu has a single "Properties" item driven by RefreshAction. buildOrderTab later adds
	 * the menu to the order table.
	 */
	protected void createPopupMenu() {
		propertiesItem = new JMenuItem(new RefreshAction(this));
		popupMenu = new JPopupMenu();
		propertiesItem.setText(("Properties"));
		popupMenu.add(propertiesItem);
	}
	/**
	 * tradeListModel.init() returns the row count used as the loop bound. Each trade is keyed by
	 * trading id, stock, side, market order id and trade number, joined without a separator.
	 * Sorting those keys as strings fixes the export order: trading id first, then stock, and so
	 * on. The Hashtable maps each key back to its Order.
	 */
	void refreshTradeList() {
		int n = tradeListModel.init();
		Vector v = new Vector(100);
		Hashtable h = new Hashtable(100);
		Order o = null;
		for (int i = 0; i < n; i++) {
			o = (Order) tradeListModel.getRow(i);
			v.addElement(o.getTradingId()+ o.getStock() + o.getBOS()
					+ o.getMarketOrderId() + o.getTradeNo());
			h.put(o.getTradingId()+o.getStock() + o.getBOS() + o.getMarketOrderId()
					+ o.getTradeNo(), o);
			String ss = (o.getTradingId()+o.getStock() + o.getBOS() + o.getMarketOrderId()
					+ o.getTradeNo());
		}
		Collections.sort(v);
		// With no rows, nothing is exported.
		if (!v.isEmpty()) {
			Vector sorted = new Vector();
			for (int j = 0; j < v.size(); j++) {
				o = (Order) h.get((String) v.elementAt(j));
				sorted.add(o);
			}
			this.presenter.exportTradesByMatch(sorted);
		}
	}
	/**
	 * Fields read with a bare toString() — orderid, buyorsell, secid, invtype, statusid, isfloor,
	 * myacc and accid — must be present. A missing one throws NullPointerException mid-loop. Rows
	 * upserted before that point stay in the store, but the filter, notify and summary steps at
	 * the end are skipped.
	 */
	void loadOrders(JSONArray a) {
		JSONObject obj;
		int size = a.size();
		Vector vv = new Vector(100, 10);
		// Clearing first makes each call replace the order list rather than add to it.
		this.orderListModel.clearRows();
		// The formatters are local to each call. Full timestamps use the sdf pattern, while order
		// date and gtc_date use the date-only pattern.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMdd-HH:mm:ss");
		SimpleDateFormat sdfYYMMDD = new SimpleDateFormat(
				"yyyyMMdd");
		for (int i = 0; i < size; i++) {
			obj = (JSONObject) a.get(i);
			log.info("order " + obj.toString());
			Order order = new Order();
			order.setId(obj.get("orderid").toString());
			// parseWithFormat returns null both for a missing key and for text that does not match
			// the pattern, so bad dates leave the field null instead of failing the row.
			order.setOrderDate(parseWithFormat(obj.get("orderdate"), sdfYYMMDD));
			// asText casts to String. A JSON number or boolean in one of these keys throws
			// ClassCastException, which is not caught here.
			order.setExchange(asText(obj.get("xchid")));
			order.setBoard(asText(obj.get("brdid")));
			order.setBroker(asText(obj.get("brokerid")));
			order.setBOS(obj.get("buyorsell").toString());
			order.setOrdType(asText(obj.get("ordtype")));
			order.setOrderType(asText(obj.get("ordertype")));
			order.setStock(obj.get("secid").toString());
			order.setIsAdvertising("0");
			order.setTradingId(asText(obj.get("tradingid")));
			order.setInvType(obj.get("invtype").toString());
			order.setCurrency("");
			order.setContraBroker(asText(obj.get("contrabrokerid")));
			order.setContraUser(asText(obj.get("contrauserid")));
			// asDouble accepts Double, Long or numeric-string values, and returns null when the
			// key is absent.
			order.setPrice(asDouble(obj.get("price")));
			order.setLot(asDouble(obj.get("lot")));
			order.setVolume(asDouble(obj.get("volume")));
			
			// isbasketorder is optional. When the key is absent the Order keeps whatever default
			// it was created with.
			if(obj.get("isbasketorder") !=null) {
				order.setIsBasketOrder(obj.get("isbasketorder").toString());
			}
			order.setStatus(obj.get("statusid").toString());
			order.setMarketOrderId(asText(obj.get("marketorderid")));
			order.setDoneVol(asDouble(obj.get("donevolume")));
			order.setBalVol(asDouble(obj.get("balvolume")));
			order.setEntryTime(parseWithFormat(obj.get("entryrttime"), sdf));
			order.setEntryBy(asText(obj.get("entryrtby")));
			order.setEntryTerminal(asText(obj.get("entryrtterminal")));
			order.setRejectTime(parseWithFormat(obj.get("rejecttime"), sdf));
			order.setOpenTime(parseWithFormat(obj.get("opentime"), sdf));
			order.setOpenSendTime(parseWithFormat(obj.get("opensendtime"), sdf));
			order.setAmendTime(parseWithFormat(obj.get("amendtime"), sdf));
			order.setAmendBy(asText(obj.get("amendby")));
			order.setAmendTerminal(asText(obj.get("amendterminal")));
			order.setAmendSendTime(parseWithFormat(obj.get("amendsendtime"), sdf));
			order.setWithdrawTime(parseWithFormat(obj.get("withdrawtime"), sdf));
			order.setWithdrawBy(asText(obj.get("withdrawby")));
			order.setWithdrawTerminal(asText(obj.get("withdrawterminal")));
			order.setWithdrawSendTime(parseWithFormat(obj.get("withdrawsendtime"), sdf));
			order.setSplitTo(asDouble(obj.get("splitto")));
			order.setSplitBy(asText(obj.get("splitby")));
			order.setSplitTerminal(asText(obj.get("splitterminal")));
			order.setMatchCounter(asDouble(obj.get("matchcounter")));
			order.setMatchTime(parseWithFormat(obj.get("matchtime"), sdf));
			order.setLQValueBefore(asDouble(obj.get("lqvaluebefore")));
			order.setCounter(asDouble(obj.get("counter")));
			order.setTotalcounterSplit(asDouble(obj.get("totalcountersplit")));
			order.setNote(asText(obj.get("note")));
			order.setComplianceId(asText(obj.get("complianceid")));
			order.setUpdateDate(parseWithFormat(obj.get("updatedate"), sdf));
			order.setUpdateBy(asText(obj.get("updateby")));
			order.setTerminalId(asText(obj.get("terminalid")));
			order.setIsFloor(obj.get("isfloor").toString());
			// Only the exact text "1" marks the order as the user's own account; any other value
			// gives false.
			order.setMyAccount(obj.get("myacc").toString().equals("1") ? true : false);
			order.setAccId(obj.get("accid").toString());
			// Orders carry trade number "0". Trade rows built in loadTrades carry the market trade
			// id instead.
			order.setTradeNo("0");
			order.setNegDealRef(asText(obj.get("marketordidnegdealconfirm")));
			order.setOrderIDContra(asText(obj.get("orderidcontra")));
			order.setAccIDContra(asText(obj.get("accidcontra")));
			order.setInvTypeContra(asText(obj.get("invtypecontra")));
			order.setFeebuy(asDouble(obj.get("feebuy")));
			order.setFeesell(asDouble(obj.get("feesell")));
			// When updatedate is missing or unparsable, the match time replaces both the update
			// date and the order date parsed above. For example, a row with no updatedate but a
			// matchtime takes that match time for both. With neither present, both end up null.
			try {
				if (order.getUpdateDate() == null) {
					Date d = null;
					if (order.getMatchTime() != null) {
						d = order.getMatchTime();
					}
					order.setUpdateDate(d);
					order.setOrderDate(d);
					log.info("update date null for " + order.getId() + ":" + order.getMatchTime() + ":" + d);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// gtc_date is parsed only when the key exists. A present but unparsable value sets
			// gtcdate to null.
			if(obj.containsKey("gtc_date")) {
				order.setGtcdate(parseWithFormat(obj.get("gtc_date"), sdfYYMMDD));
			}
			// Looks up the trading id in column 0 of the ACCOUNT_KEY row table to fill the client
			// name, account type and branch. With no match those three fields keep their defaults.
			Account acc = (Account) ((BrariZoContext)this.clientProfile).getTradingContext().getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object [] { order.getTradingId() }, new int [] { 0 });
			if (acc != null) {
				order.setClientIDName(acc.getName());
				order.setAccType(acc.getAccType());
				order.setBranchId(acc.getBranchId());
			}
			// calculate runs after every field, including the account details, has been set, and
			// before the row enters the store.
			order.calculate();
			this.orderListModel.upsertRow(order, false, false);
		}
		// Filters are set before updateOrderSummary runs, because the summary counts only rows
		// that orderModel.accepts. Calling them in the other order would total against the
		// previous form values.
		applyOrderFilters();
		this.orderModel.notifyListeners();
		updateOrderSummary();
	}
	/**
	 * Follows the same steps as loadOrders, but parses several times with the static
	 * timestampFormat. Reject, open, amend and withdraw times are read as epoch-millisecond
	 * numbers through toDateFromDouble, and amendsendtime is read as yyyy-MM-dd.
	 */
	private void loadOrdersLegacy(JSONArray a) {
		JSONObject obj;
		int size = a.size();
		// The same required keys apply: a missing orderid, buyorsell, secid, invtype, statusid,
		// isfloor, myacc or accid aborts the loop with a NullPointerException.
		Vector vv = new Vector(100, 10);
		this.orderListModel.clearRows();
		for (int i = 0; i < size; i++) {
			obj = (JSONObject) a.get(i);
			log.info("order " + obj.toString());
			Order order = new Order();
			order.setId(obj.get("orderid").toString());
			order.setOrderDate(parseTimestamp(obj.get("orderdate")));
			order.setExchange(asText(obj.get("xchid")));
			order.setBoard(asText(obj.get("brdid")));
			order.setBroker(asText(obj.get("brokerid")));
			order.setBOS(obj.get("buyorsell").toString());
			order.setOrdType(asText(obj.get("ordtype")));
			order.setOrderType(asText(obj.get("ordertype")));
			order.setStock(obj.get("secid").toString());
			order.setIsAdvertising("0");
			order.setTradingId(asText(obj.get("tradingid")));
			order.setInvType(obj.get("invtype").toString());
			order.setCurrency("");
			order.setContraBroker(asText(obj.get("contrabrokerid")));
			order.setContraUser(asText(obj.get("contrauserid")));
			order.setPrice(asDouble(obj.get("price")));
			order.setLot(asDouble(obj.get("lot")));
			order.setVolume(asDouble(obj.get("volume")));
			
			if(obj.get("isbasketorder") !=null) {
				order.setIsBasketOrder(obj.get("isbasketorder").toString());
			}
			order.setStatus(obj.get("statusid").toString());
			order.setMarketOrderId(asText(obj.get("marketorderid")));
			order.setDoneVol(asDouble(obj.get("donevolume")));
			order.setEntryTime(parseTimestamp(obj.get("entryrttime")));
			order.setEntryBy(asText(obj.get("entryrtby")));
			order.setEntryTerminal(asText(obj.get("entryrtterminal")));
			order.setRejectTime(parseTimestamp(obj.get("rejecttime")));
			order.setRejectTime(toDateFromDouble(asDouble(obj.get("rejecttime"))));
			order.setOpenTime(toDateFromDouble(asDouble(obj.get("opentime"))));
			order.setOpenTime(toDateFromDouble(asDouble(obj.get("opensendtime"))));
			order.setAmendTime(toDateFromDouble(asDouble(obj.get("amendtime"))));
			order.setAmendBy(asText(obj.get("amendby")));
			order.setAmendTerminal(asText(obj.get("amendterminal")));
			// The value goes through asText first, so a missing key becomes "" and then fails to
			// parse to null inside parseIsoDate.
			order.setAmendSendTime(parseIsoDate(asText(obj.get("amendsendtime")) ));
			order.setWithdrawTime(toDateFromDouble(asDouble(obj.get("withdrawtime"))));
			order.setWithdrawBy(asText(obj.get("withdrawby")));
			order.setWithdrawTerminal(asText(obj.get("withdrawterminal")));
			order.setWithdrawSendTime(parseTimestamp(obj.get("withdrawsendtime")));
			order.setSplitTo(asDouble(obj.get("splitto")));
			order.setSplitBy(asText(obj.get("splitby")));
			order.setSplitTerminal(asText(obj.get("splitterminal")));
			order.setMatchCounter(asDouble(obj.get("matchcounter")));
			order.setMatchTime(parseTimestamp(obj.get("matchtime")));
			order.setLQValueBefore(asDouble(obj.get("lqvaluebefore")));
			order.setCounter(asDouble(obj.get("counter")));
			order.setTotalcounterSplit(asDouble(obj.get("totalcountersplit")));
			order.setNote(asText(obj.get("note")));
			order.setComplianceId(asText(obj.get("complianceid")));
			order
					.setUpdateDate(parseTimestamp(obj.get("updatedate")));
			order.setUpdateBy(asText(obj.get("updateby")));
			order.setTerminalId(asText(obj.get("terminalid")));
			order.setIsFloor(obj.get("isfloor").toString());
			order.setMyAccount(obj.get("myacc").toString().equals("1") ? true : false);
			order.setAccId(obj.get("accid").toString());
			order.setTradeNo("0");
			order.setNegDealRef(asText(obj.get("marketordidnegdealconfirm")));
			order.setOrderIDContra(asText(obj.get("orderidcontra")));
			order.setAccIDContra(asText(obj.get("accidcontra")));
			order.setInvTypeContra(asText(obj.get("invtypecontra")));
			order.setFeebuy(asDouble(obj.get("feebuy")));
			order.setFeesell(asDouble(obj.get("feesell")));
			// updatedate may also arrive as epoch milliseconds
			try {
				// A digit string or number in updatedate replaces both dates with new
				// Date(millis); for example 1500 gives the instant 1500 ms after the epoch. A
				// missing or non-numeric value throws inside the try, prints the stack trace and
				// keeps the dates parsed earlier.
				Long ld = Long.parseLong(obj.get("updatedate").toString());
				order.setUpdateDate(new Date(ld.longValue()));
				order.setOrderDate(new Date(ld.longValue()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				// Runs after the epoch attempt, so the match-time fallback applies only when
				// neither the timestamp parse nor the numeric parse produced an update date.
				if (order.getUpdateDate() == null) {
					Date d = null;
					if (order.getMatchTime() != null) {
						d = order.getMatchTime();
					}
					order.setUpdateDate(d);
					order.setOrderDate(d);
					log.info("update date null for " + order.getId() + ":" + order.getMatchTime() + ":" + d);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if(obj.containsKey("gtc_date")) {
				try {
					// gtc_date here must be epoch milliseconds. Anything else is ignored without a
					// trace, and gtcdate stays unset.
					Long ld = Long.parseLong(obj.get("gtc_date").toString());
					order.setGtcdate(new Date(ld.longValue()));
				} catch (Exception ex) {
					
				}
			}
			// The account enrichment matches loadOrders: a lookup by trading id in column 0,
			// filling name, account type and branch when found.
			Account acc = (Account) ((BrariZoContext)this.clientProfile).getTradingContext().getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object [] { order.getTradingId() }, new int [] { 0 });
			if (acc != null) {
				order.setClientIDName(acc.getName());
				order.setAccType(acc.getAccType());
				order.setBranchId(acc.getBranchId());
			}
			order.calculate();
			this.orderListModel.upsertRow(order, false, false);
		}
		applyOrderFilters();
		this.orderModel.notifyListeners();
		updateOrderSummary();
	}
	/**
	 * Copies the form into the order filter's four rules, using null to mean "match everything".
	 * Empty account or stock text, stock text "all" in any case, and index 0 on side or board all
	 * map to null. The account text is used exactly as typed, without trimming or upper-casing.
	 * The caller still has to notify the model.
	 */
	public void applyOrderFilters() {
		String accountValue = this.clientField.getEditorField().getText();
		String stockValue = this.stockField.getEditorField().getText();
		// contentEquals on the lower-cased text matches "All", "ALL" and similar forms.
		if (stockValue.toLowerCase().contentEquals("all")) {
			stockValue = "";
		}
		((FilterRule)this.orderModel.getFilterValue("account")).setValue(accountValue.isEmpty() ? null : accountValue);
		((FilterRule)this.orderModel.getFilterValue("stock")).setValue(stockValue.isEmpty() ? null : stockValue);
		((FilterRule)this.orderModel.getFilterValue("bos")).setValue(this.bosField.getSelectedIndex() == 0 ? null : getBosFilter());
		((FilterRule)this.orderModel.getFilterValue("board")).setValue(this.boardField.getSelectedIndex() == 0 ? null : getBoardFilter());
	}

	/**
	 * Applies the same mapping as applyOrderFilters to the trade filter. loadTrades calls it
	 * before notifying and totalling.
	 */
	public void applyTradeFilters() {
		String accountValue = this.clientField.getEditorField().getText();
		String stockValue = this.stockField.getEditorField().getText();
		if (stockValue.toLowerCase().contentEquals("all")) {
			stockValue = "";
		}
		((FilterRule)this.tradeModel.getFilterValue("account")).setValue(accountValue.isEmpty() ? null : accountValue);
		((FilterRule)this.tradeModel.getFilterValue("stock")).setValue(stockValue.isEmpty() ? null : stockValue);
		((FilterRule)this.tradeModel.getFilterValue("bos")).setValue(this.bosField.getSelectedIndex() == 0 ? null : getBosFilter());
		((FilterRule)this.tradeModel.getFilterValue("board")).setValue(this.boardField.getSelectedIndex() == 0 ? null : getBoardFilter());
	}
	/**
	 * longValue truncates any fraction, so 1500.9 becomes 1500 ms after the epoch. A null input
	 * returns null.
	 */
	private Date toDateFromDouble(Double timestamp) {
		try {
			if (timestamp != null) {
				return new Date(timestamp.longValue());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	/**
	 * Any parse failure returns null without logging. DateFormat.parse(String) reads from the
	 * start of the text, so extra characters after a matching prefix are ignored.
	 */
	private Date parseTimestamp(Object fieldValue) {
		try {
			if (fieldValue == null) {
				return null;
			} else {
				return timestampFormat.parse(fieldValue.toString());
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Parses dd-MM-yyyy text with the shared static formatter, returning null on null or mismatch.
	 */
	private Date parseDashDate(Object fieldValue) {
		try {
			if (fieldValue == null) {
				return null;
			} else {
				return dashDateFormat.parse(fieldValue.toString());
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * The value must already be a Long. An Integer, Double or String throws ClassCastException,
	 * which is printed and turned into null.
	 */
	private Date parseLongDate(Object fieldValue) {
		try {
			if (fieldValue == null) {
				return null;
			} else {
				return new Date(((Long)fieldValue).longValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Parses yyyyMMdd text, returning null on null or mismatch.
	 */
	private Date parseCompactDate(Object fieldValue) {
		try {
			if (fieldValue == null) {
				return null;
			} else {
				return compactDateFormat.parse(fieldValue.toString());
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Parses yyyy-MM-dd text. loadOrdersLegacy passes it the output of asText, so a missing key
	 * arrives as "" and yields null.
	 */
	private Date parseIsoDate(Object fieldValue) {
		try {
			if (fieldValue == null) {
				return null;
			} else {
				return isoDateFormat.parse(fieldValue.toString());
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * The general form of the fixed-pattern parsers: the caller supplies the formatter, and null
	 * or unparsable input gives null.
	 */
	private Date parseWithFormat(Object fieldValue,SimpleDateFormat myformatter) {
		try {
			if (fieldValue == null) {
				return null;
			} else {
				return myformatter.parse(fieldValue.toString());
			}
		} catch (Exception ex) {
			return null;
		}
	}
	/**
	 * Maps null to "" so setters never receive null text. Any non-String value fails the cast with
	 * an uncaught ClassCastException.
	 */
	private String asText(Object fieldValue) {
		if (fieldValue == null)
			return "";
		return (String) fieldValue;
	}
	/**
	 * Tries three representations in turn. A JSON decimal parses to Double, 5 arrives as Long and
	 * becomes 5.0, and the text "2.5" becomes 2.5. A Boolean fails the last cast with
	 * ClassCastException, and non-numeric text throws NumberFormatException; neither is caught.
	 * null returns null.
	 */
	private Double asDouble(Object fieldValue) {
		Double doubleValue = null;
		if (fieldValue != null) {
			try {
				doubleValue = (Double) fieldValue;
			} catch (Exception e1) {
				try {
					Long value = (Long) fieldValue;
					doubleValue = new Double(value.doubleValue());
				} catch (Exception e2) {
					String dd = (String) fieldValue;
					doubleValue = new Double(Double.parseDouble(dd));
				}
			}
		}
		return doubleValue;
	}

	/**
	 * Builds trade rows from trade-shaped JSON, reading keys such as tradeTime, orderTime,
	 * tradeDate and markettradeid. The store is cleared first, each row is upserted, and then the
	 * trade filters, notify and updateTradeTotals run in that order.
	 */
	void loadTrades(JSONArray a) {
		JSONObject obj;
		int size = a.size();
		Vector vv = new Vector(100, 10);
		this.tradeListModel.clearRows();
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyyMMdd-HH:mm:ss");
		SimpleDateFormat sdfYYMMDD = new SimpleDateFormat(
		"yyyyMMdd");
		for (int i = 0; i < size; i++) {
			obj = (JSONObject) a.get(i);
			log.info("trade " + obj.toString());
			Order order = new Order();
			order.setExchange(asText(obj.get("xchid")));
			order.setTradeNo(asText(obj.get("markettradeid")));
			order.setMarketOrderId(asText(obj.get("marketorderid")));
			order.setMarketRef(asText(obj.get("marketref")));
			// The match time comes from tradeTime and the entry time from orderTime, both in the
			// full timestamp pattern. tradeDate becomes the order date with the date-only pattern.
			order.setMatchTime(parseWithFormat(obj.get("tradeTime"), sdf));
			order.setEntryTime(parseWithFormat(obj.get("orderTime"), sdf));
			order.setStatus(asText(obj.get("statusid")));
			order.setEntryBy(asText(obj.get("entryrtby")));
			order.setTradingId(asText(obj.get("tradingid")));
			order.setId(asText(obj.get("orderid")));
			order.setInvType(asText(obj.get("invtype")));
			order.setBoard(asText(obj.get("brdid")));
			order.setBroker(asText(obj.get("brokerid")));
			order.setContraBroker(asText(obj.get("contrabrokerid")));
			order.setContraUser(asText(obj.get("contraMarketUserid")));
			order.setStock(asText(obj.get("secid")));
			order.setBOS(asText(obj.get("buyorsell")));
			order.setPrice(asDouble(obj.get("price")));
			order.setLot(asDouble(obj.get("lot")));
			order.setVolume(asDouble(obj.get("volume")));
			order.setComplianceId(asText(obj.get("complianceid")));
			order.setUpdateBy(asText(obj.get("updateby")));
			// Both the terminal id and the entry terminal take entryrtterminal.
			order.setTerminalId(asText(obj.get("entryrtterminal")));
			order.setEntryTerminal(asText(obj.get("entryrtterminal")));
			// myacc is the only key read with a bare toString(), so a trade without it stops the
			// load with a NullPointerException.
			order.setMyAccount(obj.get("myacc").toString().equals("1") ? true : false);
			order.setIsFloor(asText(obj.get("isfloor")));
			order.setOrderDate(parseWithFormat(obj.get("tradeDate"), sdfYYMMDD));
			order.setFeebuy(asDouble(obj.get("feebuy")));
			order.setFeesell(asDouble(obj.get("feesell")));
			// Unlike the order loaders, the account comes from the cached hash keyed by trading
			// id, and only the client name is copied.
			Account acc = (Account) TradingTableRegistry.cachedHashA.get(order
					.getTradingId());
			if (acc != null) {
				order.setClientIDName(acc.getName());
			}
			// Done and balance lot and volume are zeroed before calculate, so trade rows never
			// carry values from those JSON fields.
			order.setDoneLot(0D);
			order.setDoneVol(0D);
			order.setBalLot(0D);
			order.setBalVol(0D);
			order.calculate();
			this.tradeListModel.upsertRow(order, false, false);
		}
		applyTradeFilters();
		tradeModel.notifyListeners();
		updateTradeTotals();
	}

	/**
	 * Upper-cases the editor text, then sets the account rule on both the order and trade filters
	 * and notifies each one. For example, " ab1 " becomes "AB1", while blank text or "all" clears
	 * the rule to null. Exceptions are printed and swallowed.
	 */
	void onClientFocusLost(FocusEvent e) {
		try {
			clientField.getEditorField().setText(
					clientField.getEnteredText().toUpperCase());
			((FilterRule) orderModel.getFilterValue("account")).setValue(clientField
					.getEnteredText().trim().equals("")
					|| clientField.getEnteredText().trim().toLowerCase().equals(
							"all") ? null : clientField.getEnteredText().trim()
					.toUpperCase());
			orderModel.notifyListeners();
			((FilterRule) tradeModel.getFilterValue("account")).setValue(clientField
					.getEnteredText().trim().equals("")
					|| clientField.getEnteredText().trim().toLowerCase().equals(
							"all") ? null : clientField.getEnteredText().trim()
					.toUpperCase());
			tradeModel.notifyListeners();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String buildOrderHistoryUrl(String tradingid, String ferqCode,
			String orderId) {
		StringBuffer sb = new StringBuffer("http://");
		String tempverId = ((BrariZoContext)clientProfile).getTradingContext().getUserId();
		String tempServerId = String.valueOf(((BrariZoContext)clientProfile).getTradingContext().getSessionId());		
		sb.append(this.listener.getBrarizoUrl()).append("/history-web/orderHistory/"+tempverId+"/"+tempServerId+"?tradingId=").append(tradingid)
		.append("&tradeDate=").append(ferqCode)
		.append("&orderId=").append(orderId);
		
		return sb.toString();
	}
	/**
	 * Builds the same kind of URL as buildOrderHistoryUrl, but for tradeHistory and without an
	 * orderId parameter.
	 */
	public String buildTradeHistoryUrl(String tradingid,
			 String ferqCode) {
		StringBuffer sb = new StringBuffer("http://");
		String tempverId = ((BrariZoContext)clientProfile).getTradingContext().getUserId();
		String tempServerId = String.valueOf(((BrariZoContext)clientProfile).getTradingContext().getSessionId());		
		sb.append(this.listener.getBrarizoUrl()).append("/history-web/tradeHistory/"+tempverId+"/"+tempServerId+"?tradingId=").append(tradingid)
		.append("&tradeDate=").append(ferqCode);
		return sb.toString();
	}
	/**
	 * Puts the user id and session id into the URI's user-info and into the path. This path has no
	 * /history-web prefix, unlike the two range variants.
	 */
	public String buildTradeHistoryUri(String tradingid,
			 String ferqCode) throws URISyntaxException {
		String tempverId = ((BrariZoContext)this.clientProfile).getTradingContext().getUserId();
		String tempServerId = String.valueOf(((BrariZoContext)this.clientProfile).getTradingContext().getSessionId());
		return BrariZo.newUriBuilder().setUserInfo(tempverId,tempServerId).setPath("/tradeHistory/"+tempverId+"/"+tempServerId)
				.setParameter("tradingId",tradingid)
				.setParameter("tradeDate",ferqCode)
				.build().toString();
					
	}
	/**
	 * Like buildTradeHistoryUri, but sends tradeDateFrom and tradeDateTo, under a path starting
	 * with /history-web/tradeHistoryRange.
	 */
	public String buildTradeHistoryRangeUri(String tradingid,
			 String fromDate,String toDate) throws URISyntaxException {
		String tempverId = ((BrariZoContext)this.clientProfile).getTradingContext().getUserId();
		String tempServerId = String.valueOf(((BrariZoContext)this.clientProfile).getTradingContext().getSessionId());
		return BrariZo.newUriBuilder().setUserInfo(tempverId,tempServerId).setPath("/history-web/tradeHistoryRange/"+tempverId+"/"+tempServerId)
				.setParameter("tradingId",tradingid)
				.setParameter("tradeDateFrom",fromDate)
				.setParameter("tradeDateTo",toDate)				
				.build().toString();
					
	}
	/**
	 * Has the same shape as buildTradeHistoryUri, with the path starting at /orderHistory.
	 */
	public String buildOrderHistoryUri(String tradingid,
			 String ferqCode) throws URISyntaxException {
		String tempverId = ((BrariZoContext)this.clientProfile).getTradingContext().getUserId();
		String tempServerId = String.valueOf(((BrariZoContext)this.clientProfile).getTradingContext().getSessionId());
		return BrariZo.newUriBuilder().setUserInfo(tempverId,tempServerId).setPath("/orderHistory/"+tempverId+"/"+tempServerId)
				.setParameter("tradingId",tradingid)
				.setParameter("tradeDate",ferqCode)
				.build().toString();
					
	}
	/**
	 * Range form for orders, with the path under /history-web/orderHistoryRange and the two date
	 * bounds sent as parameters.
	 */
	public String buildOrderHistoryRangeUri(String tradingid,
			 String fromDate,String toDate) throws URISyntaxException {
		String tempverId = ((BrariZoContext)this.clientProfile).getTradingContext().getUserId();
		String tempServerId = String.valueOf(((BrariZoContext)this.clientProfile).getTradingContext().getSessionId());
		return BrariZo.newUriBuilder().setUserInfo(tempverId,tempServerId).setPath("/history-web/orderHistoryRange/"+tempverId+"/"+tempServerId)
				.setParameter("tradingId",tradingid)
				.setParameter("tradeDateFrom",fromDate)
				.setParameter("tradeDateTo",toDate)				
				.build().toString();
					
	}
	/**
	 * Sets every trade filter rule to null except taker and floor, which start at "0". The model
	 * is notified before the table exists.
	 */
	private void buildTradeTab() {
		tradeModel = new TradeOrderFilter(this);
		((FilterRule) tradeModel.getFilterValue("account")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("stock")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("bos")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("status")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("taker")).setValue("0");
		((FilterRule) tradeModel.getFilterValue("board")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("price")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("marketid")).setValue(null);
		((FilterRule) tradeModel.getFilterValue("floor")).setValue("0");
		tradeModel.notifyListeners();
		CellConstraints cc = new CellConstraints();
		JPanel tradePanel = new JPanel(new BorderLayout());
		countField = new FormattedNumberField(Double.class, 0, 0, false, false);
		openCountField = new FormattedNumberField(Double.class, 0, 0, false,
				false);
		totalLotField = new FormattedNumberField(Double.class, 0, 0, false,
				false);
		this.totalBuySellField = new FormattedNumberField(Double.class, 0, 0,
				false, false, false);
		this.totalBuyField = new FormattedNumberField(Double.class, 0, 0,
				false, false, false);
		
		this.totalSellField = new FormattedNumberField(Double.class, 0, 0,
				false, false, false);
		this.totalFeeField = new FormattedNumberField(Double.class, 0, 0,
				false, false, false);
		this.nettField = new FormattedNumberField(Double.class, 0, 0,
				false, false, false);
		this.totalBuySellSumField = new FormattedNumberField(Double.class, 0, 0,
				false, false, false);
		// Both tabs build their row store from OrderDef.getHeader().
		tradeListModel = new NotifyingModel(OrderDef.getHeader(), false);
		// Table settings come from the "tableTrade" entry of tableConfig, so that entry must exist
		// with the keys createTable reads.
		tradeTable = createTable(tradeListModel, tradeModel,
				(Hashtable) tableConfig.get("tableTrade"));
		tradePanel.add(tradeTable, BorderLayout.CENTER);
		JPanel summaryPanelTrade = new JPanel();
		// Thirteen columns. Labels sit in row 2 and their values directly below in row 4, at
		// columns 1, 3, 5, 7, 9, 11 and 13.
		FormLayout formLayout = new FormLayout(
		"80px,2dlu,150px,2dlu,150px,2dlu,"+
		"120px, "+"2dlu, 180px, 2dlu, 180px, 2dlu, 180px",
		"0dlu,pref,1dlu,pref,0dlu");
		PanelBuilder panelBuilder = new PanelBuilder(formLayout,
				summaryPanelTrade);
		panelBuilder.setBorder(new EmptyBorder(4,4,4,4));
		panelBuilder.add(new JLabel("Count"), cc.xy(1, 2));
		panelBuilder.add(countField, cc.xy(1, 4));
		panelBuilder.add(new JLabel("Total Buy Value"), cc
				.xy(3, 2, CellConstraints.CENTER,
						CellConstraints.CENTER));
		panelBuilder.add(totalBuyField, cc.xy(3, 4));
		panelBuilder.add(new JLabel("Total Sell Value"), cc
				.xy(5, 2, CellConstraints.CENTER,
						CellConstraints.CENTER));
		panelBuilder.add(totalSellField, cc.xy(5, 4));
		panelBuilder.add(new JLabel("Total Fee"), cc
				.xy(7, 2, CellConstraints.CENTER,
						CellConstraints.CENTER));
		panelBuilder.add(totalFeeField, cc.xy(7, 4));
		panelBuilder.add(new JLabel("Nett Buy(+)/Sell(-)"), cc
				.xy(9, 2, CellConstraints.CENTER,
						CellConstraints.CENTER));
		panelBuilder.add(nettField, cc.xy(9, 4));
		panelBuilder.add(new JLabel("Total Buy + Sell"), cc
				.xy(11, 2, CellConstraints.CENTER,
						CellConstraints.CENTER));
		panelBuilder.add(totalBuySellSumField, cc.xy(11, 4));
		panelBuilder.add(new JLabel("Total Lot (Buy + Sell)"), cc
				.xy(13, 2, CellConstraints.CENTER,
						CellConstraints.CENTER));
		panelBuilder.add(totalBuySellField, cc.xy(13, 4));
		// The horizontal scrollbar is always shown and the vertical never, so a narrow window
		// scrolls the totals bar sideways rather than clipping it.
		JScrollPane sp = new JScrollPane(summaryPanelTrade);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		tradePanel.add(sp, BorderLayout.PAGE_END);
		tabbedPane.add("Trade History", tradePanel);

	}
	/**
	 * Order filter rules start the same way as the trade ones — null, with taker and floor at "0"
	 * — but there is no marketid rule. The model is not notified here; loadOrders notifies after
	 * loading.
	 */
	private void buildOrderTab() {
		orderModel = new OrderFilter2(this);
		((FilterRule) orderModel.getFilterValue("account")).setValue(null);
		((FilterRule) orderModel.getFilterValue("stock")).setValue(null);
		((FilterRule) orderModel.getFilterValue("bos")).setValue(null);
		((FilterRule) orderModel.getFilterValue("status")).setValue(null);
		((FilterRule) orderModel.getFilterValue("taker")).setValue("0");
		((FilterRule) orderModel.getFilterValue("board")).setValue(null);
		((FilterRule) orderModel.getFilterValue("price")).setValue(null);
		((FilterRule) orderModel.getFilterValue("floor")).setValue("0");
		CellConstraints cc = new CellConstraints();
		orderListModel = new NotifyingModel(
				OrderDef.getHeader(), false);
		// Reads the "tableOrder" entry of tableConfig. The popup menu from createPopupMenu is
		// added to the inner table.
		orderTable = createTable(orderListModel, orderModel, (Hashtable) tableConfig
				.get("tableOrder"));
		orderTable.getTable().add(popupMenu);
		orderTable.setHiddenColumns(OrderDef.columnhide);
        // SelectedRowsModel with multiple-interval selection lets several order rows be chosen at
        // once.
        orderTable.getTable().setSelectionModel(new SelectedRowsModel());
        orderTable.getTable().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		orderTable.getTable().setSelectionModel(new SelectedRowsModel());
        orderTable.getTable().setSelectionMode(
                ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // The popup adapter is attached to both the inner table and its wrapper, so clicks on
        // either part of the component reach it.
        orderTable.getTable().addMouseListener(new PopupMenuMouseAdapter(this));
        orderTable.addMouseListener(new PopupMenuMouseAdapter(this));
		JPanel orderPanel = new JPanel(new BorderLayout());
		orderPanel.add(orderTable, BorderLayout.CENTER);
		orderCountField = new FormattedNumberField(Double.class, 0, 0, false,false);
		openOrderCountField = new FormattedNumberField(Double.class, 0, 0,false, false);
		openValueField = new FormattedNumberField(Double.class, 0, 0, false,false);
		doneCountField = new FormattedNumberField(Double.class, 0, 0, false,false);
		doneValueField = new FormattedNumberField(Double.class, 0, 0, false,false);
		totalLotOrderField = new FormattedNumberField(Double.class, 0, 0,false, false);
		totalValueField = new FormattedNumberField(Double.class, 0, 0, false,false);
		JPanel summaryPanelOrder = new JPanel();
		// Twenty-seven columns in one row. Labels sit at columns 1, 5, 9, 13, 17, 21 and 25, each
		// with its value two columns to the right, separated by 2dlu spacers.
		FormLayout formLayout = new FormLayout(
		"pref,2dlu,80px,2dlu,pref,2dlu,"+
		"80px, "+"2dlu, pref, 2dlu, "+
		"110px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, "+
		"110px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 110px",
		"pref");
		PanelBuilder panelBuilder = new PanelBuilder(formLayout,summaryPanelOrder);
		panelBuilder.setBorder(new EmptyBorder(4,4,4,4));
		panelBuilder.add(new JLabel("Count"), cc.xy(1, 1));
		panelBuilder.add(orderCountField, cc.xy(3, 1));
		
		panelBuilder.add(new JLabel("Open Count"), cc.xy(5, 1));
		panelBuilder.add(openOrderCountField, cc.xy(7, 1));
		panelBuilder.add(new JLabel("Open Value"), cc.xy(9, 1));
		panelBuilder.add(openValueField, cc.xy(11, 1));
		
		panelBuilder.add(new JLabel("Done Count"), cc.xy(13, 1));
		panelBuilder.add(doneCountField, cc.xy(15, 1));
		panelBuilder.add(new JLabel("Done Value"), cc.xy(17, 1));
		panelBuilder.add(doneValueField, cc.xy(19, 1));
		panelBuilder.add(new JLabel("T.Lot"), cc.xy(21, 1));
		panelBuilder.add(totalLotOrderField, cc.xy(23, 1));
		
		panelBuilder.add(new JLabel("T.Value"), cc.xy(25, 1));
		panelBuilder.add(totalValueField, cc.xy(27, 1));

		// Added before buildTradeTab adds its tab, which makes the order tab index 0.
		tabbedPane.add("Order History",  orderPanel);
		JScrollPane sp2 = new JScrollPane(summaryPanelOrder);
		sp2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		sp2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		orderPanel.add(sp2, BorderLayout.PAGE_END);
	}
	
	/**
	 * Reads the same configuration keys as createTable, minus version and renderer. sortcolumn and
	 * sortascending are unboxed, so a missing entry throws NullPointerException.
	 */
	protected ListEventPanel createListPanel(NotifyingModel model, TableRowFilter filter, Hashtable tc) {
		System.out.println((String[])tc.get("header"));
		ListEventPanel table = new ListEventPanel(model, filter, (String[])tc.get("header"), (int[])tc.get("order"), (int[])tc.get("width"));
		table.sortByColumn(((Integer)tc.get("sortcolumn")).intValue(), ((Boolean)tc.get("sortascending")).booleanValue());
		table.getTable().setRowSelectionAllowed(false);
		table.getTable().setShowGrid(false);
		table.getTable().setIntercellSpacing(new Dimension(0, 0));
		table.setHeaderAlignments((int[])tc.get("alignment"));
		table.getTable().setRowSelectionAllowed(true);
		if (tc.get("font") != null) {
			table.applyFont((Font)tc.get("font"));
		}
		table.setSortedColumns((boolean[])tc.get("sorted"));
		return table;
	}
	/**
	 * Sends a GET with the fixed User-Agent and joins the body lines with no separators, so a body
	 * of "a", newline, "b" returns "ab". For error status codes HttpURLConnection.getInputStream
	 * throws IOException, which propagates to the caller. The reader is closed and the connection
	 * disconnected in finally blocks.
	 */
	public String httpGet (String httpsURL) throws IOException {
	   
		URL url = new URL(httpsURL);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		try {
			con.setRequestMethod("GET");
			con.setRequestProperty("User-Agent", userAgent);
			int responseCode = con.getResponseCode();
			System.out.println("\nSending 'GET' request to URL : " + httpsURL);
			System.out.println("Response Code : " + responseCode);
			BufferedReader in = new BufferedReader(
			        new InputStreamReader(con.getInputStream()));
			String inputLine;
			StringBuffer response = new StringBuffer();
			try {
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
			} finally {
				in.close();
			}
			return response.toString();
		} finally {
			con.disconnect();
		}
	}
	
	 /**
	  * Walks every stored trade and totals only those tradeModel.accepts. The value is price times
	  * volume. On board "NG" the lot becomes volume divided by TradeUtils.defaultSize, so 250
	  * volume with size 100 gives 2.5. Sell-side value goes into t1 and buy-side value into t2.
	  */
	 public void updateTradeTotals() {
	    	double gl = 0.0;
			
			double lot = 0.0;
			double netval = 0.0;
			double price = 0.0;
			double ql = 0.0;
			double t1 = 0.0D;
			double t2 = 0.0D;
			double totaltraded = 0.0D;
			int ct = tradeListModel.init();
			double grosslot = 0D;
			double feeVal=0D;
			double nettVal = 0D;
			double totalBuySellSum = 0D;
			for (int k = 0; k < ct; k++) {
				Order o = (Order) tradeListModel.getRow(k);
				if (tradeModel.accepts((Order) o)) {
					gl++;
					lot = o.getLot();
					price = o.getPrice();
					netval = 0D;
					netval = price * o.getVolume();
					if (o.getBoard().equals("NG")) {
						lot = o.getVolume() / TradeUtils.defaultSize.intValue();
						netval = o.getVolume() * o.getPrice();
					}
					grosslot+=lot;
					totaltraded+= netval;
					double fee;
					// "1" and "M" count as buy side
					if (o.getBOS().contentEquals("1") || o.getBOS().contentEquals("M")) {
						t2+= netval;
						// The fee rate is a percentage of value. Price 1000, volume 200 and feebuy
						// 0.15 give 1000 × 200 × 0.15 / 100 = 300.
						fee = o.getPrice() * o.getVolume() * o.getFeebuy() / 100d;
					} else {
						t1+= netval;
						fee = o.getPrice() * o.getVolume() * o.getFeesell() / 100d;
					}
					 // Both figures are recomputed from the running totals on every accepted row,
					 // so their last values equal final buy minus sell and buy plus sell. With no
					 // accepted rows they stay 0.
					 nettVal = t2 - t1;
					 totalBuySellSum = t2 + t1;
					 feeVal += fee;					
				}
			}
			countField.setValue(new Double(gl));
			this.totalBuyField.setValue(new Double(t2));
			this.totalSellField.setValue(new Double(t1));
			this.nettField.setValue(new Double(nettVal));
			this.totalBuySellSumField.setValue(new Double(totalBuySellSum));
			this.totalFeeField.setValue(new Double(feeVal));
			// The gross lot sum goes to the field under the "Total Lot (Buy + Sell)" label.
			totalBuySellField.setValue(new Double(grosslot));
		}

	/**
	 * Reads the trade store and trade filter, not the order ones. It writes the accepted-row
	 * count, the lot sum, with NG lots derived from volume, and the price-times-volume sum into
	 * countField, openCountField and totalLotField.
	 */
	public void updateOrderTotals() {
		double gl = 0.0;
		
		double lot = 0.0;
		double price = 0.0;
		double ql = 0.0;
		double value = 0.0;
		int ct = tradeListModel.init();
		for (int k = 0; k < ct; k++) {
			Order o = (Order) tradeListModel.getRow(k);
			if (tradeModel.accepts((Order) o)) {
				gl++;
				lot = o.getLot();
				price = o.getVolume() * o.getPrice();
				
				if (o.getBoard().equals("NG")) {
					lot = o.getVolume() / TradeUtils.defaultSize.intValue();
					price = o.getVolume() * o.getPrice();
				}
				ql += lot;
				value += price;
			}
		}
		countField.setValue(new Double(gl));
		openCountField.setValue(new Double(ql));
		totalLotField.setValue(new Double(value));
	}
	/**
	 * Totals accepted order rows. Status "P" or "O" adds to the open count and to balance volume ×
	 * price. "P" or "M" adds to the done count and to done volume × price. A "P" order counts in
	 * both, so status P with balance 300, done 200 and price 50 adds 15000 to open value and 10000
	 * to done value.
	 */
	public void updateOrderSummary() {
		double gl = 0.0;
		
		double lot = 0.0;
		double price = 0.0;
		double ql = 0.0;
		double totalval = 0.0;
		int ct = orderListModel.init();
		double done = 0.0, doneval = 0.0;
		double open = 0.0, openval = 0.0;
		for (int k = 0; k < ct; k++) {
			Order o = (Order) orderListModel.getRow(k);
			if (orderModel.accepts((Order) o)) {
				gl++;
				lot = o.getLot();
				// Total value always uses full volume × price, whatever the status. Only the lot
				// changes on board "NG".
				price = o.getVolume() * o.getPrice();
				if (o.getBoard().equals("NG")) {
					lot = o.getVolume() / TradeUtils.defaultSize.intValue();
					price = o.getVolume() * o.getPrice();
				}
				ql += lot;
				totalval += price;
				if (o.getStatus().equals("P") || o.getStatus().equals("O")) {
					open++;
					openval += o.getBalVol() * o.getPrice();
				}
				if (o.getStatus().equals("P") || o.getStatus().equals("M")) {
					done++;
					doneval += o.getDoneVol() * o.getPrice();
				}
			}
		}
		orderCountField.setValue(new Double(gl));
		openOrderCountField.setValue(new Double(open));
		openValueField.setValue(new Double(openval));
		doneCountField.setValue(new Double(done));
		doneValueField.setValue(new Double(doneval));
		totalLotOrderField.setValue(new Double(ql));
		totalValueField.setValue(new Double(totalval));
	}
	/**
	 * Index 0 returns null, meaning no board filter. Otherwise the selected item is found in
	 * column 1 of the settlement table, and that row's code is split on "|", so "A|B" gives [A,
	 * B]. When no row matches, an empty Vector is returned rather than null.
	 */
	Vector getBoardFilter() {
		Vector v = new Vector();
		if (this.boardField.getSelectedIndex() == 0) {
			return (Vector) null;
		}
		MappingRow row = (MappingRow)((BrariZoContext)this.clientProfile).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY).findRowByColumns(new Object [] { this.boardField.getSelectedItem() }, new int [] { 1 });
		if (row != null) {
			TradeUtils.splitIntoVector(row.getCode(),"|", v);
		}
		return v;
	}

	/**
	 * Finds the selected side in the SIDE_KEY form table and returns that row's name, or null when
	 * nothing matches.
	 */
	String getBosFilter() {
		MappingRow row = (MappingRow)((BrariZoContext)this.clientProfile).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY).findRow(new Object [] { this.bosField.getSelectedItem() });
		return row != null ? row.getName() : null;
	}
	/**
	 * Requires header, order, width, sortcolumn, sortascending, alignment and sorted in the
	 * config. font and version are optional. Every table gets an OrderSimpleRenderer, no grid and
	 * zero cell spacing. The initial sort column and direction come from the config.
	 */
	protected EQJideTable createTable(NotifyingModel model, TableRowFilter filter, Hashtable tc) {
		
		EQJideTable table = new EQJideTable(model, filter, (String[])tc.get("header"), (int[])tc.get("order"), (int[])tc.get("width"));
		table.setVersion(tc.get("version") != null ? (Integer) tc.get("version"): null);
		table.sortByColumn(((Integer)tc.get("sortcolumn")).intValue(), ((Boolean)tc.get("sortascending")).booleanValue());
		table.setCellRenderer(new OrderSimpleRenderer());
		table.getTable().setRowSelectionAllowed(false);
		table.getTable().setShowGrid(false);
		table.getTable().setIntercellSpacing(new Dimension(0, 0));
		table.setHeaderAlignments((int[])tc.get("alignment"));
		table.getTable().setRowSelectionAllowed(true);
		if (tc.get("font") != null) {
			table.applyFont((Font)tc.get("font"));
		}
		if (tc.get("version") != null) {
			table.setVersion((Integer)tc.get("version"));
		}
	
		table.setSortedFlags((boolean[])tc.get("sorted"));
		return table;
	}
}
