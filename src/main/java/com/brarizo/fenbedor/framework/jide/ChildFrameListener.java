/*
 * Logs and reacts to docking-manager events for the frames of one DockingContainer. For floating,
 * docked and added events it finds the DockableChild registered under the frame's key in the
 * container's children2 map. Floating sets the child's floating flag. Docked clears that flag, and
 * if the child was floating just before, it resets the frame's init side to SIDE_FLAG_16. Added
 * calls the child's onFrameAdded hook, and activation is passed on to container.onFrameActivated.
 * The other events only log or do nothing.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;

class ChildFrameListener implements DockableFrameListener {
	
	/**
	 * Owning container; gives access to its logger, holder and children2 map.
	 */
	final DockingContainer container;
	
	ChildFrameListener(DockingContainer container) {
		this.container = container;
	}

	@Override
	public void dockableFrameTransferred(DockableFrameEvent event) {
    this.container.logger.info("dockableFrameTransferred "+event.getDockableFrame().getKey());
	}

	@Override
	public void dockableFrameTabShown(DockableFrameEvent event) {
		this.container.logger.info("dockableFrameTabShown");
	}

	@Override
	public void dockableFrameTabHidden(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameShown(DockableFrameEvent event) {
    this.container.logger.info("dockableFrameShown");
	}

	@Override
	public void dockableFrameRestored(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameRemoved(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameMoved(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameMaximized(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameHidden(DockableFrameEvent event) {
    this.container.logger.info("dockableFrameHidden "+event.getDockableFrame().getKey());
    
	}

	@Override
	public void dockableFrameFloating(DockableFrameEvent event) {
    // A key with no entry in children2 gives null, so the null check below skips frames the
    // container never registered.
    DockableChild df = (DockableChild)this.container.children2.get(event.getDockableFrame().getKey());
    this.container.logger.info("dockableFrameFloating "+df);
    if (df != null) {
    	df.setFloating(true);
    }
	}

	@Override
	public void dockableFrameDocked(DockableFrameEvent event) {
		DockableChild df = (DockableChild)this.container.children2.get(event.getDockableFrame().getKey());
		// The frame that fired the event; its init side is changed, not the context of df's frame.
		DockableFrame dp = (DockableFrame)event.getSource();
		if (df != null) {
			this.container.logger.info("dockableFrameDocked source key="+df.getWindowName()+" "+df.getDockableFrame().getContext().getInitSide()+":isfloatingbefore:"+df.isFloating()+":"+event.getDockableFrame().getContext().getCurrentDockSide());
			// The flag must be read before it is cleared below. Example: a child dragged out then
			// back in has floating true here, so its init side becomes 16, and then the flag goes
			// false.
			if (df.isFloating()) {
				dp.setInitSide(DockableChild.SIDE_FLAG_16);
			}
			df.setFloating(false);

		}
	}

	@Override
	public void dockableFrameDeactivated(DockableFrameEvent event) {
	}

	@Override
	public void dockableFrameAutohideShowing(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameAutohidden(DockableFrameEvent event) {
		
	}

	@Override
	public void dockableFrameAdded(DockableFrameEvent event) {
    // Same lookup as for floating, so only frames already put into children2 reach onFrameAdded.
    DockableChild df = (DockableChild)this.container.children2.get(event.getDockableFrame().getKey());
    this.container.logger.info("dockableFrameAdded "+event.getDockableFrame().getKey()+" "+df);
    if (df != null) {
    	df.onFrameAdded();
    }
	}

	@Override
	public void dockableFrameActivated(DockableFrameEvent event) {
		this.container.logger.info("dockableFrameActivated "+event.getDockableFrame().getKey()+" "+this.container.holder);
		// Every activation reaches the container hook, whatever frame was activated.
		this.container.onFrameActivated();
	}
};
