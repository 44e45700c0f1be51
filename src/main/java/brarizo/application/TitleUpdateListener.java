/*
 * Rebuilds the main window title from the user id, version, trimmed connection config text and
 * formatted server time. It stores the result in the static windowTitle and applies it to the
 * form.
 */
package brarizo.application;

import brarizo.feed.engine.socket.FeedConnectionSocket;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

class TitleUpdateListener
    implements ActionListener
{

    final UIMasterDocking master;

    TitleUpdateListener(UIMasterDocking master)
    {
        this.master = master;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        // The data store is cast to FeedConnectionSocket to read getServerTime, which new Date
        // treats as milliseconds since the epoch.
        UIMasterDocking.windowTitle = "Welcome, " + master.getContext().getTradingContext().getUserId() + " [ " + UIMasterDocking.version + " ] [ " + FeedConnectionSocket.configData.trim() + " ]" + " [ IDX Time : " + UIMasterDocking.timeFormat.format(new Date(((FeedConnectionSocket) master.getContext().getFeedContext().getContext().getDataStore()).getServerTime())) + " ]";
        master.form.setTitle(UIMasterDocking.windowTitle);
    }
}
