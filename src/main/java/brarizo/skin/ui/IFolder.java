/*
 * Declares what a skin implementation provides: it loads colors from two untyped Hashtable
 * configurations, supplies a Swing LookAndFeel, a folder string, the application name, logo and
 * title pieces, and a pair of background colors, and adapts a Settings object. The interface also
 * carries a set of dotted string constants, grouped under the color, icon, default.color and
 * jfreechart prefixes, which every implementer inherits as fixed names.
 */
package brarizo.skin.ui;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.LookAndFeel;

public interface IFolder {
	/**
	 * The table is a raw Hashtable, so its keys and values are untyped and implementers must cast
	 * each entry themselves.
	 */
	public void loadColor(Hashtable otherConfig);

	/**
	 * Works like loadColor but reads a separate trading table; the interface sets no order between
	 * the two calls.
	 */
	public void loadTradingColor(Hashtable tradingConfig);

	public String getFolder();

	public LookAndFeel getLookAndFeedl();

	/**
	 * Takes a Settings object and returns one, so an implementation may modify the argument or
	 * hand back another instance; callers should keep the returned value.
	 */
	public Settings initSetting(Settings settings);

	public String getAppsName();

	public String getAppsLogo();

	public String getSeparatorTitle();

	public String getIconAfterApps();

	public Color getBackgroundColor();

	/**
	 * Paired with getBackgroundColor to give two distinct background colors, matching the
	 * C_BACKGROUND and C_BACKGROUNDEVEN names below.
	 */
	public Color getBackgroundColorEven();
	
	

	/**
	 * Interface fields are implicitly public static final, so each constant is a fixed string
	 * shared by all implementers.
	 */
	public static final String C_TS = "color.ts";
	public static final String C_BACKGROUND_BUTTON = "color.background.button";
	public static final String c_background_selected = "color.background.selected";
	public static final String C_BROKERCOLOR1 = "color.broker1";
	public static final String C_BROKERCOLOR2 = "color.broker2";
	public static final String C_ICON_BUTTON_CREATELAYOUT = "icon.button.dropdown.up";
	public static final String C_ICON_LOGO_ATAS = "icon.logo.atas";
	public static final String C_BACKGROUND = "color.background";
	public static final String C_BACKGROUNDEVEN = "color.background.even";
	public static final String C_FOREGROUND = "color.foreground";
	public static final String C_BACKGROUND_MENU_ITEM = "color.background.menu.item";
	public static final String C_PLUS = "color.plus";
	public static final String C_MINUS = "color.minus";
	public static final String C_ZERO = "color.zero";
	public static final String C_IDXENERGY = "color.idx.energy";
	public static final String C_IDXBASIC = "color.idx.basic";
	public static final String C_IDXINDUST = "color.idx.industry";
	public static final String C_IDXNONCYC = "color.idx.noncyc";
	public static final String C_IDXCYCLIC = "color.idx.cyclic";
	public static final String C_IDXHEALTH = "color.idx.health";
	public static final String C_IDXFINANCE = "color.idx.finance";
	public static final String C_IDXPROPERT = "color.idx.propert";
	public static final String C_IDXTECHNO = "color.idx.techno";
	public static final String C_IDXINFRAS = "color.idx.infras";
	public static final String C_IDXTRANS = "color.idx.trans";
	public static final String C_BACKGROUNDHIGHLIGHT_MATCH = "color.background.match";
	public static final String C_BGOV = "color.bgov";
	public static final String C_BFOREIGN = "color.bforeign";
	public static final String C_BLOCAL = "color.blocal";

	public static final String C_DEFAULT_COLOR_PORTFOLIO = "default.color.portfolio";
	public static final String c_jfreechart_theme = "jfreechart.theme";

	/**
	 * Separate from C_BFOREIGN, whose value is color.bforeign, so the two names must not be
	 * swapped.
	 */
	public static final String C_FOREIGN = "color.foreign";

	/**
	 * The order status colors share the default.color.order prefix; C_DEFAULT_COLOR_HIGHLIGHT also
	 * uses that prefix despite its shorter name.
	 */
	public static final String C_DEFAULT_COLOR_ORDER_REJECTED = "default.color.order.rejected";
	public static final String C_DEFAULT_COLOR_ORDER_RECEIVED = "default.color.order.received";
	public static final String C_DEFAULT_COLOR_ORDER_WITHDRAW = "default.color.order.withdraw";
	public static final String C_DEFAULT_COLOR_ORDER_MATCHED_BUY = "default.color.order.matched.buy";
	public static final String C_DEFAULT_COLOR_ORDER_MATCHED_SELL = "default.color.order.matched.sell";
	public static final String C_DEFAULT_COLOR_ORDER_AMEND = "default.color.order.amend";
	public static final String C_DEFAULT_COLOR_ORDER_OTHER = "default.color.order.other";
	public static final String C_DEFAULT_COLOR_HIGHLIGHT = "default.color.order.highlight";
	public static final String C_BACKGROUND_LABEL_PORTFOLIO = "default.color.label.portfolio.background";
	public static final String C_BUY = "color.buy";
	public static final String C_SELL = "color.sell";
	
	public static final String C_BACKGROUND_FORM_PNL_CLIENT = "color.form.background.pnl.entry.client";

}
