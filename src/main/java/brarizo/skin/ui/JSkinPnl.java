/*
 * A panel whose no-argument form is transparent with a BorderLayout, while the form taking a
 * layout stays opaque.
 */
package brarizo.skin.ui;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class JSkinPnl extends JPanel{
	private static final long serialVersionUID = -1630980413818191800L;

	public JSkinPnl() {
		super(new BorderLayout());
		setOpaque(false);
	}
	
	public JSkinPnl(LayoutManager lm){
		super(lm);
		setOpaque(true);
	}
	
}
