/*
 * Supplies a light look for the application. It extends the JGoodies LightGray theme, fills
 * caller-supplied hashtables with named colors for general and trading views, and builds a
 * Synthetica Simple2D look and feel customized from custom.xml. It also configures the shared
 * JSkinForm and JSkinDlg statics. initSetting ties these together, taking its folder and look and
 * feel from whatever theme the Settings object has selected, while addCustomEntriesToTable
 * overrides Swing defaults after the parent theme's entries. Several methods write straight into
 * UIManager, so their effects are global to the running application.
 */
package brarizo.skin.white;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.plastic.theme.LightGray;
import com.jidesoft.plaf.LookAndFeelFactory;

import de.javasoft.synthetica.simple2d.SyntheticaSimple2DLookAndFeel;

import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.JSkinDlg;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.Settings;
import brarizo.skin.ui.res.UIDataRes;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.text.ParseException;
import java.util.Hashtable;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

import org.jfree.chart.StandardChartTheme;

public class WhiteTheme extends LightGray implements IFolder {

    @Override
    public String getFolder() {
        return "/brarizo/skin/white/";
    }

    @Override
    public String getAppsName() {
        return null;
    }

    @Override
    public String getSeparatorTitle() {
        return null;
    }

    @Override
    public String getIconAfterApps() {
        return null;
    }

    @Override
    public String getAppsLogo() {
        return null;
    }

    @Override
    public Color getBackgroundColor() {
        return null;
    }

    @Override
    public Color getBackgroundColorEven() {
        return null;
    }

    /**
     * Callers read these back by key; the background and both broker keys share one color, and the
     * even-row color also serves as the menu item background.
     */
    @Override
    public void loadColor(Hashtable hcolor) {
        hcolor.put("color.background", colorBackground);
        hcolor.put("color.broker1", colorBackground);
        hcolor.put("color.broker2", colorBackground);
        hcolor.put("color.background.even", colorBackgroundEvent);
        hcolor.put("color.background.menu.item", colorBackgroundEvent);

        hcolor.put("color.plus", new Color(65, 117, 5));
        hcolor.put("color.minus", new Color(255, 0, 31));
        hcolor.put("color.zero", new Color(238, 194, 101).darker());
        hcolor.put("color.foreground", Color.BLACK);


        hcolor.put("color.idx.energy", Color.red.brighter());
        hcolor.put("color.idx.basic", new Color(128, 0, 0));
        hcolor.put("color.idx.industry", new Color(128, 0, 0));
        hcolor.put("color.idx.noncyc", new Color(230, 120, 10));
        hcolor.put("color.idx.cyclic",new Color(230, 120, 10).darker());
        hcolor.put("color.idx.health", Color.black);
        hcolor.put("color.idx.finance", new Color(6, 66, 214));
        hcolor.put("color.idx.propert", Color.gray.darker());
        hcolor.put("color.idx.techno", Color.ORANGE.darker());
        hcolor.put("color.idx.infras", Color.green.darker());
        hcolor.put("color.idx.trans", Color.blue.darker());
        hcolor.put("color.background.selected", new Color(173, 173, 173));
        // Stores a JFreeChart theme object rather than a Color, so readers of this key must cast
        // it to the chart theme type.
        hcolor.put("jfreechart.theme",StandardChartTheme.createJFreeTheme());

        hcolor.put("color.form.background.pnl.entry.client", new Color(225,229,234));
        hcolor.put("color.foreign",new Color(238, 194, 101).darker());
        hcolor.put("color.ts",new Color(184, 184, 184));
    }

