/**
 * Stats of one unit. encode and decode use a fixed 20-byte layout.
 */
public class Unit {
    public byte typeId;
    public byte phase;
    public byte side;
    /**
     * These private base stats come from a row of GameScreen.baseStats. The getters add phase
     * offsets and level growth to them, and decode restores them as stored.
     */
    private short hp;
    private short mp;
    private short speed;
    private short armor;
    public byte tier;
    public byte state;
    public short attack;
    public short power;
    public byte unitClass;
    public byte maxLevel;
    public byte level;
    public byte ammo;
    public byte rank;
    public short exp;
    public short lucky;
    /**
     * The two frame indices frameFor picks from. After loadAt, setType or decode, frames[1] is
     * always frames[0] + 1. Until one of them runs, both are 0.
     */
    private byte frames[] = new byte[2];
    /**
     * Reads the record from the start of buffer, so the buffer needs at least four bytes.
     */
    public void load(byte[] buffer) {
	loadAt(buffer, 0);
    }

    /**
     * Reads four bytes from offset: a type or soldier-phase code, then side, ammo and rank. It
     * then resets the fight fields and derives attack and power from the stats just loaded.
     */
    public void loadAt(byte[] buffer, int offset) {
	// Bytes above 100 become typeId 100 with phase = byte - 100, and stats come from
	// GameScreen.baseStats row phase - 1. For example, 101 means phase 1 and row 0. Because bytes
	// are signed, only 101 to 127 reach this branch.
	if (buffer[offset] > 100) {
	    typeId = 100;
	    phase = (byte) (buffer[offset] - 100);
	    hp = (short) GameScreen.baseStats[phase - 1][0];
	    mp = (short) GameScreen.baseStats[phase - 1][1];
	    speed = (short) GameScreen.baseStats[phase - 1][2];
	    armor = (short) GameScreen.baseStats[phase - 1][3];
	    tier = (byte) GameScreen.baseStats[phase - 1][4];
	} else {
	    typeId = buffer[offset];
	    phase = 1;
	    
	    // Ids above 50 start at row 10, so 51 maps to row 10. Ids up to 50 index
	    // GameScreen.baseStats directly.
	    if (typeId > 50) {
		hp =(short) GameScreen.baseStats[10 + (typeId - 51)][0];
		mp =(short) GameScreen.baseStats[10 + (typeId - 51)][1];
		speed =(short) GameScreen.baseStats[10 + (typeId -51)][2];
		armor =(short) GameScreen.baseStats[10 + (typeId - 51)][3];
		tier = (byte) GameScreen.baseStats[10 + (typeId - 51)][4];
	    } else {
		hp =(short) GameScreen.baseStats[typeId][0];
		mp =(short) GameScreen.baseStats[typeId][1];
		speed =(short) GameScreen.baseStats[typeId][2];
		armor =(short) GameScreen.baseStats[typeId][3];
		tier = (byte) GameScreen.baseStats[typeId][4];
	    }
	}
        side = buffer[offset+1];
	ammo = buffer[offset+2];
	rank = buffer[offset+3];
	    
	// unitClass is set only for ids 1 to 99. For ids 0 and 100 it keeps whatever value the object
	// already had.
	if (typeId > 0 && typeId < 100) {
	    unitClass = (byte) MIDMain.unitKind(typeId);
	    // Ids in both groups share frame pairs: 3 and 53 both give frames 4 and 5. Type 100 uses
	    // 16 and 17, or 18 and 19 for side 0.
	    frames[0] = (byte) ((typeId % 50 - 1) << 1);
	} else {
	    frames[0] = 16;
	    if (side == 0)
		frames[0] += 2;
	}
	// The second frame is always the one after the first, so a pair such as 4 and 5 stays
	// together.
	frames[1] = (byte) (frames[0] + 1);
	
	// level must be set before updateAttack and updatePower, because both read it.
	level = 1;
	updateAttack();
	updatePower();
	state = 0; 
	exp = 0;
	lucky = 0;
	maxLevel = 8;
    }

