/*
 * Runs on a fresh in-memory store and MasUrl's launch limit. The methods run in name order because
 * the first expects the trial already used up after the game's own launch. The second then
 * replaces the stored count with text that cannot be parsed.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.brabetix.billing.midp.MasUrl;
import com.brabetix.billing.midp.TrialOnLaunches;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrialOnLaunchesTest {
    private static MIDlet midlet = Emulator.start();

    private static void assertExpired() throws Exception {
        assertTrue(TrialOnLaunches.expirationOnLaunches(midlet));
        Alert alert = (Alert) Emulator.current(midlet);
        assertEquals(MasUrl.DISPLAY_MESSAGE, alert.getString());
        assertEquals(Alert.FOREVER, alert.getTimeout());
    }

    @Test
    public void firstLaunchPlaysAndUsesUpTheTrial() throws Exception {
        assertSame(MIDMain.gameScreen, Emulator.current(midlet));
        assertExpired();
    }

    @Test
    public void unreadableCountLetsNoLaunchThrough() throws Exception {
        RecordStore.deleteRecordStore("MasTrialLaunches");
        RecordStore store = RecordStore.openRecordStore("MasTrialLaunches", true);
        // Integer.parseInt rejects this one-byte record, so count throws, and expirationOnLaunches
        // treats that as expired.
        store.addRecord(new byte[] {'?'}, 0, 1);
        store.closeRecordStore();
        assertExpired();
    }
}
