/*
 * Base for small skinned windows that close by hiding. createForm wraps the contentPanel already
 * built in a JSkinForm with a 100x90 minimum size.
 */
package com.brarizo.ux.app;

import brarizo.skin.ui.JSkinForm;

import java.awt.Dimension;

import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public abstract class CompactFormBase extends AbstractWindow
{  
	public CompactFormBase(String title, String id) {
		super(title, id);
	}

	
	
    @Override
    protected void createForm() {
    	form = new JSkinForm(title, contentPanel);
        form.setMinimumSize(new Dimension(100, 90));
        form.getInsidePanel().setBorder(new EmptyBorder(0,1,1,1));
        
        // Closing only hides the form, so the same instance can be shown again.
        form.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }
}
