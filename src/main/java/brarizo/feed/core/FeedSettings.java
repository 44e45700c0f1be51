/*
 * Holds process-wide display state in static Hashtables: a settings table of colors, fonts and
 * battery icons keyed by the string constants below, a per-window layout table, and a
 * user-settings table. The static initializer fills default colors and reads the name of the
 * current layout. loadLayout then replaces the settings and layout tables from a serialized file
 * under data/layout and resets a few entries, and saveLayout writes both tables back under the
 * layout name. User settings go to their own file, with the remember entry kept as deflated bytes.
 * Number formats are built with '.' decimal and ',' grouping separators.
 */
package brarizo.feed.core;

import brarizo.skin.ui.res.UIDataRes;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/** Static store for feed colors, fonts, window layouts and user settings. */
public final class FeedSettings {
	/**
	 * Day, month and four-digit year with no separators; used at class load to build dateStamp,
	 * which SubscriptionWorker puts into cache file names so each day gets its own cache files.
	 */
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy");

	/** layout entries saved per window */
	private static Hashtable<String, Object> layoutData;
	/** colors, fonts and icons */
	private static Hashtable<String, Object> settings;
	/** name of the current layout */
	public static String layoutName;
	/** table written to the layout file, holds COLOR and LAYOUT */
	public static Hashtable<String, Object> layoutStore;
	/** today's date as ddMMyyyy */
	public static String dateStamp;
	/**
	 * Public and not final; the static initializer assigns the same "-1" again.
	 */
	public static String unset = "-1";
	/** file holding the name of the current layout */
	private static String currentFileName = "current.dat";
	/** file holding the user settings */
	private static String infoFileName = "info.dat";
	public static String chartThemeName = "jfreechart.theme";
	/**
	 * Raw-typed so any serializable value can be stored; loadUserSettings replaces it wholesale,
	 * and every saveUserSetting call writes it out in full.
	 */
	@SuppressWarnings("rawtypes")
	private static Hashtable userSettings = new Hashtable();
	public static String selectedBackgroundKey = "color.background.selected";

	/**
	 * Keys into userSettings; rememberKey is the only one this class treats specially, storing its
	 * String value deflated.
	 */
	public static final String connectionSettingKey = "user.connection.setting";
	public static final String webConnectionCustomKey = "user.web.connection.custom";
	public static final String connectionCustomKey = "user.connection.custom";
	public static final String rememberKey = "user.default.remember";
	public static final String themeKey = "user.default.theme";
	public static final String isRememberKey = "user.default.isremember";

	/**
	 * Keys into the settings table. initDefaultColors and initIndexColors give defaults for most
	 * of them, but backgroundColorKey, evenBackgroundColorKey and clientPanelBackgroundColorKey
	 * get none here, so getColor returns null for them unless a loaded layout or putColor supplied
	 * them.
	 */
	public static final String backgroundColorKey = "color.background";
	public static final String evenBackgroundColorKey = "color.background.even";
	public static final String foregroundColorKey = "color.foreground";
	public static final String plusColorKey = "color.plus";
	public static final String minusColorKey = "color.minus";
	public static final String zeroColorKey = "color.zero";
	public static final String tsColorKey = "color.ts";
	/**
	 * Broker name entries hold Strings, not Colors, so they must be read with getSetting; getColor
	 * on them throws ClassCastException.
	 */
	public static final String broker1NameKey = "name.broker1";
	public static final String broker1ColorKey = "color.broker1";
	public static final String broker2NameKey = "name.broker2";
	public static final String broker2ColorKey = "color.broker2";
	public static final String broker3NameKey = "name.broker3";
	public static final String broker3ColorKey = "color.broker3";
	public static final String foreignColorKey = "color.foreign";
	public static final String domesticColorKey = "color.domestic";
	public static final String defaultFontKey = "default.font";
	public static final String energyIndexColorKey = "color.idx.energy";
	public static final String basicIndexColorKey = "color.idx.basic";
	public static final String industryIndexColorKey = "color.idx.industry";
	public static final String nonCyclicIndexColorKey = "color.idx.noncyc";
	public static final String cyclicIndexColorKey = "color.idx.cyclic";
	public static final String healthIndexColorKey = "color.idx.health";
	public static final String financeIndexColorKey = "color.idx.finance";
	public static final String propertyIndexColorKey = "color.idx.propert";
	public static final String technoIndexColorKey = "color.idx.techno";
	public static final String infrastructureIndexColorKey = "color.idx.infras";
	public static final String transportIndexColorKey = "color.idx.trans";
	public static final String govBrokerColorKey = "color.bgov";
	public static final String foreignBrokerColorKey = "color.bforeign";
	public static final String localBrokerColorKey = "color.blocal";

