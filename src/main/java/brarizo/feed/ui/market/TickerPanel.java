/*
 * Always-on-top window that shows an IndicesPanel on a black background and stores its bounds
 * under the "name" property. initComponents supplies a default 900x70 size at 10,10, createForm
 * places the form from that size, and saveState writes the current bounds back. Showing a hidden
 * form subscribes to the TYPE_IND feed. Hiding, including through the close button via
 * TickerWindowListener, unsubscribes.
 */
package brarizo.feed.ui.market;

import com.brarizo.ux.app.AbstractWindow;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedManager;
import brarizo.skin.border.TextBorder;
import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class TickerPanel extends AbstractWindow {

	private IndicesPanel tickerView;
	
	public TickerPanel(String id) {
        super("Ticker", id);
        setProperty("name", "ui.ticker");
    }    
	
	/**
	 * Both this override and refresh are empty, so loading and refreshing leave the ticker
	 * unchanged.
	 */
	@Override
	public void loadData() {
		
	}
	
	@Override
	public void refresh() {
				
	}
	
	@Override
	protected void createForm() {
		// contentPanel and layout must both be set before this runs, because both are read here.
		form = new JSkinForm(title, contentPanel);
		form.setMinimumSize(new Dimension(100,20));
		form.setAlwaysOnTop(true);
		form.getInsidePanel().setBorder(new EmptyBorder(0,1,1,1));
		// Closing only hides the frame. TickerWindowListener then calls panel.hide, so the feed is
		// also unsubscribed.
		form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		form.setEnableBtnMax(false);
		form.setEnableBtnMin(false);
		if (iconImage != null) {
			form.setIconImage(iconImage);
		}
				
		form.setLocation(((Rectangle)layout.get("size")).x, ((Rectangle)layout.get("size")).y);
		form.setSize(new Dimension(((Rectangle)layout.get("size")).width, ((Rectangle)layout.get("size")).height));
		form.addWindowListener(new TickerWindowListener(this));		
	}
	
	@Override
	public void initComponents() {
        layout = (Hashtable)FeedSettings.getLayoutItem((String)getProperty("name"));
        // A missing layout starts empty, since this window keeps no table settings, only "size".
        if (layout == null) {
            layout = new Hashtable();            
        }        
        if (layout.get("size") == null) {
        	layout.put("size", new Rectangle(10,10,900,70));
        }        
    }
	
	@Override
	public void saveState() {
		layout.put("size", new Rectangle(form.getX(), form.getY(), form.getWidth(), form.getHeight()));
        FeedSettings.putLayoutItem((String)getProperty("name"), layout);        
    }	
	
    @Override
    protected void createContent() {        
    	tickerView = new IndicesPanel(windowManager);
        contentPanel = new JSkinPnl(new BorderLayout());    
        contentPanel.setOpaque(true);
        contentPanel.add(tickerView, BorderLayout.CENTER);
        contentPanel.setBorder(new TextBorder());
        contentPanel.setBackground(Color.black);
    }
       
    @Override
    public void show() {
        // Subscribing only when the form is hidden keeps repeated show calls from subscribing
        // twice.
        if (!form.isVisible()) {
            ((BrariZoContext)windowManager).getFeedContext().
            	subscribe(FeedManager.TYPE_IND, FeedManager.TYPE_IND);
        }
        super.show();        
    }
    
    @Override
    public void hide() {
    	super.hide();
    	((BrariZoContext)windowManager).getFeedContext().
			unsubscribe(FeedManager.TYPE_IND, FeedManager.TYPE_IND);
    	
    }
}
