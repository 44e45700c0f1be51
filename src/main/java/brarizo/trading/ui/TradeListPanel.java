/*
 * A dockable Swing panel that shows trades from the order data store in a filterable table, with a
 * filter bar, View/Clear/Print buttons, a summary strip and a tab-separated export. initComponents
 * loads the saved table layout and reconciles it with OrderDef.getTableTradeDef(). createContent
 * then reads that layout, so it needs initComponents to have run first, and it builds the widgets
 * and the table. applyFilters copies the widget values into two EntryByOrderFilter rule sets and
 * notifies their listeners; only searchParams is attached to the table. saveState writes the
 * table's live layout back under the panel's "name" property.
 */
package brarizo.trading.ui;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.PopupMouseAdapter;
import com.brarizo.ux.app.PopupMouseListener;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.history.OrderReportPrinter;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderDef;
import brarizo.trading.model.OrderRender;
import brarizo.trading.model.OrderSimpleRenderer;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.speedorder.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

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
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trade list window: the two rule sets differ in their fixed "taker" value, "3" for searchParams
 * and "0" for searchParamsAlt. Apart from setMarketId, which touches only searchParams, every
 * filter value is written to both.
 */
public class TradeListPanel extends DockableChild {

  /** This field is the Trade table. */
  EQJideTable tradeTable;
  /** This field is Rule table. */
  EntryByOrderFilter searchParams;
  /**
   * True while the search buttons are disabled; pending refreshes and status
   * messages are only dispatched in that state.
   */
  boolean searchDisabled = false;

  private JButton clearButton;
  /**
   * Filter inputs. applyFilters reads their text or selected index, and a value of blank, "All" or
   * index 0 means no restriction.
   */
  AutoCompleteComboBox2 clientFilter;
  AutoCompleteComboBox2 stockFilter;
  AutoCompleteComboBox2 sideFilter;
  AutoCompleteComboBox2 statusFilter;
  AutoCompleteComboBox2 boardFilter;
  AutoCompleteComboBox2 brokerFilter;
  AutoCompleteComboBox2 counterpartFilter;
  SelectOnFocusTextField entryByField;

  /**
   * Double-typed price filter; applyFilters passes its value to the "price" rule as is, and
   * createContent clears it to null at start-up.
   */
  FormattedNumberField priceField;
  /**
   * Empty text becomes a null "marketid" rule in applyFilters; setMarketId also writes into it.
   */
  protected SelectOnFocusTextField marketOrderIdField;
  JButton viewButton;
  /**
   * Report printer built from the order report table definition; it is not tied to the trade
   * table's layout.
   */
  OrderReportPrinter orderReport;

  /**
   * Secondary rule set that receives the same filter values as the main one.
   */
  EntryByOrderFilter searchParamsAlt;
  /**
   * Display-only fields for the bottom strip, all created with the configured background colour by
   * createContent.
   */
  protected FormattedNumberField countField;
  protected FormattedNumberField buyCountField;
  protected FormattedNumberField sellCountField;
  protected FormattedNumberField totalLotField;
  protected FormattedNumberField totalBuyValueField;
  protected FormattedNumberField totalSellValueField;
  protected FormattedNumberField buyLotField;
  protected FormattedNumberField nettField;
  protected FormattedNumberField totalBuySellField;
  protected FormattedNumberField avgPriceField;
  FormattedNumberField summaryCountField;
  FormattedNumberField summaryLotField;
  FormattedNumberField summaryValueField;
  /**
   * Second popup menu, built in afterInit with a single Properties item.
   */
  private JPopupMenu popupMenu2;
  private JTabbedPane tabbedPane;
  private JButton printButton;
  /**
   * Installed as the table's selection model; getSelectedRows casts the model back to this type,
   * so replacing the model elsewhere breaks that method.
   */
  private SelectableTable rowSelectionModel;
  /**
   * Registered with the order manager only at the end of createContent, after every summary field
   * exists.
   */
  TradeSummaryCalculator tradeListener;
  Logger logger = LoggerFactory.getLogger(this.getClass());
  /**
   * Built on the first export and then kept, so later save dialogs reuse the same chooser and its
   * last directory.
   */
  protected JFileChooser fileChooser = null;
  protected ExtensionFileFilter excelFileFilter = null;
  /**
   * Time-of-day pattern, so exported date cells keep only hours, minutes and seconds; formatDate
   * is its only user.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * The "name" property set here is the key under which initComponents loads the layout and
   * saveState stores it.
   */
  public TradeListPanel(String layoutName) {
    super("Trade List", layoutName);
    this.type = DockableChild.TYPE_DEFAULT;
    this.setProperty("name", "ui.trading.trade");
  }

  /**
   * The caller supplies the window title; this constructor sets neither the type nor the "name"
   * property.
   */
  public TradeListPanel(String layoutName, String windowName) {
    super(windowName, layoutName);
  }

  @Override
  public void loadData() {
    // Queued on the event thread so that focus moves only after the events already pending have
    // been handled.
    SwingUtilities.invokeLater(new FocusFieldTask(this));
  }

