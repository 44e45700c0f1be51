/*
 * Hosts an embedded JxBrowser view inside a Swing panel. open must run first: it keeps the
 * context, creates a browser from the shared engine in FeedApplication.browserEngine, places its
 * view in the centre, installs certificate and permission callbacks on that engine, and registers
 * a shutdown hook. loadRequestUrl builds a page address from the user id and token and navigates
 * there. It does nothing if open never ran or failed before the browser existed. close releases
 * the browser if one was made.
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

public class BrowserPanel extends JPanel {

   
    private Browser browser;
    private Logger log = LoggerFactory.getLogger(getClass());
    private BrowserView browserView;
    private BrariZoContext context;

    public BrowserPanel() {
        super(new BorderLayout());

    }

    public void open(BrariZoContext context) {
        this.context = context;
        try {
            // Makes Swing popup menus heavyweight so they are not drawn behind the native browser
            // view.
            JPopupMenu.setDefaultLightWeightPopupEnabled(false);

            Engine engine = FeedApplication.browserEngine;
            browser = engine.newBrowser();
            browserView = BrowserView.newInstance(browser);

            add(browserView, BorderLayout.CENTER);

            // These callbacks are set on the shared engine, so they apply to every browser that
            // engine creates, not just this one. Returning the default action keeps the engine's
            // own certificate verdict.
            engine.network().set(VerifyCertificateCallback.class, (params) -> {
                params.certificate();
                params.verificationStatuses();
                return VerifyCertificateCallback.Response.defaultAction();
            });

            engine.permissions().set(RequestPermissionCallback.class, (params, action) -> {
                PermissionType type = params.permissionType();
                // Only camera and microphone capture are granted.
                if (type == PermissionType.VIDEO_CAPTURE ||type == PermissionType.AUDIO_CAPTURE) {
                    action.grant();

                } else {
                    // Other requests are not needed by the loaded pages
                    action.deny();
                }
            });

            Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownTask(this)));
        } catch (Exception e) {
            log.error("Failed to open browser", e);
        }
    }

    public void loadRequestUrl() {
        if (browser == null) {
            log.warn("Browser not available, request page not loaded");
            return;
        }
        // The user id is upper-cased and the token appended as the last path part; for user "ab12"
        // the path ends in "/AB12/" followed by the token. The context is set, because browser is
        // non-null only after open ran.
        String requestUrl = "https://ekyc.brokerage.example/pengkinian-data/"
                +context.getTradingContext().getUserId().toUpperCase()+"/" +context.getTradingContext().getToken();
        log.info("load request page");
        browser.navigation().loadUrl(requestUrl);
    }

    public void close() {
        log.info("closeResources");
        if (browser != null) {
            browser.close();
        }
        browserView = null;
    }
}
