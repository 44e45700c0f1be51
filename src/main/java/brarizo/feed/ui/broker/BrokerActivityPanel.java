/*
 * Shows, for one stock code typed into a field, the matching rows of a stock summary model and of
 * a second feed model in two filtered tables. Focus loss or Enter on the field queues
 * StockSearchTask, which narrows both filters to the code, moves the TSSB subscription to it and
 * records it in selectedStock. The code and both table layouts are saved into the layout table
 * under the name property and reapplied after the content is built; hiding or disposing drops the
 * current subscription.
 */
package brarizo.feed.ui.broker;

import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.application.layout.DefaultLayoutOne;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.ColumnNames;
import brarizo.feed.model.ColumnNames2;
import brarizo.feed.model.TradeRecord2;
import brarizo.feed.ui.brokeractivity.ProfileFilter;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class BrokerActivityPanel
    extends DockableChild {

  private EQJideTable stockTable;
  EQJideTable tradeTable;
  private JPanel filterPanel;
  StockFilter stockFilter;
  ProfileFilter tradeFilter;
  JTextField stockInput;
  JLabel statusLabel;
  /**
   * Code currently searched and subscribed, uppercased; empty means nothing is subscribed, which
   * hide, dispose and StockSearchTask all test before unsubscribing.
   */
  String selectedStock = "";
  SelectOnFocusTextField stockNameLabel;

  public BrokerActivityPanel(String title) {
    super("Broker Activity By Stock", title);
    this.type = DockableChild.TYPE_DEFAULT;
    setProperty("name", "broker.activity");
  }

  @Override
  public void loadData() {
      SwingUtilities.invokeLater(new FocusInputTask(this));
  }

  @Override
  protected void afterInit() {
    // Builds the menu that TradeTablePopupListener shows on a double-click; both of its actions
    // read the selected trade row.
    popupMenu = new JPopupMenu();
    JMenuItem menuItem = new JMenuItem(new ShowStockSummaryMenuAction(this));
    menuItem.setText("Buy/Sell Stock Summary");
    popupMenu.add(menuItem);
    JMenuItem menuItem2 = new JMenuItem(new ShowStockActivityMenuAction(this));
    menuItem2.setText("Stock Activity by Broker");
    popupMenu.add(menuItem2);
  }
  
  @Override
  protected void createContent() {
    afterInit();
    // Cleared so that the first search, including the restored one, counts as a change and
    // subscribes.
    selectedStock = "";
    stockNameLabel = new SelectOnFocusTextField(false);
    stockFilter = new StockFilter(contentPanel);
    tradeFilter = new ProfileFilter(contentPanel);
    ((FilterRule) tradeFilter.getFilterValue("stock")).setValue("");
    // Column layouts are read from layout, so layout must already hold the table and tabletrade
    // entries that initComponents sets.
    stockTable = createSimpleJideTable( ( (BrariZoContext) windowManager).getFeedContext().
                                     getModel(FeedConfigurator.STOCK_SUMMARY),
                                 stockFilter,
                                 (Hashtable) layout.get("table"),
                                 ColumnNames.TABLE_COLUMNS);
    stockTable.setHiddenColumns(new int[] {0, 1, 2, 5, 17, 18, 19, 20, 4, 15, 14, 6, 13, 22, 11});
    tradeTable = createSimpleJideTable( ( (BrariZoContext) windowManager).getFeedContext().
                                     getModel(FeedConfigurator.KEY_25),
                                 tradeFilter,
                                 (Hashtable) layout.get("tabletrade"),
                                 ColumnNames2.TABLE_COLUMNS);
    tradeTable.getTable().addMouseListener(new TradeTablePopupListener(this));
    tradeTable.setHiddenColumns(new int[] {0, 1, 2, 4, 3, 24, 6, 9, 12, 17, 18, 19, 20, 21, 26});
    filterPanel = new JPanel();
    stockInput = new JTextField("");
    statusLabel = new JLabel("please type a stock code");
    // create a form layout instance 
    FormLayout layout2 = new FormLayout("50px,2dlu,40px,2dlu,50px, 2dlu, pref:grow, pref",
                                        "pref");
    // create a builder 
    CellConstraints cc = new CellConstraints();
    PanelBuilder builder = new PanelBuilder(layout2, filterPanel);
    filterPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    builder.add(stockInput, cc.xy(1, 1));
    builder.add(stockNameLabel, cc.xy(3, 1));
    // Columns are 50px, gap, 40px, gap, 50px, gap, a growing column and a preferred one; the
    // status label spans columns 5 to 8 and so takes the growing space.
    builder.add(statusLabel, cc.xyw(5, 1, 4));
    JSkinPnl panelTab = new JSkinPnl();
    panelTab.add(builder.getPanel(), BorderLayout.NORTH);
    panelTab.add(stockTable, BorderLayout.CENTER);
    // Kept 60 pixels tall because its parent sits in the NORTH slot, where only preferred height
    // counts; the trade table in CENTER takes the rest.
    stockTable.setPreferredSize(new Dimension(100, 60));
    contentPanel = new JSkinPnl(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    contentPanel.add(panelTab, BorderLayout.NORTH);
    contentPanel.add(tradeTable, BorderLayout.CENTER);
    stockInput.addFocusListener(new StockInputFocusListener(this));
    // Enter is bound on key release and, like focus loss, only schedules a search.
    stockInput.registerKeyboardAction(new StockInputEnterListener(this), 
                                      null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true),
                                      JComponent.WHEN_FOCUSED);
    refresh();
    // Queued so that the saved stock is applied after this build finishes.
    SwingUtilities.invokeLater(new RestoreStockTask(this));
  }

  /**
   * Queues the search instead of running it; repeated calls are harmless because StockSearchTask
   * skips a code equal to selectedStock.
   */
  final void scheduleSearch() {
      SwingUtilities.invokeLater(new StockSearchTask(this));
  }

  /**
   * Returns the code of the matching STOCK record, or "" when no row has this key.
   */
  String lookupStockName(String code) {
    int row = -1;
    String result = "";
    // The key is passed as a one-element array; a row index below 0 leaves the result empty.
    row = ( (BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK).findRowIndex(new Object[] {code});
    if (row > -1) {
      TradeRecord2 currentRecord = (TradeRecord2) ( (BrariZoContext) windowManager).getFeedContext().
          getStore(FeedConfigurator.STOCK).getRow(row);
      result = currentRecord.getCode();
    }
    return result;
  }

  @Override
  public void initComponents() {
    // With nothing stored, both tables take their default layouts; a stored layout keeps its trade
    // table settings as saved, while its summary table settings are merged with the current
    // defaults.
    layout = (Hashtable) FeedSettings.getLayoutItem( (String) getProperty("name"));
    if (layout == null) {
      layout = new Hashtable();
      layout.put("table", ColumnNames.getDefaultLayout());
      layout.put("tabletrade", ColumnNames2.getDefaultLayout());
    }
    else {
      Hashtable table1 = Utils.mergeConfigTables( (Hashtable) layout.get("table"),
                                                 ColumnNames.getDefaultLayout());
      if (table1 != null) {
        layout.put("table", table1);
      }
    }
    // Default window bounds are 600 by 350 at position 20,20, used when no size was saved.
    if (layout.get("size") == null) {
      layout.put("size", new Rectangle(20, 20, 600, 350));
    }
  }

  @Override
  public void saveState() {
      super.saveState();
      layout.put("table", stockTable.getLayoutState());
      layout.put("tabletrade", tradeTable.getLayoutState());
      // The uppercased code is the entry RestoreStockTask reads back on the next build.
      layout.put("stock", selectedStock.toUpperCase());
      FeedSettings.putLayoutItem( (String) getProperty("name"), layout);
  }

  @Override
  public void refresh() {
    // Colours and font are read from FeedSettings on each call, so it picks up settings changed
    // since the last call.
    stockTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
    tradeTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
    statusLabel.setForeground(FeedSettings.getColor("color.foreground"));
    filterPanel.setBackground(FeedSettings.getColor("color.background"));
    stockTable.updateFont(FeedSettings.getDefaultFont());
    tradeTable.updateFont(FeedSettings.getDefaultFont());
  }


  @Override
  public void openWithData(Object dataToOpen) {
    // The map must carry a STOCK entry; its text is put in the field and a search is queued before
    // the panel is shown.
    if (dataToOpen != null){
      HashMap var = (HashMap)dataToOpen;
      stockInput.setText(var.get("STOCK").toString());
      scheduleSearch();
    }
    show();
  }
  
  @Override
  public void removeFromContainer(HashMap var){
    if (var != null){
      stockInput.setText(var.get("STOCK").toString());
      scheduleSearch();
    }
    super.removeFromContainer(var);
  }
  
  @Override
  public void show() {
    super.show();
  }

  @Override
  public void hide() {
    // The key joins the type and the code with a bar, so for code ABC it is TYPE_TSSB followed by
    // |ABC, the same key StockSearchTask subscribed.
    if (!selectedStock.equals("")) {
      ( (BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSSB,
          FeedManager.TYPE_TSSB + "|" + selectedStock);
    }
  }

  @Override
  public void dispose() {
    if (!selectedStock.equals("")) {
      ( (BrariZoContext) windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_TSSB,
          FeedManager.TYPE_TSSB + "|" + selectedStock);
    }
    super.dispose();
  }

  @Override
  public int defaultSide(DockingContainer aContainer) {
    // DefaultLayoutOne places this panel on SIDE_FLAG_2; other containers use the inherited
    // choice.
    if (aContainer instanceof DefaultLayoutOne) {
      return DockableChild.SIDE_FLAG_2;
    }
    return super.defaultSide(aContainer);
  }


}
