/*
 * Dockable panel that hosts an embedded browser view of a web charting page. createContent only
 * builds the empty bordered content panel and registers a shutdown hook. The browser itself is
 * created in onFrameAdded from the application's shared engine, placed in the panel's centre and
 * pointed at a page for the trading user. onFrameAdded relies on contentPanel from createContent
 * and on windowManager being a BrariZoContext with a trading context. dispose undoes this by
 * closing the browser and removing the hook.
 */
package brarizo.feed.ui.chart;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.callback.VerifyCertificateCallback;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import com.brarizo.fenbedor.framework.jide.DockableChild;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.menu.FeedApplication;
import brarizo.skin.ui.JSkinPnl;
import brarizo.trading.core.TradingSetting;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

public class TradingViewPanel extends DockableChild {
    private Browser browser;
    private BrowserView  browserView;
    /**
     * Held so dispose can unregister the hook; it is null before createContent and after dispose.
     */
    private Thread shutdownHook;


    public TradingViewPanel(String code) {
        super("Trading View Chart", code);
        type = TYPE_DEFAULT;	
        setProperty("name", "ui.chart.adv");
        
    }
    
    @Override
    protected void createContent() {
        try {
            // Global Swing setting: popups become heavyweight windows so they can draw above the
            // heavyweight browser view, and this affects every later popup in the application.
            JPopupMenu.setDefaultLightWeightPopupEnabled(false);
            contentPanel = new JSkinPnl(new BorderLayout());
            contentPanel.setBorder(new EmptyBorder(2,2,2,2));
                           
            shutdownHook = new Thread(new ShutdownTask(this));
            Runtime.getRuntime().addShutdownHook(shutdownHook);
        }
        catch(ExceptionInInitializerError e) {
			// Every failure path still builds an empty bordered panel so later code can add to
			// contentPanel; the hook stays unregistered if the failure came before it.
			e.printStackTrace();
            contentPanel = new JSkinPnl(new BorderLayout());
            contentPanel.setBorder(new EmptyBorder(2,2,2,2));
            logger.info("build ------ " );
        } 
        catch(Exception e) {
			e.printStackTrace();
            contentPanel = new JSkinPnl(new BorderLayout());
            contentPanel.setBorder(new EmptyBorder(2,2,2,2));
        } catch(java.lang.NoClassDefFoundError e) {
            // NoClassDefFoundError is an Error, so the Exception branch does not catch it; it gets
            // its own branch with the same fallback.
            e.printStackTrace();
            contentPanel = new JSkinPnl(new BorderLayout());
            contentPanel.setBorder(new EmptyBorder(2,2,2,2));
        }
    }
    
    @Override
    public void saveState() {
    }

    @Override
    public void initComponents() {
        // The saved layout is looked up under the name property ui.chart.adv; a missing layout or
        // size entry falls back to a 1200 by 400 rectangle at the point Utils.centeredLocation
        // gives.
        layout = (Hashtable)TradingSetting.getLayoutValue((String)getProperty("name"));
        if(layout == null) {
            layout = new Hashtable();    
        }
        if(layout.get("size") == null) {
            Point centerLoc = Utils.centeredLocation(new Dimension(1200,400));
            layout.put("size", new Rectangle(centerLoc.x, centerLoc.y, 1200, 400));
        } 
    }
    
    @Override
    public void refresh() {
    }

    @Override
    public void loadData() {
    }    
    
    @Override
    public void dispose() {
        try {
            
            // resetBrowser empties the panel and closes the browser if it is still open; the field
            // is nulled here, not there.
            resetBrowser();
            browser = null;
            if(shutdownHook != null) {
                // removeShutdownHook throws IllegalStateException once the JVM is already shutting
                // down; the catch absorbs it and super.dispose still runs.
                Runtime.getRuntime().removeShutdownHook(shutdownHook);
                shutdownHook = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.dispose();
        System.out.println("------------- tradingview close ------------------");
    }
    
    @Override
    public void onFrameAdded() {
        
        // The engine is shared by the application, and each call here creates a new browser on it.
        Engine engine = FeedApplication.getBrowserEngine();
        logger.info("------------- tradingview showAndDocked ------------------ " + engine);
        this.browser = engine.newBrowser();
       
		
		browserView = BrowserView.newInstance(browser);
        contentPanel.add(browserView, BorderLayout.CENTER);

        // The callback is set on the engine's network, so it covers every browser from that
        // engine, and it returns the default action for every certificate.
        engine.network().set(VerifyCertificateCallback.class,
            params -> {
              // Case details that may be useful when deciding whether to
              // trust the certificate:
              params.certificate();
              params.verificationStatuses();


              // Make a decision:
              return VerifyCertificateCallback.Response.defaultAction();
            });
        
        
        // windowManager must be an BrariZoContext with a trading context; the account code is sent
        // upper-cased with an AD_ prefix.
        browser.navigation().loadUrl("https://tv.trading.example/tv/?user=AD_" + ((BrariZoContext)windowManager).getTradingContext().getUserId().toUpperCase());
        // The base step runs only after the view is added and the page load has started.
        super.onFrameAdded();
        logger.info("------------- tradingview showAndDocked done ------------------");
        
    }

    /**
     * Leaves browser set after closing it; the isClosed check stops a second close of the same
     * browser.
     */
    public void resetBrowser() {
        if(contentPanel != null) {
            contentPanel.removeAll();
        }
        if(browser != null && !browser.isClosed()){
            browser.close();
        } 
        this.browserView = null;
        
        
    }

    /**
     * Replaces contentPanel with a fresh, empty bordered panel; the old panel and anything in it
     * are dropped from this field.
     */
    protected void rebuildPanel() {
        contentPanel = new JSkinPnl(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(2,2,2,2));
    }
}
