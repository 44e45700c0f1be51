/*
 * Keeps CommandAction objects keyed by Integer id, filled by registerActions while the object is
 * being built. setLevel passes one numeric level to every action through updateEnabled. bindKeys
 * installs each action's key stroke on a component.
 */
package com.brarizo.ux.app;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActionRegistry  {

    public AppContext host;	
	/**
	 * Maps Integer id to CommandAction. setLevel and bindKeys cast every value to CommandAction,
	 * so nothing else may be stored here.
	 */
	protected HashMap actions;   
	protected int level = 1;
	
	private Logger logger= LoggerFactory.getLogger(this.getClass());    
    
	public ActionRegistry(AppContext host) { 
		this.host = host;		
		init();
	}

	/**
	 * The map must exist before registerActions fills it. setLevel(1) runs last, so each
	 * registered action gets its enabled state for level 1.
	 */
	private void init() { 
		actions = new HashMap(50, 5);
		registerActions();
		setLevel(1);		
	} 	
	
	public void registerActions() { 
		
	} 
	
	public CommandAction getAction(Integer id) {
		return (CommandAction)actions.get(id);
	}
	    
	public HashMap getActions() {
		return actions;
	}	
	
	/**
	 * Walks every key, so an action added after a level change is only updated on the next call.
	 */
	public void setLevel(int level) {
		this.level = level;
		
		//update all actions based on new level			
		Iterator iter = actions.keySet().iterator();
		CommandAction action = null;  
		while(iter.hasNext()) {
			Integer key = (Integer)iter.next();
			action = (CommandAction)actions.get(key);
			action.updateEnabled(level);
		}
	}
	
	public int getLevel() {
		return level;
	}	
	
	/**
	 * Uses the WHEN_FOCUSED input map, so these strokes fire only while target itself holds focus.
	 * Actions without a key stroke are skipped, and each bound one is linked through its action id
	 * in both maps.
	 */
	public void bindKeys(JComponent target) {

		CommandAction action = null;
		Iterator iter = actions.keySet().iterator();
		while(iter.hasNext()) {
			Object key = iter.next();
			action = (CommandAction)actions.get(key);
			if(action.hasKeyStroke()){
				target.getInputMap(JComponent.WHEN_FOCUSED).put(
						action.getKeyStroke(), action.getActionId());
				target.getActionMap().put(action.getActionId(), action);	
			}
		}
	} 	
}
