/*
 * Hosts numbered AroSignalDetailPanel windows, registered with CountedHolder under
 * ui.aro.signal.detail, and keeps their layout in FeedSettings under this holder's name property.
 * loadState reads that entry, afterSync writes the current layout back, and setItemName removes
 * the entry stored under the given key.
 */
package brarizo.feed.ui.aro;

import com.brarizo.ux.app.AbstractWindow;
import com.brarizo.ux.app.AppContext;
import com.brarizo.fenbedor.framework.jide.CountedHolder;
import brarizo.feed.core.FeedSettings;

import java.util.Hashtable;

public class SignalDetailPanel extends CountedHolder {
    public SignalDetailPanel(AppContext appManager, String linkGroup) {
        super(appManager, linkGroup, "ui.aro.signal.detail");
    }

    @Override
    public AbstractWindow createChild(AbstractWindow awindow, int counter) {
        return new AroSignalDetailPanel(awindow, "feed", new Integer(childCount));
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
