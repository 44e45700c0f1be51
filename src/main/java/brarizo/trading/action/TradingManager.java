/*
 * Coordinates the trading module. execute builds the trading engine, window, menu and view
 * registry and subscribes this object to the engine and to global key and mouse events, so it must
 * run before any other method here. The overridden TableView and feed callbacks, whatever their
 * names, route outcomes to dialogs and menus: password and pin changes, login success and failure,
 * logout, reconnect progress, data refresh and alerts. Login success sets menu permissions from
 * USER_PROFILE rows and schedules pin prompts through pinTimer, pinTimeoutActive and pinTimes,
 * state shared with the listener classes that receive this object. Many paths read feedSession
 * directly, so setFeedSession must be called first.
 */
package brarizo.trading.action;

import com.brarizo.ux.app.ActionRegistry;
import com.brarizo.ux.app.AsyncDispatcher;
import com.brarizo.ux.app.ListenerRegistry;
import com.brarizo.ux.app.ViewManager;
import com.brarizo.ux.notify.alert.AlertMessage;
import com.brarizo.ux.notify.alert.NotificationListener;

import brarizo.application.BrariZo;
import brarizo.application.BrariZoContext;
import brarizo.application.UIMasterDocking;
import brarizo.feed.core.FeedContext;
import brarizo.feed.core.FeedUpdateListener;
import brarizo.feed.core.FeedView;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.feed.menu.FeedApplication;
import brarizo.feed.menu.FeedMenu;
import brarizo.feed.model.FeedRecord;
import brarizo.feed.model.StockSummary;
import brarizo.skin.ui.IFolder;
import brarizo.trading.menu.api.MenuCallback;
import brarizo.trading.menu.api.MenuView;
import brarizo.trading.core.TableView;
import brarizo.trading.core.TradingCallback;
import brarizo.trading.core.TradingContext;
import brarizo.trading.core.TradingSetting;
import brarizo.trading.engine.OrderIDGenerator;
import brarizo.trading.engine.TradingEngine;
import brarizo.trading.engine.TradingTableRegistry;
import brarizo.trading.model.Portfolio;
import brarizo.trading.model.UserProfile;
import brarizo.trading.ui.PortfolioPanel2;
import brarizo.trading.ui.TradeListPanel;
import brarizo.trading.ui.core.ChangePinDialog;
import brarizo.trading.ui.core.ChangePinDialog2;
import brarizo.trading.ui.core.ReconnectDialog;
import brarizo.trading.ui.core.ReconnectStatusDialog;
import brarizo.trading.ui.core.RefreshDialog;
import brarizo.trading.ui.core.UIChgPassword;
import brarizo.trading.ui.speedorder.OrderListPanel;

import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Extends ListenerRegistry so that undo and handleSelection can fetch the registered MenuView and
 * NotificationListener objects with getListeners.
 */
public class TradingManager extends ListenerRegistry implements BrariZoContext, FeedUpdateListener, TableView {
	/**
	 * Package-visible so the listener classes in this package log through it.
	 */
	final Log							log					= LogFactory.getLog(getClass());
	public static final String			MODULE_NAME			= "trading";
	/**
	 * Set in execute to a TradingEngine; setFeedEngine casts it to TradingContext.
	 */
	private TradingCallback				tradingEngine;
	private FeedView					feedEngine;
	/**
	 * This and the next two fields stay null until execute runs, and getBinder, getSettings and
	 * getViewManager return them as they are.
	 */
	private TradingWindowBase			uiContext;
	private TradingMenu					menuManager;
	private TradingUI					componentRegistry;
	/**
	 * Package-visible and null until setFeedSession; clearAll, clearScreen, onLogout and
	 * onDisconnect dereference it without a check.
	 */
	FeedApplication					feedSession;
	private Vector						pendingItems		= new Vector();
	/**
	 * Starts at 1, grows by one on each failed reconnect in deselectItem and returns to 1 in
	 * nextPage; clearAll and deselectItem pass it to reconnect.
	 */
	private Integer						reconnectAttempts	= 1;
	/**
	 * One Swing timer reference shared by three schedules: startDefaultPinTimer with
	 * PinTimeoutListener, armPinTimeout with PinTimeoutListener2 and startPinTimeout with
	 * PinTimeoutLogListener. Each call replaces the reference.
	 */
	Timer								pinTimer;
	/**
	 * Records isRunning at the moment of arming or stopping; it is not read live from the timer.
	 */
	boolean								pinTimeoutActive;
	// times of day (HHmmss) at which the pin is asked for again
	List								pinTimes			= new ArrayList();
	/**
	 * Built with the field, so it already exists when execute registers it with the toolkit.
	 */
	AWTEventListener					activityListener	= new PinActivityListener(this);

