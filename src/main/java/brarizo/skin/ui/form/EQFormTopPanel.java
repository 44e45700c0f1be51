/*
 * Title bar panel: the String constructor runs init, which lays an empty leading label and the
 * title label into a transparent center panel with an 8px right margin. The no-argument
 * constructor skips init, so nothing is added and pnlcenter stays unset.
 */
package brarizo.skin.ui.form;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class EQFormTopPanel extends JPanel {
	protected JLabel lblTitle, lblTitleFirst;

	protected JSkinPnl pNorth;

	protected EQBackground imageIcon, syariahLogoIcon;

	protected JSkinPnl pnlcenter;

	
	public EQFormTopPanel() {
		super(new BorderLayout());
		lblTitleFirst = new JLabel("");
		lblTitle =new JLabel("");
		pNorth = new JSkinPnl();
	}

	public EQFormTopPanel(String title) {
		super(new BorderLayout());
		lblTitleFirst = new JLabel("");
		lblTitle =new JLabel(title);
		pNorth = new JSkinPnl();
		init();
	}


	public void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before the labels exist, so lblTitle can still be
		// null here.
		if (lblTitle != null)
			lblTitle.updateUI();
	}

	protected void init() {
		pnlcenter = new JSkinPnl();
		pnlcenter.setOpaque(false);
		pnlcenter.setBackground(Color.red);
		
		// The title goes in column 8, the only growing column, left-aligned and vertically
		// centered.
		FormLayout layoutBackground = new FormLayout(
				"pref,5dlu,pref,3dlu,pref,3dlu,pref, fill:pref:grow,pref",
				"fill:pref:grow,pref");
		PanelBuilder builderBackground = new PanelBuilder(layoutBackground,pnlcenter);
		CellConstraints cc = new CellConstraints();
			
		builderBackground.add(lblTitleFirst,cc.xy(3, 1));
		builderBackground.add(lblTitle, cc.xy(8, 1,CellConstraints.LEFT,CellConstraints.CENTER));
		
		pnlcenter.setBorder(new EmptyBorder(0, 0, 0, 8));
		setOpaque(false);
		add(pnlcenter,BorderLayout.CENTER);
	}
	
	
	public void setPnlCenterBorder(Border border){
		pnlcenter.setBorder(border);
	}

	
	public void setTitle(String title) {
		lblTitle.setText(title);
	}
	public void setTitleColor(Color title) {
		lblTitle.setForeground(title);
	}
}
