/*
 * Boots the game once for the whole class. It checks MIDMain's static screen fields, that goToMain
 * brings the game screen back and sets GameScreen.state to 2, and where lineBreak ends a line. The
 * tests share one running MIDlet and its static state, so each sets up what it asserts on, such as
 * the shown screen or the state value.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

public class MIDMainTest {
    private static MIDlet midlet;

    @BeforeClass
    public static void startGame() {
        midlet = Emulator.start();
    }

    @Test
    public void launchShowsTheGameScreen() throws Exception {
        assertTrue(midlet instanceof MIDMain);
        assertTrue(MIDMain.gameScreen instanceof GameScreen);
        assertSame(MIDMain.gameScreen, Emulator.current(midlet));
    }

    @Test
    public void goToMainShowsTheGameScreenAgain() throws Exception {
        // Another form is shown first, so goToMain must actually switch screens rather than find
        // the game screen already current.
        Form other = new Form("other");
        MIDMain.display.setCurrent(other);
        assertSame(other, Emulator.current(midlet));
        // Resetting state to 0 makes the next assertion prove that goToMain set it.
        GameScreen.state = 0;
        MIDMain.goToMain(7);
        assertEquals(2, GameScreen.state);
        assertSame(MIDMain.gameScreen, Emulator.current(midlet));
    }

    /**
     * The sum of character widths, passed to lineBreak as the width allowed for exactly that
     * prefix.
     */
    private static int width(Font font, String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++)
            w += font.charWidth(s.charAt(i));
        return w;
    }

    @Test
    public void lineBreakGivesTheCharactersOfTheFirstLine() {
        Font font = Font.getDefaultFont();
        // The result is 0 when the whole text fits, and also for an empty string.
        assertEquals(0, MIDMain.lineBreak("ab cd", font, width(font, "ab cd"), false));
        assertEquals(0, MIDMain.lineBreak("", font, 0, false));
        // "ab cdef" cut after "ab cd": as it is, or back to the space with correct
        assertEquals(5, MIDMain.lineBreak("ab cdef", font, width(font, "ab cd"), false));
        assertEquals(3, MIDMain.lineBreak("ab cdef", font, width(font, "ab cd"), true));
        // no space to go back to: the first cut stays
        assertEquals(4, MIDMain.lineBreak("abcdef", font, width(font, "abcd"), true));
        // a newline ends the line and is counted
        assertEquals(3, MIDMain.lineBreak("ab\ncd", font, 1000, false));
        // A leading newline gives 1: the first line is empty, but the newline still counts.
        assertEquals(1, MIDMain.lineBreak("\nab", font, 1000, false));
    }
}
