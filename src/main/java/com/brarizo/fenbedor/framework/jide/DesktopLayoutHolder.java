/*
 * Tab holder that hosts child windows as internal frames on a desktop pane and saves which
 * children were open to a per-window layout file under data/layout. createForm must run before
 * addChildFrame or removeChildFrame, because it creates the pane. saveSettings writes one entry
 * per child, plus the selected child's name under focusid, or deletes the file when no child is
 * open. restoreChildren reads those entries back and asks the view manager to show each one,
 * showing the focused entry last.
 */
package com.brarizo.fenbedor.framework.jide;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.UIManager;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;

public class DesktopLayoutHolder extends AbstractWindow implements ComponentHolder {
 private JDesktopPane desktopPane;
 /**
  * Child windows on this desktop, keyed by window name; a name already present here is not added
  * again.
  */
 protected HashMap childFrames= new HashMap();
 /**
  * Close listener registered for each child, under the same key as in childFrames.
  */
 protected HashMap childListeners = new HashMap();
 /**
  * Set to data/layout/<windowName>.idesktop by initComponents and createForm; it stays empty until
  * one of them runs.
  */
 protected String layoutPath = "";
 Color background;
 
	public DesktopLayoutHolder(String windowName, String title) {
		super(windowName,title);
	}

	protected void createContent() {
		
	}

	public void saveState() {
		saveSettings();
	}
	
	/**
	 * Reads the saved layout only to log its child entries and pick up the saved title; no
	 * children are opened here. When loading gives null, an empty table is used instead.
	 */
	public void initComponents() {
		
		// load config
		layoutPath = "data/layout/"+getWindowName()+".idesktop";
		layout =(Hashtable)AppUtils.loadObject(layoutPath);
		if(layout != null){
			Vector v = (Vector)layout.get("dock.child");
			if(v != null){
				for (int a =0; a< v.size(); a++){
					Hashtable exec = (Hashtable)v.get(a);
					String id = (String)exec.get("id");
					Integer counter = (Integer)exec.get("counter");
					String chasName = (String)exec.get("name");
					String isMulti = (String)exec.get("multi");
					String app = (String)exec.get("app");
					logger.info("load_setting_id:"+id+":"+counter+":"+chasName+":"+app);
				}
			}
			String localTitle = (String)layout.get("title");
			String chasName = (String)layout.get("name");
			if(localTitle != null){
				title  = localTitle;
			}
			
			logger.info("load_setting_tab_desktop_title:"+localTitle);
		}else{
			layout = new Hashtable();
		}
	}

	public void refresh() {
		
	}

	public void loadData() {
		
	}

	public String getTabTitle(){
		 return ((DockingTabManager)windowManager.getMainUi()).getTabTitleById(this.getWindowName());
	}
	
	protected void createForm() {
		 layout = new Hashtable();
		
		 String deskName = (String)getProperty("name");
		 layoutPath = "data/layout/"+getWindowName()+".idesktop";
         // Falls back to red when the look and feel has no colour under this key.
         background = (Color)UIManager.get("JDesktopPane.Background");
         
         if(background == null)
         {
             background = Color.red;
         }
         desktopPane = new BackgroundDesktopPane(this);
         
         // TabCloseAction looks the holder up by comparing this name with each holder's getName,
         // which here returns the window name. The two must therefore match for the close button
         // to find this holder.
         desktopPane.setName(deskName);
         desktopPane.setBackground(Color.black);
	}

