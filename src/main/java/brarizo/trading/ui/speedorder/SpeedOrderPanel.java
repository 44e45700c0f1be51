/*
 * Runs a speed-order ladder for one account, stock and board: a price table whose rows merge
 * market bid and offer depth with the account's own open orders at each price. When the panel is
 * shown, removeFromContainer creates a single-thread executor, restores the last selection,
 * registers the panel as an order listener and a stock-summary listener, and calls
 * refreshSubscription, which resets all books and totals and starts a StockLoadTask. Feed
 * key-value messages and order events are both queued on that executor, so quote processing and
 * updateOrderBook run one at a time, in arrival order. Order entry goes through submitEntryOrder,
 * validateEntry and a SendOrderThread, while amendOrder and submitOrder act on the orders found at
 * a given price. destroy unregisters the listeners, unsubscribes the feed keys and shuts the
 * executor down, so onKeyValue and addOrder only work between removeFromContainer and destroy.
 */
package brarizo.trading.ui.speedorder;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table2.VectorTableModel;
import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.JidePopupMenu;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.feed.model.StockSummary;
import brarizo.feed.model.TradeSummaryRecord;
import brarizo.feed.parser.QuoteSessionParser;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.OrderListener;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.engine.socket.TradingSocketConnection;
import brarizo.trading.model.Account;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.SpeedOrder;
import brarizo.trading.model.SpeedOrderDef;
import brarizo.trading.model.SpeedOrderRender;
import brarizo.trading.model.Stock;
import brarizo.trading.ui.FilterModel;
import brarizo.ui.SortableAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements FeedUpdateListener for quote messages and OrderListener for order events; only
 * onKeyValue and addOrder do work, and the other callbacks are empty.
 */
public class SpeedOrderPanel extends DockableChild implements FeedUpdateListener, OrderListener {

	/**
	 * The three selectors are read in upper case by refreshSubscription, and what they hold
	 * becomes the selection that every ladder row and open-order aggregate is tagged with.
	 */
	AutoCompleteComboBox2 accountCombo, stockCombo;
	protected AutoCompleteComboBox2 boardCombo = null;
	private FormattedNumberField lotField;
	private JLabel calcIconLabel, settingsIconLabel;


	/**
	 * The ladder table. Its model is speedOrderModel, shown through tableAdapter, which
	 * refreshSubscription sets to filter on the selected account, stock and board.
	 */
	public EQJideTable orderTable;
	/**
	 * Holds one SpeedOrder row per price level. The first quote pass after a refresh fills it, and
	 * later passes upsert rows in place.
	 */
	TableDataStore speedOrderModel = new TableDataStore(SpeedOrderDef.getHeader(), false);

	private JLabel nobLabel, faLabel, maxSellLabel, maxCashLabel, maxLimitLabel;
	FormattedNumberField nobField, fundingField, maxSellField, maxCashField, maxLimitField;
	JButton refreshButton;

	private JButton buyWButton, sellWButton;
	SelectOnFocusTextField buyAvgLabel, sellAvgLabel;
	SelectOnFocusTextField buyLotLabel, sellLotLabel;

	Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * The current selection. refreshSubscription sets it after the entered codes are upper-cased,
	 * and matchesSelection compares orders against it case-sensitively.
	 */
	String selectedStock = "";
	String selectedBoard = "";
	String selectedAccount = "";
	String side = "", defaultSide = "";

	/**
	 * Static, so every instance of this panel shares the last stock and board, and
	 * removeFromContainer restores them when any panel is shown.
	 */
	protected static String lastStock = "", lastBoard = "";
	private JButton buyButton, buyAmendButton, buyWithdrawButton, sellButton, sellAmendButton, sellWithdrawButton;

	JPopupMenu buyMenu, sellMenu;
	SpeedOrderMouseAdapter tableMouseHandler;



	/**
	 * Maps price to a SpeedOrder holding only this account's open buy and sell lots and counts at
	 * that price. updateOrderBook changes it while holding this map's lock, and both quote
	 * processors copy from it into ladder rows.
	 */
	private Hashtable openOrderBook = new Hashtable();
	/**
	 * Maps price to the ladder row built on the first quote pass after a refresh.
	 * processQuoteUpdate updates only these prices, so depth at prices outside the ladder is not
	 * shown.
	 */
	Hashtable priceLevelBook = new Hashtable();
	/**
	 * Maps order id to the last copy of that order seen, so updateOrderBook can work out lot and
	 * count deltas between successive events for the same order.
	 */
	private Hashtable orderIndex = new Hashtable();
	/**
	 * Records the ids already counted by countPartialOrder, so a partially filled order adds to
	 * the running counts only once.
	 */
	private Hashtable partialOrderCounts = new Hashtable();
	/**
	 * While true, both quote processors log the message and return without touching the table.
	 * refreshSubscription sets it.
	 */
	boolean quoteActive = false;
	/**
	 * Set by refreshSubscription. The next quote pass builds the price ladder and schedules a
	 * scroll, and the finally block clears the flag so later passes only update values.
	 */
	private boolean snapshotPending = false;
	private SpeedOrderFilter tableAdapter = null;
	/**
	 * While true, submitEntryOrder returns without sending, so a second click cannot start another
	 * send thread. It is set just before SendOrderThread starts.
	 */
	boolean sendingOrder = false;
	/**
	 * While true, onKeyValue stores each message in pendingQuote instead of queuing it, so only
	 * the latest message is kept. refreshSubscription clears it.
	 */
	boolean quotePaused = false;
	protected Thread sendThread;

	/**
	 * Shared by all instances. formatPrice locks on this object before formatting, because a
	 * NumberFormat must not be used by several threads at once.
	 */
	protected static NumberFormat priceFormat = FeedSettings.createNumberFormat("#,##0 ");
	protected static NumberFormat quoteFormat = FeedSettings.createNumberFormat("#,##0.00");

	String pendingQuote = "";
	protected ImageIcon bellIcon;
	protected ButtonScaledImage bellButton;
	protected SelectOnFocusTextField bellCountLabel = new SelectOnFocusTextField(false);
	/**
	 * Running totals of this account's open buy and sell lots and order counts for the selection.
	 * updateOrderBook keeps them at zero or above, and refreshSubscription resets them to zero.
	 */
	protected Double buyLotTotal = 0.0, buyCountTotal = 0.0, sellLotTotal = 0.0, sellCountTotal = 0.0;
	JidePopupMenu confirmMenu, lotMenu;
	JCheckBox showConfirmCheckbox;
	private JButton lotButton;

	/**
	 * Sized in buildConfirmPopup to the five preset lot strings there; no label is created in it.
	 */
	private JLabel[] lotLabels;
	FormattedNumberField[] lotFields;

	JLabel chgLabel, openLabel, highLabel, lowLabel, closeLabel, volLabel, valLabel, iepLabel, ievLabel,
			prevLabel, lastLabel;

	private Action buyAction, sellAction, amendAction;
	/**
	 * Number of coarse price steps the first quote pass walks below the last price when it builds
	 * the ladder.
	 */
	private static final int maxDepth = 16;
	/**
	 * Added to the STOCK_SUMMARY feed store in removeFromContainer and removed in destroy.
	 */
	protected TableModelListener2 tableListener = new TableModelListener2(this);

	/**
	 * Single-thread pool, so quote messages and order events are handled one after another. It is
	 * created in removeFromContainer and shut down and nulled in destroy.
	 */
	private ExecutorService executor;

	/**
	 * side starts as defaultSide, and both are empty strings at this point.
	 */
	public SpeedOrderPanel(String title) {
		super("Speed Order", title);
		side = defaultSide;

		setProperty("name", TradingUI.SPEED_ORDER_ORDERPAD);
	}

	/**
	 * Builds every widget and the three-part layout: the header with selectors, funding and
	 * summary, the ladder table in the center, and the buy/sell totals bar at the bottom. It reads
	 * layout's table entry, which initComponents puts there.
	 */
	@Override
	protected void createContent() {

		// Only the isAllowed flag of these actions is read. buyAction gates amendOrder, and
		// sellAction gates submitOrder and submitEntryOrder; when the flag is false those methods
		// open the ui.pin view with a deferred action instead of sending.
		buyAction = windowManager.getSettings().getAction(TradingMenu.AmendOrder);
		sellAction = windowManager.getSettings().getAction(TradingMenu.WithdrawOrder);
		amendAction = windowManager.getSettings().getAction(TradingMenu.BuyOrder);

		// These run before the header is laid out because buildConfirmPopup creates
		// showConfirmCheckbox, which createLotPanel places and which is selected near the end of
		// this method; building it later would leave that field null.
		buildBuyButtons();
		buildSellButtons();
		buildConfirmPopup();
		buildLotPopup();
		speedOrderModel.copyKeyColumns(new int[] { 1, 2, 12 });

		// Keeps the family and style of the default feed font and takes its point size from the UI
		// resource entry for the buy/sell form, which depends on screen width.
		Font formFont = new Font(FeedSettings.getDefaultFont().getFontName(),
				FeedSettings.getDefaultFont().getStyle(), ((Integer) UIDataRes.getInstance()
						.getDefaultRangeResByWidthRes("data.res.form.buysell.font.size").getDefaultValue())
						.intValue());

		// Stock choices come from the STOCK_4 form table, and completion matches on column 0.
		// validateEntry and buildOrder look stocks up in the same table through getStockModel.
		stockCombo = new AutoCompleteComboBox2(((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY), 0, true);
		stockCombo.setFont(formFont);
		accountCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA, 0, true);
		// Board choices pass through a row filter whose code rule holds NG and TS, so the combo
		// only offers the boards that rule admits.
		SortedTableModel2 sortedBoard = new SortedTableModel2(((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY));
		FilterModel filterModel = new FilterModel(frame);
		Vector<String> vector = new Vector<String>();
		vector.add("NG");
		vector.add("TS");
		((FilterRule) filterModel.getFilterValue("code")).setValue(vector);
		sortedBoard.setRowFilter(filterModel);

		boardCombo = new AutoCompleteComboBox2(sortedBoard, 0);

		calcIconLabel = new JLabel(new ImageIcon(new ImageIcon(BrariZo.class.getResource("calculator_line.png")).getImage().getScaledInstance(25, 25, Image.SCALE_SMOOTH)));
		settingsIconLabel = new JLabel(new ImageIcon(new ImageIcon(BrariZo.class.getResource("settings.png")).getImage().getScaledInstance(25, 25, Image.SCALE_SMOOTH)));
		// Shows the working lot and cannot be typed into. Its value comes from
		// TradingSetting.getDefaultLot when the panel is shown and from applyLotValue, and
		// getLotInput reads it for validation.
		lotField = new FormattedNumberField(Double.class, 0, 0, false, false);
		lotField.setToolTipText("Lot");
		lotField.setEditable(false);

		EditableCellMouseAdapter cellMouseAdapter = new EditableCellMouseAdapter(this);
		FieldEnterKeyAdapter keyAdapter = new FieldEnterKeyAdapter(this);
		CellFocusLostListener focusLostListener = new CellFocusLostListener(this);

		lotField.addMouseListener(cellMouseAdapter);
		lotField.addKeyListener(keyAdapter);
		lotField.addFocusListener(focusLostListener);


		// All five funding fields show whole numbers rounded down and take the minus, plus or zero
		// colour according to the sign of their value.
		nobField = new FormattedNumberField(Double.class, 0, 0, false, false,
				FeedSettings.getColor("color.minus"), FeedSettings.getColor("color.plus"),
				FeedSettings.getColor("color.zero"), RoundingMode.DOWN);
		fundingField = new FormattedNumberField(Double.class, 0, 0, false, false,
				FeedSettings.getColor("color.minus"), FeedSettings.getColor("color.plus"),
				FeedSettings.getColor("color.zero"), RoundingMode.DOWN);
		maxSellField = new FormattedNumberField(Double.class, 0, 0, false, false,
				FeedSettings.getColor("color.minus"), FeedSettings.getColor("color.plus"),
				FeedSettings.getColor("color.zero"), RoundingMode.DOWN);
		maxCashField = new FormattedNumberField(Double.class, 0, 0, false, false,
				FeedSettings.getColor("color.minus"), FeedSettings.getColor("color.plus"),
				FeedSettings.getColor("color.zero"), RoundingMode.DOWN);
		maxLimitField = new FormattedNumberField(Double.class, 0, 0, false, false,
				FeedSettings.getColor("color.minus"), FeedSettings.getColor("color.plus"),
				FeedSettings.getColor("color.zero"), RoundingMode.DOWN);

		nobLabel = new JLabel("NOB");
		faLabel = new JLabel("FA");
		maxSellLabel = new JLabel("Max Sell");
		maxCashLabel = new JLabel("Max Cash");
		maxLimitLabel = new JLabel("Max Limit");

		refreshButton = new JButton("Refresh");
		buyAvgLabel = new SelectOnFocusTextField(false);
		// The four bar fields are display-only. Bought lots use the minus colour and sold lots the
		// plus colour.
		buyAvgLabel.setHorizontalAlignment(SelectOnFocusTextField.CENTER);
		buyAvgLabel.setForeground(FeedSettings.getColor("color.zero"));

		sellAvgLabel = new SelectOnFocusTextField(false);
		sellAvgLabel.setHorizontalAlignment(SelectOnFocusTextField.CENTER);
		sellAvgLabel.setForeground(FeedSettings.getColor("color.zero"));
		buyLotLabel = new SelectOnFocusTextField(false);
		buyLotLabel.setHorizontalAlignment(SelectOnFocusTextField.CENTER);
		buyLotLabel.setForeground(FeedSettings.getColor("color.minus"));
		sellLotLabel = new SelectOnFocusTextField(false);
		sellLotLabel.setHorizontalAlignment(SelectOnFocusTextField.CENTER);
		sellLotLabel.setForeground(FeedSettings.getColor("color.plus"));
		// The W buttons in the bottom bar, distinct from the W buttons inside buyMenu and
		// sellMenu, open BuyOrderListener and SellOrderListener.
		buyWButton = new JButton("W");
		sellWButton = new JButton("W");
		buyWButton.setBackground(TradingSetting.getColor("color.formbuy"));
		buyWButton.setForeground(Color.white);
		buyWButton.putClientProperty("Synthetica.background",
				TradingSetting.getColor("color.formbuy"));
		buyWButton.putClientProperty("Synthetica.background.alpha", 1.0F);

		sellWButton.setBackground(TradingSetting.getColor("color.formsell"));
		sellWButton.setForeground(Color.white);
		sellWButton.putClientProperty("Synthetica.background",
				TradingSetting.getColor("color.formsell"));
		sellWButton.putClientProperty("Synthetica.background.alpha", 1.0F);

		// Scaled to fit a 20 by 20 box, and the button stays hidden until something makes it
		// visible.
		bellIcon = scaleIcon(new ImageIcon(BrariZo.class.getResource("bell.png")), 20, 20);

		bellButton = new ButtonScaledImage(bellIcon);

		bellCountLabel = new SelectOnFocusTextField(false);
		bellCountLabel.setPreferredSize(new Dimension(33, 21));
		bellCountLabel.setFont(formFont);
		bellCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		bellButton.setOpaque(false);
		bellButton.setToolTipText("");
		bellButton.setFocusable(false);
		bellButton.setBorder(new EmptyBorder(0, 0, 0, 0));
		bellButton.setPreferredSize(new Dimension(20, 20));
		bellButton.setFocusable(false);
		bellButton.setVisible(false);

		// Each selector gets Enter and Shift+Tab actions. The stock and account editors then also
		// get bindComboKeys, whose enterAction replaces the one set here because both use the same
		// action key.
		bindEnterKeys(stockCombo.getEditorField());
		bindComboKeys(stockCombo);
		bindEnterKeys(accountCombo.getEditorField());
		bindComboKeys(accountCombo);
		bindEnterKeys(boardCombo);
		bindEnterKeys(refreshButton);

		// Built with a null filter model; refreshSubscription later fills its account, stock and
		// board rules.
		tableAdapter = new SpeedOrderFilter(null);
		// Uses the table definition that initComponents always puts under table, so the column
		// setup is the SpeedOrderDef default each time.
		orderTable = createJideTable(speedOrderModel, tableAdapter,
				(Hashtable) layout.get("table"), new SpeedOrderRender());
		orderTable.getTable().getTableHeader().setReorderingAllowed(false);
		orderTable.setHiddenColumns(SpeedOrderDef.columnhide);
		orderTable.getTable().setRowHeight(25);
		orderTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Rows can be dragged, and drops select a target row. OrderDragHandler takes the transfer,
		// which lets an order be moved between price rows.
		orderTable.getTable().setDragEnabled(true);
		orderTable.getTable().setDropMode(DropMode.USE_SELECTION);
		orderTable.getTable().setTransferHandler(new OrderDragHandler(this));
		// One handler is attached both to the inner JTable and to the wrapper, so clicks reach it
		// whether they land on cells or on the surrounding area.
		tableMouseHandler = new SpeedOrderMouseAdapter(this);
		orderTable.getTable().addMouseListener(tableMouseHandler);
		orderTable.addMouseListener(tableMouseHandler);

		JPanel topHeaderPanel = new JPanel();
		// FormLayout columns alternate with 2dlu gaps, so widgets sit in the even columns 2 to 22.
		// The funding and summary panels span 21 columns starting at column 2, which is the full
		// width.
		FormLayout headerTopLayout = new FormLayout(
				"2dlu,pref,2dlu,pref,2dlu,pref,2dlu,70px,2dlu,pref,2dlu,100px,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu",
				"2dlu,pref,2dlu,pref,2dlu,pref,2dlu");
		CellConstraints cc1 = new CellConstraints();
		PanelBuilder headerBuilder = new PanelBuilder(headerTopLayout, topHeaderPanel);
		headerBuilder.add(new JLabel("ID"), cc1.xy(2, 2));
		headerBuilder.add(accountCombo, cc1.xy(4, 2));
		headerBuilder.add(new JLabel("Brd Id"), cc1.xy(6, 2));
		headerBuilder.add(boardCombo, cc1.xy(8, 2));
		headerBuilder.add(new JLabel("Stock"), cc1.xy(10, 2));
		headerBuilder.add(stockCombo, cc1.xy(12, 2));

		headerBuilder.add(refreshButton, cc1.xy(14, 2));
		headerBuilder.add(bellButton, cc1.xy(18, 2));

		headerBuilder.add(createFundingPanel(), cc1.xyw(2, 4, 21));
		headerBuilder.add(createTradingSummaryPanel(), cc1.xyw(2, 6, 21));

		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.add(topHeaderPanel, BorderLayout.NORTH);
		contentPanel.add(orderTable, BorderLayout.CENTER);
		contentPanel.add(createBuySellBarPanel(), BorderLayout.SOUTH);
		refreshButton.addActionListener(new SearchActionListener(this));
		settingsIconLabel.addMouseListener(new BidPopupListener(this));
		calcIconLabel.addMouseListener(new OfferPopupListener(this));
		bellButton.addActionListener(new StockRemarksListener(this));
		stockCombo.addActionListener(new EnterKeyListener(this));
		accountCombo.addActionListener(new SelectOnClickListener(this));
		boardCombo.addActionListener(new FocusSelectListener(this));

		// The checkbox starts from the stored speed-confirm setting. isConfirmEnabled reads that
		// setting before every order rather than reading the checkbox.
		boolean isShowConfirm = TradingSetting.isSpeedConfirm();
		showConfirmCheckbox.setSelected(isShowConfirm);
		showConfirmCheckbox.addActionListener(new ConfirmCheckBoxListener(this));
		buyWButton.addActionListener(new BuyOrderListener(this));
		sellWButton.addActionListener(new SellOrderListener(this));

	}

	/**
	 * Builds a one-row cell with a bordered title on the left and the value right-aligned on the
	 * right, both in an 11-point plain font.
	 */
	private Component createLabeledCell(String title, JLabel value, Color titleColor, int width,
			Color valueColor, int valueAlign) {

		// The passed titleColor is replaced on entry, so every title cell gets the COLOR_TITLE
		// setting whatever the caller passes; valueAlign sets the title's vertical alignment.
		titleColor = TradingSetting.getColor(TradingSetting.COLOR_TITLE);

		JSkinPnl labelCell = new JSkinPnl();
		FormLayout layout = new FormLayout("pref,3dlu,pref:grow,3dlu", "fill:pref:grow");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, labelCell);
		builder.setBorder(new CompoundBorder(new LineBorder(Color.black), BorderFactory
				.createEmptyBorder(0, 0, 0, 0)));

		JLabel labelTitle = new JLabel(title);
		labelTitle.setBackground(titleColor);
		labelTitle.setOpaque(true);
		labelTitle.setHorizontalAlignment(SwingConstants.CENTER);
		labelTitle.setVerticalAlignment(valueAlign);
		labelTitle.setBorder(new EmptyBorder(0, 5, 0, 5));

		value.setHorizontalAlignment(SwingConstants.RIGHT);

		Font font = new Font(FeedSettings.getDefaultFont().getFontName(), Font.PLAIN, Integer.valueOf(11));

		labelTitle.setFont(font);
		value.setFont(font);

		builder.add(wrapLabel(labelTitle, titleColor, width), cc.xy(1, 1));
		builder.add(value, cc.xy(3, 1));
		return labelCell;

	}

