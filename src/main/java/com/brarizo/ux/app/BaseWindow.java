/*
 * Builds a small undecorated skinned window: a bar with a draggable icon label and a menu built
 * from the registered listeners, framed in a JSkinForm. build runs initComponents, createContent
 * and createForm in that order. The drag listeners share dragX/dragY and skinForm with this class.
 * activeChild records which child window was last activated.
 */
package com.brarizo.ux.app;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.border.TextBorder;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;
import brarizo.skin.ui.Settings;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public abstract class BaseWindow extends AbstractWindow {
	/**
	 * Created only by createForm. Until build has run it is null, and show, hide, dispose and the
	 * drag listeners use it directly.
	 */
	public JSkinForm skinForm;
	
	/**
	 * Press offset recorded by DragStartListener and read by DragMoveListener to move skinForm while
	 * dragging.
	 */
	protected int dragX = 0, dragY = 0;
    /**
     * Collected by addListener and handed to MenuBuilder in createContent, so listeners must be
     * added before build to reach the menu.
     */
    protected Vector listeners = new Vector(5, 1);
	/**
	 * Static, so one icon is shared by every BaseWindow. setIcon must run before createContent,
	 * which builds the drag label from it.
	 */
	protected static ImageIcon icon = null;

	protected Settings settings;	
	protected AbstractWindow activeChild = null;


	public static void setIcon(ImageIcon anIcon) {
		icon = anIcon;
	}

    /**
     * A "size" value is cast to Rectangle and is not forwarded to the superclass. Every other name
     * goes to super.
     */
    @Override
    public void setProperty(String name, Object value) {    	
    	if(name.equals("size")) {
    		Rectangle rect = (Rectangle)value;
    	} else {
    		super.setProperty(name, value);
        }    
    	
    } 
    
    @Override
    public Object getProperty(String name) {
    	
    	// Reads the live bounds of skinForm, so it must not be called before build() has created the
    	// form.
    	if(name.equals("size")) {
    		return  new Rectangle(skinForm.getX(), skinForm.getY(), skinForm.getWidth(), skinForm.getHeight());
        } else {
    		return super.getProperty(name);
        }    	
    } 
	
	/**
	 * Every instance gets TYPE_DEFAULT and the name "ui.main" whatever id is passed.
	 */
	public BaseWindow(String title, String id) {
		super(title, id);
		 
		type = TYPE_DEFAULT;
		setProperty("name", "ui.main");
	}
	
	public void addListener(AppContext listener) {
		listeners.addElement(listener);
	}
    
	/**
	 * Order matters: initComponents sets default bounds, createContent fills contentPanel, and
	 * createForm then places that panel into skinForm.
	 */
	public AbstractWindow build() {
    	initComponents();   
    	createContent();
    	createForm();

    	return this;
	}
	
	@Override
	public void loadData(){ 	
	}
    
	@Override
	protected void createContent() {  
		JLabel label =  new JLabel(icon);
	        if (label!=null)
	        {
	    		// The icon label is the drag handle: pressing records the offset and dragging
	    		// moves skinForm.
	    		label.addMouseListener(new DragStartListener(this));
	    		label.addMouseMotionListener(new DragMoveListener(this));
	        }
		contentPanel = new JSkinPnl(new BorderLayout());
		contentPanel.setOpaque(true);			
		 
		MenuBuilder menuBuilder = new MenuBuilder(listeners);		
		
		menuBuilder.initLayout();

		JPanel barPanel = new JPanel();
		// One 35px row. Column 1 is 67px for the icon, columns 2 and 4 are 2dlu gaps, column 3
		// holds the menu at its preferred width and column 5 grows to take the remaining width.
		FormLayout barLayout = new FormLayout("67, 2dlu, pref, 2dlu, pref:grow", "35px");
		CellConstraints cc = new CellConstraints();
		PanelBuilder builder = new PanelBuilder(barLayout, barPanel);
		if (label!=null)
		    builder.add(label, cc.xy(1,1));

		builder.add(menuBuilder, cc.xy(3,1));
		// The bar fills the CENTER of contentPanel, which createForm later installs as the form's
		// content.
		contentPanel.add(builder.getPanel(), BorderLayout.CENTER);
		contentPanel.setBorder(new TextBorder());
	
	}

    @Override
    protected void createForm() {
    	skinForm = new JSkinForm(title, false);
    	// Closing the form disposes it rather than hiding it, so after a close the window must be
    	// built again.
    	skinForm.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    	
    	skinForm.setIconImage(iconImage);
    	        
        skinForm.getInsidePanel().setBorder(new EmptyBorder(0,1,1,1));
        skinForm.setContent(contentPanel);        
        logger.info("initUI getMaximizedBounds="+ skinForm.getMaximizedBounds());
        skinForm.setTitle(title);
    }
    
	public void onLoad(){		
		
	}
	
	@Override
	public void initComponents() {
    	// Keeps any stored layout. It only supplies a default "size" of 400x35 at (500, 20) when
    	// none is present; the height matches the bar row.
    	if(layout==null)
    		layout = new Hashtable();
    	
    	if(layout.get("size")==null)
    		layout.put("size", new Rectangle(500, 20, 400, 35));

	}


	@Override
	public void saveState() { 
		
	}
	
	@Override
	public void refresh() { 
		
	}
	
	@Override
	public void show() {  
		skinForm.setVisible(true);
	}

	@Override
	public void hide() { 
    	// State is saved before the form is hidden, and the same happens in dispose.
    	saveState();
		skinForm.setVisible(false);		
	}

	@Override
	public void dispose() { 
    	saveState();
		skinForm.dispose();		
		contentPanel = null;
    	form = null;
	}

	public Settings getSettings() { 
		return settings;
	}

	public void setSettings(Settings settings) { 
		this.settings = settings;
	}
	
    public void activate(AbstractWindow window) { 
    	setActive(window, "active");
    }    

    public void deactivate(AbstractWindow window) { 
    	setActive(window, "deactive");
    }  	   
	
    /**
     * Any state other than "active" clears activeChild, even when window is not the current active
     * child.
     */
    public void setActive(AbstractWindow window, String state) { 
    	if(state.equals("active")) {
        	activeChild = window;
    	} else {
        	activeChild = null;
    	}
    }  	   
	
    public AbstractWindow getActiveChild() { 
    	return activeChild;
    }  	
	/**
	 * Stores the context in windowManager.
	 */
	public void setHost(AppContext host) { 
		this.windowManager = host;
	}	

	
	public JSkinForm getForm() {
		return skinForm;
	}
	

	@Override
	public String getName() {
		return null;
	}
	
	public abstract void setModal(boolean v); 
	
    public abstract void onRelease();	

}
