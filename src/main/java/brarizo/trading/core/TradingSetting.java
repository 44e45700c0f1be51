/*
 * Keeps process-wide client settings in static state. The static initializer starts the sound
 * player, fills default display values and reads the current layout name. It also loads the queue
 * and session config properties, writing defaults when the file is empty. Display values sit in
 * colorValues (colors, fonts, flags, strings, lot arrays) and free-form values in layoutValues.
 * saveLayout writes both under "COLOR" and "LAYOUT" to a file named after layoutName, and
 * loadLayout reads them back. Setters change memory only, unless they call saveLayout themselves.
 */
package brarizo.trading.core;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;

 public final class TradingSetting {

	/**
	 * Name of the active layout. saveLayout and loadLayout derive the layout file name from it.
	 */
	public static String layoutName;
	/**
	 * Top-level map written to the layout file. After saveLayout, its "COLOR" and "LAYOUT" entries
	 * point at colorValues and layoutValues.
	 */
	public static Hashtable settingsMap; 
	/**
	 * Free-form values under caller-chosen keys, persisted under "LAYOUT".
	 */
	private static Hashtable layoutValues = new Hashtable();
	/**
	 * Mixes Color, Font, Boolean, String, Integer and Double[] values. Each getter casts to the
	 * type it expects, so a key must always hold the same value type.
	 */
	private static Hashtable colorValues = new Hashtable();
	private static SoundPlayer soundPlayer;
	/**
	 * Holds the session times and the order-confirm setting from the queue config file. It starts
	 * out empty, so getConfig returns null rather than failing if loading never succeeds.
	 */
	private static Properties configProperties = new Properties();
	
	
	/** Dynamic Key */
	public static String firstPreopKey = "first_preop";
	public static String endPreopKey = "end_preop";
	public static String firstSes1Key = "first_ses1";
	public static String endSes1Key = "end_ses1";
	public static String endSes1FridayKey = "end_ses1_friday";
	public static String firstSes2Key = "first_ses2";
	public static String firstSes2FridayKey = "first_ses2_friday";
	public static String endSes2Key = "end_ses2";
	public static String firstPostTradingKey = "first_post_trading";
	public static String endPostTradingKey = "end_post_trading";
	public static String defaultConfirmOrderKey = "default_confirm_order";
	public static String defaultOrderpadAccountIdKey = "default_orderpad_accountid";
	public static final Integer defaultMaxQuantity = 50000;
	public static Long pendingOrderId = -1L;
	public static Long pendingAmendId = -1L;
	
	/**
	 * isActiveSession treats only 1 as active, so the starting value of -1 means no session is
	 * active until something else sets the state.
	 */
	public static Long sessionState = -1L;
	public static Integer counter =0;
	public static boolean autoConfirmEnabled = false;
	public static boolean autoSelectAccount = false;
	
	public static boolean debugEnabled = false;
	public static boolean popupEnabledDefault = true;
    /**
     * Boards allowed for order popups, rebuilt from the selectedOrderPopupKey string by
     * reloadPopupOrders. The set stays empty until that runs.
     */
    private static HashSet popupOrderSet = new HashSet();
 	public static Color pinkColor = new Color(178,127,135);
	public static Color greenColor = new Color(108,175,82);
	public static String portfolioColorKey = "default.color.portfolio";

	/**
	 * The parts are joined with \n so each language line shows on its own line.
	 */
	public static String ribaRejectMessage = "Transaksi Anda Di Tolak Karena terindikasi Riba \n"+
											 "Your transaction is Rejected Since Riba is indicated \n"+
											 "Dan Allah menghalalkan jual beli  dan mengharamkan riba \n"+
											 "And Allah has allowed trade and forbidded usury (Q.S. Al Baqarah (2)2:275)";
	
	public static String shariaWarningMessage = "Saham yang ditransaksikan bukan saham syariah \n"+
												"Shares that are transacted are not Sharia shares \n"+
												"Pada dasarnya, segala bentuk mu`amalah boleh dilakukan sampai ada dalil yang mengharamkannya \n"+
												"Basically, anything in mu'amalah is allowed, unless it is declared illegal by an argument (al-Fiqhiyah)";

	public static String baalMaksyufRejectMessage = "Transaksi Anda Ditolak karena termasuk Ba'l al-maksyuf \n"+
													"Your Transaction is Rejected Because it's Ba'l al-maksyuf \n"+
													"Janganlah menjual sesuatu yang tidak ada padamu \n"+
													"Do not sell anything you do not have (HR. Tirmidzi/V.139)";
	
	public static String dealerModuleMessage = "Please Use Dealer Module, Invalid Application Version.";
	public static String clientDesktopMessage = "Please Use Client Desktop, Invalid Application Version.";
	/*
	 * Internal default color
	 *
	 */
	public static String rejectedColorKey = "default.color.order.rejected";
	public static String receivedColorKey = "default.color.order.received";
	public static String withdrawColorKey = "default.color.order.withdraw";
	public static String matchedBuyColorKey = "default.color.order.matched.buy";
	public static String matchedSellColorKey = "default.color.order.matched.sell";
	public static String orderAmendColorKey = "default.color.order.amend";
	public static String orderOtherColorKey = "default.color.order.other";
	public static String highlightColorKey = "default.color.order.highlight";
	public static String portfolioBackgroundColorKey = "default.color.label.portfolio.background";
	public static String selectedOrderPopupKey = "default.account.popup.order.selected";
	public static String popupEntryByKey = "default.account.popup.by.entryby";
	public static String speedConfirmKey = "default.speed.order.confirm";
	public static String speedLotDefaultKey = "default.speed.order.lot.def";
	public static String speedLotSetDefaultKey = "default.speed.order.set.lot.def";
	
	public static final String backgroundColorKey = "color.background";
	public static final String evenBackgroundColorKey = "color.background.even";
	public static final String foregroundColorKey = "color.foreground";
	public static final String plusColorKey = "color.plus";
	public static final String minusColorKey = "color.minus";
	public static final String zeroColorKey = "color.zero";
	public static final String buyColorKey = "color.buy";
	public static final String sellColorKey = "color.sell";
	public static final String otherColorKey = "color.other";
	public static final String defaultFontKey = "default.font";
	public static final Integer defaultLimit = 100;
	public static final String popupKey = "popup";
	public static final String soundKey = "sound";
	public static final String logoffPinTimerKey = "logoff.pin.timer";
	public static final String amendColorKey = "color.ammend";
	public static final String formBuyColorKey = "color.formbuy";
	public static final String formSellColorKey = "color.formsell";
	public static final String COLOR_TITLE = "color.title";
	private static final String isOrderpadSmallKey = "is.orderpad.small"; 
	

	static {
		// Runs once, on first use of the class. colorValues get their defaults here, but no layout
		// file is loaded, so saved values appear only after loadLayout or selectLayout.
		soundPlayer = new SoundPlayer("data/popup.wav");
		settingsMap = new Hashtable();
		initColorDefaults();
		layoutName = loadCurrentLayout();
		soundPlayer.start();
		try {
			File file = new File("data/config/config-queue.properties");
			// An empty file is created so the load below succeeds on the first run and the
			// defaults get written into it.
			if(!file.exists()) {
				file.createNewFile();
			}
			configProperties = new Properties();
			FileInputStream in = new FileInputStream(file);
			try {
				configProperties.load(in);
			} finally {
				in.close();
			}
			// Defaults are written only when the file holds no keys at all. A file with only some
			// keys stays incomplete, and getConfig returns null for the missing ones.
			if(configProperties.isEmpty()) {
				configProperties.put(firstPreopKey, "08:45:00");
				configProperties.put(endPreopKey, "08:55:00");
				configProperties.put(firstSes1Key, "09:00:00");
				configProperties.put(endSes1Key, "12:00:00");
				configProperties.put(endSes1FridayKey, "11:30:00");
				configProperties.put(firstSes2Key, "13:30:00");
				configProperties.put(endSes2Key, "16:00:00");
				configProperties.put(firstSes2FridayKey, "14:00:00");
				configProperties.put(firstPostTradingKey, "16:05:00");
				configProperties.put(endPostTradingKey, "16:15:00");
				configProperties.put(defaultConfirmOrderKey, "1");
				FileOutputStream out = new FileOutputStream(file);
				try {
					configProperties.store(out, "");
				} finally {
					out.close();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	
		
	}
	
	public static String getConfig(String key) {
		// Returns null for a key that is not in the config file.
		return (String)configProperties.get(key);
	}
	
	/**
	 * Rebuilds colorValues from scratch. defaultFontKey is put twice, and the later Verdana bold
	 * 12 wins.
	 */
	private static void initColorDefaults() {		
		colorValues = new Hashtable();
		colorValues.put(backgroundColorKey, new Color(11, 16, 16));
		colorValues.put(evenBackgroundColorKey, new Color(11, 16, 16));
		colorValues.put(foregroundColorKey, Color.white.darker());
		colorValues.put(plusColorKey, Color.green);
		colorValues.put(minusColorKey, Color.red);
		colorValues.put(zeroColorKey, Color.yellow);
		colorValues.put(buyColorKey, Color.red);
		colorValues.put(sellColorKey, Color.green.darker());
		colorValues.put(otherColorKey, Color.white.darker());
		colorValues.put(defaultFontKey, new Font("Arial", Font.BOLD, 13));
		colorValues.put(popupKey, new Boolean(true));
		colorValues.put(soundKey, new Boolean(true));
		colorValues.put(formBuyColorKey, Color.green.darker());
		colorValues.put(formSellColorKey, Color.red.darker());
		colorValues.put(portfolioColorKey, Color.WHITE.brighter());
		colorValues.put(defaultFontKey, new Font("Verdana", Font.BOLD, 12));
		colorValues.put(defaultOrderpadAccountIdKey, new String(""));
		colorValues.put(popupEntryByKey, new Boolean(true));
		colorValues.put(selectedOrderPopupKey, new String(""));
		colorValues.put(isOrderpadSmallKey, new Boolean(false));
   
	}
	
	/**
	 * Reads the saved layout name and falls back to "_tradingdefault" when nothing is stored.
	 */
	private static String loadCurrentLayout() {
		Object currentLayout = TradeUtils.readObjectFromFile("data/layout/tradingcurrent.dat");
		return (currentLayout != null) ? currentLayout.toString() : "_tradingdefault";
	}
	
	/**
	 * Saves the current in-memory values under the new name, so this copies the active layout
	 * instead of loading one. selectLayout is the call that loads.
	 */
	public static void setLayout(String layout) {
		TradingSetting.layoutName = layout;
		saveLayout();
	}
	
	/**
	 * settingsMap holds references to the live maps, so the file reflects every change since the
	 * last save. The name is also recorded, so the next start reopens this layout.
	 */
	public static void saveLayout() {
		settingsMap.put("COLOR", colorValues);
		settingsMap.put("LAYOUT", layoutValues);
		TradeUtils.writeObjectToFile("data/layout/"+TradingSetting.layoutName+".dat", settingsMap);
		TradeUtils.writeObjectToFile("data/layout/tradingcurrent.dat", TradingSetting.layoutName);		
	}
	
	public static void selectLayout(String layoutName) {
		TradingSetting.layoutName = layoutName;
		loadLayout();
	}
	
	/**
	 * If the named layout file is missing, it switches to "_tradingdefault". If that file is
	 * missing too, the previous maps stay in place.
	 */
	public static void loadLayout() {
		
		
		Object settings = TradeUtils.readObjectFromFile("data/layout/"+TradingSetting.layoutName+".dat");
		if(settings == null) {
			layoutName = "_tradingdefault";
			settings = TradeUtils.readObjectFromFile("data/layout/"+layoutName+".dat");
		}
		if(settings != null) {
			settingsMap = (Hashtable) settings;
			colorValues = (Hashtable) settingsMap.get("COLOR");
			// A saved map without "COLOR" gets fresh defaults. settingsMap only picks them up at
			// the next saveLayout.
			if(colorValues == null ) {
				initColorDefaults();	
			}
			layoutValues = (Hashtable) settingsMap.get("LAYOUT");
			if(layoutValues == null) {
				layoutValues = new Hashtable();
			}
		}

		// These values are forced after every load and override anything saved under these keys.
		colorValues.put(formBuyColorKey, Color.red.darker());
		colorValues.put(formSellColorKey, Color.green.darker());
		colorValues.put(portfolioColorKey, Color.WHITE.brighter());
		colorValues.put(backgroundColorKey, Color.BLACK);
		colorValues.put(evenBackgroundColorKey, Color.BLACK);

		 // The saved font size is kept, but the family and style are forced. For example, a saved
		 // Arial bold 14 becomes Verdana plain 14.
		 if(!colorValues.containsKey(defaultFontKey)) {
			colorValues.put(defaultFontKey, new Font("Verdana", Font.PLAIN, 12));
		}
		else {
			Font defaultFont = (Font)colorValues.get(defaultFontKey);
			colorValues.put(defaultFontKey, new Font("Verdana", Font.PLAIN, defaultFont.getSize()));
		}
		// Rebuilds the popup board set from the loaded selection string.
		reloadPopupOrders();
		
	}
	
	/**
	 * Plays only when the sound flag is on. A missing flag counts as off.
	 */
	public static void playSoundIfEnabled() {
		if(isSoundEnabled()) soundPlayer.play();
	}
	
	/**
	 * Touching the class first runs the static initializer, so this plays the sound only if the
	 * default sound flag is on.
	 */
	public static void main(String args[]) {
		playSoundIfEnabled();
	}
	
	public static void putLayoutValue(String key, Object value) {
		layoutValues.put(key, value);
	}
	
	public static void removeLayoutValue(String key) {
		layoutValues.remove(key);	
	}
	
	public static Object getLayoutValue(String key) {
		return layoutValues.get(key);	
	}
	public static void putColor(String key, Color value) {
		colorValues.put(key, value);
	}
	
	public static Object getColorValue(String key) {
		return colorValues.get(key);
	}	
	public static void putColorValue(String key, Object value) {
		colorValues.put(key, value);
	}
	
	public static Color getColor(String key) {
		return (Color)colorValues.get(key);
	}
	public static void setDefaultFont(Font font) {
		colorValues.put(defaultFontKey, font);
	}
	public static Font getDefaultFont() {
		return (Font)colorValues.get(defaultFontKey);
	}
	
	public static Hashtable getLayoutMap() {
		return layoutValues;
	}
	
	public static Hashtable getColorMap() {
		return colorValues;
	}
	
	public static void setPopupEnabled(boolean enable) {
		colorValues.put(popupKey, new Boolean(enable));
	}
	
	public static void setSoundEnabled(boolean enable) {
		colorValues.put(soundKey, new Boolean(enable));
	}
	
	public static boolean isSoundEnabled() {
		Object value = colorValues.get(soundKey);
		if(value == null) return false;
		return ((Boolean)value).booleanValue();
	}
	
	public static void setLogoffPinTimer(Integer minutes) {
		colorValues.put(logoffPinTimerKey, minutes);
	}
	
	/**
	 * When no value is set, 5 is stored in memory, not saved, and returned.
	 */
	public static Integer getLogoffPinTimer() {
		Object value = colorValues.get(logoffPinTimerKey);
		if(value == null) {
			value = new Integer("5");
			setLogoffPinTimer((Integer)value);
		}
		return (Integer)value;
	}
	
	/**
	 * A missing flag counts as off, the same rule isSoundEnabled uses.
	 */
	public static boolean isPopupEnabled() {
		Object value = colorValues.get(popupKey);
		if(value == null) return false;
		return ((Boolean)value).booleanValue();
	}

	/**
	 * The key must hold an integer string. A missing key passes null to Integer.parseInt, which
	 * throws NumberFormatException.
	 */
	public static Integer getConfirmOrderSetting() {
		return Integer.parseInt(configProperties.getProperty(defaultConfirmOrderKey));
	}
	
	public static String getDefaultOrderpadAccountId() {
		Object accountId = colorValues.get(defaultOrderpadAccountIdKey);
		if(accountId == null) return new String("");
		else return (String)accountId;
	}
	
	public static void setDefaultOrderpadAccountId(String defaultAccountId) {
		colorValues.put(defaultOrderpadAccountIdKey, defaultAccountId);
	}

	/**
	 * index must be 0 to 5 for the default array. The array is changed in place and then saved.
	 * For example, setSpeedLotAt(2, 75) turns {10,25,50,100,200,500} into {10,25,75,100,200,500}.
	 */
	public static void setSpeedLotAt(int index, double lotValue){
		Double[] defaultSet = getSpeedLotDefaults();
		defaultSet[index] = lotValue;
		colorValues.put(speedLotSetDefaultKey, defaultSet);
		saveLayout();
	}
	
	/**
	 * Returns the stored array itself, so changing its elements changes the setting. A missing
	 * entry is filled with six defaults and saved at once.
	 */
	public static Double[] getSpeedLotDefaults() {
		Double[] defaultSet = (Double[])colorValues.get(speedLotSetDefaultKey); 
		if(defaultSet == null) {
			defaultSet = new Double[6];
			defaultSet[0] = 10d;
			defaultSet[1] = 25d;
			defaultSet[2] = 50d;
			defaultSet[3] = 100d;
			defaultSet[4] = 200d;
			defaultSet[5] = 500d;
			colorValues.put(speedLotSetDefaultKey, defaultSet);
			saveLayout();
		}
		return defaultSet;
	}
	
	/**
	 * In entry-by mode only entryBy equal to userName passes. Otherwise the board must be in the selected
	 * popup set.
	 */
	public static boolean isValidPopupOrder(String board, String entryBy, String userName) {
		// Entry-by mode is the default when the flag is unset. For example, in board mode with
		// selection "RG|NG", board "RG" passes and "TN" fails.
		if (isPopupEntryBy()){
			if (entryBy.equals(userName))
				return true;
		} else {
			System.out.println("isValidPopupOrder:"+board+":"+popupOrderSet.contains(board)+":"+popupOrderSet.toString());
			if (popupOrderSet.contains(board))
				return true;
		}
		return false;
	}
	public static boolean isPopupEntryBy(){
		Object value = colorValues.get(popupEntryByKey);
		if(value == null) return Boolean.TRUE;
		return ((Boolean)value).booleanValue();
	}
	public static void setPopupEntryBy(Boolean entryBy){
		colorValues.put(popupEntryByKey,entryBy);
	}
	
	/**
	 * Defaults to true when no value is set.
	 */
	public static boolean isSpeedConfirm(){
		Object value = colorValues.get(speedConfirmKey);
		if(value == null) return Boolean.TRUE;
		return ((Boolean)value).booleanValue();
	}
	
	public static void setSpeedConfirm(Boolean speedConfirm){
		colorValues.put(speedConfirmKey,speedConfirm);
		saveLayout();
	}
	
	/**
	 * The popup set updates at once, but the selection is only persisted by a later saveLayout.
	 */
	public static void setSelectedOrderPopup(String selectedOrders){
		colorValues.put(selectedOrderPopupKey,selectedOrders);
		reloadPopupOrders();
	}
	/**
	 * Splits the selection on '|' and skips empty pieces, so "RG||TN|" gives {RG, TN}. A missing
	 * selection leaves the set empty.
	 */
	public static void reloadPopupOrders() {
		//now store to mem
		popupOrderSet.clear();
		Object value = colorValues.get(selectedOrderPopupKey);
		if(value != null) {
			String[] popup = ((String)value).split("\\|");
			for (String popupOrder : popup) {
				if (popupOrder == null || popupOrder.isEmpty()) continue;
				popupOrderSet.add(popupOrder);
			}
		}
	}
	public static String getSelectedOrderPopup(){
		Object value = colorValues.get(selectedOrderPopupKey);
		if(value != null) return (String)value;
		return "";
	}
	
	public static boolean isOrderpadSmall() {
		Object value = colorValues.get(isOrderpadSmallKey);
		if(value != null) return ((Boolean)value).booleanValue();
		return Boolean.FALSE;
	}
 	
	/**
	 * When no value is set, 1 is returned but not stored, so each such call returns 1 and rewrites
	 * the layout file.
	 */
	public static Double getDefaultLot(){
		Double value = (Double)colorValues.get(speedLotDefaultKey);
		if(value == null) {
			value = 1d;
			saveLayout();
		}
		return value;
	}
	
	public static void setDefaultLot(Double value){
		colorValues.put(speedLotDefaultKey,value);
		saveLayout();
	}
	
	public static void setOrderpadSmall(Boolean value){
		colorValues.put(isOrderpadSmallKey,value);
		saveLayout();
	}
		
	public static boolean isActiveSession(){
		// The Long unboxes for the comparison with 1.
		return sessionState == 1;
	}
 
}
