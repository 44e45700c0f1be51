/*
 * Confirms a theme chosen in the logon combo. On yes it saves the theme and restarts the
 * application; otherwise it puts the combo back on the last confirmed entry. previousIndex holds
 * that entry, and the reverting flag keeps the revert's own selection event from prompting again.
 */
package brarizo.feed.ui.core;

import com.brarizo.ux.items.MappingRow;
import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

class LogonThemeComboListener implements ActionListener {

	final UILogonES logon;

	/**
	 * Last confirmed selection, read from the combo at construction, so themeCombo must already
	 * exist when this listener is built.
	 */
	private int previousIndex;

	private boolean reverting;

	LogonThemeComboListener(UILogonES logon) {
		this.logon = logon;
		this.previousIndex = logon.themeCombo.getSelectedIndex();
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The revert below fires this listener again; returning here stops that nested event from
		// prompting.
		if (reverting) {
			return;
		}

		// The combo index doubles as the row index in the filtered model; a null row means nothing
		// happens.
		MappingRow row = (MappingRow) ((BrariZoContext) logon.windowManager).getFeedContext()
				.getFilterModel(FeedConfigurator.THEMES).getSourceAt(logon.themeCombo.getSelectedIndex());
		if (row != null) {
			int themeIndex = logon.themeCombo.getSelectedIndex();

			int opt = Utils.showYesNoDialog(logon.form, "Confirmation Restart",
					"Application need to restart and relogin ?", 1);
			logon.logger.info("cn " + (opt == JOptionPane.YES_OPTION) + ":" + themeIndex + ":"
					+ System.getProperty("java.home"));
			// On yes the theme code is saved first, then the restart is handed a runnable that
			// sets the logon offline.
			if (opt == JOptionPane.YES_OPTION) {
				FeedSettings.saveUserSetting("user.default.theme", row.getCode());
				// Set before the restart call, so if it throws, the combo keeps the new, already
				// saved choice.
				previousIndex = themeIndex;
				try {
					UILogonES.restartApplication(new LogonThemeRestartRunnable(
							LogonThemeComboListener.this));
				} catch (final IOException ex) {
					ex.printStackTrace();
					JOptionPane.showMessageDialog(null,
							"Application could not restart, please restart it manually.",
							"Confirmation Restart", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				// Any answer but yes lands here; e.g. confirmed 0, user picks 2, answers no: the
				// index goes back to 0 and previousIndex stays 0.
				reverting = true;
				try {
					logon.themeCombo.setSelectedIndex(previousIndex);
				} finally {
					// Cleared in finally so a throw while reverting cannot leave later events
					// ignored.
					reverting = false;
				}
			}
		}
	}
}
