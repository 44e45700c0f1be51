/*
 * Provides the base for application windows that build a content panel and show it either in a
 * skinned standalone form or in a Swing internal frame inside a ComponentHolder. The init and
 * initInContainer methods store the AppContext and then call initComponents, then createContent,
 * then createForm or createInternalFrame. Both frame builders read contentPanel and the layout
 * table, so those must be set by then. Window identity lives in typed fields reached through
 * setProperty and getProperty with the KEY_* strings. Showing and hiding register non-multi
 * windows as primary views, and closing drops this window's ViewEvent from the shared event list;
 * static helpers reconcile stored table layouts with current defaults.
 */
package com.brarizo.ux.app;

import ca.odell.glazedlists.event.ListEventListener;

import com.brarizo.ux.table2.NotifyingModel;
import com.brarizo.ux.table2.TableDataStore;
import com.brarizo.ux.table3.FilteredSortedTable;
import com.brarizo.ux.table3.TableRowFilter;
import com.brarizo.ux.ui.ListEventPanel;
import com.brarizo.ux.ui.SortedFilterTablePane;
import com.brarizo.fenbedor.framework.jide.ComponentHolder;
import com.brarizo.fenbedor.framework.jide.table.EQJideTable;

import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractWindow {

	/**
	 * Created per runtime class, so messages from a subclass are logged under the subclass name.
	 */
	public Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Set only by init or initInContainer; the view manager, main UI and event list are all
	 * reached through it, so those calls need init first.
	 */
	public AppContext windowManager;

	protected Properties param;

	/**
	 * Must be non-null before a frame is built; its "size" Rectangle is required by createForm and
	 * optional for createInternalFrame.
	 */
	public Hashtable layout;

	/**
	 * Codes stored through KEY_TYPE; TYPE_DEFAULT is the starting value of type.
	 */
	public static final Integer TYPE_NONE = new Integer(0);

	public static final Integer TYPE_DEFAULT = new Integer(1);

	public static final Integer TYPE_SECONDARY = new Integer(2);

	/**
	 * Keys understood by setProperty and getProperty; setProperty ignores any other key and
	 * getProperty returns null for it.
	 */
	public static final String KEY_NO = "no";
	public static final String KEY_TYPE = "type";
	public static final String KEY_NAME = "name";
	public static final String KEY_MULTI = "multi";
	public static final String KEY_APP = "app";
	public static final String KEY_CODE = "code";

	protected Integer number = new Integer(1);
	protected Integer type = TYPE_DEFAULT;
	public String name;
	protected String app;
	/**
	 * When true the window is not registered as a primary view, focusWindow does nothing, and
	 * dispose treats it as a holder of child windows rather than disposing its own form.
	 */
	protected Boolean multi = new Boolean(false);
	protected String code;
	protected boolean enabled = true;
	public JSkinPnl contentPanel;
	protected String title = "";

	public JSkinForm form;

	public javax.swing.JPopupMenu popupMenu;

	/**
	 * Logged by addChild and removeChild and reset to zero when a multi window is disposed.
	 */
	protected int childCount = 0;

	/**
	 * Shared by every window; createForm applies it only when non-null, so it must be set before
	 * forms are built to take effect.
	 */
	protected static Image iconImage = null;

	public static void setIconImage(Image icon) {
		iconImage = icon;
	}

	/**
	 * Appends to children; disposing a multi window later saves and disposes each child in
	 * insertion order.
	 */
	public void addChild(AbstractWindow child) {

		children.addElement(child);
		System.out.println("add child , new counter is " + childCount);

	}

	/**
	 * Vector.remove drops the first equal element and leaves the list unchanged if the child is
	 * absent; only when the last child goes is this window's event cleared.
	 */
	public void removeChild(AbstractWindow child) {

		children.remove(child);
		logger.info("remove child, new counter is " + childCount + " "
				+ children.size());

		if (children.size() == 0) {

			logger.info("hide " + getProperty(KEY_NAME));

			// Locks the shared event list itself, the same monitor used by hide, dispose and
			// FrameWindowListener, and stops after the first event whose view name equals this
			// window's name.
			synchronized (windowManager.getEvents()) {
				for (int a = 0; a < windowManager.getEvents().size(); a++) {
					ViewEvent ev = (ViewEvent) windowManager.getEvents().get(a);
					if (ev.getViewName().equals(getProperty(KEY_NAME))) {
						windowManager.getEvents().remove(a);
						logger.info("remove from close " + ev.getViewName());
						break;
					}
				}
			}

		}
	}

	public void focusWindow() {
		if (!multi)
			form.requestFocus();
	}

	/**
	 * Only title and app are set here; the window has no AppContext until init or initInContainer
	 * runs.
	 */
	public AbstractWindow(String title, String app) {
		this.title = title;

		setProperty(KEY_APP, app);

	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Each value is cast to the field type for its key, so a wrong type throws ClassCastException;
	 * a null value for KEY_NO throws NullPointerException when unboxed.
	 */
	public void setProperty(String key, Object value) {
		if (key.equals(KEY_NO)) {
			number = ((Integer) value).intValue();
		} else if (key.equals(KEY_TYPE)) {
			type = (Integer) value;
		} else if (key.equals(KEY_NAME)) {
			name = (String) value;
		} else if (key.equals(KEY_MULTI)) {
			multi = (Boolean) value;
		} else if (key.equals(KEY_CODE)) {
			code = (String) value;
		} else if (key.equals(KEY_APP)) {
			app = (String) value;
		}
	}

	/**
	 * Returns the boxed field for the key, or null for an unknown key.
	 */
	public Object getProperty(String key) {
		if (key.equals(KEY_NO)) {
			return number;
		} else if (key.equals(KEY_TYPE)) {
			return type;
		} else if (key.equals(KEY_NAME)) {
			return name;
		} else if (key.equals(KEY_MULTI)) {
			return multi;
		} else if (key.equals(KEY_APP)) {
			return app;
		} else if (key.equals(KEY_CODE)) {
			return code;
		} else
			return null;
	}

	/**
	 * The order matters: components first, then content, then the form that wraps contentPanel and
	 * reads layout; returns this so calls can be chained.
	 */
	public AbstractWindow init(AppContext windowManager) {

		logger.info("init " + windowManager);

		this.windowManager = windowManager;

		initComponents();

		createContent();

		createForm();
		return this;

	}

	/**
	 * Same sequence as init but records the container and builds an internal frame, so form stays
	 * null and the form-based show, minimize and hide need the init path.
	 */
	public AbstractWindow initInContainer(AppContext windowManager,
			ComponentHolder containerFrame) {

		logger.info("init " + windowManager);

		this.windowManager = windowManager;
		this.container = containerFrame;
		this.attachedToContainer = true;
		initComponents();

		createContent();

		createInternalFrame();

		return this;

	}

	public void createInternalFrame() {
		logger.info("pnlContent = " + contentPanel);

		// Arguments are title, resizable, closable, maximizable, and not iconifiable; the frame
		// icon is then removed.
		internalFrame = new JInternalFrame(title, true, true, true, false);
		internalFrame.setFrameIcon(null);
		internalFrame.getContentPane().add(contentPanel);

		// A missing "size" entry leaves the internal frame at its default bounds.
		Rectangle size = (Rectangle) layout.get("size");

		if (size != null) {

			internalFrame.setSize(size.width, size.height);
			internalFrame.setLocation(size.x, size.y);

		}
		// Only a non-resizable window changes the flags, turning off both resizing and maximizing.
		if (!isResizable()) {
			internalFrame.setResizable(isResizable());
			internalFrame.setMaximizable(isResizable());
		}

		Action ac = new CloseFrameAction(this);

		// Escape closes the internal frame
		internalFrame.getActionMap().put("test", ac);
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire while focus is anywhere inside the
		// internal frame.
		internalFrame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "test");

	}

	/**
	 * Multiplies the stored layout width in createForm; for example a stored width of 400 with a
	 * factor of 2 gives 800.
	 */
	public int getWidthFactor() {
		return 1;
	}

	/**
	 * Multiplies the stored layout height in createForm the same way.
	 */
	public int getHeightFactor() {
		return 1;
	}

	protected void createForm() {

		form = new JSkinForm(title, contentPanel);

		// Keeps the form at least 100 by 90 pixels.
		form.setMinimumSize(new Dimension(100, 90));
		form.getInsidePanel().setBorder(new EmptyBorder(0, 1, 1, 1));

		// Hiding instead of disposing keeps the form for reuse; FrameWindowListener.windowClosing
		// calls hide, which saves state and clears shown.
		form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		System.out.println("set iconnnnnn - " + iconImage);
		if (iconImage != null)
			form.setIconImage(iconImage);

		// Here layout must contain "size"; without it the cast value is null and this line throws
		// NullPointerException.
		form.setLocation(((Rectangle) layout.get("size")).x,
				((Rectangle) layout.get("size")).y);
		form.setSize(new Dimension(
				((Rectangle) layout.get("size")).width * getWidthFactor(),
				((Rectangle) layout.get("size")).height * getHeightFactor()));

		form.addWindowListener(new FrameWindowListener(this));
	}

	/**
	 * Non-multi windows are registered before showing so the view manager can find them by name.
	 */
	public void show() {

		if (!multi)
			windowManager.getViewManager().addPrimaryView(
					getProperty(KEY_NAME).toString(), this);

		int state = form.getExtendedState();

		// Clears only the ICONIFIED bit and keeps the other state bits; a state of ICONIFIED plus
		// MAXIMIZED_BOTH (1 | 6 = 7) becomes 6, so the form comes back maximized.
		if ((state & Frame.ICONIFIED) != 0) {
			state = state & ~Frame.ICONIFIED;
			form.setExtendedState(state);
		}

		form.setVisible(true);
		// Lets isShowing report true even before the panel is on screen.
		shown = true;

	}

	public void minimize() {

		if (!multi)
			windowManager.getViewManager().addPrimaryView(
					getProperty(KEY_NAME).toString(), this);

		// The static JSkinForm.isusinghide flag chooses between iconifying and hiding; shown is
		// left unchanged either way.
		if (JSkinForm.isusinghide)
			form.setExtendedState(Frame.ICONIFIED);
		else
			form.setVisible(false);

	}

	public String getName() {
		return name;
	}

	public void openAndRegister() {
		// show registers a non-multi window again before making it visible.
		if (!multi)
			windowManager.getViewManager().addPrimaryView(
					getProperty(KEY_NAME).toString(), this);

		show();
	}

	public void onShow() {

	}

	/**
	 * The data object is not used at this level; show is simply called.
	 */
	public void openWithData(Object object) {
		show();
	}

	/**
	 * Unregisters before hiding and saves state while the components are still intact.
	 */
	public void hide() {

		if (!multi)
			windowManager.getViewManager().removePrimaryView(
					getProperty(KEY_NAME).toString());

		saveState();

		form.setVisible(false);
		shown = false;

		logger.info("hide " + getProperty(KEY_NAME));

		// Drops only the first ViewEvent carrying this window's name, under the list's own lock.
		synchronized (windowManager.getEvents()) {
			for (int a = 0; a < windowManager.getEvents().size(); a++) {
				ViewEvent ev = (ViewEvent) windowManager.getEvents().get(a);
				if (ev.getViewName().equals(getProperty(KEY_NAME))) {
					windowManager.getEvents().remove(a);
					logger.info("remove from hide " + ev.getViewName());
					break;
				}
			}

		}

	}

	public void onHide() {

	}

	public void dispose() {

		// A multi window keeps its own state but saves and disposes every child, working on an
		// array snapshot so the Vector can then be cleared.
		if (multi) {

			saveState();

			Object[] objs = children.toArray();
			for (int a = 0; a < objs.length; a++) {
				AbstractWindow window = (AbstractWindow) objs[a];
				window.saveState();
				window.dispose();
			}

			children.clear();
			childCount = 0;

		} else {
			// A single window unregisters, saves, disposes its form and nulls contentPanel and
			// form, so isCreated turns false and init must run again before reuse.
			windowManager.getViewManager().removePrimaryView(
					getProperty(KEY_NAME).toString());

			saveState();

			form.dispose();

			contentPanel = null;
			form = null;
		}

		shown = false;

		logger.info("hide " + getProperty(KEY_NAME));

		// Same first-match removal of this window's event as in hide.
		synchronized (windowManager.getEvents()) {
			for (int a = 0; a < windowManager.getEvents().size(); a++) {
				ViewEvent ev = (ViewEvent) windowManager.getEvents().get(a);
				if (ev.getViewName().equals(getProperty(KEY_NAME))) {
					windowManager.getEvents().remove(a);
					logger.info("remove from close " + ev.getViewName());
					break;
				}
			}

		}
	}

	/**
	 * Turns false again after a non-multi dispose clears contentPanel.
	 */
	public boolean isCreated() {
		return contentPanel != null;
	}

	public boolean isShowing() {
		// && binds tighter than ||, so this is true when the panel is on screen or the shown flag
		// is set.
		return contentPanel != null && contentPanel.isShowing() || shown;
	}

	public JSkinPnl getContentPanel() {
		return contentPanel;
	}

	/**
	 * Second step of both init paths, run after initComponents.
	 */
	protected abstract void createContent();

	/**
	 * Called by hide and dispose before the form is hidden or released.
	 */
	public abstract void saveState();

	/**
	 * First step of both init paths.
	 */
	public abstract void initComponents();

	/**
	 * Called by refreshWindow after the form's UI is updated.
	 */
	public abstract void refresh();

	public abstract void loadData();

	protected void afterInit() {

	};

	// override method ini jika di window class ada popup menu misalnya.
	public boolean canShowPopup(int x, int y) {
		return true;
	}

	/**
	 * Required header keys are header, order, width, sortcolumn, sortascending, alignment and
	 * sorted; version and font are optional, and a missing sortcolumn or sortascending throws
	 * NullPointerException on unboxing.
	 */
	protected ListEventPanel createTable(NotifyingModel model,
			TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer) {
		ListEventPanel panel = new ListEventPanel(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"));
		panel.setHeaderRenderer(bottomHeaderRenderer);
		int sort = ((Integer) header.get("sortcolumn")).intValue();
		boolean isAsc = ((Boolean) header.get("sortascending")).booleanValue();
		panel.sortByColumn(sort, isAsc);
		panel.getTable().setRowSelectionAllowed(false);
		panel.getTable().setShowGrid(false);
		panel.getTable().setIntercellSpacing(new Dimension(0, 0));

		panel.setHeaderAlignments((int[]) header.get("alignment"));

		// Selection is turned off during setup and back on here, so the finished table allows row
		// selection.
		panel.getTable().setRowSelectionAllowed(true);

		// setVersion is called only when the key exists, unlike the Jide variants, which always
		// call it, possibly with null.
		if (header.containsKey("version"))
			panel.setVersion((Integer)header.get("version"));

		if (header.get("font") != null)
			panel.applyFont((Font) header.get("font"));

		panel.setSortedColumns((boolean[]) header.get("sorted"));

		return panel;
	}

	/**
	 * Same setup as createTable, with the FilteredSortedTable passed to the panel constructor.
	 */
	protected ListEventPanel createFilteredTable(NotifyingModel model,
			TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer, FilteredSortedTable listener) {
		ListEventPanel panel = new ListEventPanel(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"),
				listener);
		panel.setHeaderRenderer(bottomHeaderRenderer);
		int sort = ((Integer) header.get("sortcolumn")).intValue();
		boolean isAsc = ((Boolean) header.get("sortascending")).booleanValue();
		panel.sortByColumn(sort, isAsc);
		panel.getTable().setRowSelectionAllowed(false);
		panel.getTable().setShowGrid(false);
		panel.getTable().setIntercellSpacing(new Dimension(0, 0));

		panel.setHeaderAlignments((int[]) header.get("alignment"));

		panel.getTable().setRowSelectionAllowed(true);

		if (header.containsKey("version"))
			panel.setVersion((Integer)header.get("version"));

		if (header.get("font") != null)
			panel.applyFont((Font) header.get("font"));

		panel.setSortedColumns((boolean[]) header.get("sorted"));

		return panel;
	}

	/**
	 * Same setup as createTable, with a ListEventListener passed to the panel constructor.
	 */
	protected ListEventPanel createListenedTable(NotifyingModel model,
			TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer, ListEventListener listener) {
		ListEventPanel panel = new ListEventPanel(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"),
				listener);
		panel.setHeaderRenderer(bottomHeaderRenderer);
		int sort = ((Integer) header.get("sortcolumn")).intValue();
		boolean isAsc = ((Boolean) header.get("sortascending")).booleanValue();
		panel.sortByColumn(sort, isAsc);
		panel.getTable().setRowSelectionAllowed(false);
		panel.getTable().setShowGrid(false);
		panel.getTable().setIntercellSpacing(new Dimension(0, 0));

		panel.setHeaderAlignments((int[]) header.get("alignment"));

		panel.getTable().setRowSelectionAllowed(true);

		if (header.containsKey("version"))
			panel.setVersion((Integer)header.get("version"));

		if (header.get("font") != null)
			panel.applyFont((Font) header.get("font"));

		panel.setSortedColumns((boolean[]) header.get("sorted"));

		return panel;
	}

	/**
	 * Builds an EQJideTable from a TableDataStore; the bottom header renderer goes to
	 * setCellRenderer and the sorted flags to setSortedFlags.
	 */
	protected EQJideTable createJideTable(TableDataStore model,
			TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer) {

		EQJideTable table = new EQJideTable(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"));

		Integer version = null;
		if (header.get("version") != null)
			version = (Integer) header.get("version");

		table.setVersion(version);

		table.sortByColumn(((Integer) header.get("sortcolumn")).intValue(),
				((Boolean) header.get("sortascending")).booleanValue());

		table.setCellRenderer(bottomHeaderRenderer);

		table.getTable().setRowSelectionAllowed(false);

		table.getTable().setShowGrid(false);

		table.getTable().setIntercellSpacing(new Dimension(0, 0));

		table.setHeaderAlignments((int[]) header.get("alignment"));

		table.getTable().setRowSelectionAllowed(true);

		if (header.get("font") != null)
			table.applyFont((Font) header.get("font"));

		table.setSortedFlags((boolean[]) header.get("sorted"));

		return table;

	}

	/**
	 * Same as createJideTable but over a NotifyingModel.
	 */
	protected EQJideTable createSimpleJideTable(NotifyingModel model,
			TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer) {

		EQJideTable table = new EQJideTable(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"));

		Integer version = null;
		if (header.get("version") != null)
			version = (Integer) header.get("version");

		table.setVersion(version);

		table.sortByColumn(((Integer) header.get("sortcolumn")).intValue(),
				((Boolean) header.get("sortascending")).booleanValue());

		table.setCellRenderer(bottomHeaderRenderer);

		table.getTable().setRowSelectionAllowed(false);

		table.getTable().setShowGrid(false);

		table.getTable().setIntercellSpacing(new Dimension(0, 0));

		table.setHeaderAlignments((int[]) header.get("alignment"));

		table.getTable().setRowSelectionAllowed(true);

		if (header.get("font") != null)
			table.applyFont((Font) header.get("font"));

		table.setSortedFlags((boolean[]) header.get("sorted"));

		return table;

	}

	/**
	 * Sort column, direction and sorted flags go into the constructor instead of being set
	 * afterwards, and the header's version entry is not used.
	 */
	protected SortedFilterTablePane createSortableTable(TableDataStore model,
			TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer, ListEventListener listener) {
		SortedFilterTablePane table = new SortedFilterTablePane(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"),
				((Integer) header.get("sortcolumn")).intValue(),
				((Boolean) header.get("sortascending")).booleanValue(),
				(boolean[]) header.get("sorted"), listener);

		table.setHeaderRenderer(bottomHeaderRenderer);

		table.getTable().setRowSelectionAllowed(false);

		table.getTable().setShowGrid(false);

		table.getTable().setIntercellSpacing(new Dimension(0, 0));

		table.setHeaderAlignments((int[]) header.get("alignment"));

		table.getTable().setRowSelectionAllowed(true);

		if (header.get("font") != null)
			table.applyFont((Font) header.get("font"));

		return table;

	}

	/**
	 * Same as createSortableTable without a list listener.
	 */
	protected SortedFilterTablePane createSimpleSortableTable(
			TableDataStore model, TableRowFilter filter, Hashtable header,
			TableCellRenderer bottomHeaderRenderer) {
		SortedFilterTablePane table = new SortedFilterTablePane(model, filter,
				(String[]) header.get("header"),
				(int[]) header.get("order"), (int[]) header.get("width"),
				((Integer) header.get("sortcolumn")).intValue(),
				((Boolean) header.get("sortascending")).booleanValue(),
				(boolean[]) header.get("sorted"));

		table.setHeaderRenderer(bottomHeaderRenderer);

		table.getTable().setRowSelectionAllowed(false);

		table.getTable().setShowGrid(false);

		table.getTable().setIntercellSpacing(new Dimension(0, 0));

		table.setHeaderAlignments((int[]) header.get("alignment"));

		table.getTable().setRowSelectionAllowed(true);

		if (header.get("font") != null)
			table.applyFont((Font) header.get("font"));

		return table;

	}

	public void refreshWindow() {

		// form is null on the internal-frame path and after a single window is disposed, hence the
		// guard before refresh.
		if (form != null) {
			form.updateUI();
		}

		refresh();
	}

	private boolean selected = false;

	private int lastIndex = -1;

	protected boolean shown = false;

	private int lastOrder = -1;

	/**
	 * Starts with room for 10 windows and grows by 5; Vector methods are synchronized.
	 */
	protected Vector children = new Vector(10, 5);

	protected ComponentHolder container;

	protected JInternalFrame internalFrame;

	/**
	 * Set to true only by initInContainer.
	 */
	private boolean attachedToContainer = false;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWindowName() {
		// Reads the same name field as getName, through KEY_NAME.
		return (String) getProperty(KEY_NAME);
	}

	public void setWindowName(String windowName) {
		setProperty(KEY_NAME, windowName);
	}

	// Merges a stored table layout with the current default layout, keeping
	// stored values where they still fit.
	public Hashtable mergeLayout(Hashtable currentlayout, Hashtable dataheader) {
		// The stored layout is changed in place and returned; only when it lacks "version" are the
		// defaults returned as they are, and both tables need a "header" entry.
		if (!currentlayout.containsKey("version")) {
			logger.info("tableOrder not contain version ");
			return dataheader;
		}

		Integer currentVersion = (Integer) currentlayout.get("version");
		Integer realVersion = (Integer) dataheader.get("version");

		String[] currentHeader = (String[]) currentlayout.get("header");

		logger.info("cek version " + currentVersion + " " + realVersion
				+ " cek header length " + currentHeader.length + " "
				+ ((String[]) dataheader.get("header")).length + " "
				+ !(currentVersion.equals(realVersion)) + " or "
				+ (currentHeader.length != ((String[]) dataheader.get("header")).length));
		// Same column count and version: each array entry is merged by element type, and non-array
		// entries keep their stored values.
		if (currentHeader.length == ((String[]) dataheader.get("header")).length
				&& currentVersion.equals(realVersion)) {

			logger.info("size layout current and real same");

			String[] dataheaderreal = (String[]) dataheader
					.get("header");
			logger.info("data size " + currentHeader.length + " dataheader real "
					+ dataheaderreal.length);

			Iterator i = dataheader.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();

				// The stored "hide" entry is always kept as it is.
				if (key.equals("hide"))
					continue;

				Object objreal = dataheader.get(key);
				Object current = currentlayout.get(key);

				if (objreal instanceof String[]) {
					String[] real = (String[]) objreal;
					currentlayout.put(key, mergeHeaders((String[]) current,
							real));
				} else if (objreal instanceof int[]) {
					int[] ints = (int[]) objreal;
					currentlayout.put(key,
							mergeOrders((int[]) current, ints));
				} else if (objreal instanceof boolean[]) {
					boolean[] sort = (boolean[]) objreal;
					currentlayout.put(key,
							mergeFlags((boolean[]) current, sort));
				}

			}
		} else {
			String[] dataheaderreal = (String[]) dataheader
					.get("header");
			logger.info("data size not same " + currentHeader.length
					+ " dataheader real " + dataheaderreal.length);

			Iterator i = dataheader.keySet().iterator();
			while (i.hasNext()) {
				String key = (String) i.next();

				if (key.equals("hide"))
					continue;

				Object objreal = dataheader.get(key);
				Object current = currentlayout.get(key);

				if (objreal instanceof String[]) {
					String[] real = (String[]) objreal;
					String[] curry = (String[]) current;

					// In this branch header names are re-merged only when the counts differ; for
					// example stored {"A","B"} with defaults {"A","B","C"} becomes {"A","B","C"}.
					if (real.length != curry.length) {
						currentlayout.put(key, mergeHeaders(curry, real));
					}
				} else if (objreal instanceof int[]) {
					int[] ints = (int[]) objreal;
					// A stored order with more columns than the defaults may hold indices that no
					// longer exist, so the default order is used instead.
					if (key.equals("order") && ((int[]) current).length > ints.length) {
						currentlayout.put(key, ints);
					} else {
						currentlayout.put(key,
								mergeOrders((int[]) current, ints));
					}
				} else if (objreal instanceof boolean[]) {
					boolean[] sort = (boolean[]) objreal;
					currentlayout.put(key,
							mergeFlags((boolean[]) current, sort));
				} else if (objreal instanceof Integer) {
					Integer versi = (Integer) objreal;

					if (versi != (Integer) current) {
						currentlayout.put(key, versi);
					}
				} else if (objreal instanceof Boolean) {
					Boolean boo = (Boolean) objreal;

					if (boo != (Boolean) current) {
						currentlayout.put(key, boo);
					}
				}

			}

			// Recording the default version lets the next merge with the same defaults take the
			// first branch when the header counts match.
			currentlayout.put("version", realVersion);

		}

		return currentlayout;
	}

	public static String[] mergeHeaders(String[] currentlayout, String[] real) {
		// Grows by appending the extra default names: stored {"A","B"} with defaults {"X","Y","Z"}
		// gives {"A","B","Z"}.
		if (real.length > currentlayout.length) {
			String[] temp = new String[real.length];

			for (int a = 0; a < currentlayout.length; a++) {
				temp[a] = currentlayout[a];
			}

			for (int a = currentlayout.length; a < real.length; a++) {
				temp[a] = real[a];
			}

			return temp;
		} else if (real.length < currentlayout.length) {
			String[] temp = new String[real.length];

			for (int a = 0; a < real.length; a++) {
				temp[a] = currentlayout[a];
			}

			return temp;
		} else if (real.length == currentlayout.length) {
			String[] temp = new String[real.length];

			for (int a = 0; a < real.length; a++) {
				if (!real[a].equals(currentlayout[a])) {
					temp[a] = real[a];
				} else {
					temp[a] = currentlayout[a];
				}
			}

			return temp;
		} else {
			return real;
		}
	}

	public static int[] mergeOrders(int[] currentlayout, int[] real) {
		// Grows the same way: stored {2,0,1} with defaults {0,1,2,3} gives {2,0,1,3}.
		if (real.length > currentlayout.length) {
			int[] temp = new int[real.length];

			for (int a = 0; a < currentlayout.length; a++) {
				temp[a] = currentlayout[a];
			}

			for (int a = currentlayout.length; a < real.length; a++) {
				temp[a] = real[a];
			}

			return temp;
		} else if (real.length < currentlayout.length) {
			int[] temp = new int[real.length];

			for (int a = 0; a < real.length; a++) {
				temp[a] = currentlayout[a];
			}

			return temp;
		} else if (real.length == currentlayout.length) {
			return currentlayout;
		} else {
			return real;
		}
	}

	public static boolean[] mergeFlags(boolean[] currentlayout, boolean[] real) {
		// Grows, truncates or returns the stored array by the same rules as mergeOrders.
		if (real.length > currentlayout.length) {
			boolean[] temp = new boolean[real.length];

			for (int a = 0; a < currentlayout.length; a++) {
				temp[a] = currentlayout[a];
			}

			for (int a = currentlayout.length; a < real.length; a++) {
				temp[a] = real[a];
			}

			return temp;
		} else if (real.length < currentlayout.length) {
			boolean[] temp = new boolean[real.length];

			for (int a = 0; a < real.length; a++) {
				temp[a] = currentlayout[a];
			}

			return temp;
		} else if (real.length == currentlayout.length) {
			return currentlayout;
		} else {
			return real;
		}
	}

	public JInternalFrame getInternalFrame() {
		return internalFrame;
	}

	public void setInternalFrame(JInternalFrame internalFrame) {
		this.internalFrame = internalFrame;
	}

	public void removeFromContainer(HashMap params) {
		// Hands this window to the container through addChildFrame; the params map is not read
		// here.
		container.addChildFrame(this);
	}

	public void detach() {
		// The cast selects the HashMap overload; a container must already be set.
		removeFromContainer((HashMap) null);
	}

	public ComponentHolder getContainer() {
		return container;
	}

	public void setContainer(ComponentHolder container) {
		this.container = container;
	}

	/**
	 * createInternalFrame asks this; overriding it to return false fixes the frame size and
	 * disables maximizing.
	 */
	public boolean isResizable() {

		return true;
	}

	public void destroy() {
		// hide relies on form, so this applies to windows built by init; the container reference
		// is dropped afterwards.
		hide();
		this.container = null;
	}

}
