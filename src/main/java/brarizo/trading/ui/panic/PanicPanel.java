/*
 * Shows a dockable panel of twelve buttons that stop, withdraw or start order services by type.
 * Each button has its own listener, which calls sendPanic with a fixed type and three flags.
 * sendPanic asks for a yes/no confirmation. On yes, it disables every button and hands the request
 * to the trading context, passing this panel, which is a MessageListener. When onMessageSent
 * reports the outcome, it shows a dialog and queues EnableButtonsTask to turn the buttons back on.
 * The window size is kept in a layout table that loadData reads and saveState writes under the
 * panel's name property.
 */
package brarizo.trading.ui.panic;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingMenu;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.Message2;
import brarizo.trading.core.MessageListener;
import brarizo.trading.core.TradingSetting;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.fenbedor.framework.jide.DockableChild;

/**
 * Panel with buttons to stop, withdraw and start order services.
 */
public class PanicPanel extends DockableChild implements MessageListener {
	/**
	 * Eight stop buttons and four start buttons; createContent gives each its own listener, and
	 * setButtonsEnabled switches all twelve together.
	 */
	private JButton stopAllWithdrawButton = new JButton(
			"Stop All and Withdraw All Order");
	private JButton stopAllButton = new JButton("Stop All Order");
	private JButton stopAllWithdrawAutoButton = new JButton(
			"Stop All and Withdraw All Auto Order");
	private JButton stopAllAutoButton = new JButton("Stop All Auto Order ");
	private JButton stopAllWithdrawSplitButton = new JButton(
			"Stop All and Withdraw All Split Order");
	private JButton stopAllSplitButton = new JButton("Stop All Split Order");
	private JButton stopAllWithdrawGtcButton = new JButton(
			"Stop All and Withdraw All Gtc Order");
	private JButton stopAllGtcButton = new JButton("Stop All Gtc Order");
	private JButton startAllButton = new JButton("Start All Order");
	private JButton startAllAutoButton = new JButton("Start All Auto Order");
	private JButton startAllSplitButton = new JButton("Start All Split Order");
	private JButton startAllGtcButton = new JButton("Start All Gtc Order");

	private Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * loadData and saveState both use the name property set here as the key for the stored layout,
	 * so it has to be in place before either runs.
	 */
	public PanicPanel(String name) {
		super("Panic Button", name);
		this.type = TYPE_DEFAULT;
		setProperty("name", TradingUI.PANIC_BUTTON);
	}

	protected void createContent() {
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		// --form panel -->
		JPanel formPanel = new JPanel();
		// 2dlu and 4dlu columns and rows pad a single growing column: the shutdown group sits in
		// row 2 and the start group in row 4.
		FormLayout layout = new FormLayout("2dlu,pref:grow,2dlu",
				"4dlu,pref:grow,4dlu,pref:grow,4dlu");
		PanelBuilder builder = new PanelBuilder(layout, formPanel);
		CellConstraints cc = new CellConstraints();

		// -->BUTTON PANEL <---
		builder.add(createShutdownPanel(), cc.xy(2, 2));
		builder.add(createStartServicesPanel(), cc.xy(2, 4));
		contentPanel.add(formPanel, BorderLayout.NORTH);

		// button listener
		this.stopAllWithdrawButton.addActionListener(new CancelAllListener(this));
		// Each listener only fixes sendPanic's arguments. This one sends "all" with active false,
		// update-DB true and cancel-order false. The withdraw-all listener above sends
		// cancel-order true and update-DB false.
		this.stopAllButton.addActionListener(new StopAllListener(this));
		this.stopAllWithdrawAutoButton.addActionListener(new WithdrawAdvancedListener(this));
		this.stopAllAutoButton.addActionListener(new StopAdvancedListener(this));
		this.stopAllWithdrawSplitButton.addActionListener(new WithdrawSplitListener(this));
		this.stopAllSplitButton.addActionListener(new StopSplitListener(this));
		this.stopAllWithdrawGtcButton.addActionListener(new WithdrawGtcListener(this));
		this.stopAllGtcButton.addActionListener(new StopGtcListener(this));
		this.startAllButton.addActionListener(new StartAllListener(this));
		this.startAllAutoButton.addActionListener(new StartAdvancedListener(this));
		this.startAllSplitButton.addActionListener(new StartSplitListener(this));
		this.startAllGtcButton.addActionListener(new StartGtcListener(this));
	}