	/**
	 * Puts the label in a borderless panel filled with color, so the title background reaches the
	 * edges of its column.
	 */
	public JPanel wrapLabel(JLabel label, Color color, int width) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(color);
		panel.add(label, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder());
		return panel;
	}

	/**
	 * Creates the eleven summary labels with "-" as placeholder and lays ten of them out in two
	 * rows of five; bellCountLabel goes at the far right of the second row.
	 */
	private Component createTradingSummaryPanel() {

		openLabel = new JLabel("-");
		highLabel = new JLabel("-");
		lowLabel = new JLabel("-");
		closeLabel = new JLabel("-");
		volLabel = new JLabel("-");
		valLabel = new JLabel("-");
		iepLabel = new JLabel("-");
		ievLabel = new JLabel("-");
		prevLabel = new JLabel("-");
		lastLabel = new JLabel("-");
		chgLabel = new JLabel("-");

		TradingSetting.getColor(TradingSetting.COLOR_TITLE);

		JPanel content = new JPanel(new GridBagLayout());
		FormLayout contentLayout = new FormLayout(
				"pref:grow,pref:grow,pref:grow,pref:grow,pref:grow,2dlu,pref,2dlu",
				"2dlu,pref,2dlu,pref,2dlu");
		PanelBuilder builder = new PanelBuilder(contentLayout, content);

		CellConstraints cc = new CellConstraints();

		builder.add(createLabeledCell("Chg", chgLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(1, 2));

		builder.add(createLabeledCell("O", openLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(2, 2));
		builder.add(createLabeledCell("H", highLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(3, 2));
		builder.add(createLabeledCell("L", lowLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(4, 2));
		builder.add(createLabeledCell("IEP", iepLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(5, 2));

		builder.add(createLabeledCell("C", closeLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(1, 4));

		builder.add(createLabeledCell("Prev", prevLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(2, 4));
		builder.add(createLabeledCell("Vol", volLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(3, 4));
		builder.add(createLabeledCell("Val", valLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(4, 4));
		builder.add(createLabeledCell("IEV", ievLabel, Color.white, 50, Color.white, SwingConstants.CENTER),
				cc.xy(5, 4));
		builder.add(bellCountLabel, cc.xy(7, 4));
		return content;
	}

	/**
	 * Bindings apply only while the component has focus. Enter runs ComboBoxClickAction and
	 * Shift+Tab runs ComboBoxNavigateAction, both through this panel.
	 */
	public void bindEnterKeys(JComponent combo) {

		InputMap keyMapComboGen = combo.getInputMap(JComponent.WHEN_FOCUSED);
		keyMapComboGen.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		keyMapComboGen.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK),
				"shiftTabAction");
		combo.getActionMap().put("shiftTabAction",
				new ComboBoxNavigateAction(this, "shiftTabAction"));
		combo.getActionMap().put("enterAction", new ComboBoxClickAction(this, "enterAction"));
	}

	/**
	 * Focus traversal keys are turned off on the editor so that Tab reaches the input map below
	 * and runs ComboBoxTabAction instead of moving focus.
	 */
	public void bindComboKeys(AutoCompleteComboBox2 combo) {
		combo.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);

		InputMap keyMapComboGen = (combo).getEditorField().getInputMap(JComponent.WHEN_FOCUSED);

		keyMapComboGen.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		keyMapComboGen.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		keyMapComboGen.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		// Replaces the enterAction that bindEnterKeys put on the same editor field, so in the
		// stock and account editors Enter runs ComboBoxSelectAllAction.
		combo.getEditorField().getActionMap().put("enterAction", new ComboBoxSelectAllAction(this, "enterAction"));
		combo.getEditorField().getActionMap().put("tabAction", new ComboBoxTabAction(this, "tabAction"));
	}


	/**
	 * Opens a fixed-size dialog that lists each status code in notation with its description from
	 * StockInfoRenderer, with a blank line between entries, and a Close button.
	 */
	public void showNotation(Component parentComponent, String notation) {
		String statuses[] = StockInfoRenderer.getStatusCodes(notation);
		JButton nButton = new JButton("Close");
		JTextArea nLabel = new JTextArea("", 50, 5);
		nLabel.setEditable(false);
		nLabel.setBackground(Color.white);
		nLabel.setLineWrap(true);
		nLabel.setWrapStyleWord(true);
		nLabel.setFont(new Font("Dialog", Font.PLAIN, 12));

		StringBuffer stringBuffer = new StringBuffer();
		// Empty codes are skipped. A code with no description is still listed, with null as its
		// text.
		for (String nStatus : statuses) {
			if (!nStatus.isEmpty())
				stringBuffer.append("(" + nStatus + ") "
						+ (String) StockInfoRenderer.statusDescriptions.get(nStatus)).append("\n\n");
		}
		nLabel.setText(stringBuffer.toString());

		nLabel.setBackground(Color.white);
		nLabel.setForeground(Color.BLACK);
		nLabel.setLineWrap(true);
		nLabel.setWrapStyleWord(true);
		nLabel.setFont(new Font("Verdana", Font.PLAIN, 12));
		JScrollPane scrollPane = new JScrollPane(nLabel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel contentPanel = new JPanel();
		FormLayout headerLayout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px",
				"2dlu,250px,3dlu,pref,3dlu");
		PanelBuilder notationBuilder = new PanelBuilder(headerLayout, contentPanel);
		CellConstraints cc = new CellConstraints();
		notationBuilder.add(scrollPane, cc.xyw(1, 2, 7));
		notationBuilder.add(nButton, cc.xyw(3, 4, 5));

		JSkinPnl dialogContent = new JSkinPnl(new BorderLayout());
		dialogContent.add(contentPanel, "Center");
		final JSkinDlg dialog = new JSkinDlg(form, "Notasi Information");
		// Closing only hides the dialog; DialogWindowCloseAdapter and DialogCloseAction receive
		// the dialog to handle it.
		dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setResizable(false);

		dialog.setContent(dialogContent);
		dialog.pack();
		dialog.addWindowListener(new DialogWindowCloseAdapter(this, dialog));
		nButton.addActionListener(new DialogCloseAction(this, dialog));
		Utils.centerComponent(dialog);
		dialog.show();
	}

	/**
	 * Fits an icon inside maxWidth by maxHeight while keeping its aspect ratio. Example: a 40x20
	 * source with a 20x20 box gives width 20, then height 20*20/40 = 10, which fits. A 10x40
	 * source keeps width 10, then height is capped to 20 and width becomes 10*20/40 = 5.
	 */
	public ImageIcon scaleIcon(ImageIcon src, int maxWidth, int maxHeight) {
		int resultWidth = src.getIconWidth();
		int resultHeight = src.getIconHeight();

		// Width is reduced first and height follows in proportion; the height check below then
		// takes a second pass for sources that are tall rather than wide.
		if (src.getIconWidth() > maxWidth) {
			resultWidth = maxWidth;
			resultHeight = resultWidth * src.getIconHeight() / src.getIconWidth();
		}
		if (resultHeight > maxHeight) {
			resultHeight = maxHeight;
			resultWidth = src.getIconWidth() * resultHeight / src.getIconHeight();
		} else if (resultHeight <= 0) {
			resultHeight = maxHeight;
		}

		return new ImageIcon(src.getImage().getScaledInstance(resultWidth, resultHeight, Image.SCALE_SMOOTH));
	}

	/**
	 * Lays out the bottom bar in one row: buy average, buy W button, buy lots, the SUM label, sell
	 * lots, sell W button and sell average. The two lot fields share the extra width.
	 */
	private Component createBuySellBarPanel() {

		JPanel buySellBarPanel = new JPanel();
		FormLayout formLayout = new FormLayout(
				"2dlu,100px,2dlu,50px,4dlu,fill:pref:grow,4dlu,pref,4dlu,fill:pref:grow,4dlu,50px,2dlu,100px,2dlu",
				"2dlu,pref,2dlu");
		CellConstraints cc1 = new CellConstraints();
		PanelBuilder builderHeader = new PanelBuilder(formLayout, buySellBarPanel);
		builderHeader.add(buyAvgLabel, cc1.xy(2, 2));
		builderHeader.add(buyWButton, cc1.xy(4, 2));
		builderHeader.add(buyLotLabel, cc1.xy(6, 2));
		builderHeader.add(new JLabel("SUM"), cc1.xy(8, 2));
		builderHeader.add(sellLotLabel, cc1.xy(10, 2));
		builderHeader.add(sellWButton, cc1.xy(12, 2));
		builderHeader.add(sellAvgLabel, cc1.xy(14, 2));
		return buySellBarPanel;
	}

	/**
	 * Builds the lot preset popup with one read-only field per stored default lot, stacked
	 * vertically. All fields share a single double-click listener, a single Enter listener and a
	 * single focus listener.
	 */
	public void buildLotPopup() {

		lotMenu = new JidePopupMenu();

		lotButton = new JButton();
		Double defaultlots[] = TradingSetting.getSpeedLotDefaults();

		lotFields = new FormattedNumberField[defaultlots.length];
		CellDoubleClickListener speedMouseAdapter = new CellDoubleClickListener(this);
		CellEnterKeyListener keyListener = new CellEnterKeyListener(this);
		CellFocusListener cellFocusListener = new CellFocusListener(this);

		for (int i = 0; i < defaultlots.length; i++) {

			lotFields[i] = new FormattedNumberField(Double.class, 0, 0, false, false);
			lotFields[i].setValue(defaultlots[i]);
			lotFields[i].setEditable(false);

			lotFields[i].addMouseListener(speedMouseAdapter);
			lotFields[i].addKeyListener(keyListener);
			lotFields[i].addFocusListener(cellFocusListener);
		}

		JPanel contentPanel = new JPanel();
		StringBuffer strBuffer = new StringBuffer("");
		// Builds the FormLayout row spec with a gap and a pref row per preset. Three presets give
		// 2dlu,pref,2dlu,pref,2dlu,pref, and the loop below places the fields in rows 2, 4 and 6.
		for (int i = 0; i < defaultlots.length; i++) {
			if (i == defaultlots.length - 1)
				strBuffer.append("2dlu,pref");
			else
				strBuffer.append("2dlu,pref,");
		}
		FormLayout headerLayout = new FormLayout("2dlu,100px,2dlu",
				strBuffer.toString());
		CellConstraints cc = new CellConstraints();
		PanelBuilder speedLotBuilder = new PanelBuilder(headerLayout, contentPanel);
		for (int i = 0, j = 2; i < defaultlots.length; i++, j += 2) {
			speedLotBuilder.add(lotFields[i], cc.xy(2, j));
		}

		lotMenu.add(contentPanel);

	}

	/**
	 * Creates the confirm popup and the showConfirmCheckbox. The checkbox is shown in the lot
	 * panel built by createLotPanel, not in this popup.
	 */
	private void buildConfirmPopup() {

		String[] lots = { "10", "20", "50", "100", "150" };

		lotLabels = new JLabel[lots.length];

		confirmMenu = new JidePopupMenu();
		showConfirmCheckbox = new JCheckBox("Show\nConfirmation Order");

		JPanel contentPanel = new JPanel();
		FormLayout headerLayout = new FormLayout("2dlu,pref:grow,2dlu",
				"2dlu,pref,2dlu");
		new CellConstraints();
		new PanelBuilder(headerLayout, contentPanel);
		confirmMenu.add(contentPanel);

	}

	/**
	 * Also stores the value as the default lot, so the next removeFromContainer starts lotField
	 * from it.
	 */
	void applyLotValue(double value) {
		lotField.setValue(value);
		TradingSetting.setDefaultLot(value);
	}

	/**
	 * The BUY button and its W button go into buyMenu. BUY fires BuyMarketListener and W fires
	 * BuyPriceListener; buyAmendButton is created but placed nowhere in this method.
	 */
	protected void buildBuyButtons() {

		buyButton = new JButton("BUY");
		buyAmendButton = new JButton("A");
		buyWithdrawButton = new JButton("W");
		buyButton.setBackground(TradingSetting.getColor("color.formbuy"));
		buyButton.setForeground(Color.white);
		buyButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
		buyButton.putClientProperty("Synthetica.background.alpha", 1.0F);

		buyMenu = new JPopupMenu();
		buyMenu.add(createOrderButtonPanel(buyButton, buyWithdrawButton));

		buyButton.addActionListener(new BuyMarketListener(this));
		buyWithdrawButton.addActionListener(new BuyPriceListener(this));

	}

	/**
	 * Mirrors buildBuyButtons for the sell side: sellMenu holds SELL and W, which fire
	 * SellMarketListener and SellPriceListener.
	 */
	protected void buildSellButtons() {

		sellButton = new JButton("SELL");
		sellAmendButton = new JButton("A");
		sellWithdrawButton = new JButton("W");

		sellButton.setBackground(TradingSetting.getColor("color.formsell"));
		sellButton.setForeground(Color.white);
		sellButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
		sellButton.putClientProperty("Synthetica.background.alpha", 1.0F);

		sellMenu = new JPopupMenu();
		sellMenu.add(createOrderButtonPanel(sellButton, sellWithdrawButton));

		sellButton.addActionListener(new SellMarketListener(this));
		sellWithdrawButton.addActionListener(new SellPriceListener(this));

	}

	/**
	 * Withdraws this account's working orders at one price. It finds the orders with status o, O
	 * or P for the account, stock, board, side and price, and after an optional confirmation
	 * withdraws all of them in one call.
	 */
	protected void submitOrder(final String entryType, final String accountCode, final String stockCode,
			final String board, final Double price) {

		// checkTradingSession shows its own message, so a false result just stops here.
		if (!checkTradingSession(entryType, accountCode, stockCode, board, price))
			return;

		// Without permission, the request is wrapped in an OrderAction and handed to the ui.pin
		// view instead of being sent.
		if (!((SortableAction) sellAction).isAllowed()) {

			// Entry type 1 is widened to the pipe-joined 1|M, the same form as the status list, so
			// the query also matches orders stored with side M. Other entry types pass unchanged.
			final String ent = entryType.contentEquals("1") ? "1|M" : entryType;
			final String acc = accountCode;
			final String stock = stockCode;
			final String brd = board;
			final Double prc = price;

			HashMap tmpParam = new HashMap();
			tmpParam.put("actionType", "action");
			tmpParam.put("ACTION", new OrderAction(this, ent, acc, stock, brd, prc));
			((TradingManager) windowManager).getViewManager().showViewWithParam("ui.pin", tmpParam);

		} else {

			String orderStatus = "o|O|P";

			String entryt = entryType.contentEquals("1") ? "1|M" : entryType;
			List orderL = ((TradingSocketConnection) ((BrariZoContext) windowManager).getTradingContext().getConnection())
					.getOrderManager().queryOrdersByPrice(accountCode, stockCode, board, entryt, price, orderStatus);

			// An empty result shows an info dialog and sends nothing.
			if (orderL.size() == 0) {
				Utils.showInfoDialog("Order Not Found", internalFrame);

			} else {
				// Starts at 0, so with confirmation turned off the withdraw goes ahead; with it
				// on, only a 0 answer from showYesNoDialog proceeds.
				int nConfirm = 0;
				if (isConfirmEnabled()) {
					nConfirm = Utils.showYesNoDialog(internalFrame,
							"Withdraw Order",
							"are you sure want to send this order?\n"
									+ buildCancelConfirmText(entryt, accountCode, stockCode, board, price, orderL),
							TradingSetting.getConfirmOrderSetting());
				}

				if (nConfirm == 0) {
					((BrariZoContext) windowManager).getTradingContext().withdrawOrders(new Vector(orderL));
				}

			}
		}

	}

	/**
	 * In live mode the user must be logged in; in demo mode the user must not be. Each failing
	 * case shows its configured message and returns false, and every other case returns true.
	 */
	private boolean checkTradingSession(String entryType, String accountCode, String stockCode,
			String board, Double price) {
		boolean isValid = true;

		if (!BrariZo.isDemo()) {
			if (!isLoggedIn()) {
				AppUtils.showMessage(TradingSetting.dealerModuleMessage, frame);
				return false;
			}
		} else {
			if (BrariZo.isDemo() && isLoggedIn()) {
				AppUtils.showMessage(TradingSetting.clientDesktopMessage, frame);
				return false;
			}

		}
		return isValid;
	}

	/**
	 * Moves every working order of qb's account, stock and board at existPrice to newPrice. Orders
	 * with status o are resent as pending entries at the new price, while O and P orders are
	 * replaced through tradingContext.amendOrder.
	 */
	void amendOrder(String entryType, Double existPrice, Double newPrice, SpeedOrder qb) {
		// Without permission, the request goes to the ui.pin view as a PriceOrderAction and
		// nothing is sent from here.
		if (!((SortableAction) buyAction).isAllowed()) {

			final Double exprice = existPrice;
			final Double newprice = newPrice;
			final String ent = entryType.contentEquals("1") ? "1|M" : entryType;
			final SpeedOrder qotemp = qb;
			HashMap tmpParam = new HashMap();
			tmpParam.put("actionType", "action");
			tmpParam.put("ACTION", new PriceOrderAction(this, ent, exprice, newprice, qotemp));
			((TradingManager) windowManager).getViewManager().showViewWithParam("ui.pin", tmpParam);

		} else {

			// Account, stock and board come from the ladder row qb, not from the selector combos.
			String stockCode = qb.getStockId();
			String accountCode = qb.getAccid();

			String board = qb.getBoard();
			String orderStatus = "o|O|P";

			String entryt = entryType.contentEquals("1") ? "1|M" : entryType;
			List<Order> orderL = ((TradingSocketConnection) ((BrariZoContext) windowManager).getTradingContext()
					.getConnection()).getOrderManager()
					.queryOrdersByPrice(accountCode, stockCode, board, entryt, existPrice, orderStatus);

			if (orderL.size() == 0) {
				Utils.showInfoDialog("Order Not Found", internalFrame);
			} else {
				// As in submitOrder, 0 means proceed, and that is also the result when
				// confirmation is off.
				int confirmResult = 0;

				if (isConfirmEnabled()) {
					confirmResult = Utils.showYesNoDialog(
							frame,
							"Amend Order",
							"are you sure want to send this order?\n"
									+ buildAmendConfirmText(entryt, qb.getAccid(), qb.getStockId(), qb.getBoard(),
											existPrice, newPrice.doubleValue(), orderL),
							TradingSetting.getConfirmOrderSetting());
				}
				if (confirmResult == 0) {

					// The query already asked for statuses o, O and P, and this check keeps only
					// those again before acting on each order.
					for (Order orderToCancel : orderL) {
						if (orderToCancel.getStatus().equals("O") || orderToCancel.getStatus().equals("P")
								|| orderToCancel.getStatus().equals("o")) {

							// Divides volume by lot and multiplies back by lot, which gives the
							// volume again. Example: volume 500 and lot 5 give 100, then 5*100 =
							// 500, and updateVolume receives 500.
							double vlot = orderToCancel.getVolume().doubleValue()
									/ orderToCancel.getLot().doubleValue();
							vlot = orderToCancel.getLot().doubleValue() * vlot;
							Double dlot = new Double(vlot);

							// An o order is copied with the new price and fresh entry and update
							// times and users, then sent through sendPendingOrder; no amend is
							// issued for it.
							if (orderToCancel.getStatus().contentEquals("o")) {
								Order restoreOrderEntry = new Order();
								restoreOrderEntry.fromObject(orderToCancel);
								restoreOrderEntry.setPrice(newPrice);
								restoreOrderEntry.updateVolume(dlot);
								restoreOrderEntry.setEntryTime(OrderIDGenerator.getServerTime());
								restoreOrderEntry.setUpdateDate(OrderIDGenerator.getServerTime());
								restoreOrderEntry.setEntryBy(((BrariZoContext) windowManager).getTradingContext()
										.getUserId().toUpperCase());
								restoreOrderEntry.setUpdateBy(((BrariZoContext) windowManager).getTradingContext()
										.getUserId().toUpperCase());
								((BrariZoContext) windowManager).getTradingContext().sendPendingOrder(restoreOrderEntry);

							} else {
								// For O and P orders a new order is built that points back through
								// PrevOrderId, drops the market order id and any earlier amend or
								// withdraw stamps, and takes a new id from the account's trading
								// id.
								Order restoreOrderEntry = new Order();
								restoreOrderEntry.fromObject(orderToCancel);
								restoreOrderEntry.setPrice(newPrice);
								restoreOrderEntry.setPrevOrderId(orderToCancel.getId());
								restoreOrderEntry.updateVolume(dlot);
								restoreOrderEntry.setEntryTime(OrderIDGenerator.getServerTime());
								restoreOrderEntry.setMarketOrderId("");
								restoreOrderEntry.setEntryBy(((BrariZoContext) windowManager).getTradingContext()
										.getUserId().toUpperCase());
								restoreOrderEntry.setAmendBy("");
								restoreOrderEntry.setAmendTime(null);
								restoreOrderEntry.setWithdrawBy("");
								restoreOrderEntry.setWithdrawTime(null);

								// Account fields are reloaded from the ACCOUNT table, and for MR
								// accounts a buy of side 1 or M is stored as side M, the same rule
								// buildOrder applies.
								Account ac = (Account) ((BrariZoContext) windowManager).getTradingContext()
										.getTable(TradingTableRegistry.ACCOUNT_KEY)
										.findRow(new String[] { getAccountId(orderToCancel.getAccId()) });
								if ((restoreOrderEntry.getBOS().equals("1") || restoreOrderEntry.getBOS().equals("M"))
										&& ac.getAccType().equals("MR"))
									restoreOrderEntry.setBOS("M");
								restoreOrderEntry.setAccId(ac.getAccId());
								restoreOrderEntry.setBranchId(ac.getBranchId());
								restoreOrderEntry.setTradingId(ac.getTradingId());
								restoreOrderEntry.setId(new String(OrderIDGenerator.nextOrderId(ac.getTradingId())));
								restoreOrderEntry.setInvType(ac.getInvType());

								((BrariZoContext) windowManager).getTradingContext().amendOrder(orderToCancel,
										restoreOrderEntry);
							}

						}
					}

				}

			}

		}

	}

	/**
	 * Places the main button at 70px and the optional button at 50px, side by side in a 50px-high
	 * row.
	 */
	private Component createOrderButtonPanel(JButton order, JButton optional) {
		JPanel oPanel = new JPanel();
		FormLayout formLayoutActions = new FormLayout("2dlu,70px,2dlu,50px,2dlu", "2dlu,50px,2dlu,pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder actionsBuilder = new PanelBuilder(formLayoutActions, oPanel);
		actionsBuilder.add(order, cc.xy(2, 2));
		actionsBuilder.add(optional, cc.xy(4, 2));

		return oPanel;
	}


	/**
	 * Switches the panel to the stock, board and account in the selectors. It drops the old feed
	 * subscription, resets totals, labels and order books, and starts StockLoadTask for the new
	 * account; if any of the three codes is empty, it stops after the reset.
	 */
	protected void refreshSubscription() {
		// The unsubscribe uses the same two keys, TYPE_1|stock#board and stock#board, that destroy
		// uses.
		if (!selectedStock.isEmpty() && !selectedBoard.isEmpty()) {
			String tradeSummaryKey = FeedManager.TYPE_1 + "|" + selectedStock + "#" + selectedBoard;
			String middleKey = selectedStock + "#" + selectedBoard;
			((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager()
					.getQueue(FeedManager.TYPE_1).unsubscribeWithListener(middleKey, tradeSummaryKey, this);

			selectedStock = "";
			selectedBoard = "";
		}

		// Codes are upper-cased so they match feed data and matchesSelection; only the stock code
		// is trimmed.
		String stockCode = stockCombo.getEnteredText().trim().toUpperCase();
		String board = boardCombo.getEnteredText().toUpperCase();
		String accountCode = accountCombo.getEnteredText().toUpperCase();

		// Totals restart at zero, because updateOrderBook builds them from events after this
		// point.
		buyLotTotal = 0.0;
		buyCountTotal = 0.0;
		sellLotTotal = 0.0;
		sellCountTotal = 0.0;
		quotePaused = false;
		openLabel.setText("- ");
		highLabel.setText("- ");
		lowLabel.setText("- ");
		closeLabel.setText("- ");
		chgLabel.setText("- ");
		prevLabel.setText("- ");

		iepLabel.setText("-");
		iepLabel.setText("-");
		volLabel.setText("-");
		valLabel.setText("-");

		// The selection fields were already cleared above, so an incomplete entry leaves the panel
		// with no selection, while the table rows stay as they were.
		if (stockCode.isEmpty() || board.isEmpty() || accountCode.isEmpty())
			return;

		// Rows are cleared so the next quote pass, with snapshotPending set, rebuilds the ladder
		// from scratch.
		speedOrderModel.clearRows();
		selectedStock = stockCode;
		selectedBoard = board;
		selectedAccount = accountCode;

		lastStock = selectedStock;
		lastBoard = selectedBoard;

		// Refresh stays disabled from here, and quoteActive makes both quote processors skip
		// messages while it is true.
		refreshButton.setEnabled(false);
		quoteActive = true;
		snapshotPending = true;

		// All three order maps are emptied so aggregates from the previous selection cannot leak
		// into the new ladder; partialOrderCounts is not cleared here.
		openOrderBook.clear();
		priceLevelBook.clear();
		orderIndex.clear();

		// Looks up the summary for the new selection and schedules the summary labels to be filled
		// on the Swing thread.
		loadStockSummary();

		((FilterRule) tableAdapter.getFilterValue("account"))
				.setValue(selectedAccount);
		((FilterRule) tableAdapter.getFilterValue("stock"))
				.setValue(lastStock);
		((FilterRule) tableAdapter.getFilterValue("board"))
				.setValue(lastBoard);

		// Runs on its own thread, outside the executor, so the caller, normally the Swing thread,
		// is not blocked while data for the account loads.
		new Thread(new StockLoadTask(this, accountCode)).start();
	}

	/**
	 * Price step used to walk the ladder downward; each band includes its upper bound. Example:
	 * 200 gives 1, 201 gives 2, 500 gives 2, 2000 gives 5, 5000 gives 10 and 5001 gives 25. price
	 * must not be null.
	 */
	public static double lotStepCoarse(Double price) {

		if (price <= 200) {
			return 1;

		} else if (price > 200 && price <= 500) {

			return 2;
		} else if (price > 500 && price <= 2000) {

			return 5;
		} else if (price > 2000 && price <= 5000) {

			return 10;
		} else if (price > 5000) {

			return 25;
		}
		return 1;
	}

	/**
	 * Price step used to walk the ladder upward; each band starts at its lower bound. Example: 199
	 * gives 1, 200 gives 2, 500 gives 5, 2000 gives 10 and 5000 gives 25. Prices between bands,
	 * such as 199.5 or 499.5, match no branch and get 1.
	 */
	public static double lotStepFine(Double price) {

		if (price <= 199) {
			return 1;

		} else if (price >= 200 && price <= 499) {

			return 2;
		} else if (price >= 500 && price < 2000) {

			return 5;
		} else if (price >= 2000 && price < 5000) {

			return 10;
		} else if (price >= 5000) {

			return 25;
		}
		return 1;
	}

	/**
	 * Refreshes the account status and portfolio, then gathers the available lot, trading limit,
	 * last price, estimated fee and balances, and posts them to the Swing thread in one
	 * SummaryUpdateTask. Any exception is logged and no update is posted.
	 */
	public void loadTradingLimit(String accountCode, String stockCode, String fboard) {

		try {
			TradingSocketConnection conn = ((TradingSocketConnection) ((BrariZoContext) windowManager)
					.getTradingContext().getConnection());
			// Runs before the lookups below, so the ACCOUNT and PORTFOLIO stores they read hold
			// fresh data.
			conn.refreshStatus(accountCode);
			((BrariZoContext) windowManager).getTradingContext().getConnection()
					.loadPortfolio("", accountCode, "%", false);

			// No portfolio row for the account and stock leaves the available lot at 0.
			Portfolio p = (Portfolio) (((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)).findRow(new String[] { accountCode, stockCode });
			double portfolioLot = 0;
			if (p != null) {
				portfolioLot = p.getAvailbaleLot();

			}

			Account account = (Account) (((BrariZoContext) windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(accountCode) });

			if (account != null) {

				String custid = account.getCustId();
				String accid = account.getAccId();
				String secid = stockCode;
				Double buysell = isLoggedIn() ? account.getFeeBuy() : account.getFeeBuySales();
				log.info("trying to loading tl " + custid + "#" + accid + "#" + secid);
				Double tradingLimit = getTradingLimit(stockCode, accountCode);
				StockSummary summary = (StockSummary) (((BrariZoContext) windowManager).getFeedContext()
						.getStore(FeedConfigurator.STOCK_SUMMARY)).findRow(new Object[] { stockCode, fboard });

				// If no summary exists for the stock and board, this call throws; the catch below
				// logs it and no summary update is posted.
				Double lastPrice = summary.getLastPrice();
				// Fee for one share at the last price. Example: last price 1000 with a 0.15
				// percent fee gives 1000*0.15/100 = 1.5. A logged-in user gets the buy fee and
				// otherwise the sales buy fee, the same choice getTradingLimit makes.
				double estFee = lastPrice * (isLoggedIn() ? account.getFeeBuy() : account.getFeeBuySales()) / 100;
				double accountBalance = account.getNetAC();
				// Net cash minus the amount already committed to bids.
				double accountBidding = accountBalance - account.getBid();

				SwingUtilities
						.invokeLater(
								new SummaryUpdateTask(this, lastPrice, estFee, tradingLimit, accountBidding,
										summary, accountBalance, portfolioLot, stockCode));
				log.info("done loading tl " + custid + "#" + accid + "#" + secid + ":" + buysell + ":"
						+ tradingLimit);

			}
		} catch (Exception e) {

			e.printStackTrace();
			log.error(Utils.stackTraceToString(e));
		}
	}


	/**
	 * Arranges six titled cells in two rows of three: NOB, Funding Avail and Max Sell, then Max
	 * Cash, Max Limit and the lot and setting panel.
	 */
	private Component createFundingPanel() {
		JPanel fundingPanel = new JPanel();
		FormLayout fundingLayout = new FormLayout("150px,2dlu,150px,2dlu,210px,2dlu,2dlu",
				"pref,2dlu,pref,2dlu");
		CellConstraints cc1 = new CellConstraints();
		PanelBuilder builderFunding = new PanelBuilder(fundingLayout, fundingPanel);

		builderFunding.add(createTitledPanel("NOB", nobField), cc1.xy(1, 1));
		builderFunding.add(createTitledPanel("Funding Avail", fundingField), cc1.xy(3, 1));
		builderFunding.add(createTitledPanel("Max Sell", maxSellField), cc1.xy(5, 1));
		builderFunding.add(createTitledPanel("Max Cash", maxCashField), cc1.xy(1, 3));
		builderFunding.add(createTitledPanel("Max Limit", maxLimitField), cc1.xy(3, 3));
		builderFunding.add(createTitledPanel("Set Lot & Setting", createLotPanel()), cc1.xy(5, 3));

		return fundingPanel;
	}

	/**
	 * Puts the calculator icon beside lotField, with the confirmation checkbox below them at the
	 * bottom-left.
	 */
	private Component createLotPanel() {

		JPanel lotPanel = new JPanel();
		FormLayout lotLayout = new FormLayout("pref,0dlu,150px,2dlu",
				"pref,2dlu,pref,2dlu");
		CellConstraints cc1 = new CellConstraints();
		PanelBuilder builderFunding = new PanelBuilder(lotLayout, lotPanel);
		builderFunding.add(calcIconLabel, cc1.xy(1, 1));
		builderFunding.add(lotField, cc1.xy(3, 1));
		// showConfirmCheckbox must already exist, which buildConfirmPopup ensures when
		// createContent calls it first.
		builderFunding.add(showConfirmCheckbox, cc1.xyw(1, 3, 3, CellConstraints.LEFT, CellConstraints.BOTTOM));

		return lotPanel;
	}

	/**
	 * Wraps a component in a panel with a titled border, used by every cell of the funding panel.
	 */
	private JPanel createTitledPanel(String title, Component component) {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(title));
		panel.add(component, BorderLayout.CENTER);
		return panel;
	}



	/**
	 * Data loads through refreshSubscription and StockLoadTask rather than this hook, which does
	 * nothing.
	 */
	@Override
	public void loadData() {
	}

	/**
	 * Prepares the layout map that createContent and saveState use. It is keyed by the panel's
	 * name property and starts empty when nothing is saved.
	 */
	@Override
	public void initComponents() {
		layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout == null)
			layout = new Hashtable();


		// Any saved table layout is replaced here with the SpeedOrderDef default, so column state
		// written by saveState does not reach the table built in createContent.
		layout.put("table", SpeedOrderDef.getTableDef());

		// A first-time panel gets a 600 by 700 frame at 20,20.
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 600, 700));

	}

	/**
	 * Saves the current table layout into the layout map, then stores the whole map under the
	 * panel's name.
	 */
	@Override
	public void saveState() {
		super.saveState();
		layout.put("table", orderTable.getLayoutState());
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	@Override
	public void refresh() {

	}

	/**
	 * Prepares the panel for display, as its log line shows. It replaces the executor, fills the
	 * account, stock and board selectors, sets the default lot, registers the listeners and
	 * subscribes through refreshSubscription.
	 */
	@Override
	public void removeFromContainer(HashMap params) {
		super.removeFromContainer(params);

		// Any earlier executor is stopped with shutdownNow, which drops its queued tasks, before a
		// new one-thread pool takes its place.
		if (executor != null) {
			try {
				executor.shutdownNow();
				executor = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		executor = Executors.newFixedThreadPool(1);
		log.info("showInternalFrame:" + params);

		// The board goes to the first filtered entry first; the restore below can override it.
		boardCombo.setSelectedIndex(0);



		// The stored default order-pad account is chosen when it exists. Otherwise the first
		// account is chosen if the user is logged in or autoSelectAccount is on and the table has
		// rows; if not, the combo is left unchanged.
		int accountIndex = (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY))
				.findRowIndex(new String[] { getAccountId(TradingSetting.getDefaultOrderpadAccountId()) });
		if (accountIndex >= 0) {
			accountCombo.setSelectedIndex(accountIndex);

		} else if ((isLoggedIn() || TradingSetting.autoSelectAccount)
				&& (((BrariZoContext) windowManager).getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY)).getRowCount() > 0) {
			accountCombo.setSelectedIndex(0);
		}

		// With no remembered stock, the combo's selection and text are both cleared so that no
		// earlier entry remains.
		if (!lastStock.isEmpty()) {
			stockCombo.setSelectedItem(lastStock);
			stockCombo.getEditorField().requestFocus();
		} else {
			stockCombo.setSelectedItem(null);
			stockCombo.getEditorField().setText(null);
			stockCombo.reset();
			stockCombo.getEditorField().requestFocus();
		}

		// A stock ending in -R forces board TN and stores it as lastBoard, the same suffix rule
		// validateEntry uses to allow the TN board.
		if (stockCombo.getEnteredText().endsWith("-R")) {
			boardCombo.setSelectedItem("TN");
			lastBoard = "TN";
		} else if (!lastBoard.isEmpty()) {
			boardCombo.setSelectedItem(lastBoard);
		}

		// lotField starts from the stored default, which applyLotValue updates.
		double defaultLot = TradingSetting.getDefaultLot();
		lotField.setValue(defaultLot);

		((BrariZoContext) windowManager).getTradingContext().getConnection().getOrderManager()
				.registerOrderListener(this, true, false);
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY)
				.addListener(tableListener);

		// Runs last, after the listeners and executor are set up, so events from the new
		// subscription can be handled.
		refreshSubscription();

	}

	/**
	 * Live connection state, which decides the demo and live rules in checkTradingSession and
	 * validateEntry and which fee the limit lookups use.
	 */
	public boolean isLoggedIn() {
		return ((BrariZoContext) windowManager).getTradingContext().getConnection().isLoggedIn();

	}

	/**
	 * Looks up an account by column 0 of the ACCOUNT table and returns its account id, or an empty
	 * string when no row matches. Callers then use that id as the key for their own account
	 * lookups.
	 */
	String getAccountId(String clientId) {
		Account account = (Account) (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { clientId }, new int[] { 0 });
		if (account != null)
			return account.getAccId();
		return "";
	}

	/**
	 * Undoes removeFromContainer: it removes the order and summary listeners, unsubscribes the
	 * current stock and board, and stops the executor.
	 */
	@Override
	public void destroy() {
		super.destroy();

		((BrariZoContext) windowManager).getTradingContext().getConnection().getOrderManager()
				.removeOrderListener(this);
		((BrariZoContext) windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY)
				.removeListener(tableListener);

		// The unsubscribe keys match those used in refreshSubscription.
		if (!selectedStock.isEmpty()) {

			String middleKey = selectedStock + "#" + selectedBoard;
			String tradeSummaryKey = FeedManager.TYPE_1 + "|" + selectedStock + "#" + selectedBoard;
			((BrariZoContext) windowManager).getFeedContext().getContext().getFeedManager()
					.getQueue(FeedManager.TYPE_1).unsubscribeWithListener(middleKey, tradeSummaryKey, this);

			selectedStock = "";
			selectedBoard = "";

		}
		// shutdownNow interrupts the running task and discards queued ones. The finally block
		// nulls the field even if shutdown throws.
		if (executor != null) {
			try {
				executor.shutdownNow();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				executor = null;
			}
		}
		log.info("hideInternalFrame");
	}

	/**
	 * Per-record and batch callbacks are left empty; quotes reach this panel only through
	 * onKeyValue.
	 */
	@Override
	public void onUpdate(FeedRecord record) {

	}

	@Override
	public void onBatch(Vector record) {

	}

	/**
	 * Called with each key-value quote message for the subscribed stock and board.
	 */
	@Override
	public void onKeyValue(String key, String value) {
		// While paused, a newer message overwrites pendingQuote, so only the latest is held and
		// none are queued.
		if (quotePaused) {
			pendingQuote = value;
			return;
		}

		queueQuoteUpdate(value);
	}

	/**
	 * Hands the message to the single-thread executor as a SymbolLoadTask. The executor must
	 * exist, which holds from removeFromContainer until destroy.
	 */
	public void queueQuoteUpdate(String quote) {
		executor.execute(new SymbolLoadTask(this, quote));
	}

	/**
	 * Parses one depth message and applies it to the ladder. On the first pass after a refresh it
	 * also builds the ladder of 33 price rows around the last price, and on every pass it copies
	 * bid and offer depth and the account's own open orders into those rows.
	 */
	public void processQuoteUpdate(String msg) {
		// Messages are dropped while quoteActive is true.
		if (quoteActive) {
			log.info("cannot process quote speed order " + msg);
			return;
		}
		// The part before the first < is split on |, and fields 4, 5 and 6 give the security id,
		// board and flag. The part after it carries bracketed sections in order: bids, offers,
		// trades, nego and auction.
		Vector vmsg = Utils.splitToVector(msg, "<");
		Vector tmplistscr = Utils.splitToVector(vmsg.elementAt(0).toString(), "|");
		String secid = tmplistscr.elementAt(4).toString();
		String board = tmplistscr.elementAt(5).toString();

		String bochflag = tmplistscr.elementAt(6).toString();

		String bochdesc = vmsg.elementAt(1).toString();

		int endfield = 0;
		int startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		// Bid entries are separated by >. Example: a body starting [1000|5>995|3][1005|2] gives
		// bids 1000|5 and 995|3 and one offer, 1005|2.
		String[] bid = (bochdesc.substring(startfield, endfield)).split(">");

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String[] offer = (bochdesc.substring(startfield, endfield)).split(">");

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String trd = bochdesc.substring(startfield, endfield);

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String nego = bochdesc.substring(startfield, endfield);
		if (nego == null)
			nego = "";

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		int focusRow = 0;
		String auct = bochdesc.substring(startfield, endfield);
		if (auct == null)
			auct = "";

		// bidoffertot is a lower price bound for the ladder, and botprofit is the lowest price
		// allowed, 50 unless the stock is one of the kinds below.
		Double bidoffertot = 0D;
		Double botprofit = 50D;

		// Despite its name, this holds the last price from the stock summary and is the center of
		// the ladder.
		Double highestPriceInPortfolio = 0D;
		double firstListedPrice = -1;

		// The bounds are computed only for the ladder build.
		if (snapshotPending) {
			TradeSummaryRecord summaryRecord = ((QuoteSessionParser) ((BrariZoContext) windowManager).getFeedContext()
					.getContext().getFeedManager().getQueue(FeedManager.TYPE_1))
					.getLowModel(selectedStock, selectedBoard);
			StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext()
					.getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] { selectedStock, selectedBoard });
			highestPriceInPortfolio = summary != null ? summary.getLastPrice() : null;
			// The second value of the trade summary record becomes the lower bound, but only when
			// it is positive.
			if (summaryRecord != null && summaryRecord.getSecondValue() != null
					&& summaryRecord.getSecondValue() > 0)
				bidoffertot = summaryRecord.getSecondValue();
			// A bound equal to the last price is dropped to 0, so the rows just below the last
			// price are not all cut off.
			if (bidoffertot > 0 && highestPriceInPortfolio != null && highestPriceInPortfolio.compareTo(bidoffertot) == 0)
				bidoffertot = 0D;
			String stockType = (String) StockInfoRenderer.flagNotes.get(selectedStock);
			if (stockType == null)
				stockType = "";
			// Stocks ending in -R or -W, or flagged S_WARI, may be priced down to 1 instead of 50.
			if (selectedStock.endsWith("-R") || selectedStock.endsWith("-W") || stockType.contentEquals("S_WARI"))
				botprofit = 1D;
		}

		// builds the initial price ladder around the last price
		try {
			if (snapshotPending) {


				List result = new ArrayList();
				SpeedOrder q = new SpeedOrder();
				q.setAccid(selectedAccount);
				q.setStockId(secid);
				q.setBoard(board);
				q.setPrice(highestPriceInPortfolio);
				q.setOfferFreq(0D);
				q.setOfferLot(0D);
				q.setBidFreq(0D);
				q.setBidLot(0D);
				// A budget of 32 rows besides the center row. Each row below takes one, one more
				// is taken before the upward walk, and the upward walk uses what is left, so the
				// ladder always has 33 rows. Example: last price 1000 gives 16 rows below (995
				// down to 920) and 16 above (1005 up to 1080).
				int totalMaxRowSp = 32;

				result.add(q);

				// Walks down in coarse steps starting one step below the last price.
				Double pl = highestPriceInPortfolio
						- lotStepCoarse(highestPriceInPortfolio);

				for (int j = 0; j < maxDepth; j++) {

					// Levels under either bound are skipped but still use up one of the 16 steps.
					// Example: last price 60 with floor 50 keeps 59 to 50, 10 rows, and the upward
					// walk then adds 22 rows, 61 to 82.
					if (pl >= botprofit && pl >= bidoffertot) {
						q = new SpeedOrder();
						q.setAccid(selectedAccount);
						q.setStockId(secid);
						q.setBoard(board);
						q.setPrice(pl);
						q.setOfferFreq(0D);
						q.setOfferLot(0D);
						q.setBidFreq(0D);
						q.setBidLot(0D);
						q.setNo(j);
						result.add(q);
						totalMaxRowSp--;

					}
					pl = pl - lotStepCoarse(pl);

				}
				// Walks up in fine steps starting one step above the last price, so the two step
				// tables meet at the center row.
				pl = highestPriceInPortfolio + lotStepFine(highestPriceInPortfolio);
				totalMaxRowSp--;
				log.info("totalMaxRowSp=" + totalMaxRowSp + ":plast=" + pl);
				while (totalMaxRowSp >= 0) {

					log.info("generate.price.bid " + pl + ":minPriceByStock=" + botprofit
							+ ":minPrice=" + bidoffertot);

					q = new SpeedOrder();
					q.setAccid(selectedAccount);
					q.setStockId(secid);
					q.setBoard(board);
					q.setPrice(pl);
					q.setOfferFreq(0D);
					q.setOfferLot(0D);
					q.setBidFreq(0D);
					q.setBidLot(0D);
					q.setNo(0);
					result.add(q);
					totalMaxRowSp--;

					pl += lotStepFine(pl);

				}

				// Rows are put in PriceSortComparator order and numbered by position, so a row's
				// number matches its place in the table and can be used as a scroll target.
				Collections.sort(result, new PriceSortComparator(this));

				for (int j = 0; j < result.size(); j++) {
					SpeedOrder qb = (SpeedOrder) result.get(j);
					qb.setNo(j);

					speedOrderModel.upsertRow(qb, false, false);
					// priceLevelBook now holds the fixed set of ladder prices that later passes
					// update; Double keys match only exactly equal prices.
					priceLevelBook.put(qb.getPrice(), qb);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// Maps price to a temporary row holding the depth from this message. Bids at a price
			// that already has an offer are merged into the same row.
			HashMap _obookChange = new HashMap();
			SpeedOrder tmpQb = null;
			String arrOnBoch[] = null;
			Double priceOnBoch = null;
			Double lotOnBoch = null;
			Double freqOnBoch = null;
			Double buysellTotal = 0D;
			Double sellTotal = 0D;

			// The second field of each entry is used for both lot and frequency.
			for (int i = 0; i < offer.length; i++) {
				if (!offer[i].isEmpty()) {

					arrOnBoch = offer[i].split("\\|");
					priceOnBoch = Double.parseDouble(arrOnBoch[0]);
					lotOnBoch = Double.parseDouble(arrOnBoch[1]);
					freqOnBoch = Double.parseDouble(arrOnBoch[1]);
					tmpQb = new SpeedOrder();
					tmpQb.setAccid(selectedAccount);
					tmpQb.setStockId(secid);
					tmpQb.setBoard(board);
					tmpQb.setPrice(priceOnBoch);
					tmpQb.setOfferFreq(freqOnBoch);
					tmpQb.setOfferLot(lotOnBoch);
					_obookChange.put(tmpQb.getPrice(), tmpQb);

					sellTotal += tmpQb.getOfferLot();

				}

			}
			for (int i = 0; i < bid.length; i++) {

				if (!bid[i].isEmpty()) {

					arrOnBoch = bid[i].split("\\|");
					priceOnBoch = Double.parseDouble(arrOnBoch[0]);
					lotOnBoch = Double.parseDouble(arrOnBoch[1]);
					freqOnBoch = Double.parseDouble(arrOnBoch[1]);
					// Reuses the offer row when a bid has the same price, so a level that has both
					// sides shows both.
					tmpQb = (SpeedOrder) _obookChange.get(priceOnBoch);
					if (tmpQb == null)
						tmpQb = new SpeedOrder();

					tmpQb.setAccid(selectedAccount);
					tmpQb.setStockId(secid);
					tmpQb.setBoard(board);
					tmpQb.setPrice(priceOnBoch);

					tmpQb.setBidFreq(freqOnBoch);
					tmpQb.setBidLot(lotOnBoch);
					_obookChange.put(tmpQb.getPrice(), tmpQb);
					buysellTotal += tmpQb.getBidLot();
					// Marks the first bid listed in the message, the scroll target on the first
					// pass.
					if (firstListedPrice == -1)
						firstListedPrice = priceOnBoch;

				}

			}

			final double finalBuyTotal = buysellTotal;
			final double finalSellTotal = sellTotal;

			// The summed bid and offer lots are posted to the Swing thread before the rows are
			// updated.
			SwingUtilities.invokeLater(new PriceLabelTask(this, finalBuyTotal, finalSellTotal));

			// Iterates over a copy of the values so the map can change without breaking this loop.
			for (SpeedOrder qo : new ArrayList<SpeedOrder>(priceLevelBook.values())) {

				SpeedOrder qotemp = (SpeedOrder) _obookChange.get(qo.getPrice());

				// Ladder prices missing from this message get zero depth, so levels that emptied
				// clear instead of keeping old values.
				if (qotemp == null) {

					qo.setBidFreq(0D);
					qo.setBidLot(0D);
					qo.setOfferLot(0D);
					qo.setOfferFreq(0D);
				} else {

					// Only a positive lot is copied; otherwise that side is zeroed, together with
					// its frequency.
					if (qotemp.getBidLot() > 0) {
						qo.setBidLot(qotemp.getBidLot());
						qo.setBidFreq(qotemp.getBidFreq());
					} else {
						qo.setBidFreq(0D);
						qo.setBidLot(0D);
					}

					if (qotemp.getOfferLot() > 0) {
						qo.setOfferLot(qotemp.getOfferLot());
						qo.setOfferFreq(qotemp.getOfferFreq());
					} else {
						qo.setOfferLot(0D);
						qo.setOfferFreq(0D);
					}

				}

				// Own-order fields are reset and then filled from openOrderBook, so each pass
				// shows the aggregate at the time of the message.
				qo.setCountbidOpen(0);
				qo.setLotBidOpen(0D);
				qo.setCountOfferOpen(0);
				qo.setLotOfferOpen(0D);

				qotemp = (SpeedOrder) openOrderBook.get(qo.getPrice());

				if (qotemp != null) {

					if (qotemp.getLotOfferOpen() > 0) {

						qo.setCountOfferOpen(qotemp.getCountOfferOpen());
						qo.setLotOfferOpen(qotemp.getLotOfferOpen());

					}

					if (qotemp.getLotBidOpen() > 0) {

						qo.setCountbidOpen(qotemp.getCountbidOpen());
						qo.setLotBidOpen(qotemp.getLotBidOpen());

					}
				}

				// Finds the ladder row at the first bid price, so the first scroll lands on it.
				if (firstListedPrice == qo.getPrice()) {
					focusRow = qo.getNo();
				}
				speedOrderModel.upsertRow(qo, false, false);

			}
			// With no bids, the scroll target is row 32, the last row of a 33-row ladder.
			if (firstListedPrice == -1) {
				focusRow = 32;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Clearing the flag in finally means a failed first pass still turns later passes into
			// updates and still schedules the scroll.
			if (snapshotPending) {

				snapshotPending = false;


				SwingUtilities.invokeLater(new ScrollToRowTask(this, focusRow, firstListedPrice));

			}

		}

	}


	/**
	 * Rebuilds the table from one depth message. Unlike processQuoteUpdate, the rows are exactly
	 * the prices in the message, numbered in PriceSortAltComparator order, and any leftover rows
	 * at the end are removed.
	 */
	public void processQuoteSnapshot(String msg) {
		// Messages are dropped while quoteActive is true.
		if (quoteActive) {
			log.info("cannot process quote speed order " + msg);
			return;
		}
		Vector vmsg = Utils.splitToVector(msg, "<");
		Vector tmplistscr = Utils.splitToVector(vmsg.elementAt(0).toString(), "|");
		String secid = tmplistscr.elementAt(4).toString();
		String board = tmplistscr.elementAt(5).toString();

		String bochflag = tmplistscr.elementAt(6).toString();

		String bochdesc = vmsg.elementAt(1).toString();

		int endfield = 0;
		int startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String[] bid = (bochdesc.substring(startfield, endfield)).split(">");

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String[] offer = (bochdesc.substring(startfield, endfield)).split(">");

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String trd = bochdesc.substring(startfield, endfield);

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		String nego = bochdesc.substring(startfield, endfield);
		if (nego == null)
			nego = "";

		startfield = bochdesc.indexOf("[", endfield) + 1;
		endfield = bochdesc.indexOf("]", startfield);
		// Counts the non-empty offer entries; that count is the scroll target used in the finally
		// block.
		int offset = 0;
		String auct = bochdesc.substring(startfield, endfield);
		if (auct == null)
			auct = "";

		try {
			// The model's write lock is held for the whole rebuild, so readers never see a
			// half-replaced set of rows. The finally block releases it.
			speedOrderModel.getRows().getReadWriteLock().writeLock().lock();
			HashMap _obookChange = new HashMap();
			Double buysellTotal = 0D;
			Double sellTotal = 0D;
			String arrOnBoch[] = null;
			Double priceOnBoch = null;
			Double lotOnBoch = null;
			Double freqOnBoch = null;
			SpeedOrder tmpQb = null;
			for (int i = 0; i < offer.length; i++) {
				if (!offer[i].isEmpty()) {

					arrOnBoch = offer[i].split("\\|");
					priceOnBoch = Double.parseDouble(arrOnBoch[0]);
					lotOnBoch = Double.parseDouble(arrOnBoch[1]);
					freqOnBoch = Double.parseDouble(arrOnBoch[1]);
					tmpQb = new SpeedOrder();
					tmpQb.setAccid(selectedAccount);
					tmpQb.setStockId(secid);
					tmpQb.setBoard(board);
					tmpQb.setPrice(priceOnBoch);
					tmpQb.setOfferFreq(freqOnBoch);
					tmpQb.setOfferLot(lotOnBoch);

					// Own open lots at a price are copied only when positive, the same rule
					// processQuoteUpdate applies.
					SpeedOrder qTemp = (SpeedOrder) openOrderBook.get(priceOnBoch);

					if (qTemp != null) {

						if (qTemp.getLotOfferOpen() > 0) {

							tmpQb.setCountOfferOpen(qTemp.getCountOfferOpen());
							tmpQb.setLotOfferOpen(qTemp.getLotOfferOpen());

						}

						if (qTemp.getLotBidOpen() > 0) {

							tmpQb.setCountbidOpen(qTemp.getCountbidOpen());
							tmpQb.setLotBidOpen(qTemp.getLotBidOpen());

						}
					}

					_obookChange.put(tmpQb.getPrice(), tmpQb);

					sellTotal += tmpQb.getOfferLot();

					offset++;

				}

			}
			for (int i = 0; i < bid.length; i++) {

				if (!bid[i].isEmpty()) {

					arrOnBoch = bid[i].split("\\|");
					priceOnBoch = Double.parseDouble(arrOnBoch[0]);
					lotOnBoch = Double.parseDouble(arrOnBoch[1]);
					freqOnBoch = Double.parseDouble(arrOnBoch[1]);
					tmpQb = (SpeedOrder) _obookChange.get(priceOnBoch);
					if (tmpQb == null)
						tmpQb = new SpeedOrder();

					tmpQb.setAccid(selectedAccount);
					tmpQb.setStockId(secid);
					tmpQb.setBoard(board);
					tmpQb.setPrice(priceOnBoch);

					tmpQb.setBidFreq(freqOnBoch);
					tmpQb.setBidLot(lotOnBoch);

					SpeedOrder qTemp = (SpeedOrder) openOrderBook.get(priceOnBoch);

					if (qTemp != null) {

						if (qTemp.getLotOfferOpen() > 0) {

							tmpQb.setCountOfferOpen(qTemp.getCountOfferOpen());
							tmpQb.setLotOfferOpen(qTemp.getLotOfferOpen());

						}

						if (qTemp.getLotBidOpen() > 0) {

							tmpQb.setCountbidOpen(qTemp.getCountbidOpen());
							tmpQb.setLotBidOpen(qTemp.getLotBidOpen());

						}
					}

					_obookChange.put(tmpQb.getPrice(), tmpQb);

					buysellTotal += tmpQb.getBidLot();

				}

			}

			final double finalBuyTotal = buysellTotal;
			final double finalSellTotal = sellTotal;

			SwingUtilities.invokeLater(new PriceLabelRefreshTask(this, finalBuyTotal,
					finalSellTotal));

			// Row numbers 0 to n-1 follow the sort order, so after the upserts the first n rows
			// hold this message's levels.
			List<SpeedOrder> l = new ArrayList(_obookChange.values());
			Collections.sort(l, new PriceSortAltComparator(this));

			for (int i = 0; i < l.size(); i++) {

				SpeedOrder qotemp = l.get(i);
				qotemp.setNo(i);
				speedOrderModel.upsertRow(qotemp, false, false);

			}
			// Rows past the new count are removed from the end backwards, so indices still to be
			// removed do not shift. Example: 10 rows and 6 levels remove indices 9, 8, 7 and 6.
			int trow = speedOrderModel.getRowCount();
			log.info("isdelete " + l.size() + ":sizeCurrent=" + trow);
			// An empty book clears every row.
			if (l.size() == 0) {
				speedOrderModel.clearRows();

			} else {
				for (int i = trow - 1; i >= l.size(); i--) {
					SpeedOrder tmpOB = (SpeedOrder) (speedOrderModel.getRow(i));

					speedOrderModel.removeRow(i);
					log.info("cek = " + tmpOB.getPrice() + ":" + tmpOB.getBidLot() + ":"
							+ tmpOB.getOfferLot());

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Released before the scroll is scheduled, so the Swing thread can read the rows when
			// the scroll runs.
			speedOrderModel.getRows().getReadWriteLock().writeLock().unlock();
			if (snapshotPending) {

				snapshotPending = false;


				SwingUtilities.invokeLater(new ScrollToRowRunnable(this, offset));

			}

		}

	}

	/**
	 * True only for a left-button double click on a row inside one of the two columns named by
	 * SpeedOrderDef.dataHeader[4] and [5]; every other click returns false.
	 */
	public boolean isValidQuoteClick(MouseEvent e) {

		int ncol = orderTable.getTable().columnAtPoint(new Point(e.getX(), e.getY()));
		int nrow = orderTable.getTable().rowAtPoint(new Point(e.getX(), e.getY()));
		String tmpName = orderTable.getTable().getColumnName(ncol);
		log.info("isValidQuoteAction nrow = " + nrow + " ncol = " + ncol + " name = " + tmpName
				+ ":button=" + e.getButton() + ":click=" + e.getClickCount());

		if (!tmpName.contentEquals(SpeedOrderDef.dataHeader[4])
				&& !tmpName.contentEquals(SpeedOrderDef.dataHeader[5])) {
			return false;
		}

		// rowAtPoint returns -1 below the last row, so clicks in empty table space are rejected.
		if (e.getButton() == 1 && e.getClickCount() == 2 && nrow >= 0) {

			return true;
		}
		return false;

	}

	/**
	 * Places a new order. Without permission it goes to the ui.pin view; otherwise it is
	 * validated, optionally confirmed, and sent on a SendOrderThread.
	 */
	void submitEntryOrder(final String entryType, final String client, final String stock,
			final String board, final Double price, final Double lot) {

		if (!((SortableAction) sellAction).isAllowed()) {
			HashMap tmpParam = new HashMap();

			final String ent = entryType;
			final String acc = client;
			final String stockitem = stock;
			final String brd = board;
			final Double prc = price;
			final Double sz = lot;

			tmpParam.put("actionType", "action");
			tmpParam.put("ACTION", new SpeedOrderAction(this, ent, acc, stockitem, brd, prc, sz));
			((TradingManager) windowManager).getViewManager().showViewWithParam("ui.pin", tmpParam);

		} else {
			// validateEntry reads the lot from lotField, while the confirmation text and the send
			// thread use the lot argument.
			if (validateEntry(entryType, client, stock, board, price)) {
				log.info("sendOrder.isRunningSendOrder = " + sendingOrder);
				// Returns quietly while an earlier send is still marked as running.
				if (sendingOrder)
					return;

				// tmpboard holds S for board TN and 0 for any other board, and is passed to
				// SendOrderThread together with the board itself.
				String tmpboard = board;
				tmpboard = tmpboard.contentEquals("TN") ? "S" : "0";
				if (sendThread != null) {

					sendThread = null;
				}
				// Looked up from the same stock table that validateEntry has already checked for
				// this code.
				Stock tmpStock = (Stock) getStockModel().findRow(new String[] { stock });
				int nConfirm = 0;
				if (isConfirmEnabled()) {
					nConfirm = Utils.showYesNoDialog(
							null,
							"Entry Order",
							"are you sure want to send this order?\n"
									+ buildConfirmText(entryType, client, stock, board, price, lot.doubleValue()),
							TradingSetting.getConfirmOrderSetting());
				}

				// sendingOrder is set before the thread starts so that another call arriving
				// meanwhile returns early.
				if (nConfirm == 0) {
					sendingOrder = true;
					sendThread = new SendOrderThread(this, lot, client, stock, tmpboard, board,
							entryType, price, tmpStock);
					sendThread.start();
				}
			}
		}
	}

	/**
	 * Returns a multi-line confirmation text with a SELL or BUY header, entry type 2 giving SELL,
	 * followed by client, board, stock, price and lot, where the lot is formatted like a price and
	 * followed by lot.
	 */
	protected String buildConfirmText(String entryType, String client, String stock, String board,
			Double price, double lot) {
		String title = (entryType.contentEquals("2") ? "SELL" : "BUY") + " Order\n";
		title = title.concat("Client        :  " + client).concat("\n");
		title = title.concat("Board        :  " + board.concat("\n"));
		title = title.concat("Stock        :  " + stock.concat("\n"));
		title = title.concat("Price         :  " + formatPrice(price)).concat("\n");
		title = title.concat("Lot            :  " + formatPrice(new Double(lot))).concat("lot\n");

		return title;
	}

	/**
	 * Same layout as buildConfirmText but shows the old and the new price; amendOrder passes the
	 * new price in the lot parameter, and it is printed as the new price.
	 */
	protected String buildAmendConfirmText(String entryType, String client, String stock, String board,
			Double price, double lot, List order) {
		String title = (entryType.contentEquals("2") ? "SELL" : "BUY") + " Order\n";
		title = title.concat("Client        :  " + client).concat("\n");
		title = title.concat("Board        :  " + board.concat("\n"));
		title = title.concat("Stock        :  " + stock.concat("\n"));
		title = title.concat("Price Old         :  " + formatPrice(price)).concat("\n");
		title = title.concat("New Price            :  " + formatPrice(new Double(lot))).concat("\n");

		return title;
	}

	/**
	 * Lists client, board and stock, then the price, where -1 is shown as All, meaning every
	 * price.
	 */
	protected String buildCancelConfirmText(String entryType, String client, String stock, String board,
			Double price, List order) {
		String title = (entryType.contentEquals("2") ? "SELL" : "BUY") + " Order\n";
		title = title.concat("Client        :  " + client).concat("\n");
		title = title.concat("Board        :  " + board.concat("\n"));
		title = title.concat("Stock        :  " + stock.concat("\n"));

		if (price.doubleValue() == -1)
			title = title.concat("Price         :  " + "All").concat("\n");
		else
			title = title.concat("Price         :  " + formatPrice(price)).concat("\n");
		return title;
	}

	/**
	 * Reads the stored setting each time, so a change to the checkbox takes effect on the next
	 * order.
	 */
	private boolean isConfirmEnabled() {
		return TradingSetting.isSpeedConfirm();
	}

	/**
	 * Builds a new entry in status o whose balance equals its full size. Example with lot size 100
	 * and 5 lots: volume 500, balVol 500, balLot 5. A non-empty oldOrderid derives the id from it;
	 * otherwise a new id is generated from the account's trading id. MR accounts get BOS M when
	 * entryType is a buy (1 or M).
	 */
	protected Order buildOrder(double lot, double returArg, double split, String acct, String stockItem, String ordertype,
			String board, String entryType, Double price, String oldOrderid) {

		// The account from acct and the stock from stockItem must both exist, because their fields
		// are read below without null checks.
		Account acc = (Account) (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(acct) });
		log.info("gen order " + acct + ":acc:" + acc);
		Stock tmpStock = (Stock) getStockModel().findRow(new String[] { stockItem });
		Order order = new Order();
		order.setOrderIDContra("");
		// Given an old order id, the new id is derived from it with a prefix; otherwise a fresh id
		// comes from the account's trading id.
		if (!oldOrderid.isEmpty())
			order.setId(OrderIDGenerator.nextIdWithPrefix(oldOrderid));

		else
			order.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		log.info("secid:" + tmpStock.getSecurities() + ":lotsize:" + tmpStock.getLotSize() + ":"
				+ order.getId());
		order.setOrderDate(OrderIDGenerator.getServerTime());

		order.setExchange("IDX");
		order.setBoard(board);
		order.setBroker(OrderIDGenerator.getBranchCode());

		// For MR accounts, buy entries of type 1 or M are stored with side M; all other cases keep
		// entryType as the side.
		if (acc.getAccType().equals("MR") && (entryType.equals("1") || entryType.equals("M")))
			order.setBOS("M");
		else
			order.setBOS(entryType);
		order.setNeedApproved(0);
		order.setIsApproved(0);

		// With isGTC false and gtcdate null, no GTC date is set and Isgtc is always 0.
		boolean isGTC = false;
		Date gtcdate = null;

		if (isGTC)
			order.setGtcdate(gtcdate);
		if (gtcdate != null)
			order.setIsgtc("1");
		else
			order.setIsgtc("0");
		order.setOrdType(OrderIDGenerator.getChannelCode());
		log.info("ordtype:" + ordertype);
		order.setOrderType(ordertype);
		order.setStock(stockItem);
		order.setIsAdvertising("0");
		order.setTradingId(acct);
		order.setInvType(acc.getInvType());
		order.setBranchId(acc.getBranchId());
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice(price);
		order.setLot(new Double(lot));
		// Volume is the stock's lot size times the lot count. Example: lot size 100 and 5 lots
		// give 500.
		order.setVolume(new Double(tmpStock.getLotSize().doubleValue() * lot));
		order.setIsBasketOrder("0");
		order.setClientIDName(acc.getName());
		// Each new order starts in status o with nothing done; updateOrderBook counts it as open
		// when it sees that status.
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(returArg));
		order.setSplitTo(new Double(split));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		order.setBalVol(new Double(order.getVolume().doubleValue()));
		order.setBalLot(new Double(order.getLot().doubleValue()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");
		// The market reference starts out as the order's own id.
		order.setMarketRef(order.getId());
		order.buildAmount();
		return order;

	}

	/**
	 * Runs every check in a fixed order and stops at the first failure; each check shows its own
	 * message. Most helpers return true to allow the order, but checkQtyLimit and
	 * checkOpenOrderPrice return true to reject it.
	 */
	private boolean validateEntry(String entryType, String accountCode, String stockCode, String board,
			Double price) {

		if (!BrariZo.isDemo()) {
			if (!isLoggedIn()) {
				AppUtils.showMessage(TradingSetting.dealerModuleMessage, frame);
				return false;
			}
		} else {
			if (BrariZo.isDemo() && isLoggedIn()) {
				AppUtils.showMessage(TradingSetting.clientDesktopMessage, frame);
				return false;
			}
		}
		// The stock must be in the STOCK_4 form table, the same table stockCombo lists.
		if (getStockModel().indexOfRow(new String[] { stockCode }) < 0) {
			AppUtils.showMessage("please enter valid stock", frame);
			stockCombo.getEditorField().requestFocus();

			return false;
		}

		// The account id resolved here must itself match a row of the ACCOUNT table.
		String acct = getAccountId(accountCode);
		if ((((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRowIndex(new String[] { acct }) < 0) {
			AppUtils.showMessage("please enter valid Client", frame);
			accountCombo.getEditorField().requestFocus();
			return false;
		}

		Stock tmpStock = (Stock) getStockModel().findRow(new String[] { stockCode });

		// When cachedHashB has an entry for the account, the stock's instrument code must occur in
		// that entry's string, so the account can trade only the listed instruments.
		if (TradingTableRegistry.cachedHashB.containsKey(acct)
				&& !((String) TradingTableRegistry.cachedHashB
						.get(acct)).contains(tmpStock.getInstrCode())) {
			AppUtils.showMessage("Account ID : " + acct + " only for stock Liquidity Provider",
					frame);
			stockCombo.getEditorField().requestFocus();

			return false;
		}

		// Board TN is refused outside demo mode unless the stock text typed in the combo ends in
		// -R.
		if (board.contentEquals("TN") && !stockCombo.getEnteredText().endsWith("-R") && !BrariZo.isDemo()) {
			AppUtils.showMessage("cannot transaction TN Board", frame);
			stockCombo.getEditorField().requestFocus();

			return false;
		}
		// The lot comes from lotField. A null value and any value below 1 are refused with
		// separate messages.
		Double lot = getLotInput();

		log.info("isValidEntry lot:" + lot);
		if (lot == null) {
			AppUtils.showMessage("please enter valid lot", frame);
			return false;
		}
		if (lot < 1) {
			AppUtils.showMessage("lot must be greater than zero", frame);
			return false;
		}

		// Runs before any price, funding or withdrawal check.
		if (!checkAccountStock(entryType, accountCode, stockCode, board))
			return false;

		if (!checkQuotePrice(entryType, accountCode, stockCode, board, price))
			return false;

		// The true result from checkQtyLimit means the order is over a limit.
		if (checkQtyLimit(price))
			return false;
		// The true result from checkOpenOrderPrice means an open order on the other side would
		// cross this one.
		if (checkOpenOrderPrice(entryType, accountCode, stockCode, board, price))
			return false;

		if (!checkFunding(entryType, accountCode, stockCode, board, price))
			return false;

		if (!checkWithdrawal(entryType, accountCode, stockCode, board, price))
			return false;

		return true;

	}

	/**
	 * For buys only, when the account has a non-zero withdrawal amount, it checks whether the cost
	 * of the order exceeds net cash minus sells and the T1 allocation, and lets the user confirm
	 * or cancel. It returns false only when the user answers 1.
	 */
	protected boolean checkWithdrawal(String entryType, String accountCode, String stockCode,
			String board, Double price) {
		Account account = (Account) (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(accountCode) });
		Double tmpWdx = account.getWithdraw();
		boolean isValid = true;
		if (tmpWdx < 0)
			tmpWdx = tmpWdx * -1;

		// The withdrawal amount is compared by its size, since a negative value was flipped above.
		if (account != null && (entryType.contentEquals("1") || entryType.contentEquals("M"))
				&& tmpWdx > 0) {
			Double quantity = (Double) lotField.getValue();
			// Order value is price times lot times Utils.lotSize. Example: price 1000, 5 lots and
			// lot size 100 give 500,000; a 0.15 percent buy fee adds 750, for 500,750 in total.
			Double buyPower = price * quantity;
			buyPower *= Utils.lotSize;
			quantity *= Utils.lotSize;
			double estFee = (entryType.contentEquals("1") || entryType.contentEquals("M")) ? account
					.getFeeBuy() * buyPower / 100 : account.getFeeSell() * buyPower / 100;
			double newWithdrawal = (entryType.contentEquals("1") || entryType.contentEquals("M")) ? buyPower
					+ estFee
					: buyPower - estFee;
			// T1 is subtracted from the available cash only when it is positive.
			Double accountAllocation = 0D;
			if (account.getT1() > 0)
				accountAllocation = account.getT1();

			log.info("isValidWithdrawal " + (account.getNetAC() - account.getSell() - accountAllocation)
					+ " value=" + (newWithdrawal));

			if (newWithdrawal > (account.getNetAC() - account.getSell() - accountAllocation)) {
				int nConfirm = Utils.showYesNoDialog(null, "Confirm",
						"Your NOB might be Negative, Please Check Your Fund Withdrawal. You Want to Continue Your Order ?",
						0);
				// An answer of 1 cancels the order; any other answer lets it continue.
				if (nConfirm == 1) {
					return false;
				} else
					isValid = true;
			}
		}
		return isValid;
	}

	/**
	 * Checks funds for a buy or holdings for a sell. A sell needs enough available volume in the
	 * portfolio unless a short-sell exemption or demo mode applies; a buy's cost including fee
	 * must not exceed the trading limit unless the account has over-allowance or the panel is in
	 * demo mode.
	 */
	protected boolean checkFunding(String entryType, String accountCode, String stockCode,
			String board, Double price) {

		boolean isValid = true;

		Account acct = (Account) (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(accountCode) });
		if (acct != null) {
			// Value is price times lot times Utils.lotSize, and qtyLot is the share count.
			// Example: price 500, 10 lots and lot size 100 give a value of 500,000 and 1,000
			// shares.
			Double lolt = getLotInput();
			Double quantity = price * lolt;
			quantity *= Utils.lotSize;
			Double qtyLot = lolt;
			qtyLot *= Utils.lotSize;
			// Buys add the fee to the value and sells subtract it. Example: 500,000 with a 0.2
			// percent buy fee gives 501,000.
			double estFee = (entryType.contentEquals("1") || entryType.contentEquals("M")) ? acct
					.getFeeBuy() * quantity / 100 : acct.getFeeSell() * quantity / 100;
			double estPrice = (entryType.contentEquals("1") || entryType.contentEquals("M")) ? quantity
					+ estFee
					: quantity - estFee;

			// Sells are decided inside this branch and never reach the limit check below.
			if (!(entryType.contentEquals("1") || entryType.contentEquals("M"))) {
				log.info("validate for sell entry");

				String stockStr = stockCombo.getEnteredText();

				// The portfolio is looked up by the account's trading id and the stock text from
				// the combo.
				Portfolio p = (Portfolio) (((BrariZoContext) windowManager).getTradingContext()
						.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)).findRow(new String[] { acct.getTradingId(), stockStr });
				if (p != null) {
					log.info("cek current portfolio " + p.getAvailableVolume() + "#" + p.getStock()
							+ " qtycurrent " + qtyLot + " cek account:" + acct.getFlagShortSell()
							+ ":" + acct.getOverAllow() + ":" + acct.getCustType() + ":isvalid_portfolio="
							+ (qtyLot <= p.getAvailableVolume()));

					// The order passes when the share count fits within the available volume.
					// Example: 1,000 shares against 1,200 available passes.
					if (qtyLot <= p.getAvailableVolume()) {

						return true;
					}
					// Individual customers, type I, with the short-sell flag set to 1 may sell
					// without holdings, and this applies with or without a portfolio row.
					if (acct.getCustType().equals("I") && acct.getFlagShortSell().equals("1")) {
						return true;
					}

					if (BrariZo.isDemo()) {
						return true;
					}

					if (acct.getAccType().equals("SL")) {
						AppUtils.showMessage(TradingSetting.baalMaksyufRejectMessage, frame);
					} else {
						AppUtils.showMessage("[02041] Balance insufficient for order", frame);
					}
					isValid = false;
				} else {

					log.info("account flag sell " + acct.getFlagict() + " " + acct.getFlagShortSell() + " "
							+ acct.getCurrTL());

					if (acct.getCustType().equals("I") && acct.getFlagShortSell().equals("1")) {
						return true;
					}

					if (BrariZo.isDemo()) {
						return true;
					}

					AppUtils.showMessage("[02041] Balance insufficient for order", frame);
					isValid = false;
				}

				return isValid;
			}
			// Credit limit plus net cash minus bids is computed here but only logged; the decision
			// uses the trading limit.
			Double available = acct.getCreditLimit() + acct.getNetAC();
			available -= acct.getBid();

			Double diff = getTradingLimit(stockCode, accountCode);

			log.info("isCekFundingAvailableAndAvailableLimit " + diff + " " + available + " value "
					+ estPrice + ":" + acct.getAccId());

			// Over-allowance T lets the order through with only a log line; otherwise demo mode
			// passes and live mode shows the message for the account type and refuses.
			if (estPrice > diff) {

				if (acct.getOverAllow() != null && !acct.getOverAllow().isEmpty()
						&& acct.getOverAllow().equals("T")) {
					log.info("user need approved by risk controller " + acct.getOverAllow());

				} else {
					if (BrariZo.isDemo()) {
						return true;
					}
					if (acct.getAccType().equals("SL")) {
						AppUtils.showMessage(TradingSetting.ribaRejectMessage, frame);
					} else {
						AppUtils.showMessage("[02040] Funding / Available Limit Not Enough", frame);
					}
					isValid = false;
				}

			}

		} else {
			AppUtils.showMessage("please enter valid Client", frame);
			accountCombo.getEditorField().requestFocus();
			isValid = false;
		}

		return isValid;
	}

	/**
	 * Asks the connection for the limit of the customer, account and security, using the buy fee
	 * if logged in and the sales buy fee otherwise. It returns 0 when either code is empty, when
	 * the stock or account cannot be found, or when the call throws.
	 */
	protected Double getTradingLimit(String stockCode, String accountCode) {

		if (stockCode.isEmpty() || accountCode.isEmpty()) {
			return 0D;
		} else {
			Stock tmpSt = (Stock) getStockModel().findRow(
					new String[] { stockCode.toUpperCase() });

			Account ac = (Account) (((BrariZoContext) windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(accountCode) });

			log.info("getTradingLimitPortfolio " + stockCode + ":" + accountCode + ":" + ac
					+ ":st=" + tmpSt);

			if (tmpSt != null && ac != null) {

				String custid = ac.getCustId();
				String accid = ac.getAccId();
				String secid = tmpSt.getSecurities();
				Double buysell = isLoggedIn() ? ac.getFeeBuy() : ac.getFeeBuySales();

				log.info("trying to loading tl " + custid + "#" + accid + "#" + secid);

				Double tl = 0D;
				try {
					tl = ((BrariZoContext) windowManager).getTradingContext().getConnection()
							.getTradingLimit(custid, accid, secid, buysell);
				} catch (Exception e) {
					e.printStackTrace();
				}
				log.info("done loading tl " + custid + "#" + accid + "#" + secid + ":" + buysell + ":"
						+ tl);
				return tl;
			}
		}
		return 0D;
	}

	// looks for open orders on the opposite side at a crossing price
	protected boolean checkOpenOrderPrice(String entryType, String accountCode, String stockCode,
			String board, Double price) {
		boolean isValid = false;

		// Selects the opposite side: a buy, 1 or M, looks at side-2 orders, and anything else
		// looks at side-1 orders.
		String entryt = (entryType.contentEquals("1") || entryType.contentEquals("M")) ? "2" : "1";
		Account ac = (Account) (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new Object[] { accountCode });
		List datad = new Vector();
		// Accounts whose flagict is c, in any case, are queried by account code; all others are
		// queried by compliance id.
		if (ac.getFlagict().toLowerCase().contentEquals("c")) {
			datad = ((BrariZoContext) windowManager).getTradingContext()
					.getConnection().getOrderManager()
					.queryOrdersByAccount(accountCode.toUpperCase(), stockCode, board, entryt);
		} else {
			datad = ((BrariZoContext) windowManager).getTradingContext()
					.getConnection().getOrderManager()
					.queryOrders(ac.getComlianceId(), stockCode, board, entryt);
		}

		log.info("cek isOrderPriceIsMoreThanExistingOrderPrice " + price + " " + accountCode + " "
				+ stockCode + ":" + entryt + ":size = " + datad.size());
		// A buy crosses when its price is at or above an open sell, and a sell crosses when its
		// price is at or below an open buy; only statuses o, O and P count. Example: buying at
		// 1000 against an open sell at 995 is found. The loop stops at the first crossing order.
		if (datad != null && datad.size() > 0) {

			boolean found = false;
			double priceCek = 0;
			for (Object o : datad) {
				Order temp = (Order) o;

				log.info("cek " + temp.getStock() + "#" + temp.getBoard() + " bos:" + temp.getBOS()
						+ " clientid:  orderstatus " + temp.getStatus() + " order price "
						+ temp.getPrice() + " price input " + price + " entrytype " + entryType + ":"
						+ temp.getId() + ":" + temp.getTradeNo() + ":");

				if ((entryType.contentEquals("1") || entryType.contentEquals("M"))) {
					if ((temp.getStatus().equals("O") || temp.getStatus().equals("P") || temp
							.getStatus().equals("o"))) {
						if (price >= temp.getPrice()) {
							priceCek = temp.getPrice();
							found = true;
							break;
						}
					}
				}
				else if (entryType.contentEquals("2")) {
					if ((temp.getStatus().equals("O") || temp.getStatus().equals("P") || temp
							.getStatus().equals("o"))) {
						if (price <= temp.getPrice()) {
							priceCek = temp.getPrice();
							found = true;
							break;
						}
					}
				}

			}
			log.info("price found " + priceCek + " isvalid " + found);
			// A crossing order shows the message and makes the method return true.
			if (found) {
				AppUtils.showMessage("[02043] Check Open Buy/Sell Order With Same Price", frame);
				isValid = found;
			}

		}
		return isValid;
	}

	/**
	 * Returns true when the order is over the per-order volume or value limit. The check runs only
	 * when at least one of the two TradingSetting limit fields differs from -1.
	 */
	protected boolean checkQtyLimit(Double price) {

		if (TradingSetting.pendingOrderId != -1
				|| TradingSetting.pendingAmendId != -1) {

			// The volume is lot times Utils.lotSize and the value is price times that volume.
			// Example: 10 lots with lot size 100 at price 500 give 1,000 shares and a value of
			// 500,000.
			Double lot = getLotInput();
			Double sizeentry = lot * Utils.lotSize;
			Double size = price * sizeentry;

			log.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|" + lot + " price|"
					+ price + " qty|" + sizeentry + " value|" + size);
			log.info("cek TradingSetting.userQtyLimit isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit|"
					+ " " + TradingSetting.pendingOrderId
					+ " valueLimit| " + TradingSetting.pendingAmendId);

			boolean isOver = false;

			// When both limits are exceeded, only the volume message is shown.
			if (sizeentry > TradingSetting.pendingOrderId
					|| size > TradingSetting.pendingAmendId
					) {
				isOver = true;

				if (sizeentry > TradingSetting.pendingOrderId)
					AppUtils.showMessage("[02044] Order Is Over Maximum Volume Per Order"
							+ "\t", frame);

				else if (size > TradingSetting.pendingAmendId)
					AppUtils.showMessage("[02045] Order Is Over Maximum Value Per Order"
							+ "\t", frame);

			}

			return isOver;
		}

		return false;
	}

	protected boolean checkQuotePrice(String entryType, String accountCode, String stockCode,
			String board, Double price) {

		TradeSummaryRecord trd = null;
		String title = "";

		boolean isValid = true;
		if (trd != null && trd.getSecondValue() > 0 && price != null) {
			log.info("cek quote price for " + entryType + " quote price " + trd.getSecondValue()
					+ " price current " + price);
			if (entryType.contentEquals("1") || entryType.contentEquals("M")) {
				if (price > trd.getSecondValue()) {
					title += " (" + price + ") > (" + trd.getSecondValue() + ")";
					int nConfirm = Utils.showYesNoDialog(frame, "Confirm", title, 0);
					log.info("nConfirm");
					if (nConfirm == 1)
						isValid = false;
				}
			} else if (price < trd.getSecondValue()) {
				title += " (" + price + ") < (" + trd.getSecondValue() + ")";
				int nConfirm = Utils.showYesNoDialog(frame, "Confirm", title, 0);
				log.info("nConfirm");
				if (nConfirm == 1)
					isValid = false;
			}

		}
		return isValid;
	}

	/**
	 * Checks whether the account may trade the stock. For buys, status SB is refused, SL accounts
	 * need a stock whose index codes contain S, and other accounts need a row for their account
	 * type and the stock in ACC_STATUS_2. For sells, SL accounts need a portfolio row for the
	 * stock.
	 */
	protected boolean checkAccountStock(String entryType, String accountCode, String stockCode,
			String board) {
		boolean isValid = true;

		Stock tmpStock = null;

		int i = 0;

		Account tmpAcc = (Account) (((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(accountCode) });
		if (entryType.contentEquals("1") || entryType.contentEquals("M")) {
			if ((((BrariZoContext) windowManager).getTradingContext()
					.getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY))
					.findRowIndex(new String[] { tmpAcc.getAccType(), stockCode }) < 0) {

			}
			log.info("account type " + tmpAcc.getStatus() + " " + tmpAcc.getBlock());

			// Status SB refuses every buy before the account type is checked.
			if (tmpAcc.getStatus().equals("SB")) {
				AppUtils.showMessage("[02046] Your Account is SUSPEND BUY"
						+ "\n- Check Account Status", frame);
				accountCombo.getEditorField().requestFocus();
				return false;
			}
			if (tmpAcc != null && tmpAcc.getAccType().equals("SL")) {

				tmpStock = (Stock) getStockModel().findRow(new String[] { stockCode });

				if (tmpStock != null) {
					String sizestock = StockInfoRenderer.getIndexCodes(tmpStock.getSecurities());

					log.info("entryType " + entryType + " is:" + sizestock + ":cek=" + sizestock.isEmpty()
							+ ",SL=" + !sizestock.contains("S"));


					// An S anywhere in the stock's index code string lets an SL account buy it; an
					// empty string or one without S is refused.
					if (sizestock.contains("S")) {
						log.info("masuk " + sizestock.contains("S"));
					} else if (sizestock.isEmpty() || !sizestock.contains("S")) {

						log.info("error masuk " + (sizestock.isEmpty() || !sizestock.contains("S")));
						AppUtils.showMessage(TradingSetting.shariaWarningMessage, frame);
						stockCombo.getEditorField().requestFocus();
						return false;
					}
				}

			} else if (tmpAcc != null) {

				// For account types other than SL, the pair of account type and stock code must
				// exist in ACC_STATUS_2.
				log.info("check accstock " + tmpAcc.getAccType() + "," + stockCombo.getEnteredText());
				if ((((BrariZoContext) windowManager).getTradingContext()
						.getDataStore(TradingTableRegistry.ACC_STATUS_2_KEY))
						.findRowIndex(new String[] { tmpAcc.getAccType(), stockCode }) < 0) {

					AppUtils.showMessage("invalid stock for this account type", frame);
					stockCombo.getEditorField().requestFocus();
					return false;
				}
			}
		} else {
			Account sellAcc = (Account) (((BrariZoContext) windowManager).getTradingContext()
					.getTable(TradingTableRegistry.ACCOUNT_KEY)).findRow(new String[] { getAccountId(accountCode) });
			log.info("account type:" + sellAcc.getAccType() + ":block:" + sellAcc.getBlock() + ":accid="
					+ sellAcc.getAccId());

			// For sells, only SL accounts are checked; every other account passes.
			if (sellAcc != null && sellAcc.getAccType().equals("SL")) {

				tmpStock = (Stock) getStockModel().findRow(new String[] { stockCombo.getEnteredText() });

				if (tmpStock != null) {
					// The portfolio is looked up by the account's trading id and the stock's
					// securities code, and a missing row refuses the sell.
					if ((Portfolio) (((BrariZoContext) windowManager).getTradingContext()
							.getDataStore(TradingTableRegistry.PORTFOLIO_KEY))
							.findRow(new String[] { sellAcc.getTradingId(), tmpStock.getSecurities() }) == null) {
						AppUtils.showMessage(TradingSetting.baalMaksyufRejectMessage, frame);
						stockCombo.getEditorField().requestFocus();
						return false;
					}
					return true;
				}
			}
		}
		return isValid;

	}

	/**
	 * The current lotField value, which may be null; validateEntry checks for that before the
	 * other checks use it.
	 */
	final Double getLotInput() {
		return (Double) lotField.getValue();
	}

	/**
	 * The STOCK_4 form table that stockCombo lists; stock validation and order building look
	 * stocks up here.
	 */
	public VectorTableModel getStockModel() {
		return ((BrariZoContext) windowManager).getTradingContext().getFormTable(
				TradingTableRegistry.STOCK_4_KEY);
	}

	/**
	 * Order events are queued as RefreshOrderTask on the same single-thread executor as quotes, so
	 * order book changes and quote passes never run at once.
	 */
	@Override
	public void addOrder(Order o) {

		executor.execute(new RefreshOrderTask(this, o));

	}

	/**
	 * Locks the shared static format, since NumberFormat is not safe for use by several threads.
	 */
	String formatPrice(Double price) {
		synchronized (priceFormat) {
			return priceFormat.format(price);
		}
	}


	/**
	 * Folds one order event into openOrderBook and the running totals and returns the changed
	 * price row, or null when the event changes nothing. It compares against the last copy kept in
	 * orderIndex for the same id. Orders with side 1 or M count as bids and all others as offers.
	 */
	SpeedOrder updateOrderBook(Order orderArg) {
		synchronized (openOrderBook) {
			// Works on a clone so later changes to the caller's order cannot alter what orderIndex
			// keeps.
			Order nolNew = (Order) orderArg.clone();
			Order nolOld = (Order) orderIndex.get(nolNew.getId());

			if (nolOld != null) {
				// A repeat of the same status is ignored, except for status P, where a change in
				// done lot passes on so the partial fill is applied.
				if (nolOld.getStatus().contentEquals(nolNew.getStatus())) {
					if (nolOld.getStatus().contentEquals("P")) {
						if (Double.compare(nolOld.getDoneLot(), nolNew.getDoneLot()) != 0) {
						} else {
							return null;
						}
					} else {
						return null;
					}
				} else {
					// A change from o to O updates the stored copy only, because the lot was
					// already counted when the o status arrived.
					if ((nolOld.getStatus().contentEquals("o")
							&& nolNew.getStatus().contentEquals("O"))) {
						orderIndex.put(nolNew.getId(), nolNew);
						return null;

					}
					else if ((nolOld.getStatus().contentEquals("o")
							|| nolOld.getStatus().contentEquals("O") || nolOld.getStatus().contentEquals(
							"P"))
							&& nolNew.getStatus().contentEquals("SA")) {

						// A change to SA affects the book only when the previous status was o;
						// from O or P it is ignored.
						if (nolOld.getStatus().contentEquals("O")
								|| nolOld.getStatus().contentEquals("P")) {
							return null;
						} else {


							// The o order's lot and one count are taken off its price row and the
							// side totals, with every value kept at zero or above, and the id is
							// removed from orderIndex.
							SpeedOrder qb = (SpeedOrder) openOrderBook.get(nolOld.getPrice());

							if (nolNew.getBOS().contentEquals("1") || nolNew.getBOS().contentEquals("M")) {

								qb.setLotBidOpen(qb.getLotBidOpen() - nolNew.getBalLot());
								qb.setLotBidOpen(qb.getLotBidOpen() < 0 ? 0 : qb.getLotBidOpen());

								qb.setCountbidOpen(qb.getLotBidOpen() <= 0 ? 0 : qb.getCountbidOpen() - 1);

								buyLotTotal -= nolNew.getBalLot();
								buyCountTotal -= 1;
								buyLotTotal = buyLotTotal < 0 ? 0 : buyLotTotal;
								buyCountTotal = buyCountTotal < 0 ? 0 : buyCountTotal;

							} else {
								qb.setLotOfferOpen(qb.getLotOfferOpen() - nolNew.getBalLot());
								qb.setLotOfferOpen(qb.getLotOfferOpen() < 0 ? 0 : qb.getLotOfferOpen());

								qb.setCountOfferOpen(qb.getLotOfferOpen() <= 0 ? 0 : qb.getCountOfferOpen() - 1);

								sellLotTotal -= nolNew.getBalLot();
								sellCountTotal -= 1;
								sellLotTotal = sellLotTotal < 0 ? 0 : sellLotTotal;
								sellCountTotal = sellCountTotal < 0 ? 0 : sellCountTotal;

							}

							orderIndex.remove(nolNew.getId());
							log.info("update.from.replace.order qb = " + qb + ":ordertemp=" + nolOld);
							openOrderBook.put(nolOld.getPrice(), qb);
							return qb;

						}

					}

				}

			}

			// An order first seen in one of these statuses is ignored, so tracking starts only
			// with statuses such as o, O or P.
			if (nolOld == null) {
				if ((nolNew.getStatus().contentEquals("M")
						|| nolNew.getStatus().contentEquals("SES") || nolNew.getStatus().contentEquals(
						"SE")
						|| nolNew.getStatus().contentEquals("W") || nolNew.getStatus().contentEquals("w")
						|| nolNew.getStatus().contentEquals("A") || nolNew.getStatus().contentEquals("R")
						|| nolNew.getStatus().contentEquals("M") || nolNew.getStatus().contentEquals("R")
						|| nolNew.getStatus().contentEquals("SA") || nolNew.getStatus().contentEquals("R") || nolNew
						.getStatus().contentEquals("SW"))) {

					return null;
				}
			}

			log.info("updateSpeedOrderBook.ordertemp " + nolOld);
			log.info("updateSpeedOrderBook.neworder " + nolNew);

			// The index keeps this copy so the next event for the same id is compared against it.
			orderIndex.put(nolNew.getId(), nolNew);

			SpeedOrder qb = (SpeedOrder) openOrderBook.get(nolNew.getPrice());

			boolean isStockChange = true;

			// A price with no row yet gets a new zeroed row tagged with the current selection.
			if (qb == null) {
				qb = new SpeedOrder();

				qb.setStockId(selectedStock);
				qb.setBoard(selectedBoard);
				qb.setAccid(selectedAccount);
				qb.setPrice(nolNew.getPrice());

				qb.setCountbidOpen(0);
				qb.setCountOfferOpen(0);

				qb.setLotBidOpen(0d);
				qb.setLotOfferOpen(0d);

				qb.setMatchlotbuy(0d);
				qb.setMatchlotsell(0d);

				if (!nolNew.getBOS().contentEquals("1") && !nolNew.getBOS().contentEquals("M")) {

					qb.setMatchlotsell(nolNew.getDoneLot());

					// A new row first seen as P is seeded with one open order and its balance.
					// isStockChange is cleared so the delta step below does not count it again.
					if (nolNew.getStatus().contentEquals("P")) {
						qb.setCountOfferOpen(1);
						qb.setLotOfferOpen(nolNew.getBalLot());

						if (qb.getLotOfferOpen() < 0)
							qb.setLotOfferOpen(0d);
						isStockChange = false;

						// countPartialOrder returns 1 the first time an id is seen and 0 after
						// that, so the totals count each partial order once.
						Integer recordPartial = countPartialOrder(nolNew);
						sellLotTotal += nolNew.getBalLot();
						sellCountTotal += recordPartial;
						sellLotTotal = sellLotTotal < 0 ? 0 : sellLotTotal;
						sellCountTotal = sellCountTotal < 0 ? 0 : sellCountTotal;

					}
				} else {
					qb.setMatchlotbuy(nolNew.getDoneLot());
					if (nolNew.getStatus().contentEquals("P")) {

						qb.setCountbidOpen(1);
						qb.setLotBidOpen(nolNew.getBalLot());

						if (qb.getLotBidOpen() < 0)
							qb.setLotBidOpen(0d);
						isStockChange = false;

						Integer recordPartial = countPartialOrder(nolNew);
						buyLotTotal += nolNew.getBalLot();
						buyCountTotal += recordPartial;
						buyLotTotal = buyLotTotal < 0 ? 0 : buyLotTotal;
						buyCountTotal = buyCountTotal < 0 ? 0 : buyCountTotal;

					}

				}

			}


			// The previous balance and done lots are the base for the deltas below; with no
			// previous copy both are 0.
			double lotBeforeOld = nolOld != null ? nolOld.getBalLot() : 0d;
			double doneLotBeforeOld = nolOld != null ? nolOld.getDoneLot() : 0d;
			String statusidbefore = nolOld != null ? nolOld.getStatus() : "";

			log.info("updateSpeedOrderBook.qb.before " + qb + ":isUpdatePartial=" + isStockChange
					+ ":statusidbefore=" + statusidbefore);

			if (isStockChange) {

				// Open statuses o and O replace the previous balance with the new one and add one
				// to the count. A previous status of a counts as zero. Example: a new o buy of 5
				// lots on an empty row gives 5 open bid lots, a count of 1, and buyLotTotal up by
				// 5.
				if (isOpenStatus(nolNew)) {

					if (statusidbefore != "") {

						lotBeforeOld = statusidbefore.contentEquals("a") ? 0 : lotBeforeOld;

					}

					log.info("updateSpeedOrderBook." + statusidbefore + ":ballotbefore=" + lotBeforeOld);

					// Only the side the order belongs to changes.
					if (!nolNew.getBOS().contentEquals("1") && !nolNew.getBOS().contentEquals("M")) {

						qb.setLotOfferOpen(qb.getLotOfferOpen() - lotBeforeOld + nolNew.getBalLot());
						qb.setCountOfferOpen(qb.getCountOfferOpen() + 1);

						sellLotTotal = sellLotTotal - lotBeforeOld + nolNew.getBalLot();
						sellCountTotal += 1;

					} else {

						qb.setLotBidOpen(qb.getLotBidOpen() - lotBeforeOld + nolNew.getBalLot());
						qb.setCountbidOpen(qb.getCountbidOpen() + 1);

						buyLotTotal = buyLotTotal - lotBeforeOld + nolNew.getBalLot();
						buyCountTotal += 1;

					}



				} else {
					// Statuses M and P move the balance by the difference between new and old and
					// move the matched lots by the difference in done lots. M also takes one off
					// the count, and P adds one only when no previous copy exists.
					if (nolNew.getStatus().contentEquals("M") || nolNew.getStatus().contentEquals("P")) {


						log.info("updateSpeedOrderBook." + statusidbefore + ":ballotbefore.partial="
								+ lotBeforeOld);

						if (!nolNew.getBOS().contentEquals("1") && !nolNew.getBOS().contentEquals("M")) {

							if (nolNew.getStatus().contentEquals("M") || nolNew.getStatus().contentEquals("P")) {

								// Example: a previous O with 5 balance and 0 done becoming P with
								// 3 balance and 2 done takes the open lot from 5 to 3 and adds 2
								// to the matched lots, with the count unchanged.
								if (nolOld == null) {
									qb.setCountOfferOpen(nolNew.getStatus().contentEquals("M") ? qb.getCountOfferOpen() - 1
											: qb.getCountOfferOpen() + 1);

									sellCountTotal = nolNew.getStatus().contentEquals("M") ? sellCountTotal - 1
											: sellCountTotal + 1;

								} else {

									qb.setCountOfferOpen(nolNew.getStatus().contentEquals("M") ? qb.getCountOfferOpen() - 1
											: qb.getCountOfferOpen());

									sellCountTotal = nolNew.getStatus().contentEquals("M") ? sellCountTotal - 1
											: sellCountTotal;
								}

								qb.setLotOfferOpen(qb.getLotOfferOpen() + nolNew.getBalLot() - lotBeforeOld);
								qb.setLotOfferOpen(qb.getLotOfferOpen() < 0 ? 0 : qb.getLotOfferOpen());

								qb.setMatchlotsell(qb.getMatchlotsell() + nolNew.getDoneLot() - doneLotBeforeOld);

								sellLotTotal = sellLotTotal + nolNew.getBalLot() - lotBeforeOld;
								sellLotTotal = sellLotTotal < 0 ? 0 : sellLotTotal;
								sellCountTotal = sellCountTotal < 0 ? 0 : sellCountTotal;

							}

						}
						else {
							if (nolNew.getStatus().contentEquals("M") || nolNew.getStatus().contentEquals("P")) {


								if (nolOld == null) {
									qb.setCountbidOpen(nolNew.getStatus().contentEquals("M") ? qb.getCountbidOpen() - 1
											: qb.getCountbidOpen() + 1);

									buyCountTotal = nolNew.getStatus().contentEquals("M") ? buyCountTotal - 1
											: buyCountTotal + 1;

								} else {

									qb.setCountbidOpen(nolNew.getStatus().contentEquals("M") ? qb.getCountbidOpen() - 1
											: qb.getCountbidOpen());
									buyCountTotal = nolNew.getStatus().contentEquals("M") ? buyCountTotal - 1
											: buyCountTotal;
								}

								qb.setLotBidOpen(qb.getLotBidOpen() + nolNew.getBalLot() - lotBeforeOld);
								qb.setLotBidOpen(qb.getLotBidOpen() < 0 ? 0 : qb.getLotBidOpen());

								qb.setMatchlotbuy(qb.getMatchlotbuy() + nolNew.getDoneLot() - doneLotBeforeOld);

								buyLotTotal = buyLotTotal + nolNew.getBalLot() - lotBeforeOld;
								buyLotTotal = buyLotTotal < 0 ? 0 : buyLotTotal;
								buyCountTotal = buyCountTotal < 0 ? 0 : buyCountTotal;

							}
						}

					} else if (nolNew.getStatus().contentEquals("R")
							|| nolNew.getStatus().contentEquals("W") || nolNew.getStatus().contentEquals("a")
							|| nolNew.getStatus().contentEquals("WG")) {

						// Statuses R, W, a and WG remove the order's balance and one count from
						// its side, keeping values at zero or above.
						if (!nolNew.getBOS().contentEquals("1") && !nolNew.getBOS().contentEquals("M")) {

							qb.setLotOfferOpen(qb.getLotOfferOpen() - nolNew.getBalLot());
							qb.setLotOfferOpen(qb.getLotOfferOpen() < 0 ? 0 : qb.getLotOfferOpen());

							qb.setCountOfferOpen(qb.getCountOfferOpen() - 1);
							qb.setCountOfferOpen(qb.getCountOfferOpen() < 0 ? 0 : qb.getCountOfferOpen());

							sellLotTotal -= nolNew.getBalLot();
							sellCountTotal -= 1;
							sellLotTotal = sellLotTotal < 0 ? 0 : sellLotTotal;
							sellCountTotal = sellCountTotal < 0 ? 0 : sellCountTotal;
						} else {
							qb.setLotBidOpen(qb.getLotBidOpen() - nolNew.getBalLot());
							qb.setLotBidOpen(qb.getLotBidOpen() < 0 ? 0 : qb.getLotBidOpen());

							qb.setCountbidOpen(qb.getCountbidOpen() - 1);
							qb.setCountbidOpen(qb.getCountbidOpen() < 0 ? 0 : qb.getCountbidOpen());

							buyLotTotal -= nolNew.getBalLot();
							buyCountTotal -= 1;
							buyLotTotal = buyLotTotal < 0 ? 0 : buyLotTotal;
							buyCountTotal = buyCountTotal < 0 ? 0 : buyCountTotal;
						}

						// Status a also drops the id from orderIndex, so a later event for it is
						// treated as new.
						if (nolNew.getStatus().contentEquals("a"))
							orderIndex.remove(nolNew.getId());

					}
				}

			}

			// The row is stored under the order's current price, and the quote passes copy it into
			// the table.
			openOrderBook.put(nolNew.getPrice(), qb);
			log.info("qb.after=" + qb + ":order=" + nolNew);
			return qb;

		}
	}

	/**
	 * True only for statuses o and O, the statuses that add a new balance in updateOrderBook.
	 */
	public boolean isOpenStatus(Order o) {
		if (o.getStatus().contentEquals("o"))
			return true;
		else if (o.getStatus().contentEquals("O"))
			return true;
		return false;
	}

	/**
	 * Records the id on first sight; a partially filled order therefore adds to the counts once,
	 * however many P events follow.
	 */
	public int countPartialOrder(Order o) {
		Integer order = (Integer) partialOrderCounts.get(o.getId());
		log.info("countPartialOrder " + order + ":" + o.getId());
		if (order == null) {
			partialOrderCounts.put(o.getId(), new Integer(1));
			return 1;
		}

		return 0;
	}

	/**
	 * Exact, case-sensitive match on stock, board and account against the selection.
	 */
	boolean matchesSelection(Order o) {
		return o.getStock().contentEquals(selectedStock) && o.getBoard().contentEquals(selectedBoard)
				&& o.getAccId().contentEquals(selectedAccount);
	}

	/**
	 * Order lists given in bulk are not used; orders arrive one at a time through addOrder.
	 */
	@Override
	public void setOrders(Vector v) {
	}

	@Override
	public String getKey() {
		return TradingUI.SPEED_ORDER_ORDERPAD;
	}

	@Override
	public void clear() {
	}

	/**
	 * Formats the change from prev to val with a sign and a percentage cut to two decimals.
	 * Example: val 110 and prev 100 give a difference of 10 and (int)(10*100/100*100)/100 = 10.0,
	 * so +10 with 10.00 percent. A val of 0 or less gives a single space.
	 */
	protected String formatChangeText(double val, double prev) {
		String out = " ";
		if (val > 0) {
			double valDiff = val - prev;
			// Multiplying by 100 before the int cast and dividing after cuts the percentage to two
			// decimals instead of rounding it.
			double valPct = (int) (valDiff * 100 / prev * 100);
			valPct = valPct / 100;
			if (valDiff > 0)
				out = "+" + priceFormat.format((valDiff)) + "(" + quoteFormat.format(valPct) + "%) ";
			else if (valDiff == 0)
				out = priceFormat.format((valDiff)) + "(0.00%) ";
			else
				out = priceFormat.format((valDiff)) + "(" + quoteFormat.format(valPct) + "%) ";
		}
		return out;
	}

	/**
	 * Shortens large values with B or M suffixes in two-decimal format. Example: 2,500,000 gives
	 * 2.50M. Exactly 1,000,000 is not above the threshold and is printed in full with priceFormat.
	 */
	public String formatVolumeText(double val) {
		if (Math.abs(val) > 1000000000) {
			return quoteFormat.format(val / 1000000000) + "B";
		} else if (Math.abs(val) > 1000000) {
			return quoteFormat.format(val / 1000000) + "M";
		} else {
			return priceFormat.format(val);
		}
	}

	/**
	 * Looks up the stock summary for the selected stock and board and schedules a
	 * StockSummaryUpdateTask on the Swing thread, even when no summary is found. It returns the
	 * summary, or null when nothing is selected.
	 */
	final StockSummary loadStockSummary() {
		// An empty selection or the literal text null is treated as no selection.
		if (selectedStock == null || selectedStock.isEmpty() || selectedStock.equals("null"))
			return null;

		StockSummary summary = (StockSummary) ((BrariZoContext) windowManager).getFeedContext()
				.getStore(FeedConfigurator.STOCK_SUMMARY)
				.findRow(new Object[] { selectedStock, selectedBoard });
		SwingUtilities.invokeLater(new StockSummaryUpdateTask(this, summary));

		return summary;

	}

}
