/*
 * Runs the feed side of the client. execute builds the feed engine, registers this object as its
 * event handler, and creates the docking dispatcher, the FeedMenu and the FeedUIRegistry that the
 * context getters hand out. Feed events then arrive through the FeedEventHandler callbacks. These
 * set the menu level and properties on the main UI, and they drive views fetched from the registry
 * by key and cast to concrete classes. One static off-screen browser engine is created lazily and
 * closed by a shutdown hook. reconnectCount is shared by onResume, onData and onClose to pick the
 * tab selected on the feed context.
 */
package brarizo.feed.menu;

import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;

import com.brarizo.ux.app.ActionRegistry;
import com.brarizo.ux.app.AsyncDispatcher;
import com.brarizo.ux.app.ListenerRegistry;
import com.brarizo.ux.app.ViewManager;
import com.brarizo.ux.dialogs.AppUtils;

import brarizo.application.BrariZoContext;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedEventHandler;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.FeedView;
import brarizo.feed.engine.FeedEngine;
import brarizo.feed.ui.core.ChangePasswordDialog;
import brarizo.feed.ui.core.FeedReconnectWindow;
import brarizo.feed.ui.core.ReconnectDialog;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradingCallback;
import brarizo.trading.menu.api.MenuCallback;
import brarizo.trading.action.TradingMenu;

