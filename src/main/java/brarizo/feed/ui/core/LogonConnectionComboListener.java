/*
 * Handles a choice in the logon's connection combo. It reads the store row at the selected index,
 * then sets the feed connection's server from the row's name and code. It switches the trading
 * connection to the row's mapping and code, and saves the code as the user's connection setting.
 */
package brarizo.feed.ui.core;

import com.brarizo.ux.items.MappingRow;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.engine.FeedConfigurator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogonConnectionComboListener implements ActionListener {

	final UILogonES logon;

	LogonConnectionComboListener(UILogonES logon) {
		this.logon = logon;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The combo's selected index is used as the store row index, so both must list connections
		// in the same order.
		MappingRow row = (MappingRow) ((BrariZoContext) logon.windowManager).getFeedContext().getStore(FeedConfigurator.CONNECTION_SETTING)
				.getRow(logon.connectionCombo.getSelectedIndex());
		logon.logger.info("combo connection selected " + row.getCode() + ":" + logon.connectionCombo.getSelectedIndex() + ":" + row.getName() + "|" + row.getMapping());

		// Any exception is only printed, and a server change already made stays in place.
		try {
			((BrariZoContext) logon.windowManager).getFeedContext().getConnection()
					.setServer(row.getName(), row.getCode());
			((BrariZoContext) logon.windowManager).getTradingContext().getConnection().changeServer(row.getMapping(),
					row.getCode());

			FeedSettings.saveUserSetting("user.connection.setting", row.getCode());

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}
}
