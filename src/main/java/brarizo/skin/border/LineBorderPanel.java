/*
 * Panel with a titled border and inner padding, whose title color and direct children follow its
 * enabled state.
 */
package brarizo.skin.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class LineBorderPanel extends JPanel {
	
	private static final long serialVersionUID = -5755859564672979859L;
	private TitledBorder titledBorder;
	/**
	 * Both colors are read from UIManager once, when the panel is created, so a later
	 * look-and-feel change does not update them.
	 */
	private Color enabledColor = UIManager.getDefaults().getColor("TitledBorder.color");
	private Color disabledColor = UIManager.getDefaults().getColor("Label.disabledForeground");
	
	public LineBorderPanel(LayoutManager layout, String title){
		super(layout);
		titledBorder = new TitledBorder(title);
		setBorder(new CompoundBorder(titledBorder, new EmptyBorder(6, 12, 11, 11)));
	}
	
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);

		Component[] comps = getComponents();
		// Only direct children are toggled; components nested deeper are left to their own
		// containers.
		for (int i = 0; i < comps.length; i++) {
			Component comp = comps[i];
			comp.setEnabled(enabled);
		}

		titledBorder.setTitleColor(enabled ? enabledColor : disabledColor);
	}

}
