/*
 * Runs the game as a MIDlet and holds static helpers shared by the rest of the program. startApp
 * runs a launch-count trial check once per class load, then initScreens stores the Display and a
 * new GameScreen in static fields that goToMain and destroyApp later use. The other methods are
 * lookups from type, phase, skill, terrain and general ids to stats or Chinese display text, plus
 * line breaking for text and little-endian packing of ints, shorts and UTF-16 strings.
 */
import com.brabetix.billing.midp.TrialOnLaunches;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MIDMain extends MIDlet {
    /**
     * Set only by initScreens and read by destroyApp and goToMain, so it is null until startApp
     * has got past the trial check.
     */
    public static Display display;
    public static GameScreen gameScreen;
    /**
     * Static, so the trial check runs at most once per loaded class, not on every resume from
     * pause.
     */
    private static boolean isMasTrialStarted= false;
    
    protected void startApp()
		throws MIDletStateChangeException {
	if (!isMasTrialStarted) {
	    // When the check returns true, startApp returns before initScreens, so no display or
	    // GameScreen is created.
	    if(TrialOnLaunches.expirationOnLaunches(this))
		return;
	    isMasTrialStarted = true;
	    TrialOnLaunches.setIsCheckedExpiration();
	}
	// Runs on every startApp call, so each resume also fetches the display again and builds a
	// fresh GameScreen.
	initScreens();
    }
    
    protected void pauseApp() {
    }
    
    protected void destroyApp(boolean unconditional) {
        display.setCurrent(null);
        notifyDestroyed();
    }
    protected void initScreens()
		throws MIDletStateChangeException {
        display = Display.getDisplay(this);
        gameScreen = new GameScreen(this);        
    }
    static {
        System.gc();
    }
    /**
     * Only types 1 to 9 have a mapping; every other type, including 10 to 99 passed in from Unit,
     * gives 0. Types 5 and 7 both give 22, and types 3 and 9 both give 7.
     */
    public static int unitKind(int type) {
        switch (type) {
        case 1:
            return 19;
        case 2:
            return 16;
        case 3:
            return 7;
        case 4:
            return 13;
        case 5:
            return 22;
        case 6:
            return 1;
        case 7:
            return 22;
        case 8:
            return 10;
        case 9:
            return 7;
        default:
            return 0;
        }
    }

    /**
     * Types 1 to 6 and 25 give 8, and types 7 to 12 give 0. Types 13 to 24 repeat in groups of
     * three: the first of each group gives 4 and the next two give 8, so 13 gives 4 while 14 and
     * 15 give 8.
     */
    public static int unitRange(int type) {
        switch (type) {
        case 1: case 2: case 3: case 4: case 5:
        case 6: case 25:
            return 8;
        case 7: case 8: case 9: case 10: case 11: case 12:
            return 0;
        case 13: case 16: case 19: case 22:
            return 4;
        case 14: case 17: case 20: case 23:
            return 8;
        case 15: case 18: case 21: case 24:
            return 8;
        default:
            return 0;
        }
    }

    /**
     * Unit passes its phase here from getMaxMp. Phase 1 lowers the base by 4, phase 2 raises it by 4,
     * and every other phase leaves it unchanged.
     */
    public static int mpOffset(int phase) {
        switch (phase) {
	    case 1: return -4;
            case 2: return 4;
            default: return 0;
        }
    }

    /**
     * Unit passes its phase here from getPower. Phase 1 raises the base by 4, phase 3 lowers it by 4,
     * and every other phase leaves it unchanged.
     */
    public static int hpOffset(int phase) {
        switch (phase) {
	    case 1: return 4;
            case 3: return -4;
            default: return 0;
        }
    }

    /**
     * Costs range from 4 for type 7 up to 40 for type 12. Within types 13 to 21 each group of
     * three costs 8, 12, 20; type 22 costs 12 instead of 8. Unknown types cost 0.
     */
    public static int costOf(int type) {
        switch (type) {
        case 1: case 2: case 3: case 4: case 5:
        case 6: 
            return 8;
        case 7:
            return 4;
        case 8:
            return 8;
        case 9:
            return 12;
        case 10:
            return 12;
        case 11:
            return 24;
        case 12:
            return 40;
        case 13: case 16: case 19:
            return 8;
        case 14: case 17: case 20:
            return 12;
        case 15: case 18: case 21:
            return 20;
        case 22:
            return 12;
        case 23:
            return 12;
        case 24:
            return 20;
        case 25:
            return 20;
        default:
            return 0;
        }
    }

    /**
     * Returns the number of leading characters that fit on the first line of width pixels. It
     * returns 0 when the whole string fits or is empty. Example: with 6-pixel
     * characters and width 20, characters 0 to 2 fit (18 px), character 3 reaches 24, so the
     * result is 3.
     */
    public static int lineBreak(String str, Font font, int width, boolean correct) {
        int startPos = 0;
        int w = 0;

        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);

            if (ch == '\n') {
                if (i == 0) {
                    // A newline at index 0 breaks after one character, so that line holds only the
                    // newline.
                    return startPos + 1;
                }
                // startPos is i-1 here, so the line ends just after the newline: for "ab\n" i is 2
                // and the result is 3.
                return startPos + 2;
            }

            w += font.charWidth(ch);

            if (w > width) {
                if (correct) {
                    // 没有换行，且 需要修正
                    for (int j = startPos; j >= 0; j--) {
                        ch = str.charAt(j);
                        if (ch>=0x30 && ch<0x80) continue;
                        startPos = j;
                        break;
                    }
                }

                return startPos + 1;
            }

            startPos = i;
        }

        return 0;
    }
    /**
     * Ids 1 to 25 form groups of three ranks of one skill, except 25 which stands alone; any other
     * id gives the "none" label.
     */
    public static String skillName(int skill) {
        switch (skill) {
        case 1:
            return "四面埋伏";
        case 2:
            return "六面埋伏";
        case 3:
            return "十面埋伏";
        case 4:
            return "以一当二";
        case 5:
            return "以一当十";
        case 6:
            return "以一当百";
        case 7:
            return "奋力斩";
        case 8:
            return "全力斩";
        case 9:
            return "夺命斩";
        case 10:
            return "隔墙打牛";
        case 11:
            return "隔林打牛";
        case 12:
            return "隔山打牛";
        case 13:
            return "闪雷";
        case 14:
            return "怒雷";
        case 15:
            return "晴天霹雳";
        case 16:
            return "烈焰";
        case 17:
            return "无名火";
        case 18:
            return "三昧真火";
        case 19:
            return "暴雨";
        case 20:
            return "洪水";
        case 21:
            return "冰冻三尺";
        case 22:
            return "救助";
        case 23:
            return "救援";
        case 24:
            return "救命";
        case 25:
            return "大补给";
        default:
            return "无";
        }
    }

    public static String sideName(int side) {
        switch (side) {
        case 0:
            return "进攻";
        case 1:
            return "防守";
        default:
            // Every other value is shifted down by one into skillName, so side 2 gives skill 1's
            // name and sides below 0 or above 26 give the "none" label.
            return skillName(side-1);
        }
    }

    /**
     * Tiles 0 to 35 map to terrain names in runs of neighbouring ids; all other tiles give an
     * empty string.
     */
    public static String terrainName(int tile) {
        switch (tile){
        case 0: case 1: case 2: return "草地";
        case 3: case 5: return "砖地";
        case 4: return "道路";
        case 6: case 7: return "桥";
        case 8: return "河流";
        case 9: return "村庄";
        case 10: case 11: case 12: return "树林";
        case 13: case 14: return "山";
        case 15: case 16: case 17: case 18: return "栅栏";
        case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: return "城墙";
        case 34: case 35: return "军旗";
        default: return "";
        }
    }
    /**
     * Only ids 1 to 9 and 51 to 59 are listed, and several of them return the same empty string as
     * the default.
     */
    public static String messageFor(int type) {
        switch (type){
	    case 1: return"";
	    case 2: return "徐敬业，你们等我回来报仇";
	    case 3: return"";
	    case 4: return "皇后不会放过你们的";
	    case 5: return"";
	    case 6: return"";
	    case 7: return "敌人好厉害，我先闪了";
	    case 8: return "此仇不报非君子";
	    case 9: return "这些异族人好厉害";
	    case 51: return "我害了我们族人啊";
	    case 52: return "我李氏的天下啊！";
            case 53: return"";
	    case 54: return "兄弟们，我先走一步，你们要坚持下去";
            case 55: return"";
            case 56: return "这个武婆娘，李氏天下早晚会被她夺去";
	    case 57: return "唉，劫数啊";
            case 58: return"";
	    case 59: return "兄弟，下辈子我们再见了";
            default: return "";
        }

    }
    /**
     * Id 100 gives the generic soldier label; named generals use ids 1 to 10 and 51 to 60, and
     * some of those return an empty string.
     */
    public static String generalName(int type) {
        switch (type) {
	    case 100: return "士兵";
	    case 1: return "李治";
	    case 2: return "李孝逸";
	    case 3: return "武则天";
	    case 4: return "薛元超";
            case 5: return "李勣";
            case 6: return ""; 
            case 7: return "许敬宗";
            case 8: return "薛思行";
            case 9: return "苏定方";
            case 10: return "";
            case 51: return "义慈";
	    case 52: return "李贤";
            case 53: return "";
	    case 54: return "徐敬业";
            case 55: return "";
            case 56: return "上官仪";
            case 57: return "张昌宗";
            case 58: return "";
            case 59: return "张易之";
            case 60: return "骆宾王";
            default: return "";
        }
    }

    // Little-endian 32-bit read
    public static int readInt(byte[] buf, int offset)
    {
	int b0 = buf[offset];
	// Bytes are signed in Java, so adding 0x100 brings each one into 0 to 255 before shifting, and
	// no sign bits leak into the higher bytes.
	if (b0 < 0) b0 += 0x100;

	int b1 = buf[offset+1];
	if (b1 < 0) b1 += 0x100;

	int b2 = buf[offset+2];
	if (b2 < 0) b2 += 0x100;

	int b3 = buf[offset+3];
	if (b3 < 0) b3 += 0x100;

	// b3 << 24 can set the sign bit, so bytes written by writeInt for a negative value come back
	// as that same negative value. Example: bytes 01 02 00 00 give 0x0201, which is 513.
	return b0 + (b1 << 8) + (b2 << 16) + (b3 << 24);
    }
    public static void writeInt(byte[] buffer, int offset, int value) {
        // Stores the least significant byte first, which is the order readInt reads back.
        buffer[offset] = (byte) (value & 0xFF);
        buffer[offset+1] = (byte) ((value >> 8) & 0xFF);
	buffer[offset+2] = (byte) (value >> 16 & 0xFF);
	buffer[offset+3] = (byte) (value >> 24);
    }
    // Little-endian 16-bit read
    public static short readShort(byte[] buffer, int offset) {
	int low = buffer[offset];
	if (low < 0) low += 0x100;

	int high = buffer[offset+1];
	if (high < 0) high += 0x100;

	// The cast keeps the sign, so bytes FF FF read back as -1, matching what writeShort stores for
	// -1.
	return (short) (low + (high << 8));
    }
    public static void writeShort(byte[] buffer, int offset, short value) {
	buffer[offset] = (byte) (value & 0xFF);
	buffer[offset+1] = (byte) ((value >> 8) & 0xFF);
    }
    /**
     * The result is ignored. Every value sets GameScreen.state to 2 and shows gameScreen.
     */
    public static void goToMain(int result) {
        switch (result) {
        default:
            // The state is set before setCurrent, so GameScreen already holds state 2 when it
            // becomes the shown screen.
            GameScreen.state = 2;
            display.setCurrent(gameScreen);
            break;
        }
    }
    public static byte[] toUtf16Bytes(String str)
    {
	int len = str.length();
	// Two bytes for each char, low byte first, with no byte-order mark or terminator, so "A"
	// becomes 41 00.
	byte[] result = new byte[len << 1];
	int j = 0;
	for (int i = 0; i < len; i++)
	{
	    char ch = str.charAt(i);
	    result[j++] = (byte) (ch & 0x00FF);
	    result[j++] = (byte) (ch >> 8);
	}
	return result;
    }
    public static String fromUtf16Bytes(byte[] buffer, int start, int end)
    {
	StringBuffer sb = new StringBuffer();
	// end is the offset of the last pair read, so buffer must reach end+1, and a 00 00 unit stops
	// the loop early.
	for (int offset = start; offset <= end; offset += 2)
	{
	    if (buffer[offset] == 0 && buffer[offset+1] == 0) break;

	    // The shift sign-extends high bytes of 0x80 or more, but the char cast keeps only the low
	    // 16 bits, so bytes 2D 4E give 0x4E2D.
	    char ch = (char) ((buffer[offset] & 0x00FF) | (buffer[offset+1] << 8));
	    sb.append(ch);
	}
	return new String(sb);
    }
}
