/*
 * Shows the article behind a double-clicked table row as escaped HTML in the split pane's editor.
 * It then queues a task that moves the caret back to the start.
 */
package brarizo.feed.ui.news;

import brarizo.feed.model.NewsMessage;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ArticleClickListener extends MouseAdapter {
	
	final NewsSplitPane pane;

	ArticleClickListener(NewsSplitPane pane) {
		this.pane =  pane;
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Only a non-popup double click opens an article, so single clicks just select rows.
		if (!e.isPopupTrigger() && e.getClickCount() == 2) {
			NewsMessage m0 = (NewsMessage) pane.table.getRow(pane.table.getSelectedRow());
			if (m0 != null) {
				String content = escapeHtml(m0.getContent()).replaceAll("(?<!:)//", "<br/>").replaceAll("\n", "<br/>");
				StringBuffer buffer = new StringBuffer();
				buffer.append("<html><body>");
				buffer.append("<div align='justify' style='font-family: tahoma; font-size:10px'>");
				buffer.append(content);
				buffer.append("</div>");
				buffer.append("</body></html>");
				
				pane.editor.setText(buffer.toString());
				// The caret reset is queued on the event thread, so it runs after setText has
				// finished.
				SwingUtilities.invokeLater(new CaretResetTask(this));
			}

		}
	}

	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
