/*
 * Dockable window that embeds a browser view and loads a margin account page addressed by the
 * current user id and session id. createContent creates the browser from the shared application
 * engine, installs engine-wide certificate and permission callbacks, registers a shutdown hook,
 * then loads the page. The layout holds only a default size, which onShow stores back into the
 * trading settings.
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

public class MarginAccountWindow extends DockableChild {
    private Browser browser;
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private BrowserView browserView;

    public MarginAccountWindow(String id) {
        super("Application of Margin Account & Limit", id);
        this.type = TYPE_DEFAULT;
        this.setProperty("name", TradingUI.APPLICATION_MARGIN_LIMIT_ACCOUNT);
    }

    @Override
    protected void createContent() {
        try {
            // A global Swing switch: from here on, every popup menu in the application is created
            // as a heavyweight component.
            JPopupMenu.setDefaultLightWeightPopupEnabled(false);
            Engine engine = FeedApplication.browserEngine;
            this.browser = engine.newBrowser();
            this.browserView = BrowserView.newInstance(this.browser);
            this.contentPanel = new JSkinPnl(new BorderLayout());
            this.contentPanel.setBorder(new EmptyBorder(2, 2, 2, 2));
            this.contentPanel.setOpaque(true);
            this.contentPanel.add(this.browserView, "Center");
            // Reads the certificate and its statuses, then returns the default action, so the
            // engine's own verification decides; being set on the shared engine, it covers every
            // browser created from it.
            engine.network().set(VerifyCertificateCallback.class, (VerifyCertificateCallback)(params) -> {
                params.certificate();
                params.verificationStatuses();
                return VerifyCertificateCallback.Response.defaultAction();
            });
            engine.permissions().set(RequestPermissionCallback.class, (RequestPermissionCallback)(params, action) -> {
                PermissionType permissionType = params.permissionType();
                // Only video and audio capture are granted; every other permission type is denied.
                if (permissionType != PermissionType.VIDEO_CAPTURE && permissionType != PermissionType.AUDIO_CAPTURE) {
                    action.deny();
                } else {
                    action.grant();
                }
            });
            Runtime.getRuntime().addShutdownHook(new Thread(new BrowserShutdownTask(this)));
        } catch (Exception e) {
            // On any setup failure the trace is printed and loadPage is skipped.
            e.printStackTrace();
            return;
        }

        this.loadPage();
    }

    @Override
    public void initComponents() {
        this.layout = (Hashtable)TradingSetting.getLayoutValue((String)this.getProperty("name"));
        if (this.layout == null) {
            this.layout = new Hashtable();
        }

        if (this.layout.get("size") == null) {
            // Defaults to 850 by 500 at offset 20,20 when no size was saved.
            this.layout.put("size", new Rectangle(20, 20, 850, 500));
        }

    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadData() {
    }

    public void loadPage() {
        // The path is the upper-cased user id, so "ab" becomes "AB", followed by the session id.
        String url = "https://ekyc.tradeportal.example/op-margin/" + ((BrariZoContext)this.windowManager).getTradingContext().getUserId().toUpperCase() + "/" + ((BrariZoContext)this.windowManager).getTradingContext().getSessionId();
        // The logged text stops at the last slash, so the session id is left out of the log.
        this.logger.info("load request " + url.substring(0, url.lastIndexOf('/') + 1));
        this.browser.navigation().loadUrl(url);
    }

    @Override
    public void onShow() {
        TradingSetting.putLayoutValue((String)this.getProperty("name"), this.layout);
    }
}
