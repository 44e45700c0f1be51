package brarizo.feed.ui.trade;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Does nothing when fired; the stored owner is never used.
 */
class NoOpAction2 extends AbstractAction {
	NoOpAction2(TimeTradeSummaryPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	final TimeTradeSummaryPanel owner;
	private static final long serialVersionUID = 1L;
}
