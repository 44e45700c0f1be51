/*
 * Desktop pane whose painting, after the standard pass, fills its whole area with the background
 * colour held by its owning layout holder.
 */
package com.brarizo.fenbedor.framework.jide;

import java.awt.Graphics;

import javax.swing.JDesktopPane;

class BackgroundDesktopPane extends JDesktopPane
{
    final DesktopLayoutHolder owner;
    BackgroundDesktopPane(DesktopLayoutHolder dsk)
    {
        super();
    	owner = dsk;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(((DesktopLayoutHolder)owner).background);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

}
