/*
 * Builds a dockable view listing one broker's buy/sell summary per stock over a date range,
 * filtered by investor type and board. The broker field's Enter key and the View button both call
 * startQuery, which queues a QueryTask; that task reads the inputs, disables them and starts a
 * QueryRunnable thread that fetches rows and refills tableModel. A footer shows the totals that
 * updateTotals posts, and a popup menu built in afterInit acts on the selected row. createContent
 * reads the layout map that initComponents fills, so that order is needed.
 */
package brarizo.feed.ui.brokeractivity;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.ExtendedActionMessage;
import brarizo.feed.model.OrderBookRecord;
import brarizo.feed.model.TradeRecord2;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

public class BrokerSummaryPanel extends DockableChild {
   EQJideTable brokerTable;
   com.brarizo.ux.table2.TableDataStore tableModel;
   private JPanel filterPanel;
   DateField fromDate;
   DateField toDate;
   com.brarizo.ux.ui.AutoCompleteComboBox2 investorCombo;
   com.brarizo.ux.ui.AutoCompleteComboBox2 boardCombo;
   private JButton viewButton;
   JTextField brokerField;
   JLabel brokerNameLabel;
   /**
    * Broker code of the last started query; QueryTask sets it, QueryRunnable puts it in the
    * request and saveState stores it. It starts empty so saveState can upper-case it before any
    * query.
    */
   String brokerCode = "";
   JLabel totalValueLabel;
   JLabel totalLotLabel;
   /**
    * The pattern pads the date with a space on each side; QueryTask trims the formatted text
    * before building the request.
    */
   public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(" yyyy-MM-dd ");

   static NumberFormat NUMBER_FORMAT = FeedSettings.createNumberFormat("#,##0  ");

   public BrokerSummaryPanel(String orderGroup) {
      super("Buy/Sell Stock Summary on Broker", orderGroup);

      this.type = TYPE_DEFAULT;
      // The name property is the key under which initComponents loads and saveState writes this
      // view's layout in FeedSettings.
      setProperty("name", "ui.stock.summary");
   }

   @Override
   public void loadData() {
      // Defers the focus request until the events already queued have run, so the broker field is
      // ready for typing.
      SwingUtilities.invokeLater(new FocusBrokerFieldTask(this));
   }

