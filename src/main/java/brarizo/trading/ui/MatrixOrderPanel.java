/*
 * Builds a ten-row order-entry grid and turns a row into an Order after checking it against the
 * trading context's stock, account, portfolio and order stores. createContent lays out a toolbar,
 * a header strip and the row panels. createRow gives every row control a listener that receives
 * this panel and the row index. buildOrder, buildOrderLoose and sendOrder run the same chain in
 * the same order: stock lookup, price and lot ranges, account resolution, account-type/stock
 * pairing, checkAccountBlock, checkQtyLimit, checkSamePriceOrder and checkFunds, then
 * populateOrder. Only sendOrder submits the result. checkFunds reports an over-limit approval
 * through the shared needOverApproval field, which callers read right after it returns, and every
 * outcome is written to the row's status label.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.OrderRender;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.Stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * A window whose row controls are held in parallel arrays indexed by row number; all the arrays
 * have the length given to createRows, and the row helpers take that index.
 */
public class MatrixOrderPanel extends AbstractWindow{

	JButton loadButton;
	JButton saveButton;
	JButton sendAllButton;
	JButton resetAllButton;

	JLabel headerLabelBuySell;
	JLabel headerLabelStock;
	JLabel headerLabelPrice;
	JLabel headerLabelLots;
	JLabel headerLabelAmount;
	JLabel headerLabelClient;
	JLabel headerLabelExecute;
	JLabel headerLabelStatus;

	JCheckBox resetAfterSendCheck;

	/**
	 * Entry i of each per-row array belongs to row i. The arrays stay null until createContent
	 * calls createRows, so no row method may run before the content is built.
	 */
	JRadioButton[] buyRadios;
	JRadioButton[] sellRadios;
	JButton[] resetButtons;
	JButton[] sendButtons;
	AutoCompleteComboBox2[] stockFields;
	JSpinner[] priceSpinners;
	JSpinner[] lotSpinners;
	FormattedNumberField[] amountFields;
	AutoCompleteComboBox2[] clientFields;
	/**
	 * A second, disabled client combo for each row; copyRow and resetRow keep its selected index
	 * in step with clientFields.
	 */
	AutoCompleteComboBox2[] clientCopyFields;

	ButtonGroup[] buttonGroups;
	JButton[] copyAboveButtons;
	JLabel[] statusLabels;

	JPanel topPanel;
	JPanel bottomPanel;

	/**
	 * Colours read from settings. Rows with Buy selected get sellColor as their background and
	 * Sell rows get buyColor, in createRow, copyRow and resetRow alike, so any change must keep
	 * that pairing in all three.
	 */
	Color sellColor = TradingSetting.getColor("color.formsell");
	Color buyColor = TradingSetting.getColor("color.formbuy");

	JPanel[] rowPanels;
	protected JFileChooser fileChooser = null;
	/**
	 * Cleared at the start of every checkFunds call and set when an order exceeds funds or
	 * holdings on an account with over-allow flag T. Callers copy it into the order's approval
	 * fields right after checkFunds returns, before another call can clear it.
	 */
	private boolean needOverApproval = false;
	/**
	 * Static, so every panel shares one formatter; only formatNumber uses it, for the confirmation
	 * text.
	 */
	private static NumberFormat numberFormat = FeedSettings.createNumberFormat("#,##0 ");
	
	/**
	 * Passes the title and id to the base window and sets the name property, which initComponents
	 * uses as the key for the saved layout and show uses as the primary-view name.
	 */
	public MatrixOrderPanel(String id) {
		super("Matrix Order", id);
		setProperty("name", "ui.client.matrix.order");
	}

	/**
	 * Builds the toolbar, the header strip and the row panels, stacks them in one grid, and wires
	 * the toolbar buttons and the shared file chooser.
	 */
	@Override
	protected void createContent() {

		topPanel=new JSkinPnl(new FlowLayout(FlowLayout.LEFT));
		JPanel headerPanel = new JPanel();
		// Odd columns are spacing and labels sit in the even columns. The widths roughly follow
		// the row layout so each label stands over its row fields, and the first column covers
		// both radio buttons.
		FormLayout layout = new FormLayout(
				"5dlu," +  //1
				"60px," + //2
				"4dlu," + //3
				"90px," +//4
				"2dlu," + //5
				"100px," + //6
				"2dlu," + //7
				"90px," + //8
				"2dlu," + //9
				"100px," + //10
				"2dlu," + //11
				"130px," + //12
				"2dlu," + //13
				"370px," + //14
				"6dlu,"+ //15
				"pref:grow" //16

				, "2dlu," //1
				+ "pref," //2
				+ "2dlu");
		
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, headerPanel);

		builder.add(new JLabel("Buy/Sell"), cc.xy(2, 2));
		builder.add(new JLabel("Stock"), cc.xy(4, 2));
		builder.add(new JLabel("Price"), cc.xy(6, 2));
		builder.add(new JLabel("Lots"), cc.xy(8, 2));
		builder.add(new JLabel("Amount"), cc.xy(10, 2));
		builder.add(new JLabel("Client"), cc.xy(12, 2));		
		builder.add(new JLabel("Execute"), cc.xy(14, 2));
		builder.add(new JLabel("Status"), cc.xy(16, 2));
		
		
		loadButton = new JButton("Load");		
		saveButton = new JButton("Save");
		sendAllButton=new JButton("Send All");
		resetAllButton=new JButton("Reset All");
		resetAfterSendCheck=new JCheckBox("Reset All After Sending");
		resetAfterSendCheck.setSelected(true);
		topPanel.add(loadButton);
		topPanel.add(saveButton);
		topPanel.add(sendAllButton);
		topPanel.add(resetAllButton);
		topPanel.add(resetAfterSendCheck);
		
		// Must run before the loop below, which reads rowPanels; createRows allocates every row
		// array and builds each row.
		createRows(10);
		
		// Twelve grid rows: the toolbar, the header and exactly ten order rows. This count,
		// createRows(10) and the loop bound must change together.
		contentPanel=new JSkinPnl(new GridLayout(12,0));
		contentPanel.setBorder(new EmptyBorder(0,0,0,0));
		contentPanel.add(topPanel);
		contentPanel.add(headerPanel);		
		
