/*
 * Checks that destroyApp makes the emulator drop the game as current MIDlet, while some current
 * MIDlet still remains.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void destroyAppEndsTheGameAndKeepsTheEmulator() throws Exception {
        MIDMain game = (MIDMain) Emulator.start();
        game.destroyApp(true);
        Thread.sleep(300);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
        assertNotNull(MIDletBridge.getCurrentMIDlet());
    }
}