	public static final String backgroundMatchColorKey = "color.background.match";
	public static final String buttonBackgroundColorKey = "color.background.button";
	public static final String uiMainBackgroundColorKey = "color.background.uimain";
	public static final String menuItemBackgroundColorKey = "color.background.menu.item";
	public static final String clientPanelBackgroundColorKey = "color.form.background.pnl.entry.client";
	/**
	 * Filled with ImageIcons by loadBatteryIcons; getBatteryIcon rebuilds these keys as
	 * battery.<type>.<level>, so only green or red with levels 1 to 5 find an icon.
	 */
	public static final String batteryGreen1Key = "battery.green.1";
	public static final String batteryGreen2Key = "battery.green.2";
	public static final String batteryGreen3Key = "battery.green.3";
	public static final String batteryGreen4Key = "battery.green.4";
	public static final String batteryGreen5Key = "battery.green.5";

	public static final String batteryRed1Key = "battery.red.1";
	public static final String batteryRed2Key = "battery.red.2";
	public static final String batteryRed3Key = "battery.red.3";
	public static final String batteryRed4Key = "battery.red.4";
	public static final String batteryRed5Key = "battery.red.5";

	/**
	 * Not a settings-table key: it is passed to UIDataRes to look up the default font size, whose
	 * default value is cast to Integer.
	 */
	public static final String feedFontSizeKey = "feed.font.size";
	public static final String notifCounterKey = "notif.counter";
	
	static {
		// Computed once at class load, so dateStamp keeps that day's value for the life of the
		// process.
		dateStamp = dateFormat.format(new Date());
		unset = "-1";
		layoutData = new Hashtable<String, Object>();
		layoutStore = new Hashtable<String, Object>();

		// Must run before anything reads settings; it also requires UIDataRes to be usable at
		// class-load time, because it reads the default font size.
		initDefaultColors();

		// Only the name is read here; the layout file itself is applied later by loadLayout or
		// loadLayoutAs.
		layoutName = readCurrentLayoutName();
	}