	// des type trx
	private String describeType(String type) {
		// Only "all" is matched ignoring case, so "ALL" gives "All". The other keys must match
		// exactly, and an unknown key such as "foo" comes back unchanged.
		if (type.toLowerCase().contentEquals("all")) {
			return "All";
		} else if (type.contentEquals("advancedActive")) {
			return "Advanced Order";
		} else if (type.contentEquals("gtcActive")) {
			return "GTC Order";
		} else if (type.contentEquals("splitActive")) {
			return "Split & Matrix Order";
		} else {
			return type;
		}
	}

	/**
	 * Shared entry point for all twelve listeners. Nothing is sent unless the dialog returns 0,
	 * and the confirm-order setting is passed through as the dialog's last argument.
	 */
	public void sendPanic(String trxName, boolean active, boolean updateDB,
			boolean cancelOrder) {
		String textMessage = buildConfirmText(trxName, active, updateDB,
				cancelOrder);
		int result = Utils.showYesNoDialog(this.form, "Confirm Panic Button",
				"are you sure want to send this Panic Button?\n" + textMessage,
				TradingSetting.getConfirmOrderSetting().intValue());
		// 0 means the user confirmed
		if (result == 0) {
			// Disabling first blocks a second panic while this one is outstanding. Only
			// EnableButtonsTask, queued from onMessageSent, turns the buttons back on.
			setButtonsEnabled(false);
			((BrariZoContext) this.windowManager).getTradingContext().sendPanicButton(trxName,
					active, updateDB, cancelOrder, this);
		}

	}

	/**
	 * builder Text confirm
	 */
	private String buildConfirmText(String trxName, boolean active,
			boolean updateDB, boolean cancelOrder) {
		// Each flag becomes one YES/NO line. For StopAllListener's call ("all", false, true,
		// false) the result is "Type : All", "Is Active : NO", "Is Update DB : YES" and "Is Cancel
		// Order :NO", each ending in a newline.
		String text = "";
		text = text.concat("Type : " + describeType(trxName) + "\n");
		text = text.concat("Is Active : " + (active ? "YES" : "NO")).concat("\n");
		text = text.concat("Is Update DB : " + (updateDB ? "YES" : "NO")).concat("\n");
		text = text.concat("Is Cancel Order :" + (cancelOrder ? "YES" : "NO")).concat("\n");
		return text;
	}

	/**
	 * Panel Start All Order group
	 */
	private Component createStartServicesPanel() {
		JPanel panel = new JPanel();
		// The separator spans columns 1 to 9. Column 1 is a fixed pref column left empty beneath
		// it, and the four pref:grow columns 3, 5, 7 and 9 hold the buttons and share any extra
		// width.
		FormLayout layout = new FormLayout(
				"pref,2dlu,pref:grow,2dlu,pref:grow,2dlu,pref:grow,2dlu,pref:grow,2dlu",
				"pref,2dlu,pref,2dlu");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.addSeparator("Start Services", cc.xyw(1, 1, 9));
		builder.add(this.startAllButton, cc.xy(3, 3));
		builder.add(this.startAllAutoButton, cc.xy(5, 3));
		builder.add(this.startAllSplitButton, cc.xy(7, 3));
		builder.add(this.startAllGtcButton, cc.xy(9, 3));
		return panel;
	}

	/**
	 * Panel Stop All Order Group
	 */
	private Component createShutdownPanel() {
		JPanel panel = new JPanel();
		// Uses the same column scheme as the start group but with two button rows. Row 3 holds the
		// withdraw-and-stop pairs for all and auto orders, and row 5 holds them for split and GTC
		// orders.
		FormLayout layout = new FormLayout(
				"pref,2dlu,pref:grow,2dlu,pref:grow,2dlu,pref:grow,2dlu,pref:grow,2dlu",
				"pref,2dlu,pref,2dlu,pref,2dlu");
		PanelBuilder builder = new PanelBuilder(layout, panel);
		CellConstraints cc = new CellConstraints();
		builder.addSeparator("Shutdown / Stop Services", cc.xyw(1, 1, 9));
		builder.add(this.stopAllWithdrawButton, cc.xy(3, 3));
		builder.add(this.stopAllButton, cc.xy(5, 3));
		builder.add(this.stopAllWithdrawAutoButton, cc.xy(7, 3));
		builder.add(this.stopAllAutoButton, cc.xy(9, 3));
		builder.add(this.stopAllWithdrawSplitButton, cc.xy(3, 5));
		builder.add(this.stopAllSplitButton, cc.xy(5, 5));
		builder.add(this.stopAllWithdrawGtcButton, cc.xy(7, 5));
		builder.add(this.stopAllGtcButton, cc.xy(9, 5));
		return panel;
	}

