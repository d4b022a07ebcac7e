/*
 * Holds the unit stat table that Unit reads by row, and a screen state that other code sets. The
 * Canvas shows itself on the MIDlet's Display as soon as it is built, so creating it is enough to
 * switch screens. Its paint only fills the whole area with one colour, so every repaint clears
 * what was drawn before.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen. The game's drawing is not part of these sources, so paint fills the screen
 * with one plain colour.
 */
public class GameScreen extends Canvas {
    /** The screen's state; goToMain sets it to 2. */
    public static int state;
    /**
     * Base stats of each unit row: hp, mp, speed, armor, tier. Rows 0 to 9 are types 0 to 9 (and
     * soldiers of phases 1 to 4 in rows 0 to 3), rows 10 to 19 are types 51 to 60.
     */
    public static int[][] baseStats = {
	{40, 10, 20, 2, 1}, {50, 12, 22, 3, 1}, {60, 14, 24, 4, 2}, {70, 16, 26, 5, 2},
	{45, 20, 18, 2, 1}, {55, 22, 19, 3, 2}, {65, 24, 21, 4, 2}, {75, 26, 23, 5, 3},
	{80, 30, 25, 6, 3}, {90, 32, 27, 7, 3}, {42, 11, 21, 2, 1}, {52, 13, 23, 3, 1},
	{62, 15, 25, 4, 2}, {72, 17, 27, 5, 2}, {47, 21, 17, 2, 1}, {57, 23, 20, 3, 2},
	{67, 25, 22, 4, 2}, {77, 27, 24, 5, 3}, {85, 31, 26, 6, 3}, {95, 33, 28, 7, 3}
    };

    /**
     * Building the screen also makes it the current displayable, so callers need no separate
     * setCurrent.
     */
    public GameScreen(MIDMain midlet) {
	Display.getDisplay(midlet).setCurrent(this);
    }

    protected void paint(Graphics g) {
	g.setColor(0x004000);
	g.fillRect(0, 0, getWidth(), getHeight());
    }
}
