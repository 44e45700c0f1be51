/*
 * Swing panel that embeds a JxBrowser view built on the engine held by FeedApplication, sets
 * engine-wide certificate and permission callbacks, and loads a per-user page. initBrowser must
 * run before loadVerificationPage or closeBrowser, since both use the browser it creates and the
 * context it stores.
 */
package brarizo.trading.ui;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.net.callback.VerifyCertificateCallback;
import com.teamdev.jxbrowser.permission.PermissionType;
import com.teamdev.jxbrowser.permission.callback.RequestPermissionCallback;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import brarizo.application.BrariZoContext;
import brarizo.feed.menu.FeedApplication;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JxBrowserPanel extends JPanel {

    private Browser browser;
    private Logger logger = LoggerFactory.getLogger(getClass());
    private BrowserView browserView;
    private BrariZoContext application;

    public JxBrowserPanel() {
        super(new BorderLayout());
    }

    public void initBrowser(BrariZoContext tradeContext) {
        application = tradeContext;

        try {
            // Use heavyweight popup menus
            JPopupMenu.setDefaultLightWeightPopupEnabled(false);

            // The engine is shared, so the network and permission callbacks set below apply to
            // every browser it creates, not only this one.
            Engine engine = FeedApplication.browserEngine;

            // Creating Browser and BrowserView instances
            browser = engine.newBrowser();
            browserView = BrowserView.newInstance(browser);
            add(browserView, BorderLayout.CENTER);

            // leave certificate verification to the engine's default
            engine.network().set(VerifyCertificateCallback.class, params -> {
                params.certificate();
                params.verificationStatuses();

                return VerifyCertificateCallback.Response.defaultAction();
            });

            // Grant camera and microphone requests from web pages, deny the rest
            engine.permissions().set(RequestPermissionCallback.class, (params, action) -> {
                PermissionType permissionType = params.permissionType();

                if (permissionType == PermissionType.VIDEO_CAPTURE || permissionType == PermissionType.AUDIO_CAPTURE) {
                    action.grant();
                } else {
                    action.deny();
                }
            });

            // Each initBrowser call registers one more shutdown hook that holds this panel.
            Runtime.getRuntime().addShutdownHook(new Thread(new BrowserShutdownTask2(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadVerificationPage() {
        // The path carries the upper-cased user id and then the session id, so user ab1 with
        // session s9 gives .../exercise/AB1/s9.
        String urlx = "https://ekyc.broker.example/exercise/" + application.getTradingContext().getUserId().toUpperCase() + "/" + application.getTradingContext().getSessionId();
        logger.info("load request");
        browser.navigation().loadUrl(urlx);
    }

    public void closeBrowser() {
        logger.info("closeResources");
        browser.close();
        // The browser is closed while its field stays set; only the view reference is cleared.
        browserView = null;
    }
}
