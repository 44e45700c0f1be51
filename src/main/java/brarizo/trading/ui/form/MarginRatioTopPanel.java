/*
 * Header panel for a margin-ratio form that puts the inherited title label in its own small panel,
 * with "Buy" and "Margin Ratio 0%" labels under it. init builds the layout and calls
 * buildTitlePanel, which stores its builder and constraints in fields. The add override later
 * reuses those fields to place any JToolBar beside the title, so toolbars can only be added once
 * buildTitlePanel has run.
 */
package brarizo.trading.ui.form;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.form.EQFormTopPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

public class MarginRatioTopPanel extends EQFormTopPanel{

	public MarginRatioTopPanel(String title) {
		super(title);
	}
	
	private JLabel buyLabel = new JLabel(
	"Buy");
	private JLabel marginRatioLabel = new JLabel(
	"Margin Ratio 0%");
	private JToolBar toolBar;
	
	/**
	 * Columns 2 and 4 grow and take the two labels, so the labels sit apart at the far left and
	 * far right. The title spans columns 2 to 4 in row 1, and each label spans rows 3 to 5 aligned
	 * to the bottom.
	 */
	protected void init() {
	buyLabel = new JLabel("Buy");
	buyLabel.setBackground(Color.red);
	marginRatioLabel = new JLabel("Margin Ratio 0%");
	marginRatioLabel.setBackground(Color.red);
	lblTitle.setFont(new Font("SansSerif", Font.PLAIN, 13));
	pnlcenter = new JSkinPnl();
	FormLayout layout = new FormLayout("7dlu,fill:pref:grow,2dlu, fill:pref:grow,2dlu", // columns
			"pref,2dlu,pref,2dlu,pref:grow,2dlu");     // rows
	PanelBuilder builder = new PanelBuilder(layout, pnlcenter);
	CellConstraints cc = new CellConstraints();
	
	builder.add(buildTitlePanel(), cc.xyw(2, 1, 3));
	builder.add(buyLabel, cc.xywh(2, 3, 1, 3, CellConstraints.LEFT,
			CellConstraints.BOTTOM));
	
	builder.add(marginRatioLabel, cc.xywh(4, 3, 1, 3, CellConstraints.RIGHT,
			CellConstraints.BOTTOM));
	// The 7-pixel empty top border pushes the whole grid down from the panel's upper edge.
	pnlcenter.setBorder(new EmptyBorder(7, 0, 0, 0));
	pnlcenter.setOpaque(true);
	setOpaque(true);
	add(pnlcenter, BorderLayout.CENTER);
	}
	
	private JSkinPnl centerPanel;
	FormLayout layout;
	PanelBuilder builder;
	CellConstraints constraints = new CellConstraints();
	/**
	 * Places lblTitle in column 1 of a one-row grid and leaves column 3, after a 2dlu gap, for a
	 * toolbar. The builder and constraints are kept in fields because add uses them later.
	 */
	private Component buildTitlePanel() {
		centerPanel = new JSkinPnl();
		
		layout = new FormLayout("pref:grow,2dlu, pref", // columns
				"pref");               // rows
		builder = new PanelBuilder(layout, centerPanel);
		constraints=new CellConstraints();
		builder.add(lblTitle, constraints.xy(1, 1,CellConstraints.CENTER, CellConstraints.CENTER));
		return centerPanel;
	}

	/**
	 * A JToolBar goes into cell (3,1) of the title panel's builder, aligned right and top, and is
	 * never passed to the superclass. If buildTitlePanel has not yet run, builder is null. Any
	 * other component goes through the normal add.
	 */
	@Override
	public void add(Component comp, Object constraint) {
		// toolbars go to the right of the title panel
		if(comp instanceof JToolBar){
			System.out.print("add toolbar");
				builder.add(comp, constraints.xy(3, 1, CellConstraints.RIGHT,
						CellConstraints.TOP));
		}else{
			super.add(comp, constraint);
		}
	}
}
