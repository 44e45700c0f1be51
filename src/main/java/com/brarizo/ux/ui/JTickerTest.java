/*
 * Standalone demo frame that fills an AnimatedScrollPanel with HeaderCell entries and shows it in
 * an 800 by 300 window. The constructor does nothing. buildTicker builds the cell list, hands it
 * to the ticker, lays the ticker out in a skinned panel and makes the frame visible; main simply
 * calls it.
 */
package com.brarizo.ux.ui;

import com.brarizo.ux.table3.HeaderCell;
import com.brarizo.ux.table3.HeaderCellList;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.border.EmptyBorder;

public class JTickerTest extends JFrame{
	private AnimatedScrollPanel ticker = new AnimatedScrollPanel(0, new Color(56, 68, 79),30);
	HeaderCellList itemContainer;
	
	private Font labelFont = new Font("ARIAL",Font.BOLD,12);
	private Font valueFont = new Font("ARIAL",Font.BOLD,12);
	
	public JTickerTest() {
		
	}
	
	public void buildTicker(){
		itemContainer = new HeaderCellList();
		// Every cell below gets this same value array and the same all-white color array.
		String[] dataVals = {"6,035.20","1,000","50.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00"};
		String[] dataVals2 = {"1.38 (0.03%)","1,000","50.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00","0.00"};
		String[] dataVals3 = {""};
		Color[] dataColor = {Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,Color.white,};
		
		Color bg = new Color(56, 68, 79);
		// The list keeps the order of these add calls, and ids 11 to 15 are each added twice.
		itemContainer.add(new HeaderCell("4","Freq:",labelFont,bg,Color.white,dataVals,65,dataColor,4));
		itemContainer.add(new HeaderCell("5","Vol:",labelFont,bg,Color.white,dataVals,55,dataColor,5));
		itemContainer.add(new HeaderCell("6","Val:",labelFont,bg,Color.white,dataVals,70,dataColor,6));
		
		itemContainer.add(new HeaderCell("7","DJIA:",labelFont,bg,Color.white,dataVals,65,dataColor,7));
		itemContainer.add(new HeaderCell("8","NASDAQ:",labelFont,bg,Color.white,dataVals,60,dataColor,8));
		itemContainer.add(new HeaderCell("9","SGD:",labelFont,bg,Color.white,dataVals,65,dataColor,9));
		itemContainer.add(new HeaderCell("10","EUR:",labelFont,bg,Color.white,dataVals,65,dataColor,10));
		
		itemContainer.add(new HeaderCell("11","JPY:",labelFont,bg,Color.white,dataVals,55,dataColor,11));
		itemContainer.add(new HeaderCell("12","MYR:",labelFont,bg,Color.white,dataVals,65,dataColor,12));
		itemContainer.add(new HeaderCell("13","HSI:",labelFont,bg,Color.white,dataVals,70,dataColor,13));
		itemContainer.add(new HeaderCell("14","NIKKEI:",labelFont,bg,Color.white,dataVals,65,dataColor,14));
		
		itemContainer.add(new HeaderCell("15","STI:",labelFont,bg,Color.white,dataVals,65,dataColor,15));
		itemContainer.add(new HeaderCell("11","JPY:",labelFont,bg,Color.white,dataVals,55,dataColor,11));
		itemContainer.add(new HeaderCell("12","MYR:",labelFont,bg,Color.white,dataVals,65,dataColor,12));
		itemContainer.add(new HeaderCell("13","HSI:",labelFont,bg,Color.white,dataVals,70,dataColor,13));
		itemContainer.add(new HeaderCell("14","NIKKEI:",labelFont,bg,Color.white,dataVals,65,dataColor,14));
		
		itemContainer.add(new HeaderCell("15","STI:",labelFont,bg,Color.white,dataVals,65,dataColor,15));
		
		ticker.setItems(itemContainer);
		ticker.setPreferredSize(new Dimension(10,20));
		
		JSkinPnl pnlTicker = new JSkinPnl();
		// Columns are pref, a 2dlu gap and a growing pref; rows are a 3dlu top gap and a growing
		// row. The ticker spans all three columns of row 2, so it is stretched past its 10 by 20
		// preferred size when the frame is larger.
		FormLayout layout = new FormLayout("pref, 2dlu, pref:grow","3dlu,pref:grow");
		PanelBuilder builder = new PanelBuilder(layout,pnlTicker);
		CellConstraints cc= new CellConstraints();
		builder.add(ticker, cc.xyw(1, 2, 3));
		
		pnlTicker.setBorder(new EmptyBorder(1,1,1,1));

		
		// Opaque with the same dark color as the cell backgrounds, so the 1-pixel border and the
		// top gap are painted in that color.
		pnlTicker.setOpaque(true);
		
		pnlTicker.setBackground(new Color(56, 68, 79));
		
		
		this.setBackground(new Color(56, 68, 79));
		this.add(pnlTicker, BorderLayout.CENTER);
		// The size is set before setVisible, so the frame first appears at 800 by 300.
		this.setSize(800, 300);
		this.setVisible(true);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
	public static void main(String[] args) {
		new JTickerTest().buildTicker();
	}
}