  @Override
  protected void afterInit() {
    // Fills the inherited popupMenu; createContent calls this first because it later adds
    // popupMenu to the table.
    popupMenu = new JPopupMenu();

    // The "printExcel" action command travels with the item's event to the RefreshAction3
    // instance.
    JMenuItem exportItem = new JMenuItem(new RefreshAction3(this));
    exportItem.setText("save to excel");
    exportItem.setActionCommand("printExcel");
    popupMenu.add(exportItem);
    JMenuItem propertiesItem = new JMenuItem(new ClearOrdersAction(this));
    propertiesItem.setText("Properties");
    popupMenu.add(propertiesItem);

    popupMenu2 = new JPopupMenu();
    JMenuItem otherPropertiesItem = new JMenuItem(new NoOpAction2(this));
    otherPropertiesItem.setText("Properties");
    popupMenu2.add(otherPropertiesItem);
  }

  /**
   * Writes the visible table columns as plain tab-separated text, one header line then one line
   * per row in the event list, into a file with a .xls extension.
   */
  protected void exportToExcel() {
    // One-time setup of the chooser: only the xls filter is offered and the dialog opens as a save
    // dialog.
    if (fileChooser == null) {
      excelFileFilter = new ExtensionFileFilter();
      excelFileFilter.addExtension("xls");
      excelFileFilter.setDescription(" Microsoft Excel ");
      fileChooser = new JFileChooser(new File("C:\\"));
      fileChooser.setFileFilter(excelFileFilter);
      fileChooser.setAcceptAllFileFilterUsed(false);
      fileChooser.setDialogTitle("Save Order to....");
      fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);

    }

    String filename = "";
    // A cancelled or dismissed dialog returns before any file is opened.
    int returnval = fileChooser.showSaveDialog(this.contentPanel);
    if (returnval == JFileChooser.APPROVE_OPTION) {
      filename = fileChooser.getSelectedFile().getAbsolutePath();
    } else {
      return;
    }
    // The check is case-sensitive: "trades" becomes "trades.xls", while "a.XLS" becomes
    // "a.XLS.xls".
    if (!filename.endsWith(".xls"))
      filename = filename + ".xls";

