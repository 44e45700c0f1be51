package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

/**
 * Keeps DockableChild state in step with JIDE frame events by looking children up in children2 by
 * frame key. Events for unknown keys change nothing.
 */
class ChildFrameListener implements DockableFrameListener {
	
	final DockingContainer container;
	
	ChildFrameListener(DockingContainer container) {
		this.container = container;
	}

	@Override
	public void dockableFrameTransferred(DockableFrameEvent arg0) {
    this.container.logger.info("dockableFrameTransferred "+arg0.getDockableFrame().getKey());
	}

	@Override
	public void dockableFrameTabShown(DockableFrameEvent arg0) {
		this.container.logger.info("dockableFrameTabShown");
	}

	@Override
	public void dockableFrameTabHidden(DockableFrameEvent arg0) {
		
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent arg0) {
    this.container.logger.info("dockableFrameShown");
	}

	@Override
	public void dockableFrameRestored(DockableFrameEvent arg0) {
		
	}

	@Override
	public void dockableFrameRemoved(DockableFrameEvent arg0) {
		
	}

	@Override
	public void dockableFrameMoved(DockableFrameEvent arg0) {
		
	}

	@Override
	public void dockableFrameMaximized(DockableFrameEvent arg0) {
		
	}

	@Override
	public void dockableFrameHidden(DockableFrameEvent arg0) {
    this.container.logger.info("dockableFrameHidden "+arg0.getDockableFrame().getKey());
    
	}

	/**
	 * The flag is remembered so that the next docked event can reset the side.
	 */
	@Override
	public void dockableFrameFloating(DockableFrameEvent arg0) {
    DockableChild df = (DockableChild)this.container.children2.get(arg0.getDockableFrame().getKey());
    this.container.logger.info("dockableFrameFloating "+df);
    if (df != null) {
    	df.setFloating(true);
    }
	}

	/**
	 * A frame docked after floating gets SIDE_FLAG_16 as its init side, set on the event source.
	 * The floating flag is cleared on every dock.
	 */
	@Override
	public void dockableFrameDocked(DockableFrameEvent arg0) {
		DockableChild df = (DockableChild)this.container.children2.get(arg0.getDockableFrame().getKey());
		DockableFrame dp = (DockableFrame)arg0.getSource();
		if (df != null) {
			this.container.logger.info("dockableFrameDocked source key="+df.getWindowName()+" "+df.getDockableFrame().getContext().getInitSide()+":isfloatingbefore:"+df.isFloating()+":"+arg0.getDockableFrame().getContext().getCurrentDockSide());
			if (df.isFloating()) {
				dp.setInitSide(DockableChild.SIDE_FLAG_16);
			}
			df.setFloating(false);

		}
	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent arg0) {
	}

	@Override
	public void dockableFrameAutohideShowing(DockableFrameEvent arg0) {
		
	}

	@Override
	public void dockableFrameAutohidden(DockableFrameEvent arg0) {
		
	}

	/**
	 * Runs the child's onFrameAdded hook once the manager reports its frame as added.
	 */
	@Override
	public void dockableFrameAdded(DockableFrameEvent arg0) {
    DockableChild df = (DockableChild)this.container.children2.get(arg0.getDockableFrame().getKey());
    this.container.logger.info("dockableFrameAdded "+arg0.getDockableFrame().getKey()+" "+df);
    if (df != null) {
    	df.onFrameAdded();
    }
	}

	@Override
	public void dockableFrameActivated(DockableFrameEvent arg0) {
		this.container.logger.info("dockableFrameActivated "+arg0.getDockableFrame().getKey()+" "+this.container.holder);
		this.container.onFrameActivated();
	}
};
