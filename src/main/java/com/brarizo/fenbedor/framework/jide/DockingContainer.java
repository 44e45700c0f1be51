/*
 * A tab-level window that owns a docking holder panel and a map, children2, from window name to
 * DockableChild. createForm builds the holder and sets up its docking manager, listener and
 * callbacks. loadLayoutSettings then rebuilds children from the table saved in
 * data/layout/<name>.scr, using the subclass's createFrame. show selects the existing tab, or for
 * a new tab falls back to setDefaultChildren when nothing was restored, adds the tab and loads the
 * saved docking layout. onShow writes the child descriptors and the docking layout back to disk,
 * and dispose saves, disposes every child and clears the map. counter hands out init indexes and
 * is saved as "increamentInitIndex".
 */
package com.brarizo.fenbedor.framework.jide;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.jidesoft.docking.DockableHolderPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DockingContainer extends AbstractWindow {
	
	/**
	 * Null until createForm; isCreated reports on it.
	 */
	protected DockableHolderPanel holder;
	/**
	 * Next init index to give out; nextIndex returns it and then increments it.
	 */
	protected Integer counter = 0; 
	private Logger containerLogger = LoggerFactory.getLogger(DockingContainer.class);
	/**
	 * Keyed by each child's window name; the add methods, removeChild and the listener all rely on
	 * that key.
	 */
	protected HashMap children2 = new HashMap();
	protected String layoutFile = "";
	protected Hashtable childSettings;
	protected String scriptFile = "";
	/**
	 * When false, any saved .scr table is ignored and addToMainContent always installs the default
	 * children.
	 */
	protected boolean loadFromFile = true;

	public DockingContainer(String name, String id) {
		super(name, id);		
	}

	public DockingContainer(String name, String id, boolean loadFromFile) {
		super(name, id);
		this.loadFromFile = loadFromFile; 
	}

	@Override
	public void show() {
		addToMainContent();
	}

	@Override
	public void refresh() {
		Iterator i = this.children2.values().iterator();
		while (i.hasNext()) {
			DockableChild dc = (DockableChild)i.next();
			dc.refresh();
		}
	}

	@Override
	public void saveState() {
	}
	

	/**
	 * this method is used for parent created the DockableChild already, and want to add the dockableChild to the dockingContainer
	 */
	public void addFrame(DockableChild dc) {
		// A name already present is only logged, so the first child registered under a name stays.
		if (!this.children2.containsKey(dc.getWindowName())) {
			// Example: with counter at 3 and the default index -1, the child gets index 3 and
			// counter becomes 4.
			Integer index = this.resolveIndex(dc.defaultIndex(this));
			Integer side = dc.defaultSide(this);
			logger.info("addFrame.with. "+dc.getWindowName()+"."+side+":"+index+":"+dc.getTitle());
			// Side and index are put on the frame context before the docking manager receives the
			// frame.
			dc.getDockableFrame().getContext().setInitSide(side);
			dc.getDockableFrame().getContext().setInitIndex(index);
			dc.setInitIndex(index); 
			dc.setInitSide(side);
			this.children2.put(dc.getWindowName(), dc);
			this.holder.getDockingManager().addFrame(dc.getDockableFrame());
			dc.withParentDocking(this);	
		}
		else {
			containerLogger.info("cannot addFrame, because already contains "+dc.getWindowName());
		}
	}
	
	/**
	 * Only -1 is replaced by the next counter value, which also uses up that value; any other
	 * index is returned unchanged, e.g. 5 stays 5.
	 */
	public int resolveIndex(Integer idx) {
		
		if (idx.intValue() == -1) {
			return this.nextIndex().intValue();
		}
		
		return (int)idx;
		
	}
	
	/**
	 * Unlike the other add methods, side and index are only logged here; the frame keeps whatever
	 * placement its context already holds, and no counter value is used.
	 */
	public void addFrameFromFile(DockableChild dc, int side, int index) {
		if (dc != null && !this.children2.containsKey(dc.getWindowName())) {
			logger.info("addFrameFromFile="+this.getWindowName()+".splitpriority="+side+":initIndex="+index+":id:"+dc.getWindowName()+":title:"+dc.getTitle());
			this.children2.put(dc.getWindowName(), dc);
			
			this.holder.getDockingManager().addFrame(dc.getDockableFrame());
			dc.withParentDocking(this);				
		}
		else if (dc != null){
			containerLogger.info("cannot addFrame, because already contains "+dc.getWindowName()+":"+dc.getTitle());	
		}
		else {
			containerLogger.info("ui nullll ---- "+dc);
		}
	}
	
	public void addFrameAtIndex(DockableChild dc, int side, int index) {
		if (!this.children2.containsKey(dc.getWindowName())) {
			// -1 takes the next counter value; an explicit index is kept.
			index = resolveIndex((index));
			dc.getDockableFrame().getContext().setInitSide(side);
			dc.getDockableFrame().getContext().setInitIndex(index);
			
			logger.info("addFrame."+this.getWindowName()+".splitpriority="+side+":initIndex="+index+":id:"+dc.getWindowName()+":title:"+dc.getTitle());
			dc.setInitIndex(index); 
			dc.setInitSide(side);
			this.children2.put(dc.getWindowName(), dc);
			this.holder.getDockingManager().addFrame(dc.getDockableFrame());
			dc.withParentDocking(this);	
		}
		else {
			containerLogger.info("cannot addFrame, because already contains "+dc.getWindowName());
		}
	}
	

	public void addFrameWithSide(DockableChild dc, int side) {
		if (!this.children2.containsKey(dc.getWindowName())) {
			// Always uses up the next counter value, whatever side is given.
			Integer index = this.nextIndex();
			dc.getDockableFrame().getContext().setInitSide(side);
			dc.getDockableFrame().getContext().setInitIndex(index);
			dc.setInitIndex(index); 
			dc.setInitSide(side);
			this.children2.put(dc.getWindowName(), dc);
			logger.info("addFrame :id:"+dc.getWindowName()+":title:"+dc.getTitle()+":initindex="+index);
			this.holder.getDockingManager().addFrame(dc.getDockableFrame());
			dc.withParentDocking(this);	
			this.children2.put(dc.getWindowName(), dc);
		}
		else {
			containerLogger.info("cannot addFrame, because already contains "+dc.getWindowName());
		}
	}
	

	public void addToMainContent() {
        
		// -1 means the tab manager has no tab for this window name yet.
		int ownIndex = ((DockingTabManager)this.windowManager.getMainUi()).indexOfHolderId(this.getWindowName());

		logger.info("addToMainContent "+this.getWindowName()+" size docking child="+this.children2.size()+":"+ownIndex);
		System.out.println("addToMainContentaddToMainContentaddToMainContent");
		if (ownIndex != -1) {
			((DockingTabManager)this.windowManager.getMainUi()).selectHolderAt(ownIndex);
		}
		else	{
			
			// No restored children, or restoring turned off, means defaults are installed and the
			// saved docking layout is deleted, so it is not reapplied over them.
			if (this.children2.size() == 0 || !this.loadFromFile) {
				this.setDefaultChildren();
				AppUtils.deleteFile("data/layout/"+this.getWindowName()+".ilayout");
				logger.info("setDefaultDockingChild.with.size."+this.children2.size()+":id:"+this.getWindowName());
			}
			else {
				logger.info("dock.child.load.from.file.with.size."+this.children2.size()+":id:"+this.getWindowName());					
			}
			
			((DockingTabManager)this.windowManager.getMainUi()).addHolderTab(title, this);
			
			//load layout data
			this.holder.getDockingManager().loadLayoutDataFromFile("data/layout/"+this.getWindowName()+".ilayout");

		}
		
		// Also runs after the select branch, where no layout was loaded in this call.
		logger.info("addToMainContent done "+this.holder.getDockingManager().isLoadDataSuccessful()+":isLoadLayoutFromFile = "+this.loadFromFile);
	}
	
	public String getDockingTitle() {
		return ((DockingTabManager)this.windowManager.getMainUi()).getTabTitle(this);
	}

	
	public List findBySide(Integer side) {
		List list = new ArrayList();
		Iterator i = this.children2.keySet().iterator();
		while (i.hasNext()) {
			DockableChild dc = (DockableChild) this.children2.get(i.next());
			if (dc.getInitSide() == side) {
				list.add(dc);
			}
		}
		
		return list;
		
	}

	/**
	 * layout starts empty and may be replaced by the loaded table in loadLayoutSettings.
	 */
	@Override
	protected void createForm() {

		this.layout = new Hashtable();
		String name = (String)this.getProperty("name");
		
		// Both paths come from the window name. Example: window "sales" uses
		// data/layout/sales.ilayout for the docking layout and data/layout/sales.scr for the child
		// table.
		this.layoutFile = "data/layout/"+this.getWindowName()+".ilayout";
		this.scriptFile = "data/layout/"+this.getWindowName()+".scr";
		
		this.holder = new DockableHolderPanel(form);
		this.holder.setName(name);
		this.holder.getDockingManager().setInitSplitPriority(this.getInitSplitPriority());
		
		this.holder.getDockingManager().setProfileKey(this.getWindowName());
		this.holder.getDockingManager().setUsePref(false);
		this.holder.getDockingManager().setXmlFormat(true);
		this.holder.getDockingManager().setTabbedPaneCustomizer(new TabPlacementCustomizer(this));
		
		this.holder.getDockingManager().setShowWorkspace(true);
		this.holder.getDockingManager().getWorkspace().setAcceptDockableFrame(true); 
		this.holder.getDockingManager().setAllowedDockSides(this.getAllowedDockSides());
		this.holder.getDockingManager().setCrossDroppingAllowed(true);
		this.holder.getDockingManager().setCrossDraggingAllowed(true);
		
		this.holder.getDockingManager().setAutoDocking(true);
		this.holder.getDockingManager().setProportionalSplits(true);
		
		this.holder.getDockingManager().setRearrangable(true);
		this.holder.getDockingManager().setTabDockAllowed(true);
		this.holder.getDockingManager().setHeavyweightComponentEnabled(false);
		this.holder.getDockingManager().setFloatingFramesVisible(true);
		this.holder.getDockingManager().setShowGripper(true);
		this.holder.getDockingManager().setContinuousLayout(true);
		this.holder.getDockingManager().setRearrangable(true);
		this.holder.getDockingManager().setDockedFramesResizable(true);
		this.holder.getDockingManager().setFloatingFramesResizable(true);
		// Registered before loadLayoutSettings adds restored frames, so those adds reach
		// ChildFrameListener.
		this.holder.getDockingManager().addDockableFrameListener(new ChildFrameListener(this));
				
		if (!this.isCustomLayout()) {
		}
		this.holder.getDockingManager().setLoadCallback(new LayoutLoadCallback(this));
		this.holder.getDockingManager().setSaveCallback(new HolderSaveCallback(this));
		
		// A failure while restoring is logged and swallowed; the container keeps whatever children
		// were added before it.
		try {
			this.loadLayoutSettings();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(AppUtils.stackTraceToString(e));
		}
	}

	
	public void onFrameActivated() {
	}
	
	public DockableChild getChild(String name) {
		return (DockableChild)this.children2.get(name);		
	}
	
	private void loadChildFrames() {
		
		Object loaded = AppUtils.loadObject(this.scriptFile);
		logger.info("loadChildDocking "+this.scriptFile+",data="+loaded+":id:"+this.getWindowName());
		
		if (loaded != null && this.loadFromFile) {
			this.layout = (Hashtable)loaded;
			Vector dockingFrames = (Vector)this.layout.get("dock.child");
			Iterator i = dockingFrames.iterator();
			while (i.hasNext()) {
				Hashtable settings = (Hashtable)i.next();
				String sid = (String)settings.get("id");
				Integer counter = (Integer)settings.get("counter");
				String name = (String)settings.get("name");
				Boolean multi = settings.get("multi").toString().equals("1") ? true : false;
				String app = (String)settings.get("app");
				Integer[] initialization = (Integer[])settings.get("side");

				
				DockableChild df = this.createFrame(app, name, multi, counter, initialization[0], initialization[1], initialization[2]);
				this.children2.put(df.getWindowName(), df);

				logger.info("set.docking.frame.id="+df.getDockableFrame().getKey());
				this.holder.getDockingManager().addFrame(df.getDockableFrame());
				df.withParentDocking(this);	
				
			}
		}
		
	}

	/**
	 * The table may hold "dock.child", a Vector of Hashtables with id, counter, name, multi, app
	 * and side (an Integer[3] of mode, side and index, as written by onShow), along with "title"
	 * and "increamentInitIndex".
	 */
	public void loadLayoutSettings() {
		
		Object loaded = AppUtils.loadObject(this.scriptFile);
		logger.info("loadChildDocking "+this.scriptFile+",data="+loaded+":id:"+this.getWindowName());
		
		if (loaded != null && this.loadFromFile) {
			this.layout = (Hashtable)loaded;
			if (this.layout.containsKey("dock.child")) {
					Vector dockingFrames = (Vector)this.layout.get("dock.child");
					Iterator i = dockingFrames.iterator();
					while (i.hasNext()) {
						Hashtable settings = (Hashtable)i.next();
						String sid = (String)settings.get("id");
						Integer counter = (Integer)settings.get("counter");
						String name = (String)settings.get("name");
						// Only the string "1" counts as multi.
						Boolean multi = settings.get("multi").toString().equals("1") ? true : false;
						String app = (String)settings.get("app");

						Integer[] sides = (Integer[])settings.get("side");
						
						int initMode = sides[0];
						int initSide = sides[1];
						int initIndex = sides[2];
						
						DockableChild df = createFrame(app, name, multi, counter, initMode, initSide, initIndex);
						logger.info("sid = "+sid+", counter="+counter+",name="+name+",multi="+multi+",app="+app+",df="+df+",initside="+initSide+",initindex="+initIndex+",initmode="+initMode);
						// Children are made by the subclass and then registered; a duplicate name
						// or a null result is only logged.
						this.addFrameFromFile(df, initSide, initIndex);							
	
					}
			}
			
			if (this.layout.containsKey("title")) {
				this.setTitle((String)this.layout.get("title"));
			}
			
			if (this.layout.containsKey("increamentInitIndex")) {
				// Restoring the counter keeps new indexes from reusing ones handed out before the
				// save.
				this.counter = (Integer)this.layout.get("increamentInitIndex");
			}
	
		}
	}

	public abstract void setDefaultChildren();

	public boolean isCustomLayout() {
		return false;
	}
	
	public int getInitSplitPriority() {
		return 3;
	}

	@Override
	public void focusWindow() {
		((DockingTabManager)this.windowManager.getMainUi()).selectHolder(this);
	}
	

	@Override
	public void minimize() {
	}

	@Override
	public void openAndRegister() {
		
	}
	
	public int getAllowedDockSides() {
		// The four side values ORed: 16 | 1 | 2 | 8 = 27.
		return DockableChild.SIDE_FLAG_16 | DockableChild.SIDE_FLAG_1 | DockableChild.SIDE_FLAG_2 | DockableChild.SIDE_FLAG_8;
	}

		
	@Override
	public void onHide() {
		Iterator i = this.children2.keySet().iterator();
		// Children are copied into a Vector first, then each is saved and its multi flag and code
		// are recorded under its window name.
		Vector vector = new Vector();
		
		while (i.hasNext()) {
			DockableChild df = (DockableChild)this.children2.get(i.next());
			vector.add(df);
			
		}
		
        i = vector.iterator();	
		
        while (i.hasNext()) {
			DockableChild dc = (DockableChild)i.next();
			dc.saveState();
			Hashtable childSetting = new Hashtable();
			boolean ismulti = ((Boolean)dc.getProperty("multi"));
			childSetting.put("ismulti", ismulti);
			if (ismulti) {
				childSetting.put("code", dc.getProperty("code"));
			}
			else {
				childSetting.put("code", (String)dc.getProperty("name"));
			}
			this.childSettings.put(dc.getWindowName(), childSetting);
		}
		
		logger.info("save settings docking "+this.holder.getDockingManager().getAllFrameNames().size());
		
	}

	
	/**
	 * Writes state out: each child's descriptor, then the docking layout file and the child table
	 * file.
	 */
	@Override
	public void onShow() {

		if (this.children2.size() > 0) {
			Vector data = new Vector();
			Iterator i = this.children2.values().iterator();
			while (i.hasNext()) {
				Hashtable temp = new Hashtable();
				DockableChild df = (DockableChild)i.next();
				df.saveState();
				boolean isMulti = df.isMulti();
				String formName = "";
				Integer[] saReq = df.getDockState();
				Integer counter = 0;
				String ct = df.getWindowName();
				String idName = "";
				
				if (isMulti) {
					CountedHolder h = df.getMultiFrame();
					// The id joins four fields with '*'. Example: a non-multi child "orders" with
					// app "crm" gives "orders*crm*0*orders"; a multi child puts its holder's name
					// first.
					idName = (String)h.getProperty("name")+"*"+df.getProperty("app")+"*"+(isMulti ? "1" : "0")+"*"+df.getWindowName();
					counter = (Integer)df.getProperty("no");
					ct = (String)h.getProperty("name");
				}
				else {
					idName = df.getWindowName()+"*"+df.getProperty("app")+"*"+(isMulti ? "1" : "0")+"*"+df.getWindowName();
				}
				
				
				temp.put("id", idName);
				temp.put("counter", counter);
				temp.put("name", ct);
				temp.put("multi", isMulti ? "1" : "0");
				temp.put("app", df.getProperty("app"));
				temp.put("side", saReq);
				
				logger.info("save.setting.child."+df.getWindowName()+".mode="+saReq[0]+",side="+saReq[1]+",index="+saReq[2]);
				data.add(temp);
			}
			
			this.layout.put("dock.child", data);
			
			// The loop's local counter is out of scope here, so this is the container's field,
			// which loadLayoutSettings restores.
			this.layout.put("increamentInitIndex", counter);
			this.layout.put("title", this.getDockingTitle());
			logger.info("save setting layoutLocation "+this.children2.size()+" "+this.layout.size()+" "+this.layoutFile+":"+this.getDockingTitle());

			try {
				this.getHolder().getDockingManager().saveLayoutDataToFile(this.layoutFile);
				AppUtils.saveTable(this.scriptFile, this.layout);
			} catch (Exception t) {
				t.printStackTrace();
			}
		}
		else {
			// With no children, only the docking layout file is deleted; the .scr table stays.
			logger.info("delete layout "+AppUtils.deleteFile(this.layoutFile));
		}
		
	}
	
	@Override
	public void dispose() {
		// close all children
		onShow();
		logger.info("remove all "+this.children2.size());
		Iterator i = this.children2.keySet().iterator();
		// A non-multi child's dispose calls removeChild, which changes children2, so the loop runs
		// over a Vector copy.
		Vector vector = new Vector();
		
		while (i.hasNext()) {
			DockableChild df = (DockableChild)this.children2.get(i.next());
			vector.add(df);
		}
        
        i = vector.iterator();
        
		while (i.hasNext()) {
			DockableChild dc = (DockableChild)i.next();
			dc.dispose();
		}

		this.getHolder().getDockingManager().removeAllFrames();
		this.children2.clear();
		
	}

	/**
	 * Post-increment: with counter at 2 this returns 2 and leaves 3.
	 */
	public Integer nextIndex() {
		Integer ret = this.counter;
		this.counter++;
		return ret;
	}
	
	

	@Override
	public boolean isCreated() {
		return this.holder != null;
	}
	
	/**
	 * Disposes the child registered under id; an unknown id is only logged.
	 */
	public void onFrameClosed(String id) {
		
		DockableChild df = (DockableChild)this.children2.get(id);
		containerLogger.info("--- dockableClose --- "+id+" "+df);
		if (df != null) {
			df.dispose();
		}
	}

	public DockableHolderPanel getHolder() {
		return holder;
	}

	public void removeChild(String frameKey) {
		if (this.children2.containsKey(frameKey)) {

			this.getHolder().getDockingManager().removeFrame(frameKey);
			((DockableChild)this.children2.remove(frameKey)).withParentDocking(null);
			logger.info("remove frame "+frameKey+" "+this.children2.size());
			// When the last child goes, the container's tab is removed from the tab manager.
			if (this.children2.size() == 0) {
				this.saveState();
				this.unregisterContainer();
			}
		}
		else {
			logger.info("cannot find dock child with key "+frameKey);
		}
	}
	
	
	public void unregisterContainer() {
		((DockingTabManager)this.windowManager.getMainUi()).removeHolderTab(this);			
	}

	@Override
	public String getWindowName() {
		// The map keys, equals and both file paths all depend on this "name" property.
		return this.getProperty("name").toString();
	}
	
	public boolean isLayoutPersisted() {
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DockingContainer)) {
			return false;
		}
		DockingContainer dc = (DockingContainer)obj;
		
		return dc.getWindowName().equals(this.getWindowName());
	}

	@Override
	public String toString() {
		return this.getWindowName()+":"+this.getDockingTitle();
	}
	
	/**
	 * Called by loadLayoutSettings with the saved app, name, multi flag, counter and the three
	 * saved dock values.
	 */
	public abstract DockableChild createFrame(String app, String multiID, boolean isMulti, Integer counter, int initMode, int initSide, int initIndex);

	@Override
	public String getName() {
		// Delegates to the holder, whose name createForm set from the "name" property.
		return this.getHolder().getName();
	}
	
}
