/*
 * Picks resolution-dependent UI values by matching the primary screen width against named lists of
 * width bands. Construction runs load, which reads the screen size into width and height and then
 * registers font size, size multiplier and title panel height bands in dataResolution. getInstance
 * lazily creates and caches one shared instance. Lookups scan a name's list in insertion order and
 * return the first band whose inclusive range contains width, falling back to the caller's default
 * when none matches.
 */
package brarizo.skin.ui.res;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class UIDataRes {

    /**
     * Keys for icon dimension bands; load registers none, so getDefaultRangeResByIcon returns its
     * default until updateDataRes adds bands under these names.
     */
    public static String DATA_ICON_CLOSE_SIZE = "icon.close";
    public static String DATA_ICON_MAX_SIZE = "icon.max";
    public static String DATA_ICON_MIN_SIZE = "icon.min";
    public static String DATA_ICON_RESTORE_SIZE = "icon.restore";
    public static String DATA_RES_MULTIPLIER_SIZE = "sun.multiplier";
    
    public Integer width;
    public Integer height;
    private Hashtable<String, Vector<RangRes>> dataResolution = new Hashtable<String, Vector<RangRes>>();
    private static UIDataRes instance = null;

    public static UIDataRes getInstance() {
        if (instance == null) {
            instance = new UIDataRes();
        }
        return instance;
    }

    public UIDataRes() {
        load();
    }

    public void load() {

        initScreenSize();
        initFontDefault();
        initPanelSize();
    }

    private void initFontDefault() {

        Vector<RangRes> vres = new Vector<RangRes>();
        // Bounds are inclusive and shared between neighbours, so the earlier band wins at a
        // boundary: a width of 2000 yields 12, not 13, and 1920 also yields 12.
        vres.add(new RangRes(600,1000,9));
        vres.add(new RangRes(1000,2000,12));
        vres.add(new RangRes(2000,3000,13));
        vres.add(new RangRes(3000,4000,17));

        dataResolution.put("font.size", vres);
        // Multiplier bands hold String values, so they must be read through
        // getDefaultRangeResByWidthRes(String); the Integer getters would throw ClassCastException
        // on the cast.
        updateDataRes(DATA_RES_MULTIPLIER_SIZE, new RangRes(0, 2000, "1"));
        updateDataRes(DATA_RES_MULTIPLIER_SIZE, new RangRes(2000, 3000, "1.3"));
        updateDataRes(DATA_RES_MULTIPLIER_SIZE, new RangRes(3000, 4000, "1.6"));
        updateDataRes(DATA_RES_MULTIPLIER_SIZE, new RangRes(4000, 8000, "3"));
    }

    private void initPanelSize() {
        initPanelTop();
    }

    private void initPanelTop() {
        Vector<RangRes> vres = new Vector<RangRes>();
        vres.add(new RangRes(600, 1024,20));
        vres.add(new RangRes(1024, 2000,23));
        vres.add(new RangRes(2000, 4000,30));
        dataResolution.put("panel.top.height", vres);
    }

    public Integer getDefaultFontSize(Integer def) {
        return getDefaultRangeResByWidthRes("font.size", def);
    }

    public Integer getDefaultPanelTitleHeight(Integer def) {
        return getDefaultRangeResByWidthRes("panel.top.height", def);
    }

    public void updateDataRes(String name, RangRes res) {
        Vector<RangRes> vdata = dataResolution.get(name);
        if (vdata == null) {
            vdata = new Vector<RangRes>();
        }
        // indexOf relies on RangRes.equals, so a band with the same start and end replaces the old
        // one in place, while a new range is appended and therefore loses ties at shared bounds.
        int idx = vdata.indexOf(res);
        if (idx < 0) {
            vdata.add(res);
        } else {
            vdata.set(idx, res);
        }
        // The list is put back unconditionally so one created above for a new name gets stored.
        dataResolution.put(name, vdata);

    }

    private Integer getDefaultRangeResByWidthRes(String name, Integer def) {
        RangRes rr = getDefaultRangeResByWidthRes(name);
        if (rr == null) {
            return def;
        }
        // Assumes the band's value is an Integer, which holds for the font size and panel height
        // bands.
        return (Integer) rr.getDefaultValue();

    }
    
    public Dimension getDefaultRangeResByIcon(String iconname, Dimension def) {
        RangRes rr = getDefaultRangeResByWidthRes(iconname);
        if (rr == null) {
            return def;
        }
        return (Dimension) rr.getDefaultValue();

    }

    public void initScreenSize() {
         GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] devices = env.getScreenDevices();
        for (int i = 0; i < devices.length; i++) {
            GraphicsDevice dev = devices[i];
            DisplayMode[] modes = dev.getDisplayModes();
            for (int j = 0; j < modes.length; j++) {
                DisplayMode mode = modes[j];
            }
        }
        Dimension resolution = Toolkit.getDefaultToolkit().getScreenSize();
        this.width = resolution.width;
        this.height = resolution.height;
        System.out.println("default=" + width + ":" + height);
    }

    public RangRes getDefaultRangeResByWidthRes(String name) {
        Vector<RangRes> vres = dataResolution.get(name);
        if (vres != null) {
            for (Iterator<RangRes> iterator = vres.iterator(); iterator.hasNext();) {
                RangRes rr = iterator.next();

                // Width is unboxed here, so it must be non-null; the constructor sets it unless
                // setWidth later passes null. Example: width 1366 gives panel height 23, while
                // width 500 matches no band and null is returned.
                if (rr.getResStart() <= width && rr.getResEnd() >= width) {
                    return rr;
                }

            }

        }
        return null;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        UIDataRes dres = new UIDataRes();
        RangRes rr = dres.getDefaultRangeResByWidthRes("font.size");
        if (rr != null) {
            System.out.println(rr.getResStart());
        } else {
            System.out.println("no band for width " + dres.getWidth());
        }

    }
}
