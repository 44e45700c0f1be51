/*
 * Panel that hosts a JMenuBar and turns the menu actions of a Vector of AppContext objects into
 * menus. Each AppContext supplies a map of CommandAction objects whose MenuEntry handler carries a
 * "|" separated path, a sort order and separator flags. Three private builders keep the allowed
 * actions, group them by path, order the groups by MenuEntry and the items by CommandAction, and
 * attach menus to the shared menuBar. They differ in how they read the path segments and in
 * whether they sort across all contexts or one context at a time. The constructor only stores the
 * entries; initLayout is what places the bar in the panel. A separate BorderLayout content panel
 * takes caller panels through addPanel, addPanelAt and removePanel.
 */
package com.brarizo.ux.app;

import com.brarizo.ux.dialogs.AppUtils;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MenuBuilder extends JSkinPnl {

    private static final long serialVersionUID3 = 4281954910612355426L;
    /**
     * Target of addPanel, addPanelAt and removePanel; a BorderLayout, so each added panel occupies
     * one of its regions.
     */
    private JSkinPnl contentPanel = new JSkinPnl(new BorderLayout());
    /**
     * Single bar shared by every builder. findOrCreateMenu casts each of its children to JMenu, so
     * only JMenu components may be added to it.
     */
    private final JMenuBar menuBar = new JMenuBar();
    private JMenu aboutMenu;
    /**
     * Raw Vector whose elements each builder casts to AppContext; an element of any other type
     * fails with ClassCastException.
     */
    private Vector entries;
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Keeps the given Vector itself, so later changes to it show up the next time a builder walks
     * it.
     */
    public MenuBuilder(Vector entries) {
        this.entries = entries;
    }

    /**
     * Adds without a constraint, which BorderLayout treats as the center region; a null panel is
     * ignored.
     */
    public void addPanel(JPanel panel) {
        if (panel != null) {
            contentPanel.add(panel);
            contentPanel.updateUI();
        }
    }

    /**
     * position must be a BorderLayout constraint such as BorderLayout.NORTH, otherwise the layout
     * throws IllegalArgumentException; a null panel is ignored.
     */
    public void addPanelAt(JPanel panel, String position) {
        if (panel != null) {
            contentPanel.add(panel, position);
            contentPanel.updateUI();
        }
    }

    /**
     * Null is ignored, and removing a panel that is not a child leaves the container unchanged.
     */
    public void removePanel(JPanel panel) {
        if (panel != null) {
            contentPanel.remove(panel);
            contentPanel.updateUI();
        }
    }

    public void putOption(String key, Object value) {

    }

    public Object setPath(String path) {
        return null;
    }

    /**
     * Builds a two-column form: a 4dlu gap, then the menu bar in a column sized to its preferred
     * width, anchored right and bottom in a row that takes all extra height, above a 2dlu bottom
     * strip.
     */
    public void initLayout() {
        JSkinPnl panel = new JSkinPnl();

        FormLayout layout = new FormLayout(
                "4dlu, pref",
                "pref:grow,2dlu");
        CellConstraints cc = new CellConstraints();
        PanelBuilder builder = new PanelBuilder(layout, panel);
        panel.setBorder(new EmptyBorder(1, 1, 1, 1));
        builder.add(createMenuBar(), cc.xy(2, 1, "r, b"));

        this.add(panel, BorderLayout.CENTER);
        // Refreshes the bar's look and feel before the key bindings are cleared.
        this.getPath();
        // Dropping both input maps removes the keyboard bindings the look and feel put on the bar.
        // This has to follow the refresh above, because updateComponentTreeUI reinstalls the bar's
        // UI together with its bindings, and a later updateUI or getScore call can bring them
        // back.
        menuBar.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
        menuBar.setInputMap(JComponent.WHEN_FOCUSED, null);

    }

    /**
     * Public entry point that only refreshes the menu bar through getScore.
     */
    public void getPath() {
        getScore();
    }

    private void getSeparatorAfter() {

    }

    // Groups actions by the first segment of their "|" separated path and
    // places second segments as sub menus of that top-level menu.
    private void getSeparatorBefore() {
        // Maps each group key to the Vector of its actions, across all contexts. entriesVector
        // holds the handler of the first action met for each key, and that handler's sortOrder
        // places the whole menu.
        HashMap menuEntries = new HashMap();
        Vector entriesVector = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            AppContext appCtx = (AppContext) entries.elementAt(i);
            Map actions = appCtx.getSettings().getActions();
            for (Iterator iterator = actions.keySet()
                    .iterator(); iterator.hasNext();) {
                CommandAction action = (CommandAction) actions
                        .get(((Integer) iterator.next()));
                // Actions without a handler, or not allowed, get no item.
                if ((action.getHandler() != null) && (action.isAllowed())) {
                    Vector aggregatedMenu = AppUtils.splitToVector(
                            action.getHandler().getPath(), "|");
                    // For "File|Export" the group key is "File"; a path with a single segment is
                    // its own key.
                    String topLevel = aggregatedMenu.size() > 1 ? (String) aggregatedMenu.elementAt(0)
                            : action.getHandler().getPath();
                    Vector actionsVector = (Vector) menuEntries
                            .get(topLevel);
                    if (actionsVector == null) {
                        actionsVector = new Vector(10, 5);
                        menuEntries.put(topLevel, actionsVector);
                        entriesVector.addElement(action.getHandler());
                    }
                    actionsVector.addElement(action);
                }
            }
        }
        // Collections.sort is stable, so handlers with equal sortOrder keep the order in which
        // they were first met. For example, sort orders 2, 1, 1 come out as the first 1, the
        // second 1, then 2.
        Collections.sort(entriesVector);

        for (int i = 0; i < entriesVector.size(); i++) {
            MenuEntry entry = (MenuEntry) entriesVector.elementAt(i);
            Vector menuVector = (Vector) menuEntries
                    .get(entry.getPath());
            logger.debug("cek.menu " + entry.getPath() + ":"
                    + menuVector.size());

            // Items are ordered by CommandAction's own Comparable ordering.
            Collections.sort(menuVector);
            // Reuses a menu already on the bar with the same text, such as one left there by an
            // earlier call.
            JMenu menu = findOrCreateMenu(entry.getPath());
            // Submenus by name, local to this top menu, so one second segment yields one submenu
            // here. For example, "File|Export" and "File|Export|CSV" both land in "Export".
            Hashtable subMenus = new Hashtable();
            for (int j = 0; j < menuVector.size(); j++) {
                CommandAction action = (CommandAction) menuVector.elementAt(j);
                logger.debug("submenu " + action.getLabel() + ":"
                        + action.getHandler().getSortOrder() + ":noItem="
                        + action.getHandler().getScore() + ":"
                        + action.getHandler().getPath());
                JMenu hMenu = null;
                Vector aggregatedMenu = AppUtils.splitToVector(action.getHandler()
                        .getPath(), "|");
                if (aggregatedMenu.size() > 1) {
                    String subMenu = (String) aggregatedMenu.elementAt(1);
                    // A JMenu is built on every pass but replaced when the name is already known;
                    // only a new submenu gets the font and is attached.
                    hMenu = new JMenu(subMenu);
                    if (subMenus.containsKey(subMenu)) {
                        hMenu = (JMenu) subMenus.get(subMenu);
                    } else {
                        hMenu.setFont(
                                new Font("Verdana", Font.PLAIN,
                                        15));
                        menu.add(hMenu);
                        subMenus.put(subMenu, hMenu);
                    }
                }
                // Items go into the submenu when the path has a second segment, otherwise straight
                // into the top menu.
                JMenu tMenu = hMenu != null ? hMenu : menu;
                // Separator flags come from each action's own handler, so the after-flag of one
                // item and the before-flag of the next give two separators in a row.
                if (action.getHandler().getSeparatorBefore()) {
                    tMenu.addSeparator();
                }
                JMenuItem menuItem = new JMenuItem(action);
                menuItem.setFont(new Font("Verdana", Font.PLAIN,
                        15));
                tMenu.add(menuItem);
                if (action.getHandler().getSeparatorAfter()) {
                    tMenu.addSeparator();
                }
            }
            // Adding a menu that is already on the bar removes it first and appends it at the end,
            // so the bar follows the sorted order.
            menuBar.add(menu);
            // Debug dump of the whole bar and the first level of each menu. It runs once per
            // top-level entry, so earlier menus are logged again each time.
            Component[] menus = menuBar.getComponents();
            for (int k = 0; k < menus.length; k++) {
                JMenu hMenu = (JMenu) menus[k];
                logger.debug("all.cek " + hMenu.getText());
                int abc = hMenu.getMenuComponentCount();
                for (int j = 0; j < abc; j++) {
                    Component mm = hMenu.getMenuComponent(j);
                    if (mm instanceof JMenuItem) {
                        logger.debug("cek.sub "
                                + ((JMenuItem) mm).getText());
                    } else if (mm instanceof JMenu) {
                        logger.debug("cek.sub "
                                + ((JMenu) mm).getText());
                    }
                }
            }
        }
    }

    /**
     * Groups allowed actions by their full path instead of the first segment, so each distinct
     * path forms its own group.
     */
    private void getTopLevel() {
        HashMap menuEntries = new HashMap();
        Vector entriesVector = new Vector();
        for (int i = 0; i < entries.size(); i++) {
            AppContext appCtx = (AppContext) entries.elementAt(i);
            Map actions = appCtx.getSettings().getActions();
            for (Iterator iterator = actions.keySet()
                    .iterator(); iterator.hasNext();) {
                CommandAction action = (CommandAction) actions
                        .get(((Integer) iterator.next()));
                if ((action.getHandler() != null) && (action.isAllowed())) {
                    Vector actionsVector = (Vector) menuEntries
                            .get(action.getHandler().getPath());
                    if (actionsVector == null) {
                        actionsVector = new Vector(10, 5);
                        menuEntries.put(action.getHandler().getPath(), actionsVector);
                        entriesVector.addElement(action.getHandler());
                    }
                    actionsVector.addElement(action);
                }
            }
        }
        Collections.sort(entriesVector);
        for (int i = 0; i < entriesVector.size(); i++) {
            MenuEntry entry = (MenuEntry) entriesVector.elementAt(i);
            Vector menuVector = (Vector) menuEntries
                    .get(entry.getPath());
            Collections.sort(menuVector);
            Vector aggregatedMenu = AppUtils.splitToVector(entry.getPath(), "|");
            // With exactly three segments the second one names the top menu, otherwise the first
            // does. "Tools|Options" gives menu Tools with submenu Options, while "A|B|C" gives
            // menu B holding a submenu also named B; the third segment is not read.
            String path = aggregatedMenu.size() == 3 ? (String) aggregatedMenu
                    .elementAt(1) : (String) aggregatedMenu.elementAt(0);
            JMenu menu = findOrCreateMenu(path);
            JMenu hMenu = null;
            if (aggregatedMenu.size() > 1) {
                // Created fresh for each group and never looked up, so two groups under the same
                // menu with the same second segment get separate submenus.
                hMenu = new JMenu((String) aggregatedMenu.elementAt(1));
                hMenu.setFont(
                        new Font("Verdana", Font.PLAIN,
                                15));
                menu.add(hMenu);
            }
            JMenu tMenu = hMenu != null ? hMenu : menu;

            logger.debug(
                    "menu " + entry.getPath() + ":" + menuVector.size() + ":"
                    + path);
            for (int j = 0; j < menuVector.size(); j++) {
                CommandAction action = (CommandAction) menuVector.elementAt(j);
                logger.debug(
                        "submenu "
                        + action.getLabel()
                        + ":"
                        + action.getHandler().getSortOrder()
                        + ":"
                        + action.getHandler().getScore());
                if (action.getHandler().getSeparatorBefore()) {
                    tMenu.addSeparator();
                }
                JMenuItem menuItem = new JMenuItem(action);
                menuItem.setFont(new Font("Verdana", Font.PLAIN,
                        15));
                tMenu.add(menuItem);
                if (action.getHandler().getSeparatorAfter()) {
                    tMenu.addSeparator();
                }
            }
            menuBar.add(menu);
        }
    }

    /**
     * Sorts and places groups one context at a time, so menus follow context order first and
     * sortOrder only within a context. menuEntries is shared by all contexts, so when a later
     * context uses a path that is already grouped, its actions are only appended to that earlier
     * Vector.
     */
    private void buildPerModuleMenus() {
        HashMap menuEntries = new HashMap();
        for (int i = 0; i < entries.size(); i++) {
            AppContext appCtx = (AppContext) entries.elementAt(i);
            Map actions = appCtx.getSettings().getActions();
            Vector entriesVector = new Vector();
            for (Iterator iterator = actions.keySet()
                    .iterator(); iterator.hasNext();) {
                CommandAction action = (CommandAction) actions
                        .get(((Integer) iterator.next()));
                if ((action.getHandler() != null) && (action.isAllowed())) {
                    Vector actionsVector = (Vector) menuEntries
                            .get(action.getHandler().getPath());
                    if (actionsVector == null) {
                        actionsVector = new Vector(10, 5);
                        menuEntries.put(action.getHandler().getPath(), actionsVector);
                        entriesVector.addElement(action.getHandler());
                    }
                    actionsVector.addElement(action);
                }
            }
            Collections.sort(entriesVector);
            for (int j = 0; j < entriesVector.size(); j++) {
                MenuEntry entry = (MenuEntry) entriesVector.elementAt(j);
                Vector menuVector = (Vector) menuEntries
                        .get(entry.getPath());
                Collections.sort(menuVector);
                Vector aggregatedMenu = AppUtils.splitToVector(entry.getPath(), "|");
                // Top menu named by the first segment; unlike the other builders, this one sets no
                // fonts and paints the menus black.
                JMenu menu = findOrCreateMenu((String) aggregatedMenu
                        .elementAt(0));
                JMenu hMenu = null;
                if (aggregatedMenu.size() > 1) {
                    hMenu = new JMenu((String) aggregatedMenu.elementAt(1));
                    // With a submenu, both it and the top menu turn black; without one, the line
                    // after this block paints the top menu black through tMenu.
                    menu.setBackground(Color.BLACK);
                    menu.add(hMenu);
                }
                JMenu tMenu = hMenu != null ? hMenu : menu;
                tMenu.setBackground(Color.BLACK);
                for (int k = 0; k < menuVector.size(); k++) {
                    CommandAction action = (CommandAction) menuVector.elementAt(k);
                    if (action.getHandler().getSeparatorBefore()) {
                        tMenu.addSeparator();
                    }
                    tMenu.add(new JMenuItem(action));
                    if (action.getHandler().getSeparatorAfter()) {
                        tMenu.addSeparator();
                    }
                }
                menuBar.add(menu);
            }
        }
    }

    // Returns the menu bar's menu with this text, or a new menu not yet added.
    private JMenu findOrCreateMenu(String path) {
        // Linear search by exact, case-sensitive text. A new menu is not added here, so the caller
        // must add it to the bar, or the next lookup creates another one.
        Component[] menus = menuBar.getComponents();
        for (int i = 0; i < menus.length; i++) {
            JMenu menu = (JMenu) menus[i];
            if (menu.getText().equals(path)) {
                return menu;
            }
        }
        return new JMenu(path);
    }

    // menu bar
    private Component createMenuBar() {
        // A transparent bar lets the panel behind it show through; the client property asks the
        // Synthetica look and feel for the same.
        menuBar.setOpaque(false);
        menuBar.putClientProperty("Synthetica.opaque", Boolean.FALSE);
        menuBar.setFont(new Font("Verdana", Font.PLAIN,
                15));

        getSeparatorAfter();
        aboutMenu = new JMenu("About");
        aboutMenu.add(new JMenuItem(new AboutAction(this, "About")));
        return menuBar;
    }

    /**
     * JPanel's constructor calls updateUI before this class's field initializers run, so the first
     * call reaches getScore while menuBar is still null. Instead of installing a UI for this
     * panel, the override refreshes only the menu bar.
     */
    @Override
    public void updateUI() {
        getScore();
    }

    public void getScore() {
        // The null check covers the call made during construction, described at updateUI.
        if (menuBar != null) {
            // Reinstalls the UI of the bar and of all its menus and items; border painting is then
            // switched off again after every refresh.
            SwingUtilities.updateComponentTreeUI(menuBar);
            menuBar.setBorderPainted(false);
        }
    }
}
