/*
 * Hosts numbered TechnicalPanel windows, registered with CountedHolder under
 * ui.technical.library.multi, and keeps their layout in FeedSettings under this holder's name
 * property. loadState reads that entry, afterSync writes the current layout back, and setItemName
 * removes the entry stored under the given key.
 */
package brarizo.feed.ui.aro;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.CountedHolder;
import brarizo.feed.core.FeedSettings;

import java.util.Hashtable;

public class TechnicalLibraryPanel extends CountedHolder {
    public TechnicalLibraryPanel(AppContext appManager, String linkGroup) {
        super(appManager, linkGroup, "ui.technical.library.multi");
    }

    @Override
    public AbstractWindow createChild(AbstractWindow awindow, int counter) {
        return new TechnicalPanel(awindow, "feed", new Integer(childCount));
    }

    @Override
    public Hashtable loadState() {
        return (Hashtable) FeedSettings.getLayoutItem((String) getProperty("name"));
    }

    @Override
    public void setItemName(String key) {
        FeedSettings.removeLayoutItem(key);
    }

    @Override
    public void afterSync() {
        FeedSettings.putLayoutItem((String) getProperty("name"), layout);
    }
}
