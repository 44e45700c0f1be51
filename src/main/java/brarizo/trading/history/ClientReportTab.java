/*
 * A tab holder for the client report that builds no content of its own. When asked for defaults,
 * it requests a child named "ui.client.report" from the view manager, the same name
 * ClientReportFrame sets, and docks that child.
 */
package brarizo.trading.history;

import com.brarizo.fenbedor.framework.jide.AbstractUiManager;
import com.brarizo.fenbedor.framework.jide.AutoInitHolder;
import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.menu.FeedApplication;

public class ClientReportTab extends AutoInitHolder
{

  public ClientReportTab(String category)
  {
    super("Client Report", category);
    setProperty("name", "ui.client.report");
  }

  @Override
  protected void createContent()
  {
    // nothing
  }

  @Override
  public void initComponents()
  {
    // nothing
  }

  @Override
  public void loadData()
  {
    // nothing
  }

  @Override
  public DockableChild createFrame(String prod, String category, boolean openAfterCreate, Integer seqSymbol, int prefix, int feedIndex, int contentType)
  {
    DockableChild child = null;
        // "feed" uses the application's view manager and "trading" uses the account's; any other
        // product returns null.
        if (prod.equals("feed"))
        {
            child = (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager).getViewManager()).getAndCreateIndexed(category, openAfterCreate, seqSymbol, prefix, feedIndex, contentType, this);
        } 
		else if (prod.equals("trading"))
        {
            child = (DockableChild) ((AbstractUiManager) ((FeedApplication) windowManager).getAccount().getViewManager()).getAndCreateIndexed(category, openAfterCreate, seqSymbol, prefix, feedIndex, contentType, this);
        }
    return child;
  }

  @Override
  public void setDefaultChildren()
  {
    DockableChild child = (DockableChild)((AbstractUiManager)((BrariZoContext)windowManager).getViewManager()).getAndCreate("ui.client.report", this);
    addFrameWithSide(child, 16);
  }

   @Override
   public boolean isCustomLayout()
   {
     // Returns true to report that this holder provides its own layout.
     return true;
   }
   
   @Override
   public void show()
  {
    addToMainContent();
  }
}
