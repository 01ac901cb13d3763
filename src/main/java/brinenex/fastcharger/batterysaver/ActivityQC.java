/*
 * Plain static fields with no locking; each starts again from its initialiser or Java default in a
 * new process.
 */
package brinenex.fastcharger.batterysaver;

/**
 * Values shared by the screens and the service: the theme colour and the last battery reading.
 */
public class ActivityQC {

	/**
	 * ARGB; replaced by showThemeDialog and again on every UnplugActivity start.
	 */
	public static int accentColor = 0xFF3F51B5;

	public static int batteryLevel;

	/** Tenths of a degree Celsius. */
	public static int batteryTemperature;

	/** EXTRA_PLUGGED: 0 on battery. */
	public static int batteryPlugged;
}
