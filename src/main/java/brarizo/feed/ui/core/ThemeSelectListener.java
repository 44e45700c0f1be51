/*
 * Handles a theme chosen in the logon form's combo by asking the user to confirm a restart. On
 * yes, it saves the theme code and restarts with a relogin step. On no, it puts the combo back to
 * the last accepted index. The reverting flag keeps that programmatic reset from reentering this
 * handler.
 */
package brarizo.feed.ui.core;

import brarizo.application.BrariZoContext;
import brarizo.feed.core.FeedSettings;
import brarizo.feed.core.Utils;
import brarizo.feed.engine.FeedConfigurator;

import com.brarizo.ux.items.MappingRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JOptionPane;

class ThemeSelectListener implements ActionListener {
	final LogonForm owner;
	/**
	 * Last accepted index. It starts at the combo's selection when the listener is built, or -1 if
	 * there is no combo yet.
	 */
	private int prevIdx;
	private boolean reverting;
	ThemeSelectListener(LogonForm owner){
		this.owner=owner;
		this.prevIdx=owner.themeCombo!=null?owner.themeCombo.getSelectedIndex():-1;
	}
	public void actionPerformed(ActionEvent evt) {
		// setSelectedIndex below fires another action event, and this guard ignores it.
		if(reverting){
			return;
		}
		
		// The combo index is used as an index into the theme filter model's source rows. A null
		// row leaves the selection unhandled.
		MappingRow row =(MappingRow)((BrariZoContext)owner.windowManager).getFeedContext().getFilterModel(FeedConfigurator.THEME).getSourceAt(owner.themeCombo.getSelectedIndex());
		if(row!=null){
			int idx=owner.themeCombo.getSelectedIndex();
			int cn=Utils.showYesNoDialog(owner.form, "Confirmation Restart", "Application need to restart and relogin ?", 1);
			owner.logger.info("cn "+(cn==JOptionPane.YES_OPTION)+":"+idx+":"+System.getProperty("java.home"));
			if(cn==JOptionPane.YES_OPTION){
				FeedSettings.saveUserSetting("user.default.theme",row.getCode());
				// Recorded before the restart attempt, so a later No reverts to this theme.
				prevIdx=idx;
				try {
					LogonForm.restartApplication(new RelogRunnable(this));
				} catch (IOException e) {
					e.printStackTrace();
					// If the restart fails, the saved theme and the updated prevIdx both remain.
					JOptionPane.showMessageDialog(null, "The theme was saved, but the application could not be restarted. Please restart it manually.", "Restart Failed", JOptionPane.ERROR_MESSAGE);
				}
			}else{
				reverting=true;
				try {
					owner.themeCombo.setSelectedIndex(prevIdx);
				} finally {
					// The finally block clears the flag even if setSelectedIndex throws, so later
					// selections are still handled.
					reverting=false;
				}
			}
			
		}
		
		
	}
}