	/**
	 * Replaces the settings table with the default colors and font.
	 */
	public static void initDefaultColors() {
		// A fresh table replaces the old one, so anything put earlier, including battery icons, is
		// dropped. initIndexColors has to come after this assignment because it writes into the
		// new table.
		settings = new Hashtable<String, Object>();
		initIndexColors();

		settings.put(foregroundColorKey, Color.white.darker());
		settings.put(plusColorKey, Color.green);
		settings.put(minusColorKey, Color.red);
		settings.put(zeroColorKey, Color.yellow);
		settings.put(tsColorKey, new Color(155, 155, 155));

		settings.put(broker1NameKey, "");
		settings.put(broker1ColorKey, Color.darkGray);
		settings.put(broker2NameKey, "");
		settings.put(broker2ColorKey, Color.darkGray);
		settings.put(broker3NameKey, "");
		settings.put(broker3ColorKey, Color.darkGray);

		settings.put(foreignColorKey, Color.yellow);
		settings.put(domesticColorKey, new Color(0, 204, 255));
		
		settings.put(govBrokerColorKey, Color.green);
		settings.put(foreignBrokerColorKey, Color.red);
		settings.put(localBrokerColorKey, Color.magenta.darker());
		settings.put(backgroundMatchColorKey, new Color(155, 155, 155));
		settings.put(buttonBackgroundColorKey, new Color(51, 51, 51));
		settings.put(uiMainBackgroundColorKey, new Color(26, 32, 36));
		settings.put(menuItemBackgroundColorKey, new Color(67, 81, 93));
		settings.put(selectedBackgroundKey, new Color(43, 43, 43));
		// The font size comes from UIDataRes under feedFontSizeKey; the cast assumes its default
		// value is an Integer.
		settings.put(defaultFontKey, new Font(
				"Verdana",
				Font.PLAIN,
				((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes(feedFontSizeKey).getDefaultValue()).intValue()));
	}

	/** Default colors of the sector indices. */
	private static void initIndexColors() {
		// Several sectors share a color: basic and industry, non-cyclic and cyclic, finance and
		// property, techno and transport.
		settings.put(energyIndexColorKey, Color.green.darker());
		settings.put(basicIndexColorKey, Color.red.darker());
		settings.put(industryIndexColorKey, Color.red.darker());
		settings.put(nonCyclicIndexColorKey, new Color(230, 120, 10));
		settings.put(cyclicIndexColorKey, new Color(230, 120, 10));
		settings.put(healthIndexColorKey, Color.white);
		settings.put(financeIndexColorKey, Color.cyan);
		settings.put(propertyIndexColorKey, Color.cyan);
		settings.put(technoIndexColorKey, Color.ORANGE);
		settings.put(infrastructureIndexColorKey, Color.blue);
		settings.put(transportIndexColorKey, Color.ORANGE);
	}

	/**
	 * @return the saved layout name, or "_default" if none was saved
	 */
	private static String readCurrentLayoutName() {
		// Any non-null stored object becomes the name through toString. A null read falls back to
		// _default, the same name loadLayout uses when a layout file is absent.
		final Object savedName = Utils.readObjectFromFile("data/layout/" + currentFileName);
		return savedName != null ? savedName.toString() : "_default";
	}

	/**
	 * Saves the current settings under the given layout name.
	 */
	public static void saveLayoutAs(final String layout) {
		// The name is set before saving, so the .scr path and current.dat both use the new name;
		// the previous layout's file is left as it was.
		layoutName = layout;
		saveLayout();
	}

	/**
	 * Writes colors and layout entries to the layout file and remembers its name.
	 */
	public static void saveLayout() {
		// layoutStore keeps references to the live settings and layoutData tables, not copies, so
		// later edits to them also change what layoutStore holds.
		layoutStore.put("COLOR", settings);
		layoutStore.put("LAYOUT", layoutData);

		// Two writes: the layout to <layoutName>.scr, then the name to current.dat so the static
		// initializer picks it up on the next start. Example: layoutName "trading" writes
		// data/layout/trading.scr.
		Utils.writeObjectToFile("data/layout/" + layoutName + ".scr", layoutStore);
		Utils.writeObjectToFile("data/layout/" + currentFileName, layoutName);
		System.out.println("--- save layout --- " + layoutName);
		// Logging only; nothing is changed.
		final Set keys = layoutData.keySet();
		for (final Object key : keys) {
			final Object value = layoutData.get(key);
			System.out.println("--- savelayout " + key.toString() + " " + value.toString() + " ----");
		}

	}

	/**
	 * Loads the layout with the given name.
	 * 
	 * @param layout layout name
	 */
	public static void loadLayoutAs(final String layout) {
		layoutName = layout;
		loadLayout();
	}

	/**
	 * Loads the current layout, falling back to "_default" when its file is missing.
	 */
	@SuppressWarnings("unchecked")
	public static void loadLayout() {
		// Example: with layoutName "trading" and no trading.scr, the name switches to _default and
		// _default.scr is tried. If that is also missing, stored stays null, the current settings
		// and layoutData are kept, and only the resets below apply.
		Object stored = Utils.readObjectFromFile("data/layout/" + layoutName + ".scr");
		if (stored == null) {
			layoutName = "_default";
			stored = Utils.readObjectFromFile("data/layout/_default.scr");
		}

		if (stored != null) {
			layoutStore = (Hashtable<String, Object>) stored;
			// A file without COLOR gets fresh defaults; otherwise its table becomes settings
			// directly, and any keys it lacks stay absent.
			final Hashtable hcolor = (Hashtable) layoutStore.get("COLOR");
			System.out.println("hcolor data " + hcolor);
			if (hcolor == null) {
				initDefaultColors();
			} else {
				settings = hcolor;
			}

			// A missing LAYOUT entry is replaced with an empty table below rather than left null,
			// so putLayoutItem and getLayoutItem keep working.
			layoutData = (Hashtable<String, Object>) layoutStore.get("LAYOUT");
			System.out.println("--- load layout --- " + layoutName + " " + layoutData);

			if (layoutData == null) {
				layoutData = new Hashtable<String, Object>();
			} else {
				final Set keys = layoutData.keySet();
				for (final Object key : keys) {
					final Object value = layoutData.get(key);
					System.out.println("loadlayout " + key.toString() + " " + value);
				}
			}
		}

		// these entries are always reset after loading
		settings.put(backgroundMatchColorKey, new Color(155, 155, 155));
		// After any loadLayout the menu item background is white, not the (67, 81, 93) that
		// initDefaultColors sets.
		settings.put(menuItemBackgroundColorKey, Color.white);
		settings.put(tsColorKey, new Color(155, 155, 155));

		// A saved font keeps only its size, because it is rebuilt as plain Verdana. Example: a
		// saved bold Arial 14 comes back as plain Verdana 14.
		if (!settings.containsKey(defaultFontKey)) {
			settings.put(defaultFontKey, new Font(
					"Verdana",
					Font.PLAIN,
					((Integer) UIDataRes.getInstance().getDefaultRangeResByWidthRes(feedFontSizeKey).getDefaultValue())
							.intValue()));
		} else {
			final Font font = (Font) settings.get(defaultFontKey);
			settings.put(defaultFontKey, new Font("Verdana", Font.PLAIN, font.getSize()));
		}
		// Icons are added after the settings table is final, since loading may have replaced it.
		loadBatteryIcons();
		System.out.println("load feedsetting " + settings);
	}

	/** Cuts the green (left column) and red (right column) battery icons from the sprite. */
	private static void loadBatteryIcons() {
		// Each icon is 38 by 17 pixels: green at x 0, red at x 42, with rows at y 0, 22, 44, 67
		// and 89 for levels 5 down to 1. All ten are cut before any is stored, so a failure while
		// reading or cutting stores none of them.
		try {
			final BufferedImage img = ImageIO.read(Utils.class.getResource("/brarizo/application/battery_icon.png"));
			final ImageIcon gr5 = new ImageIcon(img.getSubimage(0, 0, 38, 17));
			final ImageIcon gr4 = new ImageIcon(img.getSubimage(0, 22, 38, 17));
			final ImageIcon gr3 = new ImageIcon(img.getSubimage(0, 44, 38, 17));
			final ImageIcon gr2 = new ImageIcon(img.getSubimage(0, 67, 38, 17));
			final ImageIcon gr1 = new ImageIcon(img.getSubimage(0, 89, 38, 17));

			final ImageIcon rd5 = new ImageIcon(img.getSubimage(42, 0, 38, 17));
			final ImageIcon rd4 = new ImageIcon(img.getSubimage(42, 22, 38, 17));
			final ImageIcon rd3 = new ImageIcon(img.getSubimage(42, 44, 38, 17));
			final ImageIcon rd2 = new ImageIcon(img.getSubimage(42, 67, 38, 17));
			final ImageIcon rd1 = new ImageIcon(img.getSubimage(42, 89, 38, 17));

			settings.put(batteryGreen5Key, gr5);
			settings.put(batteryGreen4Key, gr4);
			settings.put(batteryGreen3Key, gr3);
			settings.put(batteryGreen2Key, gr2);
			settings.put(batteryGreen1Key, gr1);

			settings.put(batteryRed5Key, rd5);
			settings.put(batteryRed4Key, rd4);
			settings.put(batteryRed3Key, rd3);
			settings.put(batteryRed2Key, rd2);
			settings.put(batteryRed1Key, rd1);

		} catch (final Exception _e) {
			_e.printStackTrace();
		}

	}

	/**
	 * @param _win window key
	 * @param _saveData layout data of the window
	 */
	public static void putLayoutItem(final String _win, final Object _saveData) {
		// Hashtable rejects nulls, so a null window key or null data throws NullPointerException.
		layoutData.put(_win, _saveData);
	}

	/**
	 * @param _win window key
	 */
	public static void removeLayoutItem(final String _win) {
		layoutData.remove(_win);
	}

	/**
	 * @param _win window key
	 * @return layout data of the window
	 */
	public static Object getLayoutItem(final String _win) {
		// Returns null for a window with no entry.
		return layoutData.get(_win);
	}

	/**
	 * @param _key color key
	 * @param _color color value
	 */
	public static void putColor(final String _key, final Color _color) {
		settings.put(_key, _color);
		System.out.println("putcolor " + _key + " " + _color);
	}

	/**
	 * Untyped access for entries that are not colors, such as broker names, icons or the font.
	 */
	public static Object getSetting(final String _key) {
		return settings.get(_key);
	}

	/**
	 * Accepts any value, not just a Color; a null key or value throws NullPointerException.
	 */
	public static void putSetting(final String _key, final Object _color) {
		settings.put(_key, _color);
	}

	/**
	 * @param _key color key
	 * @return the stored color
	 */
	public static Color getColor(final String _key) {
		// Throws ClassCastException if the entry is not a Color, for example broker1NameKey's
		// String.
		return (Color) settings.get(_key);
	}

	/**
	 * @param f new default font
	 */
	public static void setDefaultFont(final Font f) {
		// loadLayout later rebuilds this font as plain Verdana at the same size.
		settings.put(defaultFontKey, f);
	}

	/**
	 * @return the default font
	 */
	public static Font getDefaultFont() {
		return (Font) settings.get(defaultFontKey);
	}

	/**
	 * @return the layout entries
	 */
	public static Hashtable getLayoutTable() {
		// Returns the live table, not a copy, so changes made through it go into what saveLayout
		// writes; loadLayout may replace the table, leaving earlier references stale.
		return layoutData;
	}

	public static Hashtable getSettingsTable() {
		// Same live-table rule as getLayoutTable.
		return settings;
	}

	/**
	 * Stores a user setting and writes all user settings to file. The
	 * remembered value is kept as bytes from {@code Utils.deflate}.
	 */
	public static void saveUserSetting(final String _key, final Object _val) {
		// Example: saveUserSetting(rememberKey, "abc") stores Utils.deflate of the bytes of "abc",
		// while any other key stores its value as given. A non-String value for rememberKey fails
		// the cast, and getBytes uses the platform default charset.
		if (_key.equals(rememberKey)) {
			userSettings.put(_key, Utils.deflate(((String) _val).getBytes()));
		} else {
			userSettings.put(_key, _val);
		}
		// Each call rewrites the whole info.dat file.
		saveUserSettings();
	}

	/**
	 * @param _key setting key
	 */
	public static Object getUserSetting(final String _key) {
		// Only rememberKey is inflated back into a String; the containsKey check makes a missing
		// entry return null instead of inflating nothing.
		if (_key.equals(rememberKey) && userSettings.containsKey(_key)) {
			final byte[] data = (byte[]) userSettings.get(_key);
			return new String(Utils.inflate(data));
		} else {
			return userSettings.get(_key);
		}
	}

	/** Returns the stored value without decoding. */
	public static Object getRawUserSetting(final String _key) {
		// Returns whatever is stored; for rememberKey that is the deflated byte array rather than
		// the String that getUserSetting gives.
		if (_key.equals(_key) && userSettings.containsKey(_key)) {
			return userSettings.get(_key);
		} else {
			return userSettings.get(_key);
		}
	}

	public static void saveUserSettings() {
		// Writes the entire userSettings table, replacing the previous file.
		Utils.writeObjectToFile("data/layout/" + infoFileName, userSettings);
	}

	/**
	 * Until this runs, getUserSetting sees only values put in this process. A missing file keeps
	 * the current table; a found one replaces it instead of merging.
	 */
	public static void loadUserSettings() {
		final Object data = Utils.readObjectFromFile("data/layout/" + infoFileName);
		if (data != null) {
			userSettings = (Hashtable) data;
		}
	}

	/**
	 * Fixed separators keep output independent of the default locale; with pattern "#,##0.00",
	 * 1234.5 prints as 1,234.50.
	 */
	public static DecimalFormatSymbols createEnglishSymbols() {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.ENGLISH);
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');
		return symbols;
	}

