// Stand-in for Minecraft's TextRenderer (class_327): measures text in a real 8 px font, 9 px a line.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 8);
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, new FontRenderContext(null, false, false)).getWidth());
    }
}
