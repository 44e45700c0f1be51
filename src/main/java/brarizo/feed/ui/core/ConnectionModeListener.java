/*
 * Watches only the DEFAULT radio. Selecting it disables the host fields. Deselecting it, which the
 * button group does when CUSTOM is chosen, enables the fields and refills them from the saved
 * custom settings.
 */
package brarizo.feed.ui.core;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ConnectionModeListener implements ItemListener{
	final ConnectionSettingDialog owner;
	ConnectionModeListener(ConnectionSettingDialog owner){
		this.owner=owner;
	}
	public void itemStateChanged(ItemEvent evt) {
		owner.logger.info("radioButtonPrimary "+evt.getStateChange());
		if(evt.getStateChange()==ItemEvent.SELECTED){
			owner.setHostFieldsEnabled(false);
		}else if(evt.getStateChange()==ItemEvent.DESELECTED){
			owner.setHostFieldsEnabled(true);
			owner.loadCustomConnection();
		}
	}	
}
