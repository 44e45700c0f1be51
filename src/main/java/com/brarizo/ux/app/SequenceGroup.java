/*
 * Acts as a window that owns numbered child windows, which subclasses make in createChild. The
 * child count is kept in layout under "counter": initComponents reads it from loadState, and init
 * recreates that many children. saveState renumbers the children 1..n from the children collection
 * and writes the count back. Several methods first reset childCount from children.size() and then
 * forward the call to each child.
 */
package com.brarizo.ux.app;

import java.util.Hashtable;

public abstract class SequenceGroup extends AbstractWindow {
	
	public SequenceGroup(AppContext host, String id, String name) {
		super("", id);		
		this.windowManager = host;
		type = TYPE_DEFAULT;  
		// Marks the window as allowing several instances.
		multi = new Boolean(true);
		setProperty("name", name);
		childCount = 0;
	}

	public abstract AbstractWindow createChild(AbstractWindow parent, int serial);

    /**
     * Example: a stored counter of 3 creates and shows children 1, 2 and 3, posts one ViewEvent
     * and returns child 3. A counter of 0 creates nothing, posts no event and returns null.
     */
    @Override
    public AbstractWindow init(AppContext host) {
		this.windowManager = host;
    	initComponents();     
        AbstractWindow window = null;
		for(int i=1;i<=childCount;i++) {
			window = createChild(this, i);
			window.init(host).show();
        }
		
		if(childCount>0) {
 			host.getEvents().addElement(new ViewEvent("", (String)getProperty("name")));	
 		}
 		
		return window;
    }  	
	
    public void refresh2() {
    	initComponents(); 
		for(int i=1;i<=childCount;i++) {
  		  	
        	       	
        }
    } 	
    
	@Override
	public void initComponents() {
    	// With no saved state, it starts a fresh table with counter 0.
    	layout = loadState();
    	if(layout==null) {
    		layout = new Hashtable();
        	layout.put("counter", new Integer(0));
    	}
    	
    	childCount = (Integer)layout.get("counter");
   
    }     
	
	public abstract Hashtable loadState();
	
	public abstract void setItemName(String name);
    
    public abstract void afterSync() ;

	@Override
	public void saveState() {
		try{
			// First calls setItemName for every old name, the group name plus each serial up to
			// the previous count. For a group named "notes" with 3 children that is "notes1" to
			// "notes3".
			for(int i=1;i<=childCount;i++) {
			   String name = (String)getProperty("name")+i;
	        	setItemName(name);       	
			}
			
			// The count is then re-derived from the live children. Each child gets "no" 1..n in
			// collection order before it saves itself, so gaps left by closed children are closed
			// up.
			childCount = children.size();
			Object[] list = children.toArray();
			for(int i=1;i<=list.length;i++) {
				AbstractWindow child = (AbstractWindow)list[i-1];						
				child.setProperty("no", new Integer(i));

				child.saveState();
			}
			layout.put("counter", new Integer(childCount));  
			afterSync();
		}catch(Exception e)	{
			e.printStackTrace();
		}
	} 	
	
    @Override
    public void focusWindow() {
    	// Resyncs childCount with the live children before forwarding focusWindow to each child.
    	childCount = children.size();
    	
    	Object[] list = children.toArray();
		for(int i=1;i<=list.length;i++) {
			AbstractWindow win = (AbstractWindow)list[i-1];
			win.focusWindow();
		}
    }  	
    
	@Override
	public void openAndRegister() {
    	childCount = children.size();
    	
		Object[] list = children.toArray();
		for(int i=1;i<=list.length;i++) {
			AbstractWindow win = (AbstractWindow)list[i-1];
			win.openAndRegister();
		}		

	}	
	
	@Override
	public void minimize() {
		childCount = children.size();
    	
		Object[] list = children.toArray();
		for(int i=1;i<=list.length;i++) {
			AbstractWindow win = (AbstractWindow)list[i-1];
			win.minimize();
		}	
	}   

	@Override
	protected void createForm() { 
	}


	@Override
	public void show() { 
		// The new child takes the next serial: with 2 children it is created as 3.
		childCount++;
		//create a child and show
		AbstractWindow subwin = createChild(this, childCount).init(windowManager);
	    subwin.show();
	}

    /**
     * Same as show, but the new child is returned without being shown.
     */
    public AbstractWindow addChild() {
       childCount++;
		//create a child
		return createChild(this, childCount).init(windowManager);
    }	

	@Override
	public void hide() { 
	}


	@Override
	protected void createContent() { 
	}

	@Override
	public void loadData() { 
	}


	@Override
	public boolean isShowing() { 
		return true;
	}

	@Override
	public void refresh() {  
		Object[] list = children.toArray();
		for(int i=0;i<list.length;i++) {
			AbstractWindow win = (AbstractWindow)list[i];
			win.refresh();
		}		

	}

	public boolean isComplete() {
		return false;
	}

}
