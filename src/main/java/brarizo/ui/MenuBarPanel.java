package brarizo.ui;

import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.CommandAction;
import com.brarizo.ux.app.MenuBuilder;
import com.brarizo.ux.app.MenuEntry;
import com.brarizo.ux.dialogs.AppUtils;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.feed.core.FeedSettings;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Panel holding the menu bar built from the actions of the given panels,
*	
* and a content panel that other panels can be added to
*/
public class MenuBarPanel extends MenuBuilder {
	private static final long serialVersionUID = 4281954910612355426L;

	/**
	 * Holds the panels added through addPanel; with BorderLayout, panels added without a
	 * constraint go to the center, where only the last one added is laid out.
	 */
	private JSkinPnl contentPanel = new JSkinPnl(new BorderLayout());

	private final JMenuBar menuBar = new JMenuBar();
	private JMenu aboutMenu;
	/**
	 * Every element must be an AppContext, because the menu builders cast each one.
	 */
	private Vector panels;
	private Logger log = LoggerFactory.getLogger(this.getClass());
	/**
	 * Color read from the skin settings during the menu build; getScore applies it to every
	 * top-level menu.
	 */
	private Color menuBackground;

	public MenuBarPanel(Vector panels) {
		super(panels);
		this.panels = panels;
	}

	/**
	 * see description from parent class
	 */
	@Override
	public void addPanel(JPanel panel) {
		// Null panels are ignored, here and in addPanelAt and removePanel.
		if (panel != null) {
			contentPanel.add(panel);
			contentPanel.updateUI();
		}
	}

	/**
	 * see description from parent class
	 */
	@Override
	public void addPanelAt(JPanel panel, String constraint) {
		if (panel != null) {
			contentPanel.add(panel, constraint);
			contentPanel.updateUI();
		}
	}

	/**
	 * see description from parent class
	 */
	@Override
	public void removePanel(JPanel panel) {
		if (panel != null) {
			contentPanel.remove(panel);
			contentPanel.updateUI();
		}
	}

	/**
	 * see description from parent class
	 */
	@Override
	public void putOption(String key, Object value) {

	}

	/**
	 * see description from parent class
	 */
	@Override
	public Object setPath(String key) {
		// Always returns null, whatever the key.
		return null;
	}

	/**
	 * see description from parent class
	 */
	@Override
	public void initLayout() {


		JSkinPnl panel = new JSkinPnl();
		panel.setOpaque(false);

		// Column 1 is a 4dlu margin and column 2 holds the menu bar; row 1 is 31px high for the
		// bar, then comes a 2dlu gap, then the content panel spanning both columns.
		FormLayout layout = new FormLayout("4dlu, pref", "31px,2dlu,pref");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(layout, panel);
		panel.setBorder(new EmptyBorder(1,1,1,1));
		// The menus are built here, before getPath below recolors them.
		builder.add(createMenuBarComponent(), cc.xy(2, 1, "r, b"));
		builder.add(contentPanel, cc.xywh(1, 3, 2, 1));
		this.add(panel, BorderLayout.CENTER);
		getPath();

		// Clearing both input maps removes the menu bar's key bindings, whether or not it has
		// focus.
		menuBar.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
		menuBar.setInputMap(JComponent.WHEN_FOCUSED, null);
	}

	/**
	 * see description from parent class
	 */
	@Override
	public void getPath() {
		// Only reapplies the colors; the menus themselves are not rebuilt.
		getScore();
	}

