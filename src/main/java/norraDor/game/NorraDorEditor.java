/*
 * Implements a tile level editor on top of the shared game model, keeping two parallel grids:
 * level holds what is drawn in each cell and canWalk holds the ground beneath it. Mouse clicks and
 * drags either pick one of twelve palette items or paint the picked item into a grid cell, and
 * each grid edit re-checks whether the level may be tested. Test and upload both serialize the
 * grids into one string through getLevelString. Upload runs on a separate thread and reports back
 * through the volatile uploadString, which think and render show until it fades.
 */
package norraDor.game;

import norraDor.NorraDorConstants;
import norraDor.entity.NorraDorString;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class NorraDorEditor extends NorraDorModel {
	public static final String QUIT = "x";
	public static final String TEST = "test";
	public static final String UPLOAD = "upload";

	public static final String ALL = "all";

	private final Stroke fatStroke = new BasicStroke(2f);

	private boolean bSolved = false;
	/**
	 * Palette index from 0 to 11, matching the item codes drawn by drawSpecialItem.
	 */
	private int selectedItem = 0;
	/**
	 * Index of the hovered palette item, or -1 when the pointer is outside the palette.
	 */
	private int mouseOverItem = -1;

	/**
	 * Volatile because the upload thread replaces it while think and render read it.
	 */
	private volatile NorraDorString uploadString;

	public NorraDorEditor(final NorraDorPanel panel) {
		super(panel);
	}

	@Override
	public void init() {
		if (player == null)
			player = getPanel().createPlayer();
		if (level == null) {
			this.createLevelFromString("000000000000000000000000111111111111111111111001111111111111111111110011111111111111111111100111111111111111111111001141111111111111113110011111111111111111111100111111111111111111111001111111111111111111110011111111111111111111100111111111111111111111000000000000000000000000");
			// Each cell marked 1 in level takes its canWalk value wherever that differs, so both
			// grids agree on the base tile.
			for (int y = 0; y < level.length; y++)
				for (int x = 0; x < level[0].length; x++)
					if (level[y][x] == 1)
						if (canWalk[y][x] != 1)
							level[y][x] = canWalk[y][x];
		}
		bHandCursor = false;
		getPanel().getScreen().getComponent()
				.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	private boolean bHandCursor;

	private void clearAllWithCurrent() {
		int tile = selectedItem;
		// Only wall, way, water and one-step (0, 1, 2, 11) can fill the whole board. Any other
		// selection fills with way; for example, selecting 7 clears every cell to 1.
		if (tile >= 3 && tile != 11) tile = 1;
		for (int x = 0; x < level[0].length; x++)
			for (int y = 0; y < level.length; y++) {
				level[y][x] = tile;
				canWalk[y][x] = tile;
			}
		canBeTested();
	}

	public boolean isbSolved() {
		return bSolved;
	}

	public void setSolved(final boolean bSolved) {
		this.bSolved = bSolved;
		// Buttons 13 and 14 are always shown one at a time: 13 while unsolved and 14 once solved.
		if (this.bSolved) {
			getPanel().getButtons()[13].setBVisible(false);
			getPanel().getButtons()[14].setBVisible(true);
		} else {
			getPanel().getButtons()[13].setBVisible(true);
			getPanel().getButtons()[14].setBVisible(false);
		}
	}

	private String getLevelString() {
		boolean bDouble = false;
		String level = "", s;
		for (int y = 0; y < this.level.length; y++) {
			for (int x = 0; x < this.level[0].length; x++) {
				// A second layer is needed only when canWalk carries something level cannot: a
				// one-step anywhere, or water under a block from 6 to 9.
				if (this.canWalk[y][x] == 11) bDouble = true;
				if (this.canWalk[y][x] == 2 && (this.level[y][x] >= 6 && this.level[y][x] <= 9))
					bDouble = true;
				// Values 0 to 9 are written as digits and larger values as value + 87, so 10
				// becomes 'a' (97) and 11 becomes 'b'.
				if (this.level[y][x] >= 0 && this.level[y][x] <= 9) s = "" + this.level[y][x];
				else {
					char c = (char) (this.level[y][x] + 87);
					s = "" + c;
				}
				level = level + s;
			}
		}
		if (bDouble) {
			for (int y = 0; y < this.level.length; y++) {
				for (int x = 0; x < this.level[0].length; x++) {
					char c = (char) (this.canWalk[y][x] + 87);
					// Cells whose level is 11 always use the +87 form of their canWalk value, even
					// when that value is 9 or below.
					if (this.level[y][x] == 11) s = "" + c;
					else if (this.canWalk[y][x] >= 0 && this.canWalk[y][x] <= 9) s = "" + this.canWalk[y][x];
					else s = "" + c;
					level = level + s;
				}
			}
		}
		System.out.println(level);
		return level;
	}

	private void canBeTested() {
		// Any edit hides button 14 again, so an earlier solved state no longer applies after a
		// change.
		getPanel().getButtons()[14].setBVisible(false);
		int treasure = 0;
		int player = 0;
		int blocks = 0;
		for (int x = 0; x < level[0].length; x++)
			for (int y = 0; y < level.length; y++) {
				if (canWalk[y][x] == 3) treasure++;
				if (level[y][x] == 4) player++;
				if (level[y][x] >= 5 && level[y][x] <= 9) blocks++;
			}
		// Button 13 is shown only when the grid has exactly one player in level and one treasure
		// in canWalk.
		if (player == 1 && treasure == 1 && blocks >= 0)
			getPanel().getButtons()[13].setBVisible(true);
		else getPanel().getButtons()[13].setBVisible(false);
	}

	@Override
	public void keyButtonReleased(final int button, final char character) {}

	@Override
	public void mouseButtonFunction(final String function) {
		if (function.equals(QUIT)) {
			getPanel().setMenu();
		} else if (function.equals(TEST)) {
			getPanel().setGame(false, true, getLevelString());
		} else if (function.equals(ALL)) {
			clearAllWithCurrent();
		} else if (function.equals(UPLOAD)) {
			// The upload runs on its own thread so rendering continues; the level is read here,
			// before any further edit, and uploadString is replaced from that thread when the
			// result arrives.
			uploadString = new NorraDorString(276, 49, 20, "Uploading ...", true, 200, true, 1000);
			final String level = getLevelString();
			final Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					uploadString(level);
				}
			});
			t.start();
		}
	}

	private void uploadString(final String level) {
		final String s = getPanel().getUserLevels().addLevel(level);
		if (s.length() == 0) {
			this.uploadString = new NorraDorString(276, 49, 20, "Uploading successfully", true,
					20, true, 1000);
			getPanel().loadUserlevels();
		} else uploadString = new NorraDorString(276, 49, 20, s, true, 20, true, 1000);
	}

	private int curMouseX, curMouseY;

	@Override
	public void mouseButtonReleased(final int mouseX, final int mouseY, final boolean bRight) {
		this.curMouseX = mouseX;
		this.curMouseY = mouseY;
		// Palette clicks map 24-pixel columns to item indices; for example, x = 100 selects 100 /
		// 24 = 4, the player. Grid clicks cover 23 columns (552 / 24) starting at changeY.
		if (mouseY < changeY && mouseY >= 24 && mouseX >= 0 && mouseX < 288)
			selectedItem = mouseX / 24;
		else if (curMouseX >= 0 && curMouseX < 552 && curMouseY >= changeY
				&& curMouseY < 336) {
			int newX = curMouseX / 24;
			int newY = (curMouseY - changeY) / 24;

			int item = selectedItem;
			// A right click erases the cell back to way, or back to water or one-step when canWalk
			// shows that ground underneath.
			if (bRight) {
				item = 1;
				if (canWalk[newY][newX] == 2) item = 2;
				else if (canWalk[newY][newX] == 11) item = 11;
			}

			if (item != level[newY][newX]) {

				// gibt immer nur eins von player und treasure
				if (item == 4 || item == 3) {
					for (int x = 0; x < level[0].length; x++)
						for (int y = 0; y < level.length; y++)
							if (canWalk[y][x] == item || level[y][x] == item) {
								canWalk[y][x] = 1;
								level[y][x] = 1;
							}
				}

				// A block dropped on a one-step tile, bare or under another block, keeps the
				// one-step underneath in canWalk.
				if (item >= 5 && item <= 9 && canWalk[newY][newX] == 11) {
					canWalk[newY][newX] = 11;
					level[newY][newX] = item;
				} else if (item > 5 && item <= 9 && canWalk[newY][newX] == 2) {
					canWalk[newY][newX] = 2;
					level[newY][newX] = item;
				} else {
					level[newY][newX] = item;
					canWalk[newY][newX] = item;
					// Wall, way, water, treasure, fire and one-step keep their own code in
					// canWalk. Player and blocks stand on way (1).
					if (item > 2 && item != 3 && item != 10 && item != 11)
						canWalk[newY][newX] = 1;

				}
			}
			// Runs after every click inside the grid, even when the cell already held the item.
			canBeTested();
		}
	}

	@Override
	public boolean mouseMoved(final int x, final int y) {
		this.curMouseX = x;
		this.curMouseY = y;
		if (y < changeY && y >= 24 && x >= 0 && x <= 288) {
			this.mouseOverItem = x / 24;
			// The cursor is changed only when the hand state flips, not on every move.
			if (bHandCursor == false) {
				bHandCursor = true;
				getPanel().getScreen().getComponent()
						.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		} else {
			if (bHandCursor) {
				this.mouseOverItem = -1;
				bHandCursor = false;
				getPanel().getScreen().getComponent()
						.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
		return false;
	}

	@Override
	public boolean mouseDragged(final int x, final int y, final boolean bRight) {
		// Dragging paints by repeating the release logic at each drag position.
		mouseButtonReleased(x, y, bRight);
		return false;
	}

	@Override
	public void think(final int delta) {
		super.thinkWaterAndPlayer(delta);
		if (uploadString != null) {
			uploadString.think(delta);
			// The message is dropped once its own timing makes it invisible, which stops both
			// updates and drawing.
			if (!uploadString.isVisible()) this.uploadString = null;
		}
	}

	@Override
	public void render(final Graphics2D g) {
		testAndDrawBackground(g);
		testAndDrawWall(g);
		drawHeader(g);
		g.setFont(NorraDorConstants.ORIGINAL_FONT.deriveFont(15.0f).deriveFont(Font.BOLD));
		g.setColor(new Color(12, 92, 12));
		final String s = "=== Choose ===";
		g.drawString(s, 5, 17);
		// Palette items go in row -1, which drawItem places 24 pixels above changeY, one per
		// column.
		drawItem(g, 0, -1, 0);
		drawItem(g, 1, -1, 1);
		drawItem(g, 2, -1, 2);
		drawItem(g, 3, -1, 3);
		drawItem(g, 4, -1, 4);
		drawItem(g, 5, -1, 5);
		drawItem(g, 6, -1, 6);
		drawItem(g, 7, -1, 7);
		drawItem(g, 8, -1, 8);
		drawItem(g, 9, -1, 9);
		drawItem(g, 10, -1, 10);
		drawItem(g, 11, -1, 11);
		// Previews the selected item at half opacity over the hovered grid cell.
		if (curMouseX >= 0 && curMouseX < 552 && curMouseY >= changeY
				&& curMouseY < 336) drawOverlay(g, curMouseX / 24,
				(curMouseY - changeY) / 24);
		if (uploadString != null) uploadString.render(g, 0, 0);

	}

	private void drawWall(final Graphics2D g, final int x, final int y) {
		drawTile(g, x, y, 28, 28);
	}

	private void drawWay(final Graphics2D g, final int x, final int y) {
		drawTile(g, x, y, 28, 15);
	}

	private void drawWater(final Graphics2D g, final int x, final int y) {
		drawTile(g, x, y, 4, 30);
	}

	private void drawTreasure(final Graphics2D g, final int x, final int y) {
		drawTile(g, x, y, 31, 3);
	}

	private void drawPlayer(final Graphics2D g, final int x, final int y) {
		drawTile(g, x, y, 0, 38);
	}

	private void drawOneStep(final Graphics2D g, final int x, final int y) {
		// Water is drawn first so the one-step tile appears on top of it.
		drawWater(g, x, y);
		drawTile(g, x, y, 28, 14);
	}

	private void drawBlock(final Graphics2D g, final int x, final int y, final int block) {
		// Block 5 uses its own tile position; blocks 6 to 9 use column block - 1, so block 7 draws
		// from (9, 6).
		if (block == 5) drawTile(g, x, y, 9, 20);
		else drawTile(g, x, y, 9, block - 1);
	}

	private void drawFire(final Graphics2D g, final int x, final int y) {
		drawTile(g, x, y, 38 + getFire(), 0);
	}

	private void drawItem(final Graphics2D g, final int x, final int y, final int item) {
		drawSpecialItem(g, x, y, item);
		g.setColor(new Color(10, 50, 10));
		// Red marks the selected item and takes priority over the yellow hover mark.
		if (selectedItem == item) g.setColor(Color.RED);
		else if (mouseOverItem == item) g.setColor(Color.YELLOW);
		// The caller's stroke is saved and restored, so the thick outline does not affect later
		// drawing.
		final Stroke stroke = g.getStroke();
		g.setStroke(fatStroke);
		g.drawRoundRect(x * 24, y * 24 + changeY, 23, 23, 5, 5);
		g.setStroke(stroke);
	}

	private void drawSpecialItem(final Graphics2D g, final int x, final int y, final int item) {
		if (item == 0) drawWall(g, x, y);
		else if (item == 1) drawWay(g, x, y);
		else if (item == 2) drawWater(g, x, y);
		else if (item == 3) drawTreasure(g, x, y);
		else if (item == 4) drawPlayer(g, x, y);
		else if (item >= 5 && item <= 9) drawBlock(g, x, y, item);
		else if (item == 10) drawFire(g, x, y);
		else if (item == 11) drawOneStep(g, x, y);
	}

	private void drawOverlay(final Graphics2D g, final int x, final int y) {
		// The composite is restored after the preview so later drawing is fully opaque.
		final Composite composite = g.getComposite();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.65f));
		drawSpecialItem(g, x, y, selectedItem);
		g.setComposite(composite);
	}

	@Override
	public float getExtraLeft(final int x, final int y) {
		return 0;
	}

	@Override
	public float getExtraUp(final int x, final int y) {
		return 0;
	}

	@Override
	public boolean morphAlphaComposite(final Graphics2D g, final int x, final int y) {
		return false;

	}
}
