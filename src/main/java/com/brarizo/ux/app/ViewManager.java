/*
 * Keeps named windows in three maps and drives their lifecycle: lookups by name go through panels,
 * while bulk operations loop over primaryViews and secondaryViews. Showing a view initialises it
 * against the shared AppContext on first use or after a forced update flagged it, and records a
 * ViewEvent in the context's event list. In most bulk methods primary views are acted on only
 * while showing and secondary views always. Subclasses implement initViews, which the constructor
 * calls, and supply visible view names through the two other abstract hooks.
 */
package com.brarizo.ux.app;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ViewManager simply provides a way to pack views and their by-products
 */
public abstract class ViewManager {

    /** All views */
    protected Map panels = new HashMap(10, 5);

    /** Main views */
    protected Map primaryViews = new HashMap(10, 5);

    /** Secondary views */
    protected Map secondaryViews = new HashMap(10, 5);

    /**
     * Passed to every init call and used for the event list.
     */
    protected AppContext context;

    protected String name;

    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * initViews runs inside this constructor, so a subclass implementation executes before the
     * subclass's own field initialisers and constructor body.
     */
    public ViewManager(AppContext _context, String _name) {
    	context = _context;
        name = _name;
        initViews();
    }

     protected abstract void initViews();

     /**
      * Only primaryViews is changed; showView and getView look names up in panels, which no method
      * here fills.
      */
     public void addPrimaryView(String panelName, AbstractWindow panel) {
         primaryViews.put(panelName, panel);
     }

     public void addSecondaryView(String vName, AbstractWindow window) {
         secondaryViews.put(vName, window);
     }

     public void removePrimaryView(String panelName) {
         primaryViews.remove(panelName);
     }

     /**
      * Returns null for an unknown name.
      */
     public AbstractWindow getView(String panelName) {
         return (AbstractWindow) panels.get(panelName);
     }


     /**
      * The name must be in panels and the view must carry a Boolean "multi" property, else this
      * throws NullPointerException. Multi views are only shown. A view flagged by setSelected is
      * re-initialised once and the flag is cleared. Any other view is initialised only on its
      * first show. Every call appends a ViewEvent to the context's event list.
      */
     public void showView(String startPanel) {
         AbstractWindow v = (AbstractWindow) panels.get(startPanel);
         if ((Boolean)v.getProperty("multi")) {
        	 v.show();
         } else if (v.isSelected()) {
        	 v.setSelected(false);
        	 v.init(context).show();
         } else {
	         if (v.isCreated()) {
	        	 v.show();
	         } else {
	        	 v.init(context).show();
	         }
         }
         logger.info("showUI " + startPanel + " " + v.isCreated() + " isupdateui " + v.isSelected());
         context.getEvents().addElement(new ViewEvent("", startPanel));
     }

     /**
      * Makes the same choice between init and reuse as showView, but opens with param via
      * openWithData; a multi view is only shown and does not receive param. The log line reports
      * the state before any change. A ViewEvent is added only when updateHistory is true.
      */
     public void showViewWithParams(String startPanel, HashMap param, boolean updateHistory) {
         AbstractWindow v = (AbstractWindow) panels.get(startPanel);
         logger.info("showUI with param " + startPanel + " " + v.isCreated() + " isupdateui " + v.isSelected());
         if ((Boolean)v.getProperty("multi")) {
        	 v.show();
         } else if (v.isSelected()) {
        	 v.setSelected(false);
        	 v.init(context).openWithData(param);
         } else {
	         if (v.isCreated()) {
	        	 v.openWithData(param);
	         } else {
	        	 v.init(context).openWithData(param);
	         }
         }
         if (updateHistory)
         context.getEvents().addElement(new ViewEvent("", startPanel));
     }
     
     /**
      * Behaves as showViewWithParams with updateHistory true.
      */
     public void showViewWithParam(String startPanel, HashMap param) {
         AbstractWindow v = (AbstractWindow) panels.get(startPanel);
         logger.info("showUI with param " + startPanel + " " + v.isCreated() + " isupdateui " + v.isSelected());
         if ((Boolean)v.getProperty("multi")) {
        	 v.show();
         } else if (v.isSelected()) {
        	 v.setSelected(false);
        	 v.init(context).openWithData(param);
         } else {
	         if (v.isCreated()) {
	        	 v.openWithData(param);
	         } else {
	        	 v.init(context).openWithData(param);
	         }
         }
         context.getEvents().addElement(new ViewEvent("", startPanel));
     }     

