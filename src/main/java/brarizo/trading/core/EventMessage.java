/*
 * Carries a named event with a mutable field map and active and dispatched flags. Only the
 * name-only constructors set dispatched, by matching the name against
 * TradingEventDispatcher.messageTypes. The map-taking constructors leave it false unless a flag is
 * passed. Setters and putField change the message in place.
 */
package brarizo.trading.core;

import brarizo.trading.engine.TradingEventDispatcher;

import java.util.HashMap;
import java.util.Map;

public class EventMessage {
	private String name;
	private HashMap fields;
	private boolean active = true;
	private boolean dispatched  = false;

	public EventMessage(String name) {
		this.name = name;
		fields = new HashMap();
		matchDispatchList();
	}
	
	/**
	 * Sets dispatched when the name equals any registered message type. A name not in the list
	 * leaves the flag false.
	 */
	private void matchDispatchList() {
		for(String msgType : TradingEventDispatcher.messageTypes) {
			if(name.equals(msgType)) {
				dispatched = true;
				break;
			}
		}
	}

	/**
	 * this(name) first runs the type-list match, then the explicit flag overrides its result.
	 */
	public EventMessage(String name, boolean dispatched) {
		this(name);
		this.dispatched = dispatched;
	}
	
	/**
	 * Stores the given map itself, not a copy, and skips type-list matching.
	 */
	public EventMessage(String name, HashMap fields) {
		this.name = name;
		this.fields = fields;
	}

	public EventMessage(String name, Map fields) {
		// A HashMap or null is reused as is and stays shared with the caller. Any other Map is
		// copied into a new HashMap.
		this(name, (fields == null || fields instanceof HashMap) ? (HashMap) fields : new HashMap(fields));
	}

	public EventMessage(String name, HashMap fields, boolean dispatched) {
		this(name, fields);
		this.dispatched = dispatched;
	}	
	
	public String getName() {
		return name;	
	}
	
	public void setName(String type) {
		this.name = type;	
	}
	
	/**
	 * Returns the live map, so a caller's changes show up in this message.
	 */
	public HashMap getFields() {
		return fields;	
	}
	
	public EventMessage setFields(HashMap fields) {
		this.fields = fields; return this;	
	}
	
	public boolean isActive() {
		return active;	
	}
	
	public void setActive(boolean active) {
		this.active = active;	
	}
	
	
	public boolean isDispatched() {
		return dispatched;
	}
	
	public void setDispatched(boolean dispatch) {
		this.dispatched = dispatch;
	}
	
	public Object getField(String fieldName) {
		return fields.get(fieldName);
	}
	
	public boolean hasField(String fieldName) {
		return fields.containsKey(fieldName);
	}
	
	/**
	 * Returns this so calls can be chained, for example new EventMessage(n).putField(a,
	 * 1).putField(b, 2).
	 */
	public EventMessage putField(String fieldName, Object value) {
		fields.put(fieldName, value);
		return this;
	}
}
