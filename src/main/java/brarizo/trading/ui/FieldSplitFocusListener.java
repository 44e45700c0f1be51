/*
 * Limits the simple form's split value field to TradingSetting.defaultLimit when it loses focus,
 * and selects its text when it gains focus.
 */
package brarizo.trading.ui;

import brarizo.trading.core.TradingSetting;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldSplitFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;

	FieldSplitFocusListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
			

		@Override
		public void focusLost(FocusEvent e)
			{
			Double value =  (Double)form.splitValueField.getValue();
			form.logger.info("focus lost fieldSplit "+ value);
			// The value is compared with the limit's integer part. For example, if that integer
			// part is 100, then 100.5 exceeds it, is replaced by the limit and focus is pulled
			// back. A null value is never reset.
			if (value != null && value > TradingSetting.defaultLimit.intValue())
				{
				form.splitValueField.setValue(TradingSetting.defaultLimit);
				form.splitValueField.requestFocus();
				}
			}
	@Override
	public void focusGained(FocusEvent e)
			{
			form.splitValueField.selectAll();
			}
	}
