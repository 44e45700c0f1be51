/*
 * Panel that holds count JLabels placed by a DoubleGridLayout built from metrics, each added with
 * the constraint string "i,0". Labels start as a single space in black, optionally bordered, and
 * callers read or change them by index.
 */
package com.brarizo.ux.ui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.ux.range.DoubleGridLayout;

public class LabelGridPanel extends JPanel{
	private static final long serialVersionUID = -5653107318213462267L;
	private int count = 0;
	private double[][] data;
	private JLabel [] labels;
	private boolean bordered = false;
	
	public LabelGridPanel(int count, double [][] metrics, boolean bordered) {
		super(new DoubleGridLayout(metrics));
		this.bordered = bordered;
		this.count = count;
		double[][] data = this.data;
		
		labels= new JLabel[count];
		
		for (int i = 0; i < this.count; i++){
			labels[i] = new JLabel();
			labels[i].setText(" ");
			if (this.bordered){
				labels[i].setBorder(AppUtils.textFieldBorder);
			}
			labels[i].setForeground(Color.black);
			add(labels[i],i+","+0);
		}
	}
	
	/**
	 * Valid indexes are 0 to count-1; any other index throws ArrayIndexOutOfBoundsException.
	 */
	public JLabel getLabel(int index){
		return labels[index];
	}
	
	public void setLabelText(String text, int index){
		labels[index].setText(text);
	}

}
