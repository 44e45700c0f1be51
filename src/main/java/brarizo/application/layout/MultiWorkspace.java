/*
 * Defines one numbered workspace whose docked children can be saved and torn down. saveState turns
 * each child in children2 into a Hashtable record and stores that list, the counter and the title
 * in layout. It then writes the docking layout to layoutFile and serializes layout to scriptFile.
 * removeChild detaches one frame from the docking manager and from children2. removeAllChildren
 * disposes every child, unregisters the container and deletes both files.
 */
package brarizo.application.layout;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.dialogs.AppUtils;
import com.brarizo.fenbedor.framework.jide.CountedHolder;
import com.brarizo.fenbedor.framework.jide.DockableChild;
import com.brarizo.fenbedor.framework.jide.DockingContainer;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class MultiWorkspace extends ComponentLayout
{
	private AbstractWindow parentFrame;
	
	/**
	 * The key is built from the number, so a _no of 2 gives the name "ui.docking.multi.ws_2" and
	 * the title "Workspace 2"; "code" keeps the shared prefix without the number.
	 */
	public MultiWorkspace(AbstractWindow parent, String app, Integer _no)
	{
		super("ui.docking.multi.ws_"+_no, "Workspace " + _no, app, null);
		this.parentFrame = parent;
		this.type = TYPE_DEFAULT;
		this.setProperty("name", "ui.docking.multi.ws_"+_no);
		this.setProperty("no", _no);
		this.setProperty("code", "ui.docking.multi.ws");
		this.setProperty("multi", new Boolean(true));
	}
	
	@Override
	public int getInitSplitPriority()
	{
		return 3;
	}

	@Override
	public void show()
	{
		this.addToMainContent();
	}
	
	@Override
	public void saveState()
	{
		if (this.children2.size() > 0){
			Vector childList = new Vector();
			for (DockableChild c : (Collection<DockableChild>) children2.values()){
				Hashtable childData = new Hashtable();
				// The child saves its own state before its dock state and properties are read
				// below.
				c.saveState();
				boolean multi = c.isMulti();
				String name = ""; Integer no = 0; String windowName = c.getWindowName(); 
				Integer[] windowSide = c.getDockState();
				
				if (multi){
					CountedHolder multiWs = c.getMultiFrame();
					// Joins four parts with "*": holder name, app, multi flag and window name, so
					// a holder named "ws" with app "feed" and window "quote" gives
					// "ws*feed*1*quote". The flag is always "1" in this branch and "0" in the else
					// branch.
					name = (String)multiWs.getProperty("name")+"*" + c.getProperty("app") +"*"+(multi ? "1" : "0") + "*" + c.getWindowName();
					no = (Integer)c.getProperty("no");
					windowName = (String)multiWs.getProperty("name");
				}else{
					name = c.getWindowName() +"*" + c.getProperty("app") +"*"+(multi ? "1" : "0") + "*" + c.getWindowName();  
				}

				childData.put("id", name);
				childData.put("counter", no);
				childData.put("name", windowName);
				childData.put("multi", (multi ? "1" : "0"));
				childData.put("app", c.getProperty("app"));
				childData.put("side", windowSide);

				childList.add(childData);
			}

			this.layout.put("dock.child", childList);
			this.layout.put("increamentInitIndex", this.counter);
			this.layout.put("title", this.getDockingTitle());
			logger.info("save setting layoutLocation " + this.children2.size() + " " + this.layout.size() + " " + this.layoutFile  + ":" + this.getDockingTitle());
			this.getHolder().getDockingManager().saveLayoutDataToFile(this.layoutFile);
			AppUtils.saveObject(this.scriptFile, this.layout);
		}else{
			// With no children the counter is stored as 0 and only scriptFile is written; the
			// docking layout file is left as it was.
			this.layout.put("dock.child", new Vector());
			this.layout.put("increamentInitIndex", 0);
			this.layout.put("title", this.getDockingTitle());
			logger.info("save setting layoutLocation " + this.children2.size() + " " + this.layout.size() + " " + this.layoutFile  + ":" + this.getDockingTitle());
			
			AppUtils.saveObject(this.scriptFile, this.layout);
		}
	}

	@Override
	public void removeChild(String name)
	{
		if (this.children2.containsKey(name)){
			this.getHolder().getDockingManager().removeFrame(name);
			DockableChild dii = (DockableChild)this.children2.remove(name);
	        dii.withParentDocking((DockingContainer)null);
			logger.info("remove frame "+name+" " + this.children2.size() + ":size:" + this.getHolder().getDockingManager().getAllFrames().size());
	        // Once the last child is gone, the docking manager is cleared of all frames.
	        if (this.children2.size() == 0) this.getHolder().getDockingManager().removeAllFrames();
		}else{
			logger.info("cannot find dock child with key " + name);
		}
	}
	
	public void removeAllChildren()
	{
		if (this.children2.size()>0)
		{
			logger.info("remove all " + this.children2.size());
			Iterator it = this.children2.keySet().iterator();
			// Children are copied into a separate Vector first, so the dispose loop does not
			// iterate children2 itself.
			Vector cop = new Vector();
			while(it.hasNext()){
				DockableChild dii = (DockableChild)this.children2.get(it.next()); 
				cop.add(dii);
			}

			Iterator copies = cop.iterator();
			while(copies.hasNext()){
				DockableChild dii = (DockableChild)copies.next();
				dii.dispose();
			}

			this.getHolder().getDockingManager().removeAllFrames();
			this.children2.clear();

			this.unregisterContainer();
		}else{
			this.unregisterContainer();
		}
		// Both files are deleted whether or not there were children.
		AppUtils.deleteFile(this.scriptFile);
		AppUtils.deleteFile(this.layoutFile);
	}
}
