/*
 * Base for Swing actions carrying an id, label, optional key stroke, optional MenuEntry and
 * description; the displayed action name is the label followed by the formatted key stroke. Every
 * constructor funnels into the four-argument one, and the five-argument one then adds the
 * MenuEntry. Enabling follows a state code combined with the allowed flag, and actions sort by
 * their MenuEntry's score.
 */
package com.brarizo.ux.app;

import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

import com.brarizo.ux.dialogs.AppUtils;

public abstract class CommandAction extends AbstractAction implements Comparable {
	
	public static final int STATE_NORMAL = 0;

	public static final int STATE_SELECTED = 1;

	public static final int STATE_LOCKED = 2;

	public static final int STATE_HIDDEN = 3;	
	
	private static final long serialVersionUID = 1L;

	protected Integer actionId;

	protected KeyStroke keyStroke = null;

	protected String label = "";

	protected MenuEntry handler = null;

	protected String description;

	/**
	 * Read only by updateEnabled for states other than locked and hidden; changing it does not
	 * update the enabled state by itself.
	 */
	protected boolean allowed = true;

	public CommandAction(Integer id, String description) {
		this(id, "", null, null, description);
	}

	public CommandAction(Integer id, String label, String description) {
		this(id, label, null, null, description);
	}

	public CommandAction(Integer id, KeyStroke keyStroke, String description) {
		this(id, "", keyStroke, description);
	}

	public CommandAction(Integer id, String label, KeyStroke keyStroke, String description) {
		super(label + formatKeyStroke(keyStroke));
		this.description = description;
		this.actionId = id;
		this.keyStroke = keyStroke;
		this.label = label;
	}

	public CommandAction(Integer id, MenuEntry handler, String description) {
		this(id, "", null, handler, description);
	}

	public CommandAction(Integer id, String label, MenuEntry handler, String description) {
		this(id, label, null, handler, description);
	}

	public CommandAction(Integer id, KeyStroke keyStroke, MenuEntry handler, String description) {
		this(id, "", keyStroke, handler, description);
	}

	public CommandAction(Integer id, String label, KeyStroke keyStroke, MenuEntry handler, String description) {
		this(id, label, keyStroke, description);
		this.handler = handler;
	}

	public void setAllowed(boolean b) {
		allowed = b;
	}

	public boolean isAllowed() {
		return allowed;
	}

	/**
	 * Locked and hidden both disable; any other code, including unknown values, enables only when
	 * allowed is true.
	 */
	public void updateEnabled(int state) {
		if (state == STATE_LOCKED) {
			setEnabled(false);
		} else if (state == STATE_HIDDEN) {
			setEnabled(false);
		} else {
			setEnabled(isAllowed());
		}
	}

	public String getLabel() {
		return label;
	}

	public Integer getActionId() {
		return actionId;
	}

	public String getDescription() {
		return description;
	}

	public KeyStroke getKeyStroke() {
		return keyStroke;
	}

	public boolean hasKeyStroke() {
		return keyStroke != null;
	}

	public MenuEntry getHandler() {
		return handler;
	}

	public boolean isHandled() {
		return false;
	}

	@Override
	public int compareTo(Object o) {
		CommandAction other = (CommandAction) o;
		if (this.handler == null || other.handler == null)
			return this.handler == other.handler ? 0 : (this.handler == null ? -1 : 1);
		if (this.handler.getScore() < other.handler.getScore())
			return -1;
		return this.handler.getScore() > other.handler.getScore() ? 1 : 0;
	}

	/**
	 * Builds the suffix appended to the action name, and null gives "". For a stroke printed as
	 * "ctrl pressed S", the upper-cased pieces CTRL, PRESSED, S become " (CTRL+S)": PRESSED is
	 * dropped, CTRL and ALT are followed by "+", other pieces by a space, and the result is
	 * trimmed.
	 */
	public static String formatKeyStroke(KeyStroke d) {
		String hotKey = d != null ? d.toString().toUpperCase() : "";
		if (!hotKey.equals("")) {
			Vector v = AppUtils.splitToVector(hotKey, " ");
			String key = "";
			for (int i = 0; i < v.size(); i++) {
				if (v.elementAt(i).equals("PRESSED"))
					continue;
				if (v.elementAt(i).equals("CTRL") || v.elementAt(i).equals("ALT")) {
					key += v.elementAt(i) + "+";
				} else {
					key += v.elementAt(i) + " ";
				}
			}
			hotKey = " (" + key.trim() + ")";
		}
		return hotKey;
	}

}
