/*
 * Test helper. start boots the game through MicroEmulator with in-memory record storage, so stores
 * begin empty. current waits briefly before reading the screen the MIDlet shows.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game in this JVM as MicroEmulator's headless host does, on a fresh memory store. */
public class Emulator {
    public static MIDlet start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "MIDMain"});
        // Returns the MIDlet that was just started, which tests cast to MIDMain.
        return MIDletBridge.getCurrentMIDlet();
    }

    /** The screen shown, once the emulator's own thread has had a moment to switch to it. */
    public static Displayable current(MIDlet midlet) throws InterruptedException {
        Thread.sleep(300);
        return Display.getDisplay(midlet).getCurrent();
    }
}
