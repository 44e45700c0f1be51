/*
 * Header tile variant of SummaryRow. It shows the code and price spanning both columns, puts
 * volume and change on the bottom row, and drops the name label. It also creates ten blank child
 * SummaryRow tiles for callers to fetch.
 */
package brarizo.feed.ui.sectoral;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;

public class SummaryPanel extends SummaryRow {

	private SummaryRow[] rows;
	
	@Override
	public void initLayout() {
		codeLabel.setForeground(Color.black);
		codeLabel.setFont(new Font(FeedSettings.getDefaultFont().getName(),Font.BOLD,14));
		codeLabel.setText("");
		FormLayout layout = 
			new FormLayout(
					// columns
					"2dlu,60px,2dlu,60px,2dlu",
					// rows
					"2dlu,pref,2dlu,pref,2dlu,pref,2dlu"
		);
		layoutBuilder = new PanelBuilder(layout, this);
		layoutBuilder.setOpaque(true);
		CellConstraints cc = new CellConstraints();
		layoutBuilder.add(codeLabel,cc.xyw(2,2,3,CellConstraints.RIGHT, CellConstraints.CENTER));
		layoutBuilder.add(priceLabel,cc.xyw(2,4,3,CellConstraints.RIGHT, CellConstraints.CENTER));
		layoutBuilder.add(volumeLabel,cc.xy(2,6,CellConstraints.LEFT, CellConstraints.CENTER));		
		layoutBuilder.add(changeLabel,cc.xy(4,6,CellConstraints.RIGHT, CellConstraints.CENTER));
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		nameLabel.setForeground(Color.black);
		priceLabel.setForeground(Color.black);
		volumeLabel.setForeground(Color.black);
		changeLabel.setForeground(Color.black);
		rows = new SummaryRow[10];
		for (int i = 0; i < rows.length; i++) {
			rows [i] = new SummaryRow();
		}
	}
	
	@Override
	public void setValues(String values[], Color background) {
		codeLabel.setText(values[0]);
		nameLabel.setText("");
		priceLabel.setText(values[2]);
		changeLabel.setText(values[3]);
		volumeLabel.setText(values[4]);
		setBackground(background.darker());
		setForeground(Color.black);
		layoutBuilder.getPanel().setBackground(background.darker());
	}

	public SummaryRow[] getRows() {
		return rows;
	}

	/**
	 * Only indices 0 to 9 are valid; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public SummaryRow getRow(int i) {
		return rows[i];
	}
}
