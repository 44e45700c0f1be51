/*
 * Starts the trading desktop client. main fixes the default time zone and calls start, which sets
 * file-location system properties, tidies the temp folder and queues LaunchTask so that configure
 * runs on the Swing event thread. configure registers the UI library licenses, reads the app type
 * and saved theme, and fills the shared UIDataRes table with banded size values. It then installs
 * the look and feel, builds the feed and trading modules, wires each to the other and initialises
 * the main window. The static helpers give other code the app type and the server URL, and appType
 * stays null until configure has read it.
 */
package brarizo.application;

import com.brarizo.ux.app.AppLauncher;
import com.brarizo.ux.app.BaseWindow;
import com.brarizo.ux.app.ListenerRegistry;
import com.brarizo.ux.items.MappingRow;
import com.brarizo.ux.items.MappingTableSupport;
import com.jidesoft.utils.Lm;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import brarizo.feed.menu.FeedApplication;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;
import brarizo.skin.black.BlackTheme;
import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.Settings;
import brarizo.skin.ui.res.RangRes;
import brarizo.skin.ui.res.UIDataRes;
import brarizo.skin.white.WhiteTheme;
import brarizo.trading.action.TradingManager;
import brarizo.trading.core.TradingSetting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Taskbar;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only start and configure are overridden; start must be the entry point, since it is what
 * schedules configure through LaunchTask.
 */
public class BrariZo extends AppLauncher
{
    /**
     * Feed module, built and executed first; later cast both to FeedApplication and to
     * BrariZoContext, so the object created in configure has to be both.
     */
    private ListenerRegistry feedApp;
    /**
     * Trading module, built only after the feed module and its theme rows; cast to TradingManager
     * and to BrariZoContext during wiring.
     */
    private ListenerRegistry tradingApp;
    private Logger log2 = LoggerFactory.getLogger(getClass());
    private static String osName = System.getProperty("os.name").toLowerCase();
    /**
     * Null until configure reads it, so isSimulation and isDemo must only be called after
     * configure.
     */
    public static String appType; //dl, sl, rg
    
