/*
 * Dockable panel that shows a margin account and limit web page inside an embedded browser. The
 * browser comes from the engine shared through FeedApplication.browserEngine. The certificate and
 * permission callbacks are set on that engine, so they apply to every browser it creates. The page
 * URL is built from the trading context's upper-cased user id and its session id. The window size
 * is kept in TradingSetting under the panel's "name" property: initComponents reads it and onShow
 * writes it back.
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

public class MarginLimitApplicationPanel extends DockableChild {
	


	private Browser browser;
	private Logger log = LoggerFactory.getLogger(getClass());
	private BrowserView browserView;
  
	/**
	 * Creates the margin account and limit application dockable panel with set title and persistent id properties.
	 */
	public MarginLimitApplicationPanel(String id) {
	  super("Margin Account & Limit Application List",id);
	  
 		this.type = TYPE_DEFAULT;
	   
	    setProperty("name",TradingUI.MARGIN_LIMIT_ACCOUNT_LIST);
	}
	   
	@Override
	protected void createContent() {
		try {
			// This is a global Swing setting: from here on, all popup menus in the application are
			// created as heavyweight windows, which can paint above native components such as the
			// browser view.
			JPopupMenu.setDefaultLightWeightPopupEnabled(false);
	        Engine engine = FeedApplication.browserEngine;
	        // browser is set only here, so loadMarginPage needs createContent to have got at least
	        // this far.
	        browser = engine.newBrowser();
	        
	        browserView = BrowserView.newInstance(browser);
	        
	        
	        contentPanel = new JSkinPnl(new BorderLayout());
	        contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
			contentPanel.setOpaque(true);
			
            contentPanel.add(browserView, BorderLayout.CENTER);
        
	   
        
	        // Leave certificate verification to Chromium's default result
	        engine.network().set(VerifyCertificateCallback.class, params -> {
				params.certificate();
	             params.verificationStatuses();
	            return VerifyCertificateCallback.Response.defaultAction();
	        });
	        
	        engine.permissions().set(RequestPermissionCallback.class, (params, action) -> {
	            // Allow VIDEO and AUDIO requests
	            PermissionType type = params.permissionType();
	            // Only camera and microphone capture are granted; every other permission type is
	            // denied.
	            if (type == PermissionType.VIDEO_CAPTURE || type == PermissionType.AUDIO_CAPTURE) {
	                action.grant();
	            } else {
	                action.deny();
	            }
	        });

        // Each call to createContent registers one more hook thread.
        Runtime.getRuntime().addShutdownHook(new Thread(new BrowserShutdownTask3(this)));
        // Inside the try, so the page load is attempted only if setup succeeded.
        loadMarginPage();
        } catch(Exception e) {
            e.printStackTrace();
        }
	}
	   
	
	@Override
	public void initComponents() {
		// The stored value is cast to a Hashtable; when nothing is stored, a fresh empty table is
		// used.
		layout = (Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
	 
		if (layout == null)
			layout = new Hashtable();
	 
		if (layout.get("size") == null)
			layout.put("size", new Rectangle(20, 20, 850, 500));
	  }
	  

	   
		
	@Override
	public void refresh() {
	  
	   
	}
	   
	@Override
	public void loadData() {
	 
	}
	
	public void loadMarginPage() {
		// The URL path is the user id in upper case followed by the session id.
		String url = "https://ekyc.broker.example/op-margin/view/"+((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase()
				+"/"+((BrariZoContext)windowManager).getTradingContext().getSessionId();
		log.info("load request for user "+((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
        browser.navigation().loadUrl(url);

	}
	
	/**
	 * Save this dockablechild's layout property
	 */
	@Override
	public void onShow() {
		// The same Hashtable that initComponents loaded is written back under the "name" key, so
		// changes to it are kept between sessions.
		TradingSetting.putLayoutValue((String)getProperty("name"), layout);
	}
	  
		 
  
}
