/*
 * Opens an undecorated 500-by-200 frame whose only window controls are Normal, Minimize and
 * Maximize buttons. All three are handled by one shared FrameStateButtonListener, and closing the
 * frame exits the application.
 */
package com.brarizo.ux.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SwingFrameState extends JFrame {
	public SwingFrameState() {
		buildLayout();
	}

	private void buildLayout() {
		setUndecorated( true );
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );

		setLayout( new FlowLayout() );

		JButton minimizeButton = new JButton( "Minimize" );
		JButton maximizeButton = new JButton( "Maximize" );
		JButton restoreButton = new JButton( "Normal" );

		add( restoreButton );
		add( minimizeButton );
		add( maximizeButton );

		pack();
		
		// setSize after pack replaces the packed size.
		setSize( 500, 200 );

		FrameStateButtonListener listener = new FrameStateButtonListener(this, restoreButton, minimizeButton, maximizeButton);

		minimizeButton.addActionListener( listener );
		maximizeButton.addActionListener( listener );
		restoreButton.addActionListener( listener );
	}

	public static void main( String args[] ) {
		// main only schedules FrameStateLauncher on the event dispatch thread.
		SwingUtilities.invokeLater( new FrameStateLauncher() );
	}
}
