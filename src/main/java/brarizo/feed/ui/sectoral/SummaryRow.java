/*
 * Small bordered tile that shows one stock's code, name, price, change and volume in a three-row
 * form layout. setValues fills the labels and tints the background with a darker shade of the
 * given colour, and getCode reads back the code being shown.
 */
package brarizo.feed.ui.sectoral;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SummaryRow extends JPanel  {

	/**
	 * The labels are created at declaration, so they exist before the constructor calls the
	 * overridable initLayout.
	 */
	protected JLabel codeLabel = new JLabel();
	protected JLabel nameLabel = new JLabel();
	protected JLabel priceLabel = new JLabel();
	protected JLabel changeLabel = new JLabel();
	protected JLabel volumeLabel = new JLabel();
	public String[] values = new String[5];
	/**
	 * Holds the builder created in initLayout; setValues uses it to recolour the panel the labels
	 * were added to.
	 */
	PanelBuilder layoutBuilder; 

    public SummaryRow() {
        super();
		initLayout();
    }

    /**
     * Row one holds the code, right-aligned across both 60px columns; row two holds the name on
     * the left and the price on the right; row three holds the volume on the left and the change
     * on the right.
     */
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
		layoutBuilder.add(nameLabel,cc.xy(2,4,CellConstraints.LEFT, CellConstraints.CENTER));
		layoutBuilder.add(priceLabel,cc.xy(4,4,CellConstraints.RIGHT, CellConstraints.CENTER));
		layoutBuilder.add(volumeLabel,cc.xy(2,6,CellConstraints.LEFT, CellConstraints.CENTER));		
		layoutBuilder.add(changeLabel,cc.xy(4,6,CellConstraints.RIGHT, CellConstraints.CENTER));
		this.setBorder(BorderFactory.createRaisedBevelBorder());
		nameLabel.setForeground(Color.black);
		priceLabel.setForeground(Color.black);
		volumeLabel.setForeground(Color.black);
		changeLabel.setForeground(Color.black);    	
    }

	/**
	 * values needs at least five entries in this order: code, name, price, change, volume. background
	 * must be non-null, and the tile shows its darker() shade.
	 */
	public void setValues(String values[], Color background) {
		codeLabel.setText(values[0]);
		nameLabel.setText(values[1]);
		priceLabel.setText(values[2]);
		changeLabel.setText(values[3]);
		volumeLabel.setText(values[4]);
		setBackground(background.darker());
		setForeground(Color.black);
		layoutBuilder.getPanel().setBackground(background.darker());
	}

	/**
	 * Returns the code text shown on the tile, which is empty until setValues has been called.
	 */
	public String getCode() {
		return codeLabel.getText();
	}
}
