/*
 * Shows a buy or sell entry form for one client and one stock, with live order-book tables, quote
 * figures and the client's portfolio beside it. initComponents loads the saved layout and
 * createContent builds every control and panel. openWithData then sets the side from its
 * parameters, prefills fields, adds the feed listeners and calls show, which restyles the window
 * for that side. Edits to the client or stock run onClientChanged or onStockChanged, which refresh
 * portfolio maxima, price, totals and the limit warning and start background loads of the
 * portfolio and trading limit. Sending goes through sendOrderWithConfirm, validateEntry and an
 * optional confirmation to startSendOrder, which copies the inputs into an OrderSubmitThread;
 * createOrder and splitOrderLots build orders from such values. Shared state includes stockCode
 * and boardCode for the feed key and the sendingInProgress, sendOrderRunning and tradingLimitBusy
 * guards, of which hide resets only sendOrderRunning.
 */
package brarizo.trading.ui;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.ui.AutoCompleteComboBox;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.FormattedSpinner;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.OrderBookColumns;
import brarizo.feed.model.PriceChangeRenderer;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.feed.parser.QuoteSessionParser;
import brarizo.feed.ui.quote.BrokerFilterModel;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.AccStock;
import brarizo.trading.model.Account;
import brarizo.trading.model.BoardDef;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.form.SkinnedForm;
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

import net.sf.nachocalendar.components.DateField;

/**
 * createForm reads the "size" entry that initComponents always writes and the contentPanel that
 * createContent builds, so both of those must have run before the frame is created.
 */
public class UIEntryOrderSimple extends AbstractWindow {
    
    /**
     * The entered text of stockCombo is the stock code that every lookup, limit load and order
     * uses; stockNameCombo follows it by index whenever the code combo is set from code.
     */
    protected AutoCompleteComboBox2 stockCombo = null;    
    protected AutoCompleteComboBox2 stockNameCombo = null;
         
    /**
     * Holds a Double. Methods across this class cast its value straight to Double, and the confirm
     * message, the limit warning, the maxima and the submitted order all read it.
     */
    protected FormattedSpinner priceSpinner;
    protected FormattedNumberField totalValueField;  
    /**
     * Share volume, not lots: recalcAmounts writes lots times lot size here and writes 0 when that
     * product is not positive.
     */
    protected ValidatedNumericField volumeField;
    /**
     * Read-only results of updateMaxBuy and updateMaxSell, both in lots.
     */
    protected ValidatedNumericField maxBuyField;
    protected ValidatedNumericField maxSellField;
    /**
     * Read-only. clearForm resets it to 0, and no method of this class writes any other value.
     */
    protected FormattedNumberField nobField;
    protected SelectOnFocusTextField balanceText;
    protected SelectOnFocusTextField spareField;

    /**
     * clientCombo holds the trading id from which every account lookup starts. clientNameCombo
     * wraps the same cachedListA list and is kept in step with it by index.
     */
    protected AutoCompleteComboBox2 clientCombo = null;
    protected AutoCompleteComboBox clientNameCombo = null;
    /**
     * boardCombo's entered text is the board code for the summary lookup, the quote limits and the
     * TN rules. validityCombo's text is matched in column 0 of the validity table by createOrder.
     */
    protected AutoCompleteComboBox2 boardCombo = null;
    protected AutoCompleteComboBox2 validityCombo = null;    
    
    protected JButton sendButton;
    protected JButton maxCashButton;
    protected JButton maxBuyButton;
    protected JButton resetButton;
    protected JButton addButton;
   
    
    protected SelectOnFocusTextField quantityText = new SelectOnFocusTextField(false);
    protected SelectOnFocusTextField unitText = new SelectOnFocusTextField(false);
    protected JPanel formPanel;    
    /**
     * Set from the saved "typeEntry" in initComponents and from "TYPE" in openWithData. Most
     * checks compare it with case-sensitive equals or contentEquals against "BUY" or "SELL"; only
     * updateMaxBuy and updateMaxSell ignore case.
     */
    protected String entryType;

    /**
     * Reference to the latest OrderSubmitThread; startSendOrder replaces it on each submission it
     * lets through.
     */
    protected Thread sendOrderThread;
    /**
     * Both tables read the ORDER_BOOK store through their own BrokerFilterModel. clearStockState
     * sets the "bo" filter to "B" for the bid table and "O" for the offer table, so each shows one
     * side.
     */
    protected EQJideTable bidTable; 
    protected EQJideTable offerTable;
    /**
     * Quote figure labels placed in buildQuotePanel's grid; refreshStockSummary shows dashes in
     * all of them when no stock is set.
     */
    protected JLabel closeValue;
    protected JLabel highValue;
    protected JLabel lowValue;
    protected JLabel changeValue;
    protected JLabel openValue;
    protected JLabel lastValue;
    protected JPanel quoteInfoPanel;
    protected JLabel tradedValue;
    protected JLabel volumeValue;
    protected JLabel averageValue; 
    protected JLabel iepValue;
    protected JLabel ievValue; 
    protected JLabel limitLowValue; 
    protected JLabel limitHighValue;
    /**
     * In split-by-order mode this is the number of orders to send. updateTitleAndColors and
     * clearForm reset it to 1, so a single order is the default.
     */
    FormattedNumberField splitValueField;    
    /**
     * In split-by-lot mode this is the lots per order; clearForm empties it, and validateEntry
     * then refuses to send until it is filled.
     */
    FormattedNumberField splitLotField;
    JCheckBox randomCheckBox;
    JCheckBox addOrderCheckBox;
    protected Color foregroundColor;
    
    /**
     * createOrder marks the order as needing approval while this is true. validateFunding resets
     * it to false and sets it only when a buy over the trading limit is let through by the
     * account's over-allow flag "T".
     */
    protected boolean needApproval = false;
    
    /**
     * Integer seconds value. clearForm sets it to 5, and startSendOrder passes it to the send
     * thread together with the custom-type selection.
     */
    protected FormattedNumberField secField;
    protected JRadioButton splitByOrderRadio;
    protected JRadioButton splitByLotRadio;
    protected ButtonGroup splitGroup;
    protected ButtonGroup typeGroup;
    
    protected JRadioButton normalRadio;
    protected JRadioButton customRadio;
    
    protected JCheckBox preventSameOrderCheckBox = new JCheckBox("Prevent Same Order");   
    protected BrokerFilterModel bidQuoteModel;
    protected BrokerFilterModel offerQuoteModel;
    /**
     * Both start and are reset in the off state, with the date field disabled. createOrder and
     * validateEntry read the date only while the box is ticked.
     */
    protected JCheckBox gtcCheckBox;
    protected DateField gtcDateField;
    protected JLabel headerPercentLabel;
    protected JLabel codeLabel;
    protected JLabel priceLabel;
    protected JLabel totalLabel;
    protected JLabel volumeLabel;
    protected JLabel unitLabel; 
    protected JLabel marketLabel; 
    protected JLabel typeLabel; 
    protected JLabel spareLabelOne; 
    protected JLabel spareLabelTwo;
    protected JLabel lotOrderLabel;
    protected JLabel splitMethodLabel;
    protected JLabel secLabel;
    protected JLabel nobLabel;
    protected JLabel tradingLimitCaption;
    protected JLabel crPrLabel;
    protected JLabel availableStockLabel; 
    protected JLabel sideHintLabel;
    protected JLabel ratioValueLabel;
    /**
     * Despite its caption, onStockChanged writes the start time of the next trading phase here
     * when the order is flagged for a later session, and startSendOrder passes this text to the
     * send thread as tradinglimit.
     */
    JTextField tradingLimitText;
    /**
     * Options come from the TIME_FILTER form table. onStockChanged selects index 1 while an order
     * is flagged for a later session and index 0 otherwise, and clearForm selects index 0.
     */
    AutoCompleteComboBox2 spareCombo = null;
    JTextField spareText;
    JLabel tradingLimitTitle; 
    /**
     * Shows "OVER LIMIT" on BUY or "SHORT SELL" on SELL as set by recalcAmounts, and is blank in
     * every other case.
     */
    JLabel limitWarningLabel;
    
    
    protected JLabel placeholderLabel;
    protected ListEventPanel portfolioTable;
	protected PortfolioRowFilter portfolioModel;
	/**
	 * Read-only; holds the limit returned by the connection's getTradingLimit. onClientChanged
	 * empties it for an unknown client, and updateMaxSell and recalcAmounts read it.
	 */
	FormattedNumberField tradingLimitField;
    /**
     * Sellable lots taken from the portfolio by updateMaxLotFromPortfolio. It is visible only on
     * the SELL side, where updateMaxBuy copies it into maxBuyField.
     */
    FormattedNumberField maxQtyField;
    /**
     * Order size in lots, held as a Double; recalcAmounts multiplies it by the stock's lot size to
     * get shares.
     */
    FormattedSpinner lotSpinner;
	
    protected Color backgroundColor;
    /**
     * Always the BuyOrder menu action, on either side. sendOrderWithConfirm refuses to send while
     * it is missing or disabled.
     */
    protected CommandAction helper = null;
    
    /**
     * volumeFormat ends with a space that appears after every number it formats. These formats are
     * static and shared by every instance, and SimpleDateFormat is not thread-safe.
     */
    protected static NumberFormat volumeFormat = FeedSettings.createNumberFormat("#,##0 ");
    protected static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0.00");
    protected static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    protected static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Negative values print in parentheses, so -1,234 formats as "(1,234)"; decimalFormat does the
     * same with two decimals.
     */
    protected DecimalFormat wholeNumberFormat = (DecimalFormat) FeedSettings.createNumberFormat("#,###;(#,###)");
    protected DecimalFormat decimalFormat = (DecimalFormat) FeedSettings.createNumberFormat("#,###.00;(#,###.00)");
    protected DecimalFormat integerFormat = (DecimalFormat) FeedSettings.createNumberFormat("#,###");
    protected DecimalFormat roundedFormat = (DecimalFormat) FeedSettings.createNumberFormat("#,###");
    
    /**
     * The stock and board the window is tied to; they form the feed key in subscribeStock and
     * unsubscribeStock. loadPriceForStock and onStockChanged compare the entered code with
     * stockCode to tell whether the stock changed.
     */
    protected String stockCode = "";
    protected String boardCode = "";
    /**
     * Added to the STOCK_SUMMARY store by openWithData and removed by hide.
     */
    protected TableChangeListener stockListener = new TableChangeListener(this);
   
    protected Font baseFont;
	

    JButton spareButton;
    JButton closeButton;
    
    protected JCheckBox preopeningCheckBox;
    protected SelectOnFocusTextField stockNameText;
    protected JCheckBox confirmCheckBox;
    
    protected String pendingMessage = "";
    protected JCheckBox clearCheckBox;
   
    protected SelectOnFocusTextField portfolioInfoText;
    
    /**
     * Guards sendOrderWithConfirm against re-entry; sendOrderRunning separately guards
     * startSendOrder.
     */
    protected boolean sendingInProgress;
	
	/**
	 * Width of the label column in the sub-panels and the pixel height of the header's second row
	 * in createContent. createContent replaces the 33 with the resource value before any layout is
	 * built.
	 */
	protected int labelWidth = 33;
   
    /**
     * Pixel widths of columns 4 and 8 of the main grid. They are read from resources in
     * createContent before the column spec string is assembled.
     */
    protected Integer field1Width;
    protected Integer field2Width;
    
    protected ImageIcon bellIcon;
    protected ButtonScaledImage bellButton;
    /**
     * When set, updateTitleAndColors appends "Akselerasi" to the title and side label;
     * updateTitleAccelerated later overrides that text from the chosen stock's own flag.
     */
    protected boolean accelerationFlag = false;
    
    /**
     * Last stock code remembered for each side by rememberStock.
     */
    protected String lastSellStock = "";
    protected String lastBuyStock = "";
    
	protected JLabel maxBuyHintLabel;
    
    protected JLabel maxSellHintLabel;
	
	
	/**
	 * Added to the TYPE_1 feed queue by openWithData and removed by hide.
	 */
	protected FeedMessageListener quoteListener = new FeedMessageListener(this);
	
	boolean sendOrderRunning = false;
   
   /**
    * Shared by all instances; randomInRange draws every random split amount from it.
    */
   protected static Random random = new Random();
   
    protected JLabel sideLabel;
    protected JPanel headerPanel;
    protected Color buyBorderColor = new Color(255,182,193).darker();
    protected Color sellColor = (new Color(108,175,82));
    protected JLabel headerRightLabel;
    
    /**
     * True once openWithData has applied a STOCK parameter; clearForm resets it to false.
     */
    boolean stockLoaded = false;
    
    
    
    /**
     * Formats only the date part of the server time when onStockChanged builds its session
     * boundary strings.
     */
    private static SimpleDateFormat dateKeyFormat = new SimpleDateFormat("yyyyMMdd");
   
    /**
     * Static and shared, so every window formats the day name with the same instance;
     * onStockChanged compares its upper-cased output to "FRI".
     */
    public static final SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("E");
    
    /**
     * initComponents reads the size resource under this same text written as a literal, so
     * changing the constant here does not change what it reads.
     */
    public static final String RES_SIMPLE_SIZE = "data.res.form.buysell.simple.size"; 
    public static final String RES_LABEL_1_WIDTH = "data.res.form.buysell.lbl.1.width"; 
    public static final String RES_FIELD_1_WIDTH = "data.res.form.buysell.field.1.width"; 
    public static final String RES_FIELD_2_WIDTH = "data.res.form.buysell.field.2.width";
    public static final String RES_TABLE_QUOTE_WIDTH = "data.res.form.buysell.table.quote.width";
    public static final String RES_TABLE_ROW_HEIGHT = "data.res.form.buysell.table.row.height";
    public static final String RES_FONT_SIZE = "data.res.form.buysell.font.size";
    
    
    /**
     * Guards startTradingLimitLoad so only one trading-limit load runs at a time.
     */
    Boolean tradingLimitBusy = false;
    Boolean alwaysTrue = true;
    
    /**
     * The "name" property is the key under which the layout is saved and the window is registered.
     */
    public UIEntryOrderSimple(String name) {
        super("Entry Order", name);
        this.type = TYPE_DEFAULT;
        // Every instance made with this constructor gets the same "name" property, so they share
        // one saved layout and one view registration key, whatever name is passed.
        setProperty("name", "ui.trading.entryorder");
        
    }
    
	/**
	 * Unlike the first constructor, the "name" property comes from the name argument. The
	 * superclass receives nme and title in that order, and isAkslerasi becomes accelerationFlag.
	 */
	public UIEntryOrderSimple(String title, String name,String nme, boolean isAkslerasi) {
        super(nme, title);
        this.type = TYPE_DEFAULT;
        this.accelerationFlag = isAkslerasi;
        setProperty("name", name);
        
    }
    