	public void addChildFrame(AbstractWindow f) {
		if(!childFrames.containsKey(f.getWindowName())){
			childFrames.put(f.getWindowName(),f);
			desktopPane.add(f.getInternalFrame());
	    	
			 Dimension dim_dsk = desktopPane.getSize();
			 Dimension dim = f.getInternalFrame().getSize();
			 // A location of -99, -99 is treated as unplaced and the frame is centred: an 800x600
			 // desktop and a 300x200 frame give (250, 200).
			 if(f.getInternalFrame().getLocation().x == -99 &&  f.getInternalFrame().getLocation().y == -99 ){
				 f.getInternalFrame().setLocation((dim_dsk.width -dim.width)/2,(dim_dsk.height -dim.height)/2);
			 }
	    	FrameCloseListener listener = new FrameCloseListener(this,f.getWindowName());
	    	f.getInternalFrame().addInternalFrameListener(listener);
	    	f.getInternalFrame().setVisible(true);
	    	childListeners.put(f.getWindowName(), listener);
	    	logger.info("add internal frame = "+ f.getWindowName()+":"+f.getInternalFrame().getLocation());
		}else{
			logger.info("cannot addd");
			f.getInternalFrame().setVisible(true);
			try {
				f.getInternalFrame().setSelected(true);
			} catch (PropertyVetoException e) {
				e.printStackTrace();
			}
		}
	}

	public void focusWindow() {
		((DockingTabManager)windowManager.getMainUi()).selectHolder(this);
	}

	/**
	 * Drops the map entry and detaches the frame from the pane, then runs the frame's default
	 * close action.
	 */
	public void removeChildFrame(AbstractWindow u) {
	   childFrames.remove(u.getWindowName());
	   desktopPane.remove(u.getInternalFrame());
	   u.getInternalFrame().doDefaultCloseAction();
	}

	public void showInMainContent() {
		// An existing tab with this window name is selected; otherwise a new desktop tab with the
		// current title is added. Saved children are restored in both cases.
		int tabIndex = ((DockingTabManager)windowManager.getMainUi()).indexOfHolderId(getWindowName());
		logger.info("addToMainContent " + (new StringBuilder()).append(getWindowName()).append(" size docking child=").append(childFrames.size()).append(":").append(tabIndex).toString());				
		if(tabIndex != -1){
		    ((DockingTabManager)windowManager.getMainUi()).selectHolderAt(tabIndex);
		}else{
			((DockingTabManager)windowManager.getMainUi()).addDesktopTab(title, this);
		}
		// restore children
		this.restoreChildren();
	}

	public void restoreChildren() {
		// Reloads the layout file, replacing the in-memory table.
		layout = (Hashtable)AppUtils.loadObject(layoutPath);
		if(layout != null){
			Vector v = (Vector)layout.get("dock.child");
			if(v != null){
				String showFocusId = (String)layout.get("focusid");
				if(showFocusId == null){showFocusId="";}
				Integer index  = -1;
				for (int a =0; a< v.size(); a++){
					Hashtable exec = (Hashtable)v.get(a);
					String id = (String)exec.get("id");
					Integer counter = (Integer)exec.get("counter");
					String chasName = (String)exec.get("name");
					String isMulti = (String)exec.get("multi");
					String app = (String)exec.get("app");
					// The entry whose name equals the saved focus id is held back and shown after
					// all others. If several entries match, only the last one is shown, at the
					// end, and the earlier matches are skipped.
					if(chasName.contentEquals(showFocusId)){
						index = a;
					}else {
					logger.info("load_setting_id:"+id+":"+counter+":"+chasName+":"+app);
					((AbstractUiManager)this.windowManager.getViewManager()).showUI(chasName, exec);
					}
				}
				// show focus id..
				logger.info("showFocusId = "+showFocusId+":"+index);
				if(index>=0){
					Hashtable exec = (Hashtable)v.get(index);
					String id = (String)exec.get("id");
					Integer counter = (Integer)exec.get("counter");
					String chasName = (String)exec.get("name");
					String isMulti = (String)exec.get("multi");
					String app = (String)exec.get("app");
					((AbstractUiManager)this.windowManager.getViewManager()).showUI(chasName, exec);
				}
				
			}
		}else{
			layout = new Hashtable();
		}
	}

	public JDesktopPane getDesktopPane() {
		return desktopPane;
	}

	public void setDesktopPane(JDesktopPane desktopPane) {
		this.desktopPane = desktopPane;
	}
	
	public String getName(){
		return getWindowName();
	}

