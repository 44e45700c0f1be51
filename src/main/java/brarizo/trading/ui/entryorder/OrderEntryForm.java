/*
 * Runs the buy/sell order entry dialog. It lays out the board, stock, price, quantity, client,
 * expiry, amount, split and basket inputs on formPanel. It binds keyboard shortcuts to small
 * action classes that call back into this form, and it turns the entered values into an Order. The
 * dialog is built lazily by isShowing through createForm and opened through openWithData or show.
 * hide saves its bounds and table layouts through saveState. calculateLot and calculateMaxLot
 * derive lot counts from the amount, price, account trading limit or portfolio balance. changeForm
 * switches labels, colours and visible fields by entryType.
 */
package brarizo.trading.ui.entryorder;

import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.brarizo.ux.items.MappingRow;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class OrderEntryForm extends UIEntryOrder {

	private SelectOnFocusTextField noteField;
	private JLabel maxLabel;
	/**
	 * Clicking this field opens the stock remarks through its mouse listener.
	 */
	SelectOnFocusTextField lookupField;
	JButton buyButton, sellButton;

	public OrderEntryForm(String data) {
		super(data);
	}

	public OrderEntryForm(String data, String side, String type, boolean isAxl) {
		super(data, side, type, isAxl);
	}

	/**
	 * Each keystroke is mapped to an action name in the component's WHEN_FOCUSED input map, and
	 * the action is put in that same component's action map. The shortcuts therefore fire only
	 * while that component has focus, and every focusable input must be passed here to get them.
	 */
	@Override
	void bindKeys(final JComponent component) {
		// Turning off focus traversal keys lets Tab and Shift+Tab arrive as key events that the
		// bindings below handle, instead of being consumed by the focus manager.
		if (component instanceof FormattedNumberField || component == boardBox)
			component.setFocusTraversalKeysEnabled(false);

		InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction2");
		// Ctrl+S, Ctrl+P and Ctrl+T get action names, but this method installs no action under
		// those names.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK), "ctrlSAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK), "ctrlPAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK), "ctrlTAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), "secAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "priceAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "qtyAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "clientAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK), "altCAction");
		// Alt+C clicks the close button.
		component.getActionMap().put("altCAction", new ButtonClickAction(this, "altCAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK), "altSAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "changePriceUpAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, KeyEvent.SHIFT_MASK), "changePriceDownAction");

		// Only the price spinner gets the F3 and Shift+F3 price-step actions; on other components
		// those names have no action from this method.
		if (component == priceSpinner) {
			component.getActionMap().put("changePriceDownAction", new PriceStepAction(FractionType.FRAKSI_DOWN));
			component.getActionMap().put("changePriceUpAction", new PriceStepAction(FractionType.FRAKSI_UP));
		}
		component.getActionMap().put("altSAction", new ClickExecuteAction(this, "altSAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_MASK), "altAAction");
		component.getActionMap().put("altAAction", new ClearButtonClickAction(this, "altAAction"));
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK), "shiftTabAction");
		component.getActionMap().put("shiftTabAction", new ShiftTabFocusAction(this, "shiftTabAction"));

		component.getActionMap().put("secAction", new FocusStockFieldAction(this, "secAction"));
		component.getActionMap().put("clientAction", new FocusClientFieldAction(this, "clientAction"));
		component.getActionMap().put("priceAction", new FocusUFieldAction(this, "priceAction"));
		component.getActionMap().put("qtyAction", new FocusQFieldAction(this, "qtyAction"));

		// Escape runs ClickAction. Enter runs EnterKeyAction, which computes lots when pressed in
		// the amount field and otherwise clicks the add button.
		component.getActionMap().put("escapeAction", new ClickAction(this, "escapeAction"));
		component.getActionMap().put("enterAction", new EnterKeyAction(this, "enterAction"));
		component.getActionMap().put("tabAction2", new TabKeyAction(this, "tabAction2"));
	}

	/**
	 * Lots are floor(amount / price / defaultSize). For example, amount 1,000,000 at price 500
	 * with a default size of 100 gives 2,000 shares and 20 lots. Nothing changes if either field
	 * is empty, and the casts expect both fields to hold Double values.
	 */
	public void calculateLot() {
		Double amount = (Double) amountField.getValue();
		Double price = (Double) priceSpinner.getValue();
		if (amount != null && price != null) {
			Double lot = Math.floor((amount / price) / TradeUtils.defaultSize.intValue());
			logger.info("calculate by TL " + lot + " " + price + " " + lot);
			lotSpinner.setValue(lot);
			// The amount stays selected, so the next typed value replaces it.
			amountField.selectAll();
		}
	}

	/**
	 * The bindings go on the combo's editor text field because that field, not the combo, holds
	 * focus while typing. Traversal keys are disabled on it so Tab reaches TabForwardAction.
	 */
	@Override
	void bindEditorKeys(final AutoCompleteComboBox2 component) {
		component.getEditor().getEditorComponent().setFocusTraversalKeysEnabled(false);
		InputMap inputMap = component.getEditorField().getInputMap(JComponent.WHEN_FOCUSED);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabAction");
		component.getEditorField().getActionMap().put("enterAction", new ClientComboEnterAction(this, "enterAction"));
		component.getEditorField().getActionMap().put("tabAction", new TabForwardAction(this, "tabAction"));
	}

	@Override
	public void show() {
		// The BuyOrder menu action gates the form for both sides; if it is disabled, the dialog is
		// not opened at all.
		if (!windowManager.getSettings().getAction(TradingMenu.BuyOrder).isEnabled())
			return;
		reset();
		stockBox.getEditorField().requestFocus();

		loadData();

		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	/**
	 * Clearing the reference makes the next isShowing call build a fresh dialog through
	 * createForm.
	 */
	public void close() {
		if (dialog != null)
			dialog.dispose();
		dialog = null;
	}

	void reset() {

	}

	/**
	 * Any entryType other than exactly "BUY" gets the sell styling and fields, and a null
	 * entryType throws here. Buy uses darker red, sell darker green.
	 */
	void changeForm() {
		logger.info("changeForm " + entryType);
		dialog.setTitle(entryType + " ORDER " + (accelerated ? "Papan Akselerasi" : ""));
		headerLabel.setText(entryType + " ORDER " + (accelerated ? "Papan Akselerasi" : ""));
		headerPanel.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		formPanel.setBackground(headerPanel.getBackground());
		splitByLotRadio.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		splitByOrderRadio.setBackground(entryType.equals("BUY") ? Color.red.darker() : Color.green.darker());
		// Where a field's visibility is set twice, the later call decides it. On buy, balanceField
		// and limitField end visible and the max-lot pair is hidden. On sell, only maxLabel and
		// maxBuyLotField remain visible.
		if (entryType.equals("BUY")) {
			limitLabel.setText("Trading Limit");
			limitField.setVisible(true);
			balanceField.setVisible(false);
			balanceField.setVisible(true);
			limitField.setVisible(true);
			warningLabel.setVisible(true);
			limitLabel.setVisible(true);
			warningLabel.setText("Max Cash");
			maxLabel.setVisible(false);
			maxBuyLotField.setVisible(false);
		} else {
			limitLabel.setText("Stock Balance");
			limitField.setVisible(false);
			balanceField.setVisible(true);
			balanceField.setVisible(false);
			limitField.setVisible(false);
			warningLabel.setVisible(false);
			limitLabel.setVisible(false);
			maxLabel.setVisible(true);
			maxBuyLotField.setVisible(true);
		}
		refreshHeader();
	}

	public boolean isBuy() {
		return entryType.equals("BUY");
	}

	/**
	 * The close listener and key bindings need the components built by the superclass, so they are
	 * added after super.createContent.
	 */
	@Override
	protected void createContent() {
		super.createContent();
		closeButton.addActionListener(new CloseOrderListener(this));
		buyButton = new JButton("Buy");
		sellButton = new JButton("Sell");
		// With these bindings, Enter in the amount field reaches calculateLot through
		// EnterKeyAction.
		bindKeys(amountField);
	}

	/**
	 * Requires a live dialog because it reads the dialog's bounds. The map is saved under the
	 * form's "name" property, and createForm later reads "size" back to place the dialog.
	 */
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()));
		layout.put("typeEntry", entryType);
		layout.put("table", portfolioPanel.getTableProperties());
		layout.put("tablebid", bidTable.getLayoutState());
		layout.put("tableoff", tableLayoutState());
		layout.put("confirm", new Boolean(confirmCheck.isSelected()));
		layout.put("clear", new Boolean(clearCheck.isSelected()));
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	/**
	 * Builds the same labels and fields as buildFormLayout with a different column set, but places
	 * only headerPanel, spanning columns 1 to 9 of row 1. Its lookup field uses
	 * StockRemarksClickListener.
	 */
	protected void initComponents2() {

		noteField = new SelectOnFocusTextField(true);
		noteField.setForeground(Color.BLACK);
		maxLabel = new JLabel("Max");
		warningLabel = new JLabel("Max Cash");
		limitLabel = new JLabel("Max Limit");
		lookupField = new SelectOnFocusTextField(false);
		lookupField.addMouseListener(new StockRemarksClickListener(this));

		headerPanel.setOpaque(true);
		headerPanel.setBackground(Color.RED);
		formPanel.setOpaque(true);
		FormLayout layout = new FormLayout("pref, 2dlu, 75px, 2dlu, pref, 2dlu, 100px,2dlu,pref,2dlu,25px",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");
		
		PanelBuilder builder = new PanelBuilder(layout,formPanel);
		builder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		
		builder.add(headerPanel,cc.xyw(1, 1, 9));
		
	}
	
	/**
	 * Recreates the memo, labels and lookup field on every call, then fills three panels.
	 * buttonPanel holds the split, basket and send controls, formPanel holds the labelled inputs,
	 * and actionPanel holds the memo, checkboxes and buttons.
	 */
	@Override
	protected void buildFormLayout() {
		logger.info("buildForm is buy " + isBuy());
		headerPanel.setOpaque(true);
		noteField = new SelectOnFocusTextField(true);
		noteField.setForeground(Color.BLACK);
		maxLabel = new JLabel("Max");
		warningLabel = new JLabel("Max Cash");
		limitLabel = new JLabel("Max Limit");
		lookupField = new SelectOnFocusTextField(false);
		lookupField.addMouseListener(new StockRemarksMouseListener(this));
		// Content sits in odd columns 1 to 11 and odd rows 1 to 21, with 2dlu gaps between them.
		// For example, xy(1, 5) is the Stock label cell and xyw(1, 19, 11) spans the full width.
		FormLayout layout = new FormLayout("pref, 2dlu, 75px, 2dlu, 100px, 2dlu, 75px,2dlu,pref,2dlu,25px",
				"fill:pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu");

		JSkinPnl buttonPanel = new JSkinPnl();
		buttonPanel.setOpaque(true);
		FormLayout buttonLayout = new FormLayout("pref, 2dlu, 50px, 2dlu, pref, 2dlu, 60px, 2dlu, pref:grow, 2dlu, 55px",
				"pref, 2dlu, pref,2dlu,pref");

		buttonPanel.setBorder(new CompoundBorder(new LineBorder(), new EmptyBorder(4, 4, 4, 4)));

		PanelBuilder buttonBuilder = new PanelBuilder(buttonLayout, buttonPanel);
		CellConstraints cc2 = new CellConstraints();
		// Looks up the profile row whose column index 2 equals "36". A missing row or a disallowed
		// profile hides the two split rows.
		UserProfile userProfile = (UserProfile) ((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] { "36" }, new int[] { 2 });
		// the split-order rows are shown only to users whose profile allows it
		if (userProfile != null && userProfile.isAllowed()) {

			buttonBuilder.add(splitByOrderRadio, cc2.xy(1, 1));
			buttonBuilder.add(splitValueField, cc2.xy(3, 1));
			buttonBuilder.add(randomCheck, cc2.xyw(5, 1, 3));

			buttonBuilder.add(splitByLotRadio, cc2.xy(1, 3));
			buttonBuilder.add(splitLotField, cc2.xy(3, 3));
			buttonBuilder.add(new JLabel(" lot / order"), cc2.xy(5, 3));

		}

		// The basket and send row is always present, whatever the profile allows.
		buttonBuilder.add(new JLabel("Put in basket"), cc2.xy(1, 5));
		buttonBuilder.add(basketTimeField, cc2.xy(3, 5));
		buttonBuilder.add(new JLabel("Sending"), cc2.xy(5, 5));
		buttonBuilder.add(statusField, cc2.xyw(7, 5, 3));
		buttonBuilder.add(sendButton, cc2.xy(11, 5));

		PanelBuilder builder = new PanelBuilder(layout, formPanel);
		builder.setBorder(new EmptyBorder(4, 4, 4, 4));
		builder.add(new JLabel("Board"), cc2.xy(1, 3));
		builder.add(boardBox, cc2.xy(3, 3));
		builder.add(new JLabel("Shortcut"), cc2.xy(5, 3));
		builder.add(shortcutClientField, cc2.xywh(7, 3, 5, 1));

		builder.add(new JLabel("Stock (F7)"), cc2.xy(1, 5));
		builder.add(stockBox, cc2.xy(3, 5));
		builder.add(createStockPanel(), cc2.xywh(5, 5, 7, 1));

		builder.add(new JLabel("Price (F8)"), cc2.xy(1, 7));
		builder.add(priceSpinner, cc2.xy(3, 7));

		builder.add(warningLabel, cc2.xy(5, 7, CellConstraints.RIGHT, CellConstraints.CENTER));
		builder.add(limitLabel, cc2.xyw(7, 7, 5, CellConstraints.RIGHT, CellConstraints.CENTER));

		builder.add(new JLabel("Quantity (F9)"), cc2.xy(1, 9));
		builder.add(lotSpinner, cc2.xy(3, 9));
		// The max-lot pair and the balance/limit pair share the same row 9 cells. Which pair is
		// seen depends on the visibility changeForm sets.
		builder.add(maxLabel, cc2.xy(5, 9));
		builder.add(maxBuyLotField, cc2.xyw(7, 9, 5));

		builder.add(balanceField, cc2.xy(5, 9));
		builder.add(limitField, cc2.xyw(7, 9, 5));

		builder.add(new JLabel("Client (F12)"), cc2.xy(1, 11));
		builder.add(clientBox, cc2.xy(3, 11));
		builder.add(clientNameField, cc2.xywh(5, 11, 7, 1));

		builder.add(new JLabel("Expire"), cc2.xy(1, 13));
		builder.add(expireBox, cc2.xy(3, 13));
		builder.add(new JLabel("Amount"), cc2.xy(1, 15));
		builder.add(amountField, cc2.xyw(3, 15, 9));
		builder.add(buttonBuilder.getPanel(), cc2.xyw(1, 19, 11));
		
		// This goes straight through formPanel.add, using the FormLayout the builder installed on
		// formPanel.
		formPanel.add(headerPanel,cc2.xyw(1, 1, 9));

		JSkinPnl actionPanel = new JSkinPnl();
		actionPanel.setOpaque(true);
		FormLayout actionPanelLayout = new FormLayout("pref, 2dlu, pref:grow, 2dlu, pref, 2dlu, pref, 2dlu, pref",
				"pref,4dlu,pref");
		PanelBuilder actionBuilder = new PanelBuilder(actionPanelLayout, actionPanel);

		actionBuilder.add(new JLabel("Memo"), cc2.xy(1, 1));
		actionBuilder.add(noteField, cc2.xyw(3, 1, 6));

		actionBuilder.add(confirmCheck, cc2.xy(1, 3));
		actionBuilder.add(clearCheck, cc2.xy(3, 3));
		actionBuilder.add(clearButton, cc2.xy(5, 3));
		actionBuilder.add(addButton, cc2.xy(7, 3));
		actionBuilder.add(closeButton, cc2.xy(9, 3));

		builder.add(actionPanel, cc2.xywh(1, 21, 11, 1));

		// noteField is a new instance on each build, so it needs its shortcuts bound again here.
		bindKeys(noteField);

	}

	/**
	 * Places the stock name field (160px) and the lookup field (60px) side by side in one row.
	 */
	private Component createStockPanel() {
		JSkinPnl panel = new JSkinPnl();
		FormLayout layout = new FormLayout("160px,2dlu,60px", "pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, panel);
		builder.add(stockNameField, cc.xy(1, 1));
		builder.add(lookupField, cc.xy(3, 1));
		return panel;
	}

	/**
	 * Merely asking whether the form is showing creates the dialog, so dialog is non-null after
	 * any call.
	 */
	@Override
	public boolean isShowing() {
		if (dialog == null)
			createForm();
		return dialog.isShowing();
	}

	@Override
	public void openWithData(Object obj) {
		logger.info("isAKSELERASI ---- " + accelerated);
		if (!isShowing()) {
			HashMap map = (HashMap) obj;
			entryType = (String) map.get("TYPE");
			if (map.get("STOCK") != null) {
				stockBox.setSelectedItem(((String) map.get("STOCK")).toUpperCase());
				priceSpinner.setValue(map.get("PRICE"));
				lotSpinner.requestFocus();
				scheduleSymbolChange(((String) map.get("STOCK")).trim().toUpperCase());
			}
			// With no stock prefilled, focus starts in the stock editor.
			if (stockBox.getEditorField().getText().isEmpty())
				stockBox.getEditorField().requestFocus();
			show();
		}
	}

	@Override
	protected void createForm() {
		// An unnamed hidden JFrame owns the dialog. HIDE_ON_CLOSE keeps the dialog for reuse, so
		// only close() disposes it.
		JFrame f = new JFrame();
		f.setName("test");
		dialog = new JSkinDlg(f, title);

		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setResizable(false);

		dialog.setContent(contentPanel);

		dialog.pack();
		// Only the saved position is reused; pack sets the size. layout must already hold a
		// Rectangle under "size".
		dialog.setLocation(((Rectangle) layout.get("size")).x, ((Rectangle) layout.get("size")).y);
		dialog.addWindowListener(new OrderWindowClosingListener(this));
		logger.info("initUI " + dialog.getParent() + ":" + dialog.getParent().getName() + ":" + dialog.isAlwaysOnTop());
	}

	/**
	 * Lists each non-empty status code of the stock as "(code) description", with a blank line
	 * between entries, in a separate dialog centred on screen.
	 */
	public void showNotation(Component source, String stock) {
		String[] status = StockInfoRenderer.getStatusCodes(stock);
		final JButton closeButton = new JButton("Close");
		final JTextArea noteText = new JTextArea("", 50, 5);
		noteText.setEditable(false);
		noteText.setBackground(Color.white);
		noteText.setLineWrap(true);
		noteText.setWrapStyleWord(true);
		noteText.setFont(new Font("Dialog", Font.PLAIN, 12));
		StringBuffer buff = new StringBuffer();
		for (String stat : status) {
			if (!stat.isEmpty())
				buff.append("(" + stat + ") " + StockInfoRenderer.statusDescriptions.get(stat)).append("\n\n");
		}
		noteText.setText(buff.toString());
		JScrollPane scrollPane = new JScrollPane(noteText, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel panel = new JPanel();
		FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px", "2dlu,250px,3dlu,pref,3dlu");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.add(scrollPane, cc.xyw(1, 2, 7));
		builder.add(closeButton, cc.xyw(3, 4, 5));
		JSkinPnl p = new JSkinPnl(new BorderLayout());
		p.add(panel, BorderLayout.CENTER);
		// This local dialog and the local closeButton shadow the form's fields. The listeners
		// receive this local dialog, so closing it leaves the order form untouched.
		JSkinDlg dialog = new JSkinDlg("Notasi for " + stock);
		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dialog.setResizable(false);
		dialog.setContent(p);
		dialog.pack();
		dialog.addWindowListener(new DisposeOnCloseListener(this, dialog));
		closeButton.addActionListener(new DisposeActionListener(this, dialog));
		Utils.centerComponent(dialog);
		dialog.show();
	}

	/**
	 * State is saved while the dialog still exists; a null dialog throws here.
	 */
	@Override
	public void hide() {
		super.hide();
		saveState();
		dialog.setVisible(false);
	}

	@Override
	protected void setFormVisible(boolean vis) {
		dialog.setVisible(vis);
	}

	/**
	 * Reapplies the look and feel to the whole dialog tree, and does nothing before the dialog
	 * exists.
	 */
	@Override
	public void refresh() {
		if (dialog != null) {
			dialog.updateUI();
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	@Override
	void refreshHeader() {
		super.refreshHeader();
	}

	/**
	 * Does nothing when no account matches. For buy, lots are floor(currTL / price / defaultSize);
	 * for example, 5,000,000 at price 250 with size 100 gives 200 lots. For sell, the field shows
	 * the portfolio's available lots, or 0 when the stock is empty or has no row. The account
	 * lookup uses getEnteredAccountId, while the portfolio key uses the raw entered client text.
	 */
	public void calculateMaxLot() {
		String clientCode = getEnteredAccountId(clientBox.getEnteredText());
		Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { clientCode });
		if (acc != null) {

			if (entryType.equals("BUY")) {

				Double price = (Double) priceSpinner.getValue();

				if (price != null) {
					double ret = Math.floor((acc.getCurrTL() / price) / TradeUtils.defaultSize.intValue());
					maxBuyLotField.setValue(ret);
				}
			} else {
				String stockCode = stockBox.getEnteredText();
				if (stockCode == null || stockCode.isEmpty())
					maxBuyLotField.setValue(0);
				else {
					int idx = ((BrariZoContext) windowManager).getTradingContext()
							.getTable(TradingTableRegistry.PORTFOLIO_KEY)
							.findRowIndex(new String[] { clientBox.getEnteredText(), stockCode });
					if (idx >= 0) {
						Portfolio portfolio = (Portfolio) ((BrariZoContext) windowManager).getTradingContext()
								.getTable(TradingTableRegistry.PORTFOLIO_KEY).getRow(idx);
						if (portfolio != null) {
							logger.info("available lot " + portfolio.getAvailbaleLot());
							maxBuyLotField.setValue(portfolio.getAvailbaleLot());
						} else
							maxBuyLotField.setValue(0);
					} else
						maxBuyLotField.setValue(0);

				}
			}
		}
	}

	@Override
	void resetForm() {
		super.resetForm();
		amountField.setValue(null);
		maxBuyLotField.setValue(null);
		balanceField.setValue(null);
		limitField.setValue(null);
		noteField.setText("");
	}

	@Override
	public boolean validateInput() {
		// The base checks run first and their result is kept, but a memo of 255 or more characters
		// fails regardless. For example, 254 characters passes and 255 fails.
		boolean ret = super.validateInput();
		if (noteField.getText().length() >= 255) {
			Utils.showInfoDialog("maximum value order note is 255", dialog);
			noteField.requestFocus();
			return false;
		}

		return ret;
	}

	@Override
	public Order createOrder(double lot, double counter, double split, String account, String code, String orderType,
			String board, String idx, int basketFlag, String side, String invType, Double price, String orderIDPrefix) {

		Account acc = (Account) ((BrariZoContext) windowManager).getTradingContext()
				.getTable(TradingTableRegistry.ACCOUNT_KEY).findRow(new String[] { getEnteredAccountId(account) });
		String note = (noteField.getText() == null) ? "" : noteField.getText();
		Stock stock = (Stock) getStockTable().findRow(new String[] { code });

		Order order = new Order();

		order.setOrderIDContra("");
		if (!orderIDPrefix.isEmpty())
			order.setId(OrderIDGenerator.nextIdWithPrefix(orderIDPrefix));
		else
			order.setId(OrderIDGenerator.nextOrderId(acc.getTradingId()));
		order.setOrderDate(OrderIDGenerator.getServerTime());
		order.setExchange("IDX");
		order.setBoard(board);
		order.setBroker(OrderIDGenerator.getDrCode());
		// A margin ("MR") account buying gets BOS "M"; otherwise buy is "1" and sell is "2".
		if (acc.getAccType().equals("MR") && side.equals("BUY"))
			order.setBOS("M");
		else
			order.setBOS((side.equals("BUY")) ? "1" : "2");

		order.setOrdType(OrderIDGenerator.getChannelCode());

		// The validity code is mapped through the row whose column 0 matches orderType.
		order.setOrderType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.VALIDITY_KEY).findRowByColumns(new Object[] { orderType }, new int[] { 0 }))
						.getMapping());

		order.setStock(code);
		order.setIsAdvertising("0");
		order.setTradingId(account);
		order.setInvType(((MappingRow) ((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.INVESTOR_TYPE_KEY).findRowByColumns(new Object[] { invType }, new int[] { 0 }))
						.getMapping());
		// The account's investor type is the value kept, since it is set after the mapped one.
		order.setInvType(acc.getInvType());
		order.setContraBroker("");
		order.setContraUser("");
		order.setPrice(price);
		order.setLot(new Double(lot));
		// Volume is lot size × lots; for example, lot size 100 and 5 lots gives 500.
		order.setVolume(new Double(stock.getLotSize() * lot));
		order.setIsBasketOrder((basketFlag == 0) ? "0" : "1");
		order.setClientIDName(acc.getName());
		order.setNote(note);
		try {
			String format = timeFormat.format(OrderIDGenerator.getServerTime()) + "-" + idx;
			// The basket time is the server time formatted with timeFormat plus "-" + idx, parsed
			// with basketTimeFormat. A parse failure only prints the trace, and the order is still
			// returned.
			order.setBasketTime((basketFlag == 0) ? null : basketTimeFormat.parse(format));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A new order starts open, with nothing done and its balances equal to the full volume and
		// lots.
		order.setStatus("o");
		order.setMarketOrderId("");
		order.setDoneVol(new Double(0));
		order.setDoneLot(new Double(0));
		order.setCounter(new Double(counter));
		order.setSplitTo(new Double(split));
		order.setComplianceId(acc.getComlianceId());
		order.setAccId(acc.getAccId());
		order.setBalVol(new Double(order.getVolume()));
		order.setBalLot(new Double(order.getLot()));
		order.setTradeNo("0");
		order.setUser(((BrariZoContext) windowManager).getTradingContext().getUserId().toUpperCase());
		order.setIsFloor("0");
		order.setMarketRef(order.getId());
		// buildAmount runs last, after price and volume are set.
		order.buildAmount();
		return order;
	}

}