	/**
	 * The font and widths come from UIDataRes first because the layout specs below are built from
	 * them. All components exist before the panels that place them, and listeners are attached
	 * only after the layout is built.
	 */
	@Override
	protected void createContent() {	
		
		// The size comes from a resource default, and baseFont is bold in the family of the feed's
		// default font; most labels, fields and buttons below use it.
		baseFont = (Font)new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_FONT_SIZE).getDefaultValue()); 
		labelWidth =  (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_LABEL_1_WIDTH).getDefaultValue();
	    field1Width = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_FIELD_1_WIDTH).getDefaultValue();
	    field2Width = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_FIELD_2_WIDTH).getDefaultValue();
	    // DOWN truncates instead of rounding: 1,999.9 formats as "1,999".
	    roundedFormat.setRoundingMode( RoundingMode.DOWN);
        foregroundColor = FeedSettings.getColor("color.foreground");
        // bell.png is loaded relative to the BrariZo class and scaled to fit 20x20 before the
        // button is built around it.
        bellIcon = scaleIcon(new ImageIcon(BrariZo.class.getResource("bell.png")),20,20);
        bellButton = new ButtonScaledImage(bellIcon);
        bellButton.setOpaque(false);
        bellButton.setToolTipText("");
        bellButton.setFocusable(false);
        bellButton.setBorder(new EmptyBorder(0,0,0,0));
        bellButton.setPreferredSize(new Dimension(20,20));
        bellButton.setFocusable(false);
        
        gtcCheckBox = new JCheckBox("Is GTC");
        gtcDateField = new DateField();
        // The picker shows dates as day/month/year. createOrder and validateEntry read the value
        // as a Date, so this display format does not affect them.
        gtcDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));
        
        
        codeLabel = new JLabel("Code");
        codeLabel.setForeground(foregroundColor);
        
        sideHintLabel = new JLabel("");
        sideHintLabel.setForeground(foregroundColor);
        sideHintLabel.setFont(baseFont);
        
        maxBuyHintLabel = new JLabel("");
        maxBuyHintLabel.setForeground(foregroundColor);
        maxBuyHintLabel.setFont(baseFont);
        
        maxSellHintLabel = new JLabel("");
        maxSellHintLabel.setForeground(foregroundColor);
        maxSellHintLabel.setFont(baseFont);
        
        
        priceLabel = new JLabel("Price");
        priceLabel.setForeground(foregroundColor);
        
        codeLabel .setFont(baseFont);
        totalLabel = new JLabel("Total");
        totalLabel.setForeground(foregroundColor);
        
        volumeLabel = new JLabel("Vol");
        volumeLabel.setForeground(foregroundColor);
        
        volumeLabel .setFont(baseFont);
        
        unitLabel = new JLabel("Unit");
        unitLabel.setForeground(foregroundColor);
        
        unitLabel .setFont(baseFont);
        
        marketLabel = new JLabel("Mkt");
        marketLabel.setForeground(foregroundColor);
        
        marketLabel .setFont(baseFont);
        
        typeLabel = new JLabel("Type");
        typeLabel.setForeground(foregroundColor);
        
        typeLabel .setFont(baseFont);
        
        
        splitMethodLabel = new JLabel("Split Method");
        splitMethodLabel.setForeground(foregroundColor);
        splitMethodLabel.setFont(baseFont);
        
        
        addOrderCheckBox = new JCheckBox("Add Order");
        addOrderCheckBox.setFont(baseFont);
        
        secLabel = new JLabel("Sec");
        secLabel.setForeground(foregroundColor);
        secLabel.setFont(baseFont);
        
        nobLabel = new JLabel("NOB");
        nobLabel.setForeground(foregroundColor);
        nobLabel.setFont(baseFont);
        
        tradingLimitCaption = new JLabel("Trading Limit");
        tradingLimitCaption.setForeground(foregroundColor);
        tradingLimitCaption.setFont(baseFont);
        
        crPrLabel = new JLabel("CR / PR");
        crPrLabel.setForeground(foregroundColor);
        crPrLabel.setFont(baseFont);
        
        
        ratioValueLabel = new JLabel("");
        ratioValueLabel.setForeground(foregroundColor);
        ratioValueLabel .setFont(baseFont);
        
        availableStockLabel = new JLabel("Available Stock (Balance/Open/Available)");
        availableStockLabel.setForeground(foregroundColor);
        availableStockLabel.setFont(baseFont);
        
        lotOrderLabel = new JLabel("Lot / Order");
        lotOrderLabel.setForeground(foregroundColor);
        lotOrderLabel.setFont(baseFont);
        
      
        
        
        this.helper = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
        this.clientCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
        // Both stock combos wrap the same STOCK_4 model, showing columns 0 and 1, so an index in
        // one names the same row in the other. The client combos share cachedListA in the same
        // way.
        this.stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true); 
        this.stockNameCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 1, true);
        
        stockCombo.setFont(baseFont);
        stockNameCombo.setFont(baseFont);
        clientCombo.setFont(baseFont);
        
        
        SortedTableModel2 sorted = new SortedTableModel2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY));
        FilterModel boardFilter = new FilterModel(this.form);
        Vector v = new Vector();
        
        
        v.add("NG");
        v.add("TS");
        ((FilterRule)boardFilter.getFilterValue("code")).setValue(v);
       
        sorted.setRowFilter(boardFilter);
        
        // boardCombo lists the feed context's BOARD rows, shown by column 1 under BoardDef's
        // header. Its index 0 is the board that clearForm and openWithData select first.
        FilteredSortedTable boards = new FilteredSortedTable(((BrariZoContext)windowManager).getFeedContext().getModel(FeedConfigurator.BOARD).getRows());
        
        this.boardCombo = new AutoCompleteComboBox2(new NotifyingModel(BoardDef.getHeader(), boards.getFilteredList() , false), 1);
        // validityCombo shows column 0 of the validity table, the same column createOrder matches
        // the entered text against to find the order type mapping.
        this.validityCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY), 0, false);
       
        boardCombo.setSelectedIndex(0);
        boardCombo.setFont(baseFont);
        validityCombo.setSelectedIndex(0);
        validityCombo.setFont(baseFont);
        
        
        // clientNameCombo is an AutoCompleteComboBox, not the 2 variant, so addListeners gives it
        // only the global key bindings and never bindComboKeys.
        clientNameCombo = new AutoCompleteComboBox(TradingTableRegistry.cachedListA, 20, true);
        clientNameCombo .setFont(baseFont);
        
        priceSpinner = new FormattedSpinner(Double.class, 0, 0, true, true);
        priceSpinner.setForeground(UIManager.getColor("Label.background")); 
        priceSpinner .setFont(baseFont);
        
        totalValueField = new FormattedNumberField(Double.class, 0, 0, false, true);
        totalValueField.setFont(baseFont);
        
        lotSpinner = new FormattedSpinner(Double.class,0,0, true,false);
        lotSpinner.setForeground(UIManager.getColor("Label.background"));
        lotSpinner.setFont(baseFont);
        
        
        spareField = new SelectOnFocusTextField(false);
        spareField.setFont(baseFont);
        
        
        quantityText = new SelectOnFocusTextField(false);
        quantityText.setPreferredSize(new Dimension(33, 21));
        quantityText.setFont(baseFont);
        
        unitText = new SelectOnFocusTextField(false);
        unitText.setPreferredSize(new Dimension(30,21));
        unitText.setFont(baseFont);
        // Display only. Its value comes from the trading-limit load, and onClientChanged and
        // clearForm empty it.
        tradingLimitField = new FormattedNumberField(Double.class, 0, 0, true, false);
        tradingLimitField.setFont(baseFont);
        tradingLimitField.setEditable(false);
        // maxQtyField stays editable, but updateMaxLotFromPortfolio overwrites it whenever the
        // client or stock changes.
        maxQtyField = new FormattedNumberField(Double.class,0,0, true,false);
        maxQtyField.setFont(baseFont);
        
        
        portfolioInfoText = new SelectOnFocusTextField(false);
        portfolioInfoText.setHorizontalAlignment(SwingConstants.RIGHT);
        portfolioInfoText.setFont(baseFont);
        
        
        
        nobField = new FormattedNumberField(Double.class, 0, 0, true,false);
        nobField.setFont(baseFont);
        nobField.setEditable(false);
        
        balanceText = new SelectOnFocusTextField(false);
        balanceText.setHorizontalAlignment(SwingConstants.RIGHT);
        balanceText.setFont(baseFont);
        
        tradingLimitText = new JTextField();
        tradingLimitText.setEnabled(false);
        tradingLimitText.setFont(baseFont);
        
        tradingLimitTitle = new JLabel("Trading Limit");
        tradingLimitTitle.setHorizontalAlignment(SwingConstants.CENTER);
        tradingLimitTitle.setFont(baseFont);
        
        limitWarningLabel = new JLabel("");
        limitWarningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        limitWarningLabel.setFont(baseFont);
        tradingLimitTitle.setFont(baseFont);
        limitWarningLabel.setFont(baseFont);
        
        
    	placeholderLabel = new JLabel("asemmm");
    	
        
        splitValueField = new FormattedNumberField(Double.class, 0, 0, false,false);
        splitValueField.setFont(baseFont);
        
        
        randomCheckBox = new JCheckBox("Random");
        randomCheckBox.setOpaque(false);
        randomCheckBox.setForeground(foregroundColor);
        randomCheckBox.setFont(baseFont);
        
        
        confirmCheckBox = new JCheckBox("Confirm Order");
        confirmCheckBox.setOpaque(false);
        confirmCheckBox.setSelected(true);
        confirmCheckBox .setFont(baseFont);
        
        
        
        // clearCheckBox is not placed in any panel here. saveState stores its state under "clear",
        // and clearForm ticks it again.
        clearCheckBox = new JCheckBox();
        clearCheckBox.setSelected(true);
        clearCheckBox.setSelected(true);
        clearCheckBox .setFont(baseFont);
        
        Object theme = FeedSettings.getUserSetting("user.default.theme");
        if(theme!=null){
        	String themestr = (String)theme;
        	if(themestr.contains("BlackTheme") || themestr.contains("WhiteTheme")){
        		sendButton = new JButton("Send");
        	}else{
        		sendButton = new JButton("Send");
        	}
        }else{
        	sendButton = new JButton("Send");
        }
        
        addButton = new JButton("Add");
        
        maxBuyButton = new JButton("Max Buy");
        maxBuyButton .setFont(baseFont);
        
        maxCashButton = new JButton("Max Cash");
        maxCashButton.setFont(baseFont);
        
        resetButton = new JButton("Reset");
        resetButton.setFont(baseFont);
        
        
        closeButton = new JButton("Close");
        closeButton.setFont(baseFont);
        
        
        spareCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY), 0, false);
        spareCombo.setFont(baseFont);
        
        preopeningCheckBox = new JCheckBox();
		preopeningCheckBox.setOpaque(false);
		preopeningCheckBox .setFont(baseFont);
		
        
        stockNameText = new SelectOnFocusTextField(false);
		stockNameText.setFont(baseFont);
		
		// Integer-valued, because startSendOrder casts its value to Integer before handing it to
		// the send thread.
		secField = new FormattedNumberField(Integer.class, 0, 0, true,true);
		secField.setFont(baseFont);
		
		// Not placed by createContent's layout; recalcAmounts still keeps its share volume
		// current.
		volumeField = new ValidatedNumericField(Double.class, 0, 0, false, false);
		volumeField.setFont(baseFont);
		
		maxBuyField = new ValidatedNumericField(Double.class, 0, 0, false, false);
		maxBuyField.setFont(baseFont);
		maxBuyField.setEditable(false);
		
		maxSellField = new ValidatedNumericField(Double.class, 0, 0, false, false);
		maxSellField.setFont(baseFont);
		maxSellField.setEditable(false);
		
		splitLotField = new FormattedNumberField(Double.class, 0, 0, true,false);
		splitLotField.setFont(baseFont);
        
        splitByOrderRadio = new JRadioButton("Split By Order");
        splitByOrderRadio.setForeground(foregroundColor);
        splitByOrderRadio.setFont(baseFont);
        
        splitByLotRadio = new JRadioButton("Split By Lot");
        splitByLotRadio.setForeground(foregroundColor );
        splitByLotRadio.setFont(baseFont);
        
        // Grouping makes the two split modes exclusive. validateEntry and startSendOrder take the
        // mode from splitByOrderRadio.isSelected().
        splitGroup = new ButtonGroup();
        splitGroup.add(splitByOrderRadio);
        splitGroup.add(splitByLotRadio);
        splitByLotRadio.addActionListener(new SimpleModeOffListener(this));
		splitByOrderRadio.addActionListener(new EnableButtonsListener(this));
		unitText.addMouseListener(new StockRemarksListener(this));
		
	
		bellButton.addActionListener(new StockRemarksClickListener2(this));
		
		// doClick fires the listeners just added, putting dependent fields into the split-by-order
		// state.
		splitByOrderRadio.setSelected(true);
		splitByOrderRadio.doClick();
	
		normalRadio = new JRadioButton("Normal");
		normalRadio.setOpaque(false);
        normalRadio.setForeground(foregroundColor);
        customRadio = new JRadioButton("Custom");
        customRadio.setOpaque(false);
        customRadio.setForeground(foregroundColor);
        
        // The type radios are exclusive; customRadio.isSelected() is what startSendOrder sends to
        // the thread as the custom flag.
        typeGroup = new ButtonGroup();
        typeGroup.add(normalRadio);
        typeGroup.add(customRadio);
        
        normalRadio.addActionListener(new DisableComboListener(this));
		customRadio.addActionListener(new EnableSpinnerListener(this));
		// normalRadio starts selected. Its listeners run now, and addListeners clicks it again
		// once its own listeners are attached.
		normalRadio.doClick();
		
		
        formPanel = new JPanel(new BorderLayout());
        formPanel.setOpaque(true);
        marketLabel.setPreferredSize(new Dimension(labelWidth, 25));
        // Fifteen columns and twenty-two rows. Controls sit in even columns 2, 4, 6, 8 and 10 and
        // in even rows 4 to 20, with gap specs between them.
        String colSpecs = "2dlu,pref,2dlu," +field1Width+ "px,4dlu,pref,4dlu," +field2Width+ "px,2dlu,pref,2dlu,pref,2dlu,30px,2dlu";
        String rowSpecs = "pref,"+labelWidth+"px,10dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref";       
        FormLayout layout = new FormLayout(colSpecs, rowSpecs);      
        PanelBuilder builder = new PanelBuilder(layout, new JPanel());
        builder.setOpaque(true);
        CellConstraints cc = new CellConstraints();
        
        // The header spans rows 1 and 2 across all 15 columns.
        builder.add(buildHeaderPanel(), cc.xywh(1, 1, 15, 2));
        // Sections stack top to bottom: stock, price, volume, client, board and validity, options,
        // split options, buttons and limits.
        builder.add(buildStockPanel(), cc.xyw(1, 4, 14));          
        builder.add(buildPricePanel(), cc.xyw(1, 6, 14));      
        builder.add(buildVolumePanel(), cc.xyw(1, 8, 14));     
        builder.add(buildClientPanel(), cc.xyw(1, 10, 15)); 
        builder.add(marketLabel,      cc.xy(2,12 ));
        builder.add(boardCombo,       cc.xy( 4,12));   
        builder.add(typeLabel,        cc.xy( 6,12));
        builder.add(validityCombo,    cc.xy( 8,12));
        builder.add(addOrderCheckBox, cc.xy(10,12));
        builder.add(buildOptionPanel(),    cc.xyw(1, 14, 14));
        builder.add(buildSplitOptionPanel(),      cc.xyw(2,16,13));                
        builder.add(buildButtonPanel(),       cc.xyw(2,18,13));              
        builder.add(buildLimitPanel(),        cc.xyw(2,20,13));             
        
    
        builder.getPanel().setBackground(TradingSetting.getColor("color.background"));             
        formPanel.add(builder.getPanel(), BorderLayout.CENTER);            
        formPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3)); 
  
        // The entry form sits at the west and the quote tables, figures and portfolio fill the
        // centre.
        contentPanel = new JSkinPnl(new BorderLayout());           
        contentPanel.setBorder(new EmptyBorder(10,10,10,10));            
        contentPanel.add(formPanel, BorderLayout.WEST);            
        contentPanel.add(buildQuotePanel(), BorderLayout.CENTER);          
        
       
        // The bell button keeps its place in the header but starts hidden.
        bellButton .setVisible(false);
      
        addListeners();
        addKeyListeners();
        
        
        ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new OrderTableListener(this));
    }
	
	/**
	 * Posts the account's ratios to the form when the entered text names an account whose trading
	 * id matches exactly, case included. A negative current ratio shows as 0. Errors are printed
	 * and ignored.
	 */
	public void fillAccountInfo(){
		 
		try{
		    String accid = clientCombo.getEnteredText();
		    if(accid != null && !accid.isEmpty() ){
			    Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accid},new int[]{0});		    
			    
			    logger.info("fillinfo.orderpad "+accid+":"+acc );
			    if(acc!= null && acc.getTradingId().equals(accid)){
				    Double pratio = acc.getCurrentRatio() < 0? 0:acc.getCurrentRatio(); 
				    
				    // Example: a current ratio of 1.5 and a ratio of 2 read "1.50 / 2.00". A
				    // clamped ratio of 0 reads ".00", since the pattern has no required integer
				    // digit.
				    String crpr = decimalFormat.format(pratio) + " / " + decimalFormat.format(acc.getPratio());
				    double netAC = acc.getNetAC();
				    
				    
				    double cashOC = acc.getMarginRatio() < 0 ? 0:acc.getMarginRatio();
				    Double val = (acc.getCreditLimit() + acc.getNetAC() - acc.getBid());
				    // The formatted ratios, the account and its net cash are applied to the form
				    // on the event thread by ClientFocusLostTask.
				    SwingUtilities.invokeLater(new ClientFocusLostTask(this,crpr,acc,netAC)); 
			    }
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Fits the icon into maxWidth x maxHeight while keeping its aspect ratio. Example: 40x30 into
	 * 20x20 becomes 20x15, and 30x60 becomes 10x20.
	 */
	public ImageIcon scaleIcon(ImageIcon icon,int maxWidth,int maxHeight){
		int width = icon.getIconWidth();
		int height = icon.getIconHeight();
		// An icon no wider than maxWidth keeps its own width and is only checked against the
		// height below.
		if(icon.getIconWidth() > maxWidth){
			width = maxWidth;
			height = (width * icon.getIconHeight()) / icon.getIconWidth();
		} 
		 
		// A very wide icon can reach height 0 by integer division: 200x1 into 20 wide gives
		// 20*1/200 = 0, and the height then becomes maxHeight.
		if(height > maxHeight){
			height = maxHeight;
			width = (icon.getIconWidth() * height) / icon.getIconHeight();
		}else if(height <= 0){
			height = maxHeight;
		}
		return new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH));
	}
	
	/**
	 * Lists each status code found in the notation together with its description, in a fixed-size
	 * dialog centred on the screen.
	 */
	public void showNotationInfo(Component owner,String notation){
		
	    String[] status = StockInfoRenderer.getStatusCodes(notation);
	    JButton closebbutton = new JButton("Close"); 
	    JTextArea lineArea =  new JTextArea("",50,5);
	    lineArea .setEditable(false);
	    lineArea .setBackground(Color.white);
	    lineArea .setLineWrap(true);
	    lineArea .setWrapStyleWord(true);
	    lineArea .setFont(new Font("Dialog", Font.PLAIN, 12));
	    StringBuffer sb = new StringBuffer();
	    // Empty codes are skipped. A code with no entry in statusDescriptions prints as "(code)
	    // null", because string concatenation turns a null into "null".
	    for(String code:status){
	    	if(!code.isEmpty()){
	    		String desc = (String)StockInfoRenderer.statusDescriptions.get(code);
	    		sb.append("("+code+") "+desc).append("\n\n");
	    	}
	    }
	    lineArea.setText(sb.toString());
	    lineArea.setBackground(Color.white);
	    lineArea.setForeground(Color.BLACK);
	    lineArea.setLineWrap(true);
	    lineArea.setWrapStyleWord(true);
	    lineArea.setFont(new Font("Verdana", Font.PLAIN, 12));
	    JScrollPane scroller = new JScrollPane(lineArea,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    JPanel bpanel = new JPanel();
	    
	    // The text area fills the 250 px row across all seven columns, and the Close button spans
	    // columns 3 to 7 beneath it.
	    FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px","2dlu,250px,3dlu,pref,3dlu"); 
		PanelBuilder builder = new PanelBuilder(layout,bpanel);
		CellConstraints cc = new CellConstraints();
		
		builder.add(scroller,cc.xyw(1, 2, 7));
		builder.add(closebbutton,cc.xyw(3, 4, 5));
	    JSkinPnl mainPanel = new JSkinPnl(new BorderLayout());
	    mainPanel.add(bpanel, BorderLayout.CENTER);
		 final JSkinDlg dialog = new JSkinDlg(form, "Notasi Information");
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setResizable(false);
		dialog.setContent(mainPanel);
	    
	    
	    dialog.pack();
	    dialog.addWindowListener(new DisposeOnCloseAdapter(this, dialog));
	    closebbutton.addActionListener(new DialogCloseListener4(this, dialog));
	    
	      Utils.centerComponent(dialog);
	      dialog.show();
		
	}
	
	protected void addListeners(){
		// The key listeners below go on the spinners' text fields, because those fields hold the
		// focus, for the same reason bindSpinnerKeys works on them.
		logger.info("init action---- "+lotSpinner.getEditor().getClass().toString());
        ((JSpinner.NumberEditor)priceSpinner.getEditor()).getTextField().addKeyListener(new SimpleTabKeyListener(this));
        ((JSpinner.NumberEditor)lotSpinner.getEditor()).getTextField().addKeyListener(new SimpleTabCommitKeyListener(this));        
        maxBuyButton.addActionListener(new OrderSubmitListener(this));
        maxCashButton.addActionListener(new MaxCashClickListener(this));
        resetButton.addActionListener(new SimpleActionListener(this));
        addButton.addActionListener(new CheckboxOffListener(this));
        closeButton.addActionListener(new SimpleRefreshListener(this));
        // A second listener per split radio joins the ones createContent attached, so each click
        // now runs both of them.
        splitByLotRadio.addActionListener(new SimpleModeOffAltListener(this));
		splitByOrderRadio.addActionListener(new SimpleModeOnListener(this));
		// Selected and clicked again so the listeners added here also run once and set their
		// fields.
		splitByOrderRadio.setSelected(true);
		splitByOrderRadio.doClick();
		normalRadio.setOpaque(false);
        customRadio.setOpaque(false);
        typeGroup = new ButtonGroup();
        typeGroup.add(normalRadio);
        typeGroup.add(customRadio);
        
        // These join DisableComboListener and EnableSpinnerListener from createContent, so one
        // click on a type radio runs two listeners.
        normalRadio.addActionListener(new DisableSecFieldListener(this));
		customRadio.addActionListener(new EnableSecFieldListener(this));
		normalRadio.doClick();
        
        
        // bindComboKeys runs after bindGlobalKeys on the same editor field, so its Escape, Enter
        // and Tab actions replace the global ones there.
        bindGlobalKeys(clientCombo.getEditorField());
        bindComboKeys(clientCombo);
        bindGlobalKeys(stockNameCombo.getEditorField());
        bindComboKeys(stockNameCombo);
        
       
        // clientNameCombo gets the global bindings on both its editor and itself, and no combo
        // Tab, Enter or Escape override, so those keys keep the global or default behaviour there.
        bindGlobalKeys(clientNameCombo.getEditorField());
        bindGlobalKeys(clientNameCombo);
        
        bindGlobalKeys(stockCombo.getEditorField());
        
        bindComboKeys(stockCombo);
       
        bindGlobalKeys(this.boardCombo);
        bindGlobalKeys(this.validityCombo);
        
        // The spinners get only bindSpinnerKeys. Alt+S, Alt+A, F5, F6 and the page keys from
        // bindGlobalKeys are therefore not bound while a spinner field has focus.
        bindSpinnerKeys(this.priceSpinner);
        
        bindSpinnerKeys(lotSpinner);
    	bindGlobalKeys(splitValueField);
        bindGlobalKeys(randomCheckBox);
    	bindGlobalKeys(addOrderCheckBox);
    	bindGlobalKeys(spareCombo);
    	bindGlobalKeys(tradingLimitText);
    	bindGlobalKeys(sendButton);
    	bindGlobalKeys(splitLotField);
    	bindGlobalKeys(secField);
    	bindGlobalKeys(totalValueField);
    	// Radios get only bindRadioKeys, which leaves out the Alt shortcuts and the page keys.
    	bindRadioKeys(normalRadio);
    	bindRadioKeys(customRadio);
    	bindRadioKeys(splitByLotRadio);
    	bindRadioKeys(splitByOrderRadio);
        
        splitValueField  .addFocusListener(new FieldSplitFocusListener(this));
        splitLotField  .addFocusListener(new SelectAllFocusListener(this));
        
        // Each client and stock combo has three hooks: a focus listener on the editor, an action
        // listener and an item listener. All three need checking when changing how a selection is
        // applied.
        clientCombo.getEditorField().addFocusListener(new ComboOneFocusListener(this));
        clientCombo.addActionListener(new ComboOneEnterListener(this));    
        clientCombo.addItemListener(new ComboOneSyncListener(this));       
        
        clientNameCombo.getEditorField().addFocusListener(new ComboTwoFocusListener(this));
        clientNameCombo.addActionListener(new ComboTwoEnterListener(this));
        clientNameCombo.addItemListener(new ComboTwoSyncListener(this));
       
        
        stockCombo.getEditorField().addFocusListener(new ComboThreeFocusListener(this));
        stockCombo.addActionListener(new ComboThreeEnterListener(this));
        // The board combo gets a focus listener on the combo itself and ResetFocusListener on
        // action, unlike the editor-level hooks of the client and stock combos.
        boardCombo.addFocusListener(new FocusLogListener(this));
        boardCombo.addActionListener(new ResetFocusListener(this));
        this.stockCombo.addItemListener(new ComboThreeSyncListener(this));
        
        stockNameCombo.getEditorField().addFocusListener(new ComboFourFocusListener(this));
        stockNameCombo.addActionListener(new ComboFourEnterListener(this));
          stockNameCombo.addItemListener(new StockComboItemListener2(this));
        this.lotSpinner.addFocusListener(new OrderFocusLostAdapter(this));
        this.priceSpinner.addFocusListener(new OrderFocusLostHandler(this));
        // sendButton's only action listener is attached here, after every field has its bindings.
        sendButton.addActionListener(new SelectionToggleListener(this));
        gtcCheckBox.addActionListener(new PriceEnableListener(this));
        // GTC starts off with its date field disabled, the same state that clearForm restores.
        gtcCheckBox.setSelected(false);
        gtcDateField.setEnabled(false);
        
    }
	
	/**
	 * The latest GTC date allowed is 90 days after the server date, time of day included.
	 */
	protected Date getGtcMaxDate(){
		Calendar dt = Calendar.getInstance();
		dt.setTime(OrderIDGenerator.getServerTime());
		dt.add(Calendar.DATE, 90);
		return dt.getTime();
	}
		
	public VectorTableModel getStockModel(){		
		return ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY);
		
	}
	
	public void addKeyListeners(){
		clientCombo.getEditorField().addKeyListener(new AccountShortcutKeyListener(this));
	}

		
	/**
	 * Sends the current entry after validation and, when Confirm Order is ticked, after a yes/no
	 * dialog. While this call is still validating or waiting on the dialog, sendingInProgress
	 * turns a second call into a no-op. The flag is cleared on the normal path and in the catch.
	 */
	protected void sendOrderWithConfirm( boolean closed){
		try{
			if(!sendingInProgress){
				sendingInProgress = true;
				// helper is the BuyOrder action looked up in createContent. When it is missing or
				// disabled, the order is refused with a reconnect message.
				if(helper !=null && helper.isEnabled()){
					
					
					// validateEntry shows its own message and moves the focus on failure, so a
					// false result needs no handling here.
					if (validateEntry()) { 
						int confirm = 0;
					    if (confirmCheckBox.isSelected()) {
					        confirm = Utils.showYesNoDialog( form,  
					            "Entry Order",  
					            "are you sure want to send this order?\n" + buildConfirmMessage(),
					            TradingSetting.getConfirmOrderSetting());
					    } 
					    // 0 means the order was confirmed (or no confirmation was asked)
					    if (confirm == 0) {
							String accid = clientCombo.getEnteredText();   
						    logger.info("closed false "+accid+":closed="+closed );
						    // When the form stays open, the client's portfolio, maxima and trading
						    // limit are reloaded and focus returns to the price for the next
						    // order.
						    startSendOrder(closed);
					    	if(!closed){
						    	onClientChanged(null);
						    	 ((JSpinner.NumberEditor)priceSpinner.getEditor()) .getTextField().requestFocus();
					    	}
					    }
					}
				}else{					
				    // The message is shown while sendingInProgress is still set, so a second call
				    // made while it is up returns at once.
				    AppUtils.showMessage("cannot send order, please reconnect..", form);
				    sendingInProgress = false;
				}
			  sendingInProgress = false;	
			}
			
		}catch(Exception ex){
			logger.error(Utils.stackTraceToString(ex));
			sendingInProgress = false;
		}
	   
	}
	
	/**
	 * Reads every input on the calling thread and passes the values to OrderSubmitThread, so the
	 * values are fixed at the moment of sending. Being synchronized, the check of sendOrderRunning
	 * lets only one submission start. Within this class the flag is cleared only by hide() and
	 * dispose().
	 */
	synchronized void startSendOrder(boolean closed){
		logger.info("sendOrder.isRunningSendOrder = " +sendOrderRunning);
		if(sendOrderRunning)return;
		sendOrderRunning = true;
		
		
		// The old thread is only dereferenced, never stopped or joined; sendOrderRunning already
		// keeps a second submission from starting.
		if(sendOrderThread!=null){
			sendOrderThread = null;
		}
		
		
		String accid = clientCombo.getEnteredText();
		// These casts unbox the component values; validateEntry has already required a non-null
		// lot and price.
		double lotsize = (Double)lotSpinner.getValue();
		double splitvalue = (Double)splitValueField.getValue();
		String stock = stockCombo.getEnteredText();
		String type = validityCombo.getEnteredText();
		logger.info("type:"+type);
		String tradinglimit  = tradingLimitText.getText();
		String board = boardCombo.getEnteredText();
		// The side is captured now, so a later change of entryType does not reach the running
		// thread.
		String entr= new String(entryType);
		Double price = (Double)priceSpinner.getValue();
		
		 // The custom-type radio and secField travel together to the thread as checkboxSelected
		 // and secNumber.
		 boolean checkboxSelected = customRadio.isSelected();
	      Integer secNumber = (Integer)secField.getValue();
		 boolean needSplit = splitByOrderRadio.isSelected();
	
	     // After start, later edits to the form no longer change this submission's inputs, since
	     // every value was read above.
	     sendOrderThread = new OrderSubmitThread(this,lotsize,closed,splitvalue,accid,stock,type,board,tradinglimit,entr,price,checkboxSelected,secNumber);
	     
	     sendOrderThread.start();
	}
	
	
	/**
	 * Returns a value from 1 to max inclusive. max must be positive, or Random.nextInt throws
	 * IllegalArgumentException.
	 */
	protected int randomInRange(int max){
		return random.nextInt(max) +1;
	}
	
	
	/**
	 * Splits totalLot into splitValue orders whose lots always add up to totalLot, because the
	 * last order takes whatever remains. Each earlier order gets the remaining lots divided by the
	 * orders still open. When rndizeorder is set it gets a random amount from 1 up to that share
	 * instead. Example without randomizing, 10 lots in 3 orders: 10/3 gives 3, then 7/2 gives 3,
	 * and the last gets 10-6 = 4, so the result is [3,3,4]. Requires splitValue of at least 1 and
	 * totalLot of at least splitValue.
	 */
	protected int[] splitOrderLots(int totalLot, int splitValue,boolean rndizeorder) {
		int[] result = new int[splitValue];
		int totalsplitted = 0;
		for(int i=1;i<=splitValue;i++){
			int lot = 0;
			if(i == splitValue){
				lot = totalLot - totalsplitted;	
			}else{
				int divider = 0;
				// The i == 1 branch yields splitValue, which the general formula splitValue - i +
				// 1 also yields for i = 1, so both branches agree.
				if(i == 1){
					divider = splitValue;
				}else{
					divider = splitValue - i + 1;
				}
				// Both operands are ints, so the fraction is dropped before Math.round sees it:
				// 7/2 gives 3, not 4. While the remaining lots are at least the number of orders
				// left, q is at least 1. Taking at most q keeps that true for the next step, so no
				// order of the split comes out empty.
				int q = Math.round(( totalLot - totalsplitted) / divider);				
				// randomInRange needs q of at least 1, because Random.nextInt throws
				// IllegalArgumentException for 0. The value is drawn even when rndizeorder is off
				// and then replaced below.
				lot = randomInRange(q);
				// With randomizing, 10 lots in 3 orders might draw 2 from [1,3] and then 4 from
				// [1,4] (8/2), leaving 4 for the last: [2,4,4]. Draws of 1 and 1 would instead
				// leave 8 for the last order.
				if(!rndizeorder){
					lot = q;						
				}					
				
				totalsplitted+=lot;
			}	
			result[i-1] = lot;
		}
		return result;
	}
	
	    /**
	     * Builds the text shown under the confirmation question, with one labelled line each for
	     * side, type, client, stock, price and lot.
	     */
	    protected String buildConfirmMessage() {
	        String msg = "";
	        msg = msg.concat(entryType+" Order\n");
	        msg = msg.concat("Type         :  "+entryType).concat("\n");
	        msg = msg.concat("Client        :  "+clientCombo.getEnteredText()).concat("\n");
	        msg = msg.concat("Stock        :  "+stockCombo.getEnteredText().concat("\n"));
	        // volumeFormat has no decimals and a trailing space, so a price of 1,250.75 shows as
	        // "1,251 ".
	        msg = msg.concat("Price         :  "+volumeFormat.format((Double)priceSpinner.getValue())).concat("\n");
	        // The format's trailing space separates number and unit, so 5 lots read "5 lot".
	        msg = msg.concat("Lot            :  "+volumeFormat.format((Double)lotSpinner.getValue())).concat("lot\n");
	        return msg;
	    }
	

	/**
	 * Saves the layout and removes the quote and stock listeners added in openWithData.
	 * sendOrderRunning is reset so the next open can send again.
	 */
	@Override
	public void hide(){
		// Cleared first, so the flag is reset even when saveState or the listener removal below
		// throws.
		sendOrderRunning = false;
		saveState();
		super.hide();
		((BrariZoContext)windowManager) .getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).removeListener(stockListener);
		((BrariZoContext)windowManager) .getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_1).removeListener(quoteListener);
	}

    @Override
    public void dispose() {
        // clearForm runs before hide, so the stock is unsubscribed and hide saves the checkbox
        // states as clearForm reset them.
        clearForm();
        hide();
    }
    
    /**
     * Builds one order from the given values. The client must resolve to an account and the stock
     * must exist in the stock model; validateEntry checks both before any send. A non-empty prefix
     * selects the prefixed id generator; otherwise the id comes from the account's trading id.
     */
    protected Order createOrder(double lot, double counter,double splitto,String clientId,String stock,String validity,String board,String spareValue,String side,Double price,String prefix){
    	// The client id is mapped to an account id first, and the account is then found by that id
    	// using findRow's default key columns.
    	Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(clientId)});
    	
    	logger.info("gen order "+clientId+":acc:"+acc);
		// The stock is looked up by the code exactly as passed; its lot size and securities are
		// read below.
		Stock stockval = (Stock)getStockModel().findRow(new String[]{stock});
		Order ord = new Order();
		ord.setOrderIDContra("");
		
		if(!prefix.isEmpty()){
			ord.setId(OrderIDGenerator.nextIdWithPrefix(prefix));
		}else{
			ord.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		}
		
		logger.info("secid:"+stockval.getSecurities()+":lotsize:"+stockval.getLotSize()+":"+ord.getId());
		ord.setOrderDate(OrderIDGenerator.getServerTime());
		// The exchange is fixed to "IDX", and the broker code comes from OrderIDGenerator whatever
		// the account.
		ord.setExchange("IDX");
		ord.setBoard(board);
		ord.setBroker(OrderIDGenerator.getDrCode());
		
		
		// A buy from a margin account (type MR) is marked "M". Every other case is "1" for BUY and
		// "2" for any other side.
		if(acc.getAccType().equals("MR")&& side.equals("BUY")){
			ord.setBOS("M");
		}else{
			ord.setBOS(side.equals("BUY")?"1":"2");
		}
		
		
		// needApproval is read as it stands when the order is built.
		if(needApproval){

			ord.setNeedApproved(1);
			ord.setIsApproved(0);
			ord.setApprovedStatusy("0");
			
		}else{
			ord.setNeedApproved(0);
			ord.setIsApproved(0);

		}
		
		boolean checked = gtcCheckBox.isSelected();
		Date val = null;
		// A GTC date is used only when the box is ticked and a date is set. Without both, the
		// order goes out with isgtc "0".
		if(checked){
			val = (Date)gtcDateField.getValue();
		}
		
		
		if(val!=null){
			ord.setGtcdate(val);
			ord.setIsgtc("1");
		}else{
			ord.setIsgtc("0");
		}
		// Two different type fields: setOrdType takes the channel code here, and setOrderType
		// takes the validity mapping below.
		ord.setOrdType(OrderIDGenerator.getChannelCode());
		// The validity code is matched in column 0 of the validity table, and its mapping becomes
		// the order type, so the code must exist there.
		MappingRow m = (MappingRow) ((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[]{validity},new int[]{0});
		logger.info("ordtype:"+ m.getCode() +":"+m.getMapping()+":"+m.getName());
		ord.setOrderType(m.getMapping());
		ord.setStock(stock);
		ord.setIsAdvertising("0");
		// The trading id is the client id as passed, while the investor type, branch, name,
		// compliance id and account id come from the account found above.
		ord.setTradingId(clientId);
		ord.setInvType(acc.getInvType());
		ord.setBranchId(acc.getBranchId());
		ord.setContraBroker("");			
		ord.setContraUser("");
		ord.setPrice(price);
		ord.setLot(new Double(lot));
		// Volume is in shares, using the stock's own lot size: 5 lots of a stock with lot size 100
		// gives 500.
		ord.setVolume(new Double(stockval.getLotSize() * lot));
		ord.setIsBasketOrder("0");
		ord.setClientIDName(acc.getName());
		ord.setStatus("o");
		ord.setMarketOrderId("");
		ord.setDoneVol(new Double(0));
		ord.setDoneLot(new Double(0));
		// counter and splitto are stored exactly as passed, as Doubles.
		ord.setCounter(new Double(counter));
		ord.setSplitTo(new Double(splitto));
		ord.setComplianceId(acc.getComlianceId());
		ord.setAccId(acc.getAccId());
		// A new order starts fully open: the balance equals the full volume and lot, done amounts
		// are zero and status is "o".
		ord.setBalVol(new Double(ord.getVolume()));
		ord.setBalLot(new Double(ord.getLot()));
		ord.setTradeNo("0");
		// The user id is stored upper-cased.
		ord.setUser(((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
		ord.setIsFloor("0");
		// The order's own id serves as its market reference.
		ord.setMarketRef(ord.getId());
		// Called last, after price, lot, volume and the balance fields are all set.
		ord.buildAmount();
		
		return ord;
    }
    
    /**
     * Focus traversal is off so Tab and Shift+Tab run the bound actions instead of moving focus.
     */
    protected void bindRadioKeys(JRadioButton c){
    	   c.setFocusTraversalKeysEnabled(false);
			InputMap inputMap = c.getInputMap(JComponent.WHEN_FOCUSED);
	        // Radios get no bindGlobalKeys call, so these six keys are their only bindings from
	        // this class.
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_DOWN_MASK),"shiftTabAction");
	        
	        c.getActionMap().put("escapeAction", new EnterButtonAction(this,"escapeAction"));
	        c.getActionMap().put("enterAction", new EnterCheckboxAction(this,"enterAction"));
	        c.getActionMap().put("priceAction", new EnterSpinnerFocusAction(this,"priceAction"));
	        c.getActionMap().put("qtyAction", new EnterSecondSpinnerFocusAction(this,"qtyAction"));
	        c.getActionMap().put("shiftTabAction", new ShiftTabAction2(this,"shiftTabAction"));
	        c.getActionMap().put("tabAction", new TabAction2(this,"tabAction"));
    }
    
    /**
     * Keys are bound on the spinner's text field, which holds the focus, not on the spinner
     * itself. The editor must be a JSpinner.NumberEditor, or the casts fail.
     */
    protected void bindSpinnerKeys(JSpinner c){
    		// Traversal is switched off on both the editor panel and its text field, since either
    		// could otherwise hand Tab to the focus manager first.
    		c.getEditor().setFocusTraversalKeysEnabled(false);
    	    ((JSpinner.NumberEditor)c.getEditor() ).getTextField().setFocusTraversalKeysEnabled(false);
			InputMap inputMap = ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getInputMap(JComponent.WHEN_FOCUSED);
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_DOWN_MASK),"shiftTabAction");
	        
	        ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getActionMap().put("escapeAction", new SubmitButtonAction(this,"escapeAction"));
	        ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getActionMap().put("enterAction",new EnterSpinnerSubmitAction(this,"enterAction"));
	        ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getActionMap().put("priceAction", new EnterSpinnerFocusAction2(this,"priceAction"));
	        ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getActionMap().put("qtyAction", new EnterSecondSpinnerFocusAction2(this,"qtyAction"));
	        ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getActionMap().put("tabAction", new SpinnerFocusChainAction(this,"tabAction"));
	        ((JSpinner.NumberEditor)c.getEditor() ).getTextField().getActionMap().put("shiftTabAction", new ShiftTabSpinnerAction(this,"shiftTabAction"));
       
    }

    
   /**
    * Focus traversal is switched off on the editor so Tab reaches the key binding instead of being
    * consumed by the focus manager.
    */
   protected void bindComboKeys(AutoCompleteComboBox2 c){
	   
		   c.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
			// Only Escape, Enter and Tab change here; the other global keys bound earlier on the
			// same field stay in effect.
			InputMap inputMap = c.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"tabAction");
	        c.getEditorField().getActionMap().put("escapeAction", new ApplyButtonAction(this,"escapeAction"));
	        c.getEditorField().getActionMap().put("enterAction",new ComboSelectAction(this,"enterAction"));
	        c.getEditorField().getActionMap().put("tabAction", new ComboTabAction2(this,"tabAction"));
   }
   
    /**
     * Binds the shared shortcuts: Alt+C, Alt+S, Alt+A, Page Up and Page Down for a price step,
     * Escape and Enter. F5 to F8 map to secAction, clientAction, priceAction and qtyAction.
     * Shift+Tab reaches its action only where focus traversal keys are switched off, since
     * otherwise the focus manager consumes it first.
     */
    protected void bindGlobalKeys(JComponent c ){
    		InputMap inputMap = c.getInputMap(JComponent.WHEN_FOCUSED);
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_DOWN_MASK), "altCAction");
	         c.getActionMap().put("altCAction", new EntryOrderAction(this,"altCAction"));
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK), "altSAction");
	            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
	            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
	        // PriceStepAction gets only a direction and not this window, unlike every other action
	        // bound in this method.
	        c.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
            c.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
	         c.getActionMap().put("altSAction", new ClickSendButtonAction(this,"altSAction"));
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_DOWN_MASK), "altAAction");
	        c.getActionMap().put("altAAction", new ClickAddButtonAction(this,"altAAction"));
	        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,KeyEvent.SHIFT_DOWN_MASK),"shiftTabAction");
	        c.getActionMap().put("shiftTabAction", new ComboFocusNavigationAction(this,"shiftTabAction"));
	        c.getActionMap().put("secAction",  new FocusStockComboAction(this,"secAction"));
	        c.getActionMap().put("clientAction",  new FocusClientComboAction(this,"clientAction"));
	        c.getActionMap().put("priceAction",  new FocusPriceSpinnerAction(this,"priceAction"));
	        c.getActionMap().put("qtyAction",  new FocusQuantitySpinnerAction(this,"qtyAction"));
	        
	        c.getActionMap().put("escapeAction", new ClickOrderButtonAction(this,"escapeAction"));
	        c.getActionMap().put("enterAction", new EnterKeyAction3(this,"enterAction")); 
    }
    
    /**
     * Saves, clears and hides the form, and empties the client text.
     */
    protected void resetForm() {
        saveState();
        clearForm();
        clientCombo.getEditorField().setText("");
        // The frame is hidden directly rather than through hide(), so the feed listeners stay
        // registered and sendOrderRunning keeps its value.
        form.setVisible(false);
    }
    /**
     * Looks the trading id up in column 0 of the account model and returns its account id, or ""
     * when no account matches.
     */
    String getAccountIdByClient(String sid){
    	Account ac = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{sid},new int[]{0});
    	if(ac!=null)
    		return ac.getAccId();
        return "";           				
	}
	
    

    
    protected Component buildLimitPanel(){
    	JPanel imPanel = new JPanel();
    	
    	imPanel.setOpaque(false);
    	imPanel.setBorder(new EmptyBorder(2,0,2,0));
   
    	// Rows 1 to 9 hold NOB, trading limit, the warning, the stock caption and the portfolio
    	// text; the final 8dlu row is padding.
    	FormLayout bsubpnLayout2 = new FormLayout("2dlu,pref,6dlu,pref,2dlu,pref:grow,2dlu",
                "pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,8dlu");
		PanelBuilder bsubpnBuilder2 = new PanelBuilder(bsubpnLayout2, imPanel);
		CellConstraints bcc2 = new CellConstraints();
       
        bsubpnBuilder2.add(nobLabel, bcc2.xy(2, 1));
        bsubpnBuilder2.add(nobField, bcc2.xyw(4, 1, 3));
        bsubpnBuilder2.add(tradingLimitCaption,  bcc2.xy(2, 3));
        bsubpnBuilder2.add(tradingLimitField,    bcc2.xyw(4, 3,3));
        bsubpnBuilder2.add(limitWarningLabel,       bcc2.xyw(2, 5,5,CellConstraints.RIGHT,CellConstraints.CENTER));
        bsubpnBuilder2.add(availableStockLabel,   bcc2.xyw(2, 7,3));
        // portfolioInfoText sits under the caption that names its three parts and is filled by
        // updateMaxLotFromPortfolio.
        bsubpnBuilder2.add(portfolioInfoText,        bcc2.xyw(2, 9,3));
        
		  
		return imPanel;
    }
	
	
	/**
	 * The split controls are added only when user profile row "36" is allowed. The split method
	 * controls need profile row "40" with id SALES, SUPERUSER or SALESFULL and allowed. Controls
	 * left out keep the defaults from clearForm and updateTitleAndColors, so such users send split
	 * by order with value 1 and normal type.
	 */
	public JPanel buildSplitOptionPanel() {
		
		
		JSkinPnl panel = new JSkinPnl();
		
        
        FormLayout layout = new FormLayout("pref, 2dlu, 80px, 2dlu, pref, 2dlu, 40px, 2dlu, pref:grow, 2dlu",
                "pref, 2dlu, pref,2dlu,pref,2dlu,pref"); 
        PanelBuilder builder = new PanelBuilder(layout,panel);
        CellConstraints cc = new CellConstraints();
		
		UserProfile up = (UserProfile) ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "36" }, new int[] { 2 });
		
      // When row "36" is missing or not allowed, the panel gets no split controls and no border.
      if(up!=null){
    	  boolean isAllowd = up.isAllowed();
		  if(isAllowd){
		        builder.add(splitByOrderRadio,      cc.xy(1, 1));
		        builder.add(splitValueField,        cc.xy(3, 1));
		        builder.add(randomCheckBox,         cc.xyw(5, 1,3));
		        builder.add(splitByLotRadio,        cc.xy(1, 3));
		        builder.add(splitLotField,          cc.xy(3, 3));
		        builder.add(lotOrderLabel,  cc.xy(5, 3));
		        
		        panel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
		  }
	  }
     
      UserProfile roleProfile = (UserProfile) ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "40" }, new int[] { 2 });
     
      logger.info("found user with profileid : "+(roleProfile!=null?roleProfile.getProfileId() + " "+roleProfile.isAllowed() :"null"));
   
            
          // The id is upper-cased before comparing, so lower-case ids qualify as well.
          if(roleProfile!=null && (  roleProfile.getProfileId().toUpperCase().equals("SALES") || roleProfile.getProfileId().toUpperCase().equals("SUPERUSER") || roleProfile.getProfileId().toUpperCase().equals("SALESFULL"))){
        	  
        				if(roleProfile.isAllowed()){
			System.out.println("found user with profileid : "+roleProfile.getProfileId());
		  builder.add(splitMethodLabel,    cc.xy(1, 5));
          builder.add(normalRadio,    cc.xy(3, 5));
          builder.add(customRadio,    cc.xy(5, 5));
          builder.add(secField,       cc.xy(7, 5));
          builder.add(secLabel,       cc.xy(9, 5));
				}
  }
	
		return panel;
	}
	
	
	
	
	
	
	
    protected JSkinPnl buildQuotePanel() {
        // contentPanel is assigned in createContent before this runs, so the filter models get the
        // final panel.
        bidQuoteModel = new BrokerFilterModel(contentPanel); 
        offerQuoteModel = new BrokerFilterModel(contentPanel); 
        // createTable reads the "tableoff", "tablebid" and "table" layout entries, which initComponents
        // always provides.
        offerTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY), offerQuoteModel, (Hashtable)layout.get("tableoff"), new PriceChangeRenderer());
        bidTable = createJideTable(((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.ORDER_BOOK_KEY), bidQuoteModel, (Hashtable)layout.get("tablebid"),   new PriceChangeRenderer());
        offerTable.getTable().setRowHeight((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_TABLE_ROW_HEIGHT).getDefaultValue());           
        bidTable.getTable().setRowHeight((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_TABLE_ROW_HEIGHT).getDefaultValue());        
        
        
        bidTable.setPreferredSize(new Dimension(300,300));
        offerTable.setPreferredSize(new Dimension(300,300));
        bidTable.setMinimumSize(new Dimension(300,500));
        offerTable.setMinimumSize(new Dimension(300,500));
        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false);
        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        bidTable.setHiddenColumns(new int[]{3,7,9,0});
        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        offerTable.setHiddenColumns(new int[]{3,7,9,0});
        bidTable.getTable().getTableHeader().setReorderingAllowed(false);
        offerTable.getTable().getTableHeader().setReorderingAllowed(false); 
        // Only the offer table keeps a vertical scroll bar, and the adjustment listener is
        // attached to it.
        bidTable.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        offerTable.getVerticalScrollBar().addAdjustmentListener(new ScrollSyncListener(this));
        // AUTO_RESIZE_SUBSEQUENT_COLUMNS set here replaces the AUTO_RESIZE_ALL_COLUMNS set above,
        // on both tables.
        bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        bidTable.setHiddenColumns(new int[]{3,7,9,0,1,8});
        offerTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
        offerTable.setHiddenColumns(new int[]{3,7,9,0,1,8});
        bidTable.getTable().getModel().addTableModelListener(new ModelRefreshListener(this));
        offerTable.getTable().getModel().addTableModelListener(new ModelRefreshListenerAlt(this));
        bidTable.getTable().addMouseListener(new BidColumnClickListener(this));
        offerTable.getTable().addMouseListener(new OfferColumnClickListener(this));
        // A single space, not "", gives each label a text height, so the grid rows keep their size
        // before the first update.
        closeValue = new JLabel(" ", JLabel.RIGHT);
        highValue = new JLabel(" ", JLabel.RIGHT);
        lowValue = new JLabel(" ", JLabel.RIGHT);
        changeValue = new JLabel(" ", JLabel.RIGHT);
        openValue = new JLabel(" ", JLabel.RIGHT);
        lastValue = new JLabel(" ", JLabel.RIGHT);
        tradedValue = new JLabel(" ", JLabel.RIGHT);
        volumeValue = new JLabel(" ", JLabel.RIGHT);
        averageValue = new JLabel(" ", JLabel.RIGHT);
        iepValue = new JLabel(" ", JLabel.RIGHT);
        ievValue = new JLabel(" ", JLabel.RIGHT);        
        limitLowValue = new JLabel(" ", JLabel.RIGHT);        
        limitHighValue = new JLabel(" ", JLabel.RIGHT);
        
        quoteInfoPanel = new JPanel();
        // Captions sit in columns 1 and 5 and values in columns 3 and 7, on odd rows 3 to 15; row
        // 1 stays empty.
        FormLayout infobld2 = new FormLayout("70px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow",
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu"); 
        CellConstraints cc = new CellConstraints();
        PanelBuilder buildInfo2 = new PanelBuilder(infobld2, quoteInfoPanel);
        quoteInfoPanel.setBorder(new EmptyBorder(5,5,5,5));
     
        
        buildInfo2.add(new JLabel("Chg"), cc.xy(1, 3));        
        buildInfo2.add(changeValue, cc.xy(3, 3));
        buildInfo2.add(new JLabel("Last"), cc.xy(1, 5));
        buildInfo2.add(lastValue, cc.xy(3, 5));
        buildInfo2.add(new JLabel("Hi"), cc.xy(1, 7));
        buildInfo2.add(highValue, cc.xy(3, 7));
        buildInfo2.add(new JLabel("Lo"), cc.xy(1, 9));
        buildInfo2.add(lowValue, cc.xy(3, 9));
        buildInfo2.add(new JLabel("Val"), cc.xy(1, 11));
        buildInfo2.add(tradedValue, cc.xy(3, 11));
        buildInfo2.add(new JLabel("Open"), cc.xy(5, 5));
        buildInfo2.add(openValue, cc.xy(7, 5));
        buildInfo2.add(new JLabel("Close"), cc.xy(5, 7));
        buildInfo2.add(closeValue, cc.xy(7, 7));
        buildInfo2.add(new JLabel("Avg"), cc.xy(5, 9));
        buildInfo2.add(averageValue, cc.xy(7, 9));
        buildInfo2.add(new JLabel("Vol"), cc.xy(5, 11));     
        buildInfo2.add(volumeValue, cc.xy(7, 11));
        buildInfo2.add(new JLabel("IEP"), cc.xy(1, 13));     
        buildInfo2.add(iepValue, cc.xy(3, 13));
        buildInfo2.add(new JLabel("IEV"), cc.xy(5, 13));   
        buildInfo2.add(ievValue, cc.xy(7, 13));   
     
        
        buildInfo2.add(new JLabel("Limit Low"), cc.xy(1, 15));   
        buildInfo2.add(limitLowValue, cc.xy(3, 15));
        buildInfo2.add(new JLabel("Limit High"), cc.xy(5, 15));   
        buildInfo2.add(limitHighValue, cc.xy(7, 15));
        
        
        FormLayout portfl = new FormLayout("pref:grow", 
                "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref"); 
        PanelBuilder box = new PanelBuilder(portfl);
        box.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));
        box.add(tradingLimitTitle, cc.xy(1, 1));
        box.getPanel().setOpaque(false);
        
         // Bid and offer columns share one resource width and both grow; the quote figures span
         // both columns above the tables.
         FormLayout layout = new FormLayout(
        		 (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_TABLE_QUOTE_WIDTH).getDefaultValue()+"px:grow, 1dlu, " +( (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_TABLE_QUOTE_WIDTH).getDefaultValue())+"px:grow",
                "pref, 2dlu, pref, 2dlu, pref:grow"); 
        PanelBuilder builder = new PanelBuilder(layout);
        
        
        builder.add(quoteInfoPanel, cc.xyw(1, 1, 3));
        builder.add(bidTable, cc.xywh(1, 3, 1, 3));
        builder.add(offerTable, cc.xywh(3, 3, 1,3));
        builder.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0), BorderFactory.createMatteBorder(1,1,1,1,Color.gray)));
        
        
        
        JSkinPnl mainPanel = new JSkinPnl(new BorderLayout());
       
        mainPanel.setBorder(new EmptyBorder(2,2,2,2));
        mainPanel.add(builder.getPanel(), BorderLayout.CENTER);
        mainPanel.add(buildPortfolioPanel(), BorderLayout.EAST);
       
        
        // Keys are bound on both the scroll wrapper and the inner table, so the shortcuts work
        // whichever of the two holds focus.
        bindGlobalKeys(bidTable);
        bindGlobalKeys(bidTable.getTable());
        bindGlobalKeys(offerTable);
        bindGlobalKeys(offerTable.getTable());
        
        return mainPanel;
    }

    private JSkinPnl buildPortfolioPanel() {    	
         afterInit();
    	
    	// The filter's "account" value is set later by setAccountFilter, which narrows the table
    	// to one trading id.
    	portfolioModel = new PortfolioRowFilter(contentPanel);
        portfolioTable = createTable(((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY),  portfolioModel, (Hashtable)layout.get("table"),PortfolioDef.render);
        portfolioTable .hideColumns(PortfolioDef.columnhide2);
        portfolioTable .getTable() .setRowHeight((Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes(RES_TABLE_ROW_HEIGHT).getDefaultValue());        
        
        
        JSkinPnl imPanel = new JSkinPnl(new BorderLayout());
        
        imPanel.add(portfolioTable, BorderLayout.CENTER);
        imPanel.setPreferredSize(new Dimension(400,200));
        imPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

        bindGlobalKeys(portfolioTable);
        bindGlobalKeys(portfolioTable.getTable());
        return imPanel; 
	}
	
	
	/**
	 * A null, empty or "null" stockCode shows dashes. Otherwise the summary for stockCode and
	 * boardCode is looked up here and applied on the event thread.
	 */
	void refreshStockSummary() {
		if (stockCode == null || stockCode.isEmpty() || stockCode.equals("null")) {
			openValue.setText("- ");
			highValue.setText("- ");
			lowValue.setText("- ");
			lastValue.setText("- ");
			changeValue.setText("- ");
			closeValue.setText("- ");
			openValue.setText("- ");
			highValue.setText("- ");
			lowValue.setText("- ");
			iepValue.setText("-");
			ievValue.setText("-");
			tradedValue.setText("- ");
			averageValue.setText("- ");
			volumeValue.setText("- ");
			limitLowValue.setText("- ");
			limitHighValue.setText("- ");
		} else {
			StockSummary ss = (StockSummary) 
			((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] { stockCode, boardCode});
			
			// ss is null when the store has no row for the pair; it is passed to the updater as
			// found.
			SwingUtilities.invokeLater(new StockSummaryUpdater2(this,ss));
		}
	}

   
    
  
    protected Component buildHeaderPanel(){
    	headerPanel = new JPanel();
    	
    	if(entryType.equals("BUY")){
    	}
		// One 40 px row: the side label takes the growing column, and the bell, right label and
		// percent label sit right-aligned after it.
		FormLayout layout = new FormLayout("2dlu,pref:grow,2dlu,pref,2dlu,pref,2dlu,pref,2dlu","40px");
    
    PanelBuilder builder = new PanelBuilder(layout, headerPanel);
    builder.setOpaque(true);
    CellConstraints cc = new CellConstraints();
    
    
    // Starts as "BUY"; updateTitleAndColors and updateTitleAccelerated set the real side text.
    sideLabel = new JLabel("BUY");
    sideLabel.setFont(new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));
    
    // onStockChanged fills it with the stock's margin ratio, such as "25%", and clearForm resets
    // it to "0%".
    headerPercentLabel = new JLabel("");
    headerPercentLabel.setFont(new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));
    
    
    headerRightLabel = new JLabel("");
    headerRightLabel.setFont(new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 17));
    
    
      
    builder.add(sideLabel,      cc.xy(2, 1));                   
    builder.add(bellButton,     cc.xy(4, 1,CellConstraints.RIGHT,CellConstraints.CENTER));
    builder.add(headerRightLabel,     cc.xy(6, 1,CellConstraints.RIGHT,CellConstraints.CENTER));     
    builder.add(headerPercentLabel, cc.xy(8, 1,CellConstraints.RIGHT,CellConstraints.CENTER));   
    
    return headerPanel;	
	}
    
 
    
    /**
     * If updateMaxBuy throws, updateMaxSell is skipped for this call and the error is only logged.
     */
    public void updateMaxValues(){
    	try{   		
			updateMaxBuy();
			updateMaxSell();		
    	}catch(Exception ex){
    		logger.error(Utils.stackTraceToString(ex));
    	}
    }
    
    
    /**
     * Max sell is derived from the trading limit, and only on the BUY form; any other side shows
     * 0. A price of zero or less returns early and leaves the previous value shown.
     */
    public void updateMaxSell(){
    	
		if(entryType.equalsIgnoreCase("BUY")){
			// A null price throws on unboxing; updateMaxValues catches and logs it.
			Double price = (Double)priceSpinner.getValue();
			if(price <= 0)return;
			// Utils.ONE_HUNDRED shares per lot is used here, not the stock's own lot size.
			Double lotsize = new Double(Utils.ONE_HUNDRED);
			if(tradingLimitField.getValue()!=null){
				Double val = (Double)tradingLimitField.getValue();
				// Example: a limit of 1,000,000 at price 500 with lots of 100 shares gives 997,500
				// / 500 / 100 = 19.95, floored to 19 lots.
				Double maxSell = ((val * 0.9975) / price / lotsize);
				maxSellField.setValue(new Double(Math.floor(maxSell)));
			}else{
				maxSellField.setValue(0.0);
			}
		} else {
			maxSellField.setValue(0.0);
		}
    	
    }
    
    
    
    /**
     * On BUY, the maximum is the lots the account's net cash can pay for at the current price,
     * using a fixed lot of Utils.ONE_HUNDRED shares. On other sides it copies the portfolio
     * maximum from maxQtyField.
     */
    public void updateMaxBuy(){
    	
		if (entryType.equalsIgnoreCase("BUY")) {
		    
		    Double cashTxt = new Double(0);
		    Double lotsize = new Double(Utils.ONE_HUNDRED);
		    // When no account row is found, cash stays 0 and the maximum shows 0.
		    int idx = ((BrariZoContext)windowManager).getTradingContext().getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getAccountIdByClient(clientCombo.getEnteredText()) });
		    if (idx >= 0) {
		        Account acc = (Account) ((BrariZoContext)windowManager).getTradingContext().getTables().getRowTable(TradingTableRegistry.ACCOUNT_KEY).getRow(idx);
		        if (acc != null) {
		            cashTxt = acc.getNetAC();
		        }
		    }
		   
		    Double price = (Double) priceSpinner.getValue();
		    if(price == null) price = new Double(0);
		    logger.info("price pri "+cashTxt+"|"+price);
		    // Cash below the price of one lot shows 0. Example: net cash 1,000,000 at price 500
		    // gives floor(997,500 / 500 / 100) = 19 lots.
		    if(price > 0 && cashTxt >= price * lotsize){
		    	Double maxBuy = ((cashTxt * 0.9975) / price / lotsize);
		    	maxBuyField.setValue(new Double(Math.floor(maxBuy)));
		    }else{
		    	maxBuyField.setValue(new Double(0));
		    }
		    
		} else {
		    // On the sell side the maximum is the portfolio's sellable lots, copied unchanged.
		    maxBuyField.setValue(maxQtyField.getValue());
		}
		 try{
		// commitEdit re-parses the text just shown; a parse failure is only logged.
		maxBuyField.commitEdit();
		 }catch(ParseException ex){
			 logger.error(Utils.stackTraceToString(ex));
		 }
    	
    }

	
	/**
	 * Shortens large amounts. Above 1,000,000,000 they show in billions and above 1,000,000 in
	 * millions, both with two decimals. Example: 2,500,000 becomes "2.50M", while exactly
	 * 1,000,000 stays "1,000,000 " because the tests are strict.
	 */
	public String formatAmount(double d){
		if(Math.abs(d) > 1000000000){
			return priceFormat.format(d/ 1000000000)+"B";
		}else if(Math.abs(d) > 1000000){
			return priceFormat.format(d/ 1000000)+"M";
		}else{
			return volumeFormat.format(d);
		}
	}
	
   
    
	protected Component buildButtonPanel() {
		
		
		JPanel imPanel = new JPanel();
    	
    	imPanel.setOpaque(false);
    	imPanel.setBorder(new EmptyBorder(2,0,2,0));
   
    	FormLayout bsubpnLayout2 = new FormLayout("2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu",
                "pref");
		PanelBuilder bsubpnBuilder2 = new PanelBuilder(bsubpnLayout2, imPanel);
		CellConstraints bcc2 = new CellConstraints();
       
		// Left to right: Send, Add, Max Buy (relabelled Max Qty on SELL), Max Cash (hidden on
		// SELL) and Reset.
		bsubpnBuilder2.add(sendButton ,   bcc2.xy(2, 1)); 
		bsubpnBuilder2.add(addButton ,    bcc2.xy(4, 1));
		bsubpnBuilder2.add(maxBuyButton ,    bcc2.xy(6,1));
		bsubpnBuilder2.add(maxCashButton ,bcc2.xy(8,1));
		
		bsubpnBuilder2.add(resetButton ,   bcc2.xy(10,1));
		  
		return imPanel; 
	}

	
	
	protected Component buildClientPanel(){
		
        JPanel client = new JPanel();
        client.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
        client.setBorder(new EmptyBorder(2,0,2,0));
        // Same column widths as buildStockPanel, so the client fields line up under the stock
        // fields.
        FormLayout rowFormLayout2 = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,2dlu,230px,2dlu",
                "pref");
        PanelBuilder builder = new PanelBuilder(rowFormLayout2, client);
        CellConstraints cc = new CellConstraints();
        
        
        
        JLabel clientLabel = new JLabel("Client");
        clientLabel .setFont(baseFont);
        
        
        builder.add(clientLabel, cc.xy(2, 1));
        builder.add(clientCombo,    cc.xy(4, 1));
        builder.add(clientNameCombo, cc.xy(6, 1));
		return client;
	}
	
	protected Component buildOptionPanel(){
		
		JSkinPnl imPanel = new JSkinPnl();
    	
    	imPanel.setBorder(new EmptyBorder(2,0,2,0));
   
    	FormLayout bsubpnLayout2 = new FormLayout("2dlu,"+labelWidth+",3dlu,80px,2dlu,120px,2dlu,100px,2dlu,pref:grow,2dlu",
                "pref");
		PanelBuilder bsubpnBuilder2 = new PanelBuilder(bsubpnLayout2, imPanel);
		CellConstraints bcc2 = new CellConstraints();
       
		// sideHintLabel takes the label column, followed by the GTC box, its date field and
		// Confirm Order.
		bsubpnBuilder2.add(sideHintLabel, bcc2.xy(2, 1));
		bsubpnBuilder2.add(gtcCheckBox, bcc2.xy(4, 1));
		bsubpnBuilder2.add(gtcDateField, bcc2.xy(6, 1));
		bsubpnBuilder2.add(confirmCheckBox,    bcc2.xy(8, 1));


		return imPanel; 
	}
	
	protected Component buildPricePanel(){
		 
        JSkinPnl pricePanel = new JSkinPnl();        
        pricePanel.setBorder(new EmptyBorder(2,0,2,0));
        
        
        // The price takes the fixed 100 px column and the total field grows to fill the rest of
        // the row.
        FormLayout layout2 = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,2dlu,pref,2dlu,pref:grow,2dlu",
                "pref");
        PanelBuilder builder = new PanelBuilder(layout2, pricePanel);
        CellConstraints cc = new CellConstraints();
        
        
               
        builder.add(priceLabel, cc.xy(2, 1));
        builder.add(priceSpinner, cc.xy(4, 1));
        builder.add(totalLabel,  cc.xy(6, 1));
        builder.add(totalValueField,  cc.xy(8, 1));
        return pricePanel;
	}
	
	
	protected Component buildStockPanel(){
		
        JSkinPnl stockPanel = new JSkinPnl();
        FormLayout rowFormLayout2 = new FormLayout("2dlu,"+labelWidth +",3dlu,100px,2dlu,230px,2dlu",
                "pref");
        PanelBuilder builder = new PanelBuilder(rowFormLayout2, stockPanel);
        CellConstraints cc = new CellConstraints();
        
        
        builder.add(codeLabel, cc.xy(2, 1));
        builder.add(stockCombo,       cc.xy( 4,1));
        builder.add( stockNameCombo,  cc.xy(6, 1));
         
		return stockPanel;
	}
	
	
	public JPanel buildVolumePanel(){
		
		
    	JSkinPnl panel = new JSkinPnl();
        // Row 1 holds the lots with Max Buy and Max Sell; row 3 puts a hint label under each
        // maximum.
        FormLayout builder1Layout2 = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,2dlu,pref:grow,4dlu,pref:grow,2dlu",
                "pref,2dlu,pref");
        PanelBuilder builder1Builder2 = new PanelBuilder(builder1Layout2, panel);
        CellConstraints builder1Cc2 = new CellConstraints();
             
        builder1Builder2.add(volumeLabel, builder1Cc2.xy(2, 1));
        builder1Builder2.add(lotSpinner, builder1Cc2.xy(4, 1));
        builder1Builder2.add(maxBuyField, builder1Cc2.xy(6, 1));
        builder1Builder2.add(maxSellField, builder1Cc2.xy(8, 1));

        builder1Builder2.add(maxBuyHintLabel, builder1Cc2.xy(6, 3));
        builder1Builder2.add(maxSellHintLabel, builder1Cc2.xy(8, 3));
        
        
        return panel;
	}
	
	
	
	

	
	/**
	 * Reuses volumeLabel and lotSpinner, which buildVolumePanel already places. A Swing component
	 * has one parent, so adding them here moves them out of the volume panel.
	 */
	public JPanel buildUnitPanel(){
		JSkinPnl panel = new JSkinPnl();
        FormLayout builder1Layout2 = new FormLayout("2dlu,"+labelWidth+",3dlu,100px,2dlu,pref,4dlu,pref:grow,2dlu",
                "pref");
        PanelBuilder builder1Builder2 = new PanelBuilder(builder1Layout2, panel);
        CellConstraints builder1Cc2 = new CellConstraints();
             
        builder1Builder2.add(volumeLabel, builder1Cc2.xy(2, 1));
        builder1Builder2.add(lotSpinner, builder1Cc2.xy(4, 1));
        builder1Builder2.add(unitLabel, builder1Cc2.xy(6, 1));
        builder1Builder2.add(volumeField, builder1Cc2.xy(8, 1));
        
        
        return panel;
	}
	
	
	/**
	 * Stores the bounds, side, confirm and clear flags and the three table layouts under the
	 * window's "name" property.
	 */
	@Override
	public void saveState() {
		
		
	    layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
	    layout.put("typeEntry",entryType);
	    layout.put("table", portfolioTable .getTableProperties());
	    layout.put("tablebid", bidTable.getLayoutState());
	    // The offer layout is rebuilt from OrderBookColumns rather than taken from the table's own
	    // layout state.
	    layout.put("tableoff", getTableLayout());
	    layout.put("confirm", Boolean.valueOf(confirmCheckBox.isSelected()));
	    layout.put("clear", Boolean.valueOf(clearCheckBox.isSelected()));
	    // The whole layout table is written back, including any entries this method does not set.
	    TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	    
	    
	    logger.info("saveSetting.hSetting "+layout.get("table"));
	}
	/**
	 * Writes the live widths of Offer, Lot and #O into the OrderBookColumns.compactWidths array
	 * itself, not a copy, so every later reader of that array sees them. Columns with a preferred
	 * width of 0 store 0, and the sort is fixed to column 3 descending.
	 */
	protected Hashtable getTableLayout(){
		Hashtable h = new Hashtable();		
		TableColumnModel model = offerTable.getTable().getColumnModel();
		
		int[] offsetWidth = OrderBookColumns.compactWidths;
		for (int i = 0; i < model.getColumnCount(); i++) {
			String headerVal = model.getColumn(i).getHeaderValue().toString();
			int width = model.getColumn(i).getPreferredWidth();
			int w = (width == 0) ? 0 : model.getColumn(i).getWidth();
			// Example: an 80 px Offer column writes 80 into index 4; columns with any other header
			// leave their entries untouched.
			if (headerVal.equals("Offer")) offsetWidth[4] = w;
			else if (headerVal.equals("#O")) offsetWidth[6] = w; 
			else if (headerVal.equals("Lot")) offsetWidth[5] = w;
		}
		h.put("width", offsetWidth);
		h.put("order", OrderBookColumns.sequence);
		h.put("font", offerTable.getTableFont());
		h.put("header", OrderBookColumns.headerOffer);
		h.put("alignment", OrderBookColumns.alignment);
		h.put("sorted", OrderBookColumns.sorted);
		h.put("sortcolumn", new Integer(3));
		h.put("sortascending", new Boolean(false));
		return h;
	}
	
	/**
	 * A saved table layout whose header count differs from the current defaults is replaced by the
	 * defaults, so a changed column set never meets a stale layout. Without saved state, the form
	 * opens as BUY with default tables.
	 */
	@Override
	public void initComponents() {
		this.layout = 
	      (Hashtable)TradingSetting.getLayoutValue((String) getProperty("name"));
	    if (this.layout != null) {
	      if (this.layout.containsKey("table")) {
	        // Only the number of headers is compared, so a saved layout with the same count but
	        // different names is kept.
	        String[] saved = (String[])((Hashtable)this.layout.get("table")).get("header");
	        String[] defaults = (String[])PortfolioDef.getTableDef().get("header");
	        if (saved.length != defaults.length) {
	          this.layout.put("table", PortfolioDef.getTableDef());
	        }
	      } else {
	        this.layout.put("table", PortfolioDef.getTableDef());
	      }
	      if (this.layout != null) {
	        String[] keys = { "tablebid", "tableoff" };
	        Hashtable[] refs = { OrderBookColumns.getBidSettings(), 
	          OrderBookColumns.getOfferSettings() };
	        for (int i = 0; i < keys.length; i++) {
	          String key = keys[i];
	          if (this.layout.get(key) != null) {
	            String[] saved = (String[])((Hashtable)this.layout.get(key)).get("header");
	            String[] defaults = (String[])refs[i].get("header");
	            if (saved.length != defaults.length) {
	              this.layout.put(key, refs[i]);
	            }
	          }
	        }
	      }
	    }
	    if (this.layout == null) {
	      this.layout = new Hashtable();
	      this.layout.put("tablebid", OrderBookColumns.getBidSettings());
	      this.layout.put("tableoff", OrderBookColumns.getOfferSettings());
	      this.layout.put("table", PortfolioDef.getTableDef());
	      this.layout.put("typeEntry", "BUY");
	      this.layout.put("confim", Boolean.valueOf(true));
	    }
	    // This is only the starting side; openWithData overrides it from the "TYPE" entry.
	    this.entryType = ((String)this.layout.get("typeEntry"));
	    if (this.layout.get("size") == null)
	    {
	    }
	    // The bounds are always replaced: the resource size (700x500 if none is set), centered on
	    // screen. A saved size is not used.
	    Dimension d = UIDataRes.getInstance().getDefaultRangeResByIcon("data.res.form.buysell.simple.size", new Dimension(700,500));
	    Point p = Utils.centeredLocation(d);
	    this.layout.put("size", new Rectangle(p.x, p.y, d.width, d.height));
	}
	
	@Override
	public void refresh() {
		// Colors and fonts are read from the settings on each call, so a theme change applies
		// without rebuilding the form.
		bidTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
	    offerTable.getViewport().setBackground(FeedSettings.getColor("color.background"));
	    quoteInfoPanel .setBackground(TradingSetting.getColor("color.background"));
	    bidTable.updateFont(FeedSettings.getDefaultFont());
	    offerTable.updateFont(FeedSettings.getDefaultFont());
	    portfolioTable.getViewport().setBackground(TradingSetting.getColor("color.background"));
	    portfolioTable .applyTableFont(TradingSetting.getDefaultFont());
		refreshStockSummary();
	}
	
	@Override
	public void loadData() {}
	

	@Override
	protected void createForm() {
		
		form = new SkinnedForm(title, contentPanel);
		form.setMinimumSize(new Dimension(100,90));
		
		form.getInsidePanel().setBorder(new EmptyBorder(0,1,1,1));
		
		
		// Closing the frame hides it instead of disposing it, so the same form can be shown again.
		form.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        if (iconImage != null) {
            form.setIconImage(iconImage);
        }
        form.setLocation(((Rectangle)layout.get("size")).x, ((Rectangle)layout.get("size")).y);
        // The saved size is multiplied by getWidthFactor and getHeightFactor.
        form.setSize(new Dimension(((Rectangle)layout.get("size")).width * getWidthFactor(), ((Rectangle)layout.get("size")).height * getHeightFactor()));
        form.addWindowListener(new WindowCloseListener2(this));
        form.setResizable(false);
     
        
       // pack() sizes the window to its preferred size, replacing the size set above.
       form.pack();
	}
    

	/**
	 * Formats the move from e to d as an amount plus a percent truncated to two decimals, or " "
	 * when d is 0 or less. Example: 550 against 500 gives 50 and 50 * 100 / 500 = 10, so "+50
	 * (10.00%) ", and 490 against 500 gives "-10 (-2.00%) ". The int cast truncates toward zero,
	 * so 0.336% shows as 0.33%.
	 */
	String formatPriceDiff(double d, double e) {
		String val = " ";
		if (d > 0.0D) {
			double diff = d - e;
			double diffpercent = (int)(diff * 100.0D / e * 100.0D) / 100.0D;
			if (diff > 0.0D)
				val = "+" + volumeFormat.format(diff) + "(" + priceFormat.format(diffpercent) + "%) ";
			else if (diff == 0.0D)
				val = volumeFormat.format(diff) + "(" + "0.00%) ";
			else {
				val = volumeFormat.format(diff) + "(" + priceFormat.format(diffpercent) + "%) ";
			}
		}
		return val;
	}

	@Override
	public void show() {
		 
		 updateTitleAndColors();
		 loadData();
		 // The window is recentred on every show, wherever it was before.
		 Utils.centerComponent(this.form);
	     form.setVisible(true);
	     // The window is registered as a primary view under its "name" property.
	     windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
	
	     logger.info("get size entry order "+form.getSize().getWidth()+" "+form.getSize().getHeight()+":"+stockLoaded);
	
		 if(!stockLoaded){
		 }
	}
    
	/**
	 * Opens the form for the side given in "TYPE". With both STOCK and ACCID, the form is
	 * prefilled for that stock and client. With STOCK alone, the form is cleared, the stock set
	 * and the first client picked when trading is allowed. Otherwise everything is cleared. Each
	 * call adds the quote and stock listeners that hide() removes.
	 */
	@Override
    public void openWithData(Object param){
    	
		HashMap params= (HashMap)param;
		this.entryType = (String)params.get("TYPE");
		stockLoaded = false;
		logger.info("show ------ "+param);
    	((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_1).addListener(quoteListener);
    	
    			
    	if(params.get("STOCK") != null && params.get("ACCID")!=null ){
    		
    		// The code is upper-cased before it is used for selection, the quote request and
    		// rememberStock.
    		String stockCd = ((String)params.get("STOCK")).toUpperCase();
    		boolean priceNull = false;
    		if(params.containsKey("PRICE")){
    			// PRICE must be a Double. A price of zero or less, whether given or looked up,
    			// queues RefreshPriceTask; otherwise RefreshQuantityTask is queued.
    			double p = (Double)params.get("PRICE");
    			priceSpinner.setValue(p);
    			if( p <= 0) priceNull = true;
    		}else{
    			// Without PRICE, loadPriceForStock may fill the spinner from the stock summary,
    			// and it returns the price it leaves there.
    			double p = loadPriceForStock(stockCd);
    			if( p <= 0) priceNull = true;
    		}
    			
    		// LOT, when present, must be a Double.
    		if(params.containsKey("LOT")){
    			lotSpinner.setValue((Double)params.get("LOT"));
    			
    		}
    		      		
    		stockCombo.setSelectedItem(stockCd);
        	// The name combos are synced by index because they share the models of the code
        	// combos.
        	stockNameCombo.setSelectedIndex(stockCombo.getSelectedIndex());
        	
        	clientCombo.setSelectedItem(((String)params.get("ACCID")).toUpperCase());
			
			clientNameCombo.setSelectedIndex(clientCombo.getSelectedIndex());
		    boardCombo.setSelectedIndex(0);
		    
		    // Quotes are requested for board RG whatever the board combo shows.
		    loadQuoteAsync(stockCd, "RG",true);
		    
		        
			// Runs with the prefilled client, so the portfolio filter, maxima and amounts follow
			// the new entries.
			onClientChanged(null);

		    	
			rememberStock(stockCd);
			if(priceNull) {
				SwingUtilities.invokeLater(new RefreshPriceTask(this));
			}else
				SwingUtilities.invokeLater(new RefreshQuantityTask(this));
			stockLoaded = true;
    	}else if(params.get("STOCK") != null ){
    		// clearForm runs first so the stock and price set after it are not wiped.
    		this.clearForm();
    		String stock = ((String)params.get("STOCK")).toUpperCase();
	    	stockCombo.setSelectedItem(stock);
	    	stockNameCombo.setSelectedIndex(stockCombo.getSelectedIndex());
			// The trimmed code goes to the quote request, while the combo and rememberStock get
			// the untrimmed one.
			String trimmedStock = ((String)params.get("STOCK")).trim().toUpperCase();
		    boardCombo.setSelectedIndex(0);
		
		    this.loadQuoteAsync(trimmedStock, "RG",true);

			logger.info("show param "+this.stockCode+" "+((String)params.get("STOCK")));
			stockLoaded = true;
		    if(params.containsKey("PRICE")){
		    	
		    	// PRICE goes to the spinner as given; without it the price starts at 0.
		    	priceSpinner.setValue(params.get("PRICE"));
		    }else priceSpinner.setValue(0d);
		    
			
			this.rememberStock(stock);
		
			// Only a customer connection with at least one cached client gets the first client
			// preselected and the focus moved to the quantity.
			if(isTradingAllowed() && TradingTableRegistry.cachedListA.size()>0 ){
				clientCombo.setSelectedIndex(0);
				clientNameCombo.setSelectedIndex(0);
				SwingUtilities.invokeLater(new FocusQuantityTask(this));
			}else{
				SwingUtilities.invokeLater(new FocusOrderFieldTask(this));
			}
    	}else{
    		String stock = "";
    		if(entryType.contentEquals("BUY")){
    			if(!lastBuyStock.isEmpty()){
    				stock = lastBuyStock;
    			}
    		}else if(!lastSellStock.isEmpty()){
    			stock = lastSellStock;
    		}
    		this.stockCode ="";
			this.boardCode = "RG";
			
	    	// Both stock combos lose their selection and text before clearForm runs.
	    	stockCombo.getEditorField().setText("");
	    	stockCombo.setSelectedItem(null);
	    	stockCombo.getEditorField().setText(null);
	    	stockNameCombo.setSelectedItem(null);
	    	stockNameCombo.getEditorField().setText(null);
	    	
			this.clearForm();
			
			// A non-customer connection starts in the client field; a customer connection gets the
			// first account preselected and the focus moved towards the stock.
			if(!isTradingAllowed()) clientCombo.getEditorField().requestFocus();
			
			if(isTradingAllowed()){
			// Here the ACCOUNT table's row count decides, while the stock-only branch above checks
			// cachedListA.
			if(((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() > 0 ){
				clientCombo.setSelectedIndex(0);
				clientNameCombo.setSelectedIndex(0);
				onClientChanged(null);
			}
			
		
			stockCombo .getEditorField().requestFocus();
			
				SwingUtilities.invokeLater(new FocusEntryTask(this));
			}
    	}
    	
    	((BrariZoContext)windowManager).getFeedContext() .getStore(FeedConfigurator.STOCK_SUMMARY).addListener(stockListener);
    	// show runs last, so the side styling follows the entryType set at the top of this method.
    	show();
    }
	
	/**
	 * Shows the low and high limit for the stock on the board in the combo; a missing record shows
	 * "0".
	 */
	final void refreshChangeQuote(String selected){
		String brd =  boardCombo.getEnteredText();
		
		// The TYPE_1 queue is cast to QuoteSessionParser to reach its low and high models.
		QuoteSessionParser sessionParser = ((QuoteSessionParser)((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_1));
		TradeSummaryRecord low =sessionParser.getLowModel(selected, brd);
		logger.info("form.changeQuoteLimit:"+selected+"#"+brd+"#"+low);
		if(low!=null){
			// updateQuoteDisplay drops the record unless it still matches the current stock and
			// board.
			updateQuoteDisplay(low);
			
		}else{
			this.limitLowValue.setText("0");
		}
		
		TradeSummaryRecord high =sessionParser.getHighModel(selected, brd);
	  
		if(high!=null){
			updateQuoteDisplay(high);
			
			}else{
				this.limitHighValue.setText("0");
			}
	}
	
	/**
	 * Keeps the last stock per side; null or empty input leaves it unchanged.
	 */
	public void rememberStock(String stock){
		if(stock == null || stock.isEmpty()) return;
		if(entryType.contentEquals("BUY")){
			this.lastBuyStock = stock;
		}else{
			lastSellStock = stock;
		}		
	}
	
	
	/**
	 * The quote task is queued on the event thread, while the trading-limit load starts right
	 * away.
	 */
	void loadQuoteAsync(String stock, String board,boolean tradingLimitLoad){
		SwingUtilities.invokeLater(new QuoteChangeTask(this, stock, board));
		if(tradingLimitLoad){
			startTradingLimitLoad();
		}
	}
	

	/**
	 * Restyles the form for the side and resets the split value to 1 on every show. SELL shows the
	 * stock-balance maximum, labels the max button "Max Qty" and hides Max Cash.
	 */
	protected void updateTitleAndColors(){
		this.form .setTitle(entryType+" ORDER "+ (accelerationFlag ? "Akselerasi":""));
		this.form .setTitleColor(Color.WHITE);
		
		this.backgroundColor = TradingSetting.getColor("color.background");
		sideLabel.setText(entryType +" "+ (accelerationFlag ? "Akselerasi":""));
		this.preventSameOrderCheckBox .setBackground(this.backgroundColor);
		this.splitByLotRadio.setBackground(this.backgroundColor);
		this.splitByOrderRadio.setBackground(backgroundColor);
		this.normalRadio .setBackground(this.backgroundColor);
		this.customRadio.setBackground(this.backgroundColor );
		splitValueField.setValue(new Double(1));
		
		// Only the exact value "BUY" gets the buy styling; any other entryType is styled as SELL.
		if(entryType.equals("BUY")) {
			tradingLimitTitle.setText("Trading Limit");
			this.tradingLimitField .setVisible(true);
			maxQtyField.setVisible(false);
			
			maxBuyButton.setText("Max Buy");
			maxCashButton.setVisible(true);
			form.setBorderFrameColor(TradingSetting.pinkColor);			
			BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, buyBorderColor), new EmptyBorder(0,0,0,0));
			
			// The Synthetica client properties carry the same color, so the button is tinted under
			// that look and feel as well.
			sendButton.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton .putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
			sendButton .putClientProperty("Synthetica.background.alpha", 1f);
	        headerPanel .setBackground(TradingSetting.getColor("color.formbuy"));
	        sendButton .setForeground(Color.white);
	        headerPercentLabel.setForeground(Color.white);
	        headerRightLabel.setForeground(Color.white);
	        sideLabel.setForeground(Color.white);
	        formPanel.setBackground(TradingSetting.getColor("color.formbuy"));
	        ((SkinnedForm)this.form).setColors(TradingSetting.getColor("color.formbuy"),TradingSetting.getColor("color.background"));
		}else{
			tradingLimitTitle.setText("Stock Balance");
			// The limit field is visible on both sides; SELL also shows maxQtyField.
			this.tradingLimitField .setVisible(true);
			maxQtyField.setVisible(true);
			maxBuyButton.setText("Max Qty");
			maxCashButton.setVisible(false);
			headerPanel .setBackground(sellColor);
			form.setBorderFrameColor(TradingSetting.greenColor);			
			headerPercentLabel.setForeground(Color.black);
			headerRightLabel.setForeground(Color.black);			
			sideLabel.setForeground(Color.black);
			
			
			BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, sellColor), new EmptyBorder(0,0,0,0));
			
			sendButton.setBackground(TradingSetting.getColor("color.formsell"));
			sendButton .setForeground(Color.white);
			sendButton .putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
			sendButton .putClientProperty("Synthetica.background.alpha", 1f);
	        headerPanel .setBackground(TradingSetting.getColor("color.formsell"));
	        formPanel.setBackground(TradingSetting.getColor("color.formsell"));
	        ((SkinnedForm)this.form).setColors(TradingSetting.getColor("color.formsell"), TradingSetting.getColor("color.background"));
		}
		
	}  	
	
	
	
	/**
	 * Re-resolves the client after its entry changes. It upper-cases the text, filters the
	 * portfolio table to the account, loads the portfolio on a separate thread and recomputes
	 * maxima and amounts. The trading-limit load sits outside the try, so it runs even after an
	 * exception.
	 */
	void onClientChanged(FocusEvent event) {
        try {
            // Upper-casing first means each lookup below, and later reads of the combo text, see
            // the upper-case id.
            clientCombo.getEditorField().setText(clientCombo.getEnteredText().toUpperCase());
            
            Account acc = null;
            
            int accidx = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getAccountIdByClient(clientCombo.getEnteredText()) });
            String positioan = "0 / 0";
            Double val = new Double(0);
            
            
            String crpr = "0%";
            // An unknown client empties the trading limit, which makes recalcAmounts clear the
            // limit warning.
            if (accidx < 0) {
                tradingLimitField.setValue(null);
            } else {
            	acc = (Account) ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRow(accidx);
                if (acc != null) {
                    String accid = acc.getTradingId();
                   
                    // The portfolio loads on its own thread, so the maximum computed below uses
                    // whatever portfolio rows are present at this moment.
                    new Thread(new LoadPortfolioTask(this,accid,accidx)).start();
                    
                }
            }
            if(acc == null){
            	// An unmatched client filters the portfolio with "", as clearForm does.
            	setAccountFilter("");
            }else{
            	setAccountFilter(acc.getTradingId());
            }
            // Max lots and amounts are recomputed before the trading-limit load below starts, so
            // recalcAmounts judges the warning against whatever tradingLimitField held until then.
            updateMaxLotFromPortfolio();
            recalcAmounts();
            
        } catch (Exception ext) {
            ext.printStackTrace();
        }
        startTradingLimitLoad();
       
    }
	/**
	 * Returns false when user profile row "36" is missing.
	 */
	public boolean isProfileAllowedTrading(){
		UserProfile up = (UserProfile)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"36"},new int[]{2});
		if(up != null){
			return up.isAllowed();
		}
		return false;
		
	}
	
	/**
	 * Only the exact id SALES counts here; SALESFULL and SUPERUSER do not.
	 */
	public boolean isSalesProfile(){
		UserProfile profile = (UserProfile)((BrariZoContext)windowManager).getTradingContext().getTables().getTable(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"},new int[]{2});
		return (profile.getProfileId().toUpperCase().equals("SALES"));
		 
	}
	
	/**
	 * Runs when the stock entry changes. It upper-cases the code, updates name, margin percent and
	 * title, and decides whether the order is queued for a later session. It then applies the
	 * board and validity rules and finally requests the quote and price.
	 */
	void onStockChanged(FocusEvent event) {
        try {
            // Blank text skips the lookups and only applies the TN validity rule; the summary,
            // price and margin steps at the end still run with the empty code.
            if(!stockCombo.getEnteredText().trim().equals("")){
	            stockCombo.getEditorField().setText(stockCombo.getEnteredText().toUpperCase());
	            int stockidx = getStockModel().indexOfRow(new String[] { stockCombo.getEnteredText() });
	            
	            // The later-session state is reset here before the checks below may set it again.
	            tradingLimitText.setText("");
	            preopeningCheckBox.setSelected(false);
	            spareCombo.setSelectedIndex(0);
	            
	            if (stockidx >= 0) {
	            	Stock stock = (Stock) getStockModel().getSourceAt(stockidx);
	            	String boardCode =  boardCombo.getEnteredText();
	            	if (stock != null) {
	            		updateTitleAccelerated(stock.isStockAkselerasi());
		            	stockNameText.setText(stock.getName());
		            	logger.info("stockval = "+stock.getSecurities()+":"+StockInfoRenderer.getMarginRatio(stock.getSecurities()));
		                // The margin ratio prints as a whole number, so 25 shows "25%".
		                headerPercentLabel.setText(wholeNumberFormat.format(StockInfoRenderer.getMarginRatio(stock.getSecurities()))+"%");
	            		boolean preopen = stock.isPreopening();
	            		logger.info("stock ispreopening "+stock.isPreopening() +" "+boardCode);
		            	// Session boundaries are today's server date joined to each configured
		            	// session time (HH:mm:ss, as TradingSetting stores them) and parsed with
		            	// yyyyMMdd-HH:mm:ss. A parse failure jumps to the catch and skips
		            	// everything after it, including the quote and price requests.
		            	String datenow = dateKeyFormat.format(OrderIDGenerator.getServerTime());
		                // The "E" pattern gives the short day name in the default locale, so the
		                // Friday times apply only where that name upper-cases to "FRI".
		                boolean isFriday = dayOfWeekFormat.format(OrderIDGenerator.getServerTime()).toUpperCase().equals("FRI");
		            	String preopenfromString =  datenow +"-" + TradingSetting.getConfig(TradingSetting.firstPreopKey);
		            	String ses1fromString    =  datenow +"-" + TradingSetting.getConfig(TradingSetting.firstSes1Key);	               
		            	String ses2fromString    =  datenow +"-" + (isFriday ? TradingSetting.getConfig(TradingSetting.firstSes2FridayKey) : TradingSetting.getConfig(TradingSetting.firstSes2Key));
		                String ses1toString      =  datenow +"-" + (isFriday ? TradingSetting.getConfig(TradingSetting.endSes1FridayKey) : TradingSetting.getConfig(TradingSetting.endSes1Key));
		                String ses2toString      =  datenow +"-" + TradingSetting.getConfig(TradingSetting.endSes2Key);
		                String preopentoString   =  datenow +"-" + TradingSetting.getConfig(TradingSetting.endPreopKey);
		                String postpenfrtomString   =  datenow +"-" + TradingSetting.getConfig(TradingSetting.firstPostTradingKey);
		                String postpentomString         =  datenow +"-" + TradingSetting.getConfig(TradingSetting.endPostTradingKey);
		                
		            	Date preopenfromDate = dateTimeFormat.parse(preopenfromString);
		            	Date ses1from = dateTimeFormat.parse(ses1fromString);
		            	Date ses2from = dateTimeFormat.parse(ses2fromString);
		            	Date ses1to = dateTimeFormat.parse(ses1toString);
		            	Date ses2to = dateTimeFormat.parse(ses2toString);
		            	Date preopentoDate = dateTimeFormat.parse(preopentoString );
		            	Date postpenfrtom = dateTimeFormat.parse(postpenfrtomString );
		            	// The result is not kept, but a malformed post-trading end time still
		            	// lands in the catch.
		            	dateTimeFormat.parse(postpentomString );
		            	Date currentDate = OrderIDGenerator.getServerTime();
		            	
		            	logger.info("datecurrent:"+currentDate+":"+ses2to+":"+postpenfrtom+":"+boardCode);
		            	// On RG the order is flagged for a later session in these windows: before
		            	// pre-opening, during pre-opening for stocks without pre-opening, between
		            	// pre-opening and session 1, between the two sessions, and after session 2
		            	// up to the post session. The time shown is the start of the next phase.
		            	if(boardCode.equals("RG")){
		            		// For example, with pre-opening from 08:45 and session 1 from 09:00,
		            		// an RG order at 08:30 shows 08:45:00 for a pre-opening stock and the
		            		// session 1 time for any other stock, with the later-session box
		            		// ticked.
		            		if( currentDate.getTime() < preopenfromDate.getTime() ){
		            			preopeningCheckBox.setSelected(true);
		            			tradingLimitText.setText(preopen ? TradingSetting.getConfig(TradingSetting.firstPreopKey) :TradingSetting.getConfig(TradingSetting.firstSes1Key)) ;
		            			spareCombo.setSelectedIndex(1);
		            		
			                }else if( currentDate.getTime() < preopentoDate.getTime() ){
			                	// During pre-opening, stocks with pre-opening stay unflagged; the
			                	// others wait for session 1.
			                	if(!preopen) {
			                		preopeningCheckBox.setSelected(true);
			                		tradingLimitText.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key)) ;
			                		spareCombo.setSelectedIndex(1);
			                	}
			                	logger.info("2");
		                    }else if(currentDate.getTime() > preopentoDate.getTime() && currentDate.getTime() < ses1from.getTime()){
		                		// The later windows use strict comparisons at both ends, so at
		                		// exactly the end of pre-opening, of session 1 or of session 2
		                		// none of them matches and the order is unflagged.
		                		preopeningCheckBox.setSelected(true);
		                		tradingLimitText.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key)) ;
		                		spareCombo.setSelectedIndex(1);
		                		logger.info("3");
		                	}else if(currentDate.getTime() > ses1to.getTime() && currentDate.getTime() < ses2from.getTime()){
		                		preopeningCheckBox.setSelected(true);
		                		tradingLimitText.setText(isFriday ? TradingSetting.getConfig(TradingSetting.firstSes2FridayKey) :TradingSetting.getConfig(TradingSetting.firstSes2Key)) ;
		                		spareCombo.setSelectedIndex(1);
		                		logger.info("4");
		                	}else if(currentDate.getTime() > ses2to.getTime() && currentDate.getTime() < postpenfrtom.getTime()){
		                		preopeningCheckBox.setSelected(true);
		                		tradingLimitText.setText(TradingSetting.getConfig(TradingSetting.firstPostTradingKey)) ;
		                		spareCombo.setSelectedIndex(1);
		                		logger.info("5");
		                	}else{
		                		// During the sessions, and from the start of the post session
		                		// onwards, the order is not flagged.
		                		preopeningCheckBox.setSelected(false);
		                		spareCombo.setSelectedIndex(0);
		                	}
		                }else if( currentDate.getTime() < ses1from.getTime() ){
		                	
		                        // Other boards are flagged only before session 1 starts, always
		                        // with the session 1 time.
		                        preopeningCheckBox.setSelected(true);
		                        tradingLimitText.setText(TradingSetting.getConfig(TradingSetting.firstSes1Key)) ;
		                        spareCombo.setSelectedIndex(1);
		                    }
	            	}
	            } else {
	            	// An unknown code clears the name and queues FocusLostTask on the event
	            	// thread.
	            	stockNameText.setText("");
	                
	            	 SwingUtilities.invokeLater(new FocusLostTask(this));
	            }
	            stockCombo.hidePopup();
	            updateMaxLotFromPortfolio();
	            logger.info("comboBoard.getText() "+boardCombo.getEnteredText());
		            // Stocks whose code ends in "-R" are forced onto TN, with the second validity
		            // selected and locked.
		            if(stockCombo .getEnteredText().endsWith("-R")){
		    			boardCombo.setSelectedItem("TN");
		    			validityCombo.setSelectedIndex(1);
		    			validityCombo.setEnabled(false);
		    			validityCombo.setFocusable(false);
		    		}else{
		    		
		    			// stockCode is compared before requestStockSummary below queues its task.
		    			// A changed stock therefore resets board and validity, while the same
		    			// stock keeps them.
		    			if(!stockCode .contentEquals(stockCombo .getEnteredText())){
		    				boardCombo.setSelectedIndex(0);
		    				validityCombo.setSelectedIndex(0);
		    			}
		    			
		    			if(boardCombo .getEnteredText().contentEquals("TN")){
		    				validityCombo.setSelectedIndex(1);
		    				validityCombo.setEnabled(false);
		    				validityCombo.setFocusable(false);
		    				
		    			}else{
		    				validityCombo.setEnabled(true);
		    				validityCombo.setFocusable(true);
		    				
		    				if(boardCombo .getEnteredText().contentEquals("RG")){
		    					validityCombo.setSelectedIndex(0);
		    				}
		    			}
		    		}
            }else{
            	logger.info("combo stock empty:"+stockCombo.getEnteredText());
            	if(boardCombo.getEnteredText().contentEquals("TN")){
            		validityCombo.setSelectedIndex(1);
            		validityCombo.setEnabled(false);
            		validityCombo.setFocusable(false);
            	}else{
            		validityCombo.setEnabled(true);
            		validityCombo.setFocusable(true);
            	}
            }
	           
            // loadPriceForStock runs before recalcAmounts, so the total uses the new price;
            // requestStockSummary also starts a trading-limit load.
            requestStockSummary(stockCombo.getEnteredText(), boardCombo.getEnteredText());
            loadPriceForStock(stockCombo.getEnteredText());
            showMarginInfo(stockCombo.getEnteredText());
        	rememberStock(stockCombo.getEnteredText());
        	recalcAmounts();
        } catch (Exception ext) {
            ext.printStackTrace();
        }
    }

	public void updateTitleAccelerated(boolean isAkselerasi){
		// Uses the stock's flag rather than accelerationFlag, so the title follows the chosen
		// stock: "BUY ORDER Akselerasi", or "BUY ORDER " with a trailing space.
		this.form.setTitle(entryType +" ORDER "+(isAkselerasi ? "Akselerasi":""));		
		sideLabel.setText(entryType +" "+ (isAkselerasi ? "Akselerasi":""));
	}
	
	private void showMarginInfo(String stockid) {
		String txt = "";
		String indexes = (String)StockInfoRenderer.indexFlags.get(stockid);
        if(indexes!=null && indexes.equals("1")){
        	
        	AccStock accs = ((AccStock)((BrariZoContext)this.windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_2_KEY).findRow(new String[]{"MR",stockid}));
        	if(accs == null) 
        		txt = "Margin 0%"; else txt = "Margin "+accs.getHaircut()+"%";
        }
        
    }
	    
	    /**
	     * Filters the portfolio table to one trading id; onClientChanged passes "" when no account
	     * matches.
	     */
	    void setAccountFilter(String val){
	       ((FilterRule)portfolioModel.getFilterValue("account")).setValue(val);
	       portfolioModel.notifyListeners();
	    }
	    
	    /**
	     * Keeps a positive current price when the stock is unchanged. Otherwise it reads the
	     * summary for this stock and the board in the combo: SELL takes the sell price when
	     * present, and everything else takes the last price, or 0. Returns the price now in the
	     * spinner.
	     */
	    private double loadPriceForStock(String selected) {
	    	// If reading the spinner throws, cp stays 0 and the summary decides the price.
	    	Double cp = new Double(0);
	    	try{
	    		cp = (Double) priceSpinner.getValue();
	    	}catch(Exception ex){
	    		ex.printStackTrace();
	    	}
    		
    		StockSummary summary =  (StockSummary) ((BrariZoContext)windowManager).getFeedContext() .getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] { selected, boardCombo.getEnteredText() });
    		// stockCode still names the previously applied stock here, so a newly chosen code
    		// discards the old price.
    		if(!stockCode .contentEquals(selected))
    			cp = 0d;
    		logger.info("change price "+this.stockCode +" "+entryType+" "+selected+" "+boardCombo.getEnteredText()+":"+summary+":priceBefore="+cp);
    		if(cp > 0) return cp;
    		
	    	if (summary != null) {
	            // On SELL, the summary's getBidVolume value goes into the price spinner when it is
	            // present.
	            if (entryType.equals("SELL") && summary.getBidVolume()!= null) {
	                priceSpinner.setValue(summary.getBidVolume());
	            } else {
	            	if(summary.getLastPrice() != null)
	            		priceSpinner.setValue(summary.getLastPrice());
	            	else
	            		priceSpinner.setValue(0d);
	            }
	            
	            return (Double) priceSpinner.getValue();
	        } else {
	            priceSpinner.setValue(0d);
	            
	            return 0;
	        }
	    	
	    }

	    void requestStockSummary(String selected, String board) {
	    	SwingUtilities.invokeLater(new QuoteChangeTask2(this, selected, board));
	    	
	    	// Unlike loadQuoteAsync, this always starts the trading-limit load.
	    	startTradingLimitLoad();
	    }

	    /**
	     * Shows the client's holding of the chosen stock and the sellable maximum in lots.
	     * Example: 1,250 available shares with a lot size of 100 give a maximum of 12 lots.
	     * Without a portfolio row, the maximum is 0 and the info text is "0".
	     */
	    void updateMaxLotFromPortfolio() {
	        try {
	        	
	            // The portfolio is keyed by the client text and stock text exactly as entered.
	            int portfolioRow = ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRowIndex(new String[] { clientCombo.getEnteredText(), stockCombo.getEnteredText() });
	            logger.info("change max lot portfolio " + portfolioRow + ":" + stockCombo.getEnteredText() + ":" + clientCombo.getEnteredText() +":"+ getAccountIdByClient(clientCombo.getEnteredText()));
	            String positioan = "0";
	            
	            if (portfolioRow >= 0) {
	                Portfolio portfolio = (Portfolio) ((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).getRow(portfolioRow);
	                if (portfolio != null) {
	                    // Falls back to Utils.ONE_HUNDRED shares per lot when the stock is not in
	                    // the model.
	                    double lotsize = Utils.ONE_HUNDRED;
	                    
	                    
	                    int stockidx = getStockModel().indexOfRow(new String[] { stockCombo.getEnteredText() });
	                    if (stockidx >= 0) {
	                        Stock stock = (Stock) getStockModel().getSourceAt(stockidx);
	                        if(stock != null){
	                            lotsize = stock.getLotSize();
	                        }
	                    }
	                    maxQtyField.setValue(Math.floor(new Double((double)portfolio.getAvailableVolume() / lotsize)));
	                    Double openOrders = new Double(0);
	                    
	                    
	                    
	                    // Example with defaultSize 100: 12 current lots, 300 shares open to buy,
	                    // 200 open to sell and 1,250 available read "12 / 5 / 12", since 12.5
	                    // rounds half-even to 12.
	                    openOrders = portfolio.getOpenBuyVol() + portfolio.getOpenSellVol();
	                    openOrders /=  TradeUtils.defaultSize; 
	                    
	                    // Reads current lots / open buy plus sell / available. The last two are
	                    // divided by TradeUtils.defaultSize rather than the stock's lot size.
	                    positioan = wholeNumberFormat.format(portfolio.getCurrLot())+" / "+wholeNumberFormat.format(openOrders)+" / "+wholeNumberFormat.format(portfolio.getAvailableVolume()/TradeUtils.defaultSize);
	                    
	                }
	            }else{
	            	maxQtyField.setValue(new Double(0));
	            }
	            this.portfolioInfoText.setText(positioan);
	            // updateMaxValues runs after maxQtyField changes, because the sell side copies
	            // that value into Max Buy.
	            this.updateMaxValues();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }

	    }

	    /**
	     * Recomputes volume and total from lots, price and the stock's lot size, then sets the
	     * limit warning. Example: 10 lots of 100 shares at 500 give volume 1,000 and amount
	     * 500,000. A fee of 0.15 is taken as a percent, which is 750, so BUY shows 500,750 and
	     * SELL shows 499,250.
	     */
	    void recalcAmounts() {
	        double lo = -1.0D;
	        double q = 0.0D;
	        double p = 0.0D;
	        double vol = 0.0D;
	        
	        try {
	            q = (Double) lotSpinner.getValue();
	            p = (Double) priceSpinner.getValue();
	            
	            int stkidx = this.getStockModel().indexOfRow(new String[] { this.stockCombo.getEnteredText() });
	            if (stkidx >= 0) {
	                Stock stock = (Stock)this.getStockModel().getSourceAt(stkidx);
	                if (stock != null) {
	                    lo = stock.getLotSize();
	                }
	            }

	            // A stock not found in the stock model falls back to Utils.ONE_HUNDRED shares per
	            // lot.
	            if (lo == -1.0D) {
	                lo = Utils.ONE_HUNDRED;
	            }

	            logger.info("calculate " + lo + ":price=" + p + ":lot=" + q);
	            if (lo != -1.0D) {
	                vol = lo * q;
	                double amount = new Double(vol * p);
	                logger.info("calculate vol " + vol + " " + amount);
	                
	                String accid = clientCombo.getEnteredText().toUpperCase();
	                
	                // The account is found by the upper-cased client text in column 0. Without a
	                // match, the total is shown without any fee.
	                Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{accid},new int[]{0});
	                if (acc != null) {
	                	double feeValue = (this.entryType.equals("BUY"))  ? acc.getFeeBuy() : acc.getFeeSell();
	                	double feeCalc = ((feeValue * amount)/100);
	                	
	                	
	                	double dfee =(feeValue * amount)/100;
	                	double total =  ((this.entryType.equals("BUY"))  ? amount + feeCalc : amount - feeCalc);
	                    totalValueField.setValue(total);
	                    logger.info("calculate with total with fee "+total+" dfee="+dfee+", amount="+amount+",fee="+feeValue);
	                }else{
	                	 totalValueField.setValue(amount);
	                	
	                }
	               

	                if (vol > 0.0D) {
	                    volumeField.setValue(vol);
	                } else {
	                    volumeField.setValue(0.0D);
	                }
	            } else {
	                volumeField.setValue(0.0D);
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }

	        try {
	            
	           try{
		            // BUY warns when the amount before fee exceeds the trading limit; SELL warns
		            // when the lots exceed the sellable maximum. An empty limit field fails the
		            // unboxing and lands in the catch, which clears the warning.
		            if(this.entryType.equals("BUY")){
		            	double lim = (Double)this.tradingLimitField.getValue();
		            	// Example: 500,000 against a limit of 400,000 shows OVER LIMIT; on SELL,
		            	// 15 lots against a maximum of 12 shows SHORT SELL.
		            	if(vol*p > lim){
		            		this.limitWarningLabel .setText("OVER LIMIT");
		            	}else this.limitWarningLabel .setText("");
		            	logger  .info("limit buy "+lim+":"+(vol*p)+":"+this.limitWarningLabel.getText());
		            }else{
		            	double lim = (Double)this.maxQtyField.getValue();
		            	logger .info("limit sell "+lim+":"+(vol*p));
		            	if(q > lim){
		            		this.limitWarningLabel .setText("SHORT SELL");
		            	}else this.limitWarningLabel .setText("");
		            }
	            }catch(Exception ex){
	            	limitWarningLabel.setText("");
	            	ex.printStackTrace();
	            }
	            
	           
	        } catch (Exception ext) {
	        	this.limitWarningLabel.setText("");
	            ext.printStackTrace();
	        }

	    }

	    /**
	     * Resets every input to the new-order defaults. That means split by order with value 1 and
	     * normal type with 5 in secField. It also restores the first board and validity, Confirm
	     * Order from the saved layout (on when none is saved), and no client or stock. The doClick
	     * calls fire the radio listeners, so dependent fields follow.
	     */
	    void clearForm() {
	        try {
	            stockLoaded = false;
	            tradingLimitTitle.setText("");
	            limitWarningLabel.setText("");
	            nobField.setValue(new Double(0));
	            tradingLimitField.setValue(new Double(0));
	            balanceText.setText("0");
	            portfolioInfoText.setText("0");
	            boardCombo.setSelectedIndex(0);
	            validityCombo.setSelectedIndex(0);
	            // onClientChanged runs while the client text still holds the old id, so it
	            // recomputes for that client; the fields are emptied and the filter reset only
	            // further down.
	            this.onClientChanged(null);
	            this.splitValueField.setValue(new Double(1));
	            randomCheckBox.setSelected(false);
	            lotSpinner.setValue(new Double(0));
	            priceSpinner.setValue(new Double(0));
	            this.clientCombo.setSelectedItem(null);
	            this.clientCombo .getEditorField().setText(null);
	            this.clientNameCombo .setSelectedItem(null);
	            this.clientNameCombo .getEditorField().setText(null);
	            this.gtcCheckBox .setSelected(false);
	            this.gtcDateField .setEnabled(false);
	            this.gtcDateField .setValue(null);
	            this.volumeField .setValue(null);
	            this.tradingLimitField .setValue(null);
	            
	            // The later setSelectedIndex(0) calls leave the first board selected, whatever
	            // this line picks.
	            this.boardCombo .setSelectedItem("RG");
	            this.validityCombo .setSelectedIndex(0);
	            this.preopeningCheckBox .setSelected(false);
	            this.splitLotField .setValue(null);
	            splitByOrderRadio.doClick();
	            confirmCheckBox.setSelected(this.layout.get("confirm") != null ? ((Boolean)this.layout.get("confirm")).booleanValue() : true);
	            this.setAccountFilter("");
	            
	            // clearStockState runs while stockCode is still set, so the old stock is
	            // unsubscribed before it is forgotten.
	            this.clearStockState();
	            this.spareCombo.setSelectedIndex(0);
	            this.boardCombo.setSelectedIndex(0);
	            this.validityCombo.setSelectedIndex(0);
	            this.validityCombo .setEnabled(true);
	            this.validityCombo .setFocusable(true);
	            
	            this.normalRadio.doClick();
	            this.secField.setValue(new Integer(5));
	            this.clearCheckBox.setSelected(true);
	            headerPercentLabel.setText("0%");
	            
	            // The combos are reset after their text is cleared, and the focus then goes to the
	            // client field for the next order.
	            clientCombo.reset();
	            clientNameCombo.reset();
	            stockCombo.reset();
	            stockNameCombo.reset();
	            clientCombo.getEditorField().requestFocus();
	            
	            logger.info("clearform end");
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }

	    }
	    
	    /**
	     * unsubscribeStock builds the feed key from stockCode and boardCode, so it must run before
	     * they are cleared.
	     */
	    void clearStockState(){
	    	if(!this.stockCode.equals("")){
	    		this.unsubscribeStock();
	        }
			stockCode = "";
			boardCode = "";
	    	((FilterRule)bidQuoteModel.getFilterValue("stock")).setValue("");
	    	((FilterRule)bidQuoteModel.getFilterValue("bo")).setValue("B");
	        ((FilterRule)offerQuoteModel.getFilterValue("stock")).setValue("");
	        ((FilterRule)offerQuoteModel.getFilterValue("bo")).setValue("O");
	        // notifyListeners makes both tables refilter with the emptied stock;
	        // refreshStockSummary then sees an empty stockCode and shows dashes.
	        bidQuoteModel.notifyListeners();
	        offerQuoteModel.notifyListeners();
	        refreshStockSummary();
	    }

	   
	    
	    /**
	     * Fetches the trading limit on the calling thread and blocks until the connection answers.
	     * A failed call leaves tl at 0, which the field then shows. Customer connections pass
	     * getFeeBuy, others getFeeBuySales.
	     */
	    private synchronized void loadTradingLimit(){
	    	logger.info("getTradingLimitPortfolio "+this.tradingLimitBusy);
	    
	     	String stockId = this.stockCombo.getEnteredText();
	    	String accId  = this.clientCombo.getEnteredText();
	    	
	    	if(!stockId.isEmpty() && !accId.isEmpty()){
	    	
		    	Stock stock = (Stock)getStockModel().findRow(new String[]{stockId.toUpperCase()});
				Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(this.clientCombo.getEnteredText())});
				
				
				if(stock!=null && acc!=null){
					String custId = acc.getCustId();
    			    String accountId = acc.getAccId();
    			    String secId = stock.getSecurities();
    			    Double feeBuy = isTradingAllowed() ? acc.getFeeBuy() : acc.getFeeBuySales();
    			    logger.info("trying to loading tl "+custId +"#"+accountId+"#"+secId);
    			   
    			    Double tl = 0D;
    			    try {
    			      tl = ((BrariZoContext)windowManager).getTradingContext().getConnection().getTradingLimit(custId,accountId,secId,feeBuy);  			      
    			    }catch(Exception ex){
    			    	ex.printStackTrace();
    			    }
    				this.tradingLimitField.setValue(tl);
    				updateMaxValues();
    			    logger.info("done loading tl "+custId +"#"+accountId+"#"+secId+":"+feeBuy+":"+tl);
				}
	    	}
	    	
	    }
	  
	    /**
	     * Starts at most one trading-limit load at a time; a call made while one is busy is
	     * dropped, not queued. Stock and account must both resolve, or the flag is released at
	     * once. On the path that starts LoadTradeLimitTask the flag stays set, and no code in this
	     * class clears it afterwards.
	     */
	    private synchronized void startTradingLimitLoad(){
	    	logger.info("getTradingLimitPortfolio "+this.tradingLimitBusy);
	    	if(!tradingLimitBusy){
	    		tradingLimitBusy = true;
		     	String stockId = this.stockCombo.getEnteredText();
		    	String accId  = this.clientCombo.getEnteredText();
		    	
		    	if(!stockId.isEmpty() && !accId.isEmpty()){
			    	
			    	Stock stock = (Stock)getStockModel().findRow(new String[]{stockId.toUpperCase()});
					Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(this.clientCombo.getEnteredText())});
					
					
					if(stock!=null && acc!=null){
						String custId = acc.getCustId();
					    String accountId = acc.getAccId();
					    String secId = stock.getSecurities();
					    // This path always passes getFeeBuy, while loadTradingLimit picks
					    // getFeeBuySales for non-customer connections.
					    Double feeBuy = acc.getFeeBuy();
					    new Thread(new LoadTradeLimitTask(this,custId,accountId,secId,feeBuy)).start();					    
					}else{
						tradingLimitBusy = false;
					}
		    	}else{
		    		logger.info("cannot getTradingLimitPortfolio becaise "+stockId.isEmpty()+" "+accId.isEmpty());
		    		tradingLimitBusy = false;
		    	}
	    	}
	    }
	    
	    private synchronized void startTradingLimitFetch(){
	    	logger.info("getTradingLimitPortfolio "+this.tradingLimitBusy);
	    	if(!tradingLimitBusy){
	    		tradingLimitBusy = true;
		     	String stockId = this.stockCombo.getEnteredText();
		    	String accId  = this.clientCombo.getEnteredText();
		    	
		    	if(!stockId.isEmpty() && !accId.isEmpty()){
			    	
			    	Stock stock = (Stock)getStockModel().findRow(new String[]{stockId.toUpperCase()});
					Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(this.clientCombo.getEnteredText())});
					
					
					if(stock!=null && acc!=null){
						String custId = acc.getCustId();
					    String accountId = acc.getAccId();
					    String secId = stock.getSecurities();
					    Double feeBuy = isTradingAllowed() ? acc.getFeeBuy() : acc.getFeeBuySales();
					    new Thread(new TradingLinesLoadTask(this,custId,accountId,secId,feeBuy)).start();					    
					}else{
						tradingLimitBusy = false;
					}
		    	}else{
		    		logger.info("cannot getTradingLimitPortfolio becaise "+stockId.isEmpty()+" "+accId.isEmpty());
		    		tradingLimitBusy = false;
		    	}
	    	}
	    }
	     
	    
	    
	    /**
	     * The feed key is TYPE_1, "|", stock code, "#", board code. subscribeStock and
	     * unsubscribeStock must build it the same way, or the unsubscribe will not match.
	     */
	    void subscribeStock() {
	        ((BrariZoContext)windowManager).getFeedContext().subscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|" + stockCode + "#" + boardCode);
	    }

	    /**
	     * An empty stockCode sends nothing; for stock ABCD on board RG the key ends in "|ABCD#RG".
	     */
	    void unsubscribeStock() {
	    	if(!stockCode.equals("")){
	    		((BrariZoContext)windowManager).getFeedContext().unsubscribe(FeedManager.TYPE_1, FeedManager.TYPE_1 + "|" + stockCode + "#" + boardCode);
	    	}
	    }

	    
	    /**
	     * Checks run in a fixed order and stop at the first failure, showing a message and usually
	     * moving focus to the field at fault. The order is stock, client, TN board, GTC date, lot,
	     * split settings and price. Only a valid price at the end returns true.
	     */
	    private boolean validateEntry() {
	       // The stock is looked up by the entered text exactly as it stands.
	       int idx = getStockModel().indexOfRow(new String[] { stockCombo.getEnteredText() });
	        if (idx < 0) {
	            AppUtils.showMessage("please enter valid stock", form);
	            stockCombo.getEditorField().requestFocus();
	            return false;
	        } 
	        
	        // The client must resolve through getAccountIdByClient to a row of the account table.
	        int accid = ((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(new String[] { getAccountIdByClient(clientCombo.getEnteredText()) });
	        if (accid < 0) {
	            AppUtils.showMessage("please enter valid Client", form);
	            clientCombo.getEditorField().requestFocus();
	            return false;
	        }
	       // The TN board is allowed for stocks without the "-R" suffix only when user profile row
	       // "40" has id SALES or SALESFULL.
	       if(boardCombo.getEnteredText().contentEquals("TN") && !stockCombo .getEnteredText().endsWith("-R")){
	    	   if(!this.isSalesOrFullUser()){
		    	   AppUtils.showMessage("cannot transaction TN Board", form);
		    	    stockCombo.getEditorField().requestFocus();
		    	    return false;
	    	   }
	       }
	       
	       // Commits any typed but uncommitted spinner text so the checks below see what the user
	       // sees. A parse failure is ignored, and the last committed value stays in force.
	       try{
	       	priceSpinner.commitEdit();
	       	recalcAmounts();
	       }catch(Exception ex){
	       		
	       }
	       
	       try{
	        	lotSpinner.commitEdit();
	        	recalcAmounts();
		    }catch(Exception ex){}
	        
	        try{
	        	splitValueField.commitEdit();
		    }catch(Exception ex){}
	        
	        try{
	        	splitLotField.commitEdit();
		    }catch(Exception ex){}
	        
	        
	        // A GTC date is required once the box is ticked. It may be at most 90 days after the
	        // server date, and exactly the limit passes because after() is strict.
	        if(gtcCheckBox.isSelected()){
	        	Date val = (Date)gtcDateField.getValue();
	        	if(val== null){
	        		 AppUtils.showMessage("please enter valid gtc date", form);
	        		 return false;
	        	}else if(val.after(getGtcMaxDate())){
	        		AppUtils.showMessage("invalid valid GTC date, cannot more than 90 days", form);
	       		 return false;
	         }
	        }
	        
	        	
	        Double splitByValue = (Double)splitValueField.getValue(); 
	        Double lotdbl = (Double)lotSpinner.getValue();
	        logger.info("isValidEntry lot:"+lotdbl+" split:"+splitByValue);
	        if (lotdbl != null ) {
	            // Rejects 0 and anything below one lot; a fractional lot such as 1.5 passes this
	            // test.
	            if (lotdbl < 1.0D) {
	                AppUtils.showMessage("lot must be greater than zero", form);
	                ((JSpinner.NumberEditor)lotSpinner.getEditor()) .getTextField().requestFocus();
	                return false;
	            }            
	            if(splitByOrderRadio.isSelected()){
		            if ( splitByValue == null) {
		                AppUtils.showMessage("please enter valid split value", form);
		                splitValueField .requestFocus();
		                return false;
		            }
		                    
		            // The split value must lie above 0, at most defaultLimit, and not above the
		            // lot count, so there are never more orders than lots.
		            if ( splitByValue <= 0d) {
		                AppUtils.showMessage("split value must be greater than zero", form);
		                splitValueField .requestFocus();
		                return false;
		            } 
		            
		            if ( splitByValue > TradingSetting.defaultLimit) {
		                AppUtils.showMessage("split value must be lower than or equal to "+TradingSetting.defaultLimit, form);
		                splitValueField .requestFocus();
		                return false;
		            } 
		            
		            // Example with defaultLimit 10 and 8 lots: a split of 11 has already failed
		            // the limit check above, and a split of 9 fails here.
		            if ( splitByValue > lotdbl) {
		                AppUtils.showMessage("split value must be lower than or equal to total lot", form);
		                splitValueField .requestFocus();
		                return false;
		            }
		            
		            
	            }else{
	            	Double splitByLot = (Double)splitLotField.getValue();
	            	
	            	if(splitByLot == null){
	            		  AppUtils.showMessage("please enter valid split lot value", form);
			                splitLotField .requestFocus();
			                return false; 
		            }
		            	
		            if ( splitByLot <= 0d) {
		                AppUtils.showMessage("split lot must be greater than zero", form);
		                splitLotField .requestFocus();
		                return false;
		            } 
		            
		            if ( splitByLot > lotdbl) {
		                AppUtils.showMessage("split lot must be lower than or equal to "+lotdbl, form);
		                splitLotField .requestFocus();
		                return false;
		            } 
		            // count how many orders the split lot produces
		            double tt = 0;
		            boolean done = false;
		            double diff = (Double)splitLotField.getValue();
		            int counter = 0;
		            // Example: 10 lots at 3 per order sum to 3, 6, 9 and 12, so counter ends at 4
		            // and the last order takes 10 - 9 = 1 lot. The loop always ends because the
		            // split lot was checked to be above 0.
		            while(!done){
		            	tt += diff;
		            	if(tt >= lotdbl){
		            		diff = lotdbl - (tt-diff);
		            		done = true;
		            	}
		            	counter++;
		            }
		          
		            if(counter > TradingSetting.defaultLimit){
		                AppUtils.showMessage("total order must be lower than or equal to "+TradingSetting.defaultLimit, form);
		                splitLotField .requestFocus();
		                return false;
		            }
		            
		            
	            }
	            
	            // Applies to both split modes. For lots above MAX_SPLIT_ORDER, ceil(lot /
	            // MAX_SPLIT_ORDER) must not exceed MAX_SPLIT_ORDER, so any lot up to
	            // MAX_SPLIT_ORDER squared passes.
	            if(lotdbl > TradingSetting.defaultLimit){
	            	// Example with defaultLimit 10: 100 lots give ceil(10) = 10 and pass, while
	            	// 150 lots give 15 and fail.
	            	double totalord = Math.ceil(lotdbl / TradingSetting.defaultLimit);
	            	if(!(totalord <=TradingSetting.defaultLimit)){
	            		 AppUtils.showMessage("total order must be lower than or equal to "+TradingSetting.defaultLimit+", total your generated order is "+totalord, form);
		                return false; 
	            	}
	            }
	            
	            // Every other check has passed by this point, so the price alone decides the
	            // result: true only for a price above zero.
	            Double prc = (Double)priceSpinner.getValue();
	            if (prc != null) {
	                if (prc <= 0d) {
	                    AppUtils.showMessage("price must be greater than zero", form);
	                    ((JSpinner.NumberEditor)priceSpinner.getEditor()) .getTextField().requestFocus();
	                    return false;
	                } else {
	                    return true;
	                }
	            } else {
	                AppUtils.showMessage("please enter valid price", form);
	                ((JSpinner.NumberEditor)priceSpinner.getEditor()) .getTextField().requestFocus();
	                return false;
	            }
	        } else {
	            AppUtils.showMessage("please enter valid lot", form);
	            ((JSpinner.NumberEditor)lotSpinner.getEditor()) .getTextField().requestFocus();
	            return false;
	        }
		}
	    
	    /**
	     * True when the connection reports a customer login; openWithData uses it to preselect a
	     * client, and loadTradingLimit uses it to choose the fee.
	     */
	    public boolean isTradingAllowed(){
	    	return ((BrariZoContext)windowManager).getTradingContext().getConnection().isCustomer();
	    }


	    /**
	     * SALES or SALESFULL in user profile row "40"; false when that row is missing.
	     */
	    private boolean isSalesOrFullUser(){
	    	UserProfile profile =(UserProfile)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[]{"40"},new int[]{2});
			return (profile!=null?( (profile.getProfileId().toUpperCase().equals("SALES") || (profile.getProfileId().toUpperCase().equals("SALESFULL")))):false);
	    }
	    
	    private boolean validateAccountType(){
	  	 	Object upObj = null;
	  	 	int profileid =0;
	     	
	  	 	Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(clientCombo.getEnteredText())});
			
			if (this.entryType.equals("BUY")) {
	        	int idx = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.ACC_STOCK_KEY).indexOfRow(new String[] { acc.getAccType(), stockCombo.getEnteredText()});
	        	 logger.info("account type "+acc.getStatus()+" "+acc.getBlock());
	        	if(acc.getStatus().equals("SB")){
	        		   AppUtils.showMessage("[02046] Your Account is SUSPEND BUY\n" +
								"- Check Account Status", form);
						clientCombo.getEditorField().requestFocus();
	        		
	        		 return false;
	        	}
	        	
	        	
	            if (acc != null && acc.getAccType().equals("SL")) {
	            	Stock stock = (Stock)getStockModel().findRow(new String[]{stockCombo.getEnteredText()});
	            	if(stock!=null){
	            		String index = StockInfoRenderer.getIndexCodes(stock.getSecurities());
	            		logger.info("entryType "+entryType+ " is:"+index+":"+"cek="+(index.isEmpty()+",SL="+(!index.contains("S"))));
	            		if(!(index.contains("S"))){ 
	            				logger.info("error masuk "+(	(!index.contains("S"))));
        						AppUtils.showMessage(TradingSetting.shariaWarningMessage, form);
        						stockCombo.getEditorField().requestFocus();
        						return false;
        				
	            		}else{
	            			logger.info("masuk "+index.contains("S"));
	   	        			return true;
	   	        		}
	            		
	            	}
	            	
	            } else {
	            	if(acc!=null){
	            		logger.info("check accstock "+acc.getAccType()+","+stockCombo.getEnteredText());
	            		int idx2 = ((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.ACC_STOCK_KEY).indexOfRow(new String[] { acc.getAccType(), stockCombo.getEnteredText()});
	
	        			if(idx2<0) {
	        				AppUtils.showMessage("invalid stock for this account type", form);
	    					stockCombo.getEditorField().requestFocus();
	    					return false;
	        			}
	            	}
	            	
	            }
	        } else {
	        	Account accSell = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(clientCombo.getEnteredText())});
	        	logger .info("account type:"+accSell.getAccType()+":block:"+accSell.getBlock()+":accid="+accSell.getAccId());
	            if (accSell != null && accSell.getAccType().equals("SL")) {
	            	Stock stock = (Stock)getStockModel().findRow(new String[]{stockCombo.getEnteredText()});
	            	if(stock!=null){
	                  	Portfolio p = (Portfolio)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRow(new String[]{accSell.getTradingId(), stock.getSecurities()});
	            		if(p ==null){
	            			AppUtils.showMessage(TradingSetting.baalMaksyufRejectMessage, form);
	    					stockCombo.getEditorField().requestFocus();
	    					return false;
	            		}else {
	            			   			return true;
	            		}
	                }
	            }
	        }
			
	        return true;
	        
	  	}
	  
	    
	    private boolean validateFunding() {
	    	needApproval = false;
	    	Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[]{getAccountIdByClient(clientCombo.getEnteredText())});
	    	if(acc!=null){
				Double price = (Double)priceSpinner.getValue();
				Double q = (Double)lotSpinner.getValue();				
				Double amount = price * q * Utils.ONE_HUNDRED;				
				Double qty = q * Utils.ONE_HUNDRED;				
				double fee = ((entryType.equals("BUY") ? acc.getFeeBuy() :acc.getFeeSell()) * amount ) /100;
				double tamount = entryType.equals("BUY") ? amount + fee : amount - fee;
				if(entryType.equals("BUY")){
					Double availlimit = acc.getCreditLimit() + acc.getNetAC() - acc.getBid() ;
					loadTradingLimit();
					Double simval = (Double)tradingLimitField.getValue();
					logger.info("isCekFundingAvailableAndAvailableLimit "+simval+" "+availlimit+" value "+tamount+":"+acc.getAccId());
					
					if(tamount > simval){
						
						if((acc.getOverAllow()!= null && !acc.getOverAllow().isEmpty()) && acc.getOverAllow().equals("T")) {
							needApproval = true;
							logger.info("user need approved by risk controller "+acc.getOverAllow());
							return true;
						}
						
						
						
						if(acc.getAccType().equals("SL")){
			    			AppUtils.showMessage(TradingSetting.ribaRejectMessage, form);
			    			
			    		}else{
			    			AppUtils.showMessage("[02040] Funding / Available Limit Not Enough", form);
			    		}
						return false;
					}
				}else{
					logger.info("validate for sell entry");
					String stock = stockCombo.getEnteredText();
		    		Portfolio portf = (Portfolio)((BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRow(new String[]{acc.getTradingId(), stock});
		    		if(portf != null){
		    			logger.info("cek current portfolio "+(portf.getAvailableVolume())+"#"+portf.getStock()+" qtycurrent "+qty+" cek account:"+acc.getFlagShortSell()+":"+acc.getOverAllow()+":"+acc.getCustType()+":isvalid_portfolio="+(qty <= portf.getAvailableVolume()));
		    			if(qty <= portf.getAvailableVolume()){
		    					return true;
		    			}else{
		    				if(acc.getCustType().equals("I") && acc.getFlagShortSell().equals("1") ){
		    					return true;
		    				}else{
			    				if(acc.getAccType().equals("SL")){
					    			AppUtils.showMessage(TradingSetting.baalMaksyufRejectMessage, form);
					    			
					    		}else{
					    			AppUtils.showMessage("[02041] Balance insufficient for order", form);
					    		}
								return false;
		    				}
		    			}
		    		}else{
		    			startTradingLimitLoad();
		    			Double simval = (Double)tradingLimitField.getValue();
		    			logger.info("account flag sell "+acc.getFlagict()+" "+acc.getFlagShortSell()+" "+acc.getCurrTL()+" "+simval);
		    			if(acc.getCustType().equals("I") && acc.getFlagShortSell().equals("1") ){
		    				return true;
		    			}else{
		    				AppUtils.showMessage("[02041] Balance insufficient for order", form);
								return false;
			    		}
		    		}
		    	
				}
	    		
	    	}else{
	    		 AppUtils.showMessage("please enter valid Client", form);
	    		 clientCombo.getEditorField().requestFocus(); 
					return false;	    		
	    	}
	        
	        return true;
	    }
	 

	    
	    private boolean isTradingHalted(){
	    	return false;
	    }

	    private boolean hasSamePriceOrder() {
	        
	        Double price = (Double) priceSpinner.getValue();
	        String clientid = clientCombo.getEnteredText();
	        String stock = stockCombo.getEnteredText();
	        String board =  boardCombo.getEnteredText();
	        String side = (this.entryType.equals("BUY") ? "2" : "1");
	        
	        Account acc = (Account)((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new Object[]{clientid});
	    	
	    	Vector ordertable = new Vector();
	    	List ordervector = null;
	    	
	    	if(acc.getFlagict().toLowerCase().contentEquals("c")){
	  
	    		ordervector = ((BrariZoContext)windowManager).getTradingContext().getConnection().getOrderManager().queryOrdersByAccount( clientid.toUpperCase(),stock,board,side);
	    	}else{
	    		ordervector =  ((BrariZoContext)windowManager).getTradingContext().getConnection().getOrderManager().queryOrders(acc.getComlianceId(),stock,board,side);
	    	}
	    	
	    	logger.info("cek isOrderPriceIsMoreThanExistingOrderPrice "+price+" "+clientid+" "+stock +":"+side+":size = "+ordervector.size());
	    	boolean sameval =false;
	    	Double orderprice = 0D;
	    
	    	if(ordervector !=null && ordervector.size()>0){
	    		for(Iterator i = ordervector.iterator();i.hasNext();){
	    			Order ord = (Order)i.next();
	    			logger.info("cek "+ord.getStock()+"#"+ord.getBoard()+" bos:"+ord.getBOS()+" clientid:  orderstatus "+ord.getStatus()+" order price "+ord.getPrice()+" price input "+price+" entrytype "+entryType+":"+ord.getId()+":"+ord.getTradeNo()+":");
	    			if((entryType.equals("BUY")) && (ord.getStatus().equals("O") || ord.getStatus().equals("P") || ord.getStatus().equals("o")) && 
	    				price >= ord.getPrice()){
	    				sameval = true;
	    				orderprice = ord.getPrice();
	    				break;
		    		}else if((entryType.equals("SELL")) && (ord.getStatus().equals("O") || ord.getStatus().equals("P") || ord.getStatus().equals("o")) && 
		    				price <= ord.getPrice()){
		    				sameval = true;
		    				orderprice = ord.getPrice();
		    				break;
			    		}
	    			
	    		}
	    		logger.info("price found "+orderprice+" isvalid "+sameval);
        	
        }
	    if(sameval){
	    
	    		 AppUtils.showMessage("[02043] Check Open Buy/Sell Order With Same Price", form);
	       
	    }
		
	   return sameval;
		
		}
	    
	    private boolean exceedsOrderLimit() {
	    	boolean check = false;
	    	
	    	if((TradingSetting.pendingOrderId.longValue() == -1 && TradingSetting.pendingAmendId.longValue() ==-1)) return false;
	    	Double q = (Double)lotSpinner.getValue();
	    	Double p = (Double)priceSpinner.getValue();
	    	
	    	Double qty = q * Utils.ONE_HUNDRED;
	    	Double val = (qty * p);
	    	logger.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|"+q+" price|"+p+" qty|"+qty+" value|"+val);
	    	logger.info("cek TradingSetting.pendingOrderId isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit| "+TradingSetting.pendingOrderId+" valueLimit| "+TradingSetting.pendingAmendId);
	    	if (qty <= TradingSetting.pendingOrderId.longValue() && val <= TradingSetting.pendingAmendId.longValue()) {
	    		check = false;
			}else{
				check = true;
	    		 if (qty.doubleValue() > TradingSetting.pendingOrderId.longValue()) {
	    			 AppUtils.showMessage("[02044] Order Is Over Maximum Volume Per Order\t" , form);
	    		 }else if (val.doubleValue() > TradingSetting.pendingAmendId.longValue()) {	    			
						 AppUtils.showMessage("[02045] Order Is Over Maximum Value Per Order\t" , form);
				 }	    		 
			}

	    	return  check;
	    }
	    

	    private boolean confirmPriceDeviation() {
			
	    	TradeSummaryRecord quotedata= null;
	    	String msgHeader="";
	    	if (this.entryType.equals("BUY")) {
	    		msgHeader="Buy Price ";
	    		if(this.offerTable.getTable().getRowCount() > 0 )
					 quotedata = (TradeSummaryRecord) this.offerTable.getRowObject(0);
				else
					 quotedata  = null;
			}
			else {
				msgHeader="Sell Price ";
				if(this.bidTable.getTable().getRowCount()>0)
				quotedata = (TradeSummaryRecord) this.bidTable.getRowObject(0);
				else
					quotedata =null;
			}
	    	
	    	Double price = (Double) priceSpinner.getValue();
	    	if(quotedata!=null && quotedata.getSecondValue() > 0 && price!=null){
	    		logger.info("cek quote price for "+this.entryType+" quote price "+quotedata.getSecondValue()+" price current "+price);
	    	
				if(this.entryType.equals("BUY"))
				{
					if(price > quotedata.getSecondValue())
					{
						String message = msgHeader+" ("+price+") > ("+(quotedata.getSecondValue())+")";
				        int nConfirm = Utils.showYesNoDialog(form,"Confirm",message,1);
				        logger.info("nConfirm");
				        if(nConfirm == 1) return false;
						
					}
				
				}
				else
				{
					if(price < quotedata.getSecondValue())
					{
						String message = msgHeader+" ("+price+") < ("+(quotedata.getSecondValue())+")";
				        int nConfirm = Utils.showYesNoDialog(form,"Confirm",message,1);
				        logger.info("nConfirm");
				        if(nConfirm == 1) return false;
						
					}
				
				}
	    	}
				
			return true;
		}

	    public static void main(String[] args) {
	        // Opens the window through show() only, with a NullAppContext, so no TYPE, stock or
	        // client from openWithData is applied.
	        new UIEntryOrderSimple("apps").init(new NullAppContext()).show();
	    }
	    /**
	     * A record is applied only when it matches the current stockCode and the board in the
	     * combo; any other record is ignored.
	     */
	    void updateQuoteDisplay(TradeSummaryRecord record) {
	    	String boardCode =  boardCombo.getEnteredText();

	    	if(record.getActiontype().contentEquals(stockCode) && record.getCode().contentEquals(boardCode)){
	    		SwingUtilities.invokeLater(new HighLowUpdateTask(this,record));
	    	}
		}
}
