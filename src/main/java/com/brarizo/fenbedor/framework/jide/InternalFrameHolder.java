/*
 * Window that wraps its content panel in a JInternalFrame; init stores the context, then builds
 * components, content and frame in that order.
 */
package com.brarizo.fenbedor.framework.jide;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;

public abstract class InternalFrameHolder extends AbstractWindow {
	private JInternalFrame frame;
	private boolean resizable ;
	private boolean closable ;
	private boolean maximizable ;
	public InternalFrameHolder(String name,String param ){
		super(name,param);
	}
		
	public boolean isDetachable() {
		return false;
	}

	
	
	protected void createForm(){
		frame = new JInternalFrame(title,resizable,closable,maximizable ,false);
		frame.setFrameIcon(null);
		// add content
		frame.getContentPane().add(contentPanel);
		// The layout's size entry must be a Rectangle. Its width and height are multiplied by the
		// width and height factors, so 200x100 with factors 2 and 3 gives 400x300.
		frame.setPreferredSize(new Dimension(((Rectangle)layout.get("size")).width*this.getWidthFactor(), ((Rectangle)layout.get("size")).height*this.getHeightFactor()));
	}

	public AbstractWindow init(AppContext windowManager) {
		logger.info("init " + windowManager);
		this.windowManager = windowManager;
		this.initComponents();
		this.createContent();
		this.createForm();
		return this;
	}
}
