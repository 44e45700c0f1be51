/*
 * Builds and runs a buy-or-sell order entry window on top of UIEntryOrderSimple. createContent
 * creates every label, field, combo, spinner and button, wires their listeners and lays them out
 * in a JGoodies FormLayout grid inside contentPanel, so it must run before createForm, which wraps
 * contentPanel in a skinned dialog placed at the position saved under "size". show then recolors
 * the form for the current entryType, loads data, displays the dialog and focuses the stock or
 * client field. The bind*Keys methods map keys to actions that call back into this object, and
 * hide, resetForm and dispose each save state through saveState into TradingSetting under the
 * form's name.
 */
package brarizo.trading.ui;

import com.brarizo.ux.table3.SortedTableModel2;
import com.brarizo.ux.ui.AutoCompleteComboBox;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FilterRule;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.FormattedSpinner;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.trading.ui.form.FractionType;
import brarizo.trading.ui.form.PriceStepAction;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedManager;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.ext.ButtonScaledImage;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.action.TradingMenu;
import brarizo.ui.ValidatedNumericField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.sf.nachocalendar.components.DateField;

public class OrderEntryDialog extends UIEntryOrderSimple {

	/**
	 * Skinned dialog that hosts contentPanel; it is null until createForm runs, so show, hide,
	 * saveState and the title updates all depend on createForm having been called first.
	 */
	JSkinDlg dialog;

	/**
	 * Hands the form name to the superclass; no widgets exist until createContent and createForm
	 * run.
	 */
	public OrderEntryDialog(String name) {
		super(name);
	}

	/**
	 * Wraps the already built contentPanel in a non-resizable JSkinDlg, sizes it with pack and
	 * moves it to the x and y of the Rectangle stored under "size" in the layout map, the same
	 * entry saveState writes, so that entry must be present before this runs.
	 */
	@Override
	protected void createForm() {
		// A new JFrame that is never shown serves only as the dialog's owner.
		JFrame parentFrame = new JFrame();
		parentFrame.setName("test");
		dialog = new JSkinDlg(parentFrame,title);
		// Closing from the title bar only hides the dialog, so the same instance and its widgets
		// can be shown again by show.
		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setResizable(false);
		// Content is set before pack so the dialog takes its size from the preferred sizes of the
		// form and quote panels.
		dialog.setContent(contentPanel);
		dialog.pack();

		dialog.setLocation(((Rectangle)layout.get("size")).x,((Rectangle)layout.get("size")).y);
		dialog.addWindowListener(new ClearOnCloseAdapter(this));
		logger.info("initUI "+dialog.getParent()+":"+ dialog.getParent().getName()+":"+dialog.isAlwaysOnTop());
	}

