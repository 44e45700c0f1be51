/*
 * Swing panel that shows an IPO eKYC web page in an embedded browser taken from the application's
 * shared browser engine. init must run first: it keeps the session, creates the browser and its
 * view, installs the engine's certificate and permission callbacks and registers a shutdown hook.
 * loadPage then builds the URL from the session's user id and session id, choosing a customer or
 * sales path from the user's profile. closeBrowser closes the browser.
 */
package brarizo.trading.ui;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.callback.VerifyCertificateCallback;
import com.teamdev.jxbrowser.permission.PermissionType;
import com.teamdev.jxbrowser.permission.callback.RequestPermissionCallback;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import brarizo.application.BrariZoContext;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.UserProfile;

import java.awt.BorderLayout;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IpoEkycPanel extends JPanel
{	
	
	private Browser browser;
	private Logger log = LoggerFactory.getLogger(getClass());
	private BrowserView browserView;
	private BrariZoContext session;
	
		 
	public IpoEkycPanel()
	{
		// BorderLayout lets the browser view added in init fill the panel.
		super(new BorderLayout());
	}
	
	public void init(BrariZoContext session)
	{
		
		try
		{
			this.session = session;
			
			// This is a global Swing setting: popup menus made after it are heavyweight, the usual
			// way to keep Swing menus visible over a native browser view.
			JPopupMenu.setDefaultLightWeightPopupEnabled(false);
			
			// The engine is a shared static one, so the callbacks set below apply to every browser
			// it creates, and a later set call from another component replaces them.
			Engine engine = brarizo.feed.menu.FeedApplication.browserEngine;
			browser = engine.newBrowser();
			
			browserView = BrowserView.newInstance(browser);
			
			add(browserView, BorderLayout.CENTER);
			
			
			// The callback returns the engine's default decision, leaving the certificate verdict
			// to the engine.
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
			
			// Each call to init adds another hook thread.
			Runtime.getRuntime().addShutdownHook(new Thread(new BrowserShutdownHook(this)));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void loadPage()
	{
		// The customer URL is the default: the upper-cased user id, then the session id as the
		// last path segment. Both session and browser must have been set by init.
		String urlStr = "https://ekyc.broker.example/ipo/" + session.getTradingContext().getUserId().toUpperCase() + "/"+session.getTradingContext().getSessionId();
		
		if(!isCustomerProfile())
		{
			urlStr = "https://ekyc.broker.example/ipo-sales/" + session.getTradingContext().getUserId().toUpperCase() + "/"+session.getTradingContext().getSessionId();
		}
		
		// Only the URL up to and including its last slash is logged, so the trailing session id
		// stays out of the log; for user "ab" and session "s1" the logged prefix ends in "/AB/".
		log.info("load request " + urlStr.substring(0, urlStr.lastIndexOf('/') + 1));
        browser.navigation().loadUrl(urlStr);
        
	}
	
	public void closeBrowser() 
	{
        log.info("closeResources");
        browser.close();
        browserView = null;
	}
	
	/**
	 * Returns true only for a URL that parses, whose scheme is https and whose host equals the
	 * eKYC host, both compared ignoring case. Null, an unparsable URI, plain http or any other
	 * host give false.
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
	
	private boolean isCustomerProfile()
	{
		// Looks up one user profile row by the given key value in the given column. A missing row
		// makes the method return false, so loadPage picks the sales path.
		UserProfile userProfile = (UserProfile)session.getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE_KEY).findRow(new Object [] {"40"}, new int []{2});
		// The profile id is upper-cased first, so "customer" also counts.
		return userProfile != null ? userProfile.getProfileId().toUpperCase().equals("CUSTOMER") : false;
	}
}