    EventList orderList = tradeTable.getEventList();
    int length = orderList.size();
    BufferedWriter out = null;
    try {
      Order order;
      out = new BufferedWriter(new FileWriter(filename));
      // "order" gives the model column index for each view position and "width" is parallel to it.
      // A width of 0 marks a hidden column, and the header loop and the row loop both skip it, so
      // the cells stay aligned under their headers.
      Hashtable layout2 = tradeTable.getLayoutState();
      int[] orderItem = (int[]) layout2.get("order");
      int[] width = (int[]) layout2.get("width");
      String col = "";
      for (int k = 0; k < orderItem.length; k++) {
        if (width[k] == 0) {
          continue;
        }
        // Each header cell, the last one included, is followed by a tab, and the row loop below
        // builds its lines the same way.
        col += OrderDef.getHeader().elementAt(orderItem[k]) + "\t";
      }
      out.write(col + "\n");
      for (int i = 0; i < length; i++) {
        order = (Order) orderList.get(i);
        col = "";
        for (int j = 0; j < orderItem.length; j++) {
          if (width[j] == 0) {
            continue;
          }
          // Column index 5 is translated through OrderRender.hashSide, and index 51 is cast to
          // Date and formatted, with null giving an empty cell. Index 15 is written as the raw
          // value. Other columns use toString, so a null cell throws NullPointerException, and the
          // catch below then shows the error dialog after a partial file.
          switch (orderItem[j]) {
          case 5:
            col += (OrderRender.hashSide.get(order.getData(orderItem[j]))) + "\t";
            break;
          case 15:
            col += order.getData(orderItem[j]) + "\t";
            break;
          case 51:
            col += formatDate((Date) order.getData(orderItem[j])) + "\t";
            break;
          default:
            String val = "";
            if (order.getData(orderItem[j]) instanceof Double) {
              val = order.getData(orderItem[j]).toString();
            } else {
              val = order.getData(orderItem[j]).toString();
            }
            col += val + "\t";
          }
        }
        out.write(col + "\n");
      }
      // The finally block closes the writer again; closing an already closed Writer has no effect.
      out.close();
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(this.contentPanel, "Save to excel failed: " + e.getMessage(), "Save Order",
              JOptionPane.ERROR_MESSAGE);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }

  }

  private String formatDate(Date date) {
    if (date == null) {
      return "";
    }
    return dateFormat.format((date));
  }

  /**
   * Disables View, then starts MergeOrdersRunnable on a new thread and queues
   * MergeOrdersQuietRunnable on the event thread; nothing here orders those two relative to each
   * other.
   */
  private void startSearch() {
    viewButton.setEnabled(false);
    new Thread(new MergeOrdersRunnable(this)).start();
    SwingUtilities.invokeLater(new MergeOrdersQuietRunnable(this));
  }

  @Override
  protected void createContent() {
    // Builds the popup menus before anything else, because popupMenu is added to the table further
    // down.
    afterInit();
    tradeListener = new TradeSummaryCalculator(this);
    // Both rule sets are tied to the logged-in user id in upper case, with "tradeno" cleared; only
    // their "taker" values differ.
    searchParams = new EntryByOrderFilter(form);
    ((FilterRule) searchParams.getFilterValue("taker")).setValue("3");
    ((FilterRule) searchParams.getFilterValue("tradeno")).setValue(null);
    ((FilterRule) searchParams.getFilterValue("user")).setValue(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
    // isSearchEnabled is an overridable hook, so a subclass can switch the main rule set off.
    searchParams.setEnabled(isSearchEnabled());
    entryByField = new SelectOnFocusTextField(true);
    searchParamsAlt = new EntryByOrderFilter(form);
    ((FilterRule) searchParamsAlt.getFilterValue("taker")).setValue("0");
    ((FilterRule) searchParamsAlt.getFilterValue("tradeno")).setValue(null);
    ((FilterRule) searchParamsAlt.getFilterValue("user")).setValue(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
    entryByField.addFocusListener(new EntryByFocusAdapter(this));
    // Client and stock lists carry an "All" entry, which applyFilters treats the same as blank
    // text.
    clientFilter = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true, "All");
    stockFilter = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true, "All");
    // Side, status, board and broker have no "All" entry. Board and broker are keyed on column 1,
    // which matches the column that getBoardValues, getSelectedBoard and getBrokerValue search.
    sideFilter = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY), 0,
            false);
    statusFilter = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.ORDER_FILTER_KEY), 0,
            false);
    boardFilter = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY), 1,
            false);
    brokerFilter = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.ORDER_ORIGIN_KEY),
            1, false);
    counterpartFilter = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.DEFAULT_KEY_35),
            0, true, "All");
    priceField = new FormattedNumberField(Double.class, 0, 0, false, true);
    marketOrderIdField = new SelectOnFocusTextField(true);
    clearButton = new JButton("Clear");
    clearButton.setMnemonic('R');
    viewButton = new JButton("View");
    viewButton.setMnemonic('V');
    printButton = new JButton("Print");
    printButton.setMnemonic('P');
    Color bgColor = TradingSetting.getColor("color.background");
    countField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    buyCountField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    sellCountField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    summaryCountField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    summaryLotField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    summaryValueField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    totalLotField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    totalBuyValueField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    totalSellValueField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    buyLotField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    nettField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    totalBuySellField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);
    avgPriceField = AppUtils.withBackground(new FormattedNumberField(Double.class, 0, 0, false, false, false), bgColor);

    orderReport = new OrderReportPrinter(windowManager, null, OrderDef.getTableOrderReportDef());

    tabbedPane = new JTabbedPane();
    // For each editable combo, bindKeys runs before bindKeyActions on the same editor field. The
    // later put of "enterAction" therefore replaces EnterKeyAction7 with ComboEnterKeyAction, so
    // swapping the order changes what Enter does in those fields.
    bindKeys(clientFilter.getEditorField());
    bindKeyActions(clientFilter);
    bindKeys(stockFilter.getEditorField());
    bindKeyActions(stockFilter);
    bindKeys(counterpartFilter.getEditorField());
    bindKeyActions(counterpartFilter);
    bindKeys(sideFilter);
    bindKeys(statusFilter);
    bindKeys(boardFilter);
    bindKeys(brokerFilter);
    bindKeys(priceField);
    bindKeys(clearButton);
    bindKeys(viewButton);

    viewButton.addActionListener(new SearchActionListener3(this));
    printButton.addActionListener(new PrintOrdersListener(this));
    clearButton.addActionListener(new ClearFiltersListener(this));

    // Each filter gets a focus listener, and most also get an action listener; brokerFilter and
    // marketOrderIdField get only a focus listener.
    clientFilter.getEditorField().addFocusListener(new AccountFocusListener2(this));
    clientFilter.addActionListener(new AccountClickListener(this));

    stockFilter.getEditorField().addFocusListener(new StockFocusListener(this));
    stockFilter.addActionListener(new StockClickListener(this));
    counterpartFilter.getEditorField().addFocusListener(new BranchFocusListener(this));
    counterpartFilter.addActionListener(new BranchClickListener(this));
    sideFilter.addFocusListener(new BosFocusListener(this));
    sideFilter.addActionListener(new BosClickListener(this));
    statusFilter.addFocusListener(new TakerFocusListener(this));
    statusFilter.addActionListener(new TakerClickListener(this));
    boardFilter.addFocusListener(new BoardFocusListener(this));
    boardFilter.addActionListener(new BoardClickListener(this));
    brokerFilter.addFocusListener(new FloorFocusListener(this));
    priceField.addFocusListener(new PriceFocusListener(this));
    marketOrderIdField.addFocusListener(new MarketIdFocusListener(this));

    JPanel pa = new JPanel(new BorderLayout());
    // The filter panel spans rows 1 to 4 of column 2, and the button panel sits top-aligned in row
    // 2 of column 4.
    FormLayout form = new FormLayout("2dlu,pref,2dlu,pref", "2dlu,25px,2dlu,pref");
    CellConstraints cc = new CellConstraints();
    PanelBuilder pb = new PanelBuilder(form, pa);
    pb.add(buildFilterPanel(), cc.xywh(2, 1, 1, 4));
    pb.add(buildButtonPanel(), cc.xy(4, 2, CellConstraints.DEFAULT, CellConstraints.TOP));

    int[] selWidth = ((int[]) ((Hashtable) layout.get("table")).get("width"));
    // The table shows the ORDER_2_KEY data store filtered by searchParams; searchParamsAlt is not
    // attached to it.
    tradeTable = createSimpleJideTable(
            ((BrariZoContext) windowManager).getTradingContext()
                    .getDataStore(TradingTableRegistry.ORDER_2_KEY),
            searchParams, (Hashtable) layout.get("table"), new OrderSimpleRenderer());

    tradeTable.getTable().add(popupMenu);
    tradeTable.getTable().addMouseListener(new PopupMouseAdapter(this));
    tradeTable.addMouseListener(new PopupMouseListener(this));
    tradeTable.setHiddenColumns(OrderDef.columnhide2);
    // A non-sortable variant gets an all-false flag array with one entry per header column, which
    // switches sorting off for every column.
    if (!isSortable()) {
      tradeTable.setSortedFlags(new boolean[((String[]) ((Hashtable) layout.get("table")).get("header")).length]);
    }
    bindKeys(tradeTable);
    bindKeys(tradeTable.getTable());
    // The selection model is replaced with a SelectableTable and multiple-interval mode is set on
    // both the model and the table.
    rowSelectionModel = new SelectableTable();
    rowSelectionModel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    tradeTable.getTable().setSelectionModel(rowSelectionModel);
    tradeTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    JPanel tablePanel = new JPanel();
    // Labels sit in row 2 and values in row 4 of the odd columns 1, 3, 5, 9, 11, 13 and 15. Column
    // 7 is 0px wide and left empty.
    FormLayout form2 = new FormLayout(
            "80px,2dlu,150px,2dlu,150px,2dlu,0px, 2dlu, 180px, 2dlu, 180px, 2dlu, 150px,2dlu,100px",
            "0dlu,pref,1dlu,pref,1dlu");
    PanelBuilder pb2 = new PanelBuilder(form2, tablePanel);
    pb2.setBorder(new EmptyBorder(0, 4, 0, 4));

    pb2.add(new JLabel("Count"), cc.xy(1, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(countField, cc.xy(1, 4));
    pb2.add(new JLabel("Total Buy Value"), cc.xy(3, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(totalBuyValueField, cc.xy(3, 4));
    pb2.add(new JLabel("Total Sell Value"), cc.xy(5, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(totalSellValueField, cc.xy(5, 4));
    pb2.add(new JLabel("Nett Buy(+)/Sell(-)"), cc.xy(9, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(nettField, cc.xy(9, 4));
    pb2.add(new JLabel("Total Buy + Sell"), cc.xy(11, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(totalBuySellField, cc.xy(11, 4));
    pb2.add(new JLabel("Total Lot (Buy + Sell)"), cc.xy(13, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(totalLotField, cc.xy(13, 4));
    pb2.add(new JLabel("AVG Price"), cc.xy(15, 2, CellConstraints.CENTER, CellConstraints.CENTER));
    pb2.add(avgPriceField, cc.xy(15, 4));

    JPanel summPanel = new JPanel();
    FormLayout summLa = new FormLayout("pref,2dlu,80px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 150px", "pref");
    PanelBuilder summPb = new PanelBuilder(summLa, summPanel);
    summPb.setBorder(new EmptyBorder(4, 4, 4, 4));
    summPb.add(new JLabel("Summary Count"), cc.xy(1, 1));
    summPb.add(summaryCountField, cc.xy(3, 1));
    summPb.add(new JLabel("T.Lot"), cc.xy(5, 1));
    summPb.add(summaryLotField, cc.xy(7, 1));
    summPb.add(new JLabel("T.Value"), cc.xy(9, 1));
    summPb.add(summaryValueField, cc.xy(11, 1));

    // The strip has about 990px of fixed columns plus gaps, so an always-visible horizontal
    // scrollbar lets it scroll when the window is narrower.
    JScrollPane scrollPane2 = new JScrollPane(tablePanel);
    scrollPane2.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    scrollPane2.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

    // Filters go at the top, the table in the centre and the summary strip at the bottom.
    contentPanel = new JSkinPnl();
    contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    contentPanel.add(pa, BorderLayout.NORTH);
    contentPanel.setOpaque(true);
    contentPanel.add(tradeTable, BorderLayout.CENTER);
    contentPanel.add(scrollPane2, BorderLayout.PAGE_END);

    // Side and board start at index 0, which applyFilters reads as no filter; status starts at 2
    // and broker at 1. Exceptions are swallowed, so a combo with fewer entries does not abort
    // construction.
    try {
      sideFilter.setSelectedIndex(0);
      statusFilter.setSelectedIndex(2);
      boardFilter.setSelectedIndex(0);
      brokerFilter.setSelectedIndex(1);
      priceField.setValue(null);
    } catch (Exception e) {

    }

    // refresh re-fires the order data stores before notifyListeners makes the table apply the
    // initial rules. The trade listener is added last, once every field it may update exists.
    refresh();
    searchParams.notifyListeners();
    ((BrariZoContext) windowManager).getTradingContext().getOrderManager().addTradeListenerAsync(tradeListener);
  }

  /**
   * Enables or disables the filter inputs and all three buttons together; brokerFilter is left as
   * it is.
   */
  protected void setControlsEnabled(boolean enabled) {
    viewButton.setEnabled(enabled);
    clientFilter.setEnabled(enabled);
    stockFilter.setEnabled(enabled);
    priceField.setEnabled(enabled);
    marketOrderIdField.setEnabled(enabled);
    sideFilter.setEnabled(enabled);
    boardFilter.setEnabled(enabled);
    entryByField.setEnabled(enabled);
    statusFilter.setEnabled(enabled);
    counterpartFilter.setEnabled(enabled);
    clearButton.setEnabled(enabled);

    printButton.setEnabled(enabled);
  }

  /**
   * Places label and field pairs in the odd columns 1 to 27 of row 2, with statusFilter alone in
   * column 29. It reads fields created in createContent, so it can run only after they exist.
   */
  private Component buildFilterPanel() {
    JPanel pa = new JPanel(new BorderLayout());

    FormLayout panel1Layout = new FormLayout(
            "pref,2dlu,80px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu",
            "1dlu,25px");

    CellConstraints formCons = new CellConstraints();

    PanelBuilder pb = new PanelBuilder(panel1Layout, pa);

    pb.add(new MnemonicLabel("Client", 'C', clientFilter.getEditorField()), formCons.xy(1, 2));
    pb.add(clientFilter, formCons.xy(3, 2));

    pb.add(new MnemonicLabel("Stock", 'S', stockFilter.getEditorField()), formCons.xy(5, 2));
    pb.add(stockFilter, formCons.xy(7, 2));

    pb.add(new MnemonicLabel("Price", 'P', priceField), formCons.xy(9, 2));
    pb.add(priceField, formCons.xy(11, 2));

    pb.add(new MnemonicLabel("MarketOrderID", 'M', marketOrderIdField), formCons.xy(13, 2));
    pb.add(marketOrderIdField, formCons.xy(15, 2));

    pb.add(new MnemonicLabel("B/S", 'B', sideFilter), formCons.xy(17, 2));
    pb.add(sideFilter, formCons.xy(19, 2));

    pb.add(new MnemonicLabel("Board", 'R', boardFilter), formCons.xy(21, 2));
    pb.add(boardFilter, formCons.xy(23, 2));

    pb.add(new MnemonicLabel("Entry By", 'R', entryByField), formCons.xy(25, 2));
    pb.add(entryByField, formCons.xy(27, 2));

    pb.add(statusFilter, formCons.xy(29, 2));

    return pa;
  }

  /**
   * Lays out View, Clear and Print top-aligned in one row.
   */
  public JPanel buildButtonPanel() {
    JPanel pa = new JPanel(new BorderLayout());

    FormLayout panel1Layout = new FormLayout("1dlu, 80px, 2dlu, 100px, 2dlu, pref, 2dlu", "0dlu,25px");

    CellConstraints formCons = new CellConstraints();

    PanelBuilder pb = new PanelBuilder(panel1Layout, pa);
    pb.setBorder(new EmptyBorder(0, 0, 0, 0));
    pb.add(viewButton, formCons.xy(2, 2, CellConstraints.DEFAULT, CellConstraints.TOP));
    pb.add(clearButton, formCons.xy(4, 2, CellConstraints.DEFAULT, CellConstraints.TOP));
    pb.add(printButton, formCons.xy(6, 2, CellConstraints.DEFAULT, CellConstraints.TOP));

    return pa;
  }

  /**
   * Hook read once in createContent to enable searchParams; this class always answers true.
   */
  public boolean isSearchEnabled() {
    return true;
  }

  /** Column sorting of the trade table; the accelerated-board list turns it off. */
  public boolean isSortable() {
    return true;
  }

  /**
   * The regular list keeps the stocks outside the accelerated board; the accelerated-board list,
   * which turns sorting off, keeps the accelerated ones.
   */
  boolean isInvertedMarket() {
    return isSortable();
  }

  /**
   * Focus traversal keys are switched off on the editor component so that Tab reaches the InputMap
   * below instead of being used by the focus manager.
   */
  private void bindKeyActions(AutoCompleteComboBox2 aca) {
    aca.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
    InputMap m = (aca.getEditorField()).getInputMap(JComponent.WHEN_FOCUSED);
    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
    (aca.getEditorField()).getActionMap().put("enterAction", new ComboEnterKeyAction(this, "enterAction"));
    (aca.getEditorField()).getActionMap().put("tabAction", new TabForwardAction(this, "tabAction"));
  }

  /**
   * A multi-window parent saves its own state, then saves and disposes each child from an array
   * snapshot, and empties the list only after the loop. A single window removes its primary view
   * and saves state while its table still exists, then hides and detaches from its parent.
   */
  @Override
  public void dispose() {

    if (multi) {
      logger.info("close docking " + this.getWindowName() + ":" + multi);
      saveState();
      Object[] arc = children.toArray();
      for (int i = 0; i < arc.length; i++) {
        AbstractWindow ac = (AbstractWindow) arc[i];

        ac.saveState();
        ac.dispose();

      }
      children.clear();
      childCount = 0;

    } else {
      logger.info("close docking " + this.getWindowName() + ":" + multi);
      windowManager.getViewManager().removePrimaryView(getProperty("name").toString());
      saveState();
      this.hide();
      form = null;
      parentDocking.removeChild(this.getWindowName());
      parentDocking = null;
      frame.setVisible(false);

    }
  }

  @Override
  public void initComponents() {
    // Saved layout for this panel's name, or null when nothing was stored.
    layout = (Hashtable) TradingSetting.getLayoutValue((String) this.getProperty("name"));

    if (layout != null) {
      Hashtable table = (Hashtable) layout.get("table");
      // A saved table without a version entry is replaced by the current default definition before
      // any merging.
      if (table.containsKey("version") == false) {
        logger.info("version not exist");
        table = OrderDef.getTableTradeDef();
        layout.put("table", OrderDef.getTableTradeDef());

      }
      Integer savedVersion = (Integer) table.get("version");
      Integer currentVersion = (Integer) OrderDef.getTableTradeDef().get("version");
      String[] header = (String[]) table.get("header");
      logger.info("cek version " + savedVersion + " " + currentVersion + " headerlength " + header.length);

      // When the header count and version both match, every array entry except "hide" is merged
      // from the saved and current values through TradeUtils.
      if (header.length == ((String[]) OrderDef.getTableTradeDef().get("header")).length && savedVersion.equals(currentVersion)) {
        logger.info("size layout current and real same");
        Hashtable real = OrderDef.getTableTradeDef();

        String[] root = (String[]) real.get("header");
        logger.info("data size " + header.length + " dataheader real " + root.length);

        for (String key : (Set<String>) (real.keySet())) {
          if (key.equals("hide")) {
            continue;
          }
          Object value = real.get(key);
          Object savedValue = table.get(key);
          if (value instanceof String[]) {

            String[] current = (String[]) value;
            String[] saved = (String[]) savedValue;
            table.put(key, TradeUtils.mergeStringArrays(saved, current));

          } else if (value instanceof int[]) {
            int[] current = (int[]) value;
            int[] saved = (int[]) savedValue;
            table.put(key, TradeUtils.mergeIntArrays(saved, current));
          } else if (value instanceof boolean[]) {
            boolean[] current = (boolean[]) value;
            boolean[] saved = (boolean[]) savedValue;
            table.put(key, TradeUtils.mergeBooleanArrays(saved, current));

          }

        }

      } else {
        Hashtable real = OrderDef.getTableTradeDef();
        for (String key : (Set<String>) (real.keySet())) {
          if (key.equals("hide")) {
            continue;
          }
          Object value = real.get(key);
          Object savedValue = table.get(key);

          if (value instanceof String[]) {

            String[] current = (String[]) value;
            String[] saved = (String[]) savedValue;
            if (current.length != saved.length) {
              table.put(key, TradeUtils.mergeStringArrays(saved, current));
            }

          } else if (value instanceof int[]) {
            int[] current = (int[]) value;
            int[] saved = (int[]) savedValue;
            table.put(key, TradeUtils.mergeIntArrays(saved, current));

          } else if (value instanceof boolean[]) {
            boolean[] current = (boolean[]) value;
            boolean[] saved = (boolean[]) savedValue;

            boolean[] merge = TradeUtils.mergeBooleanArrays(saved, current);
            if (key.contentEquals("sorted")) {
              table.put(key, current);
            } else {
              table.put(key, merge);
            }

          } else if (value instanceof Integer) {
            Integer current = (Integer) value;
            Integer saved = (Integer) savedValue;

            if (current != saved) {
              table.put(key, current);
            }

          } else if (value instanceof Boolean) {
            Boolean current = (Boolean) value;
            Boolean saved = (Boolean) savedValue;

            if (current != saved) {
              table.put(key, current);
            }
          }

        }
        layout.put("tablesumm", OrderDef.getTableTradeDef());
      }

    }
    // No saved layout: start from the default table definition.
    if (layout == null) {
      layout = new Hashtable();
      layout.put("table", OrderDef.getTableTradeDef());
    }
    Hashtable table = (Hashtable) layout.get("table");

    // Whatever was saved, the sort column is overwritten with 51 on every load.
    table.put("sortcolumn", new Integer(51));
    layout.put("table", table);

    // Default frame bounds are 800x300 at (20,20) when none were saved.
    if (layout.get("size") == null)
      layout.put("size", new Rectangle(20, 20, 800, 300));
    if(layout.get("tablesumm") == null)
      layout.put("tablesumm", OrderDef.getTableTradeDef());
  }

  /**
   * Needs tradeTable, so it must not run before createContent; the table's live layout replaces
   * the "table" entry before the whole layout is stored under the panel name.
   */
  @Override
  public void saveState() {
    super.saveState();
    layout.put("table", tradeTable.getLayoutState());
    TradingSetting.putLayoutValue((String) this.getProperty("name"), layout);
  }

  @Override
  public void refresh() {
    // Reapplies the configured background and font, then fires data-changed on the ORDER_KEY and
    // ORDER_LIST_KEY stores.
    tradeTable.getViewport().setBackground(TradingSetting.getColor("color.background"));

    tradeTable.getViewport().setBackground(TradingSetting.getColor("color.background"));

    tradeTable.updateFont(TradingSetting.getDefaultFont());

    ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_KEY).fireDataChanged();
    ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER_LIST_KEY).fireDataChanged();

  }

  /**
   * Looks up the selected side item in the side table and returns that row's name, or null when no
   * row matches.
   */
  String getSideValue() {
    MappingRow mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY)
            .findRow(new Object[] { sideFilter.getSelectedItem() });
    String side = null;
    if (mr != null) {
      side = mr.getName();
    }
    return side;
  }

  /**
   * Searches column 1 of the order-origin table for the selected broker item and returns the row's
   * code, or null when nothing matches.
   */
  String getBrokerValue() {
    MappingRow mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext()
            .getFormTable(TradingTableRegistry.ORDER_ORIGIN_KEY)
            .findRowByColumns(new Object[] { brokerFilter.getSelectedItem() }, new int[] { 1 });
    String floor = null;
    if (mr != null) {
      floor = mr.getCode();
    }
    return floor;
  }

  /**
   * Index 0 gives null, meaning no board filter. Otherwise the matching row's code is split on
   * "|", so "A|B" gives [A, B]. An unmatched item gives an empty vector rather than null.
   */
  Vector getBoardValues() {
    Vector boardLocations = new Vector();
    if (boardFilter.getSelectedIndex() == 0) {
      return null;
    }

    MappingRow mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext()
            .getFormTable(TradingTableRegistry.SETTLEMENT_KEY)
            .findRowByColumns(new Object[] { boardFilter.getSelectedItem() }, new int[] { 1 });
    if (mr != null) {
      String board = mr.getCode();
      TradeUtils.splitIntoVector(board, "|", boardLocations);
    }
    return boardLocations;
  }

  /**
   * Binds Escape, Enter, F5, F6 and Shift+Tab only while the component has focus; F5 and F6 go to
   * the two field-focus actions.
   */
  void bindKeys(JComponent comp) {
    InputMap m = comp.getInputMap(JComponent.WHEN_FOCUSED);
    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");

    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");

    comp.getActionMap().put("secAction", new FocusPrimaryFieldAction4(this, "secAction"));
    comp.getActionMap().put("clientAction", new FocusSecondaryFieldAction4(this, "clientAction"));

    comp.getActionMap().put("enterAction", new EnterKeyAction7(this, "enterAction"));

    m.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");

    comp.getActionMap().put("shiftTabAction", new ShiftTabAction3(this, "shiftTabAction"));

  }

  /**
   * An empty string becomes a null rule but leaves the field's text untouched; null clears the
   * field. Only searchParams is updated and notified, so searchParamsAlt keeps its previous market
   * id.
   */
  public void setMarketId(String stock) {
    if (stock != null && stock.isEmpty()) {
      stock = null;
    } else if (stock == null) {
      marketOrderIdField.setText("");
    } else {
      marketOrderIdField.setText(stock);
    }
    ((FilterRule) searchParams.getFilterValue("marketid")).setValue(stock);

    searchParams.notifyListeners();
  }

  /**
   * Finds the user-profile row whose column 2 holds "40" and compares its profile id with
   * SUPERUSER, ignoring case; no row gives false.
   */
  private boolean isSuperUser() {
    Object obj = ((BrariZoContext) windowManager).getTradingContext()
            .getDataStore(TradingTableRegistry.USER_PROFILE_KEY)
            .findRow(new Object[] { "40" }, new int[] { 2 });
    if (obj != null) {
      UserProfile up = (UserProfile) obj;
      String roleId = up.getProfileId();
      return roleId.toUpperCase().equals("SUPERUSER");
    }
    return false;
  }

  /**
   * Toggles View and Clear and keeps searchDisabled as the inverse, which gates the two methods
   * below.
   */
  public void setButtonsEnabled(boolean enable) {
    viewButton.setEnabled(enable);
    clearButton.setEnabled(enable);

    searchDisabled = !enable;
  }

  /**
   * Queues AccountFilterRunnable on the event thread only while the buttons are disabled;
   * otherwise the call does nothing.
   */
  public void refreshIfSearchPending() {
    if (searchDisabled) {
      SwingUtilities.invokeLater(new AccountFilterRunnable(this));
    }
  }

  /**
   * Same gating as refreshIfSearchPending: the status text is shown only while a search holds the
   * buttons disabled.
   */
  public void notifyStatus(String status) {
    if (searchDisabled) {
      SwingUtilities.invokeLater(new ShowMessageRunnable(this, status));
    }
  }

  /**
   * Converts the selection model's row indices into row objects through tradeTable.getRow, in the
   * order the model returns them.
   */
  public Vector getSelectedRows() {
    SelectableTable st = (SelectableTable) tradeTable.getTable().getSelectionModel();
    Vector ind = st.getSelectedRows();
    Vector list = new Vector(ind.size());
    for (int i = 0; i < ind.size(); i++) {
      list.addElement(tradeTable.getRow(((Integer) ind.elementAt(i)).intValue()));
    }
    return list;
  }

  /**
   * 
   * @return an empty string if no board is selected or found
   */
  String getSelectedBoard() {
    try {
      if (boardFilter.getSelectedIndex() == 0) {
        return "";
      }
      logger.info("comboBoard.getSelectedItem() = " + boardFilter.getSelectedItem());
      MappingRow mr = (MappingRow) ((BrariZoContext) windowManager).getTradingContext()
              .getFormTable(TradingTableRegistry.SETTLEMENT_KEY).findRowByColumns(new Object[] { boardFilter.getSelectedItem() }, new int[] { 1 });
      String board = "";
      if (mr == null) {
        return board;
      }
      board = mr.getCode();
      return board;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Writes identical values into both rule sets, then notifies the main set before the alternate
   * one. Text filters are trimmed and upper-cased, so " abc " becomes "ABC". Entry-by text is
   * passed raw, so an empty field gives "" rather than null.
   */
  public void applyFilters() {
    // Account filter
    ((FilterRule) searchParams.getFilterValue("account")).setValue((clientFilter.getEnteredText().trim().equals("")
            || clientFilter.getEnteredText().trim().equals("All")) ? null
                    : clientFilter.getEnteredText().trim().toUpperCase());
    ((FilterRule) searchParamsAlt.getFilterValue("account")).setValue(
            (clientFilter.getEnteredText().trim().equals("") || clientFilter.getEnteredText().trim().equals("All"))
                    ? null : clientFilter.getEnteredText().trim().toUpperCase());
    ((FilterRule) searchParams.getFilterValue("stock"))
            .setValue((stockFilter.getEnteredText().trim().equals("") || stockFilter.getEnteredText().trim().equals("All"))
                    ? null : stockFilter.getEnteredText().trim().toUpperCase());
    ((FilterRule) searchParamsAlt.getFilterValue("stock"))
            .setValue((stockFilter.getEnteredText().trim().equals("") || stockFilter.getEnteredText().trim().equals("All"))
                    ? null : stockFilter.getEnteredText().trim().toUpperCase());

    ((FilterRule) searchParams.getFilterValue("price")).setValue(priceField.getValue());
    ((FilterRule) searchParamsAlt.getFilterValue("price")).setValue(priceField.getValue());
    String marketId = null;

    // Untrimmed text is used as the market id, so a field holding only spaces still sets a filter.
    if (!marketOrderIdField.getText().isEmpty()) {
      marketId = marketOrderIdField.getText();
    }
    ((FilterRule) searchParams.getFilterValue("marketid")).setValue(marketId);
    ((FilterRule) searchParamsAlt.getFilterValue("marketid")).setValue(marketId);

    ((FilterRule) searchParams.getFilterValue("bos"))
            .setValue((sideFilter.getSelectedIndex() == 0) ? null : getSideValue());
    ((FilterRule) searchParamsAlt.getFilterValue("bos"))
            .setValue((sideFilter.getSelectedIndex() == 0) ? null : getSideValue());
    ((FilterRule) searchParams.getFilterValue("board"))
            .setValue((boardFilter.getSelectedIndex() == 0) ? null : getBoardValues());
    ((FilterRule) searchParamsAlt.getFilterValue("board"))
            .setValue((boardFilter.getSelectedIndex() == 0) ? null : getBoardValues());
    ((FilterRule) searchParams.getFilterValue("entryby")).setValue(entryByField.getText());
    ((FilterRule) searchParamsAlt.getFilterValue("entryby")).setValue(entryByField.getText());

    searchParams.notifyListeners();
    searchParamsAlt.notifyListeners();
  }
}
