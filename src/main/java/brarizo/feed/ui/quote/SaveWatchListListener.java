/*
 * Handles the "Save" button. After the user confirms a yes/no dialog, where 0 means yes, it casts
 * the feed context's connection to FeedConnectionSocket and asks it to save the watch list.
 */
package brarizo.feed.ui.quote;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveWatchListListener implements ActionListener {
    final SelectedQuotePanel owner;

    SaveWatchListListener(SelectedQuotePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        int result = Utils.showYesNoDialog(owner.form, "Confirm Save Watch List", "Are You Sure Want To Save Watch List?", 0);
        if (result == 0) {
            owner.logger.info("save action");
            ((FeedConnectionSocket) ((BrariZoContext)owner.windowManager).getFeedContext().getConnection()).saveWatchlist();
        }
    }
}
