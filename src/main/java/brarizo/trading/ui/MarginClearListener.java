/*
 * Clears the margin form when triggered: it drops the quote data, resets the form fields, empties
 * the client text and then hides the warning label.
 */
package brarizo.trading.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarginClearListener implements ActionListener
{
    final UIEntryOrderMargin margin;

    MarginClearListener(final UIEntryOrderMargin margin) {
        this.margin = margin;
    }

    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        this.margin.clearQuotes();
        this.margin.resetForm();
        this.margin.clientInput.getEditorField().setText("");
        this.margin.warningLabel.setVisible(false);
    }
}
