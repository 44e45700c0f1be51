/*
 * Swing window for entering a trailing stop order, in which a sell condition is attached either to
 * a new buy order or to shares already held in a portfolio. createContent builds the left entry
 * panel and a right quote panel with bid and offer order-book tables and a portfolio table, then
 * wires buttons, focus listeners and key bindings. setEntryType switches the shared price, volume
 * and total controls between the two modes. Sending runs through submitOrder, validateInput and
 * its check methods and then a disclaimer view; buildOrder and buildAdvanceOrder assemble order
 * objects from the field values, and startOrderThread hands a snapshot of those values to a
 * background SendOrderThread. Fields such as stockCode, portfolio and fundingLimit are state read
 * by several methods, and show adds the stock summary listener that hide and onCancel remove.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jidesoft.swing.MultilineLabel;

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
import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.skin.border.LineBorder;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.action.TradingManager;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Account;
import brarizo.trading.model.AdvanceOrderList;
import brarizo.trading.model.Order;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.PortfolioDef;
import brarizo.trading.model.Stock;
import brarizo.trading.ui.PortfolioRowFilter;
import brarizo.trading.ui.form.SkinnedForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.CalendarFactory;
import net.sf.nachocalendar.components.DateField;

import org.jdesktop.swingx.calendar.DateUtils;

/**
 * Most fields are package-private because the helper listener and action classes, which are in
 * this package and receive this form in their constructors, read and drive them.
 */
public class TrailingStopOrderForm extends AbstractWindow {

	private Font font;

	com.brarizo.ux.ui.AutoCompleteComboBox2 stockField = null;

	com.brarizo.ux.ui.AutoCompleteComboBox2 stockNameField = null;

	String stockSearchText = "";

	/**
	 * Pattern given to validUntilField, so the two summary builders print the valid-until date in
	 * the same dd/MM/yyyy form the user sees in the field.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	com.brarizo.ux.ui.AutoCompleteComboBox2 clientField = null;

	com.brarizo.ux.ui.AutoCompleteComboBox2 clientNameField = null;

	DateField validUntilField;

	private Color background;

	private int labelWidth = 33;

	JLabel infoLabel;

	JLabel detailLabel;

	JPanel leftPanel;

	JButton sendButton;

	JButton clearButton;

	JButton closeButton;

	JButton addButton;

	EQJideTable bidTable;

	EQJideTable offerTable;

	JLabel closeValueLabel;

	JLabel highValueLabel;

	JLabel lowValueLabel;

	JLabel changeValueLabel;

	JLabel openValueLabel;

	JLabel lastValueLabel;

	private JPanel headerPanel;

	private JLabel headerLabel;

	private Font boldFont = new Font("dialog", Font.BOLD, 14);

	brarizo.feed.ui.quote.BrokerFilterModel bidQuoteModel;

	brarizo.feed.ui.quote.BrokerFilterModel offerQuoteModel;

	/**
	 * Whole-number pattern with a trailing space, used by formatNumber, so 1234567.8 becomes
	 * "1,234,568 " and the summaries' "lot" suffix ends up after that space.
	 */
	private static NumberFormat integerFormat = new DecimalFormat("#,##0 ");

	/**
	 * Two-decimal pattern used for the B/M abbreviations in formatAmount and for the percentage in
	 * formatChange.
	 */
	private static NumberFormat decimalFormat = new DecimalFormat("#,##0.00");

	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	/**
	 * Looked up for TradingMenu.BuyOrder in createContent; submitOrder refuses to send unless it
	 * exists and is enabled.
	 */
	private CommandAction commandAction = null;

	/**
	 * Code of the stock whose data is shown. loadStockPrices reloads prices only when the entered
	 * code differs from it, refreshSummary and the quote subscribe methods key on it, and an empty
	 * value means no stock.
	 */
	String stockCode = "";

	private com.brarizo.ux.ui.ListEventPanel portfolioTable;

	private PortfolioRowFilter accountPanel;

	JLabel valueLabel;

	JLabel volumeLabel;

	JLabel avgLabel;

	private Color borderPinkColor = new Color(255, 182, 193).darker();

	private Color greenColor = new Color(108, 175, 82);

	/**
	 * Added to the stock summary store in show and removed in hide and onCancel, so the form
	 * receives summary updates only while it is shown.
	 */
	private TableModelListener2 orderListener = new TableModelListener2(this);

	ButtonScaledImage bellButton;

	private ImageIcon bellIcon;

	private Integer priceFieldWidth;

	private Integer qtyFieldWidth;

	private Color foregroundColor;

	private JLabel codeLabel;

	private JLabel priceLabel;

	private JLabel totalLabel;

	private JLabel volLabel;

	private JLabel unitLabel;

	private JLabel extraLabel1;

	private JLabel extraLabel2;

	private JLabel extraLabel3;

	private JLabel extraLabel4;

	private JLabel extraLabel5;

	private JLabel extraLabel6;

	private JLabel extraLabel7;

	private JLabel extraLabel8;

	/**
	 * Re-entrancy guard for submitOrder; every exit path of that method clears it again, including
	 * the exception path.
	 */
	private boolean submitting;

	com.brarizo.ux.ui.FormattedNumberField marketValueField;

	/**
	 * Buy price in buy mode; in portfolio mode setEntryType disables it and reuses it for the lots
	 * currently held.
	 */
	com.brarizo.ux.ui.FormattedSpinner priceSpinner;

	/**
	 * Buy lots in buy mode; in portfolio mode it shows the previous price, which is why
	 * buildSellSummary prints this value as the market price.
	 */
	com.brarizo.ux.ui.FormattedSpinner volumeSpinner;

	/**
	 * Trailing step in price units; it must be positive before sending, and refreshTrailingPreview
	 * and buildAdvanceOrder read it.
	 */
	com.brarizo.ux.ui.FormattedSpinner trailingStepSpinner;

	/**
	 * Price from which the trailing stop applies; loadStockPrices fills it with the stock's last
	 * price and validateInput requires it to be positive.
	 */
	com.brarizo.ux.ui.FormattedSpinner triggerPriceSpinner;

	/**
	 * Lots to sell when the stop fires; validated positive, at most
	 * TradingSetting.defaultMaxQuantity and, in buy mode, not above the buy lots.
	 */
	com.brarizo.ux.ui.FormattedSpinner lotSpinner;

	private JLabel headerTitleLabel;

	/**
	 * Holds the buy amount including fee from recalcTotal in buy mode, or the holding's value at
	 * last price in portfolio mode.
	 */
	com.brarizo.ux.ui.FormattedSpinner totalField;

	private ButtonGroup sideGroup;

	JRadioButton fromBuyRadio;

	JRadioButton fromPortfolioRadio;

	/**
	 * Two-row choice between Cost and Last Price built in createContent; it starts on Last Price
	 * and TrailingTypeListener reacts to changes.
	 */
	com.brarizo.ux.ui.AutoCompleteComboBox2 stockList = null;

	/**
	 * Holding found by setEntryType(1) for the entered client and stock codes; null when there is
	 * none.
	 */
	Portfolio portfolio;

	/**
	 * Read by setEntryType(1) for the previous price; while it is null the market price is not
	 * shown and an existing holding's value is not recomputed.
	 */
	StockSummary stockSummary;

	private JTextArea targetPriceArea;

	/**
	 * Read-only; refreshTrailingPreview writes the computed stop price into it as a whole number.
	 */
	private com.brarizo.ux.ui.FormattedNumberField stopPriceField;

	/**
	 * Most recent SendOrderThread started by startOrderThread.
	 */
	private Thread orderThread = null;

	/**
	 * Trading limit last fetched by loadTradingLimit and compared in checkFunds; starts at 0.0 and
	 * keeps its old value when the stock or account cannot be found.
	 */
	private Double fundingLimit = 0.0;

	private JLabel statusLabel;

	private JPanel titlePanel;

	private JLabel titleRightLabel;

	JLabel titleSideLabel;

	/**
	 * Sets the window title and the name property under which show registers this form as a
	 * primary view.
	 */
	public TrailingStopOrderForm(String name) {
		super("Trailing Stop Order", name);
		this.type = TYPE_DEFAULT;
		setProperty("name", "ui.advance.entry.order.trailingstop");

	}

	/**
	 * Rounds to whole units with the DecimalFormat default half-even mode, so 2.5 gives "2 " and
	 * 3.5 gives "4 ".
	 */
	String formatNumber(final Double value) {
		return ((DecimalFormat) integerFormat).format(value);
	}

