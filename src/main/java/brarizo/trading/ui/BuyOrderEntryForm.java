/*
 * Swing dialog for entering one buy or sell order, whose look and limit fields depend on the
 * inherited side string. createForm builds the dialog around a hidden owner frame. layoutForm
 * places the inherited controls, and bindShortcuts wires keyboard actions into each focusable
 * component. show or openWithData then fills the dialog and makes it visible. While it is open,
 * refreshDisplayLater recomputes the buy ceiling or sell balance, and buildOrder turns validated
 * input into an Order. Window geometry and table settings pass through the shared layout map:
 * saveState writes it and createForm reads the position back.
 */
package brarizo.trading.ui;

import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class BuyOrderEntryForm extends UIEntryOrder
{
  /**
   * Memo text that becomes the order note; validateOrder limits its length and clearFormFields
   * empties it.
   */
  private SelectOnFocusTextField noteField;
  /**
   * Shown beside sellLimitField for sell orders only; for buy orders maxLotField occupies the same
   * grid cell instead.
   */
  private JLabel maxLabel;

  public BuyOrderEntryForm(String title)
  {
    super(title);
  }

  public BuyOrderEntryForm(String title, String name, String command, boolean accelerated)
  {
    super(title, name, command, accelerated);
  }

  @Override
  void bindShortcuts(JComponent c)
  {
    // Number fields and the board combo give up their focus traversal keys, so Tab and Shift+Tab
    // reach this input map instead of being consumed by the focus manager; TabAction and
    // ShiftTabAction then pick the next field.
    if ((c instanceof FormattedNumberField) || (c == this.boardCombo)) {
      c.setFocusTraversalKeysEnabled(false);
    }
    // WHEN_FOCUSED bindings fire only while c itself has focus, which is why every focusable field
    // has to be passed through this method.
    InputMap input = c.getInputMap(JComponent.WHEN_FOCUSED);
    // The F7, F8, F9 and F12 bindings match the labels on the form.
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction2");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "secAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "priceAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "qtyAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "clientAction");
    // Alt+C clicks the close button through ClickButtonAction2, so the same listeners run as for a
    // mouse click.
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), "altCAction");
    c.getActionMap().put("altCAction", new ClickButtonAction2(this, "altCAction"));
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "altSAction");


    // F3 and Shift+F3 step the price up or down through PriceStepAction.
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,0), "changePriceUpAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3,KeyEvent.SHIFT_MASK), "changePriceDownAction");
    // From any other field the action is given priceField as its target, so the price changes
    // wherever focus is; on the price field itself the constructor without a target is used.
    if (c != priceField)
    {
    	c.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN,priceField));
    	c.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP,priceField));

    }
    else
    {
    	c.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
    	c.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
    }
    
    c.getActionMap().put("altSAction", new ClickOkButtonAction(this, "altSAction"));

    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK), "altAAction");
    c.getActionMap().put("altAAction", new ClickAddButtonAction(this, "altAAction"));
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
    c.getActionMap().put("shiftTabAction", new ShiftTabAction(this, "shiftTabAction"));
    c.getActionMap().put("secAction", new FocusStockAction2(this, "secAction"));
    c.getActionMap().put("clientAction", new FocusClientAction(this, "clientAction"));
    c.getActionMap().put("priceAction", new FocusSecondAction2(this, "priceAction"));
    c.getActionMap().put("qtyAction",new FocusNthAction(this,"qtyAction"));
    // Each action-map name must match the name put into the input map, or the key stroke finds no
    // action and does nothing.
    c.getActionMap().put("escapeAction", new ClickCloseButtonAction(this, "escapeAction"));
    c.getActionMap().put("enterAction", new EnterKeyAction2(this, "enterAction"));
    c.getActionMap().put("tabAction2", new TabAction(this, "tabAction2"));
  }

  /**
   * Derives the lot quantity from an amount typed in priceAltField as floor(amount / price /
   * TradeUtils.defaultSize); with amount 10,000,000, price 500 and a default size of 100, the lot
   * field becomes 200. Nothing changes unless both fields hold a value. Afterwards the amount text
   * is selected so the next keystroke replaces it.
   */
  public void createPortfolioPanel()
  {
    Double valAmount = (Double)this.priceAltField.getValue();
    Double val = (Double)this.priceField.getValue();

    if ((valAmount != null) && (val != null)) {
      Double calc = Double.valueOf(Math.floor(valAmount.doubleValue() / val.doubleValue() / TradeUtils.defaultSize.intValue()));
      logger.info("calculate by TL " + calc + " " + val + " " + calc);
      this.lotField.setValue(calc);
      this.priceAltField.selectAll();
    }
  }

  /**
   * Keys are bound on the combo's editor field, where typing happens, rather than on the combo
   * itself; turning off traversal keys on the editor component lets Tab reach ComboTabAction
   * instead of moving focus directly.
   */
  @Override
  void bindEnterTab(AutoCompleteComboBox2 cb) {
    cb.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
    InputMap input = cb.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
    input.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
    cb.getEditorField().getActionMap().put("enterAction", new ComboEnterAction2(this, "enterAction"));
    cb.getEditorField().getActionMap().put("tabAction", new ComboTabAction(this, "tabAction"));
  }

  @Override
  public void show() {
    // Returns without showing anything while the BuyOrder menu action is disabled in the settings.
    if (!this.windowManager.getSettings().getAction(TradingMenu.BuyOrder).isEnabled()) {
      return;
    }
    // Title and colours are refreshed for the current side before data loads; the dialog is
    // centred before setVisible so it appears in place.
    updateTitleAndColors();
    if (this.stockCombo.getEditorField().getText().isEmpty()) {
      this.stockCombo.getEditorField().requestFocus();
    }
    loadData();
    Utils.centerComponent(this.dialog);
    this.dialog.setVisible(true);
  }

  /**
   * Disposes the dialog and, when its owner is a JFrame such as the hidden one createForm makes,
   * that frame too. The field is nulled in every case, so isShowing rebuilds the form on its next
   * call.
   */
  @Override
  public void dispose() {
    if (this.dialog != null) {
      Component owner = this.dialog.getParent();
      this.dialog.dispose();
      if (owner instanceof JFrame) {
        ((JFrame)owner).dispose();
      }
    }
    this.dialog = null;
  }

  /**
   * The side string decides everything here. Exactly "BUY" gives a dark red header with trading
   * limit, max lot, max buy lot and cash labels; any other value gives dark green with stock
   * balance, the Max label and the sell limit. The accelerated flag appends a fixed suffix to both
   * title and header. Amounts are recomputed last so they match the fields now shown.
   */
  @Override
  void updateTitleAndColors()
  {
    logger.info("changeForm " + this.side);
    this.dialog.setTitle(this.side + " ORDER " + (this.accelerated ? "Papan Akselerasi" : ""));
    this.headerLabel.setText(this.side + " ORDER " + (this.accelerated ? "Papan Akselerasi" : ""));

    this.headerPanel.setBackground(this.side.equals("BUY") ? Color.red.darker() : Color.green.darker());
    // The form panel copies the header colour so the whole form carries the side colour.
    this.formPanel.setBackground(this.headerPanel.getBackground());

    this.splitByLotRadio.setBackground(this.side.equals("BUY") ? Color.red.darker() : Color.green.darker());
    this.splitByOrderRadio.setBackground(this.side.equals("BUY") ? Color.red.darker() : Color.green.darker());
    if (this.side.equals("BUY")) {
      this.tradingLimitLabel.setText("Trading Limit");
      this.tradingLimitField.setVisible(true);
      this.stockBalanceField.setVisible(false);
      this.maxLotField.setVisible(true);
      this.maxBuyLotField.setVisible(true);
      this.statusLabel.setVisible(true);
      this.infoLabel.setVisible(true);
      this.statusLabel.setText("Max Cash");
      this.maxLabel.setVisible(false);
      this.sellLimitField.setVisible(false);
    } else {
      this.tradingLimitLabel.setText("Stock Balance");
      this.tradingLimitField.setVisible(false);
      this.stockBalanceField.setVisible(true);
      this.maxLotField.setVisible(false);
      this.maxBuyLotField.setVisible(false);
      this.statusLabel.setVisible(false);
      this.infoLabel.setVisible(false);
      this.maxLabel.setVisible(true);
      this.sellLimitField.setVisible(true);
    }
    updateAmounts();
  }

  /**
   * True only when side equals "BUY"; within this class its result feeds only the log line in
   * layoutForm.
   */
  public boolean createBidOfferPanel() {
    return this.side.equals("BUY");
  }

  @Override
  protected void createContent() {
    super.createContent();
    this.closeButton.addActionListener(new ClearListener(this));
    bindShortcuts(this.priceAltField);
  }

  @Override
  public void saveState() {
    this.layout.put("size", new Rectangle(this.dialog.getX(), this.dialog.getY(), this.dialog.getWidth(), this.dialog.getHeight()));
    this.layout.put("typeEntry", this.side);
    this.layout.put("table", this.portfolioTable.getTableProperties());
    this.layout.put("tablebid", this.bidTable.getLayoutState());
    this.layout.put("tableoff", buildTableSettings());
    this.layout.put("confirm", new Boolean(this.confirmCheckBox.isSelected()));
    this.layout.put("clear", new Boolean(this.clearDataCheckBox.isSelected()));
    TradingSetting.putLayoutValue((String)getProperty("name"), this.layout);
  }

  @Override
  protected void layoutForm() {
    logger.info("buildForm is buy " + createBidOfferPanel());

    this.noteField = new SelectOnFocusTextField(true);
    this.noteField.setForeground(Color.BLACK);

    this.maxLabel = new JLabel("Max");

    // Clicks on the securities field are handled by StockRemarksClickListener.
    this.securitiesField = new SelectOnFocusTextField(false);
    this.securitiesField.addMouseListener(new StockRemarksClickListener(this));

    FormLayout layoutParent = new FormLayout("pref, 2dlu, 75px, 2dlu, 100px, 2dlu, 75px,2dlu,pref,2dlu,25px", "fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");

    JSkinPnl tablePanel = new JSkinPnl();
    FormLayout layout = new FormLayout("pref, 2dlu, 50px, 2dlu, pref, 2dlu, 60px, 2dlu, pref:grow, 2dlu, 55px", "pref, 2dlu, pref,2dlu,pref");

    tablePanel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));

    PanelBuilder builderTable = new PanelBuilder(layout, tablePanel);
    CellConstraints cc = new CellConstraints();

    // Finds the user-profile row whose column 2 matches a fixed key; the check below calls
    // isAllowed on it directly, so a matching row must exist.
    UserProfile profile = (UserProfile)((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "36" }, new int[] { 2 });

    // split-order controls are shown only when the profile allows it
    if (profile.isAllowed()) {
      builderTable.add(this.splitByOrderRadio, cc.xy(1, 1));
      builderTable.add(this.splitValueField, cc.xy(3, 1));
      builderTable.add(this.randomCheckBox, cc.xyw(5, 1, 3));
      builderTable.add(this.splitByLotRadio, cc.xy(1, 3));
      builderTable.add(this.splitLotField, cc.xy(3, 3));
      builderTable.add(new JLabel(" lot / order"), cc.xy(5, 3));
    }
    builderTable.add(new JLabel("Put in basket"), cc.xy(1, 5));
    builderTable.add(this.basketCheckBox, cc.xy(3, 5));
    builderTable.add(new JLabel("Sending"), cc.xy(5, 5));
    builderTable.add(this.sendingCombo, cc.xyw(7, 5, 3));
    builderTable.add(this.timerField, cc.xy(11, 5));

    PanelBuilder builderParent = new PanelBuilder(layoutParent, this.formPanel);
    this.statusLabel = new JLabel("Max Cash");
    this.infoLabel = new JLabel("Max Limit");
    builderParent.setBorder(new EmptyBorder(4, 4, 4, 4));
    builderParent.add(new JLabel("Board"), cc.xy(1, 3));
    builderParent.add(this.boardCombo, cc.xy(3, 3));
    builderParent.add(new JLabel("Shortcut"), cc.xy(5, 3));
    builderParent.add(this.shortClientField, cc.xywh(7, 3, 5, 1));
    builderParent.add(new JLabel("Stock (F7)"), cc.xy(1, 5));
    builderParent.add(this.stockCombo, cc.xy(3, 5));
    builderParent.add(buildConfirmMessage(), cc.xywh(5, 5, 7, 1));
    builderParent.add(new JLabel("Price (F8)"), cc.xy(1, 7));
    builderParent.add(this.priceField, cc.xy(3, 7));
    builderParent.add(this.statusLabel, cc.xy(5, 7, CellConstraints.RIGHT, CellConstraints.CENTER));
    builderParent.add(this.infoLabel, cc.xyw(7, 7, 5, CellConstraints.RIGHT, CellConstraints.CENTER));

    builderParent.add(new JLabel("Quantity (F9)"), cc.xy(1, 9));
    builderParent.add(this.lotField, cc.xy(3, 9));
    builderParent.add(this.maxLabel, cc.xy(5, 9));
    builderParent.add(this.sellLimitField, cc.xyw(7, 9, 5));

    // maxLotField and maxBuyLotField sit in the same cells as maxLabel and sellLimitField;
    // updateTitleAndColors hides one pair so only one is seen.
    builderParent.add(this.maxLotField, cc.xy(5, 9));
    builderParent.add(this.maxBuyLotField, cc.xyw(7, 9, 5));

    builderParent.add(new JLabel("Client (F12)"), cc.xy(1, 11));
    builderParent.add(this.accountCombo, cc.xy(3, 11));
    builderParent.add(this.clientNameField, cc.xywh(5, 11, 7, 1));
    builderParent.add(new JLabel("Expire"), cc.xy(1, 13));
    builderParent.add(this.expireCombo, cc.xy(3, 13));
    builderParent.add(new JLabel("Amount"), cc.xy(1, 15));
    builderParent.add(this.amountField, cc.xyw(3, 15, 9));
    builderParent.add(builderTable.getPanel(), cc.xyw(1, 19, 11));
    // The header spans columns 1 to 9 of grid row 1, the only growing row.
    this.formPanel.add(this.headerPanel, cc.xyw(1, 1, 9));
    JSkinPnl buttonPanel = new JSkinPnl();
    FormLayout lt = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref", "pref,4dlu,pref");
    PanelBuilder btnBuild = new PanelBuilder(lt, buttonPanel);
    btnBuild.add(new JLabel("Memo"), cc.xy(1, 1));
    btnBuild.add(this.noteField, cc.xyw(3, 1, 6));
    btnBuild.add(this.confirmCheckBox, cc.xy(1, 3));
    btnBuild.add(this.clearDataCheckBox, cc.xy(3, 3));
    btnBuild.add(this.addButton, cc.xy(5, 3));
    btnBuild.add(this.sendButton, cc.xy(7, 3));
    btnBuild.add(this.closeButton, cc.xy(9, 3));
    builderParent.add(buttonPanel, cc.xywh(1, 21, 11, 1));
    // The memo field is created in this method, so its shortcuts can only be bound here, after it
    // exists.
    bindShortcuts(this.noteField);
  }

  /**
   * Puts the stock name and securities fields side by side, 160px and 60px wide, in the span
   * beside the stock combo.
   */
  private Component buildConfirmMessage() {
    JSkinPnl panel = new JSkinPnl();
    FormLayout layout = new FormLayout("160px,2dlu,60px", "pref");
    CellConstraints cc = new CellConstraints();
    PanelBuilder b = new PanelBuilder(layout, panel);
    b.add(this.stockNameField, cc.xy(1, 1));
    b.add(this.securitiesField, cc.xy(3, 1));
    return panel;
  }

  @Override
  public boolean isShowing()
  {
    if (this.dialog == null) {
      createForm();
    }
    return this.dialog.isShowing();
  }

  @Override
  public void openWithData(Object e) {
    logger.info("isAKSELERASI ---- " + this.accelerated);
    if (!isShowing()) {
      HashMap data = (HashMap)e;
      this.side = ((String)data.get("TYPE"));
      if (data.get("STOCK") != null) {
        this.stockCombo.setSelectedItem(((String)data.get("STOCK")).toUpperCase());
        this.priceField.setValue(data.get("PRICE"));
        this.lotField.requestFocus();
        loadStockDetails(((String)data.get("STOCK")).trim().toUpperCase());
      }
      if (this.stockCombo.getEditorField().getText().isEmpty()) {
        this.stockCombo.getEditorField().requestFocus();
      }
      show();
    }
  }

  @Override
  protected void createForm()
  {
    JFrame frame = new JFrame();
    frame.setName("test");
    this.dialog = new JSkinDlg(frame, this.title);

    // HIDE_ON_CLOSE: closing hides the dialog and keeps it for reuse.
    this.dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
    this.dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());

    this.dialog.setResizable(false);
    this.dialog.setContent(this.contentPanel);
    this.dialog.pack();
    this.dialog.setLocation(((Rectangle)this.layout.get("size")).x, ((Rectangle)this.layout.get("size")).y);
    this.dialog.addWindowListener(new DialogCloseListener3(this));
    logger.info("initUI " + this.dialog.getParent() + ":" + this.dialog.getParent().getName() + ":" + this.dialog.isAlwaysOnTop());
  }

  /**
   * Lists every non-empty status code for the stock as "(code) description" followed by a blank
   * line, in a read-only wrapped text area inside a 250px-high scroll pane. Each call builds and
   * centres a new dialog. Its Close button and window listener both receive that dialog so either
   * can close it.
   */
  public void showNotesDialog(Component parent, String stockCode) {
    String[] stNotations = StockInfoRenderer.getStatusCodes(stockCode);
    JButton notesCloseButton = new JButton("Close");
    JTextArea descriptions_text = new JTextArea("", 50, 5);
    descriptions_text.setEditable(false);
    descriptions_text.setBackground(Color.white);
    descriptions_text.setLineWrap(true);
    descriptions_text.setWrapStyleWord(true);
    descriptions_text.setFont(new Font("Dialog", Font.PLAIN, 12));

    StringBuffer buff = new StringBuffer();
    for (String code : stNotations) {
      if (!code.isEmpty()) {
        buff.append("(" + code + ") " + (String)StockInfoRenderer.statusDescriptions.get(code)).append("\n").append("\n");
      }
    }
    descriptions_text.setText(buff.toString());
    // AS_NEEDED shows both scrollbars only when needed; line wrapping normally keeps the
    // horizontal one hidden.
    JScrollPane notes = new JScrollPane(descriptions_text, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    JPanel mainpanel = new JPanel();
    FormLayout frm = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px", "2dlu,250px,3dlu,pref,3dlu");
    PanelBuilder ppb = new PanelBuilder(frm, mainpanel);
    CellConstraints cc = new CellConstraints();
    ppb.add(notes, cc.xyw(1, 2, 7));
    ppb.add(notesCloseButton, cc.xyw(3, 4, 5));
    JSkinPnl tmp = new JSkinPnl(new BorderLayout());
    tmp.add(mainpanel, "Center");

    JSkinDlg dialog = new JSkinDlg("Notasi for " + stockCode);
    dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
    dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
    dialog.setResizable(false);
    dialog.setContent(tmp);
    dialog.pack();
    dialog.addWindowListener(new SkinDialogCloseListener(this,dialog));
    notesCloseButton.addActionListener(new SkinDialogButtonListener(this,dialog));
    Utils.centerComponent(dialog);
    dialog.show();
  }

  @Override
  public void hide() {
    saveState();
    this.dialog.setVisible(false);
  }

  @Override
  protected void setVisibleState(boolean show)
  {
    this.dialog.setVisible(show);
  }

  @Override
  public void refresh() {
    if (this.dialog != null) {
      this.dialog.updateUI();
      SwingUtilities.updateComponentTreeUI(this.dialog);
    }
  }

  @Override
  void updateAmounts() {
    super.updateAmounts();
  }

  public void refreshDisplayLater()
  {
    String acc = getAccountId(this.accountCombo.getEnteredText());
    Account userProfile = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { acc });
    if (userProfile != null)
      if (this.side.equals("BUY"))
      {
        Double lot = (Double)this.priceField.getValue();
        if (lot != null) {
          double max = Math.floor(userProfile.getCurrTL() / lot.doubleValue() / TradeUtils.defaultSize.intValue());
          this.maxBuyLotField.setValue(Double.valueOf(max));
        }
      } else {
        String stock = this.stockCombo.getEnteredText();
        if ((stock == null) || (stock.isEmpty())) {
          this.sellLimitField.setValue(Integer.valueOf(0));
        }
        else {
          // The portfolio row is keyed by the account text as entered plus the stock code; a
          // negative index means the account holds no such stock.
          int idx = ((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[] { this.accountCombo.getEnteredText(), stock });
          if (idx >= 0) {
            Portfolio bal = (Portfolio)((BrariZoContext)this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);

            if (bal != null) {
              logger.info("available lot " + bal.getAvailbaleLot());
              this.sellLimitField.setValue(bal.getAvailbaleLot());
            } else {
              this.sellLimitField.setValue(Integer.valueOf(0));
            }
          } else {
            this.sellLimitField.setValue(Integer.valueOf(0));
          }
        }
      }
  }

  @Override
  void clearFormFields() {
    super.clearFormFields();
    this.priceAltField.setValue(null);
    this.sellLimitField.setValue(null);
    this.maxLotField.setValue(null);
    this.maxBuyLotField.setValue(null);
    this.noteField.setText("");
  }

  @Override
  public boolean validateOrder()
  {
    boolean isvalid = super.validateOrder();
    if (this.noteField.getText().length() >= 255) {
      Utils.showInfoDialog("maximum value order note is 255", this.form);
      this.noteField.requestFocus();
      return false;
    }

    return isvalid;
  }

  @Override
  public Order buildOrder(double volume, double amount, double subTotal, String accountId, String stockId, String orderType, String board, String basketTime, int basketFlag, String side, String invId, Double price, String refNumber) {
    Account userProfile = (Account)((BrariZoContext)this.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getAccountId(accountId) });

    String note = this.noteField.getText() == null ? "" : this.noteField.getText();
    Stock stock = (Stock)getStockModel().findRow(new String[] { stockId });

    Order ord = new Order();

    ord.setOrderIDContra("");
    if (!refNumber.isEmpty())
      ord.setId(OrderIDGenerator.nextIdWithPrefix(refNumber));
    else {
      ord.setId(OrderIDGenerator.nextOrderId(userProfile.getTradingId()));
    }

    ord.setOrderDate(OrderIDGenerator.getServerTime());
    ord.setExchange("IDX");
    ord.setBoard(board);
    
    ord.setBroker(OrderIDGenerator.getDrCode());
    
    // margin accounts placing a buy use their own side code
    if((userProfile.getAccType().equals("MR"))&&(side.equals("BUY")))
    {
    	ord.setBOS("M");
    }
    else
    {
    	// Other buys get "1" and any side other than "BUY" gets "2".
    	ord.setBOS(side.equals("BUY") ? "1" : "2");
    }
    ord.setOrdType(OrderIDGenerator.getChannelCode());
    ord.setOrderType(((MappingRow)((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[] { orderType }, new int[] { 0 })).getMapping());

    ord.setStock(stockId);
    ord.setIsAdvertising("0");
    ord.setTradingId(accountId);
    ord.setInvType(((MappingRow)((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[] { invId }, new int[] { 0 })).getMapping());
    ord.setInvType(userProfile.getInvType());

    ord.setContraBroker("");
    ord.setContraUser("");
    ord.setPrice(price);
    ord.setLot(new Double(volume));
    // Volume is in shares, lot size times lots: 5 lots of a stock with lot size 100 gives 500.
    ord.setVolume(new Double(stock.getLotSize().doubleValue() * volume));
    ord.setIsBasketOrder(basketFlag == 0 ? "0" : "1");
    ord.setClientIDName(userProfile.getName());
    ord.setNote(note);
    try {
      // The basket time is joined to the server date as date-basketTime and parsed with
      // dateTimeFormat. Non-basket orders keep a null time and ignore a parse failure; basket
      // orders throw IllegalArgumentException on one.
      String ds = this.dateOnlyFormat.format(OrderIDGenerator.getServerTime()) + "-" + basketTime;
      ord.setBasketTime(basketFlag == 0 ? null : this.dateTimeFormat.parse(ds));
    } catch (Exception e) {
      e.printStackTrace();
      if (basketFlag != 0) {
        throw new IllegalArgumentException("Invalid basket time: " + basketTime, e);
      }
    }
    // A new order starts open with nothing done: done volume and lot are zero, and the balances
    // equal the full volume and lot.
    ord.setStatus("o");
    ord.setMarketOrderId("");
    ord.setDoneVol(new Double(0.0D));
    ord.setDoneLot(new Double(0.0D));
    ord.setCounter(new Double(amount));
    ord.setSplitTo(new Double(subTotal));
    ord.setComplianceId(userProfile.getComlianceId());
    ord.setAccId(userProfile.getAccId());
    ord.setBalVol(new Double(ord.getVolume().doubleValue()));
    ord.setBalLot(new Double(ord.getLot().doubleValue()));
    ord.setTradeNo("0");
    ord.setUser(((BrariZoContext)this.windowManager).getTradingContext().getUserId().toUpperCase());
    ord.setIsFloor("0");
    // The market reference starts as the generated order id.
    ord.setMarketRef(ord.getId());
    ord.buildAmount();
    return ord;
  }
}
