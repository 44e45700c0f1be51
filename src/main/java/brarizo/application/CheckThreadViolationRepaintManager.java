package brarizo.application;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Debug aid: a repaint manager that logs every repaint or revalidation requested off the event
 * dispatch thread, with the stack of the offending call. testButton is a shared component for
 * trying it from another thread.
 */
public class CheckThreadViolationRepaintManager extends RepaintManager {

    public static JButton testButton;

    private static Logger log = LoggerFactory.getLogger(CheckThreadViolationRepaintManager.class);

    public static void install() {
        RepaintManager.setCurrentManager(new CheckThreadViolationRepaintManager());
    }

    @Override
    public synchronized void addInvalidComponent(JComponent component) {
        checkThread(component);
        super.addInvalidComponent(component);
    }

    @Override
    public void addDirtyRegion(JComponent component, int x, int y, int w, int h) {
        checkThread(component);
        super.addDirtyRegion(component, x, y, w, h);
    }

    private void checkThread(JComponent component) {
        if (!SwingUtilities.isEventDispatchThread() && component.isShowing()) {
            log.warn("EDT violation on " + component.getClass().getName(), new Exception());
        }
    }
}
