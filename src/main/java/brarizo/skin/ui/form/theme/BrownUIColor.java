/*
 * Defines a dark brown Plastic color theme by overriding the DarkStar palette getters so each
 * returns one of the fixed brown ColorUIResource fields, with yellow control info and the parent's
 * white for selected menu item text. It also implements IFolder, but apart from getFolder, which
 * returns the FOLDER path, its IFolder methods return null or do nothing. Any caller using it as
 * an IFolder therefore gets no names, colors, look and feel or settings from it.
 * addCustomEntriesToTable lays one scroll bar entry over the DarkStar defaults.
 */
package brarizo.skin.ui.form.theme;

import com.jgoodies.looks.plastic.theme.DarkStar;

import brarizo.skin.ui.IFolder;
import brarizo.skin.ui.Settings;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;

public class BrownUIColor extends DarkStar implements IFolder {

    @Override
    public String getFolder() {
        // Returns the FOLDER constant, so every instance reports the same path.
        return FOLDER;
    }

    public String getAppsName() {
        return null;
    }

    public String getSeparatorTitle() {
        return null;
    }

    public String getIconAfterApps() {
        return null;
    }

    public String getAppsLogo() {
        return null;
    }

    public Color getBackgroundColor() {
        return null;
    }

    public Color getBackgroundColorEven() {
        return null;
    }

    public void loadColor(Hashtable hcolor) {
    }

    public void loadTradingColor(Hashtable hcolor) {
    }

    public LookAndFeel getLookAndFeedl() {
        return null;
    }

    public Settings initSetting(Settings settings) {
        return null;
    }
    /** The path to the folder, containing the look and feel resources. */
        public static final String FOLDER = "/brarizo/skin/ui/form/theme/";

        /**
         * Components are hex RGB values; secondary1 and secondary3 hold the same value (0x28,
         * 0x14, 0x13), so one shade serves both roles.
         */
        private final ColorUIResource softWhite = new ColorUIResource(0x3f, 0x21, 0x20);
        private final ColorUIResource primary1 = new ColorUIResource(0x14, 0x08, 0x07);
        private final ColorUIResource primary2 = new ColorUIResource(0x85, 0x3C, 0x27);
        private final ColorUIResource primary3 = new ColorUIResource( 0x39, 0x13, 0x12);
        private final ColorUIResource secondary1 = new ColorUIResource( 0x28, 0x14, 0x13);
        private final ColorUIResource secondary2 = new ColorUIResource( 0x33, 0x21, 0x20);
        private final ColorUIResource secondary3 = new ColorUIResource(0x28, 0x14, 0x13);
        private final ColorUIResource yellow = new ColorUIResource(254,192,0);

    /**
     * Returns the yellow (254, 192, 0) resource, a bright contrast against the dark brown
     * primaries.
     */
    public ColorUIResource getControlInfo() {
            return yellow;
    }

    @Override
    public ColorUIResource getMenuItemSelectedForeground() {
        return getWhite();
    }

    /**
     * Adds custom entries to the defaults table.
     *
     * @param table the defaults table
     */
    public void addCustomEntriesToTable(UIDefaults table) {

        // DarkStar's entries go in first so the scroll bar value below overrides any value the
        // parent put under the same key.
        super.addCustomEntriesToTable(table);

        Object[] uiDefaults = {
              // turn off (0) arrow bumps
              "ScrollBar.maxBumpsWidth", new Integer(0),};
        table.putDefaults(uiDefaults);

    }

    @Override
    protected ColorUIResource getPrimary1() {
        return primary1;
    }

    @Override
    protected ColorUIResource getPrimary2() {
        return primary2;
    }

    @Override
    protected ColorUIResource getPrimary3() {
        return primary3;
    }

    @Override
    protected ColorUIResource getSecondary1() {
        return secondary1;
    }

    @Override
    protected ColorUIResource getSecondary2() {
        return secondary2;
    }

    @Override
    protected ColorUIResource getSecondary3() {
        return secondary3;
    }

    @Override
    protected ColorUIResource getSoftWhite() {
        return softWhite;
    }
}