import java.awt.Component;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeedApplication extends ListenerRegistry implements BrariZoContext,FeedEventHandler {
	final Log log = LogFactory.getLog(getClass());
	public static final String FEED_NAME = "feed";
	private FeedView feedEngine;
	private TradingCallback tradingSession;
	private FeedDockingManager docking;
	private FeedMenu status;
	private FeedUIRegistry uiRegistry;
	private TradingManager account;
	/**
	 * Shared by every instance. getEvents returns it and FeedUIRegistry saves it under "uitrack".
	 * It is reloaded from the saved layout only when it is null.
	 */
	public static Vector uiTrack = new Vector(); 
	/**
	 * Tab index passed to selectTab. onResume and onClose set it to 1, and onData raises it by one
	 * when no reconnect window exists. For example, onResume selects tab 1, and two such onData
	 * calls then select tabs 2 and 3.
	 */
	int reconnectCount = 0;

	@Override
	public void execute(String[] args) {
		log.info("starting feed application");
		feedEngine = new FeedEngine();
		feedEngine.init(true);
		feedEngine.addHandler(this);
		docking = new FeedDockingManager(this);
		status = new FeedMenu(this);
		uiRegistry = new FeedUIRegistry(this);
		try {

			// The engine is built here only if getBrowserEngine has not already done so, and it
			// uses off-screen rendering.
			if (browserEngine ==null) {
				browserEngine = Engine
					.newInstance(EngineOptions
							.newBuilder(RenderingMode.OFF_SCREEN)
								.licenseKey("YOUR_JXBROWSER_LICENSE_KEY").build());
			}

			log.info("tradingview engine load "+ browserEngine);
			// At JVM exit the hook runs BrowserShutdownTask, which closes each open browser and
			// then the engine.
			Runtime.getRuntime().addShutdownHook(
					new Thread(new BrowserShutdownTask(this)));
		} catch (Exception ex) {
			// If engine creation throws, the trace is printed, no shutdown hook is registered, and
			// execute still returns normally.
			ex.printStackTrace();
		}

	}

	/**
	 * One engine for the whole process, shared by execute, getBrowserEngine and
	 * BrowserShutdownTask.
	 */
	public static Engine browserEngine;

	@Override
	public AsyncDispatcher getBinder() {
		return docking;
	}

	@Override
	public ActionRegistry getSettings() {
		return status;
	}

	@Override
	public ViewManager getViewManager() {
		return uiRegistry;
	}

	@Override
	public FeedView getFeedContext() {
		return feedEngine;
	};

	public void setTradingSession(TradingCallback tradingSession) {
		this.tradingSession = tradingSession;
	}

	@Override
	public TradingCallback getTradingContext() {
		return tradingSession;
	}

	public void setAccount(TradingManager account) {
		this.account = account;
	}
	public TradingManager getAccount() {
		return account;
	}

	@Override
	public void onFailure(String message) {
		// The registry entry under UI_CHGPWD must be a ChangePasswordDialog or this cast fails;
		// onPause depends on the same entry.
		final ChangePasswordDialog dialog = (ChangePasswordDialog)uiRegistry.getView(FeedUIRegistry.UI_CHGPWD);
				dialog.showError(message);
	}

	@Override
	public void onPause() {
		final ChangePasswordDialog dialog = (ChangePasswordDialog)uiRegistry.getView(FeedUIRegistry.UI_CHGPWD);
				dialog.onPasswordChanged();
	}
	@Override
	public void onResume() {
		// Resets the counter so that the tab selected right after a resume is tab 1.
		reconnectCount = 1;
		((UIMasterDocking) getMainUi()).setProperty("feed_disconnect", (Object) null);
		status.setLevel(3);
		feedEngine.selectTab(reconnectCount);
	}
	@Override
	public void onReset() {
		// account stays null until setAccount is called, so a reset needs an account in place.
		this.getAccount().onLogout();		
		AppUtils.showMessage("You have been sign out because you signed in on a different computer or device", (Component) null); 
		((UIMasterDocking) getMainUi()).setModal(true);
	}
	public void logout() {
		getFeedContext().logout();
		status.setLevel(1);
		((UIMasterDocking) getMainUi()).setProperty("feed_logout", (Object) null);
		((UIMasterDocking) getMainUi()).setProperty("userid", "");
	}

	public void logoutFully() {
		// Views are updated before the feed session ends, and the layout is saved while they are
		// still open; they are closed only afterwards.
		getViewManager().updateViews();
		getFeedContext().logout();
		status.setLevel(1);
                FeedSettings.saveLayout();
		getViewManager().closeViews();
		((UIMasterDocking) getMainUi())
				.setProperty("feed_logout", (Object) null);
		((UIMasterDocking) getMainUi()).setProperty("userid", "");
		
	}



	@Override
	public void onSubscribe(String message) {
		((MenuCallback)(uiRegistry.getView(FeedUIRegistry.UI_LOGON))). selectOption(message);
		status.setLevel(1);	
	}
	@Override
	public void onConnect() {
		((MenuCallback)(uiRegistry.getView(FeedUIRegistry.UI_LOGON))). reset();
	}
		public void disableOrderMenus() {
		 // getSettings() returns the same FeedMenu as status, so every lookup below goes to one
		 // action registry. Each item is both disallowed and disabled.
		 getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(false);
		 getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(false);
		 getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(false);
		 getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(false);
		 getSettings().getAction(FeedMenu.brokerTlItem).setEnabled(false);
		 getSettings().getAction(FeedMenu.brokerTlItem).setAllowed(false);
		 status.getAction(TradingMenu.ChangePin).setEnabled(false);
		 status.getAction(TradingMenu.ChangePin).setAllowed(false);
		 // Ends with the normal login path, so the feed UI comes up with the order menus switched
		 // off.
		 onLoginSuccess();
	}
	public void onLoginSuccess() {
		((MenuCallback)(uiRegistry.getView(FeedUIRegistry.UI_LOGON))).clearSelection();
		status.setLevel(0);
		((UIMasterDocking) getMainUi())
				.setProperty("feed_login", (Object) null);
		((UIMasterDocking) getMainUi()).setProperty("userid", 
				this.getFeedContext().getContext().getDataStore().getUserName());
		// FeedUIRegistry overrides showVisibleViews with an empty body, so this call opens nothing
		// by itself.
		uiRegistry.showVisibleViews();
		((UIMasterDocking) getMainUi()).setProperty(
				"feed_load_finished", (Object) null);

		
		log.info("cek color fenbedor framework "+FeedSettings.getColor("color.background"));

	}

	
	@Override
	public void onUnsubscribe(String message) {
		((MenuCallback)(uiRegistry.getView(FeedUIRegistry.UI_LOGON))).showMessage(message);
	}
	
	@Override
	public void onData(String data) {
		// When the reconnect window has been built, the data goes to it. Otherwise the counter
		// moves on and the next tab is selected.
		if (uiRegistry.getView(FeedUIRegistry.UI_RECONNECT).isCreated()) {
			((FeedReconnectWindow) uiRegistry.getView(FeedUIRegistry.UI_RECONNECT))
					.reconnectWith(data);
		} else {
			reconnectCount += 1;
			this.getFeedContext().selectTab(reconnectCount);
		}
	}

	@Override
	public void onClose() {
		status.setLevel(0);
		// The dialog is closed only when it has been created and is currently showing.
		if(((ReconnectDialog) uiRegistry.getView(FeedUIRegistry.UI_FEED_RECONNECT_STATUS)).isCreated()){
		if(((ReconnectDialog) uiRegistry.getView(FeedUIRegistry.UI_FEED_RECONNECT_STATUS)).isShowing()){
		((ReconnectDialog) uiRegistry.getView(FeedUIRegistry.UI_FEED_RECONNECT_STATUS)).close();
				}	
		}
		((UIMasterDocking) getMainUi())
				.setProperty("feed_login", (Object) null);
		reconnectCount = 1;
	}

	@Override
	public void onMessage(String message) {
		// The status text reaches the dialog only once it is created; the message is logged in
		// every case.
		if(((ReconnectDialog) uiRegistry.getView(FeedUIRegistry.UI_FEED_RECONNECT_STATUS)).isCreated()) {
			((ReconnectDialog) uiRegistry.getView(FeedUIRegistry.UI_FEED_RECONNECT_STATUS)).setStatus(message);
		};
		log.info("feed reconnectStatus "+message);
	}
	@Override
	public Vector getEvents() {
		// uiTrack starts as an empty Vector, so the saved "uitrack" item is read only after the
		// field has been set to null. A missing saved item falls back to a new empty Vector.
		if (uiTrack == null) {
			uiTrack = (Vector) FeedSettings.getLayoutItem("uitrack");
		}
		if (uiTrack == null)
			uiTrack = new Vector();
		return uiTrack;
	}


 
	public static Engine getBrowserEngine() {
		// Locking on the class means concurrent callers of this method create at most one engine.
		synchronized (FeedApplication.class) {
			if (browserEngine ==null) {
				browserEngine = Engine
					.newInstance(EngineOptions
							.newBuilder(RenderingMode.OFF_SCREEN)
								.licenseKey("YOUR_JXBROWSER_LICENSE_KEY").build());
			}

		}
		return browserEngine;
	}

}
