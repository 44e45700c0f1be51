/*
 * Refresh window where the user ticks which trading data to reload (master data, account,
 * portfolio, order & trade) and confirms with OK, which RefreshOkListener turns into a call to the
 * trading context's refresh. The checkboxes, a client field, a status line and the buttons sit in
 * one form panel that createForm wraps in an always-on-top skinned dialog. Each show hides the
 * order & trade box when isSuperUser is true and always hides the client field. After OK the
 * controls stay disabled until showWithStatus re-enables them with a status text or dismissDialog
 * closes the window.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;

import brarizo.application.BrariZo;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.UserProfile;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class RefreshDialog extends AbstractWindow
{

	public RefreshDialog(String app)
	{
		super("Trading Refresh", app);
		type = TYPE_NONE;
		setProperty("name", "ui.trading.refresh");
	}

	@Override
	public void loadData()
	{
		// Queues focus onto the OK button, to run on the event thread after the current event is
		// handled.
		SwingUtilities.invokeLater(new RefreshFocusTask(this));
	}

	/**
	 * Covers every input, the hidden client field included; RefreshOkListener disables them and
	 * showWithStatus turns them back on.
	 */
	void setControlsEnabled(boolean enabled)
	{
		masterDataBox.setEnabled(enabled);
		accountBox.setEnabled(enabled);
		orderTradeBox.setEnabled(enabled);
		portfolioBox.setEnabled(enabled);
		okButton.setEnabled(enabled);
		cancelButton.setEnabled(enabled);
		clientField.setEnabled(enabled);
	}

	@Override
	public void refresh()
	{
		// Guarded because refresh can be called before createForm or after dispose, when dialog is
		// null.
		if(dialog != null)
		{
			dialog.updateUI();
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	@Override
	protected void createContent()
	{
		clientField = new JTextField();
		clientLabel = new JLabel("Client");
		masterDataBox = new JCheckBox("Master data");
		accountBox = new JCheckBox("Account");
		portfolioBox = new JCheckBox("Portfolio");
		orderTradeBox = new JCheckBox("Order & Trade");
		masterDataBox.setSelected(false);
		accountBox.setSelected(false);
		// Order & trade is the only box ticked by default.
		orderTradeBox.setSelected(true);
		portfolioBox.setSelected(false);
		// Made non-opaque so the skinned panel behind them shows through.
		masterDataBox.setOpaque(false);
		accountBox.setOpaque(false);
		orderTradeBox.setOpaque(false);
		portfolioBox.setOpaque(false);
		// A single space keeps the label's row height while there is no status text.
		statusLabel = new JLabel(" ");
		okButton = new JButton("OK");
		okButton.addActionListener(new RefreshOkListener(this));
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new RefreshCancelListener(this));
		contentPanel = new JSkinPnl();
		// Three fixed columns of 75, 75 and 100px with gaps; every component sits on an odd row
		// from 1 to 13. The boxes span columns 1 to 5, the client field spans 3 to 5, and OK and
		// Cancel sit in columns 1 and 3.
		FormLayout formlayout = new FormLayout("75px,2dlu,75px,2dlu,100px,2dlu", "pref, 2dlu, pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref,2dlu,pref");
		CellConstraints cellconstraints = new CellConstraints();
		PanelBuilder panelbuilder = new PanelBuilder(formlayout, contentPanel);
		panelbuilder.setBorder(new javax.swing.border.EmptyBorder(4, 4, 4, 4));
		panelbuilder.add(masterDataBox, cellconstraints.xywh(1, 1, 5, 1));
		panelbuilder.add(accountBox, cellconstraints.xywh(1, 3, 5, 1));
		panelbuilder.add(portfolioBox, cellconstraints.xywh(1, 5, 5, 1));
		panelbuilder.add(orderTradeBox, cellconstraints.xywh(1, 7, 5, 1));
		panelbuilder.add(clientLabel, cellconstraints.xy(1, 9));
		panelbuilder.add(clientField, cellconstraints.xyw(3, 9, 3));
		panelbuilder.add(statusLabel, cellconstraints.xywh(1, 11, 5, 1));
		panelbuilder.add(okButton, cellconstraints.xy(1, 13));
		panelbuilder.add(cancelButton, cellconstraints.xy(3, 13));
	}

	@Override
	protected void createForm()
	{
		// No saved position is restored; show centres the dialog each time.
		dialog = new JSkinDlg("Refresh data...");
		dialog.setIconImage((new ImageIcon(BrariZo.class.getResource("icon.png"))).getImage());
		dialog.setAlwaysOnTop(true);
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();
	}

	/**
	 * Sets the status text, which is applied later on the event thread, and re-enables every
	 * control so the user can refresh again.
	 */
	public void showWithStatus(String status)
	{
		setStatus(status);
		setControlsEnabled(true);
	}

	public void dismissDialog()
	{
		dispose();
	}

	public void setStatus(String status)
	{
		// The text goes to RefreshStatusTask through invokeLater, so it is handled on the event
		// thread after pending events.
		SwingUtilities.invokeLater(new RefreshStatusTask(this, status));
	}

	@Override
	public void saveState()
	{
	}

	@Override
	public void initComponents()
	{
	}

	/**
	 * Searches the user-profile store with the fixed value "40" and index 2, not with anything
	 * from the current session. Only a found profile whose id, upper-cased, equals "SUPERUSER"
	 * counts; no row gives false.
	 */
	final boolean isSuperUser()
	{
		UserProfile userprofile = (UserProfile)((brarizo.application.BrariZoContext)windowManager).getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object[] {
			"40"
		}, new int[] {
			2
		});
		return userprofile != null ? userprofile.getProfileId().toUpperCase().equals("SUPERUSER") : false;
	}

	@Override
	public void show()
	{
		// Centres the dialog, shows the master data, account and portfolio boxes, shows order &
		// trade only for a non-superuser, and always hides the client label and field.
		TradeUtils.centerComponent(dialog);
		boolean superUser = isSuperUser();
		masterDataBox.setVisible(true);
		accountBox.setVisible(true);
		orderTradeBox.setVisible(superUser ? false : true);
		portfolioBox.setVisible(true);
		clientField.setVisible(false);
		clientLabel.setVisible(false);
		dialog.setVisible(true);
	}

	@Override
	public void openWithData(Object data)
	{
		// The data argument is ignored; opening just shows the dialog.
		show();
	}

	@Override
	public void hide()
	{
		saveState();
		dialog.setVisible(false);
	}

	@Override
	public void dispose()
	{
		saveState();
		// Unlike hide and isShowing, dispose accepts a missing dialog; it always nulls the field,
		// so isCreated returns false afterwards.
		if(dialog != null)
			dialog.dispose();
		dialog = null;
	}

	@Override
	public boolean isCreated()
	{
		return dialog != null;
	}

	@Override
	public boolean isShowing()
	{
		return dialog.isShowing();
	}

	private JButton cancelButton;
	JButton okButton;
	JLabel statusLabel;
	/**
	 * Package-private so RefreshOkListener can attach its message box to the dialog.
	 */
	JSkinDlg dialog;
	/**
	 * Package-private because RefreshOkListener reads the four boxes to decide what to refresh.
	 */
	JCheckBox masterDataBox;
	JCheckBox accountBox;
	JCheckBox orderTradeBox;
	JCheckBox portfolioBox;
	private JTextField clientField;
	private JLabel clientLabel;
}