	/**
	 * Builds the menus, grouping the actions by the first part of their menu path
	 * and putting them into a sub menu named by the second part, if there is one.
	 */
	private void buildMenusWithSubmenus() {
		 // MultiMap to allow groups of entries to be stored
		HashMap map = new HashMap();
		// list of menu headers, sorted below
		Vector vheader = new Vector();

		//Setting skin color for menu item used
		Color menuNameColor = FeedSettings.getColor("color.background.menu.item");
		menuBackground = menuNameColor;
		//group them
		for (int i=0; i<panels.size(); i++){
			AppContext ap = (AppContext)panels.elementAt(i);
			Map actions = ap.getSettings().getActions();
			// go through the actions in this panel
			for (Iterator iter = (actions.keySet()).iterator(); iter.hasNext();) {
			 	Integer id = (Integer)iter.next();
			 	CommandAction curAction = (CommandAction)actions.get(id);
			 	// Actions without a handler, or not allowed, get no menu item.
			 	if ((curAction.getHandler()) != null && curAction.isAllowed()) {
					Vector group = AppUtils.splitToVector(curAction.getHandler().getPath(), "|");
					// A path containing "|" is grouped under its first part; a path without it
					// forms its own group.
					String groupName = (group.size()>1)
						? (String)group.elementAt(0)
						: curAction.getHandler().getPath();
					Vector sortVector = (Vector)map.get(groupName);
					if (sortVector == null) {
						sortVector = new Vector(10, 5);
						// The handler is recorded only for the first action of a group, so each
						// group gives one root menu, ordered by that handler.
						map.put(groupName, sortVector);
						// add unique entry to the header list to sort the menus returned from the groups
						vheader.addElement(curAction.getHandler());
					}
					sortVector.addElement(curAction);
				}
			}
		}

		// Sort them
		Collections.sort(vheader);
		log.debug("vheader "+vheader.size()+":"+vheader.toString());

		for (int i=0; i<vheader.size(); i++) {
			//for every single group
			MenuEntry me = (MenuEntry)vheader.elementAt(i);
			Vector group = AppUtils.splitToVector(me.getPath(), "|");
			String groupName = (group.size()>1) ? (String)group.elementAt(0) : me.getPath();
			Vector h = (Vector)map.get(groupName);
			log.info("cek.menu "+me.getPath()+":"+h.size());
			Collections.sort(h);

			// create root menu
			JMenu rootm = findOrCreateMenu(groupName, menuNameColor);
			// Second-level menus of this root, keyed by the second path part, so actions sharing
			// that part land in one sub menu.
			Hashtable sub = new Hashtable();

			for (int j=0; j<h.size(); j++) {

				CommandAction action = (CommandAction)h.elementAt(j);
				Vector pathParts = AppUtils.splitToVector(action.getHandler().getPath(), "|");
				JMenu menuSubSub = null;
				if (pathParts.size()>1) {
					menuSubSub = new JMenu((String)pathParts.elementAt(1));
					if (sub.containsKey((String)pathParts.elementAt(1))) {
						menuSubSub = (JMenu)sub.get((String)pathParts.elementAt(1));
					} else {
						rootm.add(menuSubSub);
						sub.put((String)pathParts.elementAt(1), menuSubSub);
					}
				}
				// Actions without a second path part go straight into the root menu.
				JMenu m = (menuSubSub != null) ? menuSubSub : rootm;
				// if instructed, add a seperator before the menu item
				if (action.getHandler().getSeparatorBefore()) {
					// Separators are not merged: an after-separator on one item and a
					// before-separator on the next give two.
					m.addSeparator();
				}//End Of Separator Before
				// create the menu item and add it
				m.add(new JMenuItem(action));
				// if required add a separator after the menu item
				if (action.getHandler().getSeparatorAfter()) {
					m.addSeparator();
				}//End Of Separator After
			}

			// Adding a menu that is already on the bar moves it to the end instead of duplicating
			// it.
			menuBar.add(rootm);
			}
	}//buildmenuWithSubmenu

