package brarizo.trading.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Logs each focus loss of the component it is attached to; it changes nothing.
 */
class FocusLogListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;
	
	FocusLogListener(UIEntryOrderSimple simple)
		{
		form = simple;
		}

	@Override
	public void focusLost(FocusEvent arg0)
		{
		form.logger.info("focus lost : ");
		}
	}
