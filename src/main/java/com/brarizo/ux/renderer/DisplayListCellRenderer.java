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
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		//If the incoming object is a display source view, unwrap it to get the data and try to retrieve an appropriate
		//factory to render the data
		Object data = null;
		Object userObject = null;
		CellRendererFactory factory = null;
		if (value instanceof DataSource) {
			data = ((DataSource) value).getData();
		}
		if (value instanceof ImmutableDisplay) {
			factory = ((ImmutableDisplay) value).getImmutableIDisplay();
			if (factory != null) {
				ListCellRenderer factoryRenderer =  factory.getListCellRenderer(list, value, index, isSelected, cellHasFocus);
				if (factoryRenderer != null) {
					// A factory renderer returns here, so configureListCellRendererComponent is
					// skipped on this path.
					return factoryRenderer.getListCellRendererComponent(list, data, index, isSelected, cellHasFocus);
				}
				
			}
		}

		//If the factory gave no renderer, then pass the data to the original renderer and ask for the default component
		Component c = delegate.getListCellRendererComponent(list, data, index, isSelected, cellHasFocus);
		//If we have a factory, then we can ask the factory to configure the component
		if (factory != null) {
			// This runs after the delegate has filled the component, so the factory's changes are
			// not overwritten.
			factory.configureListCellRendererComponent(c, list, value, index, isSelected, cellHasFocus);
		}
		return c;
	}

}
