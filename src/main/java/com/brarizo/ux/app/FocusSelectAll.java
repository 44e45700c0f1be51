package com.brarizo.ux.app;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 *
 * Selects all of the text in the shortcut display field when it gains focus.
 *
 */
class FocusSelectAll extends FocusAdapter
{

    @Override
    public void focusLost(FocusEvent focusevent)
    {
    }

    @Override
    public void focusGained(FocusEvent focusevent)
    {
        // Selecting all lets a new shortcut replace the previous text as soon as typing starts.
        ShortcutManager.display.selectAll();
    }

    FocusSelectAll()
    {
    }
}
