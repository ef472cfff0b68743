import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the menu strip and the wrapped text of the text screens for SantasNightFever_N60.
 */
public class TextDrawer {

	/**
	 * How far an item too wide for the menu strip has slid left. The key handlers reset it when
	 * the selection changes.
	 */
	static int scrollX;

	/**
	 * Room in pixels kept free on each side of the strip for the menu arrows.
	 */
	static final int ARROW_ROOM = 40;

	/**
	 * Draws menu item selection (1-based) centred at x, y, black shadow then yellow. An item wider
	 * than the room between the arrows is clipped to it and slides 1 px per call, starting over
	 * once it has passed through.
	 */
	static void drawMenu(Graphics g, String[] items, int x, int y, byte selection) {
		String item = items[selection - 1];
		int width = g.getFont().stringWidth(item);
		int room = 2 * (x - ARROW_ROOM);
		int textX = x;
		int anchor = Graphics.HCENTER | Graphics.TOP;
		int clipX = g.getClipX(), clipY = g.getClipY();
		int clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();

		if (width > room) {
			if (scrollX > width + room)
				scrollX = 0;
			textX = x + room / 2 - scrollX;
			anchor = Graphics.LEFT | Graphics.TOP;
			scrollX++;
			g.clipRect(x - room / 2, clipY, room, clipHeight);
		}

		g.setColor(0, 0, 0);
		g.drawString(item, textX + 1, y + 1, anchor);
		g.setColor(255, 255, 0);
		g.drawString(item, textX, y, anchor);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * Draws the lines that wrapText cut from text (lines holds their cumulative end offsets),
	 * one every itemHeight px from cursorY down, shifted up by scrollOffset and clipped to
	 * menuHeight. Returns 1 when all lines fit with room to spare, 2 at the top, 8 at the bottom,
	 * else 0.
	 */
	static byte drawText(Graphics g, Vector lines, String text, int screenWidth,
			int screenHeight, int menuTop, int menuHeight, int itemHeight, int textX,
			int cursorY, int scrollOffset, int moveStep) {
		g.setClip(0, cursorY, screenWidth, menuHeight);
		int start = 0;
		for (int i = 0; i < lines.size(); i++) {
			int end = Math.min(((Integer) lines.elementAt(i)).intValue(), text.length());
			if (end > start)
				g.drawString(text.substring(start, end).replace('#', ' ').trim(), textX,
						cursorY + i * itemHeight - scrollOffset, Graphics.LEFT | Graphics.TOP);
			start = Math.max(start, end);
		}

		int textHeight = lines.size() * itemHeight;
		if (textHeight < menuHeight)
			return 1;
		if (scrollOffset <= 0)
			return 2;
		if (scrollOffset + menuHeight >= textHeight)
			return 8;
		return 0;
	}
}