	@Override
	protected void createContent() {
		// Only this action's enabled state is used later, as the gate that lets submitOrder send.
		commandAction = this.windowManager.getSettings().getAction(
				TradingMenu.BuyOrder);

		// Font size and widths come from width-dependent resource ranges.
		font = new Font(FeedSettings.getDefaultFont().getFontName(), Font.PLAIN,
				((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes(
						"data.res.form.buysell.font.size").getDefaultValue()).intValue());
		labelWidth = (Integer) UIDataRes.getInstance()
				.getDefaultRangeResByWidthRes(
						"data.res.form.buysell.lbl.1.width").getDefaultValue();
		priceFieldWidth = (Integer) UIDataRes
				.getInstance()
				.getDefaultRangeResByWidthRes(
						"data.res.form.buysell.field.1.width")
				.getDefaultValue();
		qtyFieldWidth = (Integer) UIDataRes
				.getInstance()
				.getDefaultRangeResByWidthRes(
						"data.res.form.buysell.field.2.width")
				.getDefaultValue();

		// These fixed values replace the resource widths read just above, so the column spec below
		// always uses 160 and 100 pixels.
		priceFieldWidth = 160;
		qtyFieldWidth = 100;

		foregroundColor = FeedSettings.getColor("color.foreground");
		// Adding 70 pixels widens the label column of every section panel, since all build methods
		// size their first column from labelWidth.
		labelWidth += 70;
		// The bell image is scaled to fit 20 by 20; the button is hidden again at the end of
		// createContent.
		bellIcon = scaleIcon(new ImageIcon(BrariZo.class.getResource("bell.png")), 20, 20);
		bellButton = new ButtonScaledImage(bellIcon);
		bellButton.setOpaque(false);
		bellButton.setToolTipText("");
		bellButton.setFocusable(false);
		bellButton.setBorder(new EmptyBorder(0, 0, 0, 0));
		bellButton.setPreferredSize(new Dimension(20, 20));
		bellButton.setFocusable(false);

		codeLabel = new JLabel("Code");
		codeLabel.setForeground(foregroundColor);
		priceLabel = new JLabel("Price");
		priceLabel.setForeground(foregroundColor);
		codeLabel.setFont(font);

		sendButton = new JButton("Send");
		sendButton.setMnemonic('S');

		clearButton = new JButton("Clear");

		closeButton = new JButton("Close");
		closeButton.setMnemonic('C');
		addButton = new JButton("Add");
		addButton.setMnemonic('A');

		// Client code combo backed by the account table, column 0; accountIdOf turns its text into
		// an account id for the other lookups.
		clientField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((BrariZoContext) this.windowManager).getTradingContext()
						.getTable(TradingTableRegistry.ACCOUNT_KEY), 0, true);

		// The code and name combos share the stock form table, showing column 0 and column 1
		// respectively.
		stockField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((BrariZoContext) this.windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.STOCK_KEY), 0, true);
		clientNameField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				TradingTableRegistry.cachedListA, 20, true);
		clientNameField.setFont(font);
		stockNameField = new com.brarizo.ux.ui.AutoCompleteComboBox2(
				((BrariZoContext) this.windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.STOCK_KEY), 1, true);

		// The button group keeps the two modes exclusive; the action listeners added further down
		// call setEntryType with 0 or 1.
		sideGroup = new ButtonGroup();
		fromBuyRadio = new JRadioButton("From Buy Order");

		fromPortfolioRadio = new JRadioButton("From Portfolio");
		sideGroup.add(fromBuyRadio);
		sideGroup.add(fromPortfolioRadio);

		priceSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0,
				0, true, true);
		priceSpinner.setForeground(UIManager.getColor("Label.background"));

		priceSpinner.setFont(font);
		volumeSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0,
				0, true, true);
		volumeSpinner.setForeground(UIManager.getColor("Label.background"));
		volumeSpinner.setFont(font);

		totalField = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0, 0,
				false, false);
		totalField.setForeground(UIManager.getColor("Label.background"));
		totalField.setFont(font);

		marketValueField = new com.brarizo.ux.ui.FormattedNumberField(
				Double.class, 0, 0, false, false);
		marketValueField.setFont(font);
		// Display-only: refreshTrailingPreview fills it, the user does not type it.
		stopPriceField = new com.brarizo.ux.ui.FormattedNumberField(
				Double.class, 0, 0, false, false);
		stopPriceField.setFont(font);
		stopPriceField.setEditable(false);

		totalLabel = new JLabel("Total");
		totalLabel.setForeground(foregroundColor);
		volLabel = new JLabel("Vol");
		volLabel.setForeground(foregroundColor);
		volLabel.setFont(font);
		unitLabel = new JLabel("Unit");
		unitLabel.setForeground(foregroundColor);
		unitLabel.setFont(font);

		// Valid-until picker using dateFormat; prepareForm and resetForm preset it to server time
		// plus 90 days.
		validUntilField = CalendarFactory.createDateField();
		validUntilField.setDateFormat(dateFormat);
		triggerPriceSpinner = new com.brarizo.ux.ui.FormattedSpinner(
				Double.class, 0, 0, true, true);
		triggerPriceSpinner.setForeground(UIManager.getColor("Label.background"));
		triggerPriceSpinner.setFont(font);

		trailingStepSpinner = new com.brarizo.ux.ui.FormattedSpinner(
				Double.class, 0, 0, true, true);
		trailingStepSpinner.setForeground(UIManager.getColor("Label.background"));
		trailingStepSpinner.setFont(font);

		lotSpinner = new com.brarizo.ux.ui.FormattedSpinner(Double.class, 0, 0,
				true, true);
		lotSpinner.setForeground(UIManager.getColor("Label.background"));
		lotSpinner.setFont(font);

		targetPriceArea = new JTextArea();
		targetPriceArea.setEditable(false);
		targetPriceArea.setFont(font);

		// In-memory table with codes 0 and 1 named Cost and Last Price, keyed on column 0, serving
		// as the model for stockList.
		com.brarizo.ux.table2.VectorTableModel fmBuy2 = new com.brarizo.ux.table2.VectorTableModel(
				MappingTableSupport.getColumnNames(), false);
		fmBuy2.setKeyColumns(new int[] { 0 });
		String stockTypes[] = new String[] { "0", "1" };
		String stockNames[] = new String[] { "Cost", "Last Price" };
		Vector calendarRows = new Vector(10);
		for (int ii = 0; ii < stockTypes.length; ii++) {
			MappingRow cal = new MappingRow();
			cal.setCode(stockTypes[ii]);
			cal.setName(stockNames[ii]);
			cal.setMapping(stockNames[ii]);
			calendarRows.addElement(MappingTableSupport.createRows(cal));
		}
		fmBuy2.upsertRows(calendarRows, false, false);

		stockList = new com.brarizo.ux.ui.AutoCompleteComboBox2(fmBuy2, 1);
		// Index 1 selects the Last Price row by default.
		stockList.setSelectedIndex(1);

		leftPanel = new JPanel(new BorderLayout());

		leftPanel.setOpaque(true);
		// Fifteen columns; sections placed with a span of 14 or 15 cover the whole width, and the
		// price and quantity columns use the fixed widths set above.
		String layout = "2dlu,pref,2dlu," + priceFieldWidth
				+ "px,4dlu,pref,4dlu," + qtyFieldWidth
				+ "px,2dlu,pref,2dlu,pref,2dlu,40px,2dlu";
		// Twenty-eight rows: the header takes rows 1 and 2, and each later section sits on an even
		// row from 4 to 28 with gap rows between, matching the builder.add calls below.
		String rowsLayout = "pref,35px,10dlu,"
				+ "pref,4dlu,pref,4dlu,"
				+ "pref,4dlu,pref,2dlu,"
				+ "pref,4dlu,pref,4dlu,pref,2dlu,"
				+ "pref,2dlu,"
				+ "pref,2dlu,"
				+ "pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref";

		FormLayout lay = new FormLayout(layout, rowsLayout);
		PanelBuilder builder = new PanelBuilder(lay, new JPanel());
		builder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		builder.add(buildHeaderPanel(), cc.xywh(1, 1, 15, 2));
		builder.add(buildStockPanel(), cc.xyw(1, 4, 14));
		builder.add(buildClientPanel(), cc.xyw(1, 6, 15));
		builder.add(buildSideSelector(), cc.xyw(1, 8, 15));

		builder.add(buildBuyHeader(), cc.xyw(1, 10, 15));
		builder.add(buildBuyPanel(), cc.xyw(1, 12, 15));
		builder.add(buildVolumePanel(), cc.xyw(1, 14, 14));
		builder.add(buildConditionHeader(), cc.xyw(1, 16, 15));
		builder.add(buildTriggerPanel(), cc.xyw(1, 18, 15));
		builder.add(buildStopPanel(), cc.xyw(1, 20, 15));

		builder.add(buildLotPanel(), cc.xyw(1, 22, 15));

		builder.add(buildDatePanel(), cc.xyw(1, 24, 15));
		builder.add(buildTargetPanel(), cc.xyw(1, 26, 15));

		builder.add(buildButtonPanel(), cc.xyw(1, 28, 15));

		builder.getPanel().setBackground(
				TradingSetting.getColor("color.background"));
		leftPanel.add(builder.getPanel(), BorderLayout.CENTER);
		leftPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));

		// contentPanel has to exist before buildQuotePanel runs, because the quote models and the
		// portfolio row filter are created with it as their argument.
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		contentPanel.add(leftPanel, BorderLayout.WEST);
		contentPanel.add(buildQuotePanel(), BorderLayout.CENTER);
		fromBuyRadio
				.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						setEntryType(0);
					}
				});
		fromPortfolioRadio
				.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						setEntryType(1);

					}
				});
		// Must come after buildBuyHeader and buildQuotePanel, because setEntryType writes
		// headerTitleLabel and volumeLabel, which those methods create; the form starts in buy
		// mode.
		setEntryType(0);

		// Each button gets a helper class holding this form; Send is handled by
		// RefreshAllTrueAction and Close by the same ResetAction class that bindKeys uses for
		// Alt-C.
		bellButton.addActionListener(new StockRemarksAction(this));
		addButton.addActionListener(new RefreshAllAction(this));
		sendButton.addActionListener(new RefreshAllTrueAction(this));
		// Focus listeners on the client and stock editors start the follow-up work when the user
		// leaves those fields.
		clientField.getEditorField().addFocusListener(
				new StockComboFocusAdapter(this));
		stockField.getEditorField().addFocusListener(
				new PriceFocusAdapter(this));
		clearButton.addActionListener(new ApplyListener(this));
		closeButton.addActionListener(new ResetAction(this, "closeAction"));

		// Order matters: bindFieldKeys runs after bindKeys on the same editor field and replaces
		// its escapeAction and enterAction entries, so Escape and Enter in these combos use the
		// bindFieldKeys actions.
		bindKeys(clientField.getEditorField());
		bindFieldKeys(clientField);
		bindKeys((JComponent) stockList);

		bindKeys(stockNameField.getEditorField());
		bindFieldKeys(stockNameField);
		bindKeys(clientNameField.getEditorField());
		bindFieldKeys(clientNameField);
		bindKeys(stockField.getEditorField());
		bindFieldKeys(stockField);

		bindSpinnerKeys(triggerPriceSpinner);
		bindSpinnerKeys(lotSpinner);
		bindSpinnerKeys(totalField);
		bindSpinnerKeys(trailingStepSpinner);
		bindSpinnerKeys(priceSpinner);
		bindSpinnerKeys(volumeSpinner);
		bindSpinnerKeys(totalField);
		bindKeys(marketValueField);
		// Changing the Cost/Last Price choice triggers TrailingTypeListener.
		stockList.addActionListener(new TrailingTypeListener(this));
		((JSpinner.NumberEditor) priceSpinner.getEditor()).getTextField().addKeyListener(new NextFieldKeyAdapter(this));
		((JSpinner.NumberEditor) volumeSpinner.getEditor()).getTextField().addKeyListener(new NextSpinnerKeyAdapter(this));
		bellButton.setVisible(false);

	}

	/**
	 * Switches between buy mode (0) and portfolio mode (1) by relabeling, enabling and refilling
	 * the shared controls; any other value changes nothing.
	 */
	void setEntryType(int entryType) {
		if (entryType == 0) {
			fromBuyRadio.setSelected(true);
			headerTitleLabel.setText("Buy Order");
			priceLabel.setText("Price");
			volLabel.setText("Vol");
			totalLabel.setText("Amount");
			priceSpinner.setEnabled(true);
			volumeLabel.setEnabled(true);
			marketValueField.setEnabled(true);
			volumeSpinner.setEnabled(true);
			totalField.setEnabled(true);
			// Buy mode zeroes price, total and lots, so numbers left over from portfolio mode are
			// not taken as buy inputs.
			priceSpinner.setValue(0D);
			totalField.setValue(0D);
			volumeSpinner.setValue(0D);
		} else if (entryType == 1) {
			fromPortfolioRadio.setSelected(true);
			headerTitleLabel.setText("Stock Available");
			priceLabel.setText("QTY (LOTS)");
			volLabel.setText("Market Price");

			totalLabel.setText("Market Value");

			priceSpinner.setEnabled(false);
			volumeLabel.setEnabled(false);
			marketValueField.setEnabled(false);
			volumeSpinner.setEnabled(false);
			totalField.setEnabled(false);
			// The portfolio lookup is keyed on the raw entered client and stock codes.
			String clientId = clientField.getEnteredText();
			String stockId = stockField.getEnteredText();
			portfolio = (Portfolio) ((BrariZoContext) this.windowManager)
					.getTradingContext()
					.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
					.findRow(
							new Object[] { clientId,
									stockId });
			if (portfolio != null) {
				// The price spinner now shows lots held; the previous price is stored on the
				// holding as its closing price before calculate, so getValueLastPrice reflects it.
				priceSpinner.setValue(portfolio.getCurrLot());
				if (stockSummary != null) {
					portfolio.setClosingPrice(stockSummary
							.getPreviousPrice());
					portfolio.calculate();
					volumeSpinner.setValue(stockSummary.getPreviousPrice());
					totalField.setValue(portfolio.getValueLastPrice());

				}

			} else {
				// With no holding the lots and market value are zero, and the market price is
				// still shown when a summary is available.
				priceSpinner.setValue(0D);
				if (stockSummary != null) {
					volumeSpinner.setValue(stockSummary.getPreviousPrice());
					totalField.setValue(0D);
				} else {
					totalField.setValue(0D);
				}
			}

		}
	}

	/**
	 * Binds on the spinner's inner text field, where the key events arrive; disabling focus
	 * traversal keys lets Tab and Shift-Tab reach the input map instead of the focus manager. The
	 * editor must be a JSpinner.NumberEditor, or the casts throw ClassCastException.
	 */
	private void bindSpinnerKeys(JSpinner field) {

		field.getEditor().setFocusTraversalKeysEnabled(false);

		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.setFocusTraversalKeysEnabled(false);
		InputMap map2 = ((JSpinner.NumberEditor) field.getEditor())
				.getTextField().getInputMap(JComponent.WHEN_FOCUSED);
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");

		// On spinners F7 and F8 map to SpinnerLogAction and SpinnerEchoAction, while bindKeys maps
		// the same action names to focus-moving actions.
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
				"shiftTabAction");

		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.getActionMap().put("escapeAction",
						new ClickButtonAction(this, "escapeAction"));
		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.getActionMap().put("enterAction",
						new SpinnerEnterAction2(this, "enterAction"));
		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.getActionMap().put("priceAction",
						new SpinnerLogAction(this, "priceAction"));
		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.getActionMap().put("qtyAction",
						new SpinnerEchoAction(this, "qtyAction"));
		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.getActionMap().put("tabAction",
						new TabAction(this, "tabAction"));

		((JSpinner.NumberEditor) field.getEditor()).getTextField()
				.getActionMap()
				.put("shiftTabAction",
						new ShiftTabAction(this, "shiftTabAction"));
	}

	/**
	 * Shortcuts active while the component has focus: F5 to F8 move focus, Page Up and Page Down
	 * step the price, Alt-S submits through ClickSubmitAction2, Alt-C resets, and Escape and Enter
	 * get their own actions.
	 */
	void bindKeys(JComponent field) {

		InputMap map2 = field.getInputMap(JComponent.WHEN_FOCUSED);
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK),
				"ctrlSAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK),
				"ctrlPAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK),
				"ctrlTAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "secAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "clientAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "priceAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "qtyAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK),
				"altCAction");

		field.getActionMap().put("altCAction", new ResetAction(this, "altCAction"));

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK),
				"altSAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
				"changePriceUpAction");

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				"changePriceDownAction");

		// The price step actions take only a direction and no reference to this form.
		field.getActionMap().put("changePriceDownAction",
				new PriceStepAction(FractionType.FRAKSI_DOWN));

		field.getActionMap().put("changePriceUpAction",
				new PriceStepAction(FractionType.FRAKSI_UP));

		field.getActionMap().put("altSAction",
				new ClickSubmitAction2(this, "altSAction"));

		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK),
				"altAAction");
		field.getActionMap().put("altAAction", new NoOpAction2(this, "altAAction"));
		field.getActionMap().put("taAction",
				new FocusMoveAction(this, "taAction"));
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK),
				"shiftTabAction");
		field.getActionMap()
				.put("shiftTabAction",
						new FocusSyncAction(this, "shiftTabAction"));
		field.getActionMap().put("secAction",
				new FocusPriceAction(this, "secAction"));
		field.getActionMap().put("clientAction",
				new FocusTrailingFieldAction(this, "clientAction"));
		field.getActionMap().put("priceAction",
				new FocusQuantityEditorAction(this, "priceAction"));
		field.getActionMap().put("qtyAction",
				new FocusPriceEditorAction(this, "qtyAction"));
		field.getActionMap().put("escapeAction",
				new TriggerLButtonAction(this, "escapeAction"));
		field.getActionMap().put("enterAction",
				new QuantityFillAction(this, "enterAction"));

	}

	/**
	 * Shows a dialog listing each non-empty status code of the stock with its text from
	 * StockInfoRenderer.statusDescriptions, each as "(code) text" followed by a blank line. A code
	 * without a description prints as "null", because string concatenation turns the missing value
	 * into that text.
	 */
	public void showNotation(Component owner, String stock) {
		String[] notes = StockInfoRenderer.getStatusCodes(stock);
		JButton close = new JButton("Close");
		JTextArea stockText = new JTextArea("", 50, 5);
		stockText.setEditable(false);
		stockText.setBackground(Color.white);
		stockText.setLineWrap(true);
		stockText.setWrapStyleWord(true);
		stockText.setFont(new Font("Dialog", Font.PLAIN, 12));
		StringBuffer buf = new StringBuffer();
		for (String note : notes) {
			if (note.isEmpty())
				continue;
			buf.append(
					"("
							+ note
							+ ") "
							+ (String) StockInfoRenderer.statusDescriptions
									.get(note)).append("\n\n");

		}
		stockText.setText(buf.toString());
		stockText.setBackground(Color.white);
		stockText.setForeground(Color.BLACK);
		stockText.setLineWrap(true);
		stockText.setWrapStyleWord(true);
		stockText.setFont(new Font("Verdana", Font.PLAIN, 12));
		JScrollPane jsp = new JScrollPane(stockText, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel p = new JPanel();

		FormLayout lay = new FormLayout(
				"pref,2dlu,150px,2dlu,pref,2dlu,150px", "2dlu,250px,3dlu,pref,3dlu");

		PanelBuilder builder = new PanelBuilder(lay, p);

		CellConstraints cc = new CellConstraints();

		builder.add(jsp, cc.xyw(1, 2, 7));
		builder.add(close, cc.xyw(3, 4, 5));

		JSkinPnl con = new JSkinPnl(new BorderLayout());
		con.add(p, BorderLayout.CENTER);
		// The dialog is owned by this form, hides on close and is centered; both the window
		// adapter and the close button receive the dialog so they can act on it.
		JSkinDlg dlg = new JSkinDlg(this.form, "Notasi Information");
		dlg.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dlg.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dlg.setResizable(false);
		dlg.setContent(con);
		dlg.pack();
		dlg.addWindowListener(new DialogCloseAdapter(this,dlg));
		close.addActionListener(new DialogDisposeListener(this,dlg));
		TradeUtils.centerComponent(dlg);
		dlg.show();

	}

	/**
	 * Entry point for sending: guards against re-entry, requires the buy-order command to be
	 * enabled, runs validateInput, then opens the disclaimer view with an OrderConfirmListener
	 * carrying clearOnDone. Any exception is logged and releases the guard.
	 */
	@SuppressWarnings("unchecked")
	void submitOrder(final boolean clearOnDone) {
		try {
			if (submitting) {
				return;
			}
			submitting = true;

			if (!(commandAction != null && commandAction.isEnabled())) {
				TradeUtils
						.showInfoDialog(
								"cannot send order, please reconnect..",
								this.form);
				submitting = false;
				return;
			}
			if (!validateInput()) {
				submitting = false;
				return;
			}
			HashMap params = new HashMap();
			// The confirm listener reaches the disclaimer view through the params map under the
			// key "listener".
			params.put("listener", new OrderConfirmListener(this,clearOnDone));

			((TradingManager) this.windowManager).getFeedSession().getViewManager().showViewWithParam(
					"ui.client.disclamer.ao", params);

			// The guard is released as soon as the view has been requested, not when the order is
			// actually sent.
			submitting = false;
		} catch (Exception e) {
			logger.error(TradeUtils.stackTraceToString(e));
			submitting = false;
		}
	}

	/**
	 * Recomputes the stop price with AdvanceOrderList.CalcTrailingStopLossStep from the trigger
	 * and the step cut to an int, then shows it along with the two target conditions. Both numbers
	 * are shown as whole values, so a stop of 1234.6 appears as 1234.
	 */
	public void refreshTrailingPreview() {
		Double step = (Double) trailingStepSpinner.getValue();
		Double trigger = (Double) triggerPriceSpinner.getValue();
		Double nilai = AdvanceOrderList.CalcTrailingStopLossStep(trigger, step
				.intValue());
		stopPriceField.setValue(new Double(nilai.intValue()));
		targetPriceArea.setText(String.format(
				"Last Price <= %d or\nLast Price > %d", nilai.intValue(),
				trigger.intValue()));
		logger
				.info("calculateTargetPrice = " + step + ":"
						+ trigger);
	}

	/**
	 * Reads account, stock, sell lots, trigger and step on the calling thread and passes them to
	 * SendOrderThread, so the thread starts with the values as they were at this moment.
	 */
	void startOrderThread(boolean clearOnDone) {
		if (orderThread != null) {
			orderThread = null;
		}
		String accId = clientField.getEnteredText();
		double lotSell = (Double) lotSpinner.getValue();
		double trailingPrice = (Double) triggerPriceSpinner.getValue();
		double trailingStepPrice = (Double) trailingStepSpinner.getValue();
		String stockId = stockField.getEnteredText();
		orderThread = new SendOrderThread(this,clearOnDone, lotSell,
				accId, stockId, trailingPrice, trailingStepPrice);
		orderThread.start();
	}
	

	/**
	 * Builds a regular Order from the arguments plus the account and stock records; the client
	 * must resolve through accountIdOf and the stock must be in the form stock table, which
	 * validateInput checks beforehand.
	 */
	final Order buildOrder(double lot, double counterLot,
			double splitTo, String accId, String stockId, String boardId,
			int isBasketOrder, String entryType, Double price, String orderIdC,
			String buyOrSell, Date gtcDate, String orderType) {
		Account ca = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
						new String[] { accountIdOf(accId) });
		logger.info("gen order " + accId + ":acc:" + ca);
		Stock stock = (Stock) getStockList().findRow(new String[] { stockId });
		Order ao = new Order();
		ao.setOrderIDContra("");
		// A non-empty orderIdC builds the id from that prefix; otherwise a new id is drawn for the
		// account's trading id.
		if (!orderIdC.isEmpty()) {
			ao.setId(OrderIDGenerator.nextIdWithPrefix(orderIdC));
		} else {
			ao.setId(OrderIDGenerator.nextOrderId(ca.getTradingId()));
		}
		logger.info("secid:" + stock.getSecurities() + ":lotsize:"
				+ stock.getLotSize());
		ao.setOrderDate(OrderIDGenerator.getServerTime());
		ao.setExchange("IDX");
		ao.setBoard(boardId);
		ao.setBroker(OrderIDGenerator.getBranchCode());
		// Side code: M for a BUY on an account of type MR, otherwise 1 for BUY and 2 for anything
		// else.
		if (ca.getAccType().equals("MR") && buyOrSell.equals("BUY")) {
			ao.setBOS("M");
		} else {
			ao.setBOS(buyOrSell.equals("BUY") ? "1" : "2");
		}
		ao.setNeedApproved(0);
		ao.setIsApproved(0);
		int validity = entryType.contentEquals("0") ? 0 : 1;
		// A null gtcDate marks the order as non-GTC and leaves its date unset.
		if (gtcDate != null) {
			ao.setGtcdate(gtcDate);
			ao.setIsgtc("1");
		} else {
			ao.setIsgtc("0");
		}
		ao.setOrdType(OrderIDGenerator.getChannelCode());
		ao.setOrderType(orderType);
		ao.setStock(stockId);
		ao.setIsAdvertising("0");
		ao.setTradingId(accId);
		ao.setInvType(ca.getInvType());
		ao.setBranchId(ca.getBranchId());
		ao.setContraBroker("");
		ao.setContraUser("");
		ao.setPrice(price);
		ao.setLot(new Double(lot));
		// Volume is lots times the stock's lot size, e.g. 5 lots with a lot size of 100 give 500.
		ao.setVolume(new Double(stock.getLotSize().doubleValue() * lot));
		ao.setIsBasketOrder(isBasketOrder == 0 ? "0" : "1");
		ao.setClientIDName(ca.getName());
		ao.setStatus("o");
		ao.setMarketOrderId("");
		ao.setDoneVol(new Double(0.0));
		ao.setDoneLot(new Double(0.0));
		ao.setCounter(new Double(counterLot));
		ao.setSplitTo(new Double(splitTo));
		ao.setComplianceId(ca.getComlianceId());
		ao.setAccId(ca.getAccId());
		// Balance starts equal to the full volume and lot while done quantities start at zero,
		// describing an order with nothing executed.
		ao.setBalVol(new Double(ao.getVolume().doubleValue()));
		ao.setBalLot(new Double(ao.getLot().doubleValue()));
		ao.setTradeNo("0");
		ao.setUser(((BrariZoContext) this.windowManager).getTradingContext()
				.getUserId().toUpperCase());
		ao.setIsFloor("0");
		ao.setMarketRef(ao.getId());
		// Runs last so the amount is built from the final price, lot and volume.
		ao.buildAmount();
		return ao;
	}

	/**
	 * Builds the AdvanceOrderList record for the trailing stop: sell side "2", validity and expiry
	 * from validUntilField, begin price from the argument and trailing step from the spinner; it
	 * is created inactive.
	 */
	final AdvanceOrderList buildAdvanceOrder(String orderidBuy, double lot,
			String accId, String stockId, String boardId, String orderType,
			Double price, Double targetPrice, String targetType) {
		Account ca = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
						new String[] { accountIdOf(accId) });
		logger.info("gen order " + accId + ":acc:" + ca);
		Stock stock = (Stock) ((BrariZoContext) this.windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_KEY).findRow(
						new String[] { stockId });
		AdvanceOrderList ao = new AdvanceOrderList();
		ao.setId(OrderIDGenerator.nextOrderId(ca.getTradingId()));
		ao.setEntryDate(OrderIDGenerator.getServerTime());
		ao.setExchange("IDX");
		ao.setBoard(boardId);
		ao.setBrokerId(OrderIDGenerator.getBranchCode());
		ao.setGtc((Date) validUntilField.getValue());
		ao.setTargetBuyOrSell("2");
		ao.setExpiredDate((Date) validUntilField.getValue());
		ao.setOrdType(OrderIDGenerator.getChannelCode());
		ao.setOrderType(orderType);
		ao.setStock(stockId);
		ao.setAccId(accId);
		ao.setInvType(ca.getInvType());
		ao.setPrice(price);
		ao.setLot(new Double(lot));
		ao.setVolume(new Double(stock.getLotSize().doubleValue() * lot));
		ao.setStatusId("o");
		ao.setComplianceId(ca.getComlianceId());
		// accId was already set from the argument above; this second call leaves the account
		// record's id as the stored value.
		ao.setAccId(ca.getAccId());
		Double trailingStepPrice = (Double) trailingStepSpinner.getValue();

		// The target fields are blanked first; the record computes its own target price only after
		// the begin price and trailing step have been stored on it.
		ao.setTargetPrice(0D);
		ao.setTargetCondition("");
		ao.setTargetStockSumm("");
		ao.setTargetType(targetType);
		ao.setBegprice(price);
		ao.setTrailingstoppoint(trailingStepPrice);
		ao.setTargetPrice(ao.CalcTrailingStopLossStep());
		if (orderidBuy != null) {
			ao.setOrderidbuy(orderidBuy);
		}

		ao.setIsActive("0");
		return ao;
	}

	/**
	 * Disclaimer text for portfolio mode. Since setEntryType(1) repurposes the spinners, the
	 * market price is read from volumeSpinner and the available lots from priceSpinner; numbers
	 * lose their decimals in formatNumber, and "lot" follows its trailing space.
	 */
	final String buildSellSummary() {
		String disclamer = "";
		disclamer = disclamer.concat("Trailing Stop Order\n").concat(
				"Client                :  " + clientField.getEnteredText()).concat("\n").concat(
				"Stock                 :  " + stockField.getEnteredText().concat("\n")).concat(
				"From Portfolio \n").concat(
				"Market Price        :  "+formatNumber((Double) volumeSpinner.getValue())).concat("\n").concat(
				"Vol Available        :  "+formatNumber((Double) priceSpinner.getValue())).concat(
				"lot\n\n").concat("Sell Condition \n").concat(
				"Sell if Price\nDrop Down From >=  :  "+formatNumber((Double) triggerPriceSpinner.getValue())).concat(
				"\n").concat(
				"Trailing Step Price       :  "+formatNumber((Double) trailingStepSpinner.getValue())).concat(
				"\n").concat(
				"Stop Price                  :  "+formatNumber((Double) stopPriceField.getValue())).concat(
				"\n").concat(
				"Vol to Sell                  :  "+formatNumber((Double) lotSpinner.getValue())).concat(
				"lot\n").concat(
				"Valid Until                  :  "+validUntilField.getDateFormat().format((Date) validUntilField.getValue()));
		return disclamer;
	}

	/**
	 * Same layout for buy mode, where priceSpinner and volumeSpinner hold the buy price and lots;
	 * both summaries format validUntilField's date, which validateInput requires to be set.
	 */
	final String buildBuySummary() {
		String disclamer = "";
		disclamer = disclamer.concat("Trailing Stop Order\n").concat(
				"Client         :  " + clientField.getEnteredText()).concat("\n").concat(
				"Stock         :  " + stockField.getEnteredText().concat("\n")).concat(
				"Buy Order \n").concat(
					"Price          :  "+formatNumber((Double) priceSpinner.getValue())).concat("\n").concat(
					"Vol             :  "+formatNumber((Double) volumeSpinner.getValue())).concat(
					"lot\n\n").concat("Sell Condition \n").concat(
					"Sell if Price\nDrop Down From >=  :  "+formatNumber((Double) triggerPriceSpinner.getValue())).concat(
					"\n").concat(
					"Trailing Step Price       :  "+formatNumber((Double) trailingStepSpinner.getValue())).concat(
					"\n").concat(
					"Stop Price                  :  "+formatNumber((Double) stopPriceField.getValue())).concat(
					"\n").concat(
					"Vol to Sell                  :  "+formatNumber((Double) lotSpinner.getValue())).concat(
					"lot\n").concat(
					"Valid Until                  :  "+validUntilField.getDateFormat().format((Date) validUntilField.getValue()));
		return disclamer;
	}

	/**
	 * Upper-cases the client code, starts PortfolioLoadTask on a new thread with the resolved
	 * account id and recomputes the total. For an unknown client acc is null, so the resulting
	 * exception lands in the catch block and neither the task nor recalcTotal runs.
	 */
	void onClientFocusLost(FocusEvent e) {
		try {
			clientField.getEditorField().setText(
					clientField.getEnteredText().toUpperCase());
			Account acc = (Account) ((BrariZoContext) this.windowManager)
					.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
							new String[] { accountIdOf(clientField
									.getEnteredText()) });
			String clientid = acc.getAccId();
			new Thread(new PortfolioLoadTask(this,clientid)).start();
			recalcTotal();
		} catch (Exception ef) {
			ef.printStackTrace();
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing a message and usually
	 * focusing the field: stock, client, trailing step, trigger price, sell lots, buy lots and
	 * price (buy mode only), valid-until date, then the side-specific checks.
	 */
	private boolean validateInput() {
		if (((BrariZoContext) this.windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_KEY).indexOfRow(
						new String[] { stockField.getEnteredText() }) < 0) {
			TradeUtils.showInfoDialog("please enter valid stock", this.form);
			stockField.getEditorField().requestFocus();
			return false;
		} else if (((BrariZoContext) this.windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRowIndex(
						new String[] { accountIdOf(clientField
								.getEnteredText()) }) < 0) {
			TradeUtils.showInfoDialog("please enter valid Client", this.form);
			clientField.getEditorField().requestFocus();
			return false;
		}
		// commitEdit pushes typed text into the spinner value before it is read; on a parse
		// failure the trace is printed and the previous value is checked.
		try {
			trailingStepSpinner.commitEdit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Double trailing = (Double) trailingStepSpinner.getValue();
		if (trailing != null) {
			if (trailing <= 0) {
				TradeUtils.showInfoDialog(
						"Traiing Point must be greater than zero", this.form);
				((JSpinner.NumberEditor) trailingStepSpinner.getEditor())
						.getTextField().requestFocus();
				return false;
			}
		} else {
			TradeUtils.showInfoDialog(
					"please enter valid trailing point", this.form);
			((JSpinner.NumberEditor) trailingStepSpinner.getEditor())
					.getTextField().requestFocus();
			return false;
		}
		try {
			triggerPriceSpinner.commitEdit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Double trailingPrice = (Double) triggerPriceSpinner.getValue();
		if (trailingPrice != null) {
			if (trailingPrice <= 0) {
				TradeUtils.showInfoDialog(
						"Traiing Price must be greater than zero", this.form);
				((JSpinner.NumberEditor) triggerPriceSpinner.getEditor())
						.getTextField().requestFocus();
				return false;
			}
		} else {
			TradeUtils.showInfoDialog(
					"please enter valid trailing price", this.form);
			((JSpinner.NumberEditor) triggerPriceSpinner.getEditor())
					.getTextField().requestFocus();
			return false;
		}
		try {
			lotSpinner.commitEdit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Double trailingLot = (Double) lotSpinner.getValue();
		if (trailingLot != null) {
			// The lot to sell must be positive and no greater than TradingSetting.defaultMaxQuantity; the
			// limit itself is allowed.
			if (trailingLot <= 0) {
				TradeUtils.showInfoDialog("Traiing Lot must be greater than zero", this.form);
				((JSpinner.NumberEditor) lotSpinner.getEditor()).getTextField().requestFocus();
				return false;
			} else if (trailingLot > TradingSetting.defaultMaxQuantity
					.intValue()) {
				TradeUtils.showInfoDialog(
						"lot sell order must be less than 50,000", this.form);
				((JSpinner.NumberEditor) lotSpinner.getEditor())
						.getTextField().requestFocus();
				return false;
			}
		} else {
			TradeUtils.showInfoDialog("please enter valid trailing lot", this.form);
			((JSpinner.NumberEditor) lotSpinner.getEditor()).getTextField().requestFocus();
			return false;
		}
		// In portfolio mode the price and volume spinners are display-only, so their checks are
		// skipped.
		if(!fromPortfolioRadio.isSelected()) {
			try {
				priceSpinner.commitEdit();
				recalcTotal();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				volumeSpinner.commitEdit();
				recalcTotal();
			} catch (Exception e) {
			}
			Double lot = (Double) volumeSpinner.getValue();

			if (lot != null) {
				if (lot <= 0) {
					TradeUtils.showInfoDialog(
							"lot must be greater than zero", this.form);
					((JSpinner.NumberEditor) volumeSpinner.getEditor())
							.getTextField().requestFocus();
					return false;
				} else if (fromBuyRadio.isSelected() && lot > TradingSetting.defaultMaxQuantity.intValue()) {
					TradeUtils.showInfoDialog(
							"lot sell order must be less than 50,000", this.form);
					((JSpinner.NumberEditor) volumeSpinner.getEditor())
							.getTextField().requestFocus();
					return false;
				}
			} else {
				TradeUtils.showInfoDialog("please enter valid lot", this.form);
				((JSpinner.NumberEditor) volumeSpinner.getEditor())
						.getTextField().requestFocus();
				return false;
			}

			Double price = (Double) priceSpinner.getValue();
			if (price != null) {
				if (price <= 0) {
					TradeUtils.showInfoDialog(
							"price must be greater than zero", this.form);
					((JSpinner.NumberEditor) priceSpinner.getEditor())
							.getTextField().requestFocus();
					return false;
				} 
			} else {
				TradeUtils.showInfoDialog("please enter valid price",
						this.form);
				((JSpinner.NumberEditor) priceSpinner.getEditor())
						.getTextField().requestFocus();
				return false;
			}
		}

		// Dates are compared by day: a valid-until before the server's current day fails, and one
		// after that day plus 90 days fails. For server day D, both D and D+90 pass and D+91 does
		// not.
		Date gtcDate = ((Date) validUntilField.getValue());
		logger.info("check gtcdate " + gtcDate);
		if (gtcDate != null) {
			Date gtcday = truncateToDay(gtcDate);
			Date now = truncateToDay(OrderIDGenerator.getServerTime());
			if (gtcday.compareTo(now) < 0) {
				TradeUtils
						.showInfoDialog(
								"invalid gtc date, must be more than current date",
								form);
				return false;
			} else {
				Date gtcMax = truncateToDay(new Date(DateUtils.addDays(now.getTime(), 90)));
				logger.info("check gtc " + gtcday + ":" + gtcMax + ":"
						+ gtcday.after(gtcMax) + ":" + OrderIDGenerator.getServerTime());
				if (gtcday.after(gtcMax)) {
					TradeUtils
							.showInfoDialog(
									"invalid gtc date, cannot more than 90 days",
									form);
					return false;
				}
			}
		} else {
			TradeUtils.showInfoDialog("invalid gtc date", form);
			return false;
		}
		// Buy mode: sell lots may equal but not exceed buy lots, then account status, per-order
		// limits, an open order at a conflicting price and funds are checked, each returning early
		// on failure.
		if (fromBuyRadio.isSelected()) {
			String entryType = "BUY";
			Double lot = (Double) volumeSpinner.getValue();
			Double trailingLo = (Double) lotSpinner.getValue();
			if (trailingLo > lot) {
				TradeUtils
						.showInfoDialog(
								"Trailing Stop Lot must be less than Lot Buy Order",
								this.form);
				return false;
			}
			if (!checkAccountStatus(entryType)) {
				return false;
			} else if (checkBuyLimit()) {
				return false;
			} else if (checkDuplicatePrice(entryType)) {
				return false;
			} else if (!checkFunds(entryType)) {
				return false;
			}

		} else {
			// Sell from portfolio: account status, per-order limits, then the holding check in
			// validateSellEntry.
			if (!checkAccountStatus("SELL")) {
				return false;
			} else if (checkSellLimit()) {
				return false;
			} else if (!validateSellEntry()) {
				return false;
			}
		}
		return true;

	}

	/**
	 * Zeroes the time of day in the default time zone, so two moments on the same local day
	 * compare equal.
	 */
	private static Date truncateToDay(final Date day) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(day);
		cal.set(Calendar.HOUR_OF_DAY, 00);
		cal.set(Calendar.MINUTE, 00);
		cal.set(Calendar.SECOND, 00);
		cal.set(Calendar.MILLISECOND, 00);
		return cal.getTime();
	}

	/**
	 * Compares the buy total including fee against fundingLimit, refreshed just before; netAC is
	 * only logged. E.g. price 1,000, 10 lots and a multiplier of 100 give 1,000,000, a fee of 0.15
	 * adds 1,500, and the order passes only if 1,001,500 does not exceed the limit.
	 */
	private boolean checkFunds(String entryType) {
		Account acc = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
						new String[] { accountIdOf(clientField
								.getEnteredText()) });
		if (acc != null) {
			Double price = (Double) priceSpinner.getValue();
			Double volume = (Double) volumeSpinner.getValue();
			Double amount1 = price * volume
					* TradeUtils.defaultSize
							.intValue();
			Double volumeLot = new Double(volume
					.doubleValue()
					* TradeUtils.defaultSize
							.intValue());
			double fee1 = (entryType.equals("BUY") ? acc.getFeeBuy() : acc
					.getFeeSell())
					* amount1 / 100;
			double totalBuy2 = 0;
			if (entryType.equals("BUY")) {
				totalBuy2 = amount1 + fee1;
			} else {
				totalBuy2 = amount1 - fee1;
			}
			// For any side other than BUY it returns false; validateInput only calls it in buy
			// mode.
			if (entryType.equals("BUY")) {
				Double netAC = acc.getCreditLimit()
						+ acc.getNetAC() - acc.getBid();
				loadTradingLimit();
				Double tradingLimit = fundingLimit;
				logger
						.info("isCekFundingAvailableAndAvailableLimit "
								+ tradingLimit + " " + netAC + " value "
								+ totalBuy2 + ":" + acc.getAccId());
				if (totalBuy2 <= tradingLimit) {
					return true;
				} else {
					// The rejection message depends on the account type: SL accounts get
					// TradingSetting.ribaRejectMessage, the rest a fixed text.
					if (acc.getAccType().equals("SL")) {
						AppUtils.showMessage(
								TradingSetting.ribaRejectMessage, form);
					} else {
						AppUtils.showMessage("[02040] Funding / Available Limit Not Enough",
								this.form);
					}

					return false;
				}
			} else {
				return false;
			}

		} else {
			AppUtils.showMessage("please enter valid Client",
					this.form);
			clientField.getEditorField().requestFocus();
			return false;
		}
	}

	public boolean validateSellEntry() {
		logger.info("validate for sell entry");
		Account acc = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
						new String[] { accountIdOf(clientField
								.getEnteredText()) });
		if (acc != null) {
			String stockCode = stockField.getEnteredText();
			Double price1 = (Double) triggerPriceSpinner.getValue();
			Double volume1 = (Double) lotSpinner.getValue();
			Double volumeLot = new Double(volume1
					.doubleValue()
					* TradeUtils.defaultSize
							.intValue());

			Portfolio currentPortfolio = (Portfolio) ((BrariZoContext) this.windowManager)
					.getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY).findRow(
							new String[] { acc.getTradingId(),
									stockCode });
			if (currentPortfolio != null) {
				logger.info("cek current portfolio "
						+ currentPortfolio.getAvailableVolume() + "#"
						+ currentPortfolio.getStock() + " qtycurrent "
						+ volumeLot + " cek account:"
						+ acc.getFlagShortSell() + ":" + acc.getOverAllow()
						+ ":" + acc.getCustType() + ":isvalid_portfolio="
						+ (volumeLot <= currentPortfolio.getAvailableVolume()));
				if (volumeLot <= currentPortfolio.getAvailableVolume()) {
					return true;
				} else {
					if (acc.getCustType().equals("I")
							&& acc.getFlagShortSell().equals("1")) {
						return true;
					} else {
						if (acc.getAccType().equals("SL")) {
							AppUtils.showMessage(
									TradingSetting.baalMaksyufRejectMessage,
									form);
						} else {
							AppUtils.showMessage("[02041] Balance insufficient for order", form);
						}
						return false;
					}
				}
			} else {
				logger.info("account flag sell " + acc.getFlagict() + " "
						+ acc.getFlagShortSell());
				if (acc.getCustType().equals("I")
						&& acc.getFlagShortSell().equals("1")) {
					return true;
				}
				AppUtils.showMessage("[02041] Balance insufficient for order", form);
				return false;
			}
		}
		return false;
	}

	/**
	 * Fetches the limit for the account's customer id, account id and the stock's securities id,
	 * passing the buy fee for customer connections and the sales buy fee otherwise. It is
	 * synchronized, so calls do not overlap; empty codes skip it, and a failed fetch sets
	 * fundingLimit to 0.0, which makes checkFunds reject any positive total.
	 */
	synchronized private void loadTradingLimit() {
		logger.info("getTradingLimitPortfolio ");
		String stockCode = stockField.getEnteredText();
		String stockOwner = clientField.getEnteredText();
		if (!stockCode.isEmpty() && !stockOwner.isEmpty()) {
			Stock stock = (Stock) getStockList().findRow(
					new String[] { stockCode.toUpperCase() });

			Account acc = (Account) ((BrariZoContext) this.windowManager)
					.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
							new String[] { accountIdOf(clientField
									.getEnteredText()) });

			if (stock != null && acc != null) {
				String custId = acc.getCustId();
				String accId = acc.getAccId();
				String secid = stock.getSecurities();

				Double feeBuy = usesBuyFee() ? acc.getFeeBuy(): acc.getFeeBuySales();
				logger
						.info("trying to loading tl " + custId + "#" + accId
								+ "#" + secid);
				Double limit = 0.0;
				try {
					limit = ((BrariZoContext) this.windowManager).getTradingContext().getConnection().getTradingLimit(
							custId, accId, secid, feeBuy);
				} catch (Exception e) {
					e.printStackTrace();
				}
				fundingLimit = limit;
				logger.info("done loading tl " + custId + "#" + accId + "#"
						+ secid + ":" + feeBuy+":"+limit);

			}
		}
	}


	/**
	 * True for a customer connection; loadTradingLimit then passes the account's buy fee instead
	 * of the sales buy fee.
	 */
	public boolean usesBuyFee() {

		return ((BrariZoContext) this.windowManager).getTradingContext().getConnection().isCustomer();
				
	}
	

	/**
	 * Returns true, which blocks sending, when an open order conflicts with the entered price.
	 * Accounts whose flag is c are queried by account, others by compliance id, with "RG" and side
	 * 2 for BUY or 1 otherwise. For BUY, a returned order with status O, P or o priced at or below
	 * the input conflicts: input 500 against 495 conflicts, against 505 it does not.
	 */
	private boolean checkDuplicatePrice(String entryType) {
		Double price = (Double) priceSpinner.getValue();
		String clientId = clientField.getEnteredText();
		String stockCode = stockField.getEnteredText();
		String orderStatus1 = "RG";
		String orderSide = (entryType.equals("BUY") ? "2" : "1");
		Account account1 = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
						new Object[] { clientId });
		List dataSet = new Vector();
		if (account1.getFlagict().toLowerCase().contentEquals("c")) {
			dataSet = ((BrariZoContext) this.windowManager).getTradingContext()
					.getConnection().getOrderManager().queryOrdersByAccount(clientId.toUpperCase(),
							stockCode, orderStatus1, orderSide);

		} else {
			dataSet = ((BrariZoContext) this.windowManager).getTradingContext()
					.getConnection().getOrderManager().queryOrders(
							account1.getComlianceId(), stockCode,
							orderStatus1, orderSide);
		}
		logger
				.info("cek isOrderPriceIsMoreThanExistingOrderPrice " + price
						+ " " + clientId + " " + stockCode + ":" + orderSide
						+ ":size = " + dataSet.size());
		boolean valid = false;
		Double foundPrice = 0.0;
		if (dataSet != null && dataSet.size() > 0) {
			Iterator iterator = dataSet.iterator();
			while (iterator.hasNext()) {
				Order order = (Order) iterator.next();
				logger
						.info("cek "
								+ order.getStock() + "#" + order.getBoard()
								+ " bos:" + order.getBOS()
								+ " clientid:  orderstatus "
								+ order.getStatus() + " order price "
								+ order.getPrice() + " price input " + price
								+ " entrytype " + entryType + ":"
								+ order.getId() + ":" + order.getTradeNo()
								+ ":");
				if ((entryType.equals("BUY"))
						&& (order.getStatus().equals("O")
								|| order.getStatus().equals("P") || order
								.getStatus().equals("o")) && price >= order.getPrice()) {
					valid = true;
					foundPrice = order.getPrice();
					break;
				} else if ((entryType.equals("SELL"))
						&& (order.getStatus().equals("O")
								|| order.getStatus().equals("P") || order
								.getStatus().equals("o")) && price <= order.getPrice()) {
					valid = true;
					foundPrice = order.getPrice();
					break;
				}
			}
			logger.info("price found " + foundPrice + " isvalid " + valid);
		}
		if (valid) {
			AppUtils
					.showMessage("[02043] Check Open Buy/Sell Order With Same Price", form);
		}
		return valid;
	}

	/**
	 * Returns true, which blocks sending, when the sell exceeds the size limit in
	 * TradingSetting.pendingOrderId or the value limit in pendingAmendId; both at -1 turns the
	 * check off. Size is lots times TradeUtils.defaultSize and value is size times trigger price:
	 * 50 lots at a multiplier of 100 and a trigger of 2,000 give 5,000 and 10,000,000. If both
	 * limits are exceeded, only the volume message appears.
	 */
	private boolean checkSellLimit() {
		boolean valid1 = false;
		if (TradingSetting.pendingOrderId.longValue() == -1
				&& TradingSetting.pendingAmendId.longValue() == -1) {
			return valid1;
		} else {
			Double lot = (Double)  lotSpinner.getValue();
			Double price = (Double) triggerPriceSpinner.getValue();
			Double orderSize = lot * TradeUtils.defaultSize.intValue();
			Double orderValue = orderSize * price;
			logger.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|"
					+ lot
					+ " price|"
					+ price
					+ " qty|"
					+ orderSize
					+ " value|" + orderValue);
			logger
					.info("cek TradingSetting.pendingOrderId isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit| "
							+ TradingSetting.pendingOrderId
							+ " valueLimit| "
							+ TradingSetting.pendingAmendId);
			if (orderSize <= TradingSetting.pendingOrderId.longValue()
					&& orderValue <= TradingSetting.pendingAmendId.longValue()) {
				return valid1;
			} else {
				valid1 = true;
				if (orderSize > TradingSetting.pendingOrderId.longValue()) {
					AppUtils
							.showMessage(
									"[02044] Order Is Over Maximum Volume Per Order   ",
									form);
				} else if (orderValue > TradingSetting.pendingAmendId.longValue()) {
					AppUtils
							.showMessage(
									"[02045] Order Is Over Maximum Value Per Order    ",
									form);
				}
				return valid1;
			}

		}
	}

	/**
	 * Same limit check for the buy leg, using buy lots and buy price.
	 */
	private boolean checkBuyLimit() {
		boolean valid1 = false;
		if (TradingSetting.pendingOrderId.longValue() == -1
				&& TradingSetting.pendingAmendId.longValue() == -1) {
			return valid1;
		} else {
			Double lot = (Double)  volumeSpinner.getValue();
			Double price = (Double) priceSpinner.getValue();
			Double orderSize = lot * TradeUtils.defaultSize.intValue();
			Double orderValue = orderSize * price;
			logger.info("cek isQtyOrderIsMoreThanQtyLimitAndUserValueLimit lot|"
					+ lot
					+ " price|"
					+ price
					+ " qty|"
					+ orderSize
					+ " value|" + orderValue);
			logger
					.info("cek TradingSetting.pendingOrderId isQtyOrderIsMoreThanQtyLimitAndUserValueLimit qtyLimit| "
							+ TradingSetting.pendingOrderId
							+ " valueLimit| "
							+ TradingSetting.pendingAmendId);
			if (orderSize <= TradingSetting.pendingOrderId.longValue()
					&& orderValue <= TradingSetting.pendingAmendId.longValue()) {
				return valid1;
			} else {
				valid1 = true;
				if (orderSize > TradingSetting.pendingOrderId.longValue()) {
					AppUtils
							.showMessage(
									"[02044] Order Is Over Maximum Volume Per Order   ",
									form);
				} else if (orderValue > TradingSetting.pendingAmendId.longValue()) {
					AppUtils
							.showMessage(
									"[02045] Order Is Over Maximum Value Per Order    ",
									form);
				}
				return valid1;
			}

		}
	}

	/**
	 * Account rules per side. BUY needs block A and a status other than SB; SL accounts then get
	 * the index-code check, and other accounts need a row for their account type and the stock in
	 * the ACC_STOCK_KEY store. SELL needs block A, and SL accounts must hold a portfolio row for
	 * the stock's securities id; an SL account whose stock is not found passes.
	 */
	private boolean checkAccountStatus(final String entryType) {
		Account account1 = null;
		int validAccType = 0;
		account1 = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
						new String[] { accountIdOf(clientField
								.getEnteredText()) });

		if (entryType.equals("BUY")) {
			validAccType = ((BrariZoContext) this.windowManager)
					.getTradingContext().getDataStore(TradingTableRegistry.ACC_STOCK_KEY)
					.findRowIndex(
							new String[] { account1.getAccType(),
									stockField.getEnteredText() });
			if (validAccType < 0) {
			}
			logger.info("account type " + account1.getStatus() + " "
					+ account1.getBlock());
			if (account1.getBlock().equals("A")
					&& !account1.getStatus().equals("SB")) {
			} else {
				AppUtils.showMessage("[02046] Your Account is SUSPEND BUY\n- Check Account Status",
						form);
				clientField.getEditorField().requestFocus();
				return false;
			}
			if (account1 != null && account1.getAccType().equals("SL")) {
				Stock stock = (Stock) getStockList().findRow(
						new String[] { stockField.getEnteredText() });
				if (stock != null) {
					String idx = StockInfoRenderer.getIndexCodes(stock
							.getSecurities());
					logger
							.info("entryType "
									+ entryType
									+ " is:"
									+ idx
									+ ":cek="
									+ idx.isEmpty()
									+ ",SL="
									+ !idx
											.contains("S"));
					// only stocks carrying the "S" index code are allowed for SL accounts
					if (!idx.contains("S")) {
						logger.info("error masuk "
								+ (idx.isEmpty() || !idx
										.contains("S")));
						AppUtils.showMessage(
								TradingSetting.shariaWarningMessage,
								form);
						stockField.getEditorField().requestFocus();
						return false;
					} else {
						logger.info("masuk "
								+ idx.contains("S"));
						return true;
					}
				}
			} else {
				if (account1 != null) {
					logger.info("check accstock " + account1.getAccType() + ","
							+ stockField.getEnteredText());
					validAccType = ((BrariZoContext) this.windowManager)
							.getTradingContext().getDataStore(
									TradingTableRegistry.ACC_STOCK_KEY).findRowIndex(
									new String[] { account1.getAccType(),
											stockField.getEnteredText() });
					if (validAccType >= 0) {

					} else {
						AppUtils.showMessage("invalid stock for this account type",
								form);
						stockField.getEditorField().requestFocus();
						return false;
					}
				}
			}
		} else {
			account1 = (Account) ((BrariZoContext) this.windowManager)
					.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
							new String[] { accountIdOf(clientField
									.getEnteredText()) });

			logger.info("account type:" + account1.getAccType() + ":block:"
					+ account1.getBlock() + ":accid=" + account1.getAccId());
			if (account1.getBlock().equals("A")) {
			} else {
				AppUtils.showMessage("[0207] Your Account is SUSPEND SELL\n- Check Account Status",
						form);
				clientField.getEditorField().requestFocus();
				return false;
			}
			if (account1 != null && account1.getAccType().equals("SL")) {
				Stock stock = (Stock) getStockList().findRow(
						new String[] { stockField.getEnteredText() });
				if (stock != null) {
					Portfolio port = (Portfolio) ((BrariZoContext) this.windowManager)
							.getTradingContext()
							.getDataStore(TradingTableRegistry.PORTFOLIO_KEY)
							.findRow(
									new String[] { account1.getTradingId(),
											stock.getSecurities() });
					if (port == null) {
						AppUtils.showMessage(
								TradingSetting.baalMaksyufRejectMessage,
								form);
						stockField.getEditorField().requestFocus();
						return false;
					}
					return true;
				}
			}
		}
		return true;
	}

	/**
	 * Fits the icon into width by height keeping its aspect ratio with integer division: a 40×20
	 * image into 20×20 becomes 20×10, a 20×60 image becomes 6×20. A height of zero or less, as
	 * reported for an image that did not load, is replaced by the target height.
	 */
	public ImageIcon scaleIcon(ImageIcon source, int width, int height) {
	    int nWidth = source.getIconWidth();
	    int nHeight = source.getIconHeight();

	    if(source.getIconWidth() > width) {
	      nWidth = width;
	      nHeight = (nWidth * source.getIconHeight()) / source.getIconWidth();
	    }

	    if(nHeight > height) {
	      nHeight = height;
	      nWidth = (source.getIconWidth() * nHeight) / source.getIconHeight();
	    }else if(nHeight <= 0){
	    	nHeight = height;
	    	
	    }

	    return new ImageIcon(source.getImage().getScaledInstance(
	        nWidth, nHeight, Image.SCALE_SMOOTH));
	  }
	
	private Component buildButtonPanel() {
		JPanel answer = new JPanel();
		answer.setOpaque(false);
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout(
				"2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		builder.add(addButton, cc.xy(2, 1));
		builder.add(sendButton, cc.xy(4, 1));
		builder.add(clearButton, cc.xy(6, 1));
		return answer;

	}

	/**
	 * Market summary labels above the bid and offer tables, both fed from the order book store
	 * through their own BrokerFilterModel, with the portfolio table to the east. Column settings
	 * come from the tablebid and tableoff entries that initComponents puts in layout.
	 */
	private JSkinPnl buildQuotePanel() {

		bidQuoteModel = new brarizo.feed.ui.quote.BrokerFilterModel(
				contentPanel);

		offerQuoteModel = new brarizo.feed.ui.quote.BrokerFilterModel(
				contentPanel);

		offerTable = createJideTable(
				((BrariZoContext) this.windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK),
				offerQuoteModel, (Hashtable) layout.get("tableoff"),
				new PriceChangeRenderer());
		bidTable = createJideTable(
				((BrariZoContext) this.windowManager).getFeedContext().getStore(
						FeedConfigurator.ORDER_BOOK),
				bidQuoteModel, (Hashtable) layout.get("tablebid"),
				new PriceChangeRenderer());
		offerTable.getTable().setRowHeight(
				((Integer) UIDataRes
						.getInstance()
						.getDefaultRangeResByWidthRes(
								"data.res.form.buysell.table.row.height")
						.getDefaultValue()).intValue());
		bidTable.getTable().setRowHeight(
				((Integer) UIDataRes
						.getInstance()
						.getDefaultRangeResByWidthRes(
								"data.res.form.buysell.table.row.height")
						.getDefaultValue()).intValue());
		bidTable.setPreferredSize(new Dimension(300, 300));
		offerTable.setPreferredSize(new Dimension(300, 300));
		bidTable.setMinimumSize(new Dimension(300, 500));
		offerTable.setMinimumSize(new Dimension(300, 500));
		bidTable.getTable().getTableHeader().setReorderingAllowed(false);
		offerTable.getTable().getTableHeader().setReorderingAllowed(false);
		bidTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		bidTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });

		offerTable.getTable().setAutoResizeMode(
				JTable.AUTO_RESIZE_ALL_COLUMNS);

		offerTable.setHiddenColumns(new int[] { 3, 7, 9, 0 });

	
		// Both book tables get model and mouse listeners holding this form, which react to data
		// changes and clicks.
		bidTable.getTable().getModel().addTableModelListener(new RefreshTableListener(this));
		offerTable.getTable().getModel().addTableModelListener(new RefreshTableListenerAlt(this));

		bidTable.getTable().addMouseListener(new BidColumnMouseAdapter(this));
		offerTable.getTable().addMouseListener(new OfferColumnMouseAdapter(this));

		closeValueLabel = new JLabel(" ", JLabel.RIGHT);
		highValueLabel = new JLabel(" ", JLabel.RIGHT);
		lowValueLabel = new JLabel(" ", JLabel.RIGHT);
		changeValueLabel = new JLabel(" ", JLabel.RIGHT);
		openValueLabel = new JLabel(" ", JLabel.RIGHT);
		lastValueLabel = new JLabel(" ", JLabel.RIGHT);
		valueLabel = new JLabel(" ", JLabel.RIGHT);
		volumeLabel = new JLabel(" ", JLabel.RIGHT);
		avgLabel = new JLabel(" ", JLabel.RIGHT);
		headerPanel = new JPanel();
		FormLayout lay = new FormLayout("50px,2dlu,pref:grow, 2dlu,pref,2dlu,pref:grow", "pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(lay, headerPanel);
		headerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		builder.add(new JLabel("Chg"), cc.xy(1, 3));
		builder.add(changeValueLabel, cc.xy(3, 3));

		builder.add(new JLabel("Last"), cc.xy(1, 5));
		builder.add(lastValueLabel, cc.xy(3, 5));

		builder.add(new JLabel("Hi"), cc.xy(1, 7));
		builder.add(highValueLabel, cc.xy(3, 7));

		builder.add(new JLabel("Lo"), cc.xy(1, 9));
		builder.add(lowValueLabel, cc.xy(3, 9));

		builder.add(new JLabel("Val"), cc.xy(1, 11));
		builder.add(valueLabel, cc.xy(3, 11));

		builder.add(new JLabel("Open"), cc.xy(5, 5));
		builder.add(openValueLabel, cc.xy(7, 5));

		builder.add(new JLabel("Close"), cc.xy(5, 7));
		builder.add(closeValueLabel, cc.xy(7, 7));

		builder.add(new JLabel("Avg"), cc.xy(5, 9));
		builder.add(avgLabel, cc.xy(7, 9));

		builder.add(new JLabel("Vol"), cc.xy(5, 11));
		builder.add(volumeLabel, cc.xy(7, 11));

		FormLayout lay2 = new FormLayout("pref:grow",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref");

		PanelBuilder builder2 = new PanelBuilder(lay2);

		builder2.setBorder(new CompoundBorder(new LineBorder(),
				new EmptyBorder(4, 4, 4, 4)));
		builder2.getPanel().setOpaque(false);

		// Both book columns use the same resource width and grow equally.
		FormLayout lay3 = new FormLayout(
				(Integer) UIDataRes
						.getInstance()
						.getDefaultRangeResByWidthRes(
								"data.res.form.buysell.table.quote.width")
						.getDefaultValue()
						+ "px:grow, 1dlu, "
						+ (Integer) UIDataRes
								.getInstance()
								.getDefaultRangeResByWidthRes(
										"data.res.form.buysell.table.quote.width")
								.getDefaultValue() + "px:grow",
				"pref, 2dlu, pref, 2dlu, pref:grow");
		PanelBuilder builder3 = new PanelBuilder(lay3);

		builder3.add(headerPanel, cc.xyw(1, 1, 3));

		builder3.add(bidTable, cc.xywh(1, 3, 1, 3));
		builder3.add(offerTable, cc.xywh(3, 3, 1, 3));
		builder3.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(0, 10, 0, 0),
				BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray)));

		JSkinPnl pnl = new JSkinPnl(new BorderLayout());
		pnl.setBorder(new EmptyBorder(2, 2, 2, 2));

		pnl.add(builder3.getPanel(), BorderLayout.CENTER);
		pnl.add(buildPortfolioPanel(), BorderLayout.EAST);

		// Binding the tables and their scroll wrappers keeps the form shortcuts working while a
		// book has focus.
		bindKeys(bidTable);
		bindKeys(bidTable.getTable());
		bindKeys(offerTable);
		bindKeys(offerTable.getTable());

		return pnl;
	}

	/**
	 * The volume spinner and totalField sit in this row, while totalLabel, whose text setEntryType
	 * changes, sits in the buy panel row above.
	 */
	public JPanel buildVolumePanel() {
		JSkinPnl answer = new JSkinPnl();
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,120px,2dlu,35px,4dlu,pref:grow",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		builder.add(volLabel, cc.xy(2, 1));
		builder.add(volumeSpinner, cc.xy(4, 1));
		builder.add(totalField,cc.xyw(6, 1,3));
		return answer;

	}

	private Component buildSideSelector() {
		JPanel answer = new JPanel();
		answer.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout(
				"4dlu,150px,2dlu,150px,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("");

		builder.add(fromBuyRadio, cc.xy(2, 1));
		builder.add(fromPortfolioRadio, cc.xy(4, 1));

		return answer;

	}

	/**
	 * afterInit runs first; the portfolio table reads the portfolio store through accountPanel,
	 * whose account rule setAccount changes, and hides the PortfolioDef.columnhide2 columns.
	 */
	private JSkinPnl buildPortfolioPanel() {
		afterInit();
		accountPanel = new PortfolioRowFilter(contentPanel);
		portfolioTable = createTable(
				((BrariZoContext) this.windowManager).getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO_KEY),
				accountPanel, (Hashtable) layout.get("table"), PortfolioDef.render);
		portfolioTable.hideColumns(PortfolioDef.columnhide2);
		portfolioTable.getTable().setRowHeight(
				((Integer) UIDataRes
						.getInstance()
						.getDefaultRangeResByWidthRes(
								"data.res.form.buysell.table.row.height")
						.getDefaultValue()).intValue());

		JSkinPnl panel = new JSkinPnl(
				new BorderLayout());
		panel.add(portfolioTable, BorderLayout.CENTER);
		panel.setPreferredSize(new Dimension(300, 200));

		bindKeys(portfolioTable);
		bindKeys(portfolioTable.getTable());
		return panel;
	}

	private Component buildClientPanel() {
		JPanel answer = new JPanel();
		answer.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,100px,2dlu,140px,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("Client");
		label.setFont(font);
		builder.add(label, cc.xy(2, 1));
		builder.add(clientField, cc.xy(4, 1));
		builder.add(clientNameField, cc.xy(6, 1));
		return answer;
	}

	private Component buildLotPanel() {
		JPanel answer = new JPanel();
		answer.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,150px,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("Vol (Lots) to Sell");
		label.setFont(font);
		builder.add(label, cc.xy(2, 1));
		builder.add(lotSpinner, cc.xy(4, 1));
		return answer;

	}

	private Component buildTriggerPanel() {
		JPanel answer = new JPanel();
		answer.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,150px,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("Price >= ");
		label.setFont(font);
		builder.add(label, cc.xy(2, 1));
		builder.add(triggerPriceSpinner, cc.xy(4, 1));
		return answer;

	}

	private Component buildDatePanel() {
		JPanel answer = new JPanel();
		answer.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,150px,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("Valid Until");
		label.setFont(font);
		builder.add(label, cc.xy(2, 1));
		builder.add(validUntilField, cc.xy(4, 1));
		return answer;

	}

	/**
	 * The fixed 35px row and 150×35 area fit the two lines written by refreshTrailingPreview.
	 */
	private Component buildTargetPanel() {
		JPanel answer = new JPanel();
		answer.setBackground(FeedSettings.getColor("color.form.background.pnl.entry.client"));
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,150px,2dlu,pref:grow,2dlu",
				"35px");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("Target Price");
		label.setFont(font);
		builder.add(label, cc.xy(2, 1));
		builder.add(targetPriceArea, cc.xy(4, 1));
		targetPriceArea.setPreferredSize(new Dimension(150, 35));
		return answer;

	}

	/**
	 * Step spinner and computed stop price share one row; the step label spans rows 1 to 3 while
	 * the row 3 cells stay empty.
	 */
	private Component buildStopPanel() {
		MultilineLabel maxBuyLabel2 = new MultilineLabel("Step Price");
		maxBuyLabel2.setForeground(this.foregroundColor);
		maxBuyLabel2.setFont(font);
		JLabel maxBuyLabel3 = new JLabel("Stop Price");
		maxBuyLabel3.setForeground(this.foregroundColor);
		maxBuyLabel3.setFont(font);

		JSkinPnl pan = new JSkinPnl();
		pan.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth
				+ "px,3dlu,70px,2dlu,60px,2dlu,pref", "pref,4dlu,pref");
		PanelBuilder builder = new PanelBuilder(lay, pan);
		CellConstraints cc = new CellConstraints();
		builder.add(maxBuyLabel2, cc.xywh(2, 1, 1, 3));
		builder.add(trailingStepSpinner, cc.xy(4, 1));
		builder.add(stopPriceField, cc.xy(6, 1));
		builder.add(maxBuyLabel3, cc.xy(8, 1));

		return pan;

	}

	private Component buildBuyPanel() {
		JSkinPnl answer = new JSkinPnl();
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,120px,2dlu,35px,2dlu,pref:grow,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		builder.add(priceLabel, cc.xy(2, 1));
		builder.add(priceSpinner, cc.xy(4, 1));
		builder.add(totalLabel, cc.xyw(6, 1,3));

		return answer;

	}

	/**
	 * Creates headerTitleLabel, which setEntryType relabels for each mode.
	 */
	private Component buildBuyHeader() {
		JPanel answer = new JPanel();
		answer.setBackground(Color.red);
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("5dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		builder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		headerTitleLabel = new JLabel("Buy Order");
		headerTitleLabel.setFont(font);
		headerTitleLabel.setBackground(Color.white);
		builder.add(headerTitleLabel, cc.xy(2, 1));
		builder.getPanel().setBackground(Color.red.darker());
		return builder.getPanel();
	}

	private Component buildConditionHeader() {
		JPanel answer = new JPanel();
		answer.setBackground(Color.green);
		answer.setBorder(new EmptyBorder(2, 0, 2, 0));
		FormLayout lay = new FormLayout("5dlu,pref:grow", "pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		builder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		JLabel label = new JLabel("Condition : Sell IF Price Drops From");
		label.setFont(font);
		label.setBackground(Color.white);
		builder.add(label, cc.xy(2, 1));
		builder.getPanel().setBackground(Color.green.darker());
		return builder.getPanel();
	}

	private Component buildStockPanel() {
		JSkinPnl answer = new JSkinPnl();

		FormLayout lay = new FormLayout("2dlu," + labelWidth + "px,3dlu,100px,2dlu,140px,2dlu",
				"pref");
		PanelBuilder builder = new PanelBuilder(lay, answer);
		CellConstraints cc = new CellConstraints();
		builder.add(codeLabel, cc.xy(2, 1));
		builder.add(stockField, cc.xy(4, 1));
		builder.add(stockNameField, cc.xy(6, 1));
		return answer;
	}

	@Override
	public void saveState() {

	}

	/**
	 * Default layout entries are created only on first use, but the portfolio table definition and
	 * the window bounds are always replaced: the size resource, defaulting to 700×500, centered on
	 * screen, so a stored size is not kept.
	 */
	@Override
	public void initComponents() {

		if (layout == null) {
			layout = new Hashtable();
			layout.put("tablebid", OrderBookColumns.getBidSettings());
			layout.put("tableoff", OrderBookColumns.getOfferSettings());
			layout.put("typeEntry", "BUY");
			layout.put("confim", new Boolean(true));
		}
		layout.put("table", PortfolioDef.getTableDef());

		if (layout.get("size") == null) {
		}
		Dimension defSize = UIDataRes.getInstance().getDefaultRangeResByIcon(
				"data.res.form.buysell.simple.size", new Dimension(700, 500));
		Point p = Utils.centeredLocation(defSize);
		layout.put("size", new Rectangle(p.x, p.y, defSize.width,
				defSize.height));

	}

	@Override
	public void refresh() {

	}

	@Override
	public void loadData() {

	}

	/**
	 * Abbreviates above a billion or a million with two decimals: 2,500,000,000 gives "2.50B" and
	 * 3,400,000 gives "3.40M". The bounds are exclusive, so exactly 1e9 gives "1,000.00M" and 1e6
	 * falls through to "1,000,000 ".
	 */
	public String formatAmount(double n) {
		if (Math.abs(n) > 1e9)
			return decimalFormat.format(n / 1e9) + "B";
		else if (Math.abs(n) > 1e6)
			return decimalFormat.format(n / 1e6) + "M";
		else
			return formatNumber(n);
	}

	/**
	 * Closing path: clears the form and the client text, hides the window and detaches the summary
	 * listener added by show.
	 */
	protected void onCancel() {

		saveState();
		resetForm();
		clientField.getEditorField().setText("");
		form.setVisible(false);
		((BrariZoContext) this.windowManager).getFeedContext().getStore(
				FeedConfigurator.STOCK_SUMMARY).removeListener(orderListener);

	}

	/**
	 * Returns every input to its default; valid-until becomes server time plus 90 days and the
	 * form ends in buy mode.
	 */
	final void resetForm() {

		volumeSpinner.setValue(0D);
		priceSpinner.setValue(0D);
		totalField.setValue(0D);
		marketValueField.setValue(0D);
		stopPriceField.setValue(0D);

		stockField.setSelectedItem(null);
		stockField.getEditorField().setText(null);
		stockNameField.setSelectedItem(null);
		stockNameField.getEditorField().setText(null);
		clientNameField.setSelectedItem(null);
		clientNameField.getEditorField().setText(null);
		// Must follow clearing stockField, since onStockFocusLost reads the now empty code and
		// refreshes prices and the status label for no stock.
		onStockFocusLost(null);
		totalField.setValue(0D);
		clientField.scrollPopupToEnd();
		clientNameField.scrollPopupToEnd();
		stockField.scrollPopupToEnd();
		stockNameField.scrollPopupToEnd();
		Date dd = OrderIDGenerator.getServerTime();

		// Keeps the time of day; validateInput compares by day, so this default sits exactly on
		// the 90-day bound and still passes.
		Date validDate = new Date(DateUtils.addDays(dd.getTime(), 90));
		validUntilField.setValue(validDate);
		lotSpinner.setValue(0D);

		trailingStepSpinner.setValue(0D);
		triggerPriceSpinner.setValue(0D);
		targetPriceArea.setText("");
		setEntryType(0);

	}

	/**
	 * Finds the account whose column 0 equals the code and returns its account id, or an empty
	 * string when none matches; callers use that id for further account-table lookups.
	 */
	String accountIdOf(String code) {
		Account acc1 = (Account) ((BrariZoContext) this.windowManager)
				.getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
				new String[] { code },
				new int[] { 0 });
		return acc1 != null ? acc1.getAccId() : "";
	}

	/**
	 * Title row: statusLabel on the left, then the bell, side and right labels aligned right;
	 * prepareForm clears the initial BUY text and onStockFocusLost sets it for flagged stocks.
	 */
	private Component buildHeaderPanel() {
		titlePanel = new JPanel();
		FormLayout lay = new FormLayout(
						"2dlu,pref:grow,2dlu,pref,2dlu,pref,2dlu,pref,2dlu", "40px");
		PanelBuilder builder = new PanelBuilder(lay, titlePanel);
		builder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		statusLabel = new JLabel("BUY");
		statusLabel.setFont(new Font(FeedSettings.getDefaultFont()
				.getFontName(), Font.BOLD,
				17));
		titleRightLabel = new JLabel("");
		titleRightLabel.setFont(new Font(FeedSettings.getDefaultFont()
				.getFontName(), Font.BOLD,
				17));
		
		titleSideLabel = new JLabel("");
		titleSideLabel.setFont(new Font(FeedSettings.getDefaultFont()
				.getFontName(), Font.BOLD,
				17));
		builder.add(statusLabel, cc.xy(2, 1));
		builder.add(bellButton, cc.xy(4, 1, CellConstraints.RIGHT,
				CellConstraints.CENTER));
		builder.add(titleSideLabel, cc.xy(6, 1, CellConstraints.RIGHT,
				CellConstraints.CENTER));
		builder.add(titleRightLabel, cc.xy(8, 1,CellConstraints.RIGHT, CellConstraints.CENTER));
		return titlePanel;
	}

	/**
	 * Presets the form, centers and shows it, registers it under its name property, focuses the
	 * stock code and starts listening to stock summary updates.
	 */
	@Override
	public void show() {
		prepareForm();

		loadData();
		TradeUtils.centerComponent(this.form);
		form.setVisible(true);
		this.windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
		logger.info("get size entry order " + form.getSize().getWidth() + " "
				+ form.getSize().getHeight());

		// focus to code
		stockField.getEditorField().requestFocus();

		((BrariZoContext) this.windowManager).getFeedContext().getStore(
				FeedConfigurator.STOCK_SUMMARY).addListener(orderListener);
	}

	void prepareForm() {
		form.setTitle("TRAILING STOP ORDER");
		form.setTitleColor(Color.WHITE);

		this.background = TradingSetting.getColor("color.background");
		statusLabel.setText("");

		// The compound border built here is not assigned to any component.
		BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, borderPinkColor), new EmptyBorder(0,0,0,0));
		Date now = OrderIDGenerator.getServerTime();
		Date validDate = new Date(DateUtils.addDays(now.getTime(), 90));
		validUntilField.setValue(validDate);
	}

	/**
	 * Change and percent against closing, with the percent cut to two decimals by the int cast
	 * instead of rounded: last 1,050 against 1,000 gives "+50 (5.00%) " and last 990 gives "-10
	 * (-1.00%) ". A last price of zero or less gives a single space.
	 */
	String formatChange(double last, double closing) {
		String answer = " ";
		if (last > 0d) {
			double val = last - closing;
			double per = (int) ((val) * 100 / closing * 100D) / 100D;
			if (val > 0d) {
				answer = "+" + formatNumber(val) + "("
						+ ((DecimalFormat) decimalFormat).format(per) + "%) ";
			} else if (val == 0) {
				answer = formatNumber(val) + "(0.00%) ";
			} else {
				answer = formatNumber(val) + "("
						+ ((DecimalFormat) decimalFormat).format(per) + "%) ";
			}
		}
		return answer;
	}

	/**
	 * Skips when there is no code, including the literal text null; otherwise looks up the RG
	 * summary now and hands it, possibly null, to SummaryUpdateTask on the event thread.
	 */
	final void refreshSummary() {
		if (stockCode == null || stockCode.isEmpty() || stockCode.equals("null"))
			return;
		StockSummary st = (StockSummary) ((BrariZoContext) this.windowManager).getFeedContext().getStore(
				FeedConfigurator.STOCK_SUMMARY).findRow(
				new Object[] { stockCode, "RG" });

		final StockSummary sm = st;
		SwingUtilities.invokeLater(new SummaryUpdateTask(this, sm));

	}

	/**
	 * Changes the account rule of the portfolio row filter and notifies its listeners of the
	 * change.
	 */
	void setAccount(String accountControl) {
		((com.brarizo.ux.ui.FilterRule) accountPanel.getFilterValue("account"))
				.setValue(accountControl);
		accountPanel.notifyListeners();
	}

	/**
	 * Wraps contentPanel in a SkinnedForm, so createContent must have built it; bounds come from
	 * initComponents' size rectangle scaled by the width and height factors, and closing hides the
	 * window instead of disposing it.
	 */
	@Override
	protected void createForm() {
		form = new SkinnedForm(title, this.contentPanel);
		form.setMinimumSize(new Dimension(100, 90));
		form.getInsidePanel().setBorder(
				new EmptyBorder(0, 1, 1, 1));

		form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		if (iconImage != null) {
			form.setIconImage(iconImage);
		}
		form.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);
		form.setSize(new Dimension(((Rectangle) layout.get("size")).width
				* getWidthFactor(), ((Rectangle) layout.get("size")).height
				* getHeightFactor()));
		form.addWindowListener(new CloseWindowAdapter(this));
		form.setResizable(false);
		form.setEnableBtnClose(true);
		form.setEnableBtnMax(false);

		form.pack();

	}

	@Override
	public void hide() {
		// Besides the inherited hiding, detaches the summary listener that show attached.
		super.hide();
		((BrariZoContext) this.windowManager).getFeedContext().getStore(
				FeedConfigurator.STOCK_SUMMARY).removeListener(orderListener);
	}

	/**
	 * Called on focus loss and from resetForm with a null event: queues the stock lookup on the
	 * event thread, loads prices at once, recomputes the total and sets the status text for stocks
	 * flagged WATCH_CALL or WATCHLIST.
	 */
	void onStockFocusLost(FocusEvent e) {
		try {
			scheduleStockLookup(stockField.getEnteredText());
			loadStockPrices(stockField.getEnteredText());
			recalcTotal();
			String stockCodeCurrent = stockField.getEnteredText();

			if (stockCodeCurrent != null) {
				String strStatusAuto = (String) StockInfoRenderer.flagNotes.get(stockCodeCurrent);
				boolean isMonitoring = false;
				if (strStatusAuto != null
						&& (strStatusAuto.contentEquals("WATCH_CALL") 
								|| strStatusAuto.contentEquals("WATCHLIST"))) {
					isMonitoring = true;
				}
				if (isMonitoring) {
					statusLabel
							.setText("SAHAM PEMANTAUAN KHUSUS");

				} else {
					statusLabel
							.setText("");
				}

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Only when the code differs from stockCode: the buy price takes the offer price and the
	 * trigger the last price from the RG summary, both zero when no summary exists. Re-entering
	 * the same code keeps what the user typed.
	 */
	private void loadStockPrices(String newStock) {
		double currentClosingPrice = 0D;

		if (!stockCode.equals(newStock)) {
			StockSummary stock = (StockSummary) ((BrariZoContext) this.windowManager).getFeedContext().getStore(
					FeedConfigurator.STOCK_SUMMARY).findRow(
					new Object[] { newStock, "RG" });
				logger.info("change price "+stockCode+" "+newStock+" RG:"+stock);
			if (stock != null) {
				priceSpinner.setValue(stock
						.getOfferPrice());
			} else {
				priceSpinner.setValue(0d);
			}
			if (stock != null) {
				triggerPriceSpinner.setValue(stock
						.getLastPrice());
			} else {
				triggerPriceSpinner.setValue(0d);
			}

		}

		return;

	}

	/**
	 * Buy mode only: total is lot size times lots times price plus the account's buy fee percent,
	 * with TradeUtils.defaultSize used for an unknown stock. E.g. lot size 100 and 10 lots at 500
	 * give 500,000, and a fee of 0.15 adds 750 for 500,750; without a matching account the fee is
	 * left out.
	 */
	void recalcTotal() {
		if(fromBuyRadio.isSelected()) {
			double size = -1;

			double amount_buy = 0;
			double fee_buy = 0;

			double totalBuy2 = 0;
			try {
				volumeSpinner.commitEdit();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			try {
				priceSpinner.commitEdit();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			try {
				double lotVol = (Double) volumeSpinner.getValue();
				double price = (Double) priceSpinner.getValue();
				int idx = getStockList().indexOfRow(
						new String[] { stockField.getEnteredText() });
	
				if (idx >= 0) {
					Stock stock = (Stock) getStockList().getSourceAt(idx);
					if (stock != null) {
						size = stock.getLotSize().doubleValue();
					}
				}
				if (size == -1) {
					size = TradeUtils.defaultSize.intValue();
				}
	
				logger
						.info("calculate "
								+ size + ",price" + price + ",lot=" + lotVol);
				if (size != -1) {
					Double amount = new Double(size * lotVol * price);
					String stockClient = clientField.getEnteredText()
							.toUpperCase();
					// The account is matched on column 0 against the upper-cased client code.
					Account acc = (Account) ((BrariZoContext) this.windowManager)
							.getTradingContext()
							.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(
									new String[] { stockClient },
									new int[] { 0 });
	
					if (acc != null) {
						double feeBuy = acc.getFeeBuy();
						amount_buy = (feeBuy * amount / 100);
						fee_buy = (feeBuy * amount / 100);
	
						totalBuy2 = amount_buy + amount;
						totalField.setValue(totalBuy2);
						logger
								.info("calculate with total with fee "
										+ totalBuy2
										+ " dfee="
										+ fee_buy
										+ ", amount="
										+ amount
										+ ",fee=" + feeBuy);
	
					} else {
						totalField.setValue(amount);
					}
	
				} else {
					totalField.setValue(0D);
				}
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public com.brarizo.ux.table2.VectorTableModel getStockList() {
		return ((BrariZoContext) this.windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.STOCK_KEY);
	}

	/**
	 * Defers StockChangeTask to the event queue, so it runs after the current handler returns.
	 */
	void scheduleStockLookup(String stock) {
		SwingUtilities.invokeLater(new StockChangeTask(this, stock));

	}

	/**
	 * The topic is FeedManager.QUOTE, a bar, the code and #RG; for code ABCD it ends in
	 * "|ABCD#RG".
	 */
	void subscribeQuote() {
		((BrariZoContext) this.windowManager).getFeedContext().subscribe(FeedManager.QUOTE,
				FeedManager.QUOTE + "|" + stockCode
				+ "#RG");

	}

	void unsubscribeQuote() {
		// Nothing is unsubscribed while no stock code is set.
		if (!stockCode.equals("")) {
			((BrariZoContext) this.windowManager).getFeedContext().unsubscribe(FeedManager.QUOTE,
					FeedManager.QUOTE + "|" + stockCode
					+ "#RG");
		}

	}

	/**
	 * Escape, Enter and Tab on a combo's editor; focus traversal keys are disabled on the editor
	 * component so Tab reaches the input map. When run after bindKeys on the same field, it
	 * replaces that method's Escape and Enter actions.
	 */
	private void bindFieldKeys(com.brarizo.ux.ui.AutoCompleteComboBox2 field) {

		field.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap map2 = field.getEditorField().getInputMap(
				JComponent.WHEN_FOCUSED);
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		map2.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");



		field.getEditorField().getActionMap().put("escapeAction",
				new LastPriceAction(this, "escapeAction"));
		field.getEditorField().getActionMap().put("enterAction",
				new ComboNavigateAction(this, "enterAction"));
		field.getEditorField().getActionMap().put("tabAction",
				new TabNavigationAction(this, "tabAction"));
	

	}

}
