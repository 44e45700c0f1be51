/*
 * Frames live in a key-ordered map and their tabs in one JideTabbedPane per init side. place and
 * unplace keep the two in step: a side's first frame creates its pane, and its last tab removes
 * the pane again. Unlike JIDE, there are no split panes, floating windows or auto-hidden frames.
 * Each side holds a single pane sized by BorderLayout alone, and a frame's docked width and height
 * are never read.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.docking.event.DockableFrameListener;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.utils.PersistenceUtilsCallback;

/**
 * Stand-in for the JIDE docking library's DockingManager (not served by any registry). A plain
 * layout: the frames of each init side are the tabs of one tabbed pane, ordered by init index, and
 * the panes sit north, south, east, west or in the centre of the holder panel (side 1, 2, 4, 8,
 * anything else). Frames are shown, removed and docked by key, a tab's close button runs the
 * frame's close action, and listeners are told. The layout file holds each frame's side and
 * index. Dragging, floating, auto-hide and the other options of the real library are not rebuilt:
 * their setters only keep the value.
 */
public class DockingManager {

	/** Adjusts each tabbed pane the manager creates. */
	public interface TabbedPaneCustomizer {
		void customize(JideTabbedPane tabbedPane);
	}

	private final DockableHolderPanel holder;
	private final Map<String, DockableFrame> frames = new LinkedHashMap<String, DockableFrame>();
	private final Map<Integer, JideTabbedPane> panes = new LinkedHashMap<Integer, JideTabbedPane>();
	private final List<DockableFrameListener> listeners = new ArrayList<DockableFrameListener>();
	private final Workspace workspace = new Workspace();
	private final PropertyChangeListener titleListener = new TabTitleListener();
	private TabbedPaneCustomizer tabbedPaneCustomizer;
	private PersistenceUtilsCallback.Load loadCallback;
	private PersistenceUtilsCallback.Save saveCallback;
	private DockableFrame activeFrame;
	private boolean loadDataSuccessful;
	private int initSplitPriority;
	private String profileKey;
	private boolean usePref;
	private boolean xmlFormat;
	private boolean showWorkspace;
	private int allowedDockSides;
	private boolean crossDroppingAllowed;
	private boolean crossDraggingAllowed;
	private boolean autoDocking;
	private boolean proportionalSplits;
	private boolean rearrangable;
	private boolean tabDockAllowed;
	private boolean heavyweightComponentEnabled;
	private boolean floatingFramesVisible;
	private boolean showGripper;
	private boolean continuousLayout;
	private boolean dockedFramesResizable;
	private boolean floatingFramesResizable;

	public DockingManager(DockableHolderPanel holder) {
		this.holder = holder;
	}

	public void addFrame(DockableFrame frame) {
		if (frames.containsKey(frame.getKey())) {
			return;
		}
		frames.put(frame.getKey(), frame);
		frame.addPropertyChangeListener("tabTitle", titleListener);
		place(frame);
		fire(frame, "added");
	}

	public void removeFrame(String key) {
		DockableFrame frame = frames.remove(key);
		if (frame == null) {
			return;
		}
		frame.removePropertyChangeListener("tabTitle", titleListener);
		unplace(frame);
		if (frame == activeFrame) {
			activeFrame = null;
		}
		fire(frame, "removed");
	}

	public void removeAllFrames() {
		for (String key : new ArrayList<String>(frames.keySet())) {
			removeFrame(key);
		}
	}

	public void showFrame(String key) {
		DockableFrame frame = frames.get(key);
		if (frame == null) {
			return;
		}
		frame.setVisible(true);
		JideTabbedPane pane = paneOf(frame);
		if (pane != null) {
			pane.setSelectedComponent(frame);
		}
		fire(frame, "shown");
		activate(frame);
	}

	public void dockFrame(DockableFrame frame, int side, int index) {
		frame.getContext().setInitSide(side);
		frame.getContext().setInitIndex(index);
		if (frames.containsKey(frame.getKey())) {
			unplace(frame);
			place(frame);
		}
		fire(frame, "docked");
	}

	public Collection<String> getAllFrameNames() {
		return new ArrayList<String>(frames.keySet());
	}

	public Collection<DockableFrame> getAllFrames() {
		return new ArrayList<DockableFrame>(frames.values());
	}

