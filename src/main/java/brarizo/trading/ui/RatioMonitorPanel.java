/*
 * Dockable monitor that shows accounts in a table filtered by client, account type, name and a
 * ratio value, and can reload them on a repeating Swing timer. createContent builds a one-row form
 * of inputs with Start, Stop and View above the account table, and installs key actions that move
 * focus through the form. startTimer validates the inputs, writes them into the AccountFilter2
 * rules, loads the accounts once and starts the timer. TimerTickListener, RefreshTask2 and
 * UiTimerStartTask then repeat the reload, reading this panel's package-private fields directly.
 */
package brarizo.trading.ui;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.MnemonicLabel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AccountDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RatioMonitorPanel extends DockableChild {
  AutoCompleteComboBox2 clientBox, accTypeBox;
  SelectOnFocusTextField nameField;
  FormattedNumberField ratioField;
  AutoCompleteComboBox2 queryBox;
  
  JButton startButton, viewButton;
  private JButton stopButton;
  /**
   * Account rows shown in the table; refreshAccounts and RefreshTask2 upsert rows into it.
   */
  NotifyingModel accountTable;
  private ListEventPanel accountTableView;
  Logger log = LoggerFactory.getLogger(getClass());
  /**
   * Repeating refresh timer; null until startTimer runs, and set back to null by stopTimer.
   */
  Timer timer;
  /**
   * Holds the tradingid, acctype, name and ratio filter rules for the table view; startTimer and
   * ViewButtonListener set them.
   */
  AccountFilter2 filterForm;
  /**
   * Preset ratio from the constructor or openWithData; it is copied into ratioField.
   */
  private Double ratio;
  
  public RatioMonitorPanel(String title, String resizable, String windowName) {
    super(title, resizable);
    type = DockableChild.TYPE_DEFAULT;
    setProperty("name", windowName);
  }
  
  /**
   * createContent uses this ratio to prefill the ratio field. A null ratio leaves the field empty
   * and editable.
   */
  public RatioMonitorPanel(String title, String resizable, String windowName, Double ratio) {
    super(title, resizable);
    type = DockableChild.TYPE_DEFAULT;
    setProperty("name", windowName);
    this.ratio = ratio;
  }
  
  @Override
  protected void createContent() {
    contentPanel = new JSkinPnl(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
    // Built before the table view, which createTable builds with it as its filter.
    filterForm = new AccountFilter2(contentPanel);
    
    startButton = new JButton("Start");
    stopButton = new JButton("Stop");
    viewButton = new JButton("View");
    clientBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true);
    
    accTypeBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getTable(TradingTableRegistry.ACC_TYPE_KEY), 0, true);
    
    ratioField = new FormattedNumberField(Double.class, 0, 0, false, true);
    
    nameField = new SelectOnFocusTextField();
    
    // Backed by the refresh data store; startTimer parses the mapping of the chosen row as the
    // timer delay.
    queryBox = new AutoCompleteComboBox2(((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.REFRESH_KEY), 0, false);
    
    accountTable = new NotifyingModel(AccountDef.getHeader(), false);
    accountTable.copyKeyColumns(new int[]{19});
    accountTableView = createTable(accountTable, filterForm, AccountDef.getTableRatioDef(), AccountDef.render);
    accountTableView.hideColumns(AccountDef.columhideRatio);
    
    JPanel topPanel = new JPanel();
    FormLayout formLayout = new FormLayout("pref,2dlu,80px,2dlu,pref,2dlu,80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, pref, 2dlu, 80px, 2dlu, 100px, 2dlu, pref,2dlu,pref",
        "pref");
    PanelBuilder builder = new PanelBuilder(formLayout, topPanel);
    builder.setBorder(new EmptyBorder(4, 4, 4, 4));
    CellConstraints cc = new CellConstraints();
    
    builder.add(new MnemonicLabel("Client", 'C', clientBox.getEditorField()), cc.xy(1, 1));
    builder.add(clientBox, cc.xy(3, 1));
    builder.add(new MnemonicLabel("Acc Type", 'S', accTypeBox.getEditorField()), cc.xy(5, 1));
    builder.add(accTypeBox, cc.xy(7, 1));
    builder.add(new MnemonicLabel("Name", 'N', nameField), cc.xy(9, 1));
    builder.add(nameField, cc.xy(11, 1));
    builder.add(new MnemonicLabel("Ratio (>)", 'R', ratioField), cc.xy(13, 1));
    builder.add(ratioField, cc.xy(15, 1));
    builder.add(new MnemonicLabel("Query", 'R', queryBox.getEditorField()), cc.xy(17, 1));
    builder.add(queryBox, cc.xy(19, 1));
    builder.add(startButton, cc.xy(21, 1));
    builder.add(stopButton, cc.xy(23, 1));
    builder.add(viewButton, cc.xy(25, 1));
    
    // The form row scrolls sideways: the horizontal bar is always shown and the vertical bar
    // never.
    JScrollPane scrollPane = new JScrollPane(topPanel);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
    contentPanel.add(scrollPane, BorderLayout.NORTH);
    contentPanel.add(accountTableView, BorderLayout.CENTER);
    
    startButton.addActionListener(new StartButtonListener(this));
    stopButton.addActionListener(new StopButtonListener(this));
    // Stop stays disabled until startTimer succeeds; startTimer and stopTimer then switch the two
    // buttons.
    stopButton.setEnabled(false);
    viewButton.addActionListener(new ViewButtonListener(this));
    ratioField.setValue(ratio);
    // A preset ratio of exactly 65.0 or 80.0 locks the field and draws its text in white; any
    // other value, or null, leaves it editable.
    if (ratio != null && (ratio == 65.0 || ratio == 80.0)) {
      ratioField.setEditable(false);
      ratioField.setForeground(Color.white);
      
    }
    
    // Combo boxes get the Enter navigation action on their editor fields; the other controls get
    // the full key set from bindKeys.
    bindEnterKey(clientBox);
    bindEnterKey(accTypeBox);
    
    bindKeys(nameField);
    bindKeys(ratioField);
    bindKeys(queryBox);
    bindKeys(startButton);
    bindKeys(stopButton);
    bindKeys(viewButton);
  }
  
  /**
   * Precondition: timer is non-null, since the method synchronizes on it. dispose checks this
   * before calling.
   */
  protected void stopTimer() {
    synchronized (timer) {
      timer.stop();
      timer = null;
    }
    startButton.setEnabled(true);
    stopButton.setEnabled(false);
  }
  
  protected void startTimer() {
    
    if (validateInputs()) {
      // The query text is the key of a refresh row, and that row's mapping string becomes the
      // Timer delay, which javax.swing.Timer reads as milliseconds. For example, a mapping of
      // "5000" reloads every 5000 ms; a non-numeric mapping makes parseInt throw
      // NumberFormatException.
      String timerKey = queryBox.getEnteredText();
      String mapping = ((MappingRow) ((BrariZoContext) windowManager).getTradingContext().getDataStore(TradingTableRegistry.REFRESH_KEY).findRow(new String[]{timerKey})).getMapping();
      Integer second = Integer.parseInt(mapping);
      FilterRule filter = (FilterRule) filterForm.getFilterValue("tradingid");
      // Empty client, account-type or name text sets its rule to null. The ratio rule takes the
      // field's Double, which validateInputs has already checked is non-null.
      filter.setValue((clientBox.getEnteredText().isEmpty() ? null : clientBox.getEnteredText()));
      filter = (FilterRule) filterForm.getFilterValue("acctype");
      filter.setValue((accTypeBox.getEnteredText().isEmpty() ? null : accTypeBox.getEnteredText()));
      filter = (FilterRule) filterForm.getFilterValue("name");
      filter.setValue((nameField.getText().isEmpty() ? null : nameField.getText()));
      filter = (FilterRule) filterForm.getFilterValue("ratio");
      filter.setValue((Double) ratioField.getValue());
      // Listeners are notified once, after all four rules are set.
      filterForm.notifyListeners();
      
      // Loads the accounts once straight away, with condition "%", before the first tick.
      refreshAccounts("%", false);
      
      // start timer
      
      timer = new Timer(second, new TimerTickListener(this));
      // The initial delay equals the period, so the first timed reload comes one full interval
      // after this load.
      timer.setInitialDelay(second);
      timer.setRepeats(true);
      timer.start();
      startButton.setEnabled(false);
      stopButton.setEnabled(true);
    }
  }
  
  /**
   * Asks the trading engine's connection for the account list for the condition and upserts each
   * account into accountTable. If one row fails, its stack trace is printed and the remaining rows
   * still load.
   */
  public void refreshAccounts(String condition, boolean compareAll) {
    Vector accounts = (Vector) (((TradingEngine) ((BrariZoContext) windowManager).getTradingContext()).getConnection().getAccountList(condition));
    for (Iterator iterator = accounts.iterator(); iterator.hasNext();) {
      Account account = (Account) iterator.next();
      try {
        accountTable.upsertRow(account, false, false);
        log.info("acc " + account.getAccId() + " " + account.getTradingId() + " " + account.getCurrentRatio());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
  }
  
  /**
   * Checks two things in order: a ratio value is present, and reading the query box does not
   * throw. On failure it shows a message, focuses that control and returns false.
   */
  private boolean validateInputs() {
    if (ratioField.getValue() == null) {
      AppUtils.showMessage("ratio is null", contentPanel);
      ratioField.requestFocus();
      return false;
    }
    try {
      queryBox.getEnteredText();
    } catch (Exception e) {
      AppUtils.showMessage("timer must selected", contentPanel);
      queryBox.requestFocus();
      return false;
    }
    return true;
  }
  
  @Override
  public void loadData() {
    
  }
  
  /**
   * Maps Enter on the combo box's editor field to an EnterNavigationAction for this panel.
   */
  private void bindEnterKey(AutoCompleteComboBox2 combobox) {
    InputMap inputMap = combobox.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
    combobox.getEditorField().getActionMap().put("enterAction", new EnterNavigationAction(this, "enterAction"));
  }
  
  /**
   * Puts the key strokes in the component's focused input map, then registers Escape, Enter, F5
   * and F6 actions under those names in its action map.
   */
  void bindKeys(JComponent component) {
    
    InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "amendAction");
    inputMap.put(KeyStroke.getKeyStroke("alt W"), "withdrawAction");
    inputMap.put(KeyStroke.getKeyStroke("alt A"), "amendAction");
    inputMap.put(KeyStroke.getKeyStroke("alt I"), "splitAction");
    component.getActionMap().put("secAction", new FocusAccTypeAction(this, "secAction"));
    component.getActionMap().put("clientAction", new FocusClientAction2(this, "clientAction"));
    component.getActionMap().put("escapeAction", new EscapeAction2(this, "escapeAction"));
    component.getActionMap().put("enterAction", new EnterKeyAction6(this, "enterAction"));
    
  }
  
  @Override
  public void initComponents() {
    log.info("load setting " + TradingSetting.getLayoutValue(((String) getProperty("name"))));
    layout = (Hashtable) TradingSetting.getLayoutValue(((String) getProperty("name")));
    // Without a saved layout, the table definition comes from AccountDef; a missing size falls
    // back to an 800 by 300 window at (20, 20).
    if (layout == null) {
      layout = new Hashtable();
      layout.put("table", AccountDef.getTableRatioDef());
    }
    if (layout.get("size") == null) {
      layout.put("size", new Rectangle(20, 20, 800, 300));
    }
  }
  
  @Override
  public void openWithData(Object data) {
    log.info("show with param " + data);
    // data must be a HashMap whose "ratio" entry is a Double. A ratio of 85 or 65 locks the field
    // and whitens its text; other ratios make it editable. A null data argument only shows the
    // window.
    if (data != null) {
      ratio = (Double) ((HashMap) data).get("ratio");
      ratioField.setValue(ratio);
      if (ratio != 85 && ratio != 65) {
        ratioField.setEditable(true);
      } else {
        ratioField.setEditable(false);
        ratioField.setForeground(Color.WHITE);
      }
      
    }
    show();
  }
  
  @Override
  public void dispose() {
    log.info("closing");
    // Stops the timer only if one is running, which keeps stopTimer's non-null precondition.
    if (timer != null) stopTimer();
    super.dispose();
  }
  
  @Override
  public void hide() {
    log.info("hidee");
    super.hide();
  }
  
  @Override
  public void saveState() {
    // The table's column properties are read from the view at save time and stored with the
    // layout.
    layout.put("table", accountTableView.getTableProperties());
    TradingSetting.putLayoutValue(((String) getProperty("name")), layout);
  }
  
  @Override
  public void refresh() {
    // Re-applies the background colour and default font from TradingSetting.
    accountTableView.getViewport().setBackground(TradingSetting.getColor("color.background"));
    accountTableView.applyTableFont(TradingSetting.getDefaultFont());
  }
}