    /**
     * Unlike loadAt, side comes from the type: ids above 50 get side 1 and all others side 0.
     * phase resets to 1, and ammo and rank are cleared.
     */
    public void setType(int type) {
	typeId = (byte) type;
	phase = 1;

	if (typeId > 50) {
	    hp = (short) GameScreen.baseStats[10 + (typeId - 51)][0];
	    mp = (short) GameScreen.baseStats[10 + (typeId - 51)][1];
	    speed = (short) GameScreen.baseStats[10 + (typeId - 51)][2];
	    armor = (short) GameScreen.baseStats[10 + (typeId - 51)][3];
	    tier = (byte) GameScreen.baseStats[10 + (typeId - 51)][4];
	    side = 1;
	} else {
	    hp =(short) GameScreen.baseStats[typeId][0];
	    mp =(short) GameScreen.baseStats[typeId][1];
	    speed =(short) GameScreen.baseStats[typeId][2];
	    armor =(short) GameScreen.baseStats[typeId][3];
	    tier =(byte) GameScreen.baseStats[typeId][4];
	    side = 0;
	}
	ammo = 0;
	rank = 0;
	
        // This is computed for every id, including those that loadAt skips.
        unitClass = (byte) MIDMain.unitKind(typeId);
	// Unlike loadAt, attack and power stay 0 here until updateAttack and updatePower are called.
	attack = 0;
	power = 0; 
	state = 0; 
	exp = 0; 
	level = 1;
	lucky = 0;
	maxLevel = 8;
	if (typeId > 0 && typeId < 100) {
	    // 种族 A 的 type 值为 [1 .. 49]
	    // 种族 B 的 type 值为 [51 .. 99]
	    frames[0] = (byte) ((typeId % 50 - 1) << 1);
	} else {
	    frames[0] = 16;
	    if (side == 0)
		frames[0] += 2;
	}
	frames[1] = (byte) (frames[0] + 1);
    }
    
    public void loadCombat(byte[] buffer)
    {
	loadCombatAt(buffer, 0);
    }

    /**
     * Only bytes 2 and 3 of the record are read, so type, side and base stats keep their current
     * values.
     */
    public void loadCombatAt(byte[] buffer, int offset)
    {
	ammo = buffer[offset+2];
	rank = buffer[offset+3];

	// level is kept, so the attack and power recomputed below grow with the level the unit already
	// has.
	state = 0;
	exp = 0;
	updateAttack();
	updatePower();
    }

    /**
     * Only phase changes here. For type 100, power comes from getArmor, which depends on phase, so
     * call updatePower afterwards to refresh it.
     */
    public void nextPhase() {
	// phase cycles 1, 2, 3, 1. A phase of 0 becomes 1.
	if (phase >= 3) phase = 0;
	phase++;
    }
    public short getPower() {
        if (typeId == 100) {
            // Integer growth per level. With hp 50 at level 3: 50 + 2 * 70 / 13 = 60.
            return (short)(hp + (level -1) * (hp + 20) / 13);
        }                
	// Other types add MIDMain.hpOffset(phase) first, and that sum also drives the growth. For
	// example, a base of 74 at level 2 gives 74 + 94 / 13 = 81.
	int base = hp + MIDMain.hpOffset(phase);
	return (short) (base + (level -1) * (base + 20) / 13);
    }
                 
    /**
     * Same form as getPower, but the growth constant is 10. For example, mp 16 at level 2 gives 16
     * + 26 / 13 = 18.
     */
    public short getMaxMp() {   
	if (typeId == 100) {
	    return (short) (mp + (level - 1) * (mp + 10) / 13);
	}   	
	int base = mp + MIDMain.mpOffset(phase);
	return (short) (base + (level - 1) * (base + 10) / 13);
    }
    
    public short getArmor() {
	if (typeId == 100) {
	    // nextPhase never reaches 4. Phase 4 comes only from loadAt (byte 104) or decode.
	    if (phase == 4) {
		return (short) (20 + (level - 1));
	    } else {
		return 0;
	    }
	} else {
	    // One point per level above 1, with no divisor and no phase offset.
	    return (short) (armor + (level - 1));
	}
    }
    
    /**
     * Uses no phase offset and is the same for all types. For example, speed 26 at level 2 gives
     * 26 + 46 / 13 = 29.
     */
    public short getSpeed() {
	return (short) (speed+ (level - 1) * (speed + 20) / 13);
    }

