/*
 * Lays out a header with an indent on the left, a title and subtitle stacked in the centre, and an
 * icon on the right. The setters write straight to the labels, so they can be called at any time
 * after construction.
 */
package com.brarizo.ux.ui;

import brarizo.skin.ui.JSkinPnl;

import com.brarizo.ux.range.DoubleGridLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

//
// Header panel with a title, a subtitle and an icon
//
public class HeaderPanel extends JSkinPnl {
	private static final long serialVersionUID = -7343387633404639088L;
	
	private JLabel titleLabel = new JLabel();
	private JLabel subtitleLabel = new JLabel();
	private JLabel iconLabel = new JLabel();
	private JLabel spacerLabel = new JLabel("     ");
	
	//
	// CONSTRUCTOR
	//
	
	public HeaderPanel() {
		
		// A width of 0 leaves the width to the parent layout; only the 65-pixel height is
		// requested.
		setPreferredSize( new Dimension( 0, 65 ) );
		
		add( spacerLabel, BorderLayout.WEST );
		add( iconLabel, BorderLayout.EAST );

		
		double[][] tlSize = {{-2}, {-2,-2,-2}};
		JSkinPnl tlP = new JSkinPnl(new DoubleGridLayout(tlSize));
		
		// The first grid row holds a blank label, so the title sits below a gap.
		tlP.add(new JLabel("  "), "'0,0");
		tlP.add(titleLabel, "0,1");
		tlP.add(subtitleLabel, "0,2");
		
		add(tlP, BorderLayout.CENTER );

		titleLabel.setFont( new Font( "ARIAL", Font.BOLD, 20 ) );
		// The subtitle keeps its default font family but is bold and one point larger.
		subtitleLabel.setFont( new Font( subtitleLabel.getFont().getName(), Font.BOLD, subtitleLabel
				.getFont().getSize() + 1 ) );
	}
	
	public HeaderPanel( final String title, final String subtitle, final ImageIcon icon ) {
		// Runs the no-argument constructor first, so the labels are laid out before their text and
		// icon are set.
		this();
		
		setTitle( title );
		setSubtitle( subtitle );
		setIcon( icon );
	}
	
	public void setIcon( final ImageIcon icon ) {
		iconLabel.setIcon( icon );
	}
	
	public void setTitle( final String title ) {
		titleLabel.setText( title );
	}
	
	public void setSubtitle( final String subtitle ) {
		subtitleLabel.setText( subtitle );
	}
	
	public void setTitleColor( Color color){
		titleLabel.setForeground(color);
	}
}
