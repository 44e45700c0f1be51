/*
 * Dockable window embedding a JxBrowser view that opens the user's warrant exercise page.
 * createContent creates a browser on the engine shared through FeedApplication, sets engine-wide
 * certificate and permission callbacks, registers a shutdown hook and then loads the page. The
 * page URL is built from the trading context's user id and password. Only the window size is kept
 * in the layout, and it is written back whenever the window is shown.
 */
package brarizo.trading.ui;

import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.callback.VerifyCertificateCallback;
import com.teamdev.jxbrowser.permission.PermissionType;
import com.teamdev.jxbrowser.permission.callback.RequestPermissionCallback;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import brarizo.application.BrariZoContext;
import brarizo.feed.menu.FeedApplication;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WarrantViewWindow extends DockableChild {

  private Browser browser;
  private Logger viewLogger = LoggerFactory.getLogger(getClass());
  private BrowserView browserView;
 
  public WarrantViewWindow(String id) {
    super("Warrant View", id);
    super.type = TYPE_DEFAULT;
    setProperty("name", TradingUI.WARRANT_VIEW);
  }

  @Override
  protected void createContent() {
	try{
	     // Makes Swing popups heavyweight, so menus draw above the native browser view instead of
	     // behind it.
	     JPopupMenu.setDefaultLightWeightPopupEnabled(false);
	     Engine engine = FeedApplication.browserEngine;
	     browser = engine.newBrowser();
	     browserView = BrowserView.newInstance(browser);
	     contentPanel = new JSkinPnl(new BorderLayout());
	     contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
	     contentPanel.setOpaque(true);		      
	   	 contentPanel.add(browserView, BorderLayout.CENTER);
	     
	     // Set on the shared engine, so these callbacks apply to every browser it creates, not
	     // just this one.
	     engine.network().set(VerifyCertificateCallback.class, (params)->{
	   	     params.certificate();
	   	     params.verificationStatuses();
	   	     // Keep the engine's own certificate verification.
	   	     return VerifyCertificateCallback.Response.defaultAction();
	     });
	     engine.permissions().set(RequestPermissionCallback.class, (params, action) -> {
	   	 	PermissionType type = params.permissionType();

	   	 	// Only camera and microphone requests are granted; every other permission type is
	   	 	// denied.
	   	 	if (type == PermissionType.VIDEO_CAPTURE || type == PermissionType.AUDIO_CAPTURE)
	   	 	{
	   	 		action.grant();
	   	 	}
	   	 	else
	   	 	{
	   	 		action.deny();
	   	 	}

         });
	     
	     // A new hook is added each time content is created.
	     Runtime.getRuntime().addShutdownHook(new Thread(new BrowserCloseTask(this)));
	     
	     // Runs last, once the browser and callbacks are in place; any exception in this block is
	     // only printed.
	     loadWarrantUrl();
	 }catch(Exception ex){ex.printStackTrace();}
  }
  
  @Override
  public void initComponents() {
	    layout = (Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
	    if(layout==null)layout = new Hashtable();
	    if(layout.get("size")==null) {
	        layout.put("size", new Rectangle(20, 20, 850,  500));
	      }
  }

  @Override
  public void refresh() {
  }

  @Override
  public void loadData() {
	
  }

  public void loadWarrantUrl(){
	  // The user id is upper-cased, and the password is appended as the final path segment.
	  String baseUrl = "https://ekyc.brokerage.example/exercise/view/"+((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase();
	  String urlString = baseUrl+"/"+((BrariZoContext)windowManager).getTradingContext().getPassword();
	  // the password part of the URL is kept out of the log
	  viewLogger.info("load request "+baseUrl);
	  browser.navigation().loadUrl(urlString);

  }
  @Override
  public void onShow() {
		TradingSetting.putLayoutValue((String)getProperty("name"), layout);
  }
  
}
