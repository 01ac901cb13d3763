/*
 * Static readers. Percent and temperature come from MyService's last reading, and the core clocks
 * are read from sysfs on each call. RAM use comes from ActivityManager, and the CPU temperature
 * from a copy that updateCpuTemperature refreshes.
 */
package brinenex.fastcharger.batterysaver.util;

import android.app.ActivityManager;
import android.content.Context;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.myservice.MyService;

import java.io.BufferedReader;
import java.io.FileReader;

public class BatteryInfoUtil {

	static int cpuTemperature;

	public static double getBatteryPercent() {
		// 0 until MyService has run updateBatteryInfo.
		return MyService.batteryPercent;
	}

	/** Tenths of a degree Celsius. */
	public static int getTemperature() {
		return MyService.temperature;
	}

	static String getCoreClock(int core) {
		try (BufferedReader reader = new BufferedReader(new FileReader(
				"/sys/devices/system/cpu/cpu" + core + "/cpufreq/scaling_cur_freq"))) {
			// sysfs gives kHz, so integer division by 1000 turns 1804800 into "1804 MHz".
			return Long.parseLong(reader.readLine().trim()) / 1000 + " MHz";
		} catch (Exception e) {
			// A missing file, an empty one or a bad number all return "offline".
			return "offline";
		}
	}

	public static String getCore1Clock() {
		return getCoreClock(0);
	}

	public static String getCore2Clock() {
		return getCoreClock(1);
	}

	public static String getCore3Clock() {
		return getCoreClock(2);
	}

	public static String getCore4Clock() {
		return getCoreClock(3);
	}

	public static String getCore5Clock() {
		return getCoreClock(4);
	}

	public static String getCore6Clock() {
		return getCoreClock(5);
	}

	public static String getCore7Clock() {
		return getCoreClock(6);
	}

	public static String getCore8Clock() {
		return getCoreClock(7);
	}

	/** Memory in use, in percent. */
	public static int getRamUsage(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		// Truncated percent: a total of 4000 with 1000 available gives 75.
		return (int) (100.0 * (info.totalMem - info.availMem) / info.totalMem);
	}

	public static void updateCpuTemperature() {
		// Copies ActivityQC.batteryTemperature as last stored there.
		cpuTemperature = ActivityQC.batteryTemperature;
	}

	/** Tenths of a degree Celsius. */
	public static int getCpuTemperature() {
		return cpuTemperature;
	}
}