     /**
      * Saves the state of every primary view, showing or not, and collects the "name" property of
      * the showing ones; the hook sees these names after all primary saves and before any
      * secondary view is saved.
      */
     public void updateViews() {
         Vector visiblePrimaryViews = new Vector(10);

         for (Iterator panelKeys = primaryViews.keySet().iterator(); panelKeys.hasNext();) {
             AbstractWindow view = (AbstractWindow) primaryViews.get(panelKeys.next());
             view.saveState();
             if (view.isShowing()) {
                 visiblePrimaryViews.addElement(view.getProperty("name"));
             }

         }

         onViewNamesCollected(visiblePrimaryViews);

         for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
             AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());
             view.saveState();
         }
     }

     /**
      * Names arrive in HashMap iteration order, which is unspecified, and the vector may be empty.
      */
     protected abstract void onViewNamesCollected(Vector visiblePrimaryViews);

     /**
      * The showing state of every primary view is read before any of them is disposed; secondary
      * views are disposed whether showing or not.
      */
     public void closeViews() {
         Vector visiblePrimaryViews = new Vector(10);

         for (Iterator panelKeys = primaryViews.keySet().iterator(); panelKeys.hasNext();) {
             AbstractWindow view = (AbstractWindow) primaryViews.get(panelKeys.next());
             if (view.isShowing()) {
                 visiblePrimaryViews.addElement(view);
             }
         }

        for (int i = 0; i < visiblePrimaryViews.size(); i++) {
            AbstractWindow view = (AbstractWindow) visiblePrimaryViews.elementAt(i);
            view.dispose();
        }

         for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
             AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());

             view.dispose();

         }
     }

     /**
      * Shows each non-multi view named by getVisibleViewNames through showView, so each also adds
      * a ViewEvent; multi views are skipped. Secondary views are initialised but not shown. A name
      * missing from panels or a view without "multi" throws NullPointerException, and any
      * exception is printed and ends the method, skipping the remaining steps.
      */
     public void showVisibleViews() {
    	 try {

    	 
         Vector visible = getVisibleViewNames();

         if (visible != null) {

             for (int i = 0; i < visible.size(); i++) {
            	boolean multi = (Boolean)((AbstractWindow) panels.get((String)visible.elementAt(i))).getProperty("multi");
            	if (!multi)
                 showView((String) visible.elementAt(i));
             }


         }
         
         for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
             AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());

            	 
           	view.init(context);            
           
         }         
    	 } catch (Exception ex) {
    		 ex.printStackTrace();
    	 }
     }

     /**
      * A null result means there are no views to show.
      */
     protected abstract Vector getVisibleViewNames();

     /**
      * Refreshes showing primary views and every secondary view.
      */
     public void unloadViews() {
        for (Iterator panelKeys = primaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) primaryViews.get(panelKeys.next());
            if (view.isShowing()) {
                 view.refresh();
            }

        }

        for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());

            view.refresh();

        }
     }

     /**
      * Rebuilds every showing view. Secondary views get initComponents first. All showing views
      * are disposed and then initialised again, and non-multi views are also shown. Every panel
      * not rebuilt is flagged with setSelected, so its next show re-initialises it.
      */
     public void forceUpdateViews() {
        Vector visible = new Vector(10);
        for (Iterator panelKeys = primaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) primaryViews.get(panelKeys.next());

            if (view.isShowing()) {
                 visible.addElement(view);
            }
        }

        for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());
            // initComponents runs on every secondary view, showing or not, before any disposal.
            view.initComponents();
			logger.info("uimulti "+view.getClass().toString());
            if (view.isShowing()) {
                visible.add(view);
            }
        }

        for (int i = 0; i < visible.size(); i++) {
            AbstractWindow view = (AbstractWindow) visible.elementAt(i);
			logger.info("is support multi "+((Boolean)view.getProperty("multi")).booleanValue()+" "+view.getClass().toString());
			// A failing dispose is printed and skipped, so the remaining views are still disposed
			// and every view is rebuilt.
			try {
				view.dispose();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
        }

        for (int i = 0; i < visible.size(); i++) {
            AbstractWindow view = (AbstractWindow) visible.elementAt(i);

            if (((Boolean)(view.getProperty("multi"))).booleanValue()) {
            	view.init(context);
            } else {
            	view.init(context).show();
            }
                      
        }
        
        // A panel counts as rebuilt only when a rebuilt view's "name" property equals its key in
        // panels. Example: with rebuilt views named "a" and panels keyed "a" and "b", only "b" is
        // flagged. A rebuilt view with a null name throws NullPointerException here.
        Iterator panelKeys = panels.keySet().iterator();
        logger.info("update ui force "+panels.size());
        while (panelKeys.hasNext()) {
        	String panel = (String)panelKeys.next();
                boolean ada = false;
                for (int i = 0;i < visible.size();i++) {
                	if (((AbstractWindow)visible.elementAt(i)).getProperty("name").equals(panel)) {
                		ada = true;
                		break;
                	}
                }
                if (!ada) {
                	AbstractWindow win = (AbstractWindow)panels.get(panel);
                	win.setSelected(true);
                }
        }
     }

     /**
      * Minimises showing primary views and every secondary view.
      */
     public void reloadViews() {
        for (Iterator panelKeys = primaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) primaryViews.get(panelKeys.next());

            if (view.isShowing()) {
                 view.minimize();
            }
        }

        for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());
            view.minimize();

        }
     }

     /**
      * Calls openAndRegister on showing primary views, then on every secondary view.
      */
     public void startViews() {

        for (Iterator panelKeys = primaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) primaryViews.get(panelKeys.next());
            if (view.isShowing()) {
                view.openAndRegister();

            }
        }

        for (Iterator panelKeys = secondaryViews.keySet().iterator(); panelKeys.hasNext();) {
            AbstractWindow view = (AbstractWindow) secondaryViews.get(panelKeys.next());
            view.openAndRegister();
        }

     }

 }