	/**
	 * Puts the saved side and index back on the frames that are present and docks them there. The
	 * load succeeds when the file exists and can be read.
	 */
	public void loadLayoutDataFromFile(String fileName) {
		loadDataSuccessful = false;
		File file = new File(fileName);
		if (!file.isFile()) {
			return;
		}
		Properties saved = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				saved.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return;
		}
		for (DockableFrame frame : new ArrayList<DockableFrame>(frames.values())) {
			String value = saved.getProperty(frame.getKey());
			if (value != null) {
				String[] parts = value.split(",");
				dockFrame(frame, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
			}
		}
		loadDataSuccessful = true;
	}

	public boolean isLoadDataSuccessful() {
		return loadDataSuccessful;
	}

	/** Writes each frame's key with its side and index. */
	public void saveLayoutDataToFile(String fileName) {
		Properties saved = new Properties();
		for (DockableFrame frame : frames.values()) {
			saved.setProperty(frame.getKey(), frame.getContext().getInitSide() + "," + frame.getContext().getInitIndex());
		}
		try {
			File file = new File(fileName);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			try {
				saved.storeToXML(out, profileKey);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addDockableFrameListener(DockableFrameListener l) {
		listeners.add(l);
	}

	public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
		this.tabbedPaneCustomizer = customizer;
		if (customizer != null) {
			for (JideTabbedPane pane : panes.values()) {
				customizer.customize(pane);
			}
		}
	}

	public Workspace getWorkspace() {
		return workspace;
	}

	public void setLoadCallback(PersistenceUtilsCallback.Load loadCallback) {
		this.loadCallback = loadCallback;
	}

	public void setSaveCallback(PersistenceUtilsCallback.Save saveCallback) {
		this.saveCallback = saveCallback;
	}

	public void setInitSplitPriority(int initSplitPriority) {
		this.initSplitPriority = initSplitPriority;
	}

	public void setProfileKey(String profileKey) {
		this.profileKey = profileKey;
	}

	public void setUsePref(boolean usePref) {
		this.usePref = usePref;
	}

	public void setXmlFormat(boolean xmlFormat) {
		this.xmlFormat = xmlFormat;
	}

	public void setShowWorkspace(boolean showWorkspace) {
		this.showWorkspace = showWorkspace;
	}

	public void setAllowedDockSides(int allowedDockSides) {
		this.allowedDockSides = allowedDockSides;
	}

	public void setCrossDroppingAllowed(boolean crossDroppingAllowed) {
		this.crossDroppingAllowed = crossDroppingAllowed;
	}

	public void setCrossDraggingAllowed(boolean crossDraggingAllowed) {
		this.crossDraggingAllowed = crossDraggingAllowed;
	}

	public void setAutoDocking(boolean autoDocking) {
		this.autoDocking = autoDocking;
	}

	public void setProportionalSplits(boolean proportionalSplits) {
		this.proportionalSplits = proportionalSplits;
	}

	public void setRearrangable(boolean rearrangable) {
		this.rearrangable = rearrangable;
	}

	public void setTabDockAllowed(boolean tabDockAllowed) {
		this.tabDockAllowed = tabDockAllowed;
	}

	public void setHeavyweightComponentEnabled(boolean heavyweightComponentEnabled) {
		this.heavyweightComponentEnabled = heavyweightComponentEnabled;
	}

	public void setFloatingFramesVisible(boolean floatingFramesVisible) {
		this.floatingFramesVisible = floatingFramesVisible;
	}

	public void setShowGripper(boolean showGripper) {
		this.showGripper = showGripper;
	}

	public void setContinuousLayout(boolean continuousLayout) {
		this.continuousLayout = continuousLayout;
	}

	public void setDockedFramesResizable(boolean dockedFramesResizable) {
		this.dockedFramesResizable = dockedFramesResizable;
	}

	public void setFloatingFramesResizable(boolean floatingFramesResizable) {
		this.floatingFramesResizable = floatingFramesResizable;
	}

	private void place(DockableFrame frame) {
		int side = frame.getContext().getInitSide();
		JideTabbedPane pane = panes.get(side);
		if (pane == null) {
			pane = createPane();
			panes.put(side, pane);
			holder.add(pane, regionOf(side));
		}
		int at = 0;
		while (at < pane.getTabCount()
				&& ((DockableFrame) pane.getComponentAt(at)).getContext().getInitIndex() <= frame.getContext().getInitIndex()) {
			at++;
		}
		pane.insertTab(frame.getTabTitle(), frame.getFrameIcon(), frame, frame.getTitle(), at);
		frame.getContext().setCurrentDockSide(side);
		holder.revalidate();
		holder.repaint();
	}

	private void unplace(DockableFrame frame) {
		JideTabbedPane pane = paneOf(frame);
		if (pane == null) {
			return;
		}
		pane.remove(frame);
		if (pane.getTabCount() == 0) {
			holder.remove(pane);
			panes.values().remove(pane);
		}
		holder.revalidate();
		holder.repaint();
	}

	private JideTabbedPane paneOf(DockableFrame frame) {
		for (JideTabbedPane pane : panes.values()) {
			if (pane.indexOfComponent(frame) != -1) {
				return pane;
			}
		}
		return null;
	}

	private JideTabbedPane createPane() {
		final JideTabbedPane pane = new JideTabbedPane();
		pane.setShowCloseButtonOnTab(true);
		pane.setCloseAction(new CloseFrameAction(pane));
		pane.addChangeListener(new SelectionListener(pane));
		if (tabbedPaneCustomizer != null) {
			tabbedPaneCustomizer.customize(pane);
		}
		return pane;
	}

	private static String regionOf(int side) {
		switch (side) {
		case 1:
			return BorderLayout.NORTH;
		case 2:
			return BorderLayout.SOUTH;
		case 4:
			return BorderLayout.EAST;
		case 8:
			return BorderLayout.WEST;
		default:
			return BorderLayout.CENTER;
		}
	}

	private void activate(DockableFrame frame) {
		if (frame == activeFrame) {
			return;
		}
		DockableFrame old = activeFrame;
		activeFrame = frame;
		if (old != null) {
			fire(old, "deactivated");
		}
		fire(frame, "activated");
	}

	private void fire(DockableFrame frame, String what) {
		DockableFrameEvent e = new DockableFrameEvent(frame);
		for (DockableFrameListener l : new ArrayList<DockableFrameListener>(listeners)) {
			if (what.equals("added")) {
				l.dockableFrameAdded(e);
			} else if (what.equals("removed")) {
				l.dockableFrameRemoved(e);
			} else if (what.equals("shown")) {
				l.dockableFrameShown(e);
			} else if (what.equals("docked")) {
				l.dockableFrameDocked(e);
			} else if (what.equals("activated")) {
				l.dockableFrameActivated(e);
			} else if (what.equals("deactivated")) {
				l.dockableFrameDeactivated(e);
			}
		}
	}

	/** Runs the close action of the frame whose tab close button was pressed. */
	private class CloseFrameAction extends AbstractAction {
		private final JideTabbedPane pane;

		CloseFrameAction(JideTabbedPane pane) {
			this.pane = pane;
		}

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			Component c = source instanceof DockableFrame ? (Component) source : pane.getSelectedComponent();
			if (!(c instanceof DockableFrame)) {
				return;
			}
			DockableFrame frame = (DockableFrame) c;
			if (frame.getCloseAction() != null) {
				frame.getCloseAction().actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "close"));
			} else {
				removeFrame(frame.getKey());
			}
		}
	}

	/** The frame of the selected tab becomes the active one. */
	private class SelectionListener implements ChangeListener {
		private final JideTabbedPane pane;

		SelectionListener(JideTabbedPane pane) {
			this.pane = pane;
		}

		public void stateChanged(ChangeEvent e) {
			Component c = pane.getSelectedComponent();
			if (c instanceof DockableFrame && frames.containsKey(((DockableFrame) c).getKey())) {
				activate((DockableFrame) c);
			}
		}
	}

	/** Keeps a tab's title in step with its frame's tab title. */
	private class TabTitleListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			DockableFrame frame = (DockableFrame) e.getSource();
			JideTabbedPane pane = paneOf(frame);
			if (pane != null) {
				pane.setTitleAt(pane.indexOfComponent(frame), frame.getTabTitle());
			}
		}
	}
}
