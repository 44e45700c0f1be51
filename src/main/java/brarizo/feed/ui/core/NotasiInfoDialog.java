/*
 * Builds and shows a window that cannot be resized and lists each status code found in a status
 * string with its description, one paragraph per code. The codes come from
 * StockInfoRenderer.getStatusCodes and their texts from its statusDescriptions lookup. The Close
 * button and the window's close events are handed to listeners that act on the window. Each call
 * builds a new window, so calls share nothing.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.application.BrariZo;
import brarizo.feed.model.StockInfoRenderer;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradeUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class NotasiInfoDialog {

	public static void showNotasiInfo(JSkinForm owner, Component parent, String status) {
		String statusCodes[] = StockInfoRenderer.getStatusCodes(status);
		final JButton btnClose = new JButton("Close");
		JTextArea textArea = new JTextArea("", 50, 5);
		textArea.setEditable(false);
		textArea.setBackground(Color.white);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font("Dialog", Font.PLAIN, 12));
		StringBuffer strBuffer = new StringBuffer();

		// Empty codes are skipped. If the lookup returns null for code X, concatenation prints
		// "(X) null". For codes A and B the text is A's entry, a blank line, B's entry, then a
		// trailing blank line.
		for (String statusCode : statusCodes) {
			if (!statusCode.isEmpty()) {
				strBuffer.append(
						"(" + statusCode + ") " + StockInfoRenderer.statusDescriptions.get(statusCode)).append("\n\n");
			}

		}
		// These settings repeat the ones above; the Verdana font here replaces the Dialog font set
		// earlier.
		textArea.setText(strBuffer.toString());
		textArea.setBackground(Color.white);
		textArea.setForeground(Color.BLACK);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setFont(new Font("Verdana", Font.PLAIN, 12));
		JScrollPane scrollPane = new JScrollPane(textArea,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel mainPanel = new JPanel();
		// The scroll pane fills all seven columns of the 250px second row. The Close button spans
		// columns 3 to 7 of the fourth row.
		FormLayout layout = new FormLayout("pref,2dlu,150px,2dlu,pref,2dlu,150px",
				"2dlu,250px,3dlu,pref,3dlu");
		PanelBuilder builder = new PanelBuilder(layout, mainPanel);
		CellConstraints cc = new CellConstraints();

		builder.add(scrollPane, cc.xyw(1, 2, 7));
		builder.add(btnClose, cc.xyw(3, 4, 5));

		JSkinPnl contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.add(mainPanel, BorderLayout.CENTER);

		final JSkinDlg dlg = new JSkinDlg(owner, "Notasi Information");
		dlg.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		dlg.setIconImage(
				new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
		dlg.setResizable(false);
		dlg.setContent(contentPanel);
		dlg.pack();
		dlg.addWindowListener(new DialogCloseListener2(dlg));
		btnClose.addActionListener(new DialogCancelListener(dlg));
		TradeUtils.centerComponent(dlg);
		dlg.show();

	}

}
