/*
 * Writes a log line each time the observed component loses focus. Focus gain uses FocusAdapter's
 * empty default.
 */
package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FocusLogListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;
	
	FocusLogListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}

	@Override
	public void focusLost(FocusEvent e)
		{
		form.logger.info("focus lost : ");
		}
	}
