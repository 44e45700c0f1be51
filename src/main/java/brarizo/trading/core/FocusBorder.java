/*
 * Draws a one-pixel horizontal line along a component's top and bottom edges in the look-and-feel
 * focus colour, falling back to white, while reserving one pixel of inset on every side.
 */
package brarizo.trading.core;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

public class FocusBorder extends AbstractBorder {

    private static final long serialVersionUID = -708497579988751572L;
    private static final Insets BORDER_INSETS = new Insets(1, 1, 1, 1);

    @Override
    public Insets getBorderInsets(Component c) {
        return BORDER_INSETS;
    }

    @Override
    public void paintBorder(
            Component c,
            Graphics g,
            int x, int y,
            int width, int height) {
        Color color = UIManager.getColor("Button.focus");
        if (color == null) {
            color = Color.white;
        }
        // Shifting the origin lets the rectangles use local coordinates; translating back
        // afterwards restores the shared Graphics for later painting.
        g.translate(x, y);

        g.setColor(color);
        g.fillRect(0, 0, width, 1);
        g.fillRect(0, height - 1, width, 1);
        g.translate(-x, -y);
    }
}
