/*
 * Exercises Unit against the real stat table and MIDMain's offsets: loading and setType, level and
 * phase growth, frame choice, and the 20-byte encode/decode round trip. Each expected number is
 * worked from a table row plus those offsets, so editing GameScreen.baseStats or MIDMain changes
 * these numbers.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Stats come from the real GameScreen.baseStats: type 3 is row 3 {70, 16, 26, 5, 2}. */
public class UnitTest {
    private static Unit unit(int type, int side) {
        Unit u = new Unit();
        // The record bytes are type, side, ammo 5 and rank 6.
        u.load(new byte[] {(byte) type, (byte) side, 5, 6});
        return u;
    }

    @Test
    public void loadReadsTheRecordAndTheTableRow() {
        Unit u = unit(3, 1);
        assertEquals(3, u.typeId);
        assertEquals(1, u.phase);
        assertEquals(1, u.side);
        assertEquals(5, u.ammo);
        assertEquals(6, u.rank);
        assertEquals(2, u.tier);
        assertEquals(7, u.unitClass);
        assertEquals(26, u.attack);   // speed
        assertEquals(5, u.power);     // armor
        assertEquals(74, u.getPower());  // hp 70, phase 1 +4
        assertEquals(12, u.getMaxMp());  // mp 16, phase 1 -4
        assertEquals(4, u.frameFor(0));
        assertEquals(5, u.frameFor(1));
    }

    @Test
    public void typesOver50AndSoldiersTakeTheirOwnRows() {
        Unit u = new Unit();
        // Offset 2 skips the two leading 9s.
        u.loadAt(new byte[] {9, 9, 53, 0, 2, 3}, 2);  // row 12 {62, 15, 25, 4, 2}
        assertEquals(53, u.typeId);
        assertEquals(0, u.side);
        assertEquals(2, u.ammo);
        assertEquals(0, u.unitClass);
        assertEquals(25, u.attack);
        assertEquals(4, u.power);
        // Row hp 62 plus the phase-1 offset of 4, at level 1.
        assertEquals(66, u.getPower());
        assertEquals(4, u.frameFor(0));

        u.load(new byte[] {102, 0, 0, 0});  // soldier of phase 2, row 1 {50, 12, 22, 3, 1}
        assertEquals(100, u.typeId);
        assertEquals(2, u.phase);
        assertEquals(1, u.tier);
        // Type 100 adds no phase offset, so level 1 gives the row's hp of 50 unchanged.
        assertEquals(50, u.getPower());
        assertEquals(12, u.getMaxMp());
        assertEquals(22, u.attack);
        // Only phase 4 gives a soldier armor, so power is 0 here.
        assertEquals(0, u.power);
        // A side-0 soldier gets 16 + 2.
        assertEquals(18, u.frameFor(0));

        u.load(new byte[] {104, 1, 0, 0});  // phase 4, row 3
        assertEquals(2, u.tier);
        assertEquals(20, u.power);
        assertEquals(16, u.frameFor(0));
        assertEquals(17, u.frameFor(1));
    }

    @Test
    public void setTypeTakesTheSideFromTheType() {
        Unit u = unit(3, 1);
        u.setType(5);  // row 5 {55, 19, ...}
        assertEquals(0, u.side);
        assertEquals(0, u.ammo);
        // setType leaves these at 0 until updateAttack and updatePower run.
        assertEquals(0, u.attack);
        assertEquals(0, u.power);
        assertEquals(22, u.unitClass);
        // hp 55 plus the phase-1 offset of 4.
        assertEquals(59, u.getPower());
        // (5 - 1) << 1 = 8.
        assertEquals(8, u.frameFor(0));
        u.setType(57);  // row 16 {67, 25, 22, 4, 2}
        assertEquals(1, u.side);
        assertEquals(2, u.tier);
        // mp 25 with the phase-1 offset of -4.
        assertEquals(21, u.getMaxMp());
        // 57 % 50 = 7, and (7 - 1) << 1 = 12.
        assertEquals(12, u.frameFor(0));
        assertEquals(13, u.frameFor(1));
    }

    @Test
    public void loadCombatKeepsTheUnitAndResetsTheFight() {
        Unit u = unit(3, 1);
        u.level = 3;
        u.state = 1;
        u.exp = 9;
        // Bytes 0 and 1 are ignored; only ammo 7 and rank 8 are taken.
        u.loadCombat(new byte[] {60, 0, 7, 8});
        assertEquals(3, u.typeId);
        assertEquals(1, u.side);
        assertEquals(7, u.ammo);
        assertEquals(8, u.rank);
        assertEquals(0, u.state);
        assertEquals(0, u.exp);
        assertEquals(33, u.attack);  // 26 + 2 * 46 / 13
        assertEquals(7, u.power);    // 5 + 2
    }

