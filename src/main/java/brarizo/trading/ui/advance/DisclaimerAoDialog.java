/*
 * Shows the text of a disclaimer file in a read-only, word-wrapped area with OK and Cancel
 * buttons. openWithData takes an optional ActionListener from a HashMap under "listener" and then
 * calls show. show puts focus on OK, centers the form and keeps it on top. OK disposes the window
 * and forwards its event to that listener, while Cancel and hide only dispose it.
 */
package brarizo.trading.ui.advance;

import com.brarizo.ux.app.AbstractWindow;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public class DisclaimerAoDialog extends AbstractWindow {

	private JTextArea disclaimerArea;
	private JButton okButton, cancelButton;
	/**
	 * Relative path, which java.io.File resolves against the process working directory.
	 */
	private String filePath = "data/config/disclaimer_ao.txt";

	/**
	 * Stays null unless openWithData receives a "listener" entry; DisclaimerOkListener checks it
	 * for null.
	 */
	ActionListener listener = null;

	public DisclaimerAoDialog(String expCode) {
		super("Disclaimer AO", expCode);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.client.disclamer.ao");

	}

	@Override
	protected void createContent() {

		StringBuffer sb = new StringBuffer("");

		// Any read failure is printed and swallowed, so a missing file gives an empty disclaimer
		// area instead of an error.
		try (BufferedReader reader = new BufferedReader(new FileReader(new File(
				filePath)))) {

			String line = null;
			while ((line = reader.readLine()) != null) {
				// readLine strips line terminators, so each line gets "\n" appended back; text
				// with lines read always ends in a newline.
				sb.append(line).append("\n");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		disclaimerArea = new JTextArea(sb.toString());

		disclaimerArea.setEditable(false);
		disclaimerArea.setBackground(Color.WHITE);
		disclaimerArea.setForeground(Color.BLACK);
		disclaimerArea.setLineWrap(true);
		disclaimerArea.setWrapStyleWord(true);
		disclaimerArea.setFont(new Font("Verdana", Font.PLAIN, 12));

		JScrollPane scrollPane = new JScrollPane(disclaimerArea,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		okButton = new JButton("OK");
		cancelButton = new JButton("Cancel");

		JPanel p = new JPanel();
		// The text spans columns 2 to 4, and the rows give the text 95% of the extra height and
		// the buttons 5%.
		FormLayout layout = new FormLayout(
				"5dlu, fill:pref:grow, 2dlu, fill:pref:grow,pref,5dlu",
				"4dlu, fill:0:grow(0.95), 5dlu, fill:0:grow(0.05),5dlu");
		PanelBuilder builder = new PanelBuilder(layout, p);

		CellConstraints cc = new CellConstraints();

		builder.add(scrollPane, cc.xyw(2, 2, 3));
		// OK sits right-aligned in column 2 and Cancel left-aligned in column 4, so the pair meets
		// at the 2dlu gap.
		builder.add(okButton, cc.xy(2, 4, CellConstraints.RIGHT,
				CellConstraints.TOP));
		builder.add(cancelButton, cc.xy(4, 4, CellConstraints.LEFT,
				CellConstraints.TOP));

		// attach event

		okButton.addActionListener(new DisclaimerOkListener(this));
		cancelButton.addActionListener(new DisclaimerCancelListener(this));

		// main panel
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
		contentPanel.add(p, BorderLayout.CENTER);

		// Enter on the focused OK button runs EnterButtonAction, which clicks the button, so Enter
		// behaves like OK.
		okButton.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");
		okButton.getActionMap().put("enterAction",
				new EnterButtonAction(this, "enterAction"));
		okButton.requestFocus();

	}

	@Override
	protected void createForm() {
		super.createForm();
		form.setResizable(false);
		form.setEnableBtnClose(false);
		form.setEnableBtnMin(false);
	}

	/**
	 * focus to ok button
	 */
	@Override
	public void loadData() {
		okButton.requestFocus();
	}

	@Override
	public void initComponents() {
		if (layout == null) {
			layout = new Hashtable();
		}

		// Creates the layout table on first use and sets default bounds of 520x500 at 20,20; show
		// later centers the form.
		layout.put("size", new Rectangle(20, 20, 520, 500));
	}

	@Override
	public void refresh() {
		// Records the form's current bounds under "size", replacing the default stored by
		// initComponents.
		layout.put("size", new Rectangle(form.getX(), form.getY(), form
				.getWidth(), form.getHeight()));
	}

	@Override
	public void saveState() {

	}

	/**
	 * override super.openWithData
	 */

	@Override
	public void openWithData(Object params) {
		if (params != null) {
			// A non-null params that is not a HashMap throws ClassCastException here.
			HashMap hParam = (HashMap) params;

			if (hParam.containsKey("listener")) {
				listener = (ActionListener) hParam.get("listener");
			}
		}

		show();
	}

	/**
	 * override super.show method
	 */

	@Override
	public void show() {
		loadData();
		// Focus is set before centering and showing; the form is set always on top only after
		// super.show().
		Utils.centerComponent(form);
		super.show();
		form.setAlwaysOnTop(true);
	}

	/**
	 * override super.hide method
	 */
	@Override
	public void hide() {
		// Hiding disposes the window rather than keeping it for reuse.
		this.dispose();
	}

}
