/*
 * Creates a PinDialog for the "trading" key as each counted child, ignoring the holder argument;
 * afterSync and setItemName do nothing and loadState returns null, so no stored state is read.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.CountedHolder;

import brarizo.trading.ui.core.PinDialog;

import java.util.Hashtable;

public class TradingWorkspace extends CountedHolder
{	
	public TradingWorkspace(AppContext con, String code, String layout)
	{	
		super(con, code, layout);
	}
	
	@Override
	public AbstractWindow createChild(AbstractWindow holder, int index)
	{
		return new PinDialog("trading", index);
	}

	@Override
	public void afterSync(){}
	@Override
	public void setItemName(String path){}
	@Override
	public Hashtable loadState()
	{
		return null;
	}
}