    @Test
    public void statsGrowWithLevelAndPhase() {
        Unit u = unit(3, 1);
        u.level = 3;
        assertEquals(88, u.getPower());   // 74 + 2 * 94 / 13
        assertEquals(15, u.getMaxMp());   // 12 + 2 * 22 / 13
        assertEquals(33, u.getSpeed());
        assertEquals(7, u.getArmor());
        u.nextPhase();
        assertEquals(2, u.phase);
        assertEquals(83, u.getPower());   // 70 + 2 * 90 / 13
        assertEquals(24, u.getMaxMp());   // 20 + 2 * 30 / 13
        u.nextPhase();
        assertEquals(79, u.getPower());   // 66 + 2 * 86 / 13
        assertEquals(20, u.getMaxMp());   // 16 + 2 * 26 / 13
        u.nextPhase();
        assertEquals(1, u.phase);
        // Phase 0 is outside the cycle, yet nextPhase still lands on 1.
        u.phase = 0;
        u.nextPhase();
        assertEquals(1, u.phase);

        u.load(new byte[] {104, 0, 0, 0});  // soldier, row 3: no phase offsets
        u.level = 3;
        assertEquals(83, u.getPower());   // 70 + 2 * 90 / 13
        assertEquals(20, u.getMaxMp());   // 16 + 2 * 26 / 13
        // Phase 4 at level 3 gives 20 + 2.
        assertEquals(22, u.getArmor());
        u.nextPhase();
        // Phase 4 is at least 3, so nextPhase wraps it to 1, where a soldier has no armor.
        assertEquals(0, u.getArmor());
        u.updateAttack();
        u.updatePower();
        // attack still uses row 3's speed of 26 at level 3, while power follows the new phase.
        assertEquals(33, u.attack);
        assertEquals(0, u.power);
    }

    @Test
    public void frameForFollowsStatePhaseAndSide() {
        Unit u = unit(3, 1);
        // animId 2 is outside the idle pair, so phase 1 with side 1 gives frames[1].
        assertEquals(5, u.frameFor(2));
        u.state = 1;
        // A nonzero state sends even animId 0 to the phase and side rule.
        assertEquals(5, u.frameFor(0));
        u.phase = 3;
        // Phase 3 swaps the choice, so side 1 now gets frames[0].
        assertEquals(4, u.frameFor(0));
        u.side = 0;
        assertEquals(5, u.frameFor(0));
        u.phase = 2;
        // Phase 2 with side 0 gives frames[0] whatever animId is.
        assertEquals(4, u.frameFor(1));
    }

    @Test
    public void encodeAndDecodeKeepTheUnit() {
        Unit u = unit(53, 1);
        u.level = 3;
        // attack becomes 25 + 2 * 45 / 13 = 31 before encoding, while power stays 4 from level 1.
        u.updateAttack();
        u.state = 2;
        u.lucky = -3;
        u.exp = 40;
        u.nextPhase();
        byte[] buf = u.encode();
        // Byte 1 packs phase 2 and side 1, followed by six shorts low byte first, then unitClass,
        // level, ammo, rank, state and lucky.
        assertArrayEquals(new byte[] {53, 2 + 64, 25, 0, 31, 0, 62, 0, 15, 0, 4, 0, 4, 0,
                0, 3, 5, 6, 2, -3}, buf);

        Unit back = new Unit();
        byte[] record = new byte[24];
        // Placing the record at offset 4 checks that decode honours its offset.
        System.arraycopy(buf, 0, record, 4, 20);
        back.decode(record, 4);
        assertArrayEquals(buf, back.encode());
        assertEquals(2, back.phase);
        assertEquals(1, back.side);
        assertEquals(3, back.level);
        assertEquals(-3, back.lucky);
        assertEquals(2, back.tier);
        assertEquals(8, back.maxLevel);
        // exp was 40 before encoding but is not stored, so it reads back as 0.
        assertEquals(0, back.exp);
        assertEquals(u.getPower(), back.getPower());
        assertEquals(u.getMaxMp(), back.getMaxMp());
        assertEquals(5, back.frameFor(0));

        u.load(new byte[] {103, 0, 0, 0});  // soldier of phase 3, row 2 {60, 14, 24, 4, 2}
        // For a soldier, decode takes tier from row phase - 1, here row 2.
        back.decode(u.encode(), 0);
        assertEquals(2, back.tier);
    }
}
