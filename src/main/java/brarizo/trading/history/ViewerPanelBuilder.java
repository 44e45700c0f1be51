/*
 * ICEpdf view builder that lays out the viewer as just the complete toolbar at the top and the
 * document view in the centre. Either part is skipped when the builder returns null for it.
 */
package brarizo.trading.history;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JToolBar;

import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentViewController;

public class ViewerPanelBuilder extends SwingViewBuilder {
    public ViewerPanelBuilder(SwingController controller) {
        super(controller);
    }

    public void buildContents(Container parentContainer, boolean inWindow) {
        parentContainer.setLayout(new BorderLayout());
        // add opt tool menu if not null
        JToolBar tool = buildCompleteToolBar(inWindow);
        if (tool != null) {
            parentContainer.add(tool, BorderLayout.NORTH);
        }
        Container docView = createViewContainer(inWindow);
        if (docView != null) {
            parentContainer.add(docView, BorderLayout.CENTER);
        }
    }

    /**
     * Marks the controller as embedded according to inWindow, then returns the document view
     * controller's own container as the view.
     */
    public Container createViewContainer(boolean inWindow) {
        DocumentViewController documentViewController = viewerController.getDocumentViewController();
        Container docView;
        viewerController.setIsEmbeddedComponent(inWindow);
        docView = documentViewController.getViewContainer();
        return docView;
    }
}
