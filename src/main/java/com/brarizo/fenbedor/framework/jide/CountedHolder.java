/*
 * Sequence group that numbers the child windows it creates with a running counter and builds each
 * child through createChild with that number. Opening methods bump the counter first.
 * raiseCounter, openChildAt and restoreChild lift it to a saved number, so later children get
 * higher numbers. Disposal either disposes every child and resets the counter, or removes the
 * single primary view.
 */
package com.brarizo.fenbedor.framework.jide;

import java.util.Hashtable;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.ux.app.SequenceGroup;

public abstract class CountedHolder extends SequenceGroup  {
	private DockingContainer holder;
	public CountedHolder(AppContext dockingTabManager, String name, String param) {
		super(dockingTabManager, name, param);
	}

	public DockableChild openNextChild(AppContext dockingTabManager) {
		windowManager = dockingTabManager;
		childCount++;
		DockableChild dch = (DockableChild)this.createChild(this,childCount);
		dch.init(windowManager);
		return dch;
	}

	/**
	 * Only ever raises the counter: counter 5 with argument 3 stays 5, while argument 8 makes it
	 * 8.
	 */
	public void raiseCounter(int counter) {
		if(this.childCount < counter){
			this.childCount = counter;
		}
	}

	public DockableChild openNextChildIndexed(AppContext windowManager, int x, int y, int index) {
		this.windowManager = windowManager;
		childCount++;
		DockableChild dch = (DockableChild)this.createChild(this,childCount);
		dch.init(windowManager);
		return dch;
	}

	public DockableChild openChildAt(AppContext windowManager, int index, int x, int y, int childId) {
		this.windowManager = windowManager;
		// An index beyond the counter becomes the new counter; otherwise the counter still
		// advances by one. For example, counter 4 with index 2 gives 5. The child takes the
		// requested index either way.
		if(index > childCount){
			childCount = index;
		}else{
	
			childCount++;
		}
		DockableChild dch = (DockableChild)this.createChild(this,index);
		dch.init(windowManager);
		return dch ;
	}

	public void saveState() {
	}


	public void show() {
		childCount++;
		AbstractWindow child = this.createChild(this,childCount);
		child.init(windowManager).show();
		super.addChild(child);
	}

	public void openChildForDesktop(DesktopLayoutHolder dl) {
		childCount++;
		this.createChild(this,childCount).initInContainer(windowManager,dl).detach();

	}

	public AbstractWindow createChildForDesktop(DesktopLayoutHolder dl) {
		childCount++;
		return this.createChild(this,childCount).initInContainer(windowManager,dl);
	}

	/**
	 * exec is a saved child entry whose counter key must hold an Integer; a missing key fails on
	 * unboxing in the comparison.
	 */
	public void restoreChild(DesktopLayoutHolder dl, Hashtable exec) {
		Integer numbered = (Integer)exec.get("counter");
		if(childCount< numbered){
			childCount = numbered;
		}
		this.createChild(this,numbered).initInContainer(windowManager, dl).detach();
      
	}
	
    public void removeChild(AbstractWindow child)
    {
        children.remove(child);
        if(((DockableChild)child).getContainer() != null){
        	((DockableChild)child).getContainer().removeChildFrame(child);
        }else{
        ((DockableChild)child).getParentDocking().removeChild(((DockableChild)child).getWindowName());
        }
    }

    public DockingContainer getHolder()
    {
        return holder;
    }

    public CountedHolder setHolder(DockingContainer holder)
    {
        this.holder = holder;
        return this;
    }
    
    public void dispose()
    {
        if(multi)
        {
        	saveState();
        	// The loop walks a snapshot array, so changes to children during the loop do not
        	// affect it.
        	Object[] array = children.toArray();
            for(int i = 0; i< array.length; i++)
            {
            	AbstractWindow u = (AbstractWindow)array[i];
            	u.saveState();
            	u.dispose();
            }

            children.clear();
            childCount = 0;
        } else
        {
            windowManager.getViewManager().removePrimaryView(getProperty("name").toString());
        	saveState();
            contentPanel=null;
            form = null;
        }
    }
    
    public boolean isComplete(){
    	return true;
    }

}