    @Override
    public void configure(String[] args) {
    	// License registration comes first, before createSettings installs the look and feel
    	// further down.
    	Lm.verifyLicense(
                "Example Company", "online trading system", "YOUR_JIDE_LICENSE_KEY"
            );
    	
    	// Both license pairs go into the UIManager defaults before UIManager.setLookAndFeel runs
    	// in createSettings, so they are present when the Synthetica look and feel is installed.
    	UIManager.put("Synthetica.license.info", new String[] {
                "Licensee=Jane Doe",
                "LicenseRegistrationNumber=YOUR_REGISTRATION_NUMBER",
                "Product=Synthetica",
                "LicenseType=Small Business License",
                "ExpireDate=--.--.----",
                "MaxVersion=3.2.999"
            });
        UIManager.put("Synthetica.license.key","YOUR_SYNTHETICA_LICENSE_KEY");
        UIManager.put("SyntheticaAddons.license.info", new String[] {
                "Licensee=Jane Doe",
                "LicenseRegistrationNumber=YOUR_REGISTRATION_NUMBER",
                "Product=SyntheticaAddons",
                "LicenseType=Small Business License",
                "ExpireDate=--.--.----",
                "MaxVersion=3.2.999"
            });
        UIManager.put("SyntheticaAddons.license.key", "YOUR_SYNTHETICA_ADDONS_LICENSE_KEY");
        
        // The window icon comes from icon.png beside this class on the classpath.
        BaseWindow.setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        // Taskbar icon support depends on the platform; an unsupported operation or a security
        // refusal is only printed, and startup goes on with just the window icon.
        try{
        	Taskbar.getTaskbar().setIconImage(new ImageIcon(BrariZo.class.getResource("icon.png")).getImage());
        }catch(UnsupportedOperationException e) {
        	System.out.println("The os does not support: 'taskbar.setIconImage'");
        }catch(SecurityException e) {
        	System.out.println("There was a security exception for: 'taskbar.setIconImage'");
        }
        
    	// The stored object is cast to String; a null result and an empty string both end as "rg",
    	// while a file holding "sl" or "dl" makes isSimulation or isDemo true.
    	appType = (String) Utils.readObjectFromFile("data/app.dat");
        if(appType==null)appType="";
        if(appType.isEmpty())appType = "rg"; //default = rg reguler
        System.out.println("APP_TYPE="+appType);
        
    	//==============setting the resources==============
        initDataResources();
        // The default theme is the dark theme's class name, and any stored value is passed on in
        // the same form; initThemes uses the same class names as row codes.
        String theme = BlackTheme.class.getName();
        // Both settings stores are loaded before the first getUserSetting call below.
        FeedSettings.loadLayout();
        FeedSettings.loadUserSettings();
        // With no stored theme, the default is saved so the next start reads it back.
        Object themeSetting = FeedSettings.getUserSetting("user.default.theme");
        if (themeSetting != null) theme = (String) themeSetting;
        else FeedSettings.saveUserSetting("user.default.theme", theme);
        // Runs after initDataResources because createSettings asks UIDataRes for the default font
        // size.
        Settings settings = createSettings(theme, FeedSettings.getSettingsTable(), TradingSetting.getColorMap());
        try {
			// The logo URL is read from UIManager only after createSettings has installed the look
			// and feel; a malformed URL prints a stack trace and leaves the icon unset.
			BaseWindow.setIcon(new ImageIcon(new URL(UIManager.get("icon.logo.atas").toString())));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
        
        // The main window object exists before either module, so each can receive it through
        // setMainUi.
        mainUi = new UIMasterDocking("testing", "apps");
    	feedApp = new FeedApplication();
		// execute comes before setMainUi, and both come before initThemes, which reads the feed
		// context's THEMES filter model.
		feedApp.execute(args);
		feedApp.setMainUi(getMainUi());
		initThemes();
		
		// Trading is built after feed. Both are executed before the cross-wiring below, which
		// casts each module to BrariZoContext and to its own concrete class. Either cast fails
		// with ClassCastException if the types change.
		tradingApp = new TradingManager();
		// Same order as the feed module: execute, then setMainUi.
		tradingApp.execute(args);
		tradingApp.setMainUi(getMainUi());
		((FeedApplication) feedApp).setTradingSession(((BrariZoContext) tradingApp).getTradingContext()); // setting feed
		((TradingManager) tradingApp).setFeedEngine(((BrariZoContext) feedApp).getFeedContext()); // setting trading
		((FeedApplication) feedApp).setAccount((TradingManager) tradingApp);
		((TradingManager) tradingApp).setFeedSession((FeedApplication) feedApp);
		// The feed module serves as the main UI's app context; init builds the window once. Both
		// modules' menus come from the setMainUi registrations above, each made once.
		getMainUi().init((BrariZoContext) feedApp);
		// Settings are applied only after init has built the window.
		getMainUi().setSettings(settings);
		// Trading shortcuts register before feed shortcuts, and install runs once after both.
		com.brarizo.ux.app.ShortcutManager.register(tradingApp);
		com.brarizo.ux.app.ShortcutManager.register(feedApp);
		com.brarizo.ux.app.ShortcutManager.install();
		// Startup ends by showing the disclaimer view through the feed module's view manager.
		feedApp.getViewManager().showView("ui.client.disclamer");
    }
    /**
     * Selects the theme named by its class name and lets its IFolder load the feed and trading
     * color tables. It keeps the Settings object returned by initSetting, which supplies the look
     * and feel to install. Any exception while installing it or setting the font is printed, and
     * the settings are still returned.
     */
    public static Settings createSettings(String theme, Hashtable colors, Hashtable tradingColors) {
        Settings settings = new Settings();
        settings.setSelectedTheme(theme);
        System.out.println("createDefault " + ((IFolder)settings.getSelectedTheme()).getFolder() + " theme " + theme);
        ((IFolder)settings.getSelectedTheme()).loadColor(colors);
        ((IFolder)settings.getSelectedTheme()).loadTradingColor(tradingColors);
        // From here on the returned object, not the one created above, is used and returned.
        settings = ((IFolder)settings.getSelectedTheme()).initSetting(settings);
        LookAndFeel lookAndFeel = settings.getSelectedLookAndFeel();

        try {
            UIManager.setLookAndFeel(lookAndFeel);
            SyntheticaLookAndFeel.getInstance();
            // The font is bold dialog at the size UIDataRes gives from its default font size call,
            // with 12 passed in.
            SyntheticaLookAndFeel.setFont(
            		new Font("dialog", Font.BOLD, UIDataRes.getInstance().getDefaultFontSize(12))
            		);
        } catch (Exception e) {
            // Startup continues; if setLookAndFeel itself failed, the previous look and feel stays
            // in place.
            System.out.println("Can't change L&F: " + e);
        }

        return settings;
    }

    public static void main(String[] args) {
        // The default zone is set before start, so every later date and time conversion that
        // relies on the default uses a GMT+07:00 offset.
        TimeZone.setDefault( TimeZone.getTimeZone("GMT+07:00"));
        new BrariZo().start(args);
    }
    
    @Override
    public void start(final String[] args) {
    	// These properties are set before configure runs, so module code that reads them during
    	// startup sees these paths.
    	System.setProperty("aiotrade.user.dir", "data/config");
        System.setProperty("file.separator", "/");
        System.setProperty("netbeans.user", "data/static");
        // Called with an empty array, so no entry under data/temp is listed as a match.
        Utils.deleteUnmatchedEntries("data/temp", new String[0]);
        Utils.doNothing("data/");
        // checkEnvironment is inherited from AppLauncher and runs before any UI work.
        checkEnvironment();
        // start returns right after queuing; configure then runs on the Swing event thread inside
        // LaunchTask.
        SwingUtilities.invokeLater(new LaunchTask(this, args));
    }
    
    /**
     * Fills the shared UIDataRes table and must run before createSettings, which reads a font size
     * from it. Each helper writes under its own key prefix.
     */
    private static void initDataResources() {
        initEmpty();
        initStatusBarRes();
        initPanelRes();
        initDropdownRes();
        initBuySellResources();
        initFeedRes();
    }
    /**
     * Adds a dark row and a light row to the feed context's THEMES filter model. Each row's code
     * is the theme class name, the same form saved under user.default.theme, and its mapping is
     * the display label. Each row is sent in its own upsertRows call with a fresh vector.
     */
    private void initThemes() {
    	
        Vector dataTheme = new Vector();
    	MappingRow themeRow = new MappingRow();
		themeRow.setCode(BlackTheme.class.getName());
		themeRow.setName("modern.dark");
		themeRow.setMapping("Dark Theme   ");
		Vector themeRows = new Vector();
		themeRows.add(MappingTableSupport.createRows(themeRow));
		((FeedApplication) feedApp).getFeedContext().getFilterModel(FeedConfigurator.THEMES).upsertRows(themeRows, false, false);
		
		// A new row and vector are made for the light theme instead of changing the ones already
		// passed to upsertRows.
		themeRow = new MappingRow();
		themeRow.setCode(WhiteTheme.class.getName());
		themeRow.setName("modern.light");
		themeRow.setMapping("Light Theme   ");
		themeRows = new Vector();
		themeRows.add(MappingTableSupport.createRows(themeRow));
		((FeedApplication) feedApp).getFeedContext().getFilterModel(FeedConfigurator.THEMES).upsertRows(themeRows, false, false);
    }
    /**
     * Wrapper that only calls initBuySellRes.
     */
    private static void initBuySellResources() {
        initBuySellRes();
    }
    

    /**
     * Each key gets several RangRes entries whose bounds meet end to start, with one value per
     * band; the arithmetic in each argument gives the stored value.
     */
    private static void initBuySellRes() {
        // Simple form size: 700x500, 730x400, 900x800, then 5000x5000 for 3000 to 4000.
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.simple.size",
                new RangRes(0,1100, new Dimension(700,500))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.simple.size",
                new RangRes(1100,2200, new Dimension(730,400))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.simple.size",
                new RangRes(2200,3000, new Dimension(900,800))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.simple.size",
                new RangRes(3000,4000, new Dimension(5000,5000))
        );

        // Label 1 width bands evaluate to 40, 50, 60 and 55, e.g. 100 - 45 = 55 for 3000 to 8000.
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width",
                new RangRes(0,1100, (50 - 10))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width",
                new RangRes(1100,2300, (60 - 10))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width",
                new RangRes(2300,3000, (80 - 20))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.lbl.1.width",
                new RangRes(3000,8000, (100 - 45))
        );

