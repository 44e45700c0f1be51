/*
 * Holds a table on one side and a read-only HTML editor in a scroll pane on the other.
 * Double-clicking a table row shows that article in the editor through ArticleClickListener. The
 * table and editor fields are package-visible so the listener and CaretResetTask can reach them.
 */
package brarizo.feed.ui.news;

import com.brarizo.ux.ui.ListEventPanel;
import com.jidesoft.swing.JideSplitPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class NewsSplitPane extends JideSplitPane {

	ListEventPanel table;
	private JScrollPane scroll;
	JEditorPane editor;
	final NewsPanel owner;

	public NewsSplitPane(NewsPanel owner, ListEventPanel table) {
		// Orientation is 0 when none is given; the other constructor passes its split value to
		// JideSplitPane unchanged.
		super(0);
		this.owner = owner;
		this.table = table;
		buildLayout();
	}

	public NewsSplitPane(NewsPanel owner, ListEventPanel table, int split) {
		super(split);
		this.owner = owner;
		this.table = table;
		buildLayout();
	}

	/**
	 * @return the scroll
	 */
	public JScrollPane getScroll() {
		return scroll;
	}

	/**
	 * @param scroll
	 *            the scroll to set
	 */
	public void setScroll(JScrollPane scroll) {
		this.scroll = scroll;
	}

	/**
	 * @return the editor
	 */
	public JEditorPane getEditor() {
		return editor;
	}

	/**
	 * @param editor
	 *            the editor to set
	 */
	public void setEditor(JEditorPane editor) {
		this.editor = editor;
	}

	/**
	 * Each constructor runs this once. It creates the editor and scroll pane, adds the table first
	 * and the scroll second, and hooks the click listener on the inner JTable.
	 */
	public void buildLayout() {
		editor = new JEditorPane();
		scroll = new JScrollPane();
		scroll.setBorder(new EmptyBorder(15, 5, 5, 5));
		editor.setContentType("text/html");
		editor.setEditable(false);
		editor.setAlignmentX(Component.CENTER_ALIGNMENT);
		editor.setAlignmentY(Component.TOP_ALIGNMENT);
		editor.setBorder(new EmptyBorder(10, 10, 10, 10));

		scroll.getViewport().add(editor);
		scroll.setBorder(new LineBorder(Color.gray));
		scroll.setFocusable(false);
		scroll.setPreferredSize(new Dimension(590, 365));
		this.add(table);
		this.add(scroll);

		table.getTable().addMouseListener(new ArticleClickListener(this));

	}
}
