/*
 * Routes view requests to windows looked up by name in the inherited panels map. It chooses how to
 * create or show each window by its type and its Boolean "multi" property. Multi windows act as
 * CountedHolder factories that give a new child per request, while single windows are initialized
 * once and then reshown. Placement follows the holder selected in the main UI's DockingTabManager:
 * a DesktopLayoutHolder receives the window, otherwise it is shown on its own. Docking containers
 * opened this way are kept in openUIs, and other view types fall through to ViewManager.
 */
package com.brarizo.fenbedor.framework.jide;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.SequenceGroup;
import com.brarizo.ux.app.ViewManager;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractUiManager extends ViewManager {

	private Logger log = LoggerFactory.getLogger(getClass());
	/**
	 * Windows opened through this manager, keyed by window name; a second open under the same name
	 * replaces the earlier entry, so its size counts distinct names.
	 */
	private Map openUIs = new HashMap();

	public AbstractUiManager(AppContext context, String name) {
		super(context, name);
	}
	
	/**
	 * Left empty so no views are built up front; windows are created lazily by the show and
	 * getAndCreate methods.
	 */
	@Override
	protected void initViews() {
	}
	
	/**
	 * Hook called by updateViews with the names of showing primary views; it does nothing here, so
	 * subclasses override it to act on that list.
	 */
	@Override
	protected void onViewNamesCollected(Vector show) {
	}
	
	/**
	 * Returns null rather than a list, so a caller relying on this default must handle a null
	 * result.
	 */
	@Override
	protected Vector getVisibleViewNames() {
		return null;
	}	

	/**
	 * For a multi window each call yields a fresh child from the CountedHolder, so two calls give
	 * two children; a single window is initialized only on its first call, and later calls return
	 * the same instance without setting the parent docking again.
	 */
	public AbstractWindow getAndCreate(String viewName, DockingContainer parentDocking) {
		AbstractWindow win = (AbstractWindow) panels.get(viewName);
		// win is dereferenced before any check, so viewName must be registered in panels.
		log.info("getAndCreate_"+win.getWindowName() + ":"+win.getTitle()+":"+win.isCreated()+":"+parentDocking);
		// Every window reached here needs a Boolean "multi" property; a missing one unboxes null
		// and throws.
		if (((Boolean)win.getProperty("multi")).booleanValue()){
			CountedHolder cnt = (CountedHolder)win;
			return cnt.openNextChild(context).withParentDocking(parentDocking);
		}else{
			if (!win.isCreated()){
				((DockableChild)win.init(context)).withParentDocking(parentDocking);
			}
			return win;
		}
	}

	/**
	 * Unlike getAndCreate, the single-window branch calls init on every call, not only before
	 * creation, and direction is unboxed only on the multi path, so it may be null for single
	 * windows.
	 */
	public AbstractWindow getAndCreateIndexed(String viewName, boolean init,
			Integer direction, int index, int width, int height, DockingContainer parentDocking) {
		AbstractWindow uichild = (AbstractWindow) panels.get(viewName);
		log.info("getAndCreate:"+viewName + ":"+uichild +":ismulti:"+((Boolean)uichild.getProperty("multi")).booleanValue());
		if (((Boolean)uichild.getProperty("multi")).booleanValue()){
			CountedHolder cnt = (CountedHolder)uichild;
			DockableChild uchild =  cnt.openChildAt(context, direction.intValue(), width, height, index);
			uchild.withParentDocking(parentDocking);
			return uchild;
		}else{
			// createFrame passes (counter, initMode, initSide, initIndex) as (direction, index,
			// width, height), so height carries the init index.
			((DockableChild)uichild.init(context)).setInitIndex(Integer.valueOf(height)).withParentDocking(parentDocking);
			return uichild;
		}
	}

	@Override
	public void updateViews() {
		// The initial capacity of 10 only sizes the vector and does not cap the number of names.
		Vector show = new Vector(10);
		Iterator it = primaryViews.keySet().iterator();
		AbstractWindow current = null;
		while (it.hasNext()) {
			String elem = (String) it.next();
			current = (AbstractWindow) primaryViews.get(elem);
			// State is saved for every primary view, showing or not, before the visibility check.
			current.saveState();
			if (current.isShowing()){
				show.addElement(current.getProperty("name"));
			}
		}
		
		onViewNamesCollected(show);
		
		// Secondary views only have their state saved and never contribute names to the hook.
		it = secondaryViews.keySet().iterator();
		while (it.hasNext()) {
			String elem = (String) it.next();
			current = (AbstractWindow) secondaryViews.get(elem);
			current.saveState();
		}
	}

	/**
	 * Works like showView, except that a multi CountedHolder under a desktop is restored from the
	 * session table ses instead of opened fresh, and the window from panels is returned even when
	 * the ViewManager fallback showed it.
	 */
	public AbstractWindow showUI(String viewName, Hashtable ses) {
		AbstractWindow win = (AbstractWindow) panels.get(viewName);
		if (win instanceof DockableChild || win instanceof DockingContainer || win instanceof SequenceGroup){
			// The main UI must be a DockingTabManager or this cast fails; its selected holder
			// decides whether new windows go into a desktop.
			AbstractWindow parent  =((DockingTabManager)context.getMainUi()).getSelectedHolder();
			log.info("showUI "+win.isCreated()+":"+win.getClass()+":"+((Boolean)win.getProperty("multi")).booleanValue()+":"+parent);
			
			if (((Boolean)win.getProperty("multi")).booleanValue()){
				// NumberedHolder multi windows are shown as they are and never restored into the
				// desktop.
				if (win instanceof NumberedHolder) {
					win.show();
				}else{
					if (parent instanceof DesktopLayoutHolder){
						CountedHolder cnt = (CountedHolder)win;
						
						cnt.restoreChild((DesktopLayoutHolder)parent, ses);
					}else{
						win.show();
					}
				}
			}else if (win.isCreated()){
				win.show();
			}else{
				// A DockableChild that is not yet created is built inside the selected desktop and
				// then detached; anything else is initialized standalone and shown.
				if (parent instanceof DesktopLayoutHolder && win instanceof DockableChild){
					win.initInContainer(context, (DesktopLayoutHolder)parent).detach();
				}else{
					win.init(context).show();	
				}
			}
			// Only DockingContainer windows are recorded, whichever branch above showed them.
			if (win instanceof DockingContainer){
				DockingContainer cont = (DockingContainer)win;
				openUIs.put(cont.getWindowName(), cont);
			}
		}else if (win instanceof DesktopLayoutHolder){
			if (win.isCreated()){
				win.show();
			}else{
				win.init(context).show();	
			}
		}else{
			log.info("ui.class="+win.getClass());
			super.showView(viewName);	
		}
		return win;
	}

	@Override
	public void showView(String viewName) {
		// Same routing as showUI, but a multi CountedHolder under a desktop opens a new child
		// there rather than restoring one.
		AbstractWindow win = (AbstractWindow) panels.get(viewName);
		if (win instanceof DockableChild || win instanceof DockingContainer || win instanceof SequenceGroup){
			AbstractWindow parent  =((DockingTabManager)context.getMainUi()).getSelectedHolder();
			log.info("showUI "+win.isCreated()+":"+win.getClass()+":"+((Boolean)win.getProperty("multi")).booleanValue()+":"+parent);
			
			if (((Boolean)win.getProperty("multi")).booleanValue()){
				if (win instanceof NumberedHolder) {
					win.show();
				}else{
					if (parent instanceof DesktopLayoutHolder){
						CountedHolder cnt = (CountedHolder)win;
						cnt.openChildForDesktop((DesktopLayoutHolder)parent);
					}else{
						win.show();
					}
				}
			}else if (win.isCreated()){
				win.show();
			}else{
				if (parent instanceof DesktopLayoutHolder && win instanceof DockableChild){
					win.initInContainer(context, (DesktopLayoutHolder)parent).detach();
				}else{
					win.init(context).show();	
				}
			}
			if (win instanceof DockingContainer){
				DockingContainer cont = (DockingContainer)win;
				openUIs.put(cont.getWindowName(), cont);
			}
		}else if (win instanceof DesktopLayoutHolder){
			if (win.isCreated()){
				win.show();
			}else{
				win.init(context).show();	
			}
		}else{
			log.info("ui.class="+win.getClass()+":"+win.isCreated());
			super.showView(viewName);	
		}
	}

	/**
	 * Builds a window in the selected desktop without showing it: a new child for a multi window,
	 * otherwise the registered window initialized in the container. The selected holder is cast
	 * without a check, so it must be a DesktopLayoutHolder when this is called.
	 */
	public AbstractWindow resolveUI(String viewName){
		AbstractWindow win = (AbstractWindow) panels.get(viewName);
		AbstractWindow parent  =((DockingTabManager)context.getMainUi()).getSelectedHolder();
		if (((Boolean)win.getProperty("multi")).booleanValue()){
			 CountedHolder cnt = (CountedHolder)win;
			 win = cnt.createChildForDesktop((DesktopLayoutHolder)parent);
		}else{
			win = win.initInContainer(context, (DesktopLayoutHolder)parent);
		}
		return win;
	}

	@Override
	public void showViewWithParam(String viewName, HashMap param) {
		AbstractWindow win = (AbstractWindow) panels.get(viewName);
		// SequenceGroup windows are not part of this test, so they go to the NumberedHolder check
		// or to the ViewManager fallback.
		if (win instanceof DockableChild || win instanceof DockingContainer){
			AbstractWindow parent  =((DockingTabManager)context.getMainUi()).getSelectedHolder();
			log.info("showUI "+win.isCreated()+":"+win.getClass()+":parent = "+parent+":"+((Boolean)win.getProperty("multi")).booleanValue());
			if (((Boolean)win.getProperty("multi")).booleanValue()){
				// Outside a desktop a multi window is only shown, and param is not passed to it.
				if (parent instanceof DesktopLayoutHolder){
					CountedHolder cnt = (CountedHolder)win;
					cnt.createChildForDesktop((DesktopLayoutHolder)parent).openWithData(param);
				}else{
					win.show();
				}
			}else if (win.isCreated()){
				// An already created single window receives param directly, wherever it was placed
				// before.
				win.openWithData(param);
			}else{
				if (parent instanceof DesktopLayoutHolder){
					win.initInContainer(context, (DesktopLayoutHolder)parent).openWithData(param);
				}else{
					win.init(context).openWithData(param);
				}
			}
			if (win instanceof DockingContainer){
				DockingContainer cont = (DockingContainer)win;
				openUIs.put(cont.getWindowName(), cont);
			}else if (win instanceof DesktopLayoutHolder) {
				openUIs.put(win.getWindowName(), win);
			}
		}else if (win instanceof NumberedHolder) {
			NumberedHolder cnt = (NumberedHolder)win;
			log.info("showUI "+win.isCreated()+":"+win.getClass()+((Boolean)win.getProperty("multi")).booleanValue()+":"+win.getProperty("no"));
			cnt.openWithData(param);
		}else{
			super.showViewWithParam(viewName, param);	
		}
	}
	

	/**
	 * Logs the number of views opened through this manager.
	 */
	@Override
	public void forceUpdateViews() {
		log.info("updateUI --- "+openUIs.size());
	}

}
