/*
 * A window whose content lives in a docking frame keyed by its window name. It is placed either in
 * a DockingContainer (parentDocking) or in a ComponentHolder (container). init sets the app
 * context, then builds components and content, and then createForm wraps contentPanel in the
 * frame, sized from the layout entry "size". show chooses where to put the window: an existing
 * parent docking, an existing container, a selected ComponentHolder, or a selected
 * DockingContainer, which then adds it. Placement is kept both in the frame context and in
 * initSide/initIndex. getDockState exports mode, side and index so the container can save them,
 * and dispose either tears down all children or detaches this window from its parent docking.
 */
package com.brarizo.fenbedor.framework.jide;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.ui.FormattedNumberField;
import com.brarizo.ux.ui.SelectOnFocusTextField;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.icons.JideIconsFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class DockableChild extends AbstractWindow {

	
	/**
	 * Created in createForm, so it is null before init; its key is the window name, which the
	 * container also uses as its children2 key.
	 */
	public DockableFrame frame;
	public DockingContainer parentDocking;
	private Integer initIndex;
	/**
	 * Copies of the side and index the container gave the frame context;
	 * DockingContainer.findBySide reads the side.
	 */
	private Integer initSide;
	/**
	 * Set by ChildFrameListener on floating and docked events.
	 */
	private boolean floating = false;
	/**
	 * Side values: DockingContainer ORs all four into its allowed dock sides, and 16 is both the
	 * default side and the side restored after floating.
	 */
	public static Integer SIDE_FLAG_1 = 1;
	public static Integer SIDE_FLAG_8 = 8;
	public static Integer SIDE_FLAG_16 = 16;
	public static Integer SIDE_FLAG_2 = 2;
	
	private CloseHandler closeAction; 
	
	private CountedHolder multiFrame = null;
	
	public DockableChild(String name, String id) {
		super(name, id);
	}

	public void setContainer(DockingContainer parentDocking) {
		this.parentDocking = parentDocking;
	}
	
	@Override 
	protected void createForm() {
		
		String name = getWindowName();
		// A new close handler is made on every createForm and set as the frame's close action
		// below.
		closeAction = new CloseHandler(this, name);
		logger.info("initUI "+name+":"+this.title);
		this.frame = new DockableFrame(name, JideIconsFactory.getImageIcon("jide/dockableframe_1.gif"));
		this.frame.setTitle(title);
		this.frame.setTabTitle(title);
		this.frame.setFrameIcon(null);
		this.frame.getContext().setInitMode(4);
		this.frame.getContentPane().add(this.contentPanel);

		this.frame.setShowGripper(true);
		this.frame.setRearrangable(true);
		this.frame.setCloseAction(closeAction);
		// layout must already hold a Rectangle under "size"; its width and height become the
		// docked size. saveState writes that entry.
		frame.setDockedWidth(((Rectangle)this.layout.get("size")).width);
		frame.setDockedHeight(((Rectangle)this.layout.get("size")).height);

		// Preferred size scales the stored size. Example: size 300x200 with width factor 2 and
		// height factor 1 gives 600x200, while the docked size stays 300x200.
		this.frame.setPreferredSize(new Dimension(((Rectangle)this.layout.get("size")).width*this.getWidthFactor(), ((Rectangle)this.layout.get("size")).height*this.getHeightFactor()));
		
		logger.info("show "+this.frame.getDockedWidth()+":"+this.frame.getDockedHeight()+":"+name+":"+this.title);
		
	}
	
	/**
	 * Returns {initMode, initSide, initIndex} in that order; DockingContainer.onShow saves it
	 * under "side", and loadLayoutSettings reads positions 0, 1 and 2 back.
	 */
	public Integer[] getDockState() {
		int initMode = this.frame.getContext().getInitMode();
		int initSide = this.frame.getContext().getInitSide();
		int initIndex = this.frame.getContext().getInitIndex();
		Integer[] data = {initMode, initSide, initIndex};
		
		return data;
	}
	
	public DockableFrame getDockableFrame() {
		return this.frame;
	}
	
	@Override
	public void show() {
		// The main UI may have no selected holder; the log line and the branches below allow for it.
		AbstractWindow selected = ((DockingTabManager)this.windowManager.getMainUi()).getSelectedHolder();

		String key = (String)this.getProperty("name");
		
		logger.info("show:"+(selected != null ? selected.getClass() : null)+"::key:"+key+":parentDocking="+parentDocking+":parentDesktop="+container);
		
		// A window already docked is only brought forward: its container tab is selected, and the
		// frame is shown only if it is not on screen.
		if (this.parentDocking != null) {

			logger.info("parentDocking:"+this.parentDocking.getWindowName()+":"+this.parentDocking.getDockingTitle()+":cek:"+
					((DockingTabManager)this.windowManager.getMainUi()).getHolderById(this.parentDocking.getWindowName()) );

			this.parentDocking.focusWindow();

			
			if (this.frame.isShowing() == false) {		
				this.parentDocking.getHolder().getDockingManager().showFrame(key);
			}
			else {
				logger.info("frame is not hidden");
			}
			
		}
		else if (this.container != null) {

			// A window that already has a ComponentHolder is focused there and detached.
			this.getContainer().focusWindow();
			this.detach();
			
		    
		}
		else if (selected != null && selected instanceof ComponentHolder) {
			
			logger.info("chec..isform.closed:"+this.getWindowName()+":"+ (this.getInternalFrame() != null ? this.getInternalFrame().isClosed() : "null") + ":"+this.container);
			
			if (this.container == null) {
				// The selected ComponentHolder becomes the container; an internal frame is made
				// only if none exists yet.
				this.setContainer((ComponentHolder)selected);
				if (this.getInternalFrame() == null) {
					this.createInternalFrame();
				}	
			}
			
			this.getContainer().focusWindow();
			this.detach();

	    }
		else if (selected != null && selected instanceof DockingContainer) {
			DockingContainer dc = (DockingContainer)selected;
			// addFrame already sets parentDocking for a new child; the assignment below also
			// covers a child that was already registered.
			dc.addFrame(this);
			logger.info("show "+dc+" "+this.frame+" "+this.contentPanel);
			this.parentDocking = dc;
		}
			
	}
	

	public DockingContainer getParentDocking() {
		return this.parentDocking;
	}
	
	public DockableChild withParentDocking(DockingContainer parent) {
		this.parentDocking = parent;
		return this;
	}
	
	
	@Override
	public boolean equals (Object obj) {
		// Equality rests on window name alone, matching how children2 is keyed.
		if (obj instanceof DockableChild) {
			return ((DockableChild)obj).getWindowName().equals(this.getWindowName());
		}
		else {
			return false;
		}
	}
	
	// hook invoked after the frame has been added to the docking manager
	public void onFrameAdded() {
    
	}
	
	@Override
	public void dispose() {
        
		logger.info("close docking "+this.getWindowName()+":"+this.multi);
		
		// A multi window saves its own state, then saves and disposes each child taken from an
		// array copy, and then empties the list and resets the count.
		if (this.multi == true) {
			
			saveState();
			
			Object[] objs = this.children.toArray();
			for (int i=0; i<objs.length; i++) {
				AbstractWindow w = (AbstractWindow)objs[i];
				w.saveState();
				w.dispose();
			}
			this.children.clear();
			this.childCount = 0;
		}
		else {
			
			// When parentDocking is set, removeChild clears it through
			// withParentDocking(null) before it is set to null here.
			windowManager.getViewManager().removePrimaryView(this.getProperty("name").toString());
			
			// State is saved before contentPanel and form are dropped.
			saveState();
			this.hide();
			
			this.contentPanel = null;
			this.form = null;
	
			if (this.parentDocking != null) {
				// removeChild takes the frame out of the docking manager and the map; if it was
				// the last child, the container tab is removed too.
				this.parentDocking.removeChild(this.getWindowName());
			}
			this.parentDocking = null;
			this.frame.setVisible(false);
		}
			
	}

	@Override
	public void hide() {
	}
	
	@Override
	public String toString() {
		return this.getWindowName()+":"+frame;
	}

	
	/**
	 * -1 makes DockingContainer.resolveIndex take the container's next counter value instead of a
	 * fixed index.
	 */
	public Integer defaultIndex(DockingContainer dc) {
		return -1;
	}
	
	public int defaultSide(DockingContainer dc) {
		return 16;
	}
	
	@Override
	public void setTitle(String title) {
		// Before createForm there is no frame, so the title is only stored and the call is logged.
		if (this.frame != null) {
			this.frame.setTabTitle(title);
			this.frame.setTitle(title);
		} else {
			logger.info("cannot.settitle."+title+":"+this.getWindowName());
		}
		
		this.title = title;
		
		if (this.getInternalFrame() != null) {
			this.getInternalFrame().setTitle(title);
		}
	}

	public Integer getInitIndex() {
		return initIndex;
	}

	public DockableChild setInitIndex(Integer initIndex) {
		this.initIndex = initIndex;
		return this;
	}

	public Integer getInitSide() {
		return initSide;
	}

	public DockableChild setInitSide(Integer initSide) {
		this.initSide = initSide;
		return this;
	}
	
	@Override
	public AbstractWindow init(AppContext appContext) {
		logger.info("init "+appContext);
		this.windowManager = appContext;
		// createForm runs last because it puts contentPanel into the new frame and reads the
		// layout size.
		this.initComponents();
		this.createContent();
		this.createForm();
		return this;
	}

	/**
	 * Always false here; DockingContainer.onShow uses it to choose between the two id formats.
	 */
	public boolean isMulti() {
		return false;
	}
	
	public CountedHolder getMultiFrame() {
		return this.multiFrame;
	}

	public boolean isFloating() {
		return floating;
	}

	public void setFloating(boolean floating) {
		this.floating = floating;
	}
	
	
	@Override
	public void saveState() {
		
		// Only a window placed in a container with an internal frame and a layout is saved; any
		// other case is only logged.
		if (this.container == null || this.getInternalFrame() == null || this.layout == null) {
			logger.info("cannot_save_not_desktop_pane");
		}
		else {
			Dimension d = this.getInternalFrame().getSize();
			Point pos = this.getInternalFrame().getLocation();
	
			// Position and size are kept together. Example: an internal frame at (10,20) sized
			// 300x200 stores Rectangle(10,20,300,200), whose width and height createForm later
			// uses.
			this.layout.put("size", new Rectangle(new Integer(pos.x), new Integer(pos.y), d.width, d.height));
	
			logger.info("save_position x="+pos.x+":y="+pos.y+":size = "+d.getWidth()+":"+d.getHeight()+":id = "+this.getWindowName());
		}
	}

	/**
	 * Each applyFont overload sets the font and returns the same component, so it can be used
	 * inline when adding to a panel.
	 */
	public Component applyFont(SelectOnFocusTextField f, Font font) {
		f.setFont(font);
		return f;
	}
	
	public Component applyFont(FormattedNumberField f, Font font) {
		f.setFont(font);
		return f;
	}

	public Component applyFont(JComponent c, Font font) {
		c.setFont(font);
		return c;
	}

	public JLabel createLabel(String label, Font font) {
		JLabel l = new JLabel(label);
		l.setFont(font);
		return l;
	}

	public JLabel createColoredLabel(Color color, String text, Font font) {
		JLabel l = new JLabel(text);
		// A JLabel is not opaque by default, so without this the background colour would not be
		// painted.
		l.setOpaque(true);
		l.setBackground(color);
		l.setFont(font);
		return l;
	}
}