	/**
	 * Creates every collaborator that the getters and callbacks below dereference. The engine is
	 * initialized and given this object as listener before the window, menu and view registry are
	 * built from this object, and the global event listener is added last.
	 */
	@Override
	public void execute(String args[]) {
		log.info("starting trading application");
		tradingEngine = new TradingEngine();
		tradingEngine.initialize(true);
		tradingEngine.addListener(this);
		uiContext = new TradingWindowBase(this);
		menuManager = new TradingMenu(this);
		componentRegistry = new TradingUI(this);
		// key and mouse events
		Toolkit.getDefaultToolkit().addAWTEventListener(activityListener, 24L);
	}

	@Override
	public AsyncDispatcher getBinder() {
		return uiContext;
	}

	@Override
	public ActionRegistry getSettings() {
		return menuManager;
	}

	@Override
	public ViewManager getViewManager() {
		return componentRegistry;
	}

	/**
	 * Stores the feed view and hands it to the engine. The casts require the engine to be a
	 * TradingContext and the view a FeedContext. tradingEngine is null until execute has run.
	 */
	public void setFeedEngine(FeedView feedpanel) {
		feedEngine = feedpanel;
		((TradingContext) tradingEngine).setFeed((FeedContext) feedpanel);
	}

	@Override
	public FeedView getFeedContext() {
		return feedEngine;
	}

	@Override
	public TradingCallback getTradingContext() {
		return tradingEngine;
	}

	public void setFeedSession(FeedApplication fd) {
		feedSession = fd;
	}

	public FeedApplication getFeedSession() {
		return feedSession;
	}

	/**
	 * This and refreshView drive the UIChgPassword view registered as "ui.trading.chgpass": this
	 * one shows a message, refreshView applies the new password.
	 */
	@Override
	public void appendLine(String message) {
		((UIChgPassword) componentRegistry.getView("ui.trading.chgpass")).showMessage(message);
	}

	@Override
	public void refreshView() {
		((UIChgPassword) componentRegistry.getView("ui.trading.chgpass")).applyNewPassword();
	}

	/**
	 * This and exportRows drive the ChangePinDialog at "ui.trading.chgpin": this one shows an
	 * error and re-enables the dialog, exportRows reports the changed pin.
	 */
	@Override
	public void insertRow(String message) {
		((ChangePinDialog) componentRegistry.getView("ui.trading.chgpin")).showErrorAndReenable(message);
	}

	@Override
	public void exportRows() {
		((ChangePinDialog) componentRegistry.getView("ui.trading.chgpin")).onPinChanged();
	}

	/**
	 * Shows an alert on the ChangePinDialog2 registered as "ui.pin"; the view there must be of
	 * that type or the cast fails.
	 */
	@Override
	public void filterRows(String message) {
		((ChangePinDialog2) componentRegistry.getView("ui.pin")).showAlert(message);
	}

