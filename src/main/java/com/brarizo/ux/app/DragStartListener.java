/*
 * Mouse handler on the window's icon label. It shows a hand cursor while the pointer is over the
 * label and records the press point that DragMoveListener uses as its drag offset.
 */
package com.brarizo.ux.app;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DragStartListener extends MouseAdapter
{

    final BaseWindow window;


    DragStartListener(BaseWindow w)
    {
        window = w;
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        window.skinForm.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        window.skinForm.setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Coordinates are relative to the label, not the screen.
        window.dragX = e.getX();
        window.dragY = e.getY();
    }
}
