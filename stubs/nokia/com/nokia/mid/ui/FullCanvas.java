// Stand-in for the phone maker's Nokia UI API (not served by any registry): a Canvas that
// covers the whole screen. With no commands on it, the soft keys reach keyPressed as -6 and -7.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
