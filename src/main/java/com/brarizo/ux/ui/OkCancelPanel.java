/*
 * Wraps caller content in a dialog with OK and Cancel buttons and returns which one closed it.
 * setContent must run first: it adds the content and its header panel and records the content as
 * the controller. The controller's apply runs before each show and its reset runs on OK. Each show
 * method builds a new dialog, sets result to RESULT_NONE and returns result once setVisible
 * returns. ENTER and ESCAPE bindings go on both buttons and on any child components the content
 * provides.
 */
package com.brarizo.ux.ui;

import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class OkCancelPanel extends JPanel implements ActionListener {
	
	private static final long serialVersionUID = 2530783161428817377L;
	/**
	 * Holds RESULT_NONE, RESULT_OK or RESULT_CANCEL. The show methods return it, so it reflects a
	 * button press only if setVisible blocks until the dialog closes.
	 */
	private int result;
	
	/**
	 * Package-visible so that EnterKeyAction and EscapeKeyAction can click these buttons.
	 */
	StyledButton okButton = new StyledButton( "OK" );
	StyledButton cancelButton = new StyledButton( "Cancel" );
	private JSkinDlg dialog;
	private AbstractAction enterAction;
	private AbstractAction escapeAction;
	
	// RETURN CODES
	public static final int RESULT_NONE = 0;
	public static final int RESULT_OK = 2;
	public static final int RESULT_CANCEL = 4;
	private FilterPanel controller;
	
	//
	// CONSTRUCTOR
	//
	
	public OkCancelPanel( final String display ) {
		setOpaque( false );
		// The actions must exist before the bindKeys calls below, since bindKeys reads their
		// names.
		createActions();
		
		setLayout( new BorderLayout() );
		JSkinPnl pnl = new JSkinPnl();
		
		pnl.setBorder( new EmptyBorder( 5, 10, 15, 10 ) );
		pnl.add( new JSeparator(), BorderLayout.NORTH );
		pnl.add( createButtonPanel(), BorderLayout.CENTER );
		add( pnl, BorderLayout.SOUTH );
		
		bindKeys( okButton );
		bindKeys( cancelButton );
	}
	
	//
	// ADD LISTENER TO OK AND CANCEL BTNS
	//
	
	public void addListenerToButtons( Object listener ) {
		// Only the first matching interface is used: a listener that is both a KeyListener and a
		// MouseListener is added as a key listener only.
		if ( listener instanceof KeyListener ) {
			okButton.addKeyListener( ( ( KeyListener ) listener ) );
			cancelButton.addKeyListener( ( ( KeyListener ) listener ) );
			return;
		}
		if ( listener instanceof MouseListener ) {
			okButton.addMouseListener( ( ( MouseListener ) listener ) );
			cancelButton.addMouseListener( ( ( MouseListener ) listener ) );
			return;
		}
		if ( listener instanceof MouseMotionListener ) {
			okButton.addMouseMotionListener( ( ( MouseMotionListener ) listener ) );
			cancelButton.addMouseMotionListener( ( ( MouseMotionListener ) listener ) );
			return;
		}
	}
	
	//
	// BUTTON PRESS
	//
	
	public void actionPerformed( final ActionEvent event ) {
		
		try {
			
			// The controller sees reset before the dialog is disposed. If reset throws, dispose is
			// skipped, the dialog stays open and result is already RESULT_OK.
			if ( event.getSource() == okButton ) {
				result = OkCancelPanel.RESULT_OK;
				controller.reset();
				
				if ( dialog != null ) {
					dialog.dispose();
					
				}
			}
			// Cancel calls no controller method before the dialog is disposed.
			if ( event.getSource() == cancelButton ) {
				result = OkCancelPanel.RESULT_CANCEL;
				
				if ( dialog != null ) {
					dialog.dispose();
				}
			}
		} catch ( final Exception exception ) {
			
		}
	}
	
	//
	// gui
	//
	
	private JSkinPnl createButtonPanel() {
		final JSkinPnl panel = new JSkinPnl( new FlowLayout( FlowLayout.RIGHT ) );
		
		okButton.setMnemonic( 'O' );
		panel.add( okButton );
		okButton.addActionListener( this );
		cancelButton.setMnemonic( 'C' );
		panel.add( cancelButton );
		cancelButton.addActionListener( this );
		return panel;
	}
	
	//
	// DISPLAY THE DIALOG
	//
	
	public int showDialog(final Component root, final String title) {
		result = OkCancelPanel.RESULT_NONE;
		// The owner frame is root itself or its nearest Frame ancestor.
		final Frame frame = root instanceof Frame ? (Frame) root : (Frame) SwingUtilities.getAncestorOfClass(
		Frame.class, root);
		dialog = new JSkinDlg( frame, title );
		// controller is set only by setContent, so setContent must run before any show method.
		// apply runs before the content is packed.
		controller.apply();
		dialog.setContent(this);
		dialog.pack();
		dialog.setLocationRelativeTo(root);
		// The dialog is made non-resizable after packing, so the packed size is the final size.
		dialog.setResizable(false);
		dialog.setVisible(true);
		
		return result;
	}
	
	public int showDialogAtPoint(final Component root, final String title, final Point point) {
		
		result = OkCancelPanel.RESULT_NONE;
		
		final Frame frame = root instanceof Frame ? (Frame) root : (Frame) SwingUtilities.getAncestorOfClass(
		Frame.class, root);
		dialog = new JSkinDlg( frame, title );
		
		controller.apply();
		dialog.setContent(this);
		dialog.pack();
		
		// With a null point, the dialog is not moved.
		if (point != null) {
			dialog.setLocation(point);
		}
		
		dialog.setResizable(false);
		
		dialog.setVisible(true);
		
		return result;
	}
	
	public int showDialogInRectangle(final Component root, final String title,
			final Rectangle rectangle) {
		result = OkCancelPanel.RESULT_NONE;

		final Frame frame = root instanceof Frame ? (Frame) root : (Frame) SwingUtilities.getAncestorOfClass(
				Frame.class, root);
		dialog = new JSkinDlg( frame, title );

		controller.apply();
		dialog.setContent(this);
		dialog.pack();
		dialog.setResizable(false);
		
		if (rectangle != null) {
			// setSize after pack replaces the packed size. Each double is truncated, so a width of
			// 300.7 becomes 300.
			dialog.setSize( new Double( rectangle.getWidth() ).intValue(), new Double( rectangle
					.getHeight() ).intValue() );
			dialog.setLocation( new Double( rectangle.getX() ).intValue(), new Double( rectangle
					.getY() ).intValue() );
		}
		
		dialog.setVisible(true);
		
		return result;
	}
	
	public void closeDialog() {
		if (dialog != null) {
			dialog.dispose();
		}
	}
	
	public Rectangle getDialogBounds() {
		// dialog is set only by a show method, so calling this before any show throws a
		// NullPointerException.
		return dialog.getBounds();
	}
	
	//
	// SETUP THE DIALOG CONTENT
	//
	
	public void setContent(final JComponent content) {
		// Content must implement FilterPanel. Its header goes north, the content in the
		// centre, and the buttons stay south.
		controller = (FilterPanel) content;
		add(controller.getPanel(), BorderLayout.NORTH);
		content.setBorder(new EmptyBorder(5, 5, 0, 5));
		add(content, BorderLayout.CENTER);
		// Each child component gets the same ENTER and ESCAPE bindings as the buttons; a null
		// vector adds none.
		if (content != null && content instanceof ChildComponentsProvider) {
			final Vector vector = ( (ChildComponentsProvider)content ).getChildComponents();
			if (vector != null) {
				for (int i = 0; i < vector.size(); i++) {
					bindKeys( (JComponent) vector.elementAt(i) );
				}
			}
		}
	}
	
	//
	// BIND KEYS TO COMPONENTS
	//
	
	private void bindKeys(final JComponent component) {

		
		// The bindings use WHEN_FOCUSED, so a key acts only while that component itself has focus.
		// The action names ENTER and ESCAPE key both the input map and the action map.
		component.getInputMap(WHEN_FOCUSED).put( KeyStroke.getKeyStroke("ENTER"),
				enterAction.getValue("Name"));
		component.getInputMap(WHEN_FOCUSED).put( KeyStroke.getKeyStroke("ESCAPE"),
				escapeAction.getValue("Name"));
		component.getActionMap().put(enterAction.getValue("Name"), enterAction);
		component.getActionMap().put(escapeAction.getValue("Name"), escapeAction);
	}
	
	//
	// add actions
	//
	
	private void createActions() {
		// The Name values set here are the keys that bindKeys uses in the input and action maps.
		enterAction = new EnterKeyAction( this );
		enterAction.putValue( "Name", "ENTER" );
		
		escapeAction = new EscapeKeyAction( this );
		escapeAction.putValue( "Name", "ESCAPE" );
	}
}
