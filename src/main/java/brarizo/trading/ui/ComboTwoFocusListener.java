/*
 * Gives the simple form's client-name combo focus handling. On focus gain it selects the only
 * entry when the account table has exactly one row, and otherwise opens the popup. Losing focus
 * does nothing.
 */
package brarizo.trading.ui;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ComboTwoFocusListener extends FocusAdapter
	{
	final UIEntryOrderSimple form;

	ComboTwoFocusListener(UIEntryOrderSimple form)
		{
		this.form = form;
		}
			
		@Override
		public void focusLost(FocusEvent arg0)
			{
			}

			  @Override
			  public void focusGained(FocusEvent arg0)
			  	{
	  				// Exceptions from the cast or the table lookup are caught and discarded. Focus
	  				// still arrives, but the selection is unchanged.
	  				try
	  					{
	  					if (((BrariZoContext)form.windowManager).getTradingContext().getTable(TradingTableRegistry.ACCOUNT_KEY).getRowCount() == 1)
	  						form.clientNameCombo.setSelectedIndex(0);
	  					else
	  					form.clientNameCombo.showPopup();
		  				}
		  				catch (Exception e)
	  				{
    				}
    			}


			 
	}
