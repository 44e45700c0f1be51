/*
 * Holds one JIDE AlertGroup, created when the holder is constructed.
 */
package brarizo.trading.ui;

import com.jidesoft.alert.AlertGroup;

public class AlertHolder {
    private AlertGroup alertGroup; 

    public AlertHolder() {
        alertGroup = new AlertGroup();
    }
}
