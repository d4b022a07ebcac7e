/*
 * Pins MIDMain's static lookup tables and byte helpers to known values: unit kind, range and cost
 * by id, display names and messages, little-endian int and short packing, and UTF-16 text
 * conversion. The last assertion in each name group probes an id just past the named entries,
 * which gives an empty string or 无. The packing checks reuse one six-byte buffer, so each write is
 * verified against the bytes left by the ones before it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MIDMainTablesTest {
    @Test
    public void ruleTables() {
        assertEquals(19, MIDMain.unitKind(1));
        assertEquals(22, MIDMain.unitKind(7));
        assertEquals(7, MIDMain.unitKind(9));
        assertEquals(0, MIDMain.unitKind(53));
        assertEquals(8, MIDMain.unitRange(25));
        assertEquals(0, MIDMain.unitRange(12));
        assertEquals(4, MIDMain.unitRange(22));
        assertEquals(8, MIDMain.unitRange(23));
        assertEquals(0, MIDMain.unitRange(26));
        assertEquals(4, MIDMain.costOf(7));
        assertEquals(40, MIDMain.costOf(12));
        assertEquals(20, MIDMain.costOf(21));
        assertEquals(12, MIDMain.costOf(23));
        assertEquals(0, MIDMain.costOf(0));
    }

    @Test
    public void namesAndLines() {
        assertEquals("士兵", MIDMain.generalName(100));
        assertEquals("徐敬业", MIDMain.generalName(54));
        assertEquals("", MIDMain.generalName(61));
        assertEquals("大补给", MIDMain.skillName(25));
        assertEquals("无", MIDMain.skillName(26));
        assertEquals("进攻", MIDMain.sideName(0));
        assertEquals("防守", MIDMain.sideName(1));
        assertEquals("四面埋伏", MIDMain.sideName(2));
        assertEquals("无", MIDMain.sideName(-1));
        assertEquals("道路", MIDMain.terrainName(4));
        assertEquals("城墙", MIDMain.terrainName(33));
        assertEquals("", MIDMain.terrainName(36));
        assertEquals("兄弟，下辈子我们再见了", MIDMain.messageFor(59));
        assertEquals("", MIDMain.messageFor(60));
    }

    @Test
    public void saveDataBytesAreLittleEndian() {
        byte[] buf = new byte[6];
        MIDMain.writeInt(buf, 1, -2);
        // -2 written at offset 1 fills bytes 1 to 4, low byte first. Bytes 0 and 5 stay 0.
        assertArrayEquals(new byte[] {0, -2, -1, -1, -1, 0}, buf);
        assertEquals(-2, MIDMain.readInt(buf, 1));
        MIDMain.writeInt(buf, 2, 0x12345678);
        // This write overlaps three bytes of the previous value. Byte 1 keeps the low byte of -2.
        assertArrayEquals(new byte[] {0, -2, 0x78, 0x56, 0x34, 0x12}, buf);
        assertEquals(0x12345678, MIDMain.readInt(buf, 2));
        MIDMain.writeShort(buf, 4, (short) -300);
        // -300 as a 16-bit value is 0xFED4, so the low byte comes first.
        assertEquals((byte) 0xD4, buf[4]);
        assertEquals((byte) 0xFE, buf[5]);
        assertEquals(-300, MIDMain.readShort(buf, 4));
    }

    @Test
    public void utf16TextStopsAtTwoZeroBytes() {
        byte[] bytes = MIDMain.toUtf16Bytes("武A");
        // Two bytes per character, low byte first, with no terminating zeros added.
        assertArrayEquals(new byte[] {0x66, 0x6B, 0x41, 0}, bytes);
        // The two zero bytes after the second character end the text, so the 0x42 later in the
        // buffer never appears in a result.
        byte[] buf = {9, 9, 0x66, 0x6B, 0x41, 0, 0, 0, 0x42, 0};
        assertEquals("武A", MIDMain.fromUtf16Bytes(buf, 2, 8));
        assertEquals("武", MIDMain.fromUtf16Bytes(buf, 2, 2));
        assertEquals("武则天", MIDMain.fromUtf16Bytes(MIDMain.toUtf16Bytes("武则天"), 0, 4));
    }
}