    /**
     * Writes the subset of general colors that trading views reuse, then the order status colors;
     * buy and sell match the matched-buy and matched-sell order colors.
     */
    @Override
    public void loadTradingColor(Hashtable hcolor) {

        hcolor.put("color.background", colorBackground);
        hcolor.put("color.background.even", colorBackgroundEvent);
        hcolor.put("color.plus", new Color(65, 117, 5));
        hcolor.put("color.minus", new Color(255, 0, 31));
        hcolor.put("color.zero", new Color(238, 194, 101).darker());
        hcolor.put("color.foreground", Color.BLACK);


        hcolor.put("default.color.portfolio", Color.black);
        hcolor.put("default.color.order.received", new Color(4, 26, 194));
        hcolor.put("default.color.order.rejected",new Color(196,145,6));
        hcolor.put("default.color.order.withdraw", new Color(106,7,168));
        hcolor.put("default.color.order.other", Color.black);
        hcolor.put("default.color.order.matched.buy",new Color(173,9,9));
        hcolor.put("default.color.order.matched.sell", new Color(25,128,25));
        hcolor.put("default.color.order.amend", new Color(219, 15, 124));
        hcolor.put("default.color.order.highlight", new Color(184, 184, 184));
        hcolor.put("color.buy",new Color(173, 9, 9));
        hcolor.put("color.sell", new Color(25, 128, 25));
        hcolor.put("default.color.label.portfolio.background", Color.white);
    }

    public LookAndFeel getLookAndFeedl() {

        LookAndFeel laf = null;
        try {
            // These go into the global UIManager defaults before the look and feel object is
            // created.
            UIManager.put("tableHeaderControlShadow",new Color(255,255,255));
            UIManager.put("Synthetica.menu.toplevel.textColor.inactive", new ColorUIResource(Color.WHITE));
            UIManager.put("Synthetica.menu.toplevel.textColor", new ColorUIResource(Color.WHITE));


            UIManager.put("MemoryStatusBarItem.fillColor", new Color(244, 113, 65));
            UIManager.put("MemoryStatusBarItem.background", Color.WHITE.darker());
            UIManager.put("Button.focus", Color.black);
            UIManager.put("Synthetica.table.installCellRenderers",Boolean.FALSE);
            UIManager.put("JDesktopPane.Background", Color.WHITE);
            UIManager.put("Synthetica.window.shape", "ROUND_RECT");
            UIManager.put("Synthetica.window.arcW", 6);
            UIManager.put("Synthetica.window.arcH", 6);
            // Replaces the white value put for this key above, so top-level menu text ends up
            // black.
            UIManager.put("Synthetica.menu.toplevel.textColor",Color.black);
            
            // loads the bundled configuration first, then the theme's own custom.xml on top of it
            laf = new SyntheticaSimple2DLookAndFeel() {

                @Override
                protected void loadXMLConfig(Class<?> resourceBase,String fileName) throws ParseException {
                    super.loadXMLConfig(resourceBase, fileName);
                    // The resource base is WhiteTheme.class, so custom.xml is resolved in the
                    // brarizo/skin/white package; a parse failure propagates out of this override.
                    super.loadXMLConfig(WhiteTheme.class, "custom.xml");

                }
            };
        } catch (ParseException ex) {
            // Only a ParseException from building the Synthetica look and feel reaches here; the
            // Plastic 3D look and feel is returned instead, so callers still get a non-null
            // result.
            laf = new Plastic3DLookAndFeel();
            ex.printStackTrace();
        }
        return laf;
    }

    public static final ColorUIResource superLightGray = new ColorUIResource(0xF8, 0xF8, 0xF8);
    public static final ColorUIResource extraLightGray = new ColorUIResource(0xE8, 0xE8, 0xE8);
    public static final ColorUIResource extraDarkGray = new ColorUIResource(0x60, 0x60, 0x60);
    /**
     * Stored by loadColor and loadTradingColor under the background keys, and the even color also
     * under the menu item key.
     */
    public static final Color colorBackground = new Color(244,244,244);
    public static final Color colorBackgroundEvent = new Color(232,232,232); 