	/**
	 * Creates every widget, reads widths from UIDataRes, filters the board list, fires the initial
	 * radio selections, assembles the grid of sub-panels and finally attaches listeners; fields
	 * are assigned before the build methods and addListeners use them, so the order of these steps
	 * matters.
	 */
	@Override
	protected void createContent() {
		baseFont = new Font(FeedSettings.getDefaultFont().getFontName(), Font.BOLD, 12);

		// The three width resources feed the grid specs built below: labelWidth sizes the second
		// grid row and the label column of the option panel, while field1Width and field2Width fix
		// columns 4 and 8.
		labelWidth = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.lbl.1.width").getDefaultValue();		
		field1Width = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.field.1.width").getDefaultValue();
		field2Width = (Integer)UIDataRes.getInstance().getDefaultRangeResByWidthRes("data.res.form.buysell.field.2.width").getDefaultValue();

		// RoundingMode.DOWN truncates toward zero instead of rounding half up; with two fraction
		// digits, 1.239 is shown as 1.23 rather than 1.24.
		roundedFormat.setRoundingMode(RoundingMode.DOWN);
		foregroundColor =  FeedSettings.getColor("color.foreground");
		// The bell icon is scaled to 20 by 20 to match the preferred size the button gets below.
		bellIcon = scaleIcon(new ImageIcon(BrariZo.class.getResource("bell.png")), 20,20);

		bellButton = new ButtonScaledImage(bellIcon);
		bellButton.setOpaque(false);
	    bellButton.setToolTipText("");
	    bellButton.setFocusable(false);
	    bellButton.setBorder(new EmptyBorder(0, 0, 0, 0));
	    bellButton.setPreferredSize(new Dimension(20, 20));
	    bellButton.setFocusable(false);

		gtcCheckBox = new JCheckBox("Is GTC");
		gtcDateField = new DateField();
		// GTC dates are parsed and shown as a two-digit day, two-digit month and four-digit year
		// separated by slashes.
		gtcDateField.setDateFormat(new SimpleDateFormat("dd/MM/yyyy"));

		codeLabel = new JLabel("Stock");
		codeLabel.setForeground(foregroundColor);
		sideHintLabel = new JLabel("");

		sideHintLabel.setForeground(foregroundColor);
		sideHintLabel.setFont(baseFont);

		priceLabel = new JLabel("Price");
		priceLabel.setForeground(foregroundColor);
		priceLabel.setFont(baseFont);

		codeLabel.setFont(baseFont);

		totalLabel = new JLabel("Total");
		totalLabel.setForeground(foregroundColor);

		volumeLabel = new JLabel("Qty");
		volumeLabel.setForeground(foregroundColor);
		volumeLabel.setFont(baseFont);

		unitLabel = new JLabel("Unit");
		unitLabel.setForeground(foregroundColor);
		unitLabel.setFont(baseFont);

		maxBuyHintLabel = new JLabel("Max Cash");
		maxBuyHintLabel.setForeground(foregroundColor);
		maxBuyHintLabel.setFont(baseFont);

		maxSellHintLabel = new JLabel("Max Limit");
		maxSellHintLabel.setForeground(foregroundColor);
		maxSellHintLabel.setFont(baseFont);

		marketLabel = new JLabel("Board");
		marketLabel.setForeground(foregroundColor);
		marketLabel.setFont(baseFont);

		typeLabel = new JLabel("Expire");
		typeLabel.setForeground(foregroundColor);
		typeLabel.setFont(baseFont);

		splitMethodLabel = new JLabel("Split Method");
		splitMethodLabel.setForeground(foregroundColor);
		splitMethodLabel.setFont(baseFont);

		addOrderCheckBox = new JCheckBox("Add Order");
		addOrderCheckBox.setFont(baseFont);

		secLabel = new JLabel("Sec");
		secLabel.setForeground(foregroundColor);
		secLabel.setFont(baseFont);

		nobLabel = new JLabel("NET AC");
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

		ratioValueLabel.setFont(baseFont);

		placeholderLabel = new JLabel("asemmm 55");

		availableStockLabel = new JLabel("Available Stock (Balance/Open/Available)");
		availableStockLabel.setForeground(foregroundColor);
		availableStockLabel.setFont(baseFont);

        lotOrderLabel = new JLabel("Lot / Order");
        lotOrderLabel.setForeground(foregroundColor);
        lotOrderLabel.setFont(baseFont);

        helper = windowManager.getSettings().getAction(TradingMenu.BuyOrder);
		// The client combo and clientNameCombo further down both read
		// TradingTableRegistry.cachedListA; stockCombo and stockNameCombo share the STOCK_4_KEY
		// form table and differ only in their second argument, 0 versus 1.
		clientCombo = new AutoCompleteComboBox2(TradingTableRegistry.cachedListA,0,true);
		stockCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY),0,true);
		stockNameCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.STOCK_4_KEY),1,true);

		stockCombo.setFont(baseFont);
		stockNameCombo.setFont(baseFont);
		clientCombo.setFont(baseFont);

		SortedTableModel2 boardTable= new SortedTableModel2((((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.BOARD_KEY)));
		// only the NG and TS boards are offered
		FilterModel fm = new FilterModel(form);
		Vector<String> v = new Vector<String>();
		v.add("NG");
		v.add("TS");
		((FilterRule)fm.getFilterValue("code")).setValue(v);
		boardTable.setRowFilter(fm);
		boardCombo = new AutoCompleteComboBox2(boardTable,0);
		validityCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.VALIDITY_KEY),0,false);
		// Index 0 preselects the first entry so board and validity start with a value; this needs
		// each model to hold at least one row.
		boardCombo.setSelectedIndex(0);
		boardCombo.setFont(baseFont);
		validityCombo.setSelectedIndex(0);
		validityCombo.setFont(baseFont);
		clientNameCombo = new AutoCompleteComboBox(TradingTableRegistry.cachedListA,20,true);
		clientNameCombo.setFont(baseFont);

		// Spinner text uses the look and feel's Label.background color as its foreground, as
		// lotSpinner does below.
		priceSpinner = new FormattedSpinner(Double.class,0,0, true,true);
		priceSpinner.setForeground(UIManager.getColor ( "Label.background" ));

		priceSpinner.setFont(baseFont);

		totalValueField = new FormattedNumberField(Double.class,0,0, false, true);
		totalValueField.setFont(baseFont);

		maxBuyButton = new JButton("Max Buy");
		maxBuyButton.setFont(baseFont);
		maxCashButton = new JButton("Max Cash");
		maxCashButton.setFont(baseFont);
		// The max fields are display only: setEditable(false) keeps users from typing into them.
		maxBuyField = new ValidatedNumericField(Double.class,0,0, false, false);
		maxBuyField.setFont(baseFont);
		maxBuyField.setEditable(false);
		maxSellField = new ValidatedNumericField(Double.class,0,0, false, false);
		maxSellField.setFont(baseFont);
		maxSellField.setEditable(false);

		lotSpinner = new FormattedSpinner(Double.class,0,0, true, false);
		lotSpinner.setForeground(UIManager.getColor ( "Label.background" ));
		lotSpinner.setFont(baseFont);

		spareField = new SelectOnFocusTextField(false);
		spareField.setFont(baseFont);

		quantityText = new SelectOnFocusTextField(false);
		// Fixed preferred sizes, 33 by 21 for quantity and 30 by 21 for unit, keep these short
		// fields from growing with their text.
		quantityText.setPreferredSize(new Dimension(33,21));
		quantityText.setFont(baseFont);

        unitText = new SelectOnFocusTextField(false);
		unitText.setPreferredSize(new Dimension(30,21));

		unitText.setFont(baseFont);
		tradingLimitField = new FormattedNumberField(Double.class,0,0, true, false);
		tradingLimitField.setFont(baseFont);

		maxQtyField = new FormattedNumberField(Double.class,0,0, true, false);
		maxQtyField.setFont(baseFont);

		portfolioInfoText = new SelectOnFocusTextField(false);
		// Right alignment lines up numeric text in portfolioInfoText and balanceText.
		portfolioInfoText.setHorizontalAlignment(SwingConstants.RIGHT);
		portfolioInfoText.setFont(baseFont);

		nobField = new FormattedNumberField(Double.class,0,0, true, false);
		nobField.setFont(baseFont);

		balanceText = new SelectOnFocusTextField(false);
		balanceText.setHorizontalAlignment(SwingConstants.RIGHT);
		balanceText.setFont(baseFont);

		tradingLimitText = new JTextField();
		tradingLimitText.setEnabled(false);
		tradingLimitText.setFont(baseFont);

		tradingLimitTitle = new JLabel("Trading Limit");
		tradingLimitTitle.setHorizontalAlignment(JTextField.CENTER);
		tradingLimitTitle.setFont(baseFont);
		limitWarningLabel = new JLabel("");		
		limitWarningLabel.setHorizontalAlignment(JTextField.CENTER);

		limitWarningLabel.setFont(baseFont);
		tradingLimitTitle.setFont(baseFont);

		// updateTitleAndColors resets this field to 1.0 each time the form is recolored, which
		// show does on every display.
		splitValueField = new FormattedNumberField(Double.class,0, 0, false, false);
		splitValueField.setFont(baseFont);

		randomCheckBox  = new JCheckBox("Random");
		randomCheckBox.setOpaque(false);
		randomCheckBox.setForeground(foregroundColor);
		randomCheckBox.setFont(baseFont);

		// Confirm Order and the unlabeled clearCheckBox both start selected; saveState stores
		// their current state under "confirm" and "clear".
		confirmCheckBox  = new JCheckBox("Confirm Order");
		confirmCheckBox.setOpaque(false);
		confirmCheckBox.setSelected(true);
		confirmCheckBox.setFont(baseFont);
		clearCheckBox  = new JCheckBox();
		clearCheckBox.setSelected(true);
		clearCheckBox.setSelected(true);
		clearCheckBox.setFont(baseFont);

		addButton = new JButton("Add");

	    // The theme setting is read as a plain Object and cast to String only when it is non-null.
	    Object themex = FeedSettings.getUserSetting("user.default.theme");
		if (themex != null) {
			String theme = (String)themex;
			if (theme.contains("BlackTheme") || theme.contains("WhiteTheme")) {
				sendButton = new JButton("Send");
			} else {
				sendButton = new JButton("Send");
			}

		} else {
			sendButton = new JButton("Send");
		}

	    // maxBuyButton and maxCashButton are assigned again here, so the panels built below and
	    // any listeners added later refer to these instances rather than the ones created above.
	    maxBuyButton = new JButton("Max Buy");
		maxBuyButton.setFont(baseFont);
		maxCashButton = new JButton("Max Cash");
		maxCashButton.setFont(baseFont);
		resetButton = new JButton("Reset");
		resetButton.setFont(baseFont);
		closeButton = new JButton("Close");
		closeButton.setFont(baseFont);

		spareCombo = new AutoCompleteComboBox2(((BrariZoContext)windowManager).getTradingContext().getFormTable(TradingTableRegistry.TIME_FILTER_KEY),0,false);
		spareCombo.setFont(baseFont);

		preopeningCheckBox = new JCheckBox();
		preopeningCheckBox.setOpaque(false);
		preopeningCheckBox.setFont(baseFont);

		stockNameText = new SelectOnFocusTextField(false);
		stockNameText.setFont(baseFont);

		// secField is the only numeric field in this form typed as Integer; the others hold Double
		// values.
		secField = new FormattedNumberField(Integer.class,0,0, true, true);
		secField.setFont(baseFont);

		volumeField = new ValidatedNumericField(Double.class,0,0, false, false);

		volumeField.setFont(baseFont);

		splitLotField = new FormattedNumberField(Double.class,0,0, true, false);
	    splitLotField.setFont(baseFont);

	    splitByOrderRadio = new JRadioButton("Split By Order");
	    splitByOrderRadio.setForeground(foregroundColor);
	    splitByOrderRadio.setFont(baseFont);

	    splitByLotRadio = new JRadioButton("Split By Lot");
	    splitByLotRadio.setForeground(foregroundColor);
	    splitByLotRadio.setFont(baseFont);

	    // Putting both split radios in one ButtonGroup makes them mutually exclusive; the Normal
	    // and Custom radios get the same treatment below.
	    splitGroup = new ButtonGroup();
	    splitGroup.add(splitByOrderRadio);
	    splitGroup.add(splitByLotRadio);
	    splitByLotRadio.addActionListener(new ToggleRadioListener(this));
	    splitByOrderRadio.addActionListener(new SpinnerToggleListener(this));
	    unitText.addMouseListener(new StockRemarksMouseListener(this));
	    bellButton.addActionListener(new StockRemarksActionListener(this));

	    // setSelected fires no ActionEvent, so doClick follows to run SpinnerToggleListener once
	    // and put the split controls into their by-order state at start; the listener must be
	    // attached before this call for that to happen.
	    splitByOrderRadio.setSelected(true);
	    splitByOrderRadio.doClick();
	    normalRadio = new JRadioButton("Normal");
	    normalRadio.setOpaque(false);
	    normalRadio.setForeground(foregroundColor);

	    customRadio = new JRadioButton("Custom");
	    customRadio.setOpaque(false);
	    customRadio.setForeground(foregroundColor);

	    typeGroup = new ButtonGroup();
	    typeGroup.add(normalRadio);
	    typeGroup.add(customRadio);
	    normalRadio.addActionListener(new DisableSpinnerListener(this));
	    customRadio.addActionListener(new EnableSpinnerValueListener(this));
	    // As with the split radios, doClick runs DisableSpinnerListener once so the Normal choice
	    // takes effect immediately.
	    normalRadio.doClick();

		formPanel = new JPanel(new BorderLayout());
		formPanel.setOpaque(true);

		marketLabel.setPreferredSize(new Dimension(labelWidth, 25));

		// Fifteen columns result; with field1Width 120 and field2Width 90 the spec reads
		// 2dlu,pref,2dlu,120px,4dlu,pref,4dlu,90px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu, and
		// only column 14 grows with extra width.
		String columns = "2dlu,pref,2dlu," + (field1Width)+"px,4dlu,pref,4dlu,"+ (field2Width)+"px,2dlu,pref,2dlu,pref,2dlu,pref:grow,2dlu";

		// Twenty-three rows: content rows sit at even indexes from 4 to 22 with gap rows between
		// them, while rows 1 and 2 hold the header, row 2 being labelWidth pixels tall.
		String rows =  "pref," + labelWidth + "px,10dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu";

		FormLayout layout = new FormLayout(columns, rows);
		PanelBuilder builder = new PanelBuilder(layout, new JPanel());
		builder.setOpaque(true);

		CellConstraints cc = new CellConstraints();
		// The header spans all 15 columns and rows 1 and 2; rowIndex then walks rows 4, 6, 8, 10
		// and 12 for the option, client, stock, price and volume panels, each across columns 1 to
		// 14.
		builder.add(buildHeaderPanel(), cc.xywh(1, 1, 15, 2));
		int rowIndex = 4;
		builder.add(buildOptionPanel(), cc.xyw(1, rowIndex, 14));
		builder.add(buildClientPanel(), cc.xyw(1, rowIndex=rowIndex+2, 14));
		builder.add(buildStockPanel(), cc.xyw(1, rowIndex=rowIndex+2, 14));
		builder.add(buildPricePanel(), cc.xyw(1, rowIndex=rowIndex+2, 14));
		builder.add(buildVolumePanel(), cc.xyw(1, rowIndex=rowIndex+2, 14));
		// rows 14 and 16 stay empty
		rowIndex=rowIndex+4+2;
		// rowIndex is 12 + 4 + 2 = 18 here, so the split options land on row 18, the buttons on 20
		// and the limit panel on 22, these three starting at column 2 and spanning 13 columns.
		builder.add(buildSplitOptionPanel(), cc.xyw(2, rowIndex, 13));
		builder.add(buildButtonPanel(), cc.xyw(2, rowIndex=rowIndex+2, 13));
		builder.add(buildLimitPanel(), cc.xyw(2, rowIndex=rowIndex+2, 13));
		builder.getPanel().setBackground(TradingSetting.getColor("color.background"));
		formPanel.add(builder.getPanel(), BorderLayout.CENTER);

		formPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 3, 3));
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBorder(new EmptyBorder(10,10,10,10));
		// The form sits at the west edge at its preferred width and the quote panel takes the
		// remaining center space.
		contentPanel.add(formPanel, BorderLayout.WEST);
		contentPanel.add(buildQuotePanel(), BorderLayout.CENTER);
		// The bell button is laid out and keeps its action listener, but starts hidden.
		bellButton.setVisible(false);
		// Listeners and key bindings are added last, after every field they may reach has been
		// assigned.
		addListeners();
		addKeyListeners();

		((BrariZoContext)windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).addListener(new OrderTableListener2(this));
	}

	/**
	 * Lays out the trading-limit rows in a seven-column grid: NET AC and Trading Limit captions in
	 * column 2 with their fields spanning columns 4 to 6, the warning label right-aligned across
	 * columns 2 to 6, and the available stock caption and portfolio text spanning columns 2 to 4
	 * on rows 7 and 9.
	 */
	@Override
	protected Component buildLimitPanel() {
		JPanel limitPanel = new JPanel();
		limitPanel.setOpaque(false);
		limitPanel.setBorder(new EmptyBorder(2,0,2,0));
		FormLayout layout = new FormLayout(
				"2dlu,pref,6dlu,pref:grow,2dlu,pref,2dlu"
				, "pref,4dlu,pref,4dlu,pref,4dlu,pref,4dlu,pref,2dlu");

		PanelBuilder builder = new PanelBuilder(layout,limitPanel);

		CellConstraints cc = new CellConstraints();
		builder.add(nobLabel, cc.xy(2, 1));
		builder.add(nobField, cc.xyw(4, 1, 3));
		builder.add(tradingLimitCaption, cc.xy(2, 3));
		builder.add(tradingLimitField, cc.xyw(4,3,3));
		builder.add(limitWarningLabel, cc.xyw(2,5,5,CellConstraints.RIGHT, CellConstraints.CENTER));
		builder.add(availableStockLabel, cc.xyw(2, 7, 3));
		builder.add(portfolioInfoText, cc.xyw(2, 9, 3));

		return limitPanel;
	}

	/**
	 * typeLabel, validityCombo and confirmCheckBox are also added in buildOptionPanel. A Swing
	 * component has only one parent, so if both panels are built, these components end up in
	 * whichever panel is built later.
	 */
	protected Component buildPortfolioPanel() {
		JSkinPnl portfolioPanel = new JSkinPnl();
		FormLayout layout = new FormLayout(

		"2dlu,"+labelWidth+",3dlu,pref,2dlu,pref,2dlu,pref,2dlu"

				, "pref");

		PanelBuilder builder = new PanelBuilder(layout,portfolioPanel);
		CellConstraints cc = new CellConstraints();
		builder.add(typeLabel, cc.xy(2, 1));
		builder.add(validityCombo, cc.xy(4, 1));
		builder.add(addOrderCheckBox, cc.xy(6, 1));
		builder.add(confirmCheckBox, cc.xy(8, 1));
		return portfolioPanel;
	}

	/**
	 * Refreshes title and colors before loadData, then centers and displays the dialog and
	 * registers it as a primary view under its name property. Focus is requested only after
	 * setVisible, since Swing grants focus only to showing components; the stock editor gets it
	 * when isTradingAllowed returns true, otherwise the client editor does.
	 */
	@Override
	public void show() {
		updateTitleAndColors();
		loadData();

		Utils.centerComponent(dialog);

		dialog.setVisible(true);
		windowManager.getViewManager().addPrimaryView(getProperty("name").toString(), this);
		logger.info("show "+stockLoaded);
		if (stockLoaded==false) {
			if (isTradingAllowed()) {
			stockCombo.getEditorField().requestFocus();
			} else {
				clientCombo.getEditorField().requestFocus();
			}
		} else {

			if (isTradingAllowed()) {
				stockCombo.getEditorField().requestFocus();
				} else {
					clientCombo.getEditorField().requestFocus();
				}
		}
	}

	/**
	 * One-row strip holding board, expiry and confirm; confirmCheckBox sits right-aligned in the
	 * growing column 10, so it stays at the panel's right edge as the panel widens.
	 */
	protected Component buildOptionPanel() {
		 final JLabel test = new JLabel("test2");
		 	test.setFont(new Font("dialog", Font.PLAIN, 11));
		JSkinPnl refreshPanel = new JSkinPnl();
		FormLayout layout = new FormLayout(

		"2dlu,"+labelWidth+",3dlu,pref,6dlu,pref,4dlu,pref,2dlu,pref:grow,2dlu"

				, "pref");

		PanelBuilder builder = new PanelBuilder(layout,refreshPanel);
		CellConstraints cc = new CellConstraints();
		builder.add(marketLabel, cc.xy(2, 1));
		builder.add(boardCombo, cc.xy(4, 1));
		builder.add(typeLabel, cc.xy(6, 1));
		builder.add(validityCombo, cc.xy(8, 1));
		builder.add(confirmCheckBox, cc.xy(10, 1, CellConstraints.RIGHT, CellConstraints.CENTER));
		return refreshPanel;
	}

	/**
	 * Builds the title from entryType and the flag passed in: for BUY and true it reads "BUY ORDER
	 * Akselerasi", for false "BUY ORDER " with a trailing space; sideLabel gets the same text
	 * without ORDER.
	 */
	@Override
	public void updateTitleAccelerated(boolean accelerated) {
		dialog.setTitle(entryType+" ORDER "+(accelerated?"Akselerasi" : ""));
		sideLabel.setText(entryType+" "+(accelerated?"Akselerasi" :""));
	}

	/**
	 * Applies side-specific text, visibility and colors from the accelerationFlag field and
	 * entryType. Only an exact, case-sensitive "BUY" takes the buy branch and any other value
	 * takes the sell branch; entryType must be non-null because equals is called on it. Each call
	 * also resets splitValueField to 1.0.
	 */
	@Override
	protected void updateTitleAndColors() {
		dialog.setTitle(entryType+" ORDER "+(accelerationFlag?"Akselerasi" : ""));
		backgroundColor = TradingSetting.getColor("color.background");
		sideLabel.setText(entryType+" "+(accelerationFlag?"Akselerasi" :""));
		preventSameOrderCheckBox.setBackground(backgroundColor);

		splitByLotRadio.setBackground(backgroundColor);	
		splitByOrderRadio.setBackground(backgroundColor);	
		normalRadio.setBackground(backgroundColor);	
		customRadio.setBackground(backgroundColor);	
		splitValueField.setValue(new Double(1.0));

		if (entryType.equals("BUY")) {

			tradingLimitTitle.setText("Trading Limit");
			tradingLimitField.setVisible(true);
			maxQtyField.setVisible(false);

			maxBuyButton.setText("Max Buy");
			maxCashButton.setVisible(true);

			BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2,2,2,2,buyBorderColor), new EmptyBorder(0, 0, 0, 0));
			sendButton.setBackground(TradingSetting.getColor("color.formbuy"));

			// The Synthetica client properties carry the buy color with alpha 1, so a Synthetica
			// skin can paint the send button in that color in addition to setBackground.
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formbuy"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1f);
			headerPanel.setBackground(TradingSetting.getColor("color.formbuy"));
			sendButton.setForeground(Color.white);

			headerPercentLabel.setForeground(Color.white);
			headerRightLabel.setForeground(Color.white);
			sideLabel.setForeground(Color.white);
			formPanel.setBackground(TradingSetting.getColor("color.formbuy"));
			// On the buy side both hint labels and both max fields are shown, and the Max Cash
			// button is visible.
			maxBuyHintLabel.setText("Max Cash");
			maxSellHintLabel.setText("Max Limit");
			maxBuyHintLabel.setVisible(true);
			maxSellHintLabel.setVisible(true);
			maxSellField.setVisible(true);
			maxBuyField.setVisible(true);

		} else {

			tradingLimitTitle.setText("Stock Balance");
			tradingLimitField.setVisible(true);

			maxQtyField.setVisible(true);

			// On the sell side the max-buy button is relabeled Max Qty, Max Cash and the
			// sell-limit hint and field are hidden, and the header text turns black.
			maxBuyButton.setText("Max Qty");
			maxCashButton.setVisible(false);
			headerPanel.setBackground(sellColor);
			headerPercentLabel.setForeground(Color.black);
			headerRightLabel.setForeground(Color.black);
			sideLabel.setForeground(Color.black);
			BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2,2,2,2,sellColor), new EmptyBorder(0, 0, 0, 0));

			sendButton.setBackground(TradingSetting.getColor("color.formsell"));
			sendButton.setForeground(Color.white);
			sendButton.putClientProperty("Synthetica.background", TradingSetting.getColor("color.formsell"));
			sendButton.putClientProperty("Synthetica.background.alpha", 1f);
			// The header ends with color.formsell, applied after the sellColor assignment above,
			// and the form panel matches it.
			headerPanel.setBackground(TradingSetting.getColor("color.formsell"));
			formPanel.setBackground(TradingSetting.getColor("color.formsell"));
			maxBuyHintLabel.setText("Max Qty");
			maxSellHintLabel.setVisible(false);
			maxSellField.setVisible(false);
			maxBuyField.setVisible(true);

		}
	}

	/**
	 * Binds keys that act only while the radio has focus. Focus traversal keys are turned off
	 * first because otherwise the focus manager consumes Tab and Shift-Tab before the InputMap
	 * sees them; each action name is then paired with an action that calls back into this form.
	 */
	@Override
	protected void bindRadioKeys(JRadioButton component) {
		component.setFocusTraversalKeysEnabled(false);
		InputMap im = component.getInputMap(JComponent.WHEN_FOCUSED);
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0), "enterAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F7, 0), "priceAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F8, 0 ), "qtyAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_TAB, 0 ), "tabAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK ), "shiftTabAction");
		component.getActionMap().put ("escapeAction", new ClickCloseButtonAltAction(this,"escapeAction"));
		component.getActionMap().put ("enterAction", new CheckboxEnterAction(this,"enterAction"));
		component.getActionMap().put ("priceAction", new SpinnerFocusAction(this,"priceAction"));
		component.getActionMap().put ("qtyAction", new LotSpinnerFocusAction(this,"qtyAction"));
		component.getActionMap().put ("shiftTabAction", new FocusNavigationAction(this,"shiftTabAction"));
		component.getActionMap().put ("tabAction", new FocusMoveAction(this,"tabAction"));
	}

	/**
	 * Bindings go on the spinner editor's inner text field, which holds the keyboard focus, not on
	 * the spinner itself. The casts require the spinner to use a JSpinner.NumberEditor; any other
	 * editor type throws ClassCastException.
	 */
	@Override
	protected void bindSpinnerKeys(JSpinner component) {
		component.getEditor().setFocusTraversalKeysEnabled(false);
		((JSpinner.NumberEditor)component.getEditor()).getTextField().setFocusTraversalKeysEnabled(false);
		InputMap im = ((JSpinner.NumberEditor)component.getEditor()).getTextField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0), "enterAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F7, 0), "priceAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F8, 0 ), "qtyAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_TAB, 0 ), "tabAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK ), "shiftTabAction");
		((JSpinner.NumberEditor)component.getEditor()).getTextField().getActionMap().put ("escapeAction", new ButtonClickAction3(this,"escapeAction"));
		((JSpinner.NumberEditor)component.getEditor()).getTextField().getActionMap().put ("enterAction", new SpinnerClickAction(this,"enterAction"));
		((JSpinner.NumberEditor)component.getEditor()).getTextField().getActionMap().put ("priceAction", new SpinnerFocusAction2(this,"priceAction"));
		((JSpinner.NumberEditor)component.getEditor()).getTextField().getActionMap().put ("qtyAction", new LotSpinnerFocusAction2(this,"qtyAction"));
		((JSpinner.NumberEditor)component.getEditor()).getTextField().getActionMap().put ("tabAction", new SpinnerTabAction(this,"tabAction"));
		((JSpinner.NumberEditor)component.getEditor()).getTextField().getActionMap().put ("shiftTabAction", new ComboFocusAction(this,"shiftTabAction"));
	}

	/**
	 * Binds Escape, Enter and Tab on the combo's editor field; unlike the radio and spinner
	 * bindings, there is no F7, F8 or Shift-Tab entry here.
	 */
	@Override
	protected void bindComboKeys(AutoCompleteComboBox2 component) {
		component.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap im = component.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), "escapeAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0), "enterAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_TAB, 0 ), "tabAction");
		component.getEditorField().getActionMap().put ("escapeAction", new ButtonClickAction22(this,"escapeAction"));
		component.getEditorField().getActionMap().put ("enterAction", new ComboSelectAction2(this,"enterAction"));
		component.getEditorField().getActionMap().put ("tabAction", new ComboTabAction3(this,"tabAction"));
	}

	/**
	 * Keys resolve through the component's InputMap to action names and then through its ActionMap
	 * to actions; all entries are registered on the component passed in and fire only while that
	 * component has focus. Page Up and Page Down use PriceStepAction instances built from a
	 * FractionType alone, without a reference to this form, unlike the other actions.
	 */
	@Override
	protected void bindGlobalKeys(JComponent component) {
		 InputMap im = component.getInputMap(JComponent.WHEN_FOCUSED);
		 im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), "escapeAction");
		 im.put (KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0), "enterAction");
		 im.put (KeyStroke.getKeyStroke (KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F5, 0), "secAction");

		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F6, 0), "clientAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F7, 0), "priceAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_F8, 0), "qtyAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_C, KeyEvent.ALT_MASK ), "altCAction");
		component.getActionMap().put("altCAction", new MenuAction(this,"altCAction"));

		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_S, KeyEvent.ALT_MASK), "altSAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_PAGE_UP, 0), "changePriceUpAction");
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_PAGE_DOWN, 0), "changePriceDownAction");
		component.getActionMap().put ("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
		component.getActionMap().put ("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		component.getActionMap().put("altSAction", new CheckboxClickAction(this,"altSAction"));
		 im.put (KeyStroke.getKeyStroke (KeyEvent.VK_A, KeyEvent.ALT_MASK), "altAAction");
		 component.getActionMap().put("altAAction", new OrderClickAddButtonAction(this,"altAAction"));
		im.put (KeyStroke.getKeyStroke (KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
		component.getActionMap().put("shiftTabAction", new OrderFocusNavigationAction(this,"shiftTabAction"));
		component.getActionMap().put("secAction", new OrderFocusStockAction(this,"secAction"));
		component.getActionMap().put("clientAction", new OrderFocusClientAction(this,"clientAction"));
		component.getActionMap().put("priceAction", new FocusSpinnerPriceAction(this,"priceAction"));

		component.getActionMap().put("qtyAction", new FocusSpinnerQuantityAction(this,"qtyAction"));
		component.getActionMap().put("escapeAction", new ClickCloseButtonAction(this,"escapeAction"));

		component.getActionMap().put("enterAction", new SpinnerCommitAction(this,"enterAction")); 
	}

	/**
	 * Clears sendOrderRunning, saves state, hides the dialog and detaches stockListener and
	 * quoteListener from the stock summary store and the TYPE_1 queue, so a hidden form receives
	 * no more callbacks from those two sources.
	 */
	@Override
	public void hide() {
		sendOrderRunning = false;

		saveState();
		dialog.setVisible(false);
		((BrariZoContext)windowManager).getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).removeListener(stockListener);
		((BrariZoContext)windowManager).getFeedContext().getContext().getFeedManager().getQueue(FeedManager.TYPE_1).removeListener(quoteListener);
	}

	/**
	 * Saves state, clears the form and the client text and hides the dialog; unlike hide, it
	 * leaves sendOrderRunning and the feed listeners untouched.
	 */
	@Override
	protected void resetForm() {
		saveState();
		clearForm();
		clientCombo.getEditorField().setText("");
		dialog.setVisible(false);

	}

	/**
	 * Like resetForm, but it also clears sendOrderRunning and clears the form before saving state,
	 * so saveState sees the cleared form; the feed listeners stay attached.
	 */
	@Override
	public void dispose() {
		sendOrderRunning = false;
		clearForm();
		saveState();
		clientCombo.getEditorField().setText("");
		dialog.setVisible(false);
	}

	/**
	 * Records the dialog bounds, entry type, table layouts and checkbox states in the layout map,
	 * then stores the map in TradingSetting under the name property, which must be a String. The
	 * "size" Rectangle written here is what createForm reads back to place the dialog.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(dialog.getX(),dialog.getY(),dialog.getWidth(),dialog.getHeight()));
		layout.put("typeEntry", entryType);

		layout.put("table", portfolioTable.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", getTableLayout());
		layout.put("confirm", new Boolean(confirmCheckBox.isSelected()));
		layout.put("clear", new Boolean(clearCheckBox.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);

	}

}
