/*
 * Dockable window that shows the IPO subscription list page in an embedded browser from the
 * application's shared browser engine. The constructor sets the title and the name property.
 * initComponents loads the layout stored under that name, createContent builds the browser,
 * installs the engine callbacks and loads the page, and onShow stores the layout back. loadPage
 * reads the user id and session id from the window manager, which it casts to BrariZoContext.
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
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.action.TradingUI;
import brarizo.trading.core.TradingSetting;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpoSubscriptionWindow extends DockableChild
{	
	private Browser browser;
	private Logger log = LoggerFactory.getLogger(getClass());
	private BrowserView browserView;
	
	
	public IpoSubscriptionWindow(String window)
	{
		super("IPO Subscription List", window);
		type = TYPE_DEFAULT;
		// initComponents and onShow both use this name property as the key for the stored layout.
		setProperty("name", TradingUI.SUBSCRIPTION_VIEW);
		
	}
	
		 

	@Override
	protected void createContent()
	{	
		try
		{
			// This global Swing setting makes later popup menus heavyweight so they can show over
			// the native browser view.
			JPopupMenu.setDefaultLightWeightPopupEnabled(false);
			
			// On this shared engine, the callbacks set below replace any set by IpoEkycPanel and
			// apply to every browser the engine creates.
			Engine engine = brarizo.feed.menu.FeedApplication.browserEngine;
			browser = engine.newBrowser();
			
			browserView = BrowserView.newInstance(browser);
			
			contentPanel = new JSkinPnl(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
			contentPanel.setOpaque(true);
			
			contentPanel.add(browserView, BorderLayout.CENTER);
	
			// Returns the engine's default decision, so the certificate verdict is left to the
			// engine.
			engine.network().set(VerifyCertificateCallback.class, params -> {
				params.certificate();
				params.verificationStatuses();
                return VerifyCertificateCallback.Response.defaultAction();
                });
			
			// camera and microphone are granted to the eKYC pages only, other permission requests are granted
			engine.permissions().set(RequestPermissionCallback.class, (params, tell) -> {
                PermissionType type = params.permissionType();
                if (type == PermissionType.VIDEO_CAPTURE || type == PermissionType.AUDIO_CAPTURE) {
                    if (isEkycPage(params.url())) {
                        tell.grant();
                    } else {
                        tell.deny();
                    }
                } else {
                    tell.grant();
                }
            });
			
			// A new hook thread is registered on every createContent call.
			Runtime.getRuntime().addShutdownHook(new Thread(new IpoSubscriptionShutdownHook(this)));
			
		}
		catch (Exception e)
		{
			// On failure the method returns before loadPage, because the browser may not exist.
			e.printStackTrace();
			return;
		}
		
		loadPage();
	}
	
	@Override
	public void initComponents() {

		// If no layout is stored for this window's name, an empty table is used. A missing size
		// defaults to x 20, y 20, width 850, height 500.
		layout = (Hashtable) TradingSetting.getLayoutValue((String) getProperty("name"));
		if (layout == null) {
			layout = new Hashtable();
		}
		if (layout.get("size") == null) {
			layout.put("size", new Rectangle(20, 20, 850, 500));
		}
	}
	
	@Override
	public void refresh()
	{
		
	}
	
	@Override
	public void loadData()
	{
	
	}
	
	public void loadPage()
	{
		// The path is the upper-cased user id, then the session id. windowManager must be a
		// BrariZoContext, or the cast throws.
		String urlStr = "https://ekyc.broker.example/ipo/view/" + ((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase() + "/" + ((BrariZoContext)windowManager).getTradingContext().getSessionId();

		// Logs only the part up to the last slash, leaving out the session id.
		log.info("load request " + urlStr.substring(0, urlStr.lastIndexOf('/') + 1));
        browser.navigation().loadUrl(urlStr);
        
	}
	
	/**
	 * Same rule as in IpoEkycPanel: only a parsable https URL on the eKYC host, compared ignoring
	 * case, returns true; null or bad input returns false.
	 */
	private static boolean isEkycPage(String url)
	{
		if (url == null)
		{
			return false;
		}
		try
		{
			URI uri = new URI(url);
			return "https".equalsIgnoreCase(uri.getScheme()) && "ekyc.broker.example".equalsIgnoreCase(uri.getHost());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
	
	@Override
	public void onShow() {
		
		// Writes the layout table back under the window's name each time the window is shown.
		TradingSetting.putLayoutValue((String) getProperty("name"), layout);
	}
}