        // Field widths start at 1000, not 0: 80, 90 and 100; field 2 below repeats the same bands
        // and values.
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.1.width",
                new RangRes(1000,2000, (100 - 20))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.1.width",
                new RangRes(2000,3000, (120 - 30))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.1.width",
                new RangRes(3000,8000, (150 - 50))
        );

        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.2.width",
                new RangRes(1000,2000, (100 - 20))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.2.width",
                new RangRes(2000,3000, (120 - 30))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.field.2.width",
                new RangRes(3000,8000, (150 - 50))
        );

        // Quote table width: 200, 220, 240, 270.
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.quote.width",
                new RangRes(0,1000, (220 - 20))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.quote.width",
                new RangRes(1000,2000, (250 - 30 ))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.quote.width",
                new RangRes(2000,3000, (270 - 30))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.quote.width",
                new RangRes(3000,4000, (300 - 30))
        );

        // Row height: 13, 20, 23, 26.
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.row.height",
                new RangRes(0,1000, (15 - 2))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.row.height",
                new RangRes(1000,2000, (20 ))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.row.height",
                new RangRes(2000,3000, (23 ))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.table.row.height",
                new RangRes(3000,4000, (26))
        );

        // Font size: 9, 12, 14, 20.
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.font.size",
                new RangRes(0,1000, (9))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.font.size",
                new RangRes(1000,2000, (12))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.font.size",
                new RangRes(2000,3000, (14 ))
        );
        UIDataRes.getInstance().updateDataRes("data.res.form.buysell.font.size",
                new RangRes(3000,4000, (20))
        );

    }

    /**
     * Feed font size uses one wide band up to 2000 with 12, then 14 and 20.
     */
    private static void initFeedRes() {
        UIDataRes.getInstance().updateDataRes("feed.font.size",
                new RangRes(0,2000, (12))
        );
        UIDataRes.getInstance().updateDataRes("feed.font.size",
                new RangRes(2000,3000, (14 ))
        );
        UIDataRes.getInstance().updateDataRes("feed.font.size",
                new RangRes(3000,4000, (20))
        );

    }
    private static void initDropdownRes() {

        // Dropdown height: 20, 25, 30, the last band reaching 8000.
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.height",
                new RangRes(0,2000, (22 - 2))
        );
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.height",
                new RangRes(2000,3000,(25))
        );
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.height",
                new RangRes(3000,8000,(30))
        );

        // Board dropdown width: 50, then 60 and 70.
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.board.width",
                new RangRes(0,2000, (70 - 20))
        );
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.board.width",
                new RangRes(2000,3000,(60))
        );
        UIDataRes.getInstance().updateDataRes("data.res.dropdown.board.width",
                new RangRes(3000,8000,(70))
        );
    }

    private static void initPanelRes() {

        // Middle panel height: 24, 30, 27, 50 across four bands.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height",
                new RangRes(0,1500, (24))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height",
                new RangRes(1500,2000, (30))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height",
                new RangRes(2000,3000,(27))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.height",
                new RangRes(3000,4000,(50))
        );

        // Buy icon size: 60x25, 63x28, 80x28, 105x40.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size",
                new RangRes(0,1600, (new Dimension(60,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size",
                new RangRes(1600,2000, (new Dimension(60 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size",
                new RangRes(2000,3000,(new Dimension(60 + 20,25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.buy.size",
                new RangRes(3000,4000,(new Dimension( 60 + 45,25 + 15)))
        );

        // Sell icon matches buy except the top band, 100x40.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size",
                new RangRes(0,1600, (new Dimension(60,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size",
                new RangRes(1600,2000, (new Dimension(60 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size",
                new RangRes(2000,3000,(new Dimension(60 + 20,25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.sell.size",
                new RangRes(3000,4000,(new Dimension(60 + 40,25 + 15)))
        );


        // Tradelist, orderlist, searchorder, news and portfolio icons share one table: 107x25,
        // 110x28, 110x28, 135x40.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size",
                new RangRes(0,1600, (new Dimension(107,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size",
                new RangRes(1600,2000, (new Dimension(107 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size",
                new RangRes(2000,3000,(new Dimension(107 + 3, 25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.tradelist.size",
                new RangRes(3000,4000,(new Dimension(107 + 28,25 + 15)))
        );

        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size",
                new RangRes(0,1600, (new Dimension(107 ,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size",
                new RangRes(1600,2000, (new Dimension(107 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size",
                new RangRes(2000,3000,(new Dimension(107 + 3,25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.orderlist.size",
                new RangRes(3000,4000,(new Dimension(107 + 28,25 + 15)))
        );


        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size",
                new RangRes(0,1600, (new Dimension(107 ,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size",
                new RangRes(1600,2000, (new Dimension(107 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size",
                new RangRes(2000,3000,(new Dimension(107 + 3,25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.searchorder.size",
                new RangRes(3000,4000,(new Dimension(107 + 28,25 + 15)))
        );


        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size",
                new RangRes(0,1600, (new Dimension(107 ,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size",
                new RangRes(1600,2000, (new Dimension(107 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size",
                new RangRes(2000,3000,(new Dimension(107 + 3,25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.news.size",
                new RangRes(3000,4000,(new Dimension(107 + 28,25 + 15)))
        );


        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size",
                new RangRes(0,1600, (new Dimension(107 ,25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size",
                new RangRes(1600,2000, (new Dimension(107 +3,25 +3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size",
                new RangRes(2000,3000,(new Dimension(107 + 3, 25 + 3)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.portfolio.size",
                new RangRes(3000,4000,(new Dimension( 107 + 28,25 + 15)))
        );


        // This icon has three bands: 189x25 up to 2000, then 241x26 and 255x40.
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.rhb.size",
                new RangRes(0,2000, (new Dimension(189, 25)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.rhb.size",
                new RangRes(2000,3000,(new Dimension(189 + 52,26)))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.middle.icon.rhb.size",
                new RangRes(3000,4000,(new Dimension(189 + 66,40)))
        );


        //top panel
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.height",
                new RangRes(0,2000, (35 + 2))
        );
        // Top panel height: 37 up to 2000, then 38, then 55; the first band's call sits just
        // above.
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.height",
                new RangRes(2000,3000, (36 + 2))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.height",
                new RangRes(3000,4000, (55))
        );

        // Info font size uses five bands: 8, 11, 12, 14, 19.
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize",
                new RangRes(0,1100, 8)
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize",
                new RangRes(1100,1500, 11)
        );

        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize",
                new RangRes(1500,2000, 12)
        );

        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize",
                new RangRes(2000,2600, 14 )
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.fontsize",
                new RangRes(2600,4000, 19)
        );

        // Info width: 22, 23, 27.
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.width",
                new RangRes(0,1500, (20 + 2))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.width",
                new RangRes(1500,2600, (20 + 3))
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.width",
                new RangRes(2600,4000, (20 + 7))
        );


        // info.last width: 70, then 105 from 2600.
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.last.width",
                new RangRes(0,2600, 40+30)
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.last.width",
                new RangRes(2600,4000, 40+65)
        );

        // info.chg width: 50, then 75 from 2600.
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.chg.width",
                new RangRes(0,2600, 35+15)
        );
        UIDataRes.getInstance().updateDataRes("data.res.panel.top.info.chg.width",
                new RangRes(2600,4000, 35+40)
        );
    }

    /**
     * Status bar bands start at 600 for panel size and ticker font and reach 4500; the panel size
     * keeps width 0 and varies height 20, 22, 25, 40.
     */
    private static void initStatusBarRes() {

        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size",
                new RangRes(600,1500, new Dimension(0, 20))
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size",
                new RangRes(1500,2000, new Dimension(0, 22))
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size",
                new RangRes(2000,3000, new Dimension(0, 25))
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.panel.size",
                new RangRes(3000,4500, new Dimension(0, 40))
        );

        // ticker style

        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size",
                new RangRes(600,1500, 10)
        );
        // Ticker font size, counting the call above: 10, 10, 13, 18.
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size",
                new RangRes(1500,2000, 10)
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size",
                new RangRes(2000,3000, 13)
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.ticker.font.size",
                new RangRes(3000,4500, 18)
        );

        // Button height starts here with 15 below 1500; its other bands follow the width entries.
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height",
                new RangRes(0,1500, (15))
        );

        // Button width: 180 up to 2600, then 200.
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.width",
                new RangRes(0,2600, (160 + 20))
        );

        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.width",
                new RangRes(2600,4000, (180 + 20))
        );

        // Remaining button heights: 17, 19, 25, the last band reaching 5000.
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height",
                new RangRes(1500,2000, (17))
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height",
                new RangRes(2000,3000, (19 ))
        );
        UIDataRes.getInstance().updateDataRes("data.res.statusbar.button.height",
                new RangRes(3000,5000, (25))
        );
    }
    /**
     * Called first by initDataResources and adds nothing.
     */
    private static void initEmpty() {
    }

    /**
     * True only for exactly "sl"; contentEquals is case-sensitive, so "SL" is not a simulation.
     */
    public static boolean isSimulation() {
        return appType.contentEquals("sl");
    }
    /**
     * True only for exactly "dl", with the same case-sensitive match.
     */
    public static boolean isDemo() {
        return appType.contentEquals("dl");
    }

    public static URIBuilder newUriBuilder() {
        URIBuilder b = new URIBuilder();
        b.setScheme("http").setHost(getServerUrl().replace("http://", ""));

        return b;
    }

    /**
     * Chosen for "live" or "mobile" and when no connection setting is stored.
     */
    public static String getLiveUrl() {
        return "http://203.0.113.10:9999";
    }
    
    /**
     * Chosen for any other stored connection value.
     */
    public static String getDefaultUrl() {
        return "http://203.0.113.10:9999";
    }
    
    /**
     * Chosen when the stored setting is "local".
     */
    public static String getLocalUrl() {
        return "http://203.0.113.10:9999";
    }
    
    public static String getServerUrl() {
        // -Dbrarizo.web.url=http://host:port points the web host at another machine.
        if (System.getProperty("brarizo.web.url") != null) return System.getProperty("brarizo.web.url");
        // The stored value is trimmed and lowercased before matching, so " Live " selects
        // getLiveUrl and "test" falls to getDefaultUrl.
        Object url = FeedSettings.getUserSetting("user.connection.setting");
        if(url != null) {
            String v = (String) url;
            if(v.trim().toLowerCase().contentEquals("local")) {
                return getLocalUrl();
            } else if(v.trim().toLowerCase()
                    .contentEquals("live") || v.trim().toLowerCase()
                    .contentEquals("mobile") ) {
                return getLiveUrl();
            } else {
                return getDefaultUrl();
            }
        }
        return getLiveUrl();
    }
    

}
