/*
 * Builds a dockable panel that lists advance orders in a table under a one-row bar of filter
 * combos, with a popup menu to withdraw orders, export the visible columns and open properties.
 * initComponents loads the stored layout under the "name" property, and createContent needs that
 * layout because it builds the table from its "table" entry; saveState later writes the table's
 * layout back. Listener classes get this panel and work through its package-visible fields, above
 * all orderListSource, whose filter rules they update. Mouse events on the table recompute whether
 * the withdraw item is enabled from the current selection, and WithdrawAction uses
 * withdrawInProgress to ignore a second trigger while one withdrawal runs.
 */
package brarizo.trading.ui.advance;

import ca.odell.glazedlists.EventList;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccountCombo;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.AdvanceOrderListDef;
import brarizo.trading.model.AdvanceOrderSimpleRender;
import brarizo.trading.model.OrderRender;
import brarizo.trading.model.OrderStatus;
import brarizo.trading.ui.SelectedRowsModel;
import brarizo.trading.ui.speedorder.ExtensionFileFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class AdvanceOrderListPanel extends DockableChild {
   /**
    * Table wrapper whose event list, layout state and selection drive export, popup enabling and
    * withdrawal; it is built in createContent, so most methods need createContent to have run
    * first.
    */
   EQJideTable orderTable;
   private JMenuItem withdrawMenuItem;
   /**
    * Filter model that feeds the table; listener classes such as AccountFocusListener set its
    * named rules and then call notifyListeners.
    */
   AdvanceOrderFilter orderListSource;
   AutoCompleteComboBox2 stockCombo;
   AutoCompleteComboBox2 sideCombo;
   /**
    * Both public combos start with an "All" entry ahead of the cached accounts.
    */
   public AutoCompleteComboBox clientCombo;
   public AutoCompleteComboBox accountCombo;
   JTextField entryByField;
   AutoCompleteComboBox2 statusCombo;
   AutoCompleteComboBox2 userCombo;
   JButton viewButton;
   JButton withdrawAllButton;
   /**
    * Application-level withdraw action looked up in createContent; when it is null or disabled,
    * the popup withdraw item stays disabled and WithdrawAction returns at once.
    */
   Action withdrawAction;
   /**
    * Set by WithdrawAction while a withdrawal runs; a second trigger during that time returns
    * without doing anything.
    */
   protected boolean withdrawInProgress = false;
   /**
    * Built on the first export and then reused, so later saves open in the directory the chooser
    * last showed.
    */
   protected JFileChooser fileChooser = null;
   protected ExtensionFileFilter excelFileFilter = null;
   /**
    * Shared by all panels; e.g. in an English locale 1234.6 formats as "1,235" and 1000000 as
    * "1,000,000".
    */
   public static NumberFormat priceFormat = new DecimalFormat("#,##0");
   /**
    * Used by the export helpers, which map a null Date to an empty string instead of calling the
    * formatter.
    */
   SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
   SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
   SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

   /**
    * The "name" property is the key under which initComponents and saveState read and write the
    * layout, and which dispose passes to removePrimaryView.
    */
   public AdvanceOrderListPanel(String title) {
      super("Advance Order List", title);
      this.type = TYPE_DEFAULT;
      this.setProperty("name", "ui.advance.orderlist");
   }

   @Override
   protected void afterInit() {
      this.popupMenu = new JPopupMenu();
      this.withdrawMenuItem = new JMenuItem(new WithdrawAction(this));
      this.withdrawMenuItem.setText("Witdraw");
      this.withdrawMenuItem.setActionCommand("withdraw");
      this.popupMenu.add(this.withdrawMenuItem);
      JMenuItem aRefreshMenuItem = new JMenuItem(new RefreshAction2(this));
      JMenuItem excelMenuItem = new JMenuItem(new ExecuteAction(this));
      excelMenuItem.setText("save to excel");
      excelMenuItem.setActionCommand("printExcel");
      this.popupMenu.add(excelMenuItem);
      aRefreshMenuItem.setText("Properties");
      this.popupMenu.add(aRefreshMenuItem);
   }

   /**
    * Writes the table's rows as tab-separated text: one header line, then one line per row of the
    * table's event list, with each value followed by a tab.
    */
   protected void saveToExcel() {
      if(this.fileChooser == null) {
         this.excelFileFilter = new ExtensionFileFilter();
         this.excelFileFilter.addExtension("xls");
         this.excelFileFilter.setDescription(" Microsoft Excel ");
         this.fileChooser = new JFileChooser(new File("C:\\"));
         this.fileChooser.setFileFilter(this.excelFileFilter);
         // With the accept-all filter removed, only the .xls filter is offered; dialog type 1
         // below is JFileChooser.SAVE_DIALOG.
         this.fileChooser.setAcceptAllFileFilterUsed(false);
         this.fileChooser.setDialogTitle("Save Order to....");
         this.fileChooser.setDialogType(1);
      }

      String report = "";
      // A return of 0 is JFileChooser.APPROVE_OPTION; cancelling leaves the method without writing
      // anything.
      if(this.fileChooser.showSaveDialog(this.contentPanel) == 0) {
         report = this.fileChooser.getSelectedFile().getAbsolutePath();
         // The check is case-sensitive: "orders" becomes "orders.xls", while "orders.XLS" becomes
         // "orders.XLS.xls".
         if(!report.endsWith(".xls")) {
            report = report + ".xls";
         }

         EventList orderList = this.orderTable.getEventList();
         int orderRows = orderList.size();

         // try-with-resources closes the writer on every path; any I/O or cast failure is printed
         // to the error stream and the method returns normally.
         try (BufferedWriter writer = new BufferedWriter(new FileWriter(report))) {
            Hashtable states = this.orderTable.getLayoutState();
            // order[i] is the model column at display position i, and width[i] is read for that
            // same position; e.g. order {3,0} with width {80,0} writes only the header of model
            // column 3.
            int[] order = (int[])states.get("order");
            int[] width = (int[])states.get("width");
            String row = "";

            // only visible columns (non-zero width) are exported, in display order
            int column;
            for(column = 0; column < order.length; ++column) {
               if(width[column] != 0) {
                  row = row + AdvanceOrderListDef.getHeader().elementAt(order[column]) + "\t";
               }
            }

            writer.write(row + "\n");

            // This loop reuses column as the row index into the event list.
            for(column = 0; column < orderRows; ++column) {
               AdvanceOrderList advanceOrder = (AdvanceOrderList)orderList.get(column);
               String data = "";

               for(int index = 0; index < order.length; ++index) {
                  if(width[index] != 0) {
                     Double points;
                     Object target;
                     // Columns with special formatting are switched on their model index; every
                     // other column is written through string concatenation, so a null value
                     // appears as "null".
                     switch(order[index]) {
                     // Model columns 1 and 31 are written as "dd/MM/yyyy HH:mm:ss", 22 and 32 as
                     // "dd/MM/yyyy"; a null Date gives an empty field.
                     case 1:
                        data = data + this.formatDateTime((Date)advanceOrder.getData(order[index])) + "\t";
                        break;
                     case 13:
                        target = advanceOrder.getData(order[index]);
                        data = data + this.formatCondition(target) + "\t";
                        break;
                     case 15:
                        // Target column 15 needs two more fields of the same row, column 14 as the
                        // target type and column 33 as the points, whether or not those columns
                        // are visible.
                        String targetType = (String)advanceOrder.getData(14);
                        points = (Double)advanceOrder.getData(33);
                        target = advanceOrder.getData(order[index]);
                        data = data + this.formatTarget(target, targetType, points) + "\t";
                        break;
                     case 22:
                        data = data + this.formatDate((Date)advanceOrder.getData(order[index])) + "\t";
                        break;
                     case 24:
                        Object status = advanceOrder.getData(order[index]);
                        data = data + this.formatStatus(status) + "\t";
                        break;
                     case 31:
                        data = data + this.formatDateTime((Date)advanceOrder.getData(order[index])) + "\t";
                        break;
                     case 32:
                        data = data + this.formatDate((Date)advanceOrder.getData(order[index])) + "\t";
                        break;
                     default:
                        data = data + advanceOrder.getData(order[index]) + "\t";
                     }
                  }
               }

               writer.write(data + "\n");
            }

            writer.close();
         } catch (Exception ex) {
            ex.printStackTrace();
         }

      }
   }

   /**
    * Maps "E", "o" and "R" to readable text and returns any other status unchanged as text; status
    * must not be null, since equals is called on it.
    */
   private String formatStatus(Object status) {
      return status.equals("E")?"Sent":(status.equals("o")?"Received":(status.equals("R")?"Rejected":status.toString()));
   }

   /**
    * "1", "2" and "3" become the three comparison phrases; any other value, including an Integer 1
    * rather than the string "1", becomes an empty string. The value must not be null.
    */
   private String formatCondition(Object value) {
      return value.equals("1")?"Equal to":(value.equals("2")?"Higher Than or Equal to":(value.equals("3")?"Lower Than or Equal to":""));
   }

   private String formatNumber(Double num) {
      return priceFormat.format(num);
   }

   /**
    * A trailing-stop type, plain or buy-first, wins over the target value; otherwise "1", "2" and
    * "3" name a price source and any other target also falls back to the trailing-stop text. E.g.
    * a trailing-stop type with points 150.0 gives "Trailing Stop With Point: 150". valueTargetType
    * must not be null.
    */
   private String formatTarget(Object valueTarget, String valueTargetType, Double valuePoints) {
      return valueTargetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP) || valueTargetType.contentEquals(AdvanceOrderList.TARGET_TYPE_TRAILING_STOP_BUY_FIRST)?"Trailing Stop With Point: " + this.formatNumber(valuePoints):(valueTarget.equals("1")?"Last Price":(valueTarget.equals("2")?"Best Bid Price":(valueTarget.equals("3")?"Best Offer Price":"Trailing Stop With Point: " + this.formatNumber(valuePoints))));
   }

   private String formatTime(Date date) {
      return date == null?"":this.timeFormat.format(date);
   }

   private String formatDateTime(Date date) {
      return date == null?"":this.dateTimeFormat.format(date);
   }

   private String formatDate(Date date) {
      return date == null?"":this.dateFormat.format(date);
   }

   /**
    * Builds one line of confirmation text; e.g. account "AB1", side "1" and stock "XYZ" give "AB1
    * Buy XYZ at " then the formatted price, a space, the formatted lot and " lot" with a newline.
    * Any side other than "1" reads "Sell".
    */
   String describeOrder(AdvanceOrderList order) {
      return "".concat(order.getAccId()).concat(" ").concat(order.getTargetBuyOrSell().equals("1")?"Buy ":"Sell ").concat(order.getStock().concat(" ")).concat("at ").concat(OrderRender.format(order.getPrice())).concat(" ").concat(OrderRender.format(order.getLot())).concat(" lot\n");
   }

   @Override
   protected void createContent() {
      // afterInit must come first because the popup it creates is added to the table below.
      this.afterInit();
      this.withdrawAction = this.windowManager.getSettings().getAction(TradingMenu.WithdrawOrder);
      // The client list holds "All" first, then column 0 of each cached account record, so its
      // first entry is "All".
      Vector clients = new Vector();
      clients.add("All");
      TradingTableRegistry.cachedListA.stream().forEach((record) -> {
         clients.add(((AccountCombo) record).getData(0).toString());
      });
      this.clientCombo = new AutoCompleteComboBox(clients, 0, true);
      // The account combo holds account objects rather than strings, so its "All" entry is an
      // AccountCombo whose name and trading id are both "All".
      AccountCombo defAcc = new AccountCombo();
      defAcc.setName("All");
      defAcc.setTradingid("All");
      Vector accountData = new Vector();
      accountData.add(defAcc);
      accountData.addAll(TradingTableRegistry.cachedListA);
      this.accountCombo = new AutoCompleteComboBox(accountData, 20, true);
      this.sideCombo = new AutoCompleteComboBox2(((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY), 0, false);
      this.stockCombo = new AutoCompleteComboBox2(((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true, "All");
      this.statusCombo = new AutoCompleteComboBox2(((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.ORDER_STATUS_2_KEY), 1, false);
      this.userCombo = new AutoCompleteComboBox2(((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY), 1, false);
      this.entryByField = new JTextField();
      this.viewButton = new JButton("View");
      this.viewButton.setMnemonic('V');
      this.withdrawAllButton = new JButton("Withdraw All");
      // The filter is built on the form and handed to createJideTable as the table's row source.
      this.orderListSource = new AdvanceOrderFilter(this.form);
      // The table definition comes from the layout's "table" entry, which initComponents sets.
      this.orderTable = this.createJideTable(((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ADVANCE_ORDER_KEY), this.orderListSource, (Hashtable)this.layout.get("table"), new AdvanceOrderSimpleRender());
      this.orderTable.setHiddenColumns(AdvanceOrderListDef.columnhide);
      // The popup is added to the inner table; mouse listeners go on both the inner table and the
      // wrapper, here and again after the panel is assembled.
      this.orderTable.getTable().add(this.popupMenu);
      this.orderTable.getTable().addMouseListener(new PopupAdapter(this));
      this.orderTable.addMouseListener(new PopupListener(this));
      JScrollPane scrollPane = new JScrollPane(this.createFilterPanel());
      // The one-row filter bar scrolls sideways instead of growing taller.
      scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
      scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      // The filter bar sits at the top and the table fills the rest of the panel.
      this.contentPanel = new JSkinPnl(new BorderLayout());
      this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
      this.contentPanel.add(scrollPane, "North");
      this.contentPanel.add(this.orderTable, "Center");
      this.orderTable.getTable().addMouseListener(new PublicPopupAdapter(this));
      this.orderTable.addMouseListener(new PopupMouseListener(this));
      // getSelectedOrders casts the selection model to SelectedRowsModel.
      // MULTIPLE_INTERVAL_SELECTION lets several orders be withdrawn together.
      this.orderTable.getTable().setSelectionModel(new SelectedRowsModel());
      this.orderTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      this.bindKeys(this.clientCombo);
      this.bindKeys(this.accountCombo);
      // Running bindKeys on the same stock editor field afterwards replaces its "enterAction"
      // entry with NavigationAction, so reordering these calls changes what Enter does in the
      // stock field; the Tab binding from bindComboKeys stays.
      this.bindComboKeys(this.stockCombo);
      this.bindKeys(this.sideCombo);
      this.bindKeys(this.statusCombo);
      this.bindKeys(this.userCombo);
      this.bindKeys(this.entryByField);
      this.bindKeys(this.viewButton);
      this.bindKeys(this.clientCombo.getEditorField());
      this.bindKeys(this.accountCombo.getEditorField());
      this.bindKeys(this.stockCombo.getEditorField());
      // Each listener is built with this panel, which is how it reaches the combos and
      // orderListSource.
      this.entryByField.addFocusListener(new EntryByFocusAdapter(this));
      this.clientCombo.getEditorField().addFocusListener(new AccountFocusAdapter(this));
      this.clientCombo.addActionListener(new AccountActionListener(this));
      this.clientCombo.addItemListener(new SelectionSyncListener(this));
      this.accountCombo.getEditorField().addFocusListener(new AccountFocusListener(this));
      this.accountCombo.addActionListener(new AccountEnterListener(this));
      this.accountCombo.addItemListener(new ComboSelectionListener(this));
      this.stockCombo.getEditorField().addFocusListener(new StockFocusLostHandler(this));
      this.stockCombo.addActionListener(new StockEnterListener(this));
      this.statusCombo.addFocusListener(new StatusFocusLostHandler(this));
      this.statusCombo.addActionListener(new StatusEnterListener(this));
      this.sideCombo.addFocusListener(new BosFocusLostHandler(this));
      this.sideCombo.addActionListener(new BosEnterListener(this));
      this.userCombo.addFocusListener(new BoardFocusLostHandler(this));
      this.userCombo.addActionListener(new BoardEnterListener(this));

      // Index 0 is the entry that getUserFilter and getStatusFilter read as no filter; an
      // exception here, such as from an empty combo, is ignored so the rest of the setup still
      // runs.
      try {
         this.sideCombo.setSelectedIndex(0);
         this.statusCombo.setSelectedIndex(0);
         this.userCombo.setSelectedIndex(0);
      } catch (Exception ignored) {
      }

      this.withdrawAllButton.addActionListener(new WithdrawOrderListener(this));
      // Applies the configured background and font to the new table.
      this.refresh();
   }

   /**
    * Looks up the side table row whose key matches the selected side item and returns its name, or
    * null when no row matches.
    */
   String getSelectedSide() {
      MappingRow selectedRow = (MappingRow)((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY).findRow(new Object[]{this.sideCombo.getSelectedItem()});
      return selectedRow != null?selectedRow.getName():null;
   }

   /**
    * Returns null when the first entry is selected, meaning no filter. Otherwise it finds the
    * settlement row whose column 1 equals the selected item and passes that row's code and "|" to
    * TradeUtils.splitIntoVector to fill the result; when no row matches, the result is an empty
    * vector rather than null.
    */
   Vector getUserFilter() {
      Vector filterValues = new Vector();
      if(this.userCombo.getSelectedIndex() == 0) {
         return null;
      } else {
         MappingRow selectedRow = (MappingRow)((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.SETTLEMENT_KEY).findRowByColumns(new Object[]{this.userCombo.getSelectedItem()}, new int[]{1});
         if(selectedRow != null) {
            TradeUtils.splitIntoVector(selectedRow.getCode(), "|", filterValues);
         }

         return filterValues;
      }
   }

   /**
    * Same pattern as getUserFilter on the order status table, filling from the row's id; index 0
    * gives null and a missing row gives an empty vector.
    */
   Vector getStatusFilter() {
      Vector filterValues = new Vector();
      if(this.statusCombo.getSelectedIndex() == 0) {
         return null;
      } else {
         OrderStatus selectedRow = (OrderStatus)((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.ORDER_STATUS_2_KEY).findRowByColumns(new Object[]{this.statusCombo.getSelectedItem()}, new int[]{1});
         if(selectedRow != null) {
            TradeUtils.splitIntoVector(selectedRow.getId(), "|", filterValues);
            // Prints the raw id to standard output on each call with a matching row.
            System.out.println("filter statusnya adalah: " + selectedRow.getId());
         }

         return filterValues;
      }
   }

   /**
    * With the WHEN_FOCUSED input map these keys act only while the component has focus.
    */
   void bindKeys(JComponent comp) {
      // Escape, Enter, F5 and F6 shortcuts
      InputMap inputMap = comp.getInputMap(JComponent.WHEN_FOCUSED);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
      // Each component gets its own action map entries, and the same action names link the input
      // map keys to these actions.
      comp.getActionMap().put("secAction", new FocusStockFieldAction(this, "secAction"));
      comp.getActionMap().put("clientAction", new FocusAccountFieldAction(this, "clientAction"));
      comp.getActionMap().put("escapeAction", new HideWindowAction(this, "escapeAction"));
      comp.getActionMap().put("enterAction", new NavigationAction(this, "enterAction"));
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), "shiftTabAction");
      comp.getActionMap().put("shiftTabAction", new ShiftTabAction2(this, "shiftTabAction"));
   }

   /**
    * Gives the combo's editor field Enter and Tab actions of its own.
    */
   private void bindComboKeys(AutoCompleteComboBox2 combo) {
      // With focus traversal keys disabled, Tab reaches the input map below instead of moving
      // focus to the next component.
      combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
      InputMap inputMap = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
      inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
      combo.getEditorField().getActionMap().put("enterAction", new ComboCommitAction(this, "enterAction"));
      combo.getEditorField().getActionMap().put("tabAction", new ComboCommitAltAction(this, "tabAction"));
   }

   /**
    * Lays the filter bar out in one row: components sit in the odd columns 1 to 25, separated by
    * 2dlu gap columns, with a 3dlu spacer row beneath. The account combo at column 5 has no label
    * of its own and follows the client combo.
    */
   public JPanel createFilterPanel() {
      JPanel panel = new JPanel();
      FormLayout layout = new FormLayout("pref,2dlu,100,2dlu,150px,2dlu,pref,2dlu,100px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 150px, 2dlu, pref, 2dlu", "pref,3dlu");
      PanelBuilder builder = new PanelBuilder(layout, panel);
      builder.setBorder(new EmptyBorder(0, 0, 0, 0));
      CellConstraints cc = new CellConstraints();
      builder.add(new MnemonicLabel("Client", 'C', this.clientCombo.getEditorField()), cc.xy(1, 1));
      builder.add(this.clientCombo, cc.xy(3, 1));
      builder.add(this.accountCombo, cc.xy(5, 1));
      builder.add(new MnemonicLabel("Stock", 'S', this.stockCombo.getEditorField()), cc.xy(7, 1));
      builder.add(this.stockCombo, cc.xy(9, 1));
      builder.add(new MnemonicLabel("B/S", 'B', this.sideCombo), cc.xy(11, 1));
      builder.add(this.sideCombo, cc.xy(13, 1));
      builder.add(new MnemonicLabel("Entry By", 'R', this.entryByField), cc.xy(15, 1));
      builder.add(this.entryByField, cc.xy(17, 1));
      builder.add(new MnemonicLabel("Status", 'T', this.statusCombo), cc.xy(19, 1));
      builder.add(this.statusCombo, cc.xy(21, 1));
      builder.add(this.viewButton, cc.xy(23, 1));
      builder.add(this.withdrawAllButton, cc.xy(25, 1));
      return panel;
   }

   /**
    * Mouse events on the table only update the popup's withdraw item.
    */
   protected boolean onTableMouseEvent(int x, int y, boolean triggered) {
      return this.updateMenuState(x, y, triggered);
   }

   /**
    * Enables or disables the withdraw item from the current selection; returns true even when the
    * point is outside any row, and false only when something throws.
    */
   protected boolean updateMenuState(int x, int y, boolean triggered) {
      int row = -1;
      String instrumentCode = "";
      String marketCode = "0";
      AdvanceOrderList tradingList = null;

      try {
         // rowAtPoint gives -1 below the last row or on empty space, and then the menu is left as
         // it is.
         row = ((JTable)this.orderTable.getTable()).rowAtPoint(new Point(x, y));
         if(row >= 0) {
            Vector selected = this.getSelectedOrders();
            int count = selected.size();
            // For several selected orders, status and active flag take the withdrawable pair "o"
            // and "1" only when every selected order qualifies.
            if(this.allWithdrawable(selected)) {
               instrumentCode = "o";
               marketCode = "1";
            }

            // A single selection uses that order's own status id and active flag instead.
            if(selected.size() == 1) {
               AdvanceOrderList menu = (AdvanceOrderList)selected.get(0);
               instrumentCode = menu.getStatusId();
               marketCode = menu.getIsActive();
               tradingList = menu;
            }

            for(int i = 0; i < this.popupMenu.getComponentCount(); ++i) {
               Component menuItem = this.popupMenu.getComponent(i);
               if(menuItem instanceof JMenuItem && ((JMenuItem)menuItem).getActionCommand().equals("withdraw")) {
                  this.logger.info("withdrawAction " + (this.withdrawAction != null && this.withdrawAction.isEnabled()) + " status:" + instrumentCode + ":isactive = " + marketCode);
                  // The item ends up enabled only when withdrawAction exists and is enabled, the
                  // status is "o" and the active flag "1"; e.g. two selected orders both "o"/"1"
                  // enable it, while one "R" among them leaves status "" and disables it.
                  if(this.withdrawAction != null && this.withdrawAction.isEnabled() && count == 1 && instrumentCode.equals("o") && marketCode.contentEquals("1")) {
                     ((JMenuItem)menuItem).setEnabled(true);
                  } else {
                     ((JMenuItem)menuItem).setEnabled(this.withdrawAction != null && this.withdrawAction.isEnabled() && count >= 0 && instrumentCode.contentEquals("o") && marketCode.contentEquals("1"));
                  }
               }
            }
         }

         return true;
      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      }
   }

   /**
    * True when every order has status "o" and active flag "1", stopping at the first that does
    * not; an empty vector gives true, so with an empty selection the item follows withdrawAction
    * alone.
    */
   protected boolean allWithdrawable(Vector orders) {
      boolean result = true;

      for(int i = 0; i < orders.size(); ++i) {
         AdvanceOrderList outRec = (AdvanceOrderList)orders.elementAt(i);
         if(!outRec.getStatusId().contentEquals("o") || !outRec.getIsActive().contentEquals("1")) {
            return false;
         }
      }

      return result;
   }

   /**
    * Returns true unless finding the row or reading the selection throws.
    */
   protected boolean onTableMouseRelease(int x, int y, boolean triggered) {
      int row = -1;
      String instrumentCode = "";
      AdvanceOrderList tradingList = null;

      try {
         row = ((JTable)this.orderTable.getTable()).rowAtPoint(new Point(x, y));
         String statusCode;
         if(row >= 0 && triggered) {
            if(this.allReceived(this.getSelectedOrders())) {
               statusCode = "O";
            } else {
               statusCode = "";
            }
         }

         return true;
      } catch (Exception ex) {
         ex.printStackTrace();
         return false;
      }
   }

   /**
    * True when every order's status is "o", ignoring the active flag; an empty vector gives true.
    */
   protected boolean allReceived(Vector orders) {
      boolean result = true;

      for(int i = 0; i < orders.size(); ++i) {
         AdvanceOrderList outRec = (AdvanceOrderList)orders.elementAt(i);
         if(!outRec.getStatusId().equals("o")) {
            return false;
         }
      }

      return result;
   }

   /**
    * Turns the selected row indices into row objects in the order the selection model lists them;
    * needs the SelectedRowsModel set in createContent, or the cast fails.
    */
   public Vector getSelectedOrders() {
      Vector rowIds = ((SelectedRowsModel)this.orderTable.getTable().getSelectionModel()).getSelectedRows();
      Vector orders = new Vector(rowIds.size());

      for(int i = 0; i < rowIds.size(); ++i) {
         orders.addElement(this.orderTable.getRow(((Integer)rowIds.elementAt(i)).intValue()));
      }

      return orders;
   }

   @Override
   public void initComponents() {
      this.layout = (Hashtable)TradingSetting.getLayoutValue((String)this.getProperty("name"));
      if(this.layout == null) {
         this.layout = new Hashtable();
         this.layout.put("table", AdvanceOrderListDef.getTableDef());
      }

      // The "table" entry is set to the default definition whether or not a stored layout was
      // found, so a table layout written by saveState is replaced here.
      this.layout.put("table", AdvanceOrderListDef.getTableDef());
      // A stored size is kept; only a missing one gets the default 600 by 300 at (20, 20).
      if(this.layout.get("size") == null) {
         this.layout.put("size", new Rectangle(20, 20, 600, 300));
      }

   }

   @Override
   public void refresh() {
      this.orderTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
      this.orderTable.updateFont(TradingSetting.getDefaultFont());
   }

   @Override
   public void saveState() {
      super.saveState();
      this.layout.put("table", this.orderTable.getLayoutState());
      TradingSetting.putLayoutValue((String)this.getProperty("name"), this.layout);
   }

   @Override
   public void loadData() {
   }

   @Override
   public Integer defaultIndex(DockingContainer container) {
      List list = container.findBySide(SIDE_FLAG_16);
      return list.size() > 0?((DockableChild)list.get(0)).getInitIndex():super.defaultIndex(container);
   }

   @Override
   public void dispose() {
      this.logger.info("close docking " + this.getWindowName() + ":" + this.multi);
      if(this.multi) {
         this.saveState();
         Object[] windows = this.children.toArray();

         for(int i = 0; i < windows.length; ++i) {
            AbstractWindow child = (AbstractWindow)windows[i];
            child.saveState();
            child.dispose();
         }

         this.children.clear();
         this.childCount = 0;
      } else {
         this.windowManager.getViewManager().removePrimaryView(this.getProperty("name").toString());
         this.saveState();
         this.hide();
         this.form = null;
         this.parentDocking.removeChild(this.getWindowName());
         this.parentDocking = null;
         this.frame.setVisible(false);
      }

   }
}