	/**
	 * Builds the menus with one group per full menu path.
	 */
	private void buildMenusSimple() {

		//Setting skin color for menu item used
		Color menuNameColor = FeedSettings.getColor("color.background.menu.item");
		menuBackground = menuNameColor;

		// MultiMap to allow groups of entries to be stored
		HashMap map = new HashMap();
		// list of menu headers, sorted below
		Vector vheader = new Vector();
		//group them
		for (int i=0; i<panels.size(); i++){
			AppContext ap = (AppContext)panels.elementAt(i);
			Map actions = ap.getSettings().getActions();
			for (Iterator iter = (actions.keySet()).iterator(); iter.hasNext();) {
			 	Integer id = (Integer)iter.next();
			 	CommandAction curAction = (CommandAction)actions.get(id);
			 	if ((curAction.getHandler()) != null && curAction.isAllowed()) {
					// Grouped by the full path, so each distinct path gets its own header and its
					// own sub menu.
					Vector sortVector = (Vector)map.get(curAction.getHandler().getPath());
					if (sortVector == null) {
						sortVector = new Vector(10, 5);
						map.put(curAction.getHandler().getPath(), sortVector);
						// add unique entry to the header list to sort the menus returned from the groups
						vheader.addElement(curAction.getHandler());
					}
					sortVector.addElement(curAction);
				}
			}
		}

		// Sort them
		Collections.sort(vheader);

		for (int i=0; i<vheader.size(); i++) {
			MenuEntry me = (MenuEntry)vheader.elementAt(i);
			Vector h = (Vector)map.get(me.getPath());
			Collections.sort(h);
			Vector pathParts = AppUtils.splitToVector(me.getPath(), "|");
			// The root menu is shared by all paths with the same first part.
			JMenu rootm = findOrCreateMenu((String)pathParts.elementAt(0), menuNameColor);
			JMenu subMenu = null;
			// if the sub menu is defined, add new Menu
			if (pathParts.size()>1) {
				subMenu = new JMenu((String)pathParts.elementAt(1));
				rootm.add(subMenu);
			}
			// select suitable root menu
			JMenu m = (subMenu != null) ? subMenu : rootm;

			for (int j=0; j<h.size(); j++) {

				CommandAction action =(CommandAction)h.elementAt(j);
				// if instructed, add a seperator before the menu item
				if (action.getHandler().getSeparatorBefore()) {
					m.addSeparator();
				}
				// create the menu item and add it
				m.add(new JMenuItem(action));
				// if required add a separator after the menu item
				if (action.getHandler().getSeparatorAfter()) {
					m.addSeparator();
				}
			}
			menuBar.add(rootm);
		}
	}//buildmenuSimple()



	/**
	 * Returns the menu bar's menu with the given name, or a new menu if there is none,
	 * so that root menus are not duplicated
	 */
	private JMenu findOrCreateMenu(String pMenuName, Color menuNameColor) {
		Component[] items = menuBar.getComponents();

		for (int i=0; i<items.length; i++) {
			// Every component on the bar must be a JMenu, or this cast fails.
			JMenu m = (JMenu)items[i];

			// Exact, case-sensitive match on the menu text.
			if (m.getText().equals(pMenuName)) {
				log.info("check "+m.getText());
				m.setForeground(menuNameColor);
				m.setOpaque(false);
				return m;
			}//End Of if
			
		}//End Of For

		// The new menu is not put on the bar here; callers add it.
		JMenu menu = new JMenu(pMenuName);
		menu.setForeground(menuNameColor);
		menu.setOpaque(false);
		log.info("check_2 "+menuNameColor);
		return menu;

	}

	/**
	 * see description from parent class
	 */
	@Override
	public void getScore() {
		log.info("refreshhhh menu..."+menuBar.getMenuCount());
		//Painting Menu
		menuBar.putClientProperty("Synthetica.window.opaque", Boolean.FALSE);
		menuBar.putClientProperty("Synthetica.background", FeedSettings.getColor("color.background.uimain"));

		// Alpha 1.0 paints the Synthetica background fully opaque.
		menuBar.putClientProperty("Synthetica.background.alpha", new Float(1.0));

		menuBar.putClientProperty("Synthetica.foreground", Color.white);

		for (int i=0; i<menuBar.getMenuCount(); i++) {
			// Menu text gets menuBackground, the color from the last menu build.
			menuBar.getMenu(i).setForeground(menuBackground);
			menuBar.getMenu(i).setOpaque(false);
		}
	}

	/**
	 * Sets up the menu bar and fills it with the menus of the panels
	 */
	private java.awt.Component createMenuBarComponent() {

		menuBar.setOpaque(false);
		menuBar.setBorderPainted(false);

		menuBar.putClientProperty("Synthetica.window.opaque", Boolean.FALSE);
		// The plain background is a darker shade of the main UI color, while the Synthetica
		// background below uses the color itself.
		menuBar.setBackground(FeedSettings.getColor("color.background.uimain").darker());

		// fill menu with platform menu panel color
		menuBar.putClientProperty("Synthetica.background", FeedSettings.getColor("color.background.uimain"));
		menuBar.putClientProperty("Synthetica.background.alpha", new Float(1.0));


		buildMenusWithSubmenus();

		aboutMenu = new JMenu("About");
		aboutMenu.add(new JMenuItem(new AboutAction(MenuBarPanel.this, "About")));


		return menuBar;
	}//createMenu Bar Component

	/**
	 * Empty and without a super call, so a look and feel update does nothing for this panel at
	 * this level.
	 */
	@Override
	public void updateUI() {

	}

}
