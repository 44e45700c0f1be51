/*
 * Undecorated skinned frame. init removes the window decoration, spreads the inherited pnlForm
 * across all cells of a three-by-three FormLayout on pContent, and hides the maximise and minimise
 * buttons. The constructor sets the content and runs init, then sets DISPOSE_ON_CLOSE, which
 * replaces the EXIT_ON_CLOSE that init sets last. buildContent fills the frame with a button and a
 * label and registers mouse listeners on the frame.
 */
package brarizo.feed.ui.core;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import brarizo.skin.ui.JSkinForm;
import brarizo.skin.ui.JSkinPnl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.border.EmptyBorder;

public class DraggableForm extends JSkinForm {

	public DraggableForm(String title,JSkinPnl content) {
		setContent(content);
		init(title, true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	}
	public void buildContent() {
		JButton button = new JButton("Close Me");
		// This button ends the whole JVM, not just this frame.
		button.addActionListener(e -> System.exit(0));
		addMouseListener(new IdleMouseListener(this));
		addMouseMotionListener(new MouseDragListener(this));
		setSize(500, 500);
		setLocation(200, 200);
		setLayout(new BorderLayout());
		getContentPane().add(button, BorderLayout.NORTH);
		getContentPane().add(new JLabel("Drag Me", JLabel.CENTER), BorderLayout.CENTER);

	}

	protected void init(String judul,boolean show)
	{
		// This must run while the frame is not yet displayable, because AWT rejects setUndecorated
		// on a displayable frame.
		setUndecorated(true);
	    getRootPane().setWindowDecorationStyle(JRootPane.NONE);
	    super.setTitle(judul);
	    
	    pnlForm.setOpaque(false);
	    pnlForm.add(pnlFormInside,BorderLayout.CENTER);
	    pnlFormInside.setOpaque(false);
	    pnlFormInside.setBorder(new EmptyBorder(4,4,4,4));
	    FormLayout layout = new FormLayout("pref, fill:pref:grow,pref", "pref,fill:pref:grow,pref");
	    PanelBuilder builder = new PanelBuilder(layout, pContent);
        CellConstraints cc = new CellConstraints();
        builder.add(pnlForm, cc.xywh(1, 1, 3, 3));
        pContent.setMinimumSize(new Dimension(50, 242));
        super.getContentPane().setLayout(new BorderLayout());
        super.getContentPane().add(pContent,BorderLayout.CENTER);
        
        // The inherited borderframe is used when it is set; otherwise the frame gets a zero-width
        // empty border.
        if (this.borderframe != null) {
            pContent.setBorder(borderframe);
        } else {
            pContent.setBorder(new EmptyBorder(0,0,0,0));
        }
        
        
        setResizable(false);
        setEnableBtnMax(false);
        setEnableBtnMin(false);
	    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

    /**
     * Usage: setWindowOpacity(this, 0.8f);
     */
    public static void setWindowOpacity(Window window, float alpha) {
        try {
            // The class is looked up by reflection. If the class or method is missing, an
            // exception is thrown and caught below, where it is only printed and the opacity stays
            // unchanged.
            Class<?> awtUtilsClass = Class.forName("com.sun.awt.AWTUtilities");
            if(awtUtilsClass != null) {
                Method mSetWindowOpacity =
                        awtUtilsClass.getMethod("setWindowOpacity", Window.class, float.class);
                mSetWindowOpacity.invoke(null, window, alpha);
            }

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

}