	public void loadData() {
		// Reads the stored table under the key set in the constructor. A missing table becomes an
		// empty one, and a missing "size" entry defaults to a Rectangle at x 20, y 20, 800 wide
		// and 300 high.
		layout = (Hashtable) TradingSetting
				.getLayoutValue((String) getProperty("name"));
		if (layout == null)
			layout = new Hashtable();
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 800, 300));
		}
	}

	public void refresh() {
	}

	public void initComponents() {
		// init builds the frame from the layout, so it is read before the content
		loadData();
	}

	public void saveState() {
		// Writes the same table that loadData filled, including any default size, back under the
		// same name key.
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}

	@Override
	public void onMessageReceived(Message2 message) {
		// Only logs the payload: no dialog is shown and the buttons are not re-enabled here.
		logger.info("onExceptionThrown:" + message.getPayload());
	}

	/**
	 * on trx dikirim; payload format is status|detail, status ok or failed.
	 */
	@Override
	public void onMessageSent(Message2 message) {
		logger.info("onTRX:" + message.getPayload());
		// The bar is escaped because split takes a regex. "failed|timeout" gives ["failed",
		// "timeout"] and a dialog reading "failed timeout"; "ok|x" shows "success". A "failed"
		// status needs a detail after the bar for nm[1] to exist.
		String[] nm = message.getPayload().split("\\|");
		if (nm[0].contentEquals("failed")) {
			Utils.showInfoDialog("failed " + nm[1], this.frame);
		} else if (nm[0].contentEquals("ok")) {
			Utils.showInfoDialog("success", this.frame);
		}
		// Runs for any status, including one that is neither "ok" nor "failed". It goes through
		// invokeLater so the buttons change on the Swing event thread.
		SwingUtilities.invokeLater(new EnableButtonsTask(this));
	}

	/**
	 * enabled / disabled buttons.
	 * 
	 * @param enabled
	 */
	void setButtonsEnabled(boolean enabled) {
		// Package-private so EnableButtonsTask can call it. Every button has to be listed here, or
		// a new one would stay clickable while a panic is outstanding.
		stopAllWithdrawButton.setEnabled(enabled);
		stopAllButton.setEnabled(enabled);
		stopAllWithdrawAutoButton.setEnabled(enabled);
		stopAllAutoButton.setEnabled(enabled);
		stopAllWithdrawSplitButton.setEnabled(enabled);
		stopAllSplitButton.setEnabled(enabled);
		stopAllWithdrawGtcButton.setEnabled(enabled);
		stopAllGtcButton.setEnabled(enabled);
		startAllButton.setEnabled(enabled);
		startAllAutoButton.setEnabled(enabled);
		startAllSplitButton.setEnabled(enabled);
		startAllGtcButton.setEnabled(enabled);
	}

	/**
	 * Shown only when the panic button action is granted and debug is on;
	 * otherwise the action is disabled.
	 */
	@Override
	public void show() {
		// The null check guards the log call. When no action is registered, the permission check
		// below is skipped as well.
		if (windowManager.getSettings().getAction(TradingMenu.PanicButton) != null) {
			logger.info("cek.pabic.granted "+ windowManager.getSettings().getAction(TradingMenu.PanicButton).isAllowed());
		}
		
		if (windowManager.getSettings().getAction(TradingMenu.PanicButton) != null
				&& windowManager.getSettings().getAction(TradingMenu.PanicButton).isAllowed() == false) {
			return;
		}

		// With debug off, the panel is not shown and the action is disabled and marked not
		// allowed. Later calls then return at the permission check above, even if debug is
		// switched on.
		if (TradingSetting.debugEnabled) {
			super.show();
		} else {
			if (windowManager.getSettings().getAction(TradingMenu.PanicButton) != null) {
				windowManager.getSettings().getAction(TradingMenu.PanicButton).setEnabled(false);
				windowManager.getSettings().getAction(TradingMenu.PanicButton).setAllowed(false);
			}
		}
	}

	
	@Override
	public void detach() {
		// Uses the same permission gate as show, but without the debug check: an allowed or
		// unregistered action always reaches super.detach().
		if (windowManager.getSettings().getAction(TradingMenu.PanicButton) != null) {
			logger.info("cek.pabic.granted.internal "+ windowManager.getSettings().getAction(TradingMenu.PanicButton).isAllowed());
		}
		
		if (windowManager.getSettings().getAction(TradingMenu.PanicButton) != null
				&& windowManager.getSettings().getAction(TradingMenu.PanicButton).isAllowed() == false) {
			return;
		}
		super.detach();
	}
}
