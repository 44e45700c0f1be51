package brarizo.trading.ui;

import com.brarizo.ux.event.AppEvent;
import com.brarizo.ux.event.EventHandler;

class StatusChangeListener extends EventHandler {
    StatusChangeListener(AmendOrderWindow _panel) {
        panel = _panel;
    }

    /**
     * Every application event is forwarded to onStatusChanged, whatever it carries.
     */
    @Override
    public void onEvent(AppEvent ei) {
        panel.onStatusChanged();
    }

    final AmendOrderWindow panel;
}
