/*
 * Builds and runs a settings window for trading colours, the default font, popup and sound flags
 * and a logoff PIN timeout. createContent builds the controls and wires their listeners, and
 * createForm wraps them in a skinned dialog placed from the stored layout. show copies current
 * TradingSetting values into the controls before showing, so edits from a cancelled session are
 * discarded. OK saves settings, notifies the main UI and hides. Each swatch holds its colour as
 * its background; double-clicking one opens a shared colour chooser, and swatchIndex records which
 * swatch gets the pick.
 */
package brarizo.trading.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.ui.AutoCompleteComboBox2;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.application.UIMasterDocking;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradeUtils;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.UserProfile;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public final class ColourSettingsDialog extends AbstractWindow {
	/**
	 * Null until createForm runs and null again after dispose; isCreated tests exactly this.
	 */
	JSkinDlg dialog;
	JButton okButton, cancelButton;

	/**
	 * The background of each swatch field is the colour value itself: loadSettings sets it and
	 * saveSettings reads it back.
	 */
	SelectOnFocusTextField backgroundSwatch = new SelectOnFocusTextField(false);
	SelectOnFocusTextField evenBackgroundSwatch = new SelectOnFocusTextField(
			false);
	SelectOnFocusTextField foregroundSwatch = new SelectOnFocusTextField(false);

	SelectOnFocusTextField upSwatch = new SelectOnFocusTextField(false);
	SelectOnFocusTextField downSwatch = new SelectOnFocusTextField(false);
	SelectOnFocusTextField flatSwatch = new SelectOnFocusTextField(false);

	SelectOnFocusTextField buySwatch = new SelectOnFocusTextField(false);
	SelectOnFocusTextField sellSwatch = new SelectOnFocusTextField(false);
	SelectOnFocusTextField otherSwatch = new SelectOnFocusTextField(false);

	private JSpinner timeoutSpinner = new JSpinner();

	private AutoCompleteComboBox2 fontFamilyBox = new AutoCompleteComboBox2();
	private AutoCompleteComboBox2 fontStyleBox = new AutoCompleteComboBox2();
	/**
	 * Integer-valued size field; SizeFieldFocusListener resets it to 12 when it is left holding a
	 * non-positive or unparsable value.
	 */
	FormattedNumberField fontSizeField = new FormattedNumberField(
			Integer.class, 0, 0, true, false);
	JCheckBox popupOrderStatusBox = new JCheckBox(
			"always show popup order status");
	JCheckBox soundBox = new JCheckBox("always sound");

	JDialog colourChooserDialog = null;
	private ActionListener colourChooserListener = null;

	/**
	 * One chooser is shared by every swatch, and swatchIndex (1 to 9) tells SwatchColourListener
	 * which swatch receives the chosen colour.
	 */
	JColorChooser colourChooser = new JColorChooser();
	int swatchIndex = 1;
	/**
	 * Rows follow the TIMEFRAME form table, so a selected index here is also a row index into that
	 * table in loadSettings and saveSettings.
	 */
	private AutoCompleteComboBox2 timeoutBox;

	public ColourSettingsDialog(String app) {
		super("Change Trading Colour", app);
		this.type = TYPE_NONE;
		// The "name" property is the key under which initComponents and saveState read and write
		// the window layout.
		this.setProperty("name", "ui.trading.colour");
	}

	@Override
	public void loadData() {
		// Only queues a task that does nothing; the controls are filled by loadSettings, which
		// show calls just before this.
		SwingUtilities.invokeLater(new NoopRunnable(this));
	}

	@Override
	protected void createContent() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fontNames = ge.getAvailableFontFamilyNames();
		// Family names are lowercased so that loadSettings can select the entry by the lowercased
		// name of the current font.
		for (int i = 0; i < fontNames.length; i++)
			fontFamilyBox.addItem((fontNames[i].toLowerCase()));

		// Item order gives indexes 0, 1 and 2, which equal Font.PLAIN, Font.BOLD and Font.ITALIC;
		// both load and save use the index directly as the style.
		fontStyleBox.addItem(new String("Plain"));
		fontStyleBox.addItem(new String("Bold"));
		fontStyleBox.addItem(new String("Italic"));

		fontSizeField.addFocusListener(new SizeFieldFocusListener(this));
		timeoutBox = new AutoCompleteComboBox2(
				((BrariZoContext) windowManager).getTradingContext()
						.getFormTable(TradingTableRegistry.TIMEFRAME_KEY), 1);

		fontSizeField.setHorizontalAlignment(JTextField.RIGHT);
		okButton = new JButton("OK");
		okButton.setMnemonic('O');
		okButton.addActionListener(new OkActionListener(this));

		cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new CancelActionListener(this));

		// With WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, the Escape and Enter bindings fire while either
		// button itself has focus.
		this.bindEscapeAndEnter(okButton);
		this.bindEscapeAndEnter(cancelButton);

		JSkinPnl propertiesPnl = new JSkinPnl();
		// Eleven columns hold three label and field pairs (at columns 1/3, 5/7 and 9/11); odd rows
		// hold content and even rows are 2dlu gaps.
		FormLayout layout = new FormLayout(
				"pref, 2dlu, 100px,2dlu,pref, 2dlu, 100px,2dlu,pref, 2dlu, 100px",
				"pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref, 2dlu, pref,2dlu,pref, 2dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout, propertiesPnl);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel("Normal"), cc.xy(9, 1));
		builder.add(foregroundSwatch, cc.xy(11, 1));

		builder.add(new JLabel("Up"), cc.xy(1, 3));
		builder.add(upSwatch, cc.xy(3, 3));
		builder.add(new JLabel("Down"), cc.xy(5, 3));
		builder.add(downSwatch, cc.xy(7, 3));
		builder.add(new JLabel("Flat"), cc.xy(9, 3));
		builder.add(flatSwatch, cc.xy(11, 3));

		builder.add(new JLabel("Buy"), cc.xy(1, 5));
		builder.add(buySwatch, cc.xy(3, 5));
		builder.add(new JLabel("Sell"), cc.xy(5, 5));
		builder.add(sellSwatch, cc.xy(7, 5));
		builder.add(new JLabel("Other"), cc.xy(9, 5));
		builder.add(otherSwatch, cc.xy(11, 5));

		builder.add(new JLabel("Size"), cc.xy(1, 7));
		builder.add(fontSizeField, cc.xy(3, 7));
		// Non-opaque checkboxes let the skinned panel background show through.
		popupOrderStatusBox.setOpaque(false);
		soundBox.setOpaque(false);
		builder.add(popupOrderStatusBox, cc.xy(1, 11));
		builder.add(soundBox, cc.xyw(3, 11, 5));

		builder.add(createLabelPanel(new JLabel("Timeout Pin"), timeoutBox),
				cc.xyw(1, 13, 4));
		UserProfile profile = (UserProfile) ((BrariZoContext) windowManager)
				.getTradingContext().getTable(TradingTableRegistry.USER_PROFILE_KEY)
				.findRow(new Object[] { "40" },
						new int[] { 2 });

		contentPanel = new JSkinPnl();
		contentPanel.add(propertiesPnl, BorderLayout.CENTER);
		contentPanel.add(createButtonBar(), BorderLayout.SOUTH);

		// Ties the sound box's enabled state to the popup box when the user toggles it.
		popupOrderStatusBox
				.addActionListener(new PopupSoundToggleListener(this));
		initColourChooser();
	}

	/**
	 * Places the label and the component side by side with a 2dlu gap, giving the component a
	 * fixed 100px width.
	 */
	public JPanel createLabelPanel(final JLabel label,
			final JComponent component) {
		final JSkinPnl result = new JSkinPnl();
		final com.jgoodies.forms.layout.FormLayout layout1 = new com.jgoodies.forms.layout.FormLayout(
				"pref, 2dlu,100px", "pref");
		final com.jgoodies.forms.builder.PanelBuilder builder1 = new com.jgoodies.forms.builder.PanelBuilder(
				layout1, result);
		final com.jgoodies.forms.layout.CellConstraints cc = new com.jgoodies.forms.layout.CellConstraints();
		builder1.add(label, cc.xy(1, 1));
		builder1.add(component, cc.xy(3, 1));

		return result;
	}

	/**
	 * The index must match a case in SwatchColourListener, or a picked colour is applied to no
	 * swatch.
	 */
	private void addSwatchClickListener(JComponent swatch, int swatchIndex) {
		swatch.addMouseListener(new SwatchClickListener(this, swatch,
				swatchIndex));
	}

	@Override
	protected void createForm() {
		// Needs contentPanel from createContent and the layout table from initComponents. Only x
		// and y are taken from the stored rectangle, and pack sets the size; the default
		// (20,20,600,400) places the dialog at 20,20.
		dialog = new JSkinDlg(title);

		// Closing the window still goes through WindowCloseListener, which disposes the dialog, so
		// isCreated returns false afterwards.
		dialog.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class
				.getResource("icon.png")).getImage());
		dialog.setResizable(false);
		dialog.setContent(contentPanel);
		dialog.pack();
		dialog.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);

		dialog.addWindowListener(new WindowCloseListener(this));
	}

	/**
	 * Settings are stored before the main UI is notified and before the dialog hides. The cast
	 * expects the main UI to be a UIMasterDocking.
	 */
	final void applyAndClose() {
		saveSettings();
		((UIMasterDocking) windowManager.getMainUi()).onRelease();
		hide();
	}

	private JSkinPnl createButtonBar() {
		final JSkinPnl result = new JSkinPnl();

		// The growing first column pushes both buttons to the right edge.
		final com.jgoodies.forms.layout.FormLayout layout = new com.jgoodies.forms.layout.FormLayout(
				"pref:grow, 2dlu, pref, 2dlu, pref", "pref");
		final com.jgoodies.forms.builder.PanelBuilder builder = new com.jgoodies.forms.builder.PanelBuilder(
				layout, result);
		builder.setDefaultDialogBorder();
		final com.jgoodies.forms.layout.CellConstraints cc = new com.jgoodies.forms.layout.CellConstraints();
		builder.add(okButton, cc.xy(3, 1));
		builder.add(cancelButton, cc.xy(5, 1));

		return result;
	}

	@Override
	public void dispose() {
		saveState();
		dialog.dispose();
		dialog = null;
	}

	@Override
	public void hide() {
		// Saving the bounds on every hide lets the next createForm reopen the dialog at the same
		// position.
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

	@Override
	public void initComponents() {
		// Reads the persisted layout table by name; when nothing is stored, it falls back to a
		// rectangle at 20,20 sized 600 by 400.
		this.layout = (Hashtable) TradingSetting
				.getLayoutValue((String) this.getProperty("name"));
		if (this.layout == null) { // layout not set, set to default
			this.layout = new Hashtable();
			this.layout.put("size", new Rectangle(20, 20, 600, 400));
		}
	}

	@Override
	public void refresh() {
		// Skipped when the dialog was never created or has been disposed.
		if (dialog != null) {
			dialog.updateUI();
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	/**
	 * Escape clicks Cancel; Enter clicks the button that has focus (see EnterAction).
	 */
	private void bindEscapeAndEnter(JComponent comp) {
		InputMap inputMap = comp
				.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				"escapeAction");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"enterAction");
		comp.getActionMap().put("escapeAction",
				new EscapeAction(this, "escapeAction"));
		comp.getActionMap().put("enterAction",
				new EnterAction(this, "enterAction"));
	}

	@Override
	public void saveState() {
		// Records the current bounds under "size" and writes the whole layout table back under
		// this window's name.
		this.layout
				.put("size", new Rectangle(dialog.getX(), dialog.getY(), dialog
						.getWidth(), dialog.getHeight()));
		TradingSetting.putLayoutValue((String) this.getProperty("name"),
				this.layout);
	}

	public void setButtonsEnabled(boolean state) {
		okButton.setEnabled(state);
		cancelButton.setEnabled(state);
	}

	@Override
	public void show() {
		// Loading happens before the dialog becomes visible, so the controls never show stale
		// values.
		loadSettings();
		loadData();
		TradeUtils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	@Override
	public void openWithData(Object data) {
		show();
	}

	private void loadSettings() {
		backgroundSwatch.setBackground(TradingSetting
				.getColor("color.background"));
		evenBackgroundSwatch.setBackground(TradingSetting
				.getColor("color.background.even"));
		foregroundSwatch.setBackground(TradingSetting
				.getColor("color.foreground"));

		upSwatch.setBackground(TradingSetting.getColor("color.plus"));
		downSwatch.setBackground(TradingSetting.getColor("color.minus"));
		flatSwatch.setBackground(TradingSetting.getColor("color.zero"));

		buySwatch.setBackground(TradingSetting.getColor("color.buy"));
		sellSwatch.setBackground(TradingSetting.getColor("color.sell"));
		otherSwatch.setBackground(TradingSetting.getColor("color.other"));

		// The lowercased font name matches the lowercased family entries, and the style value
		// doubles as the combo index.
		Font selectedFont = TradingSetting.getDefaultFont();
		fontFamilyBox.setSelectedItem(new String(selectedFont.getName()
				.toLowerCase()));
		fontStyleBox.setSelectedIndex(selectedFont.getStyle());
		fontSizeField.setValue(new Integer(selectedFont.getSize()));

		this.popupOrderStatusBox.setSelected(TradingSetting.isPopupEnabled());
		this.soundBox.setSelected(TradingSetting.isSoundEnabled());
		this.timeoutSpinner.setValue(TradingSetting.getLogoffPinTimer());

		// Expects a user profile row whose column 2 equals "40"; getProfileId is called on the
		// result without a null check.
		UserProfile up = (UserProfile) ((BrariZoContext) windowManager)
				.getTradingContext().getTable(TradingTableRegistry.USER_PROFILE_KEY)
				.findRow(new Object[] { "40" },
						new int[] { 2 });
		String profileId = up.getProfileId();
		// A CUSTOMER profile gets popup and sound locked and the timeout spinner enabled; any
		// other profile gets the reverse.
		if (profileId.toUpperCase().equals("CUSTOMER")) {
			this.popupOrderStatusBox.setEnabled(false);
			this.soundBox.setEnabled(false);
			this.timeoutSpinner.setEnabled(true);
		} else {
			this.popupOrderStatusBox.setEnabled(true);
			this.soundBox.setEnabled(true);
			this.timeoutSpinner.setEnabled(false);

			// Mirrors PopupSoundToggleListener: sound cannot stay ticked while popup is off,
			// though here the box stays enabled.
			if (popupOrderStatusBox.isSelected() == false) {
				soundBox.setSelected(false);
			}
		}

		// Finds the stored timer value among the TIMEFRAME rows by its string form. For example, a
		// timer of 15 looks up "15", and if no row matches, the first row is selected.
		String strTimeout = Integer.toString(TradingSetting
				.getLogoffPinTimer().intValue());
		int index = ((BrariZoContext) windowManager).getTradingContext()
				.getFormTable(TradingTableRegistry.TIMEFRAME_KEY).indexOfRow(
						new Object[] { strTimeout });
		if (index < 0)
			index = 0;
		timeoutBox.setSelectedIndex(index);

	}

	private void saveSettings() {
		// Colours are written under the same keys loadSettings reads them from.
		TradingSetting.putColor("color.foreground", foregroundSwatch.getBackground());

		TradingSetting.putColor("color.plus", upSwatch.getBackground());
		TradingSetting.putColor("color.minus", downSwatch.getBackground());
		TradingSetting.putColor("color.zero", flatSwatch.getBackground());

		TradingSetting.putColor("color.buy", buySwatch.getBackground());
		TradingSetting.putColor("color.sell", sellSwatch.getBackground());
		TradingSetting.putColor("color.other", otherSwatch.getBackground());

		// Set the properties of the font
		String fontName = (String) fontFamilyBox.getSelectedItem();
		int fontStyle = fontStyleBox.getSelectedIndex();
		// Assumes the field holds an Integer; the focus listener keeps it positive after each
		// edit.
		int fontSize = ((Integer) fontSizeField.getValue()).intValue();

		TradingSetting.setDefaultFont(new Font(fontName, fontStyle, fontSize));
		TradingSetting.setPopupEnabled(popupOrderStatusBox.isSelected());
		TradingSetting.setSoundEnabled(soundBox.isSelected());
		UserProfile up = (UserProfile) ((BrariZoContext) windowManager)
				.getTradingContext().getTable(TradingTableRegistry.USER_PROFILE_KEY)
				.findRow(new Object[] { "40" },
						new int[] { 2 });
		// The selected combo index maps to the same row in the TIMEFRAME form table, whose code
		// holds the timeout. Integer.parseInt throws if that code is not numeric.
		MappingRow mr = (MappingRow) ((BrariZoContext) windowManager)
				.getTradingContext().getFormTable(TradingTableRegistry.TIMEFRAME_KEY).getSourceAt(
						timeoutBox.getSelectedIndex());

		// The old value is captured before it is overwritten, so the change test below can compare
		// the two.
		Integer currTimeout = TradingSetting.getLogoffPinTimer();
		Integer valTimeout = Integer.parseInt(mr.getCode());
		TradingSetting.setLogoffPinTimer(valTimeout);

		TradingSetting.saveLayout();
		logger.info("currTimeout = " + currTimeout + ":valTimeout="
				+ valTimeout + ":" + !valTimeout.equals(currTimeout));
		// The PIN timer restarts only when the value changed. For example, going from 15 to 30
		// calls startPinTimeout(30), while keeping 15 does nothing.
		if (!valTimeout.equals(currTimeout)) {
			((TradingManager) windowManager).startPinTimeout(valTimeout.intValue());
		}
	}

	private void initColourChooser() {
		// One listener serves all nine swatches and reads swatchIndex to choose its target.
		colourChooserListener = new SwatchColourListener(this);

		addSwatchClickListener(backgroundSwatch, 1);
		addSwatchClickListener(evenBackgroundSwatch, 2);
		addSwatchClickListener(foregroundSwatch, 3);
		addSwatchClickListener(upSwatch, 4);
		addSwatchClickListener(downSwatch, 5);
		addSwatchClickListener(flatSwatch, 6);
		addSwatchClickListener(buySwatch, 7);
		addSwatchClickListener(sellSwatch, 8);
		addSwatchClickListener(otherSwatch, 9);

		// The chooser's OK button runs colourChooserListener and its Cancel has no listener, so
		// cancelling leaves the swatch unchanged. Being modal, setVisible blocks the caller until
		// the chooser closes.
		colourChooserDialog = JColorChooser.createDialog(dialog,
				"Pick a Colour", true, // modal
				colourChooser, colourChooserListener, null);
		colourChooserDialog.setModal(true);
	}

}
