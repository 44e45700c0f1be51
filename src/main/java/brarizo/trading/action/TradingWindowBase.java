/*
 * Base window that hands its app context to the AsyncDispatcher superclass and gives init an empty
 * body.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.AsyncDispatcher;

import java.util.HashMap;

public class TradingWindowBase extends AsyncDispatcher
{
	protected AppContext desktop;
	
	protected HashMap registry;

	public TradingWindowBase(AppContext desktop)
	{
		super(desktop);
	}

	@Override
	protected void init()
	{

	}
}
