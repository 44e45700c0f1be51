/*
 * Main window that shows holders as tabs of a JIDE tabbed pane placed at the bottom. Positions in
 * the holders list are used as tab indexes. addHolderTab and addDesktopTab append to both, select
 * the new tab and set the add_tab property; removal takes the same position out of both. The
 * selection listener, close action and edit validator installed in createContent read holders and
 * selectedHolder directly. build runs initComponents, createContent and createForm in that order.
 */
package com.brarizo.fenbedor.framework.jide;

import com.jidesoft.swing.JideTabbedPane;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.BaseWindow;

public abstract class DockingTabManager extends BaseWindow  {
	protected JideTabbedPane tabbedPane;
	/**
	 * Holder of the selected tab. It is set by the select methods and by TabSelectionListener, and
	 * becomes null when the pane has no selected component.
	 */
	AbstractWindow selectedHolder;
	Logger eventLogger = LoggerFactory.getLogger(getClass());
	/**
	 * Holder windows in tab order; the index lookups here and in the listener and validator take
	 * position i to be tab i.
	 */
	protected Vector holders = new Vector();
	
	public DockingTabManager(String name, String param) {
		super(name, param);
		type = TYPE_DEFAULT;
		setProperty("name", "ui.main.docking");
	}

	public void createContent() {
		super.createContent();
	    tabbedPane = new JideTabbedPane();
	    tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
	    tabbedPane.setTabEditingAllowed(true);
	    tabbedPane.setShowIconsOnTab(false);
	    tabbedPane.setTabEditingValidator(new TabEditValidator(this));
	    tabbedPane.addChangeListener(new TabSelectionListener(this));
	    tabbedPane.setCloseAction(new TabCloseAction(this));
	}

	public AbstractWindow build() {
		this.initComponents();
		this.createContent();
		this.createForm();
		return this;
	}

	/**
	 * Saves this window's state first, then calls onHide on each holder, then disposes the frame;
	 * skinForm must already exist.
	 */
	public void dispose() {
		this.saveState();
		this.saveChildSettings();
		skinForm.dispose();
		tabbedPane=null;
		form = null;
	}

	public void loadData() {
	}

	public void onTabsChanged() {
	}

	public void setModal(boolean param) {
	}
	
	private void saveChildSettings(){
		logger.info("saveSettingsChild " + holders.size());
		// Locks on holders, the same monitor that removeHolderTab and findHolderByName use.
		synchronized (holders) {
			for(Iterator iterator = holders.iterator(); iterator.hasNext();)
				((AbstractWindow)iterator.next()).onHide();
		}
	}

	public void show() {
		skinForm.setExtendedState(JFrame.MAXIMIZED_BOTH);
		skinForm.setVisible(true);
	}

	public JideTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	public JideTabbedPane getTabbedPaneView()
	{
	    return tabbedPane;
	}

	public void setTabbedPane(JideTabbedPane newTabbedPane)
	{
	    tabbedPane = newTabbedPane;
	}

	public AbstractWindow getSelectedHolder() {
		return selectedHolder;
	}

	/**
	 * The tab index is found by window name. A holder missing from holders gives -1, which
	 * setSelectedIndex takes as clearing the selection.
	 */
	public void selectHolder(AbstractWindow f) {
		selectedHolder = f;
	    tabbedPane.setSelectedIndex(indexOfHolderId(f.getWindowName()));
	}

	/**
	 * idx is a position in holders; an out-of-range value throws from Vector.get.
	 */
	public void selectHolderAt(Integer idx) {
		selectedHolder = (AbstractWindow) holders.get(idx);
	    tabbedPane.setSelectedIndex(indexOfHolderId(selectedHolder.getWindowName()));
	}

	/**
	 * Presence is checked by getName, but the new tab is selected by getWindowName. A holder
	 * already present is only logged, not added again.
	 */
	public void addHolderTab(String tabTitle, DockingContainer f) {
		if (indexOfHolderName(f.getWindowName()) == -1) {
			holders.add(f);
			getTabbedPane().addTab(tabTitle, f.getHolder());
			selectHolder(f);
			setProperty("add_tab", f);
			logger.info((new StringBuilder()).append("addTab ").append(f.getClass()).append(":").append(holders.size()).toString());
		} else {
			logger.info((new StringBuilder()).append("already on tab for holder_id:").append(f.getWindowName()).toString());
		}
	}

	public void addDesktopTab(String tabTitle, DesktopLayoutHolder f) {
		if (indexOfHolderName(f.getWindowName()) == -1) {
			holders.add(f);
			// The desktop pane itself becomes the tab component, which TabCloseAction recognises
			// as a JDesktopPane.
			getTabbedPane().addTab(tabTitle, f.getDesktopPane());
			selectHolder(f);
			setProperty("add_tab", f);
			logger.info((new StringBuilder()).append("addTab ").append(f.getClass()).append(":").append(holders.size()).toString());
		} else {
			logger.info((new StringBuilder()).append("already on tab for holder_id:").append(f.getWindowName()).toString());
		}
	}
	
