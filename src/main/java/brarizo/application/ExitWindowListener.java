/*
 * On a window-closing event, asks the user to confirm the exit. For a result of 0 it calls the
 * master's clearCache(true) and then setModal(true).
 */
package brarizo.application;

import brarizo.feed.core.Utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitWindowListener extends WindowAdapter
{
    final UIMasterDocking master;

    ExitWindowListener(UIMasterDocking master)
    {
        super();
        this.master = master;
    }

    @Override
    public void windowClosing(WindowEvent windowevent)
    {
        int i = 0;
        try
        {
            i = Utils.showYesNoDialog(null, "Confirmation", " Exit Application ? ", 0);
        }
        catch(Exception exception)
        {
            // A dialog that throws counts as result 0, so the exit steps still run.
            i = 0;
        }
        if(i == 0)
        {
            master.clearCache(true);
            master.setModal(true);
        }
        return;
    }
}
