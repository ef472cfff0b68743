// Stand-in for the phone maker's Nokia UI API (not served by any registry): drawing with an
// image transform. Rotations are counter-clockwise, so ROTATE_90 turns a right-pointing image up.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {

	int ROTATE_90 = 90;

	int ROTATE_270 = 270;

	int FLIP_HORIZONTAL = 8192;

	void drawImage(Image image, int x, int y, int anchor, int manipulation);
}
