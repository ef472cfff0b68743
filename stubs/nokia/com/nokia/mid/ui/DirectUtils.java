// Stand-in for the phone maker's Nokia UI API (not served by any registry): hands out a
// DirectGraphics that draws through MIDP 2.0 Graphics.drawRegion with the matching Sprite
// transform.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image image, int x, int y, int anchor, int manipulation) {
				int transform = Sprite.TRANS_NONE;
				// Sprite turns clockwise, DirectGraphics counter-clockwise.
				if (manipulation == ROTATE_90)
					transform = Sprite.TRANS_ROT270;
				else if (manipulation == ROTATE_270)
					transform = Sprite.TRANS_ROT90;
				else if (manipulation == FLIP_HORIZONTAL)
					transform = Sprite.TRANS_MIRROR;
				g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y,
						anchor);
			}
		};
	}
}
