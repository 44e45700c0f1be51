/*
 * A dialog for entering a cash withdrawal, with a due-date combo, an account picker, read-only
 * cash-on-hand and currency fields, an amount field, a disclaimer and a confirm checkbox. show()
 * calls prepareEntry(), which seeds the due-date list with T0 (the server date) and starts a
 * BusinessDateLoader thread that adds T1..Tn and collects holidays. Focus listeners on the account
 * editor and the due-date combo start background lookups that write back into the shared fields.
 * The save button is enabled only through the confirm checkbox, and loading disables it again.
 * hide() clears the form, while dispose() destroys the dialog.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;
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

public class CashWithdrawEntry extends AbstractWindow {
	private JSkinDlg dialog;
	DateField dueDate;
	AutoCompleteComboBox2 accountCombo;
	JTextField accountName;
	JTextField description;
	ValidatedNumericField cashOnHand;
	private JTextField currency;
	ValidatedNumericField value;//text field for amount to withdraw
	private SimpleDateFormat dateFormat= new SimpleDateFormat("dd/MM/yyyy");
	private JButton closeButton;//button batal
	JButton saveButton;
	AutoCompleteComboBox2 dueDateCombo;
	private VectorTableModel orderTable;//model data buat table
	/**
	 * Backs dueDateCombo. After prepareEntry, row 0 is T0, and a row's index is the T offset
	 * passed to reloadCashOnHand.
	 */
	TableDataStore dueDateModel;
	private Properties properties;
	Double amount= 0d;
	String tradingId="";
	private List selectedItems= new ArrayList();
	/**
	 * Set by openWithData when an existing transaction is being edited; null means a new entry.
	 * prepareEntry and DueDateComboRefresher read it.
	 */
	MoneyTransRow order=null;
	/**
	 * holidays and businessDays hold ScheduledEntry objects. BusinessDateLoader fills them off the
	 * event thread, and the validation methods and dueDateHint read them.
	 */
	List holidays= new ArrayList();
	List businessDays=new ArrayList();
	private ValidatedNumericField buyField;
	private ValidatedNumericField sellField;
	JCheckBox confirmCheck;
	private JTextArea disclaimerArea;
	/**
	 * Holds the last dialog built by showMessage, which is disposed before a new one is created so
	 * only one stays open.
	 */
	JDialog messageDialog=null;
	JOptionPane optionPane= null;
	Object[] options= null;
	/**
	 * The pattern used to write due-date codes into dueDateModel; validateDueDate parses the codes
	 * back with it.
	 */
	SimpleDateFormat dueDateFormat = new SimpleDateFormat("dd/MM/yyyy");

	/**
	 * Resets every input and selection and re-enables save. Because hide() calls this, the next
	 * show starts blank, and the edited order is dropped as well.
	 */
	private void clearForm() {
		order=null;
		tradingId=null;
		accountName.setText("");
		selectedItems.clear();
		dueDate.setValue(null);
		accountCombo.setSelectedIndex(-1);
		accountCombo.getEditorField().setText("");
		description.setText("");

		cashOnHand.setValue(0d);
		value.setValue(0d);

		orderTable.clearRows();
		orderTable.fireDataChanged();
		saveButton.setEnabled(true);
	}

	/**
	 * Rebuilds the due-date list from scratch, then fills the form from the edited order or with
	 * defaults.
	 */
	public void prepareEntry(){
		businessDays.clear();
		holidays.clear();
		// Clearing both lists and the model first stops a reopened window from keeping the
		// previous session's dates.
		dueDateModel.clearRows();

		// T0 is always the current server date
		String dt= dueDateFormat.format(OrderIDGenerator.getServerTime());
		MappingRow row= new MappingRow();
		row.setCode(dt);
		row.setName(dt);
		row.setMapping("T0 - "+ dt);
		row.rebuildColumns();
		dueDateModel.upsertRow(row, false, false);

		// When editing, the combo selection is left to DueDateComboRefresher, which matches the
		// order's due date once the business days have arrived.
		if(order!=null){
			dueDate.setValue(order.getRealPojoData().getCmydate());
			accountCombo.getEditorField().setText(order.getRealPojoData().getCacid().getTradingid());
			reloadAccount(order.getRealPojoData().getCacid().getTradingid());
			description.setText(order.getRealPojoData().getCmydesc());
			value.setValue(order.getRealPojoData().getCmycurrvalue());
		}else{
			dueDate.setValue(new Date());
			logger.info("comboduedate size "+this.dueDateCombo.getModel().getSize()+" "+this.dueDateModel.getRowCount());
			// For a new entry, T0 is the only row at this point, so index 0 selects it.
			dueDateCombo.setSelectedIndex(0);
		}

		// The "load data" label marks the loading state; SaveButtonResetter restores "Save" when
		// the loader finishes.
		saveButton.setText("load data");
		saveButton.setEnabled(false);

		// The HTTP fetch runs on its own thread so the event thread is not blocked.
		Thread t= new Thread(new BusinessDateLoader(this));
		t.start();
	}

	public CashWithdrawEntry (String title) {
		super("Entry Cash Withdraw", title);// set up a window
		type = TYPE_NONE;
		setProperty("name", "ui.client.cashwithdraw.entry");

	}

	@Override
	protected void createContent() {
		orderTable= new VectorTableModel(MappingTableSupport.getColumnNames(), false);
		orderTable.setKeyColumns(new int[]{0});

		dueDate= new DateField(true);
		dueDate.setDateFormat(dateFormat);
		dueDate.setEnabled(false);

		buyField= new ValidatedNumericField(Double.class, 0, 0, false, true);
		buyField.setEnabled(false);
		sellField= new ValidatedNumericField(Double.class, 0, 0, false, true);
		sellField.setEnabled(false);

		dueDateModel= new TableDataStore(MappingTableSupport.getColumnNames(), false);
		dueDateModel.setKeyColumns(new int[]{0});

		dueDateCombo= new AutoCompleteComboBox2(dueDateModel, 2, true);
		dueDateCombo.setEditable(false);

		accountCombo= new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
		accountName=new JTextField();

		description= new JTextField();
		description.setEnabled(false);

		cashOnHand= new ValidatedNumericField(Double.class, 0, 0, false, true);
		cashOnHand.setEnabled(false);

		currency=new JTextField();
		currency.setEnabled(false);
		currency.setText("IDR");

		value=new ValidatedNumericField(Double.class, 0, 0, true, false);

		confirmCheck= new JCheckBox("Setuju");

		disclaimerArea= new JTextArea("", 35, 5);
		disclaimerArea.setEditable(false);
		disclaimerArea.setBackground(Color.white);
		disclaimerArea.setLineWrap(true);
		disclaimerArea.setWrapStyleWord(true);
		disclaimerArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		disclaimerArea.setForeground(Color.black);

		loadDisclaimer();

		JScrollPane scroll=new JScrollPane(disclaimerArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		closeButton = new JButton("Close");//batal
		saveButton = new JButton("Save");

		JPanel panel= new JPanel();
	    // There are seven columns, with label and field pairs at 1/3 and 5/7 and 2dlu gaps between
	    // them. The odd-numbered rows hold content: the disclaimer scroll spans rows 11 to 15,
	    // including the 160px row 15, the checkbox sits in row 17 and the buttons in row 19.
	    FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px","pref,7dlu,pref,7dlu,pref,7dlu,pref,7dlu,pref,7dlu,pref,7dlu,pref,7dlu,160px,7dlu,pref,7dlu,pref,7dlu");
	    PanelBuilder builder = new PanelBuilder(layout, panel);

	    builder.setBorder(new EmptyBorder(4, 4, 4, 4));

	    CellConstraints cc = new CellConstraints();

	    builder.addLabel("Due Date",cc.xy(1,1));
	    builder.add(dueDateCombo, cc.xy(3,1));

	    builder.addLabel("Account",cc.xy(1,3));
	    builder.add(accountCombo, cc.xy(3,3));
	    builder.add(accountName, cc.xyw(5,3,3));

	    builder.addLabel("Cash On Hand",cc.xy(1,5));
	    builder.add(cashOnHand, cc.xyw(3,5,5));

	    builder.addLabel("Currency",cc.xy(1,7));
	    builder.add(currency, cc.xy(3,7));

	    builder.addLabel("Value",cc.xy(5, 7));
	    builder.add(value, cc.xy(7, 7));

	    builder.addLabel("Buy", cc.xy(1,9));
		builder.add(buyField, cc.xy(3, 9));

	    builder.addLabel("Sell", cc.xy(5,9));
		builder.add(sellField, cc.xy(7, 9));

	    builder.add(scroll, cc.xywh(1,11,7,5));

	    builder.add(confirmCheck, cc.xyw(1, 17, 7, CellConstraints.RIGHT, CellConstraints.CENTER));

		JSkinPnl pnl = new JSkinPnl();
		FormLayout layout2 = new FormLayout("pref:grow, 2dlu, pref, 2dlu, pref","pref");
		PanelBuilder build2 = new PanelBuilder(layout2, pnl);
		build2.add(closeButton,cc.xy(3, 1));
		build2.add(saveButton,cc.xy(5, 1));

	    builder.add(pnl, cc.xyw(1, 19, 7));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.add(panel, BorderLayout.CENTER);

		closeButton.addActionListener(new CloseButtonListener(this));
		// Leaving the due-date combo reloads cash on hand for the new offset. Leaving the account
		// editor also resolves the account name first.
		dueDateCombo.addFocusListener(new TradingIdFocusListener2(this));
		accountCombo.getEditorField().addFocusListener(new AccountFocusListener(this));
		confirmCheck.addItemListener(new ConfirmCheckListener(this));
		// Save stays disabled until ConfirmCheckListener sees the box ticked.
		saveButton.setEnabled(false);
		confirmCheck.setSelected(false);
		saveButton.addActionListener(new WithdrawListener(this));

		loadDisclaimer();
	}

	/**
	 * The method is synchronized, and createDialog returns a modal dialog, so setVisible(true)
	 * blocks the caller until the dialog closes.
	 */
	public synchronized void showMessage(String message, Component parent){
		JButton okButton= new JButton("OK");
		options= new Object[]{okButton};
		if(messageDialog!=null)messageDialog.dispose();
		messageDialog = new JOptionPane(message,
		                                   JOptionPane.INFORMATION_MESSAGE,
		                                   JOptionPane.DEFAULT_OPTION,
		                                   null,
		                                   options,
		                                   options[0]).createDialog(parent, "Information");

		okButton.addMouseListener(new CloseOnClickListener(this));
		okButton.addActionListener(new CloseActionListener(this));
		messageDialog.setAlwaysOnTop(true);
		messageDialog.setVisible(true);
	}


	/**
	 * The file path is relative to the working directory. On any read error the stack trace is
	 * printed and the area shows whatever was read, which may be nothing.
	 */
	private void loadDisclaimer() {
		StringBuffer sb= new StringBuffer("");
		BufferedReader reader= null;
		try{
			reader= new BufferedReader(new FileReader(new File("data/config/disclaimer_cashwithdraw.txt")));
			String line= null;
			while((line= reader.readLine())!=null){
				sb.append(line).append("\n");
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{
				if(reader!=null)reader.close();
			}catch(IOException ie){
				ie.printStackTrace();
			}
		}

		disclaimerArea.setText(sb.toString());
		// Moving the caret to 0 scrolls the disclaimer back to its first line.
		disclaimerArea.setCaretPosition(0);
	}

	/**
	 * Parses the selected row's code with dueDateFormat. A holiday is rejected, and isHoliday
	 * shows its own message. A date equal to the server day (T0) is accepted without further
	 * checks. Any other date must be in businessDays. For example, if the server day is D,
	 * choosing D returns true, and choosing a listed business day also returns true.
	 */
	public boolean validateDueDate(){
		MappingRow mr=(MappingRow)dueDateModel.getRow(dueDateCombo.getSelectedIndex());
		Date duedate= null;
		try{
			  duedate= this.dueDateFormat.parse(mr.getCode());
			}catch(Exception e){
				e.printStackTrace();
			}
			Date systemDate= OrderIDGenerator.getServerTime();
			logger.info("check due date "+duedate+" "+systemDate);
			if(isHoliday(duedate))return false;

			// The dates are compared as dd/MM/yyyy strings, so the time of day is ignored.
			if(!dateFormat.format(duedate).equals(dateFormat.format(systemDate))){
				if(!isBusinessDay(duedate)){
					AppUtils.showMessage("invalid due date value, valid value is "+this.dueDateHint(), form);
					return false;
				}
			}

			return true;
	}

	/**
	 * Matches at day level and returns at the first hit. As a side effect, it shows a message
	 * naming the holiday and the valid choices.
	 */
	public boolean isHoliday(Date date){
		for(Iterator it=this.holidays.iterator();it.hasNext();){
			ScheduledEntry se= (ScheduledEntry)it.next();
			if(dateFormat.format(se.getDate()).equals(dateFormat.format(date))){
				AppUtils.showMessage("invalid due date value, is holiday date "+se.getText()+", valid value due date is "+this.dueDateHint(), form);
				return true;
			}
		}

		return false;
	}

	/**
	 * A linear scan of businessDays that compares formatted day strings, like isHoliday, but shows
	 * no message.
	 */
	public boolean isBusinessDay(Date date){
		for(Iterator it=this.businessDays.iterator();it.hasNext();){
			ScheduledEntry se= (ScheduledEntry)it.next();
			if(dateFormat.format(se.getDate()).equals(dateFormat.format(date)))return true;
		}

		return false;
	}

	/**
	 * Each call starts a new AccountLookupTask thread, and calls are not serialized against each
	 * other.
	 */
	public void reloadAccount(String tradingId){
		AccountLookupTask alk= new AccountLookupTask(this, tradingId);
		Thread t= new Thread(alk);
		t.start();
	}

	/**
	 * offsetT is the due-date combo index. CashOnHandUpdater writes a fetched value into
	 * cashOnHand.
	 */
	public void reloadCashOnHand(String tradingId, Integer offsetT){
		logger.info("reloadCashOnHand tradingid:"+tradingId+"|t+"+offsetT);
		CashOnHandFetcher coh= new CashOnHandFetcher (this, tradingId, offsetT);
		Thread t= new Thread(coh);
		t.start();
	}

	@Override
	public void loadData(){

	}

	@Override
	public void initComponents(){


		// If no layout is saved under the window name, a default rectangle at 20,20 is used, so
		// createForm never reads a null "size".
		layout= (Hashtable) TradingSetting.getLayoutValue((String )getProperty("name"));
		if(layout==null) layout= new Hashtable();
		if(layout.get("size")==null) layout.put("size", new Rectangle(20,20,100,100));

	}

	@Override
	public void refresh() {
		if(dialog!=null){
		  dialog.updateUI();
		  SwingUtilities.updateComponentTreeUI(dialog);
		}
	}


	@Override
	public void saveState() {

	}

	@Override
	protected void createForm() {

		dialog = new JSkinDlg(title);

		// The Close button only hides the dialog. Closing from the title bar goes through
		// WindowCloseHandler2, which disposes it.
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
        dialog.setResizable(false);
        dialog.setContent(contentPanel);
        dialog.pack();
        // Only x and y of the saved rectangle are used; the size comes from pack().
        dialog.setLocation(((Rectangle)layout.get("size")).x, ((Rectangle)layout.get("size")).y);
        dialog.addWindowListener(new WindowCloseHandler2(this));
	}


	@Override
	public void dispose() {

		saveState();
		dialog.dispose();
		// With dialog set to null, isCreated reports false.
		dialog = null;

	}


	@Override
	public void hide() {
		// The form is cleared before hiding, so a later show() starts without the previous account
		// or order.
		clearForm();
		saveState();
		dialog.setVisible(false);
	}


	@Override
	public boolean isCreated() {
		return dialog!=null;
	}


	@Override
	public boolean isShowing() {

		return dialog.isShowing();

	}

	@Override
	public void show(){
		prepareEntry();
		loadData();
		// Ticking the box fires ConfirmCheckListener, which enables save, so the next line
		// disables it again. SaveButtonResetter later unticks the box once loading ends.
		confirmCheck.setSelected(true);
		saveButton.setEnabled(false);
		logger.info("show "+saveButton.isEnabled());
		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	@Override
	public void openWithData(Object data) {
		if(data!=null){
			// data is expected to be a HashMap holding the order under "ORDER"; null data opens a
			// new entry.
			order=(MoneyTransRow)((HashMap)data).get("ORDER");
		}else{
			order=null;
		}
		show();

	}

	/**
	 * Lists the server day first, then each business day, each in brackets followed by a space.
	 * For example, T0 plus two business days gives three bracketed entries.
	 */
	public String dueDateHint(){
		StringBuffer sb= new StringBuffer();
		sb.append("["+dateFormat.format(OrderIDGenerator.getServerTime())+"] ");
		for(Iterator it=businessDays.iterator();it.hasNext();){
			ScheduledEntry se= (ScheduledEntry)it.next();
			sb.append("["+dateFormat.format(se.getDate())+"] ");
		}

		return sb.toString();
	}

}
