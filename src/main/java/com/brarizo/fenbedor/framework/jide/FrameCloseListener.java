/*
 * Watches one internal frame of a DesktopLayoutHolder and, when that frame starts closing,
 * destroys the matching child window and unhooks itself. It uses the holder's childFrames and
 * childListeners maps and its logger; every other frame event is ignored.
 */
package com.brarizo.fenbedor.framework.jide;

import com.brarizo.ux.app.AbstractWindow;

import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Destroys the window registered under the frame id when its internal
 * frame is closing and detaches this listener from that frame.
 */
class FrameCloseListener implements InternalFrameListener {
	/**
	 * Key used to look up both the child window in childFrames and this listener in
	 * childListeners.
	 */
	private String frameId;
	final DesktopLayoutHolder holder;
	
	public FrameCloseListener(DesktopLayoutHolder holder, String frameId) {
		this.holder = holder;
		this.frameId = frameId; 
	}
	
	@Override
	public void internalFrameOpened(InternalFrameEvent e) {

	}

	@Override
	public void internalFrameClosing(InternalFrameEvent e) {
		// A null lookup means no window is registered under frameId, and only a failure line is
		// logged.
		AbstractWindow w = (AbstractWindow) holder.childFrames.get(frameId);
		holder.logger.info("start.internalFrameClosing:"+frameId);
		if (w != null) {
			w.destroy();
			// Removal uses the window's own name as the key, and the childListeners entry is left
			// in place.
			holder.childFrames.remove(w.getWindowName());
			
			FrameCloseListener lsn = (FrameCloseListener) holder.childListeners.get(frameId);
			w.getInternalFrame().removeInternalFrameListener(lsn);
			holder.logger.info("internalFrameClosing:"+w.getWindowName());
		} else{
			holder.logger.info("internalFrameClosing.failed:"+frameId);
		}
		
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent e) {

	}

	@Override
	public void internalFrameIconified(InternalFrameEvent e) {

	}

	@Override
	public void internalFrameDeiconified(InternalFrameEvent e) {

	}

	@Override
	public void internalFrameActivated(InternalFrameEvent e) {
	}

	@Override
	public void internalFrameDeactivated(InternalFrameEvent e) {
	}
	


}
