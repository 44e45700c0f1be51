package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.DataSource;
import com.brarizo.ux.display.ImmutableDisplay;

public class DisplayListCellRenderer implements ListCellRenderer{
		
	protected ListCellRenderer delegate = null;
	
	public DisplayListCellRenderer(ListCellRenderer delegate) {
		this.delegate = delegate;
	}

	/**
	 * The factory is looked up from the wrapper, but renderers always receive getData(). A value
	 * that is not a DataSource reaches them as null.
	 */
	public Component getListCellRendererComponent(JList arg0, Object arg1, int arg2, boolean arg3, boolean arg4) {
		//If the incoming object is a display source view, unwrap it to get the data and try to retrieve an appropriate
		//factory to render the data
		Object data = null;
		Object userObject = null;
		CellRendererFactory factory = null;
		if (arg1 instanceof DataSource) {
			data = ((DataSource) arg1).getData();
		}
		if (arg1 instanceof ImmutableDisplay) {
			factory = ((ImmutableDisplay) arg1).getImmutableIDisplay();
			if (factory != null) {
				ListCellRenderer factoryRenderer =  factory.getListCellRenderer(arg0, arg1, arg2, arg3, arg4);
				if (factoryRenderer != null) {
					// A factory renderer returns here, so configureListCellRendererComponent is
					// skipped on this path.
					return factoryRenderer.getListCellRendererComponent(arg0, data, arg2, arg3, arg4);
				}
				
			}
		}

		//If the factory gave no renderer, then pass the data to the original renderer and ask for the default component
		Component c = delegate.getListCellRendererComponent(arg0, data, arg2, arg3, arg4);
		//If we have a factory, then we can ask the factory to configure the component
		if (factory != null) {
			// This runs after the delegate has filled the component, so the factory's changes are
			// not overwritten.
			factory.configureListCellRendererComponent(c, arg0, arg1, arg2, arg3, arg4);
		}
		return c;
	}

}
