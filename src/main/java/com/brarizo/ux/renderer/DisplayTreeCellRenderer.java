package com.brarizo.ux.renderer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import com.brarizo.ux.display.CellRendererFactory;
import com.brarizo.ux.display.DataSource;
import com.brarizo.ux.display.ImmutableDisplay;

/**
 * Decorator for JTree renderers that can find and use the
 * factory objects for each data source.
 */
public class DisplayTreeCellRenderer implements TreeCellRenderer{
	
	protected TreeCellRenderer delegate = null;
	
	public DisplayTreeCellRenderer(TreeCellRenderer delegate) {
		this.delegate = delegate;
	}

	/**
	 * The value must be a DefaultMutableTreeNode; any other type throws ClassCastException at the
	 * cast below.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		//If the incoming object is a display source view, unwrap it to get the data and try to retrieve an appropriate
		//factory to render the data
		TreeCellRenderer theDelegate = delegate;
		CellRendererFactory factory = null;
		Object nodeObject = ((DefaultMutableTreeNode) value).getUserObject();
		if (nodeObject instanceof DataSource) {
			DataSource node = (DataSource)nodeObject;
			
			if (node instanceof ImmutableDisplay) {
				factory = ((ImmutableDisplay)nodeObject).getImmutableIDisplay();	
				if (factory != null) {
					TreeCellRenderer theFactoryRenderer = factory.getTreeCellRenderer(tree, node, selected, expanded, leaf, row, hasFocus);
					if (theFactoryRenderer != null) {
						// Only this call uses the factory renderer; the delegate field is kept for
						// later nodes.
						theDelegate = theFactoryRenderer;
					}
				}
			}
			// The DataSource itself, not getData(), is passed on. A renderer that shows toString
			// therefore displays the wrapper's text, including any affixes.
			Component c = theDelegate.getTreeCellRendererComponent(tree, nodeObject, selected, expanded, leaf, row, hasFocus);
			//If we have a factory, then we can ask the factory to configure the component
			if (factory != null) {
				factory.configureTreeCellRendererComponent(c, tree, nodeObject, selected, expanded, leaf, row, hasFocus);
			}
			return c;
		} else {
			//Any other user object goes straight to the original renderer
			return delegate.getTreeCellRendererComponent(tree, nodeObject, selected, expanded, leaf, row, hasFocus);
		}
	}

}