		for(int a=0;a<10;a++){			
			
			// Each row is wrapped in a BorderLayout panel with a 1-pixel empty bottom border,
			// which leaves a thin gap between rows.
			JPanel temp = new JPanel(new BorderLayout());
			temp.setOpaque(true);
			temp.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));
			temp.add(rowPanels[a], BorderLayout.CENTER);
			contentPanel.add(temp);	
		}

		resetAllButton.addActionListener(new NumericKeyListener(this));
		sendAllButton.addActionListener(new SendAllListener(this));

		// The filter registers the dat extension, and the all-files option is turned off below, so
		// the chooser lists only the filter's matches.
		OrderFileFilter filter = new OrderFileFilter(this);
		filter.addExtension("dat");
		filter.setDescription(" Dat Format ");				

		// The relative path data/save is resolved against the working directory; the chooser is
		// created once and used by both the load and the save listener, which receive this panel.
		fileChooser=new JFileChooser(new File("data/save/"));
		fileChooser.setFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setDialogTitle("Save Order Matrix to....");
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);		

		loadButton.addActionListener(new LoadOrdersListener(this));
		saveButton.addActionListener(new SaveOrdersListener(this));
	}

	/**
	 * Because the argument is a Double, Java picks NumberFormat.format(Object), which throws
	 * IllegalArgumentException for null, so callers must pass non-null values.
	 */
	private String formatNumber(Double value){
		return numberFormat.format(value);
	}

	/**
	 * One line ending in a newline: trading id, side, stock, price and lot. BOS codes 1 and M read
	 * as Buy and any other code as Sell, so a margin buy, which populateOrder gives BOS M, still
	 * shows as Buy.
	 */
	String describeOrder(Order orderIn){
		return 	""
		.concat(orderIn.getTradingId()) 
		.concat(" ")
		.concat((orderIn.getBOS().equals("1")||orderIn.getBOS().equals("M"))?"Buy ":"Sell ") 
		.concat(orderIn.getStock().concat(" "))
		.concat("at ").concat(OrderRender.format(orderIn.getPrice()))
		.concat(" ").concat(OrderRender.format(orderIn.getLot())).concat(" lot\n");

	}

	/**
	 * Allocates every per-row array at the given length before building any row, because createRow
	 * writes into all of them by index.
	 */
	private void createRows(int idx){
		buyRadios = new JRadioButton[idx];
		sellRadios = new JRadioButton[idx];
		resetButtons = new JButton[idx];
		sendButtons = new JButton[idx];		
		stockFields = new AutoCompleteComboBox2[idx];
		priceSpinners = new JSpinner[idx];
		lotSpinners = new JSpinner[idx];
		amountFields = new FormattedNumberField[idx];
		clientFields = new AutoCompleteComboBox2[idx];
		clientCopyFields= new AutoCompleteComboBox2[idx];
		copyAboveButtons = new JButton[idx];
		buttonGroups = new ButtonGroup[idx];
		rowPanels = new JPanel[idx];		
		statusLabels=new JLabel[idx];

		for(int a=0;a<idx;a++){
			createRow(a);
		}

	}

	/**
	 * Builds one row's controls, places them in the row FormLayout, attaches the listeners keyed
	 * by this index, and leaves the row with Buy selected and zero lots.
	 */
	private void createRow(int idx){
				
		// The stock combo reads the trading context's stock form table, so windowManager must
		// already be a BrariZoContext when the rows are built.
		stockFields[idx]=new AutoCompleteComboBox2(
				((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY),
				0,true);

		// Display-only: it is disabled here, and only updateAmount, copyRow and resetRow write it.
		amountFields[idx] = new FormattedNumberField(Double.class,0,0,true,true);
		amountFields[idx].setEnabled(false);
		priceSpinners[idx] = new JSpinner(new PriceSpinnerModel(this));
		// Lots run from 0 to 1,000,000 in steps of 1 and are held as Double; a row at its initial
		// 0 lots fails the lot check in buildOrder and sendOrder until the user enters at least 1.
		lotSpinners[idx] = new JSpinner(new SpinnerNumberModel(new Double(0), new Double(0), new Double(1000000), new Double(1)));
		// Both client combos are built on the same static list, so a selected index in one names
		// the same client in the other; copyRow depends on this.
		clientFields[idx]=new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,
				0,true);
		clientCopyFields[idx]=new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,
				20,true);
		clientCopyFields[idx].setEnabled(false);
		
		buyRadios[idx]=new JRadioButton("B");
		sellRadios[idx]=new JRadioButton("S");		
		// The group makes Buy and Sell exclusive within this row only; other rows have their own
		// groups.
		buttonGroups[idx]=new ButtonGroup();
		buttonGroups[idx].add(buyRadios[idx]);
		buttonGroups[idx].add(sellRadios[idx]);		
		resetButtons[idx]=new JButton("Reset");
		sendButtons[idx]=new JButton("Send");
		copyAboveButtons[idx]=new JButton("Copy Above");
		statusLabels[idx]=new JLabel("-");
		

		buyRadios[idx].setOpaque(false);
		sellRadios[idx].setOpaque(false);

		rowPanels[idx] = new JPanel();
		
		
		rowPanels[idx].setOpaque(true);
		rowPanels[idx].setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		FormLayout layout = new FormLayout(
				"5dlu," +  //1
				"30px," + //2
				"2dlu," + //3
				"30px," + //4				
				"1dlu," + //5
				"90px," + //6
				"2dlu," + //7
				"100px," + //8
				"2dlu," + //9
				"90px," + //10
				"2dlu," + //11
				"100px," + //12
				"2dlu," + //13
				"100px," + //14
				"2dlu," + //15
				"130px," + //16
				"2dlu," + //17
				"80px," + //18
				"2dlu," + //19
				"80px," + //20
				"2dlu," + //21
				"110px," + //22
				"2dlu," + //23
				"pref:grow" //24
				, 
				"2dlu,"
				+ "pref");
		
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, rowPanels[idx]);
		builder.setOpaque(true);
		builder.add(buyRadios[idx], cc.xy(2, 2));
		builder.add(sellRadios[idx], cc.xy(4, 2));		
		builder.add(stockFields[idx], cc.xy(6, 2));
		builder.add(priceSpinners[idx], cc.xy(8, 2));
		builder.add(lotSpinners[idx],cc.xy(10,2));
		builder.add(amountFields[idx],cc.xy(12, 2));
		builder.add(clientFields[idx],cc.xy(14, 2));
		builder.add(clientCopyFields[idx],cc.xy(16, 2));
		builder.add(resetButtons[idx],cc.xy(18, 2));
		builder.add(sendButtons[idx],cc.xy(20, 2));
		// Row 0 has no row above it, so its Copy Above button is created and given a listener but
		// never added to the panel.
		if(idx>0){
			builder.add(copyAboveButtons[idx],cc.xy(22, 2));
		}
		builder.add(statusLabels[idx],cc.xy(24, 2,CellConstraints.CENTER,CellConstraints.CENTER));
		
		
		// Each control gets its own listener object, built with this panel and the row index.
		buyRadios[idx].addActionListener(new RowActionListener(this,idx));		
		sellRadios[idx].addActionListener(new RowActionListener(this,idx));
		sendButtons[idx].addActionListener(new RowActionListener(this,idx));
		copyAboveButtons[idx].addActionListener(new RowActionListener(this,idx));
		resetButtons[idx].addActionListener(new RowActionListener(this,idx));
		// setSelected fires no ActionEvent, so this initial Buy state does not reach the row
		// listener, and the background is therefore set directly on the next line.
		buyRadios[idx].setSelected(true);
		
		rowPanels[idx].setBackground(sellColor);

		// Only the client combo gets the Enter and Tab key bindings.
		bindStockKeys(clientFields[idx],idx);

		// Focus listeners go on the editor text fields rather than the combos and spinners
		// themselves. The spinner casts below always succeed, because every editor JSpinner
		// creates by default extends JSpinner.DefaultEditor.
		stockFields[idx].getEditorField().addFocusListener(new PriceComboFocusListener(this,idx));
		clientFields[idx].getEditorField().addFocusListener(new SymbolComboFocusListener(this,idx));

		((JSpinner.DefaultEditor)lotSpinners[idx].getEditor()).getTextField().addFocusListener(new QtySpinnerFocusAdapter(this,idx));
		((JSpinner.DefaultEditor)priceSpinners[idx].getEditor()).getTextField().addFocusListener(new PriceSpinnerFocusAdapter(this,idx));

	}

	/**
	 * Maps the typed id to an account id, then returns that account's row index in the account
	 * table. Any exception is printed and 0 is returned, which is also the index of the first row,
	 * so callers cannot tell a failure from a match on that row.
	 */
	public int indexOfAccount(String accountId){
		try{
			Object tbAccount=null;
			return ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
					.findRowIndex(new String[] { resolveAccountId(accountId) });

		}catch(Exception e){
			e.printStackTrace();
			return 0;
		}		
	}

	/**
	 * Finds the account whose column 0 equals the given text and returns its account id, or an
	 * empty string when no row matches; callers then search the account table by the returned id.
	 */
	String resolveAccountId(String events) {
		Account acc = (Account) ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRow(new String[] { events }, new int[] { 0 });
		if (acc != null)
			return acc.getAccId();
		else
			return "";
	}	

	/**
	 * Computes amount as the stock's lot size times lot times price. Lot size stays -1 for an
	 * unknown stock, which leaves the amount at 0. Example: lot size 100, 5 lots and price 250
	 * give 125,000. Only a call whose source is this row's price spinner writes the field, and any
	 * exception, including a null lot or price, clears it.
	 */
	void updateAmount(JSpinner source, Double lot,Double price,String stock,int idx){
		double lotsize = -1;
		double _price = 0;
		double amount = 0;

		try{
			// Typed text is committed first; unparsable text makes commitEdit throw
			// ParseException, which lands in the catch and clears the amount.
			lotSpinners[idx].commitEdit();
			priceSpinners[idx].commitEdit();

			int position = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY)
					.indexOfRow(new String[] {stock});
			if (position >= 0) {
				Stock st =(Stock) ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY)
						.getSourceAt(position);
				if (st != null){
					lotsize = st.getLotSize();
				}
			}

			if (lotsize != -1)
				amount = lotsize*lot*price;	 

			if(source==priceSpinners[idx])
				amountFields[idx].setValue(amount);

		}catch(Exception er){
			amountFields[idx].setValue(null);
			er.printStackTrace();
		}		
	}	

	/**
	 * Looks up the feed's stock summary by the entered stock text and board RG. Sell rows take the
	 * summary's getBidVolume value and buy rows its offer price; a result below 1 falls back to
	 * the previous price. Without a summary the price is set to 0.
	 */
	void fillPriceFromSummary(AutoCompleteComboBox2 source,int idx){
		StockSummary summary = (StockSummary) ((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY)
				.findRow(new Object[] { source.getEnteredText(), "RG" }); 

		if (summary != null) {
			Double price = (sellRadios[idx].isSelected()) ? summary.getBidVolume() : summary
					.getOfferPrice();
			price = (price < 1 )?summary.getPreviousPrice():price;
			priceSpinners[idx].setValue(price);
		}else{
			priceSpinners[idx].setValue(new Double(0));
		}

	}

	/**
	 * Binds the enter and tab keys of the combo editor; tab moves to the next component.
	 * 
	 * @param combo
	 */
	private void bindStockKeys(AutoCompleteComboBox2 combo,int idx){
		// With focus traversal keys off, Swing's focus manager no longer consumes Tab, so the
		// keystroke reaches the input map bound below.
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap im = combo.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		// The Tab action is built with this panel and the row index.
		combo.getEditorField().getActionMap().put("tabAction", new ComboEnterAction4(this,"tabAction",idx));
	}

	@Override
	public void loadData() {

	}

	/**
	 * Loads the saved layout stored under the window's name property, or starts an empty table
	 * when none exists. The size entry is then always set to 1100 by 500 at (20,20), so any saved
	 * size is replaced.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initComponents() {

		layout=(Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
		if(layout==null)
			layout=new Hashtable<Object, Object>();
		layout.put("size", new Rectangle(20,20,1100,500));//set default size 1100x500

	}

	@Override
	public void saveState() {

	}

	@Override
	public void refresh() {

	}

	public JSkinPnl getContentPanel2() {
		return contentPanel;
	}

	/**
	 * Builds the multi-line confirmation text. Price and lot pass through formatNumber, so both
	 * must be non-null, and stock is dereferenced directly, so it must be non-null too.
	 */
	String buildConfirmText(String bos,String client,String stock,Double price,Double lot){
		return 	""
		.concat(bos+" Order\n")
		.concat("Client        :  "+client)
		.concat("\n")
		.concat("Stock        :  "+stock.concat("\n"))
		.concat("Price         :  "+formatNumber(price))
		.concat("\n")
		.concat("Lot            :  "+formatNumber(lot)).concat("lot\n");
	}

	/**
	 * Copies side, stock, client, lots and price from row source to row dest, then recomputes
	 * dest's amount.
	 */
	void copyRow(int source, int dest){

		// The background follows the same pairing as createRow: Buy rows get sellColor and Sell
		// rows get buyColor.
		if(buyRadios[source].isSelected()){
			buyRadios[dest].setSelected(true);
			rowPanels[dest].setBackground(sellColor);
		}else{
			sellRadios[dest].setSelected(true);
			rowPanels[dest].setBackground(buyColor);	
		}	

		// Stock and client are copied by combo index. Typed text that matches no list entry gives
		// index -1, so it is logged but not copied, and dest keeps its old stock or client.
		int indexOfStock = stockFields[source].getSelectedIndex();
		String valueOfStock = stockFields[source].getEnteredText();
		if(indexOfStock >= 0)
			stockFields[dest].setSelectedIndex(indexOfStock);
		logger.info("stock " + indexOfStock +" "+valueOfStock);

		int indexOfClient = clientFields[source].getSelectedIndex();
		String valueOfClient = clientFields[source].getEnteredText();
		if(indexOfClient >= 0){
			clientFields[dest].setSelectedIndex(indexOfClient);
			// The copy combo gets the same index, which names the same client because both combos
			// share one list.
			clientCopyFields[dest].setSelectedIndex(indexOfClient);
		}

		logger.info("copy client "+indexOfClient+" "+valueOfClient);

		// Lots and price are copied before updateAmount runs. Passing dest's price spinner as the
		// source makes it write the amount field.
		lotSpinners[dest].setValue(lotSpinners[source].getValue());
		priceSpinners[dest].setValue(priceSpinners[source].getValue());
		updateAmount(priceSpinners[dest],(Double)lotSpinners[dest].getValue(),
				(Double)priceSpinners[dest].getValue(),stockFields[dest].getEnteredText(),dest);		

	}	

	/**
	 * Runs sendOrder's checks and returns the filled Order without sending it, or null when any
	 * check fails, with the reason on the row label. An unknown stock throws inside the try, so it
	 * also returns null, and the catch turns the label into "error Invalid Stock".
	 */
	public Order buildOrder(Integer idx){
		Order orderReady=null;
		int idxStock;Stock st;Account account;Double price;Double qty;
		String blankStr="";
		String clientId=blankStr,timeForceId="Day",board="RG",stock;Double priceID=0.0;
		String oldBoardStock = "RG";
		String bosStr;
		
		try{
			// Clears the last attempt's status, so the label shows only this attempt's result.
			statusLabels[idx].setText(blankStr);
			idxStock=0;clientId=blankStr;priceID=0.0;stock=blankStr;
			timeForceId="Day";bosStr=blankStr;board="RG";
			
			// Side code 1 means buy and 2 means sell; populateOrder turns a buy from an MR account
			// into M.
			bosStr=buyRadios[idx].isSelected()?"1":"2";
			idxStock=((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY)
			.indexOfRow(new String[] { stockFields[idx].getEnteredText() });//board not included yet

			if(idxStock<0){
				statusLabels[idx].setText("Invalid Stock");
				throw new Exception("Invalid Stock");
			}

			st = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idxStock);
			// From here on, the stock's securities code, not the typed text, is used for the
			// checks and the order. The account-stock pairing below is the one exception, which
			// uses the typed text.
			oldBoardStock = st.getSecurities();

			// A failed commit is swallowed, so the spinner keeps and returns its last valid value
			// instead of the unparsable text.
			try{
				priceSpinners[idx].commitEdit();
			}catch (Exception er){}

			price=(Double) priceSpinners[idx].getValue();

			if(price==null){
				statusLabels[idx].setText("please enter valid price");
				return null;
			}

			if(price<=0){
				statusLabels[idx].setText("price must be greater than zero");
				return null;
			}

			qty=(Double) lotSpinners[idx].getValue();

			if(qty==null){
				statusLabels[idx].setText("please enter valid lot");
				return null;
			}

			// Lots below 1 are rejected, including fractions such as 0.5 and the row's initial 0.
			if(qty<1){
				statusLabels[idx].setText("lot must be greater than zero");
				return null;
			}

			// The limit is compared as an int, so a lot count equal to the maximum passes and one
			// above it fails.
			if(qty>TradingSetting.defaultMaxQuantity.intValue()){
				statusLabels[idx].setText("lot must be less than "+TradingSetting.defaultMaxQuantity);
				return null;
			}
			// The client id is the editor's raw text. resolveAccountId maps it to an account id
			// for the lookup, but the raw text itself becomes the order's trading id in
			// populateOrder.
			clientId=clientFields[idx].getEditorField().getText();
			account= (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
			.findRow(new String[]{resolveAccountId(clientId)});

			if(account == null){
				statusLabels[idx].setText("Invalid Account");
				return null;
			}

			// The account's type and the typed stock text must form a row in the account-stock
			// store, or the stock is refused for this account type.
			int idByTypeAcc = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(new String[] {account.getAccType(), stockFields[idx].getEnteredText()});

			if(idByTypeAcc<0){
				statusLabels[idx].setText("invalid stock for this account type");
				return null;
			}

			// The checks run in this order and the first failure stops the build.
			// checkAccountBlock and checkFunds return true on success, while checkQtyLimit and
			// checkSamePriceOrder return true on failure.
			if(checkAccountBlock(account,bosStr,statusLabels[idx],st)){} else {return null;};
			if( checkQtyLimit( qty, price, statusLabels[idx]) ) return null;

			if( checkSamePriceOrder(price,clientId,oldBoardStock,bosStr,board,statusLabels[idx])) return null;
			
			// The approval need comes back through the needOverApproval field, not through this
			// local, so the field is copied right after checkFunds returns.
			boolean flagovernottif = false;
			if(checkFunds(account,price,qty,bosStr,oldBoardStock,statusLabels[idx],flagovernottif)){} else {return null;};
			flagovernottif = needOverApproval;

			orderReady=populateOrder(qty,clientId,oldBoardStock,timeForceId,board,bosStr,price,account);
			// An over-limit order is marked as needing approval, with its approved status set to
			// 0; every other order needs no approval.
			if(flagovernottif){
				orderReady.setNeedApproved(1);
				orderReady.setIsApproved(0);
				orderReady.setApprovedStatusy("0");
			}else{
				orderReady.setNeedApproved(0);
				orderReady.setIsApproved(0);				
			}
			
		}catch(Exception er){
			er.printStackTrace();
			statusLabels[idx].setText("error "+er.getMessage());
		}

		return orderReady;
	} 

	//Case For Loose Mode: a non-positive price is reported but not rejected
	
	public Order buildOrderLoose(Integer idx){
		// Same steps as buildOrder except the price check. If every later check passes, the
		// returned Order carries the zero or negative price and the label still shows the price
		// message; a later failure overwrites that message.
		Order orderReady=null;
		int idxStock;Stock st;Account account;Double price;Double qty;
		String blankStr="";
		String clientId=blankStr,timeForceId="Day",board="RG",stock;Double priceID=0.0;
		String oldBoardStock = "RG";
		String bosStr;
		
		try{
			statusLabels[idx].setText(blankStr);
			idxStock=0;clientId=blankStr;priceID=0.0;stock=blankStr;
			timeForceId="Day";bosStr=blankStr;board="RG";
			
			bosStr=buyRadios[idx].isSelected()?"1":"2";
			idxStock=((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY)
			.indexOfRow(new String[] { stockFields[idx].getEnteredText() });//board not included yet

			if(idxStock<0){
				statusLabels[idx].setText("Invalid Stock");
				throw new Exception("Invalid Stock");
			}

			st = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idxStock);
			oldBoardStock = st.getSecurities();

			try{
				priceSpinners[idx].commitEdit();
			}catch (Exception er){}

			price=(Double) priceSpinners[idx].getValue();

			if(price==null){
				statusLabels[idx].setText("please enter valid price");
				return null;
			}

			// No return here, so a zero or negative price goes on through the lot, account, limit,
			// open-order and funds checks.
			if(price<=0){
				statusLabels[idx].setText("price must be greater than zero");
			}

			qty=(Double) lotSpinners[idx].getValue();

			if(qty==null){
				statusLabels[idx].setText("please enter valid lot");
				return null;
			}

			if(qty<1){
				statusLabels[idx].setText("lot must be greater than zero");
				return null;
			}

			if(qty>TradingSetting.defaultMaxQuantity.intValue()){
				statusLabels[idx].setText("lot must be less than "+TradingSetting.defaultMaxQuantity);
				return null;
			}
			clientId=clientFields[idx].getEditorField().getText();
			account= (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
			.findRow(new String[]{resolveAccountId(clientId)});

			if(account == null){
				statusLabels[idx].setText("Invalid Account");
				return null;
			}

			int idByTypeAcc = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(new String[] {account.getAccType(), stockFields[idx].getEnteredText()});

			if(idByTypeAcc<0){
				statusLabels[idx].setText("invalid stock for this account type");
				return null;
			}

			if(checkAccountBlock(account,bosStr,statusLabels[idx],st)){} else {return null;};
			if( checkQtyLimit( qty, price, statusLabels[idx]) ) return null;

			if( checkSamePriceOrder(price,clientId,oldBoardStock,bosStr,board,statusLabels[idx])) return null;
			
			boolean flagovernottif = false;
			if(checkFunds(account,price,qty,bosStr,oldBoardStock,statusLabels[idx],flagovernottif)){} else {return null;};
			flagovernottif = needOverApproval;

			orderReady=populateOrder(qty,clientId,oldBoardStock,timeForceId,board,bosStr,price,account);
			if(flagovernottif){
				orderReady.setNeedApproved(1);
				orderReady.setIsApproved(0);
				orderReady.setApprovedStatusy("0");
			}else{
				orderReady.setNeedApproved(0);
				orderReady.setIsApproved(0);				
			}
			
		}catch(Exception er){
			er.printStackTrace();
			statusLabels[idx].setText("error "+er.getMessage());
		}

		return orderReady;
	}
	
	
	
	
	/**
	 * Validates the row with the same chain as buildOrder, builds the order, hands it to the
	 * trading context's sendOrder and reports the order id. Each failed check returns early with
	 * its message on the row label, and an exception shows "error" plus its message.
	 */
	public void sendOrder(Integer idx){
		try{
			statusLabels[idx].setText("");
			String clientId ="", timeForceId = "Day", oldBoardStock = "RG";
			String board = "RG";
			Double price = 0.0, qty =  0.0;
			
			String bosStr = buyRadios[idx].isSelected() ? "1"  : "2";
			// An unknown stock throws inside the try, so the catch replaces the label with "error
			// Invalid Stock".
			int idxStock = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(new String[] { stockFields[idx].getEnteredText() });
			
			//is error
			if(idxStock < 0){
				statusLabels[idx].setText("Invalid Stock");
				throw new Exception("Invalid Stock");
			}
			
			Stock st = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).getSourceAt(idxStock);
			oldBoardStock = st.getSecurities();
			
			// A failed commit is ignored, and the spinner's last valid value is used.
			try{
				priceSpinners[idx].commitEdit();
			}catch (Exception er){}
			
			price = (Double) priceSpinners[idx].getValue();
			if(price == null){
				statusLabels[idx].setText("please enter valid price");
				return;
			}
			
			if(price <= 0){
				statusLabels[idx].setText("price must be greater than zero");
				return;
			}
			
			qty = (Double) lotSpinners[idx].getValue();
			
			if(qty == null){
				statusLabels[idx].setText("please enter valid lot");
				return;
			}
			
			if(qty < 1){
				statusLabels[idx].setText("lot must be greater than zero");
				return;
			}
			
			if(qty > TradingSetting.defaultMaxQuantity.intValue()){
				statusLabels[idx].setText("lot must be less than " + TradingSetting.defaultMaxQuantity);
				return;
			}
			
			clientId = clientFields[idx].getEditorField().getText();
			Account account = (Account) ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { resolveAccountId(clientId) });
			if(account == null){
				statusLabels[idx].setText("Invalid Account");
				return;
			}
			
			// The pairing uses the typed stock text, while the later checks use the securities
			// code read from the stock row.
			int idByTypeAcc = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(new String[] {account.getAccType(), stockFields[idx].getEnteredText()});
			if(idByTypeAcc < 0){
				statusLabels[idx].setText("invalid stock for this account type");
				return;
			}
			
			//========================================================
			//verify
			//========================================================
			if(checkAccountBlock(account,bosStr,statusLabels[idx],st)){}else{return;};
			// These checks run in the same order as in buildOrder; checkQtyLimit and
			// checkSamePriceOrder return true on failure.
			if(checkQtyLimit(qty,price,statusLabels[idx])){return;}
			if(checkSamePriceOrder(price,clientId,oldBoardStock,bosStr,board,statusLabels[idx])){return;};
			boolean needOverNotif = false;
			if(checkFunds(account,price,qty,bosStr,oldBoardStock,statusLabels[idx],needOverNotif)){} else {return;}
			needOverNotif = needOverApproval;
			
			Order order = populateOrder(qty.doubleValue(),clientId,oldBoardStock,timeForceId,board,bosStr,price,account);
			if(needOverNotif){
				order.setNeedApproved(1);
				order.setIsApproved(0);
				order.setApprovedStatusy("0");
			}else{
				order.setNeedApproved(0);
				order.setIsApproved(0);				
			}			
			
			((BrariZoContext)windowManager).getTradingContext().sendOrder(order, false);
			// The id shown is the one populateOrder generated for this order.
			statusLabels[idx].setText("Order id "+order.getId()+" Sent");
			
		}catch (Exception er) {
			er.printStackTrace(); statusLabels[idx].setText("error "+er.getMessage());
		}
	}	

	/**
	 * Checks the available funds (buy) or the portfolio / short sell rights (sell);
	 * on failure the reason is written to the label.
	 */
	private boolean checkFunds(Account account,double price,double lot,String BOS,String stock,JLabel msglbl,boolean flagovernottif){
		boolean valid=true;
		// Cleared on every call, so a flag set for an earlier row cannot carry over into this one.
		needOverApproval=false;
		if(account!=null){
			// Lots are turned into shares with the global Utils.lotSize, not the stock's own lot
			// size that updateAmount and populateOrder use. Example: 5 lots with lot size 100 at
			// price 250 make 125,000. With a buy fee of 0.15 the fee is 187.5, so a buy needs
			// 125,187.5 and a sell nets 124,812.5.
			Double lotfix=Double.valueOf(lot*(Utils.lotSize.intValue()));			
			Double amountOrder = price * lotfix;
			Double volOrder = lot*(Utils.lotSize.intValue());
			Double fee =  (BOS.equals("1") ? account.getFeeBuy() : account.getFeeSell()) * amountOrder.doubleValue() / 100;
			double qtyfunds = (BOS.equals("1")) ? amountOrder + fee : amountOrder - fee;			

			if (BOS.equals("1")) {
				// This sum only appears in the log; the buy decision below compares against the
				// limit from calculateFee.
				Double isCekFundingAvailableAndAvailableLimit = account.getCreditLimit() + account.getNetAC()
						- account.getBid();

				Double csfeeLimit = calculateFee(stock, account);
				logger.info("isCekFundingAvailableAndAvailableLimit " + csfeeLimit + " " + isCekFundingAvailableAndAvailableLimit
						+ " value " + qtyfunds);

				// A buy within the limit passes. Over it, an account whose over-allow flag is T
				// passes but needs approval, and any other account fails, with a reject message
				// that depends on whether the account type is SL.
				if (qtyfunds <= csfeeLimit) {
				} else {
					
					if(account.getOverAllow()!=null && !account.getOverAllow().isEmpty() && account.getOverAllow().equals("T")){
						needOverApproval=true;
						logger.info("user need approved by risk controller "+account.getOverAllow());
						return true;
					}else{ 
						msglbl.setText(account.getAccType().equals("SL") ? TradingSetting.ribaRejectMessage : "[02040] Funding / Available Limit Not Enough");
						return false;
					}

				}
			} else {

				logger.info("validate for sell entry");
				
				//refresh the portfolio before looking it up
				refreshPortfolio(account.getTradingId());
				
				// Holdings are found by trading id and securities code; the sell's share count is
				// then compared with the available volume.
				Portfolio portfolioInput = (Portfolio) ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
						.findRow(new String[] { account.getTradingId(), stock });

				if (portfolioInput != null) {

					logger.info("cek current portfolio " + portfolioInput.getAvailableVolume() + "#" + portfolioInput.getStock() + " qtycurrent " + volOrder + " cek account:" + account.getFlagShortSell() + ":" + account.getOverAllow());
					// Enough available volume passes. Otherwise over-allow T passes but needs
					// approval, short-sell flag 1 passes without approval, and any other account
					// fails with the balance message.
					if (volOrder <= portfolioInput.getAvailableVolume()) {
					} else {
						
						if(!account.getOverAllow().isEmpty() && account.getOverAllow().equals("T")){ 
							needOverApproval=true;
							return true;
						}else{
							if(account.getFlagShortSell().equals("1")){
								return true;
							}else{
								msglbl.setText(account.getAccType().equals("SL") ? TradingSetting.baalMaksyufRejectMessage : "[02041] Balance insufficient for order");								
							}							
						}						

						return false;
						
					}
				} else {
					// With no holding, an account with flagict C and short-sell flag 1 must keep
					// the sell's net proceeds within its trading limit, other short-sell accounts
					// pass outright, and all other accounts fail.
					Double AvailableLimit = calculateFee(stock, account);
					
					logger.info("account flag sell " + account.getFlagict() + " " + account.getFlagShortSell() + " " + account.getCurrTL() + " " + AvailableLimit);
					if (account.getFlagict().equals("C") && account.getFlagShortSell().equals("1")) {
						if (qtyfunds <= AvailableLimit) {
						} else {
							msglbl.setText("[02041] Balance insufficient for order");
							return false;
						}
					}else{
						if(account.getFlagShortSell().equals("1")){
							return true;
						}else{
							msglbl.setText("[02041] Balance insufficient for order");
							return false;
						}
						
					}
				}

			}
		}else{
			msglbl.setText("please enter valid Client");
			return false;
		}
		
		// valid is never changed, so reaching this line means every check that applies has passed.
		return valid;
	}
	
	/**
	 * Reloads the portfolio for this trading id through the connection. A failure is only printed,
	 * so the holdings check goes on with whatever is already in the store.
	 */
	private void refreshPortfolio(String tradingId){
		try{
			((BrariZoContext)windowManager).getTradingContext().getConnection().loadPortfolio("", tradingId, "%", false);	
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Returns the trading limit the connection reports for the account's customer id, account id
	 * and the stock's securities code, given a fee percentage. The result is 0 for an empty code,
	 * an unknown stock, a null account or a failed call, so any positive buy amount then exceeds
	 * it. The method is synchronized on the panel.
	 */
	private synchronized Double calculateFee(String stockCode,Account account){
		Double fee = 0D;
		if(!stockCode.isEmpty()){
			// The code is upper-cased for this lookup only.
			Stock st = (Stock)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[] { stockCode.toUpperCase() });
			if(st != null){
				if(account != null){
					String custId    = account.getCustId();
					String accountId = account.getAccId();
					String exchage = st.getSecurities();
					
					// When the connection is a customer connection, the account's buy fee is
					// passed; otherwise its sales buy fee.
					Double percentFee =  isFeeBuyMode() ? account.getFeeBuy() : account.getFeeBuySales();
					try {
						fee = ((BrariZoContext)windowManager).getTradingContext().getConnection().getTradingLimit(custId,accountId, exchage, percentFee);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return fee;
	}
	
	public boolean isFeeBuyMode() {
		return ((BrariZoContext)windowManager).getTradingContext().getConnection().isCustomer();
	}

	/**
	 * Returns true, and sets the label, when the same client has an open order on the opposite
	 * side for this stock and board at a price the new order would cross. A buy crosses at or
	 * above an open sell and a sell at or below an open buy. Example: an open sell at 500 blocks
	 * buys at 500 or 510 but not at 495.
	 */
	private boolean checkSamePriceOrder(double priceinput,String clientid,String stock,String BOS,String board,JLabel msglbl){
		boolean isOrderPriceIsMoreThanExistingOrderPrice=false;
		String cekBOS = BOS.equals("1") ?  "2" : "1";

		logger.info("cek isOrderPriceIsMoreThanExistingOrderPrice "+priceinput+" "+clientid+" "+stock);

		// Matches the upper-cased client id, stock, board and opposite side against store columns
		// 10, 8, 3 and 5.
		Vector ordSideSameClient = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ORDER)
		.findRows(new Object[]{clientid.toUpperCase(), stock, board, cekBOS}, new int[]{10, 8, 3, 5});
		double openPrice = 0;
		if(ordSideSameClient!=null && ordSideSameClient.size()>0){
			Iterator it = ordSideSameClient.iterator();
			while (it.hasNext()){
				Order ord = (Order)it.next();				
				logger.info("cek "+ord.getStock()+"#"+ord.getBoard()+
						" bos:"+ord.getBOS()+
						" clientid:"+" "+" orderstatus "+ord.getStatus()+" order price "+ord.getPrice()
						+" price input "+priceinput+" entrytype "+BOS);
				
				// Only status O, P or o counts as open, and the first crossing order ends the
				// scan.
				if( ( BOS.equals("1") && ( (ord.getStatus().equals("O") || 
						ord.getStatus().equals("P") || 
						ord.getStatus().equals("o")) ) 
						)){
					if(priceinput >= ord.getPrice().doubleValue()){
						isOrderPriceIsMoreThanExistingOrderPrice=true;
						openPrice = ord.getPrice().doubleValue();
						break;
					}
				}
				
				if( ( BOS.equals("2") && ( (ord.getStatus().equals("O") || 
						ord.getStatus().equals("P") || 
						ord.getStatus().equals("o"))) 
						)){
					if(priceinput <= ord.getPrice().doubleValue()){
						isOrderPriceIsMoreThanExistingOrderPrice=true;
						openPrice = ord.getPrice().doubleValue();
						break;
					}					
				}				
			}
			logger.info("price found "+openPrice+" isvalid "+isOrderPriceIsMoreThanExistingOrderPrice);
		}
		
		if(isOrderPriceIsMoreThanExistingOrderPrice)
			msglbl.setText("[02043] Check Open Buy/Sell Order With Same Price");

		return isOrderPriceIsMoreThanExistingOrderPrice;		
	}

	//returns true when the order exceeds the user's volume or value limit

	private boolean checkQtyLimit(double qty,double price,JLabel msglbl){

		// The limits come from TradingSetting.pendingOrderId, a share count, and pendingAmendId, a
		// value, as the log lines label them.
		boolean valid = false;

		// The check runs when either limit is not -1, and a -1 left in the other still takes part
		// in the comparison below.
		if(TradingSetting.pendingOrderId.longValue()!=-1 ||
				TradingSetting.pendingAmendId.longValue()!=-1){
			Double qtyUnit =  qty * (Utils.lotSize.intValue());

			valid = false;
			Double valueLimit = qtyUnit * price;
			logger.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|"+qty+" price|"+price+" qty|"+qtyUnit+" value|"+valueLimit);
			logger.info("cek TradingSetting.pendingOrderId isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit| "+TradingSetting.pendingOrderId+" valueLimit| "+TradingSetting.pendingAmendId);

			if(qtyUnit <= TradingSetting.pendingOrderId.longValue() && valueLimit <=  TradingSetting.pendingAmendId.longValue()){
			}else{
				valid = true;

				String msg = "";

				// The volume limit is tested first, so an order over both limits shows only the
				// volume message. Example: with limits of 50,000 shares and 100,000,000, 600 lots
				// of 100 shares fail on volume, while 400 lots at 3,000 give 40,000 shares worth
				// 120,000,000 and fail on value.
				if(qtyUnit > TradingSetting.pendingOrderId.longValue()){
					msg = "[02044] Order Is Over Maximum Volume Per Order\t";
					msglbl.setText(msg);
				}else if(valueLimit > TradingSetting.pendingAmendId.longValue()){
					msg = "[02045] Order Is Over Maximum Value Per Order\t";
					msglbl.setText(msg);
				}

				return valid;
			}					
		}
		return valid;
	}


	/**
	 * Passes only when status ends as 1 (buy) or 2 (sell). Block must be A for both sides, and a
	 * buy also needs a status other than SB. For SL accounts, a buy needs S among the stock's
	 * index codes and a sell needs an existing holding. A suspended account leaves status 0, so it
	 * fails with the suspend message.
	 */
	private boolean checkAccountBlock(Account account,String BOS,JLabel msglbl,Stock stock){
		boolean blockByAccount=false;
		int status = 0 ;
		if (BOS.equals("1")) {
			logger.info("account type "+account.getStatus()+" "+account.getBlock());
			if (!account.getBlock().equals("A") || account.getStatus().equals("SB")) {
				msglbl.setText("[02046] Your Account is SUSPEND BUY\n- Check Account Status");
				
			} else if (account != null
					&& account.getAccType().equals("SL")) {
				if (stock != null) {
					String secondsEntry = stock.getSecurities();
					// The index codes come from the securities code; an empty result fails the
					// same way as one without S.
					String strSecond = StockInfoRenderer.getIndexCodes(secondsEntry);
					logger.info("entryType "+BOS+" is:"+strSecond+":cek="+strSecond.isEmpty()+",SL="+(!strSecond.contains("S")));
					if (!strSecond.isEmpty() && strSecond.contains("S")) {
						logger.info("masuk "+strSecond.contains("S"));
						status = 1;						
					} else {
						logger.info("error masuk "+(strSecond.isEmpty()||(!strSecond.contains("S"))));
						msglbl.setText(TradingSetting.shariaWarningMessage);
						blockByAccount=true;
					}
				} else {
					status = 1;
				}
			} else {
				blockByAccount=false;
				status = 1;
			}
		} else { //jika sell
			logger.info("account type:"+account.getAccType()+":block:"+account.getBlock());
			// Unlike the buy side, the sell side ignores status SB; only the block value decides
			// suspension.
			if (!account.getBlock().equals("A")) {
				msglbl.setText("[0207] Your Account is SUSPEND SELL\n- Check Account Status");
			} else if (account != null
					&& account.getAccType().equals("SL")) {
				if (stock != null) {
					String secondsEntry = stock.getSecurities();
					// The holding is read from the store as currently loaded. This check runs
					// before checkFunds, so it sees the portfolio before checkFunds refreshes it.
					Portfolio portfolio = (Portfolio) ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
					.findRow(new String[] { account.getTradingId(), secondsEntry });

					if (portfolio == null) {
						msglbl.setText(TradingSetting.baalMaksyufRejectMessage);
						return false;
					} else {
						status = 2;
					}
				} else {
					status = 2;
				}
			} else {
				status = 2;
			}
		}

		return (status==1||status==2);
	}

	/**
	 * Creates an open order, status o, with an id from OrderIDGenerator for the account's trading
	 * id, the server time, and the broker and channel codes. Its order type is taken from the
	 * validity table row whose column 0 equals valid. The balance fields start equal to volume and
	 * lot, with nothing done.
	 */
	private Order populateOrder(double qty,String account,String stock,String valid,String board,String bos,Double price,Account acc){
		logger.info("gen order "+account+":acc:"+acc);
		// The stock and validity lookups must succeed; a missing row throws a
		// NullPointerException, which the caller's catch shows as an error.
		Stock st = (Stock) ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[] { stock });
		Order order = new Order();

		order.setOrderIDContra("");
		order.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		logger.info("secid:"+st.getSecurities()+":lotsize:"+st.getLotSize());		
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");			
		order.setBoard(board);					
		order.setBroker(OrderIDGenerator.getDrCode());
		//a buy from a margin account is sent with BOS "M"
		if(acc.getAccType().equals("MR") && bos.equals("1")){
			order.setBOS("M");
		}else{
			order.setBOS((bos.equals("1") ? "1" : "2"));			
		}			
		// The approval fields start at 0, and the callers overwrite them after checkFunds.
		order.setNeedApproved(0);
		order.setIsApproved(0);
		order.setOrdType(OrderIDGenerator.getChannelCode());

		MappingRow ordTypeRow =
			(MappingRow)((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY)
			.findRowByColumns(new Object[]{valid},new int[]{0});

		logger.info("ordtype:"+ordTypeRow.getCode()+":"+ordTypeRow.getMapping()+":"+ordTypeRow.getName());
		order.setOrderType(ordTypeRow.getMapping());

		order.setStock(stock);
		order.setIsAdvertising("0");
		order.setTradingId(account);
		order.setInvType(acc.getInvType());
		order.setBranchId(acc.getBranchId());
		order.setContraBroker("");
		order.setContraUser("");									
		order.setPrice(price);
		order.setLot(new Double(qty));
		// Volume uses the stock's own lot size, so 10 lots of a 100-share stock give 1,000.
		order.setVolume(new Double(st.getLotSize() * qty));

		order.setIsBasketOrder("0");
		order.setClientIDName(acc.getName());									
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(1));
		order.setSplitTo(new Double(95));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		order.setBalVol(new Double(order.getVolume()));
		order.setBalLot(new Double(order.getLot()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");			
		// The market reference starts out as the locally generated order id.
		order.setMarketRef(order.getId());
		order.buildAmount();

		return order;					
	}

	public void onHide2() {

	}

	/**
	 * Puts the row back in its initial state: Buy selected with the Buy-row background, empty
	 * stock text, zero price, lots and amount, no client selected and an empty status.
	 */
	public void resetRow(Integer idx){
		buyRadios[idx].setSelected(true);
		rowPanels[idx].setBackground(sellColor);			
		stockFields[idx].getEditorField().setText("");
		priceSpinners[idx].setValue(new Double(0));
		lotSpinners[idx].setValue(new Double(0));
		amountFields[idx].setValue(new Double(0));
		clientFields[idx].setSelectedIndex(-1);
		clientCopyFields[idx].setSelectedIndex(-1);
		statusLabels[idx].setText("");			
	}	


	public void onDispose() {
	}

	//============================================
	//rule checking
	//============================================
	private boolean validateRow(int idx){		

		// A lighter check than buildOrder: the stock exists, the client resolves to an account,
		// the price is positive, and then validateAccountForRow runs. Lots are committed but not
		// range-checked here.
		if(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY)
				.indexOfRow(new String[] {stockFields[idx].getEnteredText() }) < 0){
			statusLabels[idx].setText("please enter valid stock");			
			return false;			
		}

		if(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY)
				.findRowIndex(new String[] { resolveAccountId(clientFields[idx].getEnteredText()) }) < 0){
			statusLabels[idx].setText("please enter valid client");
			return false;
		}

		// Commit failures are ignored, so the spinners keep their last valid values.
		try{priceSpinners[idx].commitEdit();}catch(Exception e){}

		try{lotSpinners[idx].commitEdit();}catch(Exception e){}

		Double price = (Double) priceSpinners[idx].getValue();

		if(price==null){
			statusLabels[idx].setText("please enter valid price");
			return false;
		}else if(price<=0){
			statusLabels[idx].setText("price must be greater than zero");
			return false;			
		}

		// Runs only after the client check above, because validateAccountForRow reads the
		// account's fields without a null check.
		if(!validateAccountForRow(idx)) return false;	

		return true;
	}

	/**
	 * Applies checkAccountBlock's suspend and SL rules to the row's selected side and writes the
	 * messages without newlines, so they fit the one-line label. For buy accounts that are not SL
	 * it also checks the account-type/stock pairing.
	 */
	private boolean validateAccountForRow(int idx){
		Account account=null;
		boolean valid = true;

		int idxByTypeAcc = 0;
		account = (Account) ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { resolveAccountId(clientFields[idx].getEnteredText()) });

		// On a buy, the SL account needs S among the stock's index codes; an unknown stock skips
		// that test and the row passes.
		if(buyRadios[idx].isSelected()){

			idxByTypeAcc = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(new String[] {account.getAccType(), stockFields[idx].getEnteredText()});
			if(idxByTypeAcc < 0){
			}

			logger.info("account type "+account.getStatus()+" "+account.getBlock());

			if (!account.getBlock().equals("A") || account.getStatus().equals("SB")) {
				statusLabels[idx].setText("[02046] Your Account is SUSPEND BUY - Check Account Status");
				return false;


			} else if (account != null
					&& account.getAccType().equals("SL")) {

				Stock inputStock = (Stock) ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[] { stockFields[idx].getEnteredText() });

				if (inputStock != null) {
					String secondsEntry = inputStock.getSecurities();
					String strSecond = StockInfoRenderer.getIndexCodes(secondsEntry);
					if (!strSecond.isEmpty() && strSecond.contains("S")) {
						valid = strSecond.contains("S");
					} else {
						statusLabels[idx].setText(TradingSetting.shariaWarningMessage.replace("\n", ""));
						valid = false;
					}
				} else {
				}
			} else if (account != null && ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(new String[] {account.getAccType(), stockFields[idx].getEnteredText()}) < 0) {

				statusLabels[idx].setText("invalid stock for this account type");
				return false;

			} else {

			}
		}else{

			// On a sell, the SL account needs a holding of the stock's securities code in the
			// portfolio store.
			account = (Account) ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { resolveAccountId(clientFields[idx].getEnteredText()) });
			logger.info("account type "+account.getAccType());

			if (!account.getBlock().equals("A")) {
				statusLabels[idx].setText("[0207] Your Account is SUSPEND SELL - Check Account Status");
				return false;        	

			} else if (account != null && account.getAccType().equals("SL")) {
				Stock inputStock = (Stock) ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_KEY).findRow(new String[] { stockFields[idx].getEnteredText() });
				if (inputStock != null) {
					Portfolio portfolio = (Portfolio) ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRow(new String[] { account.getTradingId(), inputStock.getSecurities() });

					if (portfolio == null) {
						statusLabels[idx].setText(TradingSetting.baalMaksyufRejectMessage.replace("\n", ""));
						return false;

					}else{
						valid=true;
					}
				} else {
				}
			} else {
			}
		}		

		return valid;
	}

	/**
	 * Refreshes the window, centres it and shows it, then registers it as a primary view under its
	 * name property.
	 */
	@Override
	public void show() {
		refresh();
		Utils.centerComponent(form);
		form.setVisible(true);
		windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
		logger.info("get size entry order " + form.getSize().getWidth() + " " + form.getSize().getHeight());
	}
		
}
