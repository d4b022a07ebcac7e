package com.brabetix.billing.midp;

/**
 * Every setting is public static and not final, so any class can overwrite it at run time; each
 * reader sees the last value written.
 */
public class MasUrl {
	
	//args for MAS_PERMITRUN_REQUEST
	public static String MAS_PERMITRUN_URL = "http://mbox.monternet.com/4g/w?d=Nokia3108&url=http%3A%2F%2Ff%2FMasCmd%3Fc%3DPermitRun%26key%3DYOUR_PERMITRUN_KEY";

	//args for MAS_PACKET_BILLING_REQUEST
	public static String MAS_PACKET_BASE_BILLING_URL = null;
	
	//args for Subscription
	public static String MAS_SUBSCRIPTION_BASE_BILLING_URL = null;
	
	//args for preload
	public static String MAS_PRELOAD_APP_BASE_BILLING_URL = null;
	/**
	 * Try counts start at -1 and URLs at null, so readers must handle both until something assigns
	 * them.
	 */
	public static int MAS_PRELOAD_APP_TRY_TIMES = -1;
	
	//args for oversteploadbytimes
	public static String MAS_OVERSTEP_DOWNLOAD_BY_TIMES_BILLING_URL = null;
	public static int MAS_OVERSTEP_DOWNLOAD_BY_TIMES_TRY_TIMES = -1;

	//args for MAS_OTA_NOTIFICATION_REQUEST
	public static String OTA_NOTIFICATION_RECORD_STORE = null;
	public static String OTA_NOTIFICATION_URL = null;;

	//args for MAS_CLIENT_EXPIRATION_REQUEST
	public static int MAS_EXPIRATION_LAUNCHES = 1;
	/**
	 * Held as a long, unlike the int counters, and starts at -1.
	 */
	public static long MAS_EXPIRATION_DATE = -1;


	//args for DISPLAY_MESSAGE
	public static String DISPLAY_MESSAGE = "This trial application has expired. Please download the full version";

	//args for CLIENT_TIMED_DISPLAY_MESSAGE
	public static String DEFAULT_CLIENT_TIMED_RESPONSE_MESSAGE = null;
	public static String MAS_CLIENT_TIMED_EXPIRATION_URL = null;
	public static String CLIENT_TIMED_PURCHASE_BUTTON_LABEL = null;
	public static String CLIENT_TIMED_DECLINE_BUTTON_LABEL = null;
}