    @Override
    public void addCustomEntriesToTable(UIDefaults defaults) {

        // The parent entries go in first so every put below overrides LightGray's value for the
        // same key.
        super.addCustomEntriesToTable(defaults);

        Object[] uiDefaults = {
              // turn off (0) arrow bumps
              "ScrollBar.maxBumpsWidth", new Integer(0),};
        defaults.putDefaults(uiDefaults);
        defaults.put("inactiveCaptionText", Color.white.darker());
        defaults.put("activeCaptionText", Color.white.darker());
        defaults.put("UIButton.Background", Color.WHITE.darker());
        defaults.put("UIMenuItem.Background", Color.white);
        defaults.put("TableHeader.background",new Color(18,105,179));
        defaults.put("tableHeaderControlShadow", new Color(155,155,155).brighter());
        defaults.put("TableHeader.foreground",Color.WHITE);
        defaults.put("TableHeader.font", new Font("dialog",Font.PLAIN,11));
        defaults.put("controlDkShadow", Color.WHITE);
            defaults.put("Label.background", Color.black);
           defaults.put("TabbedPane.tabAreaBackground", Color.RED);
        defaults.put("TabbedPane.background",Color.white);
        defaults.put("TabbedPane.borderHightlightColor", Color.BLACK);
        defaults.put("TabbedPane.selectedForeground", Color.black.darker());
        defaults.put("TabbedPane.foreground", Color.black);
        defaults.put("TabbedPane.tabAreaInsets",new Insets(0,0,0,0));
        defaults.put("TabbedPane.tabInsets",new Insets(0,0,0,0));
        
               // These two write to UIManager's defaults rather than to the table passed in, so
               // they take effect through UIManager regardless of which defaults table this call
               // fills.
               UIManager.put("TabbedPane.foreground", new ColorUIResource(Color.black));
                UIManager.put("ToolTip.foreground", new ColorUIResource(Color.black));
    }

    public Settings initSetting(Settings settings) {
        // Takes the look and feel from the selected theme, which need not be this instance; a
        // selected theme that is not an IFolder throws ClassCastException here.
        settings.setSelectedLookAndFeel(((IFolder) settings.getSelectedTheme()).getLookAndFeedl());

        System.out.println("((IFolder) settings.getSelectedTheme()).getFolder()  "+((IFolder) settings.getSelectedTheme()).getFolder());
        // These fields are static, so the values set here apply process-wide to JSkinForm and
        // JSkinDlg until another initSetting overwrites them.
        JSkinForm.FOLDER = ((IFolder) settings.getSelectedTheme()).getFolder();
        JSkinForm.ifolderApps = (IFolder) settings.getSelectedTheme();
        // Forms use a PNG close icon while dialogs below use a GIF.
        JSkinForm.iconCloseName = "close.png";
        JSkinForm.iconMaxName = "max.gif";
        JSkinForm.iconRestoreName = "restore.gif";
        JSkinForm.iconMinName = "min.gif";
        JSkinForm.isusinghide = false;
        JSkinForm.isFrameDecorated = false;

        JSkinDlg.isFrameUndecorated = false;
        JSkinDlg.iconCloseName = "close.gif";
        JSkinDlg.iconMaxName = "max.gif";
        JSkinDlg.iconRestoreName = "restore.gif";
        JSkinDlg.iconMinName = "min.gif";
        // Looks up the title panel band for the current screen width, falling back to 22 below 600
        // or above 4000 pixels.
        JSkinDlg.heightTopBackground = UIDataRes.getInstance().getDefaultPanelTitleHeight(22);
        JSkinForm.FOLDER = ((IFolder) settings.getSelectedTheme()).getFolder();
        JSkinDlg.FOLDER = ((IFolder) settings.getSelectedTheme()).getFolder();
        // getResource resolves these names relative to WhiteTheme's package and yields null when
        // the file is absent, so the stored entry would then be null.
        UIManager.put("icon.button.dropdown.up",this.getClass().getResource("arrowUpBlack.png"));
        UIManager.put("icon.logo.atas",this.getClass().getResource("logo-atas.png"));
        JSkinDlg.borderframe = null;
        LookAndFeelFactory.installJideExtension();

        try {
            // Builds the look and feel a second time after the Jide extension is installed,
            // replacing the instance set at the start; any exception falls back to the Plastic XP
            // look and feel.
            settings.setSelectedLookAndFeel(((IFolder) settings.getSelectedTheme()).getLookAndFeedl());
        } catch (Exception ex) {
            ex.printStackTrace();
            settings.setSelectedLookAndFeel(new PlasticXPLookAndFeel());
        }
         return settings;
    }
}
