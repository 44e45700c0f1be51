/*
 * Menu action that runs the external command "calc" through Runtime.exec and shows a message box
 * if starting it throws.
 */
package brarizo.feed.menu;

import com.brarizo.ux.app.MenuEntry;
import com.brarizo.ux.dialogs.AppUtils;
import brarizo.ui.SortableAction;

import java.awt.Component;
import java.awt.event.ActionEvent;

 class CalculatorAction extends SortableAction{
	final FeedMenu owner;
	CalculatorAction(FeedMenu owner,Integer index, String name, MenuEntry e,
			String description) {
		super(index, name, e, description);
		this.owner =owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
            // exec returns once the process is started; the action does not wait for it or read
            // its exit status.
            Runtime.getRuntime().exec("calc");
        } catch (Exception e1) {
          AppUtils.showMessage("cannot open calculator application", (Component) null);
        }
	}

	private static final long serialVersionUID = 1L;
}
