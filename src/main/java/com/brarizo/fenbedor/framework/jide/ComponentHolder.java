package com.brarizo.fenbedor.framework.jide;

import com.brarizo.ux.app.AbstractWindow;

/**
 * A holder that shows windows as internal frames (DesktopLayoutHolder): windows are added to it,
 * removed from it, and it is brought to the front.
 */
public interface ComponentHolder {

	void addChildFrame(AbstractWindow child);

	void removeChildFrame(AbstractWindow child);

	void focusWindow();
}