	/**
	 * Handles an accepted pin: runs the pin view's pending action, applies menu permissions and
	 * restarts the pin timeout using the logoff pin minutes from TradingSetting. The "40"
	 * USER_PROFILE row must exist, since its profile id is read without a null check.
	 */
	@Override
	public void sortRows() {
		UserProfile userprofile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"40"
		}, new int[] {
			2
		});
		System.out.println("pin profileid : " + userprofile.getProfileId().toUpperCase());
		// Parsed as (neither SALES nor SUPERUSER) or not allowed, case-insensitively. A CUSTOMER
		// profile takes this branch, and so does a SALES profile whose isAllowed is false; only an
		// allowed SALES or SUPERUSER reaches the else branch.
		if (!userprofile.getProfileId().toUpperCase().equals("SALES")
				&& !userprofile.getProfileId().toUpperCase().equals("SUPERUSER") || !userprofile.isAllowed()) {
			((ChangePinDialog2) componentRegistry.getView("ui.pin")).runPendingAction();
			applyMenuPermissions();
			// Timer delay is minutes times 60000 ms, so 15 gives 900000 ms.
			startPinTimeout(TradingSetting.getLogoffPinTimer().intValue());
		} else {
			// applyMenuPermissions has to come first: it turns trading logout and ChangePin on,
			// and the following calls turn them, and trading logon, back off for this profile.
			applyMenuPermissions();
			getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(false);
			getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(false);
			getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(false);
			getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(false);
			menuManager.getAction(TradingMenu.ChangePin).setEnabled(false);
			menuManager.getAction(TradingMenu.ChangePin).setAllowed(false);
			((ChangePinDialog2) componentRegistry.getView("ui.pin")).runPendingAction();
			startPinTimeout(TradingSetting.getLogoffPinTimer().intValue());
		}
		tradingEngine.getUserNameOrEmpty();
	}

	/**
	 * Sets trading_disconnect and menu level 3, then branches on OrderIDGenerator.currentSession:
	 * 0 reconnects, 1 posts the EOD housekeeping message and any other value posts the morning
	 * housekeeping message.
	 */
	@Override
	public void clearAll() {
		((UIMasterDocking) getMainUi()).setProperty("trading_disconnect", null);
		menuManager.setLevel(3);
		int session = OrderIDGenerator.currentSession();
		log.info("isMaintenanceSystem:" + new Date());
		if (session != 0) {
			String message = "";
			if (session == 1)
				message = getEodMessage();
			else
				message = getHousekeepingMessage();
			// Posted with invokeLater, so the message box and the modal flag are set on the event
			// dispatch thread.
			SwingUtilities.invokeLater(new MaintenanceNotifier(this, message));
		} else {
			if (feedSession.getFeedContext().getUserName().equals(""))
				;
			// Reconnects with the current attempt count without increasing it; only deselectItem
			// increases it.
			getTradingContext().reconnect(reconnectAttempts.intValue());
		}
	}

	/**
	 * Used by clearAll when currentSession returns 1.
	 */
	public static String getEodMessage() {
		return "EOD House keeping 23.30 - 01.00 please login after 01.00";
	}

	/**
	 * Used by clearAll when currentSession returns a value other than 0 or 1.
	 */
	public static String getHousekeepingMessage() {
		return "House keeping 06.00 - 6.59 you can login at 7.00 am";
	}

	/**
	 * Logs out of the engine, sets menu level 1 and calls resetOrderEntry, which turns trading
	 * logon on. The four calls at the end then turn both trading logon and logout off again, so
	 * after logout neither feed menu item is allowed or enabled.
	 */
	public void onLogout() {
		getTradingContext().logout();
		menuManager.setLevel(1);
		resetOrderEntry();
		((UIMasterDocking) getMainUi()).setProperty("trading_logout", null);
		if (feedSession.getFeedContext().getUserName() != null && feedSession.getFeedContext().getUserName().equals(""))
			;
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(false);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(false);
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(false);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(false);
	}

	/**
	 * Same as onLogout, with extra steps: views are updated before the engine logout, and
	 * TradingSetting.saveLayout runs before closeViews, so the layout is saved while the views are
	 * still open.
	 */
	public void onDisconnect() {
		getViewManager().updateViews();
		getTradingContext().logout();
		menuManager.setLevel(1);
		resetOrderEntry();
		TradingSetting.saveLayout();
		getViewManager().closeViews();
		((UIMasterDocking) getMainUi()).setProperty("trading_logout", null);
		if (feedSession.getFeedContext().getUserName() != null && feedSession.getFeedContext().getUserName().equals(""))
			;
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(false);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(false);
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(false);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(false);
	}

	@Override
	public void removeRow(String message) {
	}

	/**
	 * Logs the failure, shows the message as a warning on the feed session's "ui.logon" view and
	 * sets menu level 1.
	 */
	@Override
	public void showPanel(String message) {
		log.info("loginFailed " + message);
		((MenuCallback) getFeedSession().getViewManager().getView("ui.logon")).showWarning(message);
		menuManager.setLevel(1);
	}

	/**
	 * Runs after a successful login. It builds the pin schedule, returns order entry to its
	 * baseline, loads layout and colours, sets menu level 0, refreshes portfolio prices, starts
	 * the feed session's login handling and then sets menu permissions from the "40" USER_PROFILE
	 * row. It ends by setting trading_load_finished and then ready_all on the main window.
	 */
	@Override
	public void clearScreen() {
		// Builds the schedule from server time: before 12:20:00 both 12:30:00 and 16:30:00 are
		// queued; from 12:20:00 to 16:29:59 only 16:30:00; from 16:30:00 on, nothing. E.g. at
		// 11:00:00 (110000) both go in, in ascending order. This method starts PinTimeoutListener,
		// which consumes them, only for an allowed SALES or SUPERUSER profile.
		pinTimes.clear();
		int i = Integer.parseInt(new SimpleDateFormat("HHmmss").format(OrderIDGenerator.getServerTime()));
		if (i < 122000) {
			pinTimes.add(new Integer(123000));
		}
		if (i < 163000) {
			pinTimes.add(new Integer(163000));
		}
		// Sets the baseline that the profile branches below override: order and negotiated-deal
		// actions disallowed but enabled, trading logon on, logout and ChangePin off.
		resetOrderEntry();
		TradingSetting.loadLayout();
		((IFolder) getMainUi().getSettings().getSelectedTheme()).loadTradingColor(TradingSetting.getColorMap());
		menuManager.setLevel(0);
		((UIMasterDocking) getMainUi()).setProperty("trading_login", null);
		refreshPortfolioPrices();
		if (feedSession.getFeedContext().getUserName().equals(""))
			;
		getFeedSession().onLoginSuccess();
		// When the "40" row is missing, no profile branch runs, appType stays "rg" and the menus
		// keep the baseline from resetOrderEntry.
		UserProfile userprofile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"40"
		}, new int[] {
			2
		});
		// Default application type; it changes to "dl" only in the allowed SALES or SUPERUSER
		// branch.
		BrariZo.appType = "rg";
		if (userprofile != null) {
			System.out.println("found user with profileid : " + userprofile.getProfileId());
			// Same test as in sortRows: true unless the profile is SALES or SUPERUSER and allowed.
			if (!userprofile.getProfileId().toUpperCase().equals("SALES")
					&& !userprofile.getProfileId().toUpperCase().equals("SUPERUSER") || !userprofile.isAllowed()) {
				// Customer profiles get no applyMenuPermissions call, so trading logon stays on
				// and ChangePin stays off from the baseline. Buy, Sell, Amend and Withdraw are
				// disallowed but stay enabled, while the conditional orders and the advanced order
				// list are both disallowed and disabled.
				if (userprofile.getProfileId().toUpperCase().equals("CUSTOMER")) {
					log.info("loginOK " + userprofile.getProfileId().toUpperCase());
					menuManager.getAction(TradingMenu.BuyOrder).setAllowed(false);
					menuManager.getAction(TradingMenu.SellOrder).setAllowed(false);
					menuManager.getAction(TradingMenu.PriceConditionalBuy).setAllowed(false);
					menuManager.getAction(TradingMenu.PriceConditionalSell).setAllowed(false);
					menuManager.getAction(TradingMenu.AdvancedOrderList).setAllowed(false);
					menuManager.getAction(TradingMenu.AmendOrder).setAllowed(false);
					menuManager.getAction(TradingMenu.WithdrawOrder).setAllowed(false);

					menuManager.getAction(TradingMenu.BuyOrder).setEnabled(true);
					menuManager.getAction(TradingMenu.SellOrder).setEnabled(true);
					menuManager.getAction(TradingMenu.PriceConditionalBuy).setEnabled(false);
					menuManager.getAction(TradingMenu.PriceConditionalSell).setEnabled(false);
					menuManager.getAction(TradingMenu.AdvancedOrderList).setEnabled(false);
					menuManager.getAction(TradingMenu.AmendOrder).setEnabled(true);
					menuManager.getAction(TradingMenu.WithdrawOrder).setEnabled(true);

					feedSession.getSettings().getAction(FeedMenu.brokerTlItem).setEnabled(false);
					feedSession.getSettings().getAction(FeedMenu.brokerTlItem).setAllowed(false);

					menuManager.getAction(TradingMenu.MatrixOrder).setAllowed(false);
					TradingSetting.setPopupEnabled(true);
					// PanicButton is switched off for customers only in demo mode.
					if (BrariZo.isDemo()) {
						menuManager.getAction(TradingMenu.PanicButton).setEnabled(false);
						menuManager.getAction(TradingMenu.PanicButton).setAllowed(false);
					}
				} else {
					applyMenuPermissions();
					if (userprofile.getProfileId().toUpperCase().equals("SALESFULL")) {
						feedSession.getSettings().getAction(FeedMenu.brokerTlItem).setEnabled(true);
						feedSession.getSettings().getAction(FeedMenu.brokerTlItem).setAllowed(true);
					}
				}
			} else {
				BrariZo.appType = "dl";
				feedSession.getSettings().getAction(FeedMenu.brokerTlItem).setEnabled(false);
				feedSession.getSettings().getAction(FeedMenu.brokerTlItem).setAllowed(false);
				applyMenuPermissions();
				menuManager.getAction(TradingMenu.BuyOrder).setAllowed(false);
				menuManager.getAction(TradingMenu.SellOrder).setAllowed(false);
				menuManager.getAction(TradingMenu.AmendOrder).setAllowed(false);
				menuManager.getAction(TradingMenu.PriceConditionalBuy).setAllowed(false);
				menuManager.getAction(TradingMenu.PriceConditionalSell).setAllowed(false);
				menuManager.getAction(TradingMenu.AdvancedOrderList).setAllowed(false);
				menuManager.getAction(TradingMenu.MatrixOrder).setAllowed(false);
				if (BrariZo.isDemo())
					;
				menuManager.getAction(TradingMenu.WithdrawOrder).setAllowed(false);
				menuManager.getAction(TradingMenu.EntryNegDealBuy).setAllowed(false);
				menuManager.getAction(TradingMenu.EntryNegDealSell).setAllowed(false);
				menuManager.getAction(TradingMenu.NegDealCrossing).setAllowed(false);
				// In demo mode PanicButton is enabled but not allowed.
				if (BrariZo.isDemo()) {
					menuManager.getAction(TradingMenu.PanicButton).setEnabled(true);
					menuManager.getAction(TradingMenu.PanicButton).setAllowed(false);
				}

				if (TradingSetting.autoConfirmEnabled || BrariZo.isDemo())
					;

				// Starts the one-minute timer that works through pinTimes, for this profile only.
				startDefaultPinTimer();
			}
		}

		// Approval actions follow TradingSetting.counter: a value of 1 turns ApprovedOrder and
		// ORDER_FINISH on, any other value turns them off. ORDER_FINISH is null-checked because
		// getAction can return null for it.
		if (TradingSetting.counter.intValue() == 1) {
			menuManager.getAction(TradingMenu.ApprovedOrder).setAllowed(true);
			menuManager.getAction(TradingMenu.ApprovedOrder).setEnabled(true);
			if (menuManager.getAction(TradingMenu.ORDER_FINISH) != null) {
				menuManager.getAction(TradingMenu.ORDER_FINISH).setAllowed(true);
				menuManager.getAction(TradingMenu.ORDER_FINISH).setEnabled(true);
			}
		} else {
			menuManager.getAction(TradingMenu.ApprovedOrder).setAllowed(false);
			menuManager.getAction(TradingMenu.ApprovedOrder).setEnabled(false);
			if (menuManager.getAction(TradingMenu.ORDER_FINISH) != null) {
				menuManager.getAction(TradingMenu.ORDER_FINISH).setAllowed(false);
				menuManager.getAction(TradingMenu.ORDER_FINISH).setEnabled(false);
			}
		}
		((UIMasterDocking) getMainUi()).setProperty("trading_load_finished", null);
		((UIMasterDocking) getMainUi()).setProperty("ready_all", null);
	}

	/**
	 * Returns order entry to the logged-out baseline. It disposes the order-entry views that have
	 * been created, including the "ui.trading.order.form.lp" view in demo mode. Order and
	 * negotiated-deal actions become disallowed but enabled, MatrixOrder and RatioList are
	 * switched off, trading logon is turned on with logout off, and ChangePin is turned off. Login
	 * paths then raise permissions again through applyMenuPermissions or the customer branch of
	 * clearScreen.
	 */
	public void resetOrderEntry() {
		menuManager.getAction(TradingMenu.SplitOrder).setAllowed(false);
		UserProfile userprofile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"38"
		}, new int[] {
			2
		});
		if (getViewManager().getView("ui.trading.entryadvertising").isCreated())
			getViewManager().getView("ui.trading.entryadvertising").dispose();
		if (getViewManager().getView("ui.trading.entrycrossing").isCreated())
			getViewManager().getView("ui.trading.entrycrossing").dispose();
		if (getViewManager().getView("ui.trading.entrynegdeal").isCreated())
			getViewManager().getView("ui.trading.entrynegdeal").dispose();
		if (getViewManager().getView("ui.trading.entrynegdealbuy").isCreated())
			getViewManager().getView("ui.trading.entrynegdealbuy").dispose();
		if (getViewManager().getView("ui.client.matrix.order").isCreated())
			getViewManager().getView("ui.client.matrix.order").dispose();
		if (getViewManager().getView("ui.trading.entryorder").isCreated())
			getViewManager().getView("ui.trading.entryorder").dispose();
		if (getViewManager().getView("ui.advance.entry.order").isCreated())
			getViewManager().getView("ui.advance.entry.order").dispose();
		if (getViewManager().getView("ui.negdeallist").isCreated())
			getViewManager().getView("ui.negdeallist").dispose();
		if (BrariZo.isDemo())
			if (getViewManager().getView("ui.trading.order.form.lp").isCreated())
				getViewManager().getView("ui.trading.order.form.lp").dispose();
		menuManager.getAction(TradingMenu.MatrixOrder).setAllowed(false);
		menuManager.getAction(TradingMenu.NegDealList).setAllowed(false);
		menuManager.getAction(TradingMenu.BuyAdvertising).setAllowed(false);
		menuManager.getAction(TradingMenu.SellAdvertising).setAllowed(false);
		menuManager.getAction(TradingMenu.MatrixOrder).setAllowed(false);
		menuManager.getAction(TradingMenu.SellAdvertising).setAllowed(false);
		menuManager.getAction(TradingMenu.EntryNegDealBuy).setAllowed(false);
		menuManager.getAction(TradingMenu.EntryNegDealSell).setAllowed(false);
		menuManager.getAction(TradingMenu.NegDealCrossing).setAllowed(false);

		menuManager.getAction(TradingMenu.BuyOrder).setAllowed(false);
		menuManager.getAction(TradingMenu.SellOrder).setAllowed(false);
		menuManager.getAction(TradingMenu.PriceConditionalBuy).setAllowed(false);
		menuManager.getAction(TradingMenu.PriceConditionalSell).setAllowed(false);
		if (BrariZo.isDemo())
			;
		menuManager.getAction(TradingMenu.AmendOrder).setAllowed(false);
		menuManager.getAction(TradingMenu.WithdrawOrder).setAllowed(false);

		menuManager.getAction(TradingMenu.NegDealList).setEnabled(true);
		menuManager.getAction(TradingMenu.BuyAdvertising).setEnabled(true);
		menuManager.getAction(TradingMenu.SellAdvertising).setEnabled(true);
		menuManager.getAction(TradingMenu.EntryNegDealBuy).setEnabled(true);
		menuManager.getAction(TradingMenu.EntryNegDealSell).setEnabled(true);
		menuManager.getAction(TradingMenu.NegDealCrossing).setEnabled(true);

		menuManager.getAction(TradingMenu.BuyOrder).setEnabled(true);
		menuManager.getAction(TradingMenu.SellOrder).setEnabled(true);
		menuManager.getAction(TradingMenu.PriceConditionalBuy).setEnabled(true);
		menuManager.getAction(TradingMenu.PriceConditionalSell).setEnabled(true);
		if (BrariZo.isDemo())
			;
		menuManager.getAction(TradingMenu.AmendOrder).setEnabled(true);
		menuManager.getAction(TradingMenu.WithdrawOrder).setEnabled(true);
		menuManager.getAction(TradingMenu.MatrixOrder).setEnabled(false);
		menuManager.getAction(TradingMenu.RatioList).setAllowed(false);
		menuManager.getAction(TradingMenu.RatioList).setEnabled(false);
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(true);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(false);
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(true);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(false);

		menuManager.getAction(TradingMenu.ChangePin).setEnabled(false);
		menuManager.getAction(TradingMenu.ChangePin).setAllowed(false);
	}

	/**
	 * Turns trading logout on and logon off, enables ChangePin and sets action groups from
	 * USER_PROFILE rows. Row "36" controls SplitOrder; row "39" controls NegDealList, the
	 * negotiated-deal entries and RatioList; row "40" controls buy, sell, conditional, advanced
	 * list, amend, withdraw and MatrixOrder. A missing row counts as not allowed, and the "38" row
	 * is only logged. PortfolioSimple, BuyAdvertising and SellAdvertising are turned on
	 * unconditionally.
	 */
	public void applyMenuPermissions() {
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(false);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(true);
		getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(false);
		getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(true);

		menuManager.getAction(TradingMenu.ChangePin).setEnabled(true);
		menuManager.getAction(TradingMenu.ChangePin).setAllowed(true);
		UserProfile splitProfile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"36"
		}, new int[] {
			2
		});
		log.info("order menu split adalah: " + (splitProfile == null ? false : splitProfile.isAllowed()));
		menuManager.getAction(TradingMenu.SplitOrder).setAllowed(splitProfile == null ? false : splitProfile.isAllowed());
		menuManager.getAction(TradingMenu.SplitOrder).setEnabled(splitProfile == null ? false : splitProfile.isAllowed());
		UserProfile portfolioProfile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"38"
		}, new int[] {
			2
		});
		log.info("order menu simplepf adalah: " + (portfolioProfile == null ? false : portfolioProfile.isAllowed()));
		menuManager.getAction(TradingMenu.PortfolioSimple).setAllowed(true);
		menuManager.getAction(TradingMenu.PortfolioSimple).setEnabled(true);
		UserProfile negDealProfile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"39"
		}, new int[] {
			2
		});
		menuManager.getAction(TradingMenu.NegDealList).setAllowed(negDealProfile == null ? false : negDealProfile.isAllowed());
		UserProfile orderProfile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"40"
		}, new int[] {
			2
		});

		// MatrixOrder is turned on here and then overwritten further down from the "40" row, so
		// without that row it ends disallowed and disabled.
		menuManager.getAction(TradingMenu.MatrixOrder).setAllowed(true);
		menuManager.getAction(TradingMenu.MatrixOrder).setEnabled(true);

		menuManager.getAction(TradingMenu.BuyAdvertising).setAllowed(true);
		menuManager.getAction(TradingMenu.SellAdvertising).setAllowed(true);
		menuManager.getAction(TradingMenu.BuyAdvertising).setEnabled(true);
		menuManager.getAction(TradingMenu.SellAdvertising).setEnabled(true);

		menuManager.getAction(TradingMenu.EntryNegDealBuy).setAllowed(negDealProfile == null ? false : negDealProfile.isAllowed());
		menuManager.getAction(TradingMenu.EntryNegDealSell).setAllowed(negDealProfile == null ? false : negDealProfile.isAllowed());
		menuManager.getAction(TradingMenu.NegDealCrossing).setAllowed(negDealProfile == null ? false : negDealProfile.isAllowed());

		menuManager.getAction(TradingMenu.RatioList).setAllowed(negDealProfile == null ? false : negDealProfile.isAllowed());
		menuManager.getAction(TradingMenu.RatioList).setEnabled(negDealProfile == null ? false : negDealProfile.isAllowed());

		menuManager.getAction(TradingMenu.NegDealList).setEnabled(negDealProfile == null ? false : negDealProfile.isAllowed());
		menuManager.getAction(TradingMenu.EntryNegDealBuy).setEnabled(negDealProfile == null ? false : negDealProfile.isAllowed());
		menuManager.getAction(TradingMenu.EntryNegDealSell).setEnabled(negDealProfile == null ? false : negDealProfile.isAllowed());
		menuManager.getAction(TradingMenu.NegDealCrossing).setEnabled(negDealProfile == null ? false : negDealProfile.isAllowed());

		menuManager.getAction(TradingMenu.BuyOrder).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.SellOrder).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.PriceConditionalBuy).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.PriceConditionalSell).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());

		menuManager.getAction(TradingMenu.AdvancedOrderList).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());
		if (BrariZo.isDemo())
			;
		// PanicButton is turned on only with debug and demo both set; this method never turns it
		// off.
		if (TradingSetting.debugEnabled && BrariZo.isDemo()) {
			menuManager.getAction(TradingMenu.PanicButton).setAllowed(true);
			menuManager.getAction(TradingMenu.PanicButton).setEnabled(true);
		}

		menuManager.getAction(TradingMenu.AmendOrder).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.WithdrawOrder).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.MatrixOrder).setAllowed(orderProfile == null ? false : orderProfile.isAllowed());

		menuManager.getAction(TradingMenu.BuyOrder).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.SellOrder).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.PriceConditionalBuy).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.PriceConditionalSell).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());

		menuManager.getAction(TradingMenu.AdvancedOrderList).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.AmendOrder).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.WithdrawOrder).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
		menuManager.getAction(TradingMenu.MatrixOrder).setEnabled(orderProfile == null ? false : orderProfile.isAllowed());
	}

	/**
	 * Shows the message as plain text on the feed session's "ui.logon" view; showPanel shows a
	 * warning there instead.
	 */
	@Override
	public void hidePanel(String message) {
		((MenuCallback) getFeedSession().getViewManager().getView("ui.logon")).showMessage(message);
	}

	@Override
	public void deselectItem(String message) {
		log.info("reconnectFailed " + message + " " + ((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).isCreated());
		// If the reconnect dialog exists, it retries with the message. Otherwise the count grows
		// and is passed on as the reconnect attempt count. For example, the third failure after
		// a reset passes 4.
		if (componentRegistry.getView("ui.trading.reconnect").isCreated())
			((ReconnectDialog) componentRegistry.getView("ui.trading.reconnect")).retryWithMessage(message);
		else {
			reconnectAttempts = Integer.valueOf(reconnectAttempts.intValue() + 1);
			String status = "trying reconnect.. (" + reconnectAttempts + ")";
			// The status view is updated only if it has been created; after the first failure
			// following a reset, the text reads "trying reconnect.. (2)".
			if (((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).isCreated())
				((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).setStatus(status);
			getTradingContext().reconnect(reconnectAttempts.intValue());
		}
	}

	/**
	 * Handles a successful reconnect: sets menu level 0, cancels the status dialog only if it is
	 * both created and showing, sets trading_login, and resets the count to 1 so that the next
	 * failure passes 2.
	 */
	@Override
	public void nextPage() {
		menuManager.setLevel(0);
		if (((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).isCreated() && ((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).isShowing()) {
			((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).cancelReconnect();
		}
		((UIMasterDocking) getMainUi()).setProperty("trading_login", null);
		reconnectAttempts = Integer.valueOf(1);
	}

	@Override
	public void selectItem(String status) {
		// Appends the attempt count to the status text, so status with 3 attempts becomes status + "(3)".
		String statusText = status + "(" + reconnectAttempts + ")";
		if (((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).isCreated())
			((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).setStatus(statusText);
		log.info("trading reconnectStatus " + statusText + " " + ((ReconnectStatusDialog) componentRegistry.getView("ui.reconnect.status")).isCreated());
	}

	/**
	 * Sends the same status to the refresh dialog, the order list panel and the trade list panel;
	 * previousPage dismisses the dialog and refreshes these panels.
	 */
	@Override
	public void setTitle(String status) {
		((RefreshDialog) componentRegistry.getView("ui.trading.refresh")).showWithStatus(status);
		((OrderListPanel) componentRegistry.getView("ui.trading.order")).setSelectedOrder(status);
		((TradeListPanel) componentRegistry.getView("ui.trading.trade")).notifyStatus(status);
	}

	/**
	 * Dismisses the refresh dialog, then refreshes the order panel, lets the trade panel refresh
	 * if a search is pending and tells the portfolio panel it is ready.
	 */
	@Override
	public void previousPage() {
		((RefreshDialog) componentRegistry.getView("ui.trading.refresh")).dismissDialog();
		((OrderListPanel) componentRegistry.getView("ui.trading.order")).refreshOrderPanel();
		((TradeListPanel) componentRegistry.getView("ui.trading.trade")).refreshIfSearchPending();
		((PortfolioPanel2) componentRegistry.getView("ui.trading.pf")).onReady();
	}

	/**
	 * Updates only the refresh dialog's status text; the panels are not told.
	 */
	@Override
	public void setStatus(String status) {
		((RefreshDialog) componentRegistry.getView("ui.trading.refresh")).setStatus(status);
	}

	@Override
	public void onUpdate(FeedRecord o) {
	}

	/**
	 * Copies the last price from the feed's STOCK_SUMMARY row keyed by the portfolio stock and
	 * "RG" into each portfolio row. Null rows and stocks with no summary keep their old price. The
	 * row count is read once before the loop, and fireDataChanged fires once after it, even when
	 * there are no rows.
	 */
	private void refreshPortfolioPrices() {
		int i = getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO).getRowCount();
		for (int j = 0; j < i; j++) {
			Portfolio portfolio = (Portfolio) getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO).getRow(j);
			if (portfolio != null) {
				StockSummary stocksummary = (StockSummary) getFeedContext().getStore(FeedConfigurator.STOCK_SUMMARY).findRow(new Object[] {
					portfolio.getStock(), "RG"
				});
				if (stocksummary != null)
					portfolio.setLastPrice(stocksummary.getLastPrice());
			}
		}

		getTradingContext().getDataStore(TradingTableRegistry.PORTFOLIO).fireDataChanged();
	}

	/**
	 * Stops any earlier timer and starts one that fires PinTimeoutListener every 60000 ms; Swing
	 * timers repeat by default. pinTimeoutActive is not updated here.
	 */
	public void startDefaultPinTimer() {
		if (pinTimer != null)
			pinTimer.stop();
		pinTimer = new Timer(60000, new PinTimeoutListener(this));
		pinTimer.start();
	}

	/**
	 * Delay is minutes times 60000 ms, so 5 gives 300000 ms; the flag records whether the new
	 * timer reports running.
	 */
	public void armPinTimeout(int minute) {
		log.info("startpintimeout " + minute);
		pinTimer = new Timer(60000 * minute, new PinTimeoutListener2(this));
		pinTimer.start();
		pinTimeoutActive = pinTimer.isRunning();
		log.info("pinTimeoutActivated " + pinTimeoutActive);
	}

	/**
	 * Does nothing when no timer was ever created. The reference is kept, so restartPinTimeout can
	 * restart the same timer afterwards.
	 */
	public void stopPinTimeout() {
		log.info("stopPinTimeout ");
		if (pinTimer != null) {
			pinTimer.stop();
			pinTimeoutActive = pinTimer.isRunning();
		}
	}

	/**
	 * Requires that one of the start or arm methods has created a timer first, since pinTimer is
	 * dereferenced directly.
	 */
	public void restartPinTimeout() {
		pinTimer.restart();
	}

	/**
	 * Returns the flag as last recorded by armPinTimeout, startPinTimeout or stopPinTimeout, not
	 * the timer's live state.
	 */
	public boolean isPinTimeoutActive() {
		return pinTimeoutActive;
	}

	/**
	 * Calls activate on each registered MenuView, logging its class first.
	 */
	@Override
	public void undo() {
		for (MenuView c : (Collection<MenuView>) getListeners(MenuView.class)) {
			log.info("refreshOKportfolio " + c.getClass());
			c.activate();
		}
	}

	@Override
	public void onBatch(Vector vector) {
	}

	/**
	 * Returns the static FeedApplication.uiTrack vector itself, so callers share and can change
	 * it.
	 */
	@Override
	public Vector getEvents() {
		return FeedApplication.uiTrack;
	}

	@Override
	public void redo() {
		// Uses the same profile test as sortRows (pin accepted) but does not restart the pin timer.
		UserProfile userprofile = (UserProfile) getTradingContext().getDataStore(TradingTableRegistry.USER_PROFILE).findRow(new Object[] {
			"40"
		}, new int[] {
			2
		});
		// Like sortRows, requires the "40" row to exist; the else branch also needs
		// applyMenuPermissions to run before logon, logout and ChangePin are turned off.
		System.out.println("pin profileid : " + userprofile.getProfileId().toUpperCase());
		if (!userprofile.getProfileId().toUpperCase().equals("SALES")
				&& !userprofile.getProfileId().toUpperCase().equals("SUPERUSER") || !userprofile.isAllowed()) {
			((ChangePinDialog2) componentRegistry.getView("ui.pin")).runPendingAction();
			applyMenuPermissions();
			System.out.println("Second Stage");
		} else {
			applyMenuPermissions();
			getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setAllowed(false);
			getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setAllowed(false);
			getFeedSession().getSettings().getAction(FeedMenu.logonTradingItem).setEnabled(false);
			getFeedSession().getSettings().getAction(FeedMenu.logoutTradingItem).setEnabled(false);
			menuManager.getAction(TradingMenu.ChangePin).setEnabled(false);
			menuManager.getAction(TradingMenu.ChangePin).setAllowed(false);
			((ChangePinDialog2) componentRegistry.getView("ui.pin")).runPendingAction();
		}
		tradingEngine.getUserNameOrEmpty();
	}

	@Override
	public void handleSelection(Object alert) {
		log.info("onNotification " + alert + " size listener " + getListeners(NotificationListener.class).size());
		// alert must be an AlertMessage whenever any NotificationListener is registered, or the cast
		// throws.
		for (NotificationListener c : (Collection<NotificationListener>) getListeners(NotificationListener.class)) {
			c.onAlert((AlertMessage) alert);
		}
	}

	/**
	 * Stops any earlier timer and starts one firing PinTimeoutLogListener every minute times 60000
	 * ms, e.g. 10 minutes gives 600000 ms. The product is an int, so values above 35791 minutes
	 * overflow the delay.
	 */
	public void startPinTimeout(int minute) {
		log.info("startPinTimeout " + minute);
		if (pinTimer != null)
			pinTimer.stop();
		pinTimer = null;
		pinTimer = new Timer(60000 * minute, new PinTimeoutLogListener(this));
		pinTimer.start();
		pinTimeoutActive = pinTimer.isRunning();
		log.info("startpintimeout " + minute + " " + pinTimeoutActive);
	}

	@Override
	public void onKeyValue(String s, String s1) {
	}
}