	public void saveSettings() {
		logger.info((new StringBuilder()).append("save_setting_title:").append(title).append(":ID=").append(this.getWindowName()).append(":child.size = ").append(childFrames.size()).toString());
        
    	if(childFrames.size()>0){
    		Vector v= new Vector();
    		String isFocusIdChild="";
    		for(Iterator iterator = childFrames.values().iterator(); iterator.hasNext();) {
    			DockableChild f =  (DockableChild)((AbstractWindow)iterator.next());
    			Hashtable exec = new Hashtable();
    			f.saveState();
                String id="";
            	boolean isMulti = f.isMulti();
            	Integer counterValue = 0;
            	String windowName = f.getWindowName();
            	// A multi child is stored under its multi frame's name, with the child's no
            	// property as counter. A single child is stored under its own window name with
            	// counter 0. The id joins group or window name, app, multi flag and window name
            	// with '*': group grp, app a and window w2 give grp*a*1*w2.
            	if(isMulti){
                    CountedHolder multiFrame= f.getMultiFrame();
                       id = (String)multiFrame.getProperty("name")+"*"+f.getProperty("app")+"*"+((isMulti)?"1":"0")+"*"+f.getWindowName();
                       counterValue = (Integer)f.getProperty("no");
                       windowName = (String)multiFrame.getProperty("name");
            	}else {
            		id = f.getWindowName()+"*"+f.getProperty("app")+"*"+((isMulti)?"1":"0")+"*"+f.getWindowName();
                 }
            	// The last selected frame met during iteration becomes the stored focus id.
            	if(f.getInternalFrame().isSelected()){
            		isFocusIdChild=windowName;
            	}
                   
                   exec.put("id", id);
                   exec.put("counter", counterValue);
                   exec.put("name", windowName);
                   exec.put("multi", ((isMulti)?"1":"0"));
                   exec.put("app", f.getProperty("app"));
                   
                   logger.info("save.setting.desktop.child."+f.getWindowName());
                   v.add(exec);
    			   logger.info("save_setting_child_id = "+id+":is_multi = "+isMulti+":name = "+windowName+":isFocus = "+f.getInternalFrame().isSelected());
    		}
    		
    		layout.put("dock.child", v);
    		layout.put("focusid", isFocusIdChild);
    		// When the tab manager finds a live tab title, that title also replaces this holder's
    		// title before both are saved.
    		String localTitle = this.getTabTitle();
    		if(localTitle != null){
    			setTitle(localTitle);
    		}else{
    			localTitle = getTitle();
    		}
    		layout.put("title", localTitle);
    		String chasName = (String)getProperty("name");
    		layout.put("name", chasName);
    		logger.info("save setting layoutLocation "+ childFrames.size()+" "+layout.size()+" "+layoutPath+":"+getTitle()+":focusId="+isFocusIdChild);
    		AppUtils.saveTable(layoutPath,layout);
    	}else{
    		boolean isDeletedLayout = AppUtils.deleteFile(layoutPath);
    		logger.info("delete layout "+isDeletedLayout);
    	}
    	
	}

	public void show() {
		showInMainContent();
	}

	public void dispose() {
		// Only a holder that is on a tab is torn down. Each child frame gets its default close
		// action, then the layout file is deleted and the tab removed.
		int tabIndex=  ((DockingTabManager)windowManager.getMainUi()).indexOfHolderId(getWindowName());
		logger.debug("check.by.idx = "+tabIndex+":"+getWindowName());
		if(tabIndex >= 0){
		 if(childFrames.size()>0){
			 Vector a = new Vector(); 
			 // Copied into a Vector so close actions that change childFrames do not disturb the
			 // iteration.
			 a = new Vector(childFrames.values());
			 for(Iterator iterator = a.iterator(); iterator.hasNext();) {
			    AbstractWindow dc = (AbstractWindow)iterator.next();
				dc.getInternalFrame().doDefaultCloseAction();
			}
		 }
		  AppUtils.deleteFile(layoutPath);
		  ((DockingTabManager)windowManager.getMainUi()).removeTabAt2(tabIndex);
		}
	}


}