	/**
	 * Returns null when no holder's getName equals holderId.
	 */
	public AbstractWindow getHolderById(String holderId) {
		Integer tabIdx = indexOfHolderName(holderId);
		if (tabIdx != -1) {
			return (AbstractWindow) holders.get(tabIdx);
		}
		return null;
	}
	
	/**
	 * Falls back to the holder's own title when its window name is not among the holders, after
	 * logging each holder's name.
	 */
	public String getTabTitle(DockingContainer holder) {
		Integer sidx = indexOfHolderId(holder.getWindowName());
		if (sidx != -1) {
			return getTabbedPaneView().getTitleAt(sidx);
		} else {
			logger.info((new StringBuilder()).append("cannot find tabtitle ").append(holder.getWindowName()).append(":").append(sidx).toString());
            for(Iterator iterator = holders.iterator(); iterator.hasNext();) {
            	AbstractWindow ud = (AbstractWindow)iterator.next();
            	logger.info((new StringBuilder()).append("ud=").append(ud.getWindowName()).append(":issame:").append(holder.getWindowName()).append(":result:").append(ud.getWindowName().equals(holder.getWindowName())).toString());
           
            }
            
			return holder.getTitle();
            
		}
	}
	
	/**
	 * Works like getTabTitle but returns null when the window name is not found;
	 * DesktopLayoutHolder.saveSettings then keeps its own title.
	 */
	public String getTabTitleById(String windowName) {
		Integer sidx = indexOfHolderId(windowName);
		if (sidx != -1) {
			return getTabbedPaneView().getTitleAt(sidx);
		} else {
			logger.info((new StringBuilder()).append("cannot find tabtitle ").append(windowName).append(":").append(sidx).toString());
           for(Iterator iterator = holders.iterator(); iterator.hasNext();) {
            	AbstractWindow ud = (AbstractWindow)iterator.next();
            	logger.info((new StringBuilder()).append("ud=").append(ud.getWindowName()).append(":issame:").append(windowName).append(":result:").append(ud.getWindowName().equals(windowName)).toString());
            	if (ud.getWindowName().contentEquals(windowName)) {
            	}
           }
            
			return null;
		}
	}

	/**
	 * Looks the holder up by getName using its window name, removes that position from holders and
	 * the tab from the pane, and sets the removeTab property. If removing the tab fails, the
	 * failure is printed and the holder stays removed from the list.
	 */
	public void removeHolderTab(DockingContainer f) {
		synchronized(holders) {			
			Integer sidx = indexOfHolderName(f.getWindowName());
			if(sidx != -1){
				logger.info((new StringBuilder()).append("removeTab at index ").append(sidx).append(" ").append(f.getWindowName()).append(" ").append(holders.size()).toString());
				if (sidx >= 0) {
					AbstractWindow removed = (AbstractWindow)holders.remove(sidx.intValue());
					logger.info((new StringBuilder()).append("is remove tab for key ").append(f.getWindowName()).append(" ").append(removed != null ? "true" : "false").toString());
					try{
						tabbedPane.removeTabAt(sidx);
					}catch(Exception ex){
						ex.printStackTrace();
					}
					setProperty("removeTab", f);
				}
			}else{
				logger.info((new StringBuilder()).append("cannot.found tab for id:").append(f.getWindowName()).toString());
			}
		}
	}

	/**
	 * Linear scan comparing window names that returns the first match's index, or -1. For example,
	 * holders [a, b] and id b give 1.
	 */
	public Integer indexOfHolderId(String id) {
		int i = 0;
		do {
			if (i >= holders.size()) {
				break;
			}
			if (((AbstractWindow) holders.get(i)).getWindowName().equals(id)) {
				return i;
			}
			i++;
		} while (true);
		return -1;
	}

	/**
	 * Same scan, keyed on getName instead of getWindowName.
	 */
	public Integer indexOfHolderName(String id) {
		int i = 0;
		do {
			if (i >= holders.size()) {
				break;
			}
			if (((AbstractWindow) holders.get(i)).getName().equals(id)) {
				return i;
			}
			i++;
		} while (true);
		return -1;
	}

    /**
     * Removes by position, with no lookup or lock; a negative index changes nothing and returns
     * false.
     */
    public boolean removeTabAt2(int idx)
    {
        if(idx >= 0)
        {
            getTabbedPane().removeTabAt(idx);
            holders.remove(idx);
            return true;
        } else
        {
            return false;
        }
    }
    
    /**
     * Searched under the holders lock. Returns the first holder whose getName equals key, or
     * null.
     */
    public AbstractWindow findHolderByName(String key) {
		AbstractWindow rsp = null;
		synchronized (holders) {
			for (Iterator iterator = holders.iterator(); iterator.hasNext();) {
				AbstractWindow ud = (AbstractWindow) iterator.next();
				if (ud.getName().equals(key)) {
					return ud;
				}
			}

		}
		return rsp;
	}
}
