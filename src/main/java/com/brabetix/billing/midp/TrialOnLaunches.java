/*
 * Limits a MIDlet to a fixed number of launches kept in a record store. expirationOnLaunches reads
 * the count without changing it, and setIsCheckedExpiration adds one to it. Both go through count,
 * which opens, reads, optionally writes and closes the store on every call, so nothing stays open
 * between calls. Checking comes first and counting second; a failed read counts as expired, and a
 * failed write throws.
 */
package com.brabetix.billing.midp;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The launch trial: counts this device's launches in a record store, so that the count survives a
 * restart, and ends the trial once MasUrl.MAS_EXPIRATION_LAUNCHES of them are used.
 */
public class TrialOnLaunches {
	private static final String RECORD_STORE = "MasTrialLaunches";

	/**
	 * Returns true, showing MasUrl.DISPLAY_MESSAGE until it is dismissed, when the launches are
	 * used up or the count can't be read.
	 */
	public static boolean expirationOnLaunches(MIDlet midlet) {
		int launches;
		try {
			// count(0) only reads. Any failure, including a record that is not a decimal number,
			// is treated as a used-up trial.
			launches = count(0);
		} catch (Exception e) {
			launches = MasUrl.MAS_EXPIRATION_LAUNCHES;
		}
		if (launches < MasUrl.MAS_EXPIRATION_LAUNCHES)
			return false;
		Alert alert = new Alert(null, MasUrl.DISPLAY_MESSAGE, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(midlet).setCurrent(alert);
		return true;
	}

	/**
	 * Counts the launch that passed the check. A count that can't be written stops the launch.
	 */
	public static void setIsCheckedExpiration() {
		try {
			count(1);
		} catch (Exception e) {
			throw new IllegalStateException("launch not counted: " + e);
		}
	}

	/**
	 * Adds added to the stored count and returns the new count. The count is record 1, in decimal.
	 */
	private static int count(int added) throws Exception {
		RecordStore store = RecordStore.openRecordStore(RECORD_STORE, true);
		try {
			boolean empty = store.getNumRecords() == 0;
			// A store with no records counts as 0, and its first write adds the record instead of
			// setting it.
			int launches = empty ? 0 : Integer.parseInt(new String(store.getRecord(1)));
			if (added != 0) {
				// launches += added also changes the value returned, so the caller sees the new
				// count.
				byte[] data = Integer.toString(launches += added).getBytes();
				if (empty)
					store.addRecord(data, 0, data.length);
				else
					store.setRecord(1, data, 0, data.length);
			}
			return launches;
		} finally {
			// Closing in finally releases the store even when parsing or writing throws.
			store.closeRecordStore();
		}
	}
}
