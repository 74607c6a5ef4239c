// Stand-in for Minecraft's DrawContext (class_332): fills and text drawn onto an image, colours as
// ARGB and blended over what is there.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        graphics.setFont(textRenderer.font);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.string(), x, y + graphics.getFontMetrics().getAscent());
    }
}
