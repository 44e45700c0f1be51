/*
 * Window for entering a cash withdrawal: it builds a form of due date, account, cash-on-hand,
 * interest, value, bank and fee fields with a disclaimer and an agree box, and starts the
 * background loads that fill them. show() calls prepareEntry, which clears the date lists,
 * disables save and starts BusinessDateLoader2. Account, bank, fee, interest and cash lookups each
 * run on a new thread through the load and reload methods. Those tasks and the Swing listeners all
 * take this window and share its package-private fields, such as dueDateList, businessDates,
 * holidays, bankFeeCache and order. createForm puts the contentPanel built by createContent into
 * the dialog, so createContent must run first.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.MoneyTransRow;
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.components.DateField;

import org.json.simple.JSONObject;

public class CashWithdrawEntry2 extends AbstractWindow {

	/**
	 * Null until createForm and again after dispose; isCreated reports exactly this.
	 */
	private JSkinDlg dialog;
	
	private DateField dueDate;
	
	AutoCompleteComboBox2 accountCombo;
	JTextField accountField;
	
	AutoCompleteComboBox2 bankCombo;
	JTextField bankAccNameField;
	JTextField bankAccNumField;
	
	
	JTextField remarkField;
	
	ValidatedNumericField cashOnHandField;
	ValidatedNumericField interestField;
	
	
	private JTextField currencyField;
	ValidatedNumericField valueField;
	private SimpleDateFormat dueDateFormat = new SimpleDateFormat("dd/MM/yyyy");
	
	private JButton closeButton;
	JButton saveButton;
	
	/**
	 * Not editable (set in createContent), so a due date can only be picked from the rows
	 * BusinessDateLoader2 put into dueDateList.
	 */
	AutoCompleteComboBox2 dueDateCombo;
	TableDataStore bankAccountList;
	/**
	 * Keyed on column 0, the dd/MM/yyyy code that validateDueDate parses back into a Date.
	 */
	TableDataStore dueDateList;
	
	JTextField lltFeeField;
	JTextField rtgFeeField;
	
	private Properties settings;
	Double zeroAmount = 0.0;
	/**
	 * Starts as "" but resetForm sets it to null.
	 */
	String tradingId = "";
	private List selectedRows = new ArrayList();
	/**
	 * Set by openWithData. When it is non-null, prepareEntry pre-fills the form from it and
	 * DueDateComboRefresher2 selects its due date.
	 */
	MoneyTransRow order  = null;
	
	/**
	 * ScheduledEntry lists filled on the loader thread and read by the validation methods on the
	 * event thread. prepareEntry clears both before each load.
	 */
	List holidays = new ArrayList();
	List businessDates = new ArrayList();
	
	private ValidatedNumericField hiddenCashOnHandField;
	private ValidatedNumericField hiddenInterestField;
	JCheckBox agreeCheckBox;
	private JTextArea disclaimerArea;
	/**
	 * Holds the last info dialog so showMessage can dispose it before opening another.
	 */
	JDialog infoDialog = null;
	JOptionPane optionPane = null;
	Object[] optionButtons = null;
	
	/**
	 * Same pattern as dueDateFormat. This one formats the list codes, while dueDateFormat is used
	 * for the day comparisons and messages.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * Maps tradingId+"#LLG" and tradingId+"#RTG" to JSON objects with trfFee, trfBy and trfBank
	 * entries, as read in loadBankFees.
	 */
	HashMap bankFeeCache = new HashMap();
	/**
	 * Grouped, with no decimals: for example, 6500.0 formats as "6,500".
	 */
	DecimalFormat feeFormat = new DecimalFormat("#,##0");
	
	/**
	 * Called from hide, so a reopened window starts blank with save enabled, and order is dropped
	 * so the next open is a new entry unless openWithData sets it again.
	 */
	private void resetForm(){
		order = null;
		tradingId = null;
		accountField.setText("");
		selectedRows.clear();
		dueDate.setValue(null);
		accountCombo.setSelectedIndex(-1);
		accountCombo.getEditorField().setText("");
		remarkField.setText("");
		cashOnHandField.setValue(0D);
		valueField.setValue(0D);
		saveButton.setEnabled(true);
	}
	/**
	 * Clears the date lists before starting the loader thread. This order matters: the loader adds
	 * to these lists, and clearing them after it started could drop loaded dates.
	 */
	public void prepareEntry(){
		
		holidays.clear();
		businessDates.clear();
		
		dueDateList.clearRows();
		String strToday = dateFormat.format(OrderIDGenerator.getServerTime());
		MappingRow m = new MappingRow();
		m.setCode(strToday);
		m.setName(strToday);
		m.setMapping("T0 - "+strToday);
		m.rebuildColumns();
		
		// Editing an existing order: the fields are filled from its data, and loadAccountInfo
		// starts an AccountListTask for its trading id.
		if (order!=null){
			dueDate.setValue(order.getRealPojoData().getCmydate());
			accountCombo.getEditorField().setText(order.getRealPojoData().getCacid().getTradingid());
			loadAccountInfo(order.getRealPojoData().getCacid().getTradingid());
			remarkField.setText(order.getRealPojoData().getCmydesc());
			valueField.setValue(order.getRealPojoData().getCmycurrvalue());
		}
		// Save stays disabled, labelled "load data", while BusinessDateLoader2 runs. The loader
		// queues ResetSaveButtonTask when it finishes.
		saveButton.setText("load data");
		saveButton.setEnabled(false);
		Thread t = new Thread(new BusinessDateLoader2(this));
		t.start();
		
	}
	
	/**
	 * The "name" property set here is the key initComponents uses to look up the saved window
	 * layout.
	 */
	public CashWithdrawEntry2(String code) {
		super("Entry Cash Withdraw", code);
		type = TYPE_NONE;
		this.setProperty("name", "ui.client.cashwithdraw.entry");
	}
	
  @Override
  protected void createContent() {

  	// Both list stores use column 0 as their key column.
  	bankAccountList = new TableDataStore(MappingTableSupport.getColumnNames(),false);
		bankAccountList.copyKeyColumns(new int[]{0});
  	
  	dueDate = new DateField(true);
  	dueDate.setDateFormat(dueDateFormat);
  	dueDate.setEnabled(false);

  	hiddenCashOnHandField = new ValidatedNumericField(Double.class , 0, 0, false, true);
  	hiddenCashOnHandField.setEnabled(false);
		hiddenInterestField = new ValidatedNumericField(Double.class , 0, 0, false, true);
		hiddenInterestField.setEnabled(false);
  	
		dueDateList = new TableDataStore(MappingTableSupport.getColumnNames(),false);
		dueDateList.copyKeyColumns(new int[]{0});
		dueDateCombo = new AutoCompleteComboBox2(dueDateList,2,true);
		dueDateCombo.setEditable(false);
		
    accountCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,0,true);
    accountField = new JTextField();

    bankCombo = new AutoCompleteComboBox2(bankAccountList, 0, true);
    bankCombo.setEditable(false);
    
    bankAccNameField = new JTextField();
    bankAccNameField.setEnabled(false);
    
    bankAccNumField = new JTextField();
    bankAccNumField.setEnabled(false);
    
    lltFeeField = new JTextField();
    lltFeeField.setEnabled(false);
    
    rtgFeeField = new JTextField();
    rtgFeeField.setEnabled(false);
    
    remarkField = new JTextField();
    remarkField.setEnabled(false);
    
    cashOnHandField = new ValidatedNumericField(Double.class , 0, 0, false, true);
    interestField = new ValidatedNumericField(Double.class , 0, 0, false, false);
    
    cashOnHandField.setEnabled(false);
    interestField.setEnabled(false);
    currencyField = new JTextField();
    currencyField.setEnabled(false);
    currencyField.setText("IDR");
    
    valueField = new ValidatedNumericField(Double.class , 0, 0, true, false);
    
    agreeCheckBox = new JCheckBox("Setuju");
    
    disclaimerArea = new JTextArea("", 35, 5);
    disclaimerArea.setEditable(false);
    disclaimerArea.setBackground(Color.white);
    disclaimerArea.setLineWrap(true);
    disclaimerArea.setWrapStyleWord(true);
    disclaimerArea.setFont(new Font("Dialog",0,12));
    disclaimerArea.setForeground(Color.black);
    loadDisclaimer();
    JScrollPane scrollPane = new JScrollPane(disclaimerArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    
    
    closeButton = new JButton("Close");
    saveButton = new JButton("Save");
    
    JPanel p = new JPanel();
    
    // Seven columns (label, field, label, field, with 2dlu gaps). Rows alternate pref and 7dlu, so
    // components sit on odd rows 1 to 21. Row 17, the ninth pair, is fixed at 160px for the
    // disclaimer.
    FormLayout layout = new FormLayout(   "pref,2dlu,150px,2dlu,pref,2dlu,150px"
    																	 ,"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"160px,7dlu,"
    															  		 +"pref,7dlu,"
    															  		 +"pref,7dlu");
    PanelBuilder pb = new PanelBuilder( layout, p );
    pb.setBorder( new EmptyBorder( 4, 4, 4, 4 ) );

    CellConstraints cc = new CellConstraints();

    pb.addLabel("Due Date", cc.xy(1, 1));
    pb.add(dueDateCombo,cc.xy(3, 1));
    
    pb.addLabel("Account", cc.xy(1, 3));
    pb.add(accountCombo,cc.xy(3, 3));
    // xyw(5, 3, 3) spans columns 5 to 7, the right-hand label and field columns.
    pb.add(accountField,cc.xyw(5, 3,3));

    pb.addLabel("Cash On Hand", cc.xy(1, 5));
    pb.add(cashOnHandField,cc.xy(3, 5));
    
    pb.addLabel("Interest", cc.xy(5, 5));
    pb.add(interestField,cc.xy(7, 5));

    pb.addLabel("Currency", cc.xy(1, 7));
    pb.add(currencyField,cc.xy(3, 7));
    pb.addLabel("Value", cc.xy(5, 7));
    pb.add(valueField,cc.xy(7, 7));
    
    pb.addLabel("Customer Bank", cc.xy(1, 9));
    pb.add(bankCombo,cc.xyw(3, 9, 5));
    

    pb.addLabel("Bank Acc Name", cc.xy(1, 11));
    pb.add(bankAccNameField,cc.xy(3, 11));
    pb.add(bankAccNumField,cc.xyw(5, 11,3));
    
    pb.addLabel("LLG Fee Transfer", cc.xy(1, 13));
    pb.add(lltFeeField,cc.xyw(3, 13, 5));
    
    pb.addLabel("RTG Fee Transfer", cc.xy(1, 15));
    pb.add(rtgFeeField,cc.xyw(3, 15, 5));
    
    pb.add(scrollPane,cc.xyw(1, 17,7));
    pb.add(agreeCheckBox,cc.xyw(1,19,7,CellConstraints.RIGHT, CellConstraints.CENTER));
    
    JSkinPnl panel = new JSkinPnl();
    // The growing first column pushes Close and Save to the right edge.
    FormLayout loginLayout = new FormLayout( "pref:grow, 2dlu, pref, 2dlu, pref",
																						 "pref");
    PanelBuilder loginBuilder = new PanelBuilder(loginLayout, panel);

    loginBuilder.add(closeButton, cc.xy(3, 1));
    loginBuilder.add(saveButton, cc.xy(5, 1));
    
    pb.add(panel,cc.xyw(1, 21, 7));
    
    
    this.contentPanel = new JSkinPnl(new BorderLayout());
    this.contentPanel.add(p,BorderLayout.CENTER);
    
    
    // Each listener gets this window so it can reach the package-private fields and reload
    // methods.
    closeButton.addActionListener(new ActionHandler(this));
    dueDateCombo.addFocusListener(new TradingIdFocusHandler(this));
    bankCombo.addFocusListener(new DueDateFocusHandler(this));
    bankCombo.addActionListener(new BankComboActionHandler(this));
    accountCombo.getEditorField().addFocusListener(new ClientIdFocusListener(this));
    dueDateCombo.addActionListener(new AccountSelectActionListener(this));
    accountCombo.addActionListener(new ClientSubmitActionListener(this));
    agreeCheckBox.addItemListener(new ConfirmCheckListener2(this));
    
    // Save starts disabled; show() disables it again after ticking the agree box.
    saveButton.setEnabled(false);
    agreeCheckBox.setSelected(false);
    
    saveButton.addActionListener(new WithdrawSubmitListener(this));
    loadDisclaimer();
  }
  
  /**
   * Synchronized so concurrent callers do not both replace infoDialog. Any earlier dialog is
   * disposed first, so at most one info dialog is open from here.
   */
  public  synchronized void showMessage(String message,Component container){
		JButton okButton = new JButton("OK");
	  optionButtons = new Object[]{okButton};
	  
	  // Remove previous dialog.
	  if(infoDialog != null) infoDialog.dispose();
	  
	  // A custom one-button options array replaces the default buttons, with the OK button as the
	  // initial value.
	  infoDialog = new JOptionPane(message,JOptionPane.INFORMATION_MESSAGE,JOptionPane.DEFAULT_OPTION,null,optionButtons,optionButtons[0]).createDialog(container,"Information");
	  // The OK button gets both a mouse listener and an action listener, so a click or keyboard
	  // activation both reach a dispose handler.
	  okButton.addMouseListener(new DisposeOnClickAdapter(this));
	  okButton.addActionListener(new DisposeOnActionListener(this));
	  
	  infoDialog.setAlwaysOnTop(true);
	  infoDialog.setVisible(true);
	}
  /**
   * The path is relative to the working directory. If reading fails, whatever lines were read
   * (possibly none) are still shown, each ending in a newline.
   */
  private void loadDisclaimer() {
		StringBuffer sb = new StringBuffer("");
  	BufferedReader reader = null;
  	try {
  		reader = new BufferedReader(new FileReader(new File("data/config/disclaimer_cashwithdraw.txt")));
  		String line = null;
  		while ((line=reader.readLine())!=null){
  			sb.append(line).append("\n");
  		}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally{
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
  	disclaimerArea.setText(sb.toString());
  	// Moving the caret to 0 scrolls the disclaimer back to its first line.
  	disclaimerArea.setCaretPosition(0);
	}
  
  /**
   * Accepts the selected row's date only if it is not a holiday and is either the server's current
   * day or a loaded business date. For example, a row coded with today's server day passes even if
   * it is not in businessDates.
   */
  public boolean validateDueDate(){
    MappingRow m = (MappingRow) dueDateList.getRow(dueDateCombo.getSelectedIndex());
    Date dueDate = null;
    try {
			 dueDate = dateFormat.parse(m.getCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
    
    Date serverDate = OrderIDGenerator.getServerTime();
    logger.info("check due date "+dueDate+" "+serverDate);
    
    // isHoliday shows its own message, so this path returns without a second one.
    if (isHoliday(dueDate)) return false;
    if (!(dueDateFormat.format(dueDate).equals(dueDateFormat.format(serverDate))
      || isBusinessDate(dueDate))){
    	AppUtils.showMessage("invalid due date value, valid value is "+formatValidDates(),form);
    	return false;
    }
    
    return true;
  	
  	
  }
  /**
   * Compares dates as dd/MM/yyyy strings, so time of day is ignored. On the first match it shows a
   * message naming the holiday text before returning true.
   */
  public boolean isHoliday(Date d){
  	for (Iterator iter = holidays.iterator(); iter.hasNext();) {
			ScheduledEntry c = (ScheduledEntry) iter.next();
			if (dueDateFormat.format(c.getDate()).equals(dueDateFormat.format(d))){
				AppUtils.showMessage("invalid due date value, is holiday date "+c.getText()+", valid value due date is "+formatValidDates(),form);
				return true;
			}
		}
  	return false;
  }
  /**
   * Uses the same day-string comparison as isHoliday but shows no message.
   */
  public boolean isBusinessDate(Date d){
  	for (Iterator iter = businessDates.iterator(); iter.hasNext();) {
			ScheduledEntry c = (ScheduledEntry) iter.next();
			if (dueDateFormat.format(c.getDate()).equals(dueDateFormat.format(d))){
				return true;
			}
		}
  	return false;
  }
  public void loadAccountInfo(String tradingId){
  	Thread t = new Thread(new AccountListTask(CashWithdrawEntry2.this,tradingId));
  	t.start();
  }
  /**
   * Fills the fee fields from whatever the cache held for this tradingId before this call. The
   * texts are applied on the event thread by FeeTextsUpdate. A missing key leaves its buffer
   * empty, so that field stays blank.
   */
  public void loadBankFees(String tradingId){
  	
  	lltFeeField.setText("");
  	rtgFeeField.setText("");
  	StringBuffer sbLLG = null; 
  	StringBuffer sbRTG = null; 
  	
  	try {
    	
  		String cacheKey = tradingId+"#LLG";
  		sbLLG = new StringBuffer();
  		sbRTG = new StringBuffer();
  		if (bankFeeCache.containsKey(cacheKey)){
  			JSONObject obj = (JSONObject) bankFeeCache.get(cacheKey);
  			Double trfFee = (Double) obj.get("trfFee");
  			String trfBy = (String) obj.get("trfBy");
  			// Example: trfFee 6500.0 gives "... < 500jt, Fee: 6,500" after the bank and trfBy
  			// parts.
  			sbLLG.append((String) obj.get("trfBank")+ " ("+trfBy+") "+"< 500jt, Fee: "+feeFormat.format(trfFee));
  		}
  		cacheKey = tradingId+"#RTG";
  		if (bankFeeCache.containsKey(cacheKey)){
  			JSONObject obj = (JSONObject) bankFeeCache.get(cacheKey);
  			Double trfFee = (Double) obj.get("trfFee");
  			String trfBy = (String) obj.get("trfBy");
  			sbRTG.append((String) obj.get("trfBank")+ " ("+trfBy+") "+">= 500jt, Fee: "+feeFormat.format(trfFee)+".  ");
  		}
  		
  		{
    		
    		// sbLLG and sbRTG are handed over here and are not changed afterwards in this method.
    		SwingUtilities.invokeLater(new FeeTextsUpdate(CashWithdrawEntry2.this, sbLLG, sbRTG));
    		
    		
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

  	// The whole cache is cleared after the texts are built, dropping entries for other accounts,
  	// and then a FeeTransferTask is started for this tradingId.
  	bankFeeCache.clear();
  	Thread t = new Thread(new FeeTransferTask(CashWithdrawEntry2.this,tradingId));
  	t.start();
  	
  }
  public void reloadBankAccounts(String tradingId){
		logger.info("reload account bank "+tradingId);
  	// Rows are cleared on the calling thread before the DueDateRefresher task starts.
  	bankAccountList.clearRows();
  	Thread t = new Thread(new DueDateRefresher(CashWithdrawEntry2.this,tradingId));
  	t.start();
  }
  public void reloadInterest(String tradingId){
  	logger.info("reloadInterest tradingid:"+tradingId);
  	// Interest shows 0 until InterestTask finishes.
  	interestField.setValue(new Double(0D));
  	Thread t = new Thread(new InterestTask(CashWithdrawEntry2.this,tradingId));
  	t.start();
  }
  /**
   * dueDate is an index: DueDateComboRefresher2 passes the combo row index. Cash on hand is reset
   * to 0 before the task starts.
   */
  public void reloadCashOnHand(String tradingId,Integer dueDate){
  	logger.info("reloadCashOnHand tradingid:"+tradingId+"|t+"+dueDate);
  	cashOnHandField.setValue(new Double(0D));
  	Thread t = new Thread(new DueDateCashTask(CashWithdrawEntry2.this,tradingId,dueDate));
  	t.start();
  }
  /**
   * Unlike reloadCashOnHand, this leaves the current cash-on-hand value shown while CashOnHandTask
   * runs.
   */
  public void reloadCashOnHandAt(String tradingId,Integer dueDate){
  	logger.info("reloadCashOnHand tradingid:"+tradingId+"|t+"+dueDate);
  	Thread t = new Thread(new CashOnHandTask(CashWithdrawEntry2.this,tradingId,dueDate));
  	t.start();
  }
	@Override
	public void loadData() {
	}
	
	@Override
	public void initComponents() {
		
    // Falls back to an empty table, and then to a 20,20,100,100 rectangle. createForm reads that
    // rectangle's x and y, so "size" must be present.
    layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
    if (layout == null)
      layout = new Hashtable();
    if (layout.get("size") == null)
      layout.put("size", new Rectangle(20, 20, 100, 100));

	}
	@Override
	public void refresh() {
    if (dialog != null) {
      dialog.updateUI();
      SwingUtilities.updateComponentTreeUI(dialog);
    }
		
	}
	
	@Override
	public void saveState() {
		
	}
	
	/**
	 * HIDE_ON_CLOSE keeps the dialog so hide and show can reuse it. pack runs before the location
	 * is set from the saved layout.
	 */
	@Override
	protected void createForm() {
    dialog = new JSkinDlg(title);
    dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
    dialog.setResizable(false);
    dialog.setContent(contentPanel);
    
    dialog.pack();
    dialog.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
    dialog.addWindowListener(new WindowCloseHandler(this));

		
	}
	
	@Override
	public void dispose() {
	    saveState();
	    dialog.dispose();
	    dialog = null;
    
	}
	
	@Override
	public void hide() {
    // resetForm runs before the dialog is hidden, so the next show starts blank.
    resetForm();
    saveState();
    dialog.setVisible(false);
		
	}
	
	@Override
	public boolean isCreated() {
		return dialog != null;
	}
	
	@Override
	public boolean isShowing() {
		return dialog.isShowing();
	}
	
	/**
	 * prepareEntry starts the loader before the dialog becomes visible. Save ends disabled here
	 * whatever the agree box's listener does when it is ticked.
	 */
	@Override
	public void show() {
		prepareEntry();
	  loadData();
	  this.agreeCheckBox.setSelected(true);
	  saveButton.setEnabled(false);
	  logger.info("show "+saveButton.isEnabled());
	  Utils.centerComponent(dialog);
    dialog.setVisible(true);
	}
	@Override
	public void openWithData(Object data){
		if (data!=null){
			order = (MoneyTransRow) ((HashMap)data).get("ORDER");
		} else {
			order = null;
		}
		show();
	}
	/**
	 * Lists the server's current day first, then each business date, each in brackets with a
	 * trailing space. For example, two business dates give "[d0] [d1] [d2] ". The current day can
	 * appear twice if it is also a business date.
	 */
	public String formatValidDates(){
		StringBuffer sb = new StringBuffer();
		sb.append("[").append(dueDateFormat.format(OrderIDGenerator.getServerTime())).append("] ");
		for (Iterator iter = businessDates.iterator(); iter.hasNext();) {
			ScheduledEntry element = (ScheduledEntry) iter.next();
			sb.append("[").append(dueDateFormat.format(element.getDate())).append("] ");
		}
		return sb.toString();
	}
}