	public static NumberFormat createNumberFormat(String pattern) {
		// The separators are set explicitly, so output does not depend on what this locale
		// supplies; with pattern "#,##0.00", 1234567.891 gives 1,234,567.89.
		Locale locale = new Locale("en", "UK");
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);
		dfs.setDecimalSeparator('.');
		dfs.setGroupingSeparator(',');
		DecimalFormat df = new DecimalFormat(pattern, dfs);
		return df;
	}
	
	public static NumberFormat createFloorNumberFormat(String pattern) {
		DecimalFormat df = (DecimalFormat) createNumberFormat(pattern);
		// FLOOR rounds toward negative infinity: with "#,##0.00", 2.679 gives 2.67 and -2.671
		// gives -2.68.
		df.setRoundingMode(RoundingMode.FLOOR);
		return df;
	}

	public static NumberFormat createDefaultNumberFormat() {
		// Unlike createNumberFormat, the separators here come from the locale's own symbols and
		// are not set explicitly.
		return NumberFormat.getInstance(new Locale("en", "UK"));
	}

	/**
	 * @param type color part of the key, e.g. green or red
	 * @param index level part of the key
	 * @return the battery icon
	 */
	public static ImageIcon getBatteryIcon(String type, Integer index) {
		// Example: ("green", 3) builds battery.green.3, the batteryGreen3Key entry; an unknown
		// type or level, or a null index (giving battery.green.null), returns null.
		String key = "battery." + type + "." + index;
		return (ImageIcon) settings.get(key);
	}
}