   @Override
   protected void afterInit() {
      // Builds the menu that TablePopupMouseListener shows on a double-click; each item's action
      // reads the table's selected row only when chosen.
      popupMenu = new JPopupMenu();
      JMenuItem menuSub = new JMenuItem(new BrokerSummaryAction(this));
      menuSub.setText("Buy/Sell Broker Summary");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new BrokerActivityAction(this));
      menuSub.setText("Broker Activity by Stock");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new InvestorStockAction(this));
      menuSub.setText("Foreign/Domestic by Stock");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new TimeTradeAction(this));
      menuSub.setText("Time & Trade Summary");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new CompanyProfileAction(this));
      menuSub.setText("Company Profile");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new IntradayAction(this));
      menuSub.setText("Intraday Chart");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new ChartAction(this));
      menuSub.setText("Technical Chart");
      popupMenu.add(menuSub);

      menuSub = new JMenuItem(new LiveTradeStockAction(this));
      menuSub.setText("Live Trade by Stock");
      popupMenu.add(menuSub);

      // the properties item is built but not added to the menu
      menuSub = new JMenuItem(new NoOpAction(this));
      menuSub.setText("Properties");
   }

   @Override
   protected void createContent() {
      // afterInit runs first so popupMenu exists before the mouse listener that shows it is
      // attached.
      afterInit();
      tableModel = new com.brarizo.ux.table2.TableDataStore(ColumnNames2.getColumnNames(), false);

      // The column layout comes from the map set up in initComponents, which must already have
      // run.
      brokerTable = createJideTable(tableModel, null, (Hashtable<String, Object>) layout.get("table"), ColumnNames2.RENDERER);
      brokerTable.getTable().addMouseListener(new TablePopupMouseListener(this));
      // Indices refer to ColumnNames2's column order; only columns not listed stay visible.
      brokerTable.setHiddenColumns(new int[] { 0, 1, 2, 4, 5, 25, 6, 9, 12, 17, 18, 19, 11, 14, 20, 20, 21 });
      filterPanel = new JPanel();

      brokerField = new JTextField("");
      brokerNameLabel = new JLabel("please type a broker code");

      fromDate = CalendarFactory.createDateField();
      fromDate.setDateFormat(DATE_FORMAT);

      toDate = CalendarFactory.createDateField();
      toDate.setDateFormat(DATE_FORMAT);
      // Selecting index 0 gives QueryTask a valid store row even if the user never touches a
      // combo.
      investorCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext()
         .getModel(FeedConfigurator.INVESTOR_TYPE), 0);
      investorCombo.setSelectedIndex(0);
      boardCombo = new com.brarizo.ux.ui.AutoCompleteComboBox2(((BrariZoContext) windowManager).getFeedContext()
         .getModel(FeedConfigurator.BOARD), 0);
      boardCombo.setSelectedIndex(0);
      viewButton = new JButton("View");

      // Odd columns hold the labels, fields and View button and the 2dlu even columns are gaps, so
      // cells sit at x 1, 3 and so on up to 21.
      FormLayout featureLayout = new FormLayout(
         "pref,2dlu,50px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref", "pref");

      CellConstraints c = new CellConstraints();
      PanelBuilder builderFeat = new PanelBuilder(featureLayout, filterPanel);
      filterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      builderFeat.add(new JLabel("Broker"), c.xy(1, 1));
      builderFeat.add(brokerField, c.xy(3, 1));
      builderFeat.add(new JLabel("from"), c.xy(5, 1));
      builderFeat.add(fromDate, c.xy(7, 1));
      builderFeat.add(new JLabel("to"), c.xy(9, 1));
      builderFeat.add(toDate, c.xy(11, 1));
      builderFeat.add(new JLabel("inv"), c.xy(13, 1));
      builderFeat.add(investorCombo, c.xy(15, 1));
      builderFeat.add(new JLabel("Board"), c.xy(17, 1));
      builderFeat.add(boardCombo, c.xy(19, 1));
      builderFeat.add(viewButton, c.xy(21, 1));

      // Enter is bound on key release and only while the field has focus.
      brokerField.registerKeyboardAction(new BrokerEnterListener(this), null,
         KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
      viewButton.addActionListener(new ViewButtonListener(this));

      totalValueLabel = new JLabel(" ", JLabel.RIGHT);
      totalLotLabel = new JLabel(" ", JLabel.RIGHT);
      // Totals read 0 until updateTotals posts real sums.
      totalValueLabel.setText("0");
      totalLotLabel.setText("0");

      FormLayout footerLayout = new FormLayout("pref, 2dlu, 150px, 6dlu, pref, 2dlu, 150px", "30px");
      CellConstraints csfooter = new CellConstraints();
      PanelBuilder builderFooter = new PanelBuilder(footerLayout);
      filterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

      builderFooter.add(new JLabel("   T.Val  "), csfooter.xy(1, 1));
      builderFooter.add(totalValueLabel, csfooter.xy(3, 1));
      builderFooter.add(new JLabel("T.Lot  "), csfooter.xy(5, 1));
      builderFooter.add(totalLotLabel, csfooter.xy(7, 1));

      contentPanel = new JSkinPnl(new BorderLayout());
      contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
      contentPanel.add(builderFeat.getPanel(), BorderLayout.NORTH);
      contentPanel.add(brokerTable, BorderLayout.CENTER);
      contentPanel.add(builderFooter.getPanel(), BorderLayout.SOUTH);

      tableModel.addListener(new TableChangeListener(this));

      // refresh touches brokerTable, brokerNameLabel and filterPanel, so it can only run once all
      // three are built.
      refresh();
   }

   /**
    * Sums the rows' T.Val(K) (value sum) into the value total and their T.Volume (value spread)
    * into the lot total. For example, rows with value sums 100 and 250 give a total of 350.
    */
   final void updateTotals() {
      double valueSpread = 0.0;
      double lotSpread = 0.0;
      // With an empty model both sums stay 0.0 and the labels show formatted zeros.
      for (int i = 0; i < tableModel.getRowCount(); i++) {
         OrderBookRecord orderBook = (OrderBookRecord) this.tableModel.getRow(i);
         valueSpread += orderBook.getValueSum();
         lotSpread += orderBook.getValueSpread();
      }

      // The sums are computed on the calling thread; only the label update is posted to the Swing
      // event thread.
      SwingUtilities.invokeLater(new TotalsUpdateTask(this, valueSpread, lotSpread));
   }

   final void startQuery() {
      // QueryTask runs on the event thread, where it reads and changes Swing components.
      SwingUtilities.invokeLater(new QueryTask(this));
   }

   /**
    * Looks up the STOCK store by issuer code and returns that row's code, or an empty string when
    * no row matches; QueryRunnable calls it from its worker thread.
    */
   protected String getStockName(String issuercode) {
      String stockname = "";
      TradeRecord2 item = (TradeRecord2) ((BrariZoContext) windowManager).getFeedContext()
         .getStore(FeedConfigurator.STOCK).findRow(new Object[] { issuercode });
      if (item != null) stockname = item.getCode();
      return stockname;
   }

   /**
    * Returns value1 of the BROKER row whose key matches, or an empty string when none does;
    * QueryRunnable uses it to fill each record's category.
    */
   protected String getBrokerName(String brokercode) {
      String brokername = "";
      ExtendedActionMessage brokeName = (ExtendedActionMessage) ((BrariZoContext) windowManager).getFeedContext()
         .getStore(FeedConfigurator.BROKER).findRow(new Object[] { brokercode });
      if (brokeName != null) brokername = brokeName.getValue1();
      return brokername;
   }

   /**
    * QueryTask turns all these inputs off while a query runs and ResetInputsTask turns them back
    * on.
    */
   void setInputsEnabled(boolean isEnabled) {
      brokerField.setEnabled(isEnabled);
      fromDate.setEnabled(isEnabled);
      toDate.setEnabled(isEnabled);
      investorCombo.setEnabled(isEnabled);
      boardCombo.setEnabled(isEnabled);
      viewButton.setEnabled(isEnabled);
   }

   final String findBrokerName(String brokerCode) {
      String name = "";

      // findRowIndex gives -1 for no match, which leaves the name empty.
      int idx = ((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.BROKER).findRowIndex(
         new Object[] { brokerCode });

      if (idx > -1) name = ((ExtendedActionMessage) ((BrariZoContext) windowManager).getFeedContext()
         .getStore(FeedConfigurator.BROKER).getRow(idx)).getValue1();

      return name;
   }

   @Override
   public void initComponents() {
      // A saved table layout whose header count differs from ColumnNames2's default is replaced by
      // the default, for example a saved header one column shorter.
      layout = (Hashtable<String, Object>) FeedSettings.getLayoutItem((String) getProperty("name"));
      if (layout != null && layout.containsKey("table")) {
         Hashtable<String, Object> item = (Hashtable<String, Object>) layout.get("table");
         String[] header = (String[]) item.get("header");
         String[] header2 = (String[]) ColumnNames2.getDefaultLayout().get("header");
         if (header.length != header2.length) {
            layout.put("table", ColumnNames2.getDefaultLayout());
         }
      } else if (layout == null) {
         // With nothing saved, a fresh map gets the default table layout; a saved map lacking a
         // table entry is left as it is.
         layout = new Hashtable<>();
         layout.put("table", ColumnNames2.getDefaultLayout());
      }

      // Default bounds of 600 by 350 at (20, 20), used only when no size was saved.
      if (layout.get("size") == null) layout.put("size", new Rectangle(20, 20, 600, 350));
   }

   @Override
   public void saveState() {
      // Stores the table's current column state and the upper-cased broker code, then writes the
      // map back under this view's name.
      layout.put("table", brokerTable.getLayoutState());
      layout.put("broker", brokerCode.toUpperCase());
      FeedSettings.putLayoutItem((String) getProperty("name"), layout);
   }

   @Override
   public void refresh() {
      // Colors and font are read from FeedSettings on each call, so calling it again picks up
      // changed settings.
      brokerTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
      brokerNameLabel.setForeground(FeedSettings.getColor("color.foreground"));
      filterPanel.setBackground(FeedSettings.getColor("color.background"));
      brokerTable.updateFont(FeedSettings.getDefaultFont());
   }

   @Override
   public void openWithData(Object objData) {
      // objData must be a HashMap holding a BROKER entry; its text fills the field and doClick
      // runs the View path. With null, the view is only shown.
      if (objData != null) {
         HashMap map = (HashMap) objData;
         brokerField.setText(map.get("BROKER").toString());
         viewButton.doClick();
      }

      show();
   }
}