    /**
     * attack is a cached copy of getSpeed. It goes stale when level changes, until this is called
     * again.
     */
    public void updateAttack() {
	attack = getSpeed();
    }

    /**
     * power caches getArmor, so it goes stale when level changes, and for type 100 also when phase
     * changes.
     */
    public void updatePower() {
	power = getArmor();
    }
    
    /**
     * An idle unit (state 0) returns its own frame for animId 0 or 1. Every other case ignores
     * animId. Below phase 3, side 0 gets frames[0] and any other side gets frames[1]. Phase 3 and
     * above swap that choice.
     */
    public int frameFor(int animId) {
	if (state == 0 && (animId == 0 || animId == 1)) {
	    return frames[animId];
	} else if (phase >= 3) {
	    if (side == 0) {   
		return frames[1];
	    } else {
		return frames[0];
	    }
	} else {
	    if (side == 0) {
		return frames[0];
	    } else {
		return frames[1];
	    }        
	}
    }

    /**
     * Reads the 20-byte layout that encode writes, starting at offset, so the buffer needs offset
     * + 20 bytes.
     */
    public void decode(byte[] buf, int offset)
    {
	typeId = buf[offset];

	// Byte 1 holds phase in its low 6 bits and side in its top 2 bits. The shift is signed, so
	// only sides 0 and 1 survive a round trip: side 3 reads back as -1.
	phase = (byte) (buf[offset+1] & 0x3F);
	side = (byte) (buf[offset+1] >> 6);

	// The six shorts sit at even offsets 2 to 12, in the order encode writes them. They are taken
	// as stored rather than from the table, so level-adjusted attack and power survive.
	speed = MIDMain.readShort(buf, offset+2);
	attack = MIDMain.readShort(buf, offset+4);
	hp = MIDMain.readShort(buf, offset+6);
	mp = MIDMain.readShort(buf, offset+8);
	armor = MIDMain.readShort(buf, offset+10);
	power = MIDMain.readShort(buf, offset+12);

	// unitClass is restored from the record, not recomputed from the type.
	unitClass = buf[offset+14];

	level = buf[offset+15];
	ammo = buf[offset+16];
	rank = buf[offset+17];

	state = buf[offset+18];
	// Only one byte of lucky is stored, so values outside -128 to 127 do not round-trip.
	lucky = buf[offset+19];

	// tier is not stored and is looked up again. For typeId 100 it uses row phase - 1, as loadAt
	// does.
	if (typeId == 100) {
	    tier = (byte) GameScreen.baseStats[phase - 1][4];
	} else if (typeId > 50) {
	    tier = (byte) GameScreen.baseStats[10+(typeId-51)][4];
	} else {
	    tier = (byte) GameScreen.baseStats[typeId][4];
	}
	maxLevel = 8;
	// exp is not part of the 20 bytes and restarts at 0.
	exp = 0;
	    
	// Same frame rule as loadAt, using the side that was just decoded.
	if (typeId > 0 && typeId < 100)
	    frames[0] = (byte) ((typeId % 50 - 1) << 1);
	else {
	    frames[0] = 16;
	    if (side == 0) frames[0] += 2;
	}
	frames[1] = (byte) (frames[0] + 1);
    }
    /**
     * Returns a new array each call. exp, tier, maxLevel and frames are not written; decode
     * recomputes or resets them.
     */
    public byte[] encode()
    {
	byte[] buf = new byte[20];
	buf[0] = typeId;

	// The packing holds phases 0 to 63 and sides 0 to 3. For example, phase 2 and side 1 give 2 +
	// 64 = 66.
	buf[1] = (byte) (phase + (side << 6));
	MIDMain.writeShort(buf, 2, speed);
	MIDMain.writeShort(buf, 4, attack);
	MIDMain.writeShort(buf, 6, hp);
	MIDMain.writeShort(buf, 8, mp);
	MIDMain.writeShort(buf, 10, armor);
	MIDMain.writeShort(buf, 12, power);
	buf[14] = unitClass;
	buf[15] = level;
	buf[16] = ammo;
	buf[17] = rank;
	buf[18] = state;
	buf[19] = (byte) lucky;

	return buf;
    }
}
