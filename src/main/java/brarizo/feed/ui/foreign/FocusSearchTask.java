/*
 * Moves keyboard focus to the text editor of the panel's stock combo box when run.
 */
package brarizo.feed.ui.foreign;

class FocusSearchTask implements Runnable {

    final StockForeignPanel panel;
    
	FocusSearchTask(StockForeignPanel panel) {
        this.panel = panel;
    }

	@Override
	public void run() {
        panel.stockCombo.getEditorField().requestFocus();
    }
}
