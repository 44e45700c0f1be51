/*
 * Shows a news item as HTML in a modal, fixed-size dialog. openWithData takes the text from the
 * map's content entry, and setProperty converts it to HTML for the editor pane. show then focuses
 * the pane, centers the dialog and displays it. Escape and the close button only hide the dialog;
 * dispose releases it and leaves it null, which isCreated reports.
 */
package brarizo.feed.ui.core;

import com.brarizo.ux.app.AbstractWindow;

import brarizo.application.BrariZo;
import brarizo.feed.core.Utils;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public final class NewsViewer extends AbstractWindow {


	private static final long serialVersionUID = 1720762157008498509L;
	/**
	 * Package-visible so the focus and caret runnables can reach it.
	 */
	JEditorPane editorPane;
	private JScrollPane scrollPane;
	/**
	 * Null before createForm and again after dispose; isCreated tests exactly this.
	 */
	JSkinDlg dialog;

	public NewsViewer(String id) {
		super("Viewer", id);
		this.type = TYPE_NONE;
		this.setProperty("name", "ui.dialog.news");
	}
	@Override
	public void loadData() {
		// Queued on the event thread rather than run now, because show calls this before the
		// dialog is visible.
		SwingUtilities.invokeLater(new NewsFocusRunnable(this));
	}

	@Override
	public void refresh() {
		// Does nothing before createForm; otherwise it reapplies the current look and feel to the
		// whole dialog tree.
		if(dialog!=null){
			dialog.updateUI();
			SwingUtilities.updateComponentTreeUI(dialog);
		}
	}

	@Override
	protected void createForm() {
		dialog = new JSkinDlg(title);
		dialog.setDefaultCloseOperation(JSkinDlg.HIDE_ON_CLOSE);
		dialog.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png"))
				.getImage());
		dialog.setResizable(false);
		dialog.setContent(this.contentPanel);
		dialog.pack();
		// Modal, so setVisible(true) in show blocks its caller until the dialog is hidden.
		dialog.setModal(true);
		dialog.addWindowListener(new NewsWindowCloseListener(this));
		this.refresh();

	}

	@Override
	protected void createContent() {
		buildLayout();
		initHook();
	}
	@Override
	public void setProperty(String name, Object value) {
		super.setProperty(name, value);
		if (name.equals("location"))
			dialog.setLocation((Point) value);
		else if (name.equals("content")) {
			String msg=((String) value).replaceAll("//","<br/>").replaceAll("http:<br/>","http://").replaceAll("https:<br/>","https://").replaceAll("\n","<br/>");
			StringBuffer content=new StringBuffer();
			content.append("<html><body>");
			content.append("<div align='justify' style='font-family: tahoma; font-size:10px'>");
			content.append(msg);
			content.append("</div>");
			content.append("</body></html>");
			// The text is inserted as raw HTML, so markup inside the news content is rendered.
			editorPane.setText(content.toString());
			// Queued so the view starts at the top of the newly loaded item.
			SwingUtilities.invokeLater(new NewsCaretResetRunnable(this));
		}
	}

	@Override
	public Object getProperty(String name) {
		return super.getProperty(name);
	}

	private void buildLayout() {
		editorPane = new JEditorPane();
		scrollPane = new JScrollPane();
		scrollPane.setBorder(new EmptyBorder(15, 5, 5, 5));
		editorPane.setContentType("text/html");
		editorPane.setEditable(false);
		editorPane.setAlignmentX(Component.CENTER_ALIGNMENT);
		editorPane.setAlignmentY(Component.TOP_ALIGNMENT);
		scrollPane.getViewport().add(editorPane);
		scrollPane.setBorder(new LineBorder(Color.gray));
		scrollPane.setFocusable(false);
		// With pack and resizing off, this size fixes the dialog's size.
		scrollPane.setPreferredSize(new Dimension(590, 365));

		// Escape is bound on both the pane and the scroll pane.
		bindEscapeKey(editorPane);
		bindEscapeKey(scrollPane);
		this.contentPanel = new JSkinPnl();
		contentPanel.setBorder(new EmptyBorder(8, 5, 1, 7));
		this.contentPanel.add(scrollPane, BorderLayout.CENTER);

	}

	/**
	 * Maps Escape to EscapeKeyAction while focus is anywhere inside c.
	 */
	private void bindEscapeKey(JComponent c) {
		c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escapeAction");
		c.getActionMap().put("escapeAction",
				new EscapeKeyAction(this, "escapeAction"));
	}

	private void initHook() {

	}

	@Override
	public void initComponents() {

	}

	@Override
	public void saveState() {

	}

	/**
	 * Uses dialog directly, so createForm must have run.
	 */
	@Override
	public void show() {
		this.loadData();
		Utils.centerComponent(dialog);
		dialog.setVisible(true);
	}

	@Override
	public void openWithData(Object data) {
		if (((Map) data).get("content") != null)
			this.setProperty("content", ((Map) data).get("content"));
		this.show();
	}

	/**
	 * Hides but keeps the dialog, so show can reopen it with the same content.
	 */
	@Override
	public void hide() {
		this.saveState();
		dialog.setVisible(false);
	}

	@Override
	public void dispose() {
		this.saveState();
		dialog.dispose();
		this.dialog = null;
	}

	@Override
	public boolean isCreated() {
		return (dialog != null);
	}

	/**
	 * Requires a created dialog, because it dereferences dialog directly.
	 */
	@Override
	public boolean isShowing() {
		return dialog.isShowing();
	}
}
