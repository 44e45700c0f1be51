/*
 * Dockable form for searching orders by stock, price with a comparison operator, account, user,
 * status and buy/sell, with Search and Cancel buttons. createContent builds the widgets, lays them
 * out with JGoodies forms and wires Enter-key and click listeners. Those listeners read the inputs
 * back through the protected getters, which turn empty input into "All" or -1. clearFields resets
 * the inputs, and dispose calls it before closing the internal frame. initComponents and saveState
 * read and write the window's layout Hashtable in TradingSetting, keyed by the "name" property.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class OrderSearchPanel extends DockableChild {
  private AutoCompleteComboBox2 accountBox;
  private JTextField stockField;
  private FormattedNumberField priceField;
  JTextField userField;
  AutoCompleteComboBox2 buySellBox;
  AutoCompleteComboBox2 statusBox;
  private AutoCompleteComboBox2 operatorBox;
  private JButton cancelButton;
  JButton searchButton;
  /**
   * Rows behind the price operator combo box; buildOperatorRows fills it at the start of
   * createContent.
   */
  private NotifyingModel operatorList = new NotifyingModel(MappingTableSupport.getColumnNames(), false);
  
  public OrderSearchPanel(String id) {
    super("Search Order", id);
    type = DockableChild.TYPE_DEFAULT;
    // This name is the key under which initComponents and saveState find the saved layout.
    setProperty("name", TradingUI.SEARCH_ORDER);
  }
  
  @Override
  protected void createContent() {
    // Fills operatorList before operatorBox is created on it further down.
    buildOperatorRows();
    accountBox = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true, "All");
    stockField = new JTextField();
    priceField = new FormattedNumberField(Double.class, 0, true);
    userField = new JTextField();
    statusBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.ORDER_STATUS_KEY),
        1, false);
    buySellBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getFormTable(TradingTableRegistry.SIDE_KEY), 0, false);
    operatorBox = new AutoCompleteComboBox2(operatorList, 0, false);
    cancelButton = new JButton("Cancel");
    searchButton = new JButton("Search");
    String cols = "2dlu,pref:grow,4dlu,pref:grow,2dlu";
    // A 5dlu top margin, then pref rows with 6dlu gaps between them; content uses the even rows 2
    // to 14, labels in column 2 and inputs in column 4.
    String rows = "5dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref,6dlu,pref";
    JSkinPnl topPanel = new JSkinPnl();
    FormLayout layout = new FormLayout(cols, rows);
    PanelBuilder builder = new PanelBuilder(layout, topPanel);
    CellConstraints cc = new CellConstraints();
    builder.add(new JLabel("Stock"), cc.xy(2, 2, CellConstraints.RIGHT, CellConstraints.CENTER));
    builder.add(stockField, cc.xy(4, 2));
    builder.add(new JLabel("Price"), cc.xy(2, 4, CellConstraints.RIGHT, CellConstraints.CENTER));
    // The price row holds a sub-panel with the operator box and the price field side by side.
    builder.add(buildPricePanel(), cc.xy(4, 4));
    builder.add(new JLabel("Account"), cc.xy(2, 6, CellConstraints.RIGHT, CellConstraints.CENTER));
    builder.add(accountBox, cc.xy(4, 6));
    builder.add(new JLabel("User"), cc.xy(2, 8, CellConstraints.RIGHT, CellConstraints.CENTER));
    builder.add(userField, cc.xy(4, 8));
    builder.add(new JLabel("Status"), cc.xy(2, 10, CellConstraints.RIGHT, CellConstraints.CENTER));
    builder.add(statusBox, cc.xy(4, 10));
    builder.add(new JLabel("Buy / Sell"), cc.xy(2, 12, CellConstraints.RIGHT, CellConstraints.CENTER));
    builder.add(buySellBox, cc.xy(4, 12));
    builder.add(buildButtonPanel(), cc.xy(4, 14));
    contentPanel = new JSkinPnl(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
    contentPanel.setBackground(TradingSetting.getColor("color.background"));
    contentPanel.add(builder.getPanel(), BorderLayout.CENTER);
    // Each Enter binding fires on key release (the true flag) and only while that component has
    // focus. The account binding is on the combo box's editor field.
    stockField.registerKeyboardAction(new StockEnterListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
    priceField.registerKeyboardAction(new PriceEnterListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
    accountBox.getEditorField().registerKeyboardAction(new ButtonProxyListener(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
    searchButton.registerKeyboardAction(new ButtonProxyListener2(this), null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);
    // Search clicks go to OrderSubmitListener2 and Cancel clicks to DismissListener; Enter on the
    // focused Search button goes to ButtonProxyListener2 instead.
    searchButton.addActionListener(new OrderSubmitListener2(this));
    cancelButton.addActionListener(new DismissListener(this));
  }
  
  @Override
  public void dispose() {
    // Inputs are cleared before closing; the default close action runs only when an internal frame
    // is attached.
    clearFields();
    if (getInternalFrame() != null) getInternalFrame().doDefaultCloseAction();
  }
  
  /**
   * Returns the operator text entered in operatorBox, or an empty string if reading it throws.
   */
  protected Object getPriceOperator() {
    try {
      return operatorBox.getEnteredText();
    } catch (Exception e) {
      return "";
    }
  }
  
  /**
   * An empty price field gives -1.0 instead of null; otherwise the field's Double is returned, so
   * a typed 12.5 gives 12.5.
   */
  protected Double getPriceValue() {
    return priceField.getValue() == null ? new Double(-1) : (Double) priceField.getValue();
  }
  
  /**
   * Empty text becomes "All"; anything else is upper-cased, so "abc" returns "ABC". The text is
   * not trimmed, so a lone space comes back as " ".
   */
  protected String getStockText() {
    String stock = stockField.getText();
    return stock.isEmpty() ? "All" : stock.toUpperCase();
  }
  
  /**
   * Reads the editor's raw text rather than a selected row, so a partly typed account is returned
   * as typed; empty text becomes "All".
   */
  protected String getAccountText() {
    String account = accountBox.getEditorField().getText();
    return account.isEmpty() ? "All" : account;
  }
  
  /**
   * The operator box keeps its current choice; the account, status and buy/sell boxes go back to
   * their first row.
   */
  protected void clearFields() {
    stockField.setText("");
    priceField.setText("");
    accountBox.setSelectedIndex(0);
    userField.setText("");
    statusBox.setSelectedIndex(0);
    buySellBox.setSelectedIndex(0);
  }
  
  private Component buildButtonPanel() {
    // Two growing columns split by 2dlu give Search and Cancel equal width.
    String cols = "pref:grow,2dlu,pref:grow";
    String rows = "pref";
    JSkinPnl panel = new JSkinPnl();
    FormLayout layout = new FormLayout(cols, rows);
    PanelBuilder builder = new PanelBuilder(layout, panel);
    CellConstraints cc = new CellConstraints();
    builder.add(searchButton, cc.xy(1, 1));
    builder.add(cancelButton, cc.xy(3, 1));
    return panel;
  }
  
  private Component buildPricePanel() {
    // A fixed 50px column for the operator box, with the rest of the width for the price field.
    String cols = "50px,2dlu,pref:grow";
    String rows = "pref";
    JSkinPnl panel = new JSkinPnl();
    FormLayout layout = new FormLayout(cols, rows);
    PanelBuilder builder = new PanelBuilder(layout, panel);
    CellConstraints cc = new CellConstraints();
    builder.add(operatorBox, cc.xy(1, 1));
    builder.add(priceField, cc.xy(3, 1));
    return panel;
  }
  
  private void buildOperatorRows() {
    // Code, name and mapping are the same symbol for each of the five operators.
    String[] data = { "=", ">", ">=", "<", "<=" };
    String[] mapping = { "=", ">", ">=", "<", "<=" };
    for (int r = 0; r < data.length; r++) {
      MappingRow row = new MappingRow();
      row.setCode(data[r]);
      row.setName(mapping[r]);
      row.setMapping(mapping[r]);
      operatorList.upsertRow(row, false, false);
    }
  }
  
  @Override
  public void initComponents() {
    // A layout saved under the window name is reused; if none is stored, an empty Hashtable takes
    // its place.
    layout = (Hashtable) TradingSetting.getLayoutValue(((String) getProperty("name")));
    if (layout == null) layout = new Hashtable();
    if (layout.get("size") == null) {
      Point loc = Utils.centeredLocation(new Dimension(400, 250));
      layout.put("size", new Rectangle(loc.x, loc.y, 400, 250));
    }
    Point loc = Utils.centeredLocation(new Dimension(360, 290));
    layout.put("size", new Rectangle(loc.x, loc.y, 360, 290));
  }
  
  @Override
  public boolean isResizable() {
    // The window cannot be resized.
    return false;
  }
  
  @Override
  public void refresh() {}
  
  @Override
  public void loadData() {
    
  }
  
  @Override
  public void saveState() {
    // Writes the layout Hashtable, including the size entry set in initComponents, back under the
    // window name.
    super.saveState();
    TradingSetting.putLayoutValue(((String) getProperty("name")), layout);
  }
}
