/*
 * Reacts to broadcasts for a running MyService: battery changes, screen-off and two app-defined
 * actions, with only the first matching action handled. Each battery change copies level,
 * temperature and plug state into static ActivityQC fields, then runs threshold checks that start
 * fast-charge or save mode, post notices or schedule a ProcessKillTask. String flags in
 * service.settings, such as IS_SHOW_NOTIFI_FAST, hold each notice to once until a reset condition
 * clears them. Counters on the service and static counters on MyService space out the kills and
 * require repeated high readings before a RAM or CPU notice.
 */
package brinenex.fastcharger.batterysaver.myservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.BatteryManager;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.util.BatteryInfoUtil;

class BatteryReceiver extends BroadcastReceiver
{
	/**
	 * Set once by the constructor; every setting, counter and notification call below goes through
	 * it.
	 */
	final MyService service;
	
	BatteryReceiver(MyService myservice)
	{
		super();
		service=myservice;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Nothing at all is done unless both arguments and the service's application context are
		// non-null.
		if(context != null && intent != null && service.getApplicationContext() != null)
		{
			if(intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
			{	
				// Missing extras give level 0, plugged -1 and status -1. Every plug test below
				// compares only against 0, so a missing plugged extra counts as plugged.
				int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
				int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				// Static flag, read again by the full-battery checks further down in this same
				// call.
				MyService.isBatteryFull = status == BatteryManager.BATTERY_STATUS_FULL;
				
				service.updateBatteryInfo(context);
				
				ActivityQC.batteryLevel = currentLevel;
				ActivityQC.batteryTemperature = temperature;
				ActivityQC.batteryPlugged = plugged;
				
				if(service.settings.getValue("SHOW_NOTIFI_TOOLBAR").equals("true"))
					service.updateToolbarNotification();
				
				// Plugged and below 100%: with fast charge off, it is either started
				// automatically or offered once. IS_SHOW_NOTIFI_FAST holds the offer to one per
				// plug-in until the unplug branch resets it.
				if(plugged != 0 && currentLevel < 100)
				{
					// This if has no braces, so the else below binds to the inner if. When
					// FAST_CHARGE_IS_RUNNING is not "false", neither the auto start nor the offer
					// runs.
					if(service.settings.getValue("FAST_CHARGE_IS_RUNNING").equals("false"))
					if(!service.isAppRunning(service.getString(R.string.app_package)) && 
							service.settings.getValue("AUTO_OPEN_BATTERY_DOCTTOR").equals("true"))
					{
						// The flag is written before starting, so the next broadcast sees "true"
						// and does not start fast charge again.
						service.settings.setValue("FAST_CHARGE_IS_RUNNING", "true");
						
						service.startFastCharge();
					}
					else
					{
						if(!service.isAppRunning(service.getString(R.string.app_package)) && 
								service.settings.getValue("IS_SHOW_NOTIFI_FAST").equals("false"))
						{
							service.settings.setValue("IS_SHOW_NOTIFI_FAST", "true");
								
							service.showNotification(1091, R.drawable.icon_battery_fast_charge, 
									R.drawable.icon_fast_charge, service.getString(R.string.mode_name_quick_charger), 
									service.getString(R.string.charge_faster_now_content), 1);
						}
					}
					
					// Counts every plugged update below 100%, whether or not fast charge runs. The
					// kill only fires once the flag is "true" and 40 updates have passed.
					service.fastChargeCounter++;
						
					// kill background processes every 40 battery updates while fast charge runs
					if(service.settings.getValue("FAST_CHARGE_IS_RUNNING").equals("true") && 
							service.fastChargeCounter >= 40)
					{
						service.fastChargeCounter = 0;
							
						// The thread-pool executor lets the kill run alongside other AsyncTasks
						// instead of waiting in the serial queue.
						new ProcessKillTask(service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
				else
					if(plugged == 0)
					{
						// wasPlugged is set on every plugged update and cleared just below, so the
						// unplug reminder fires once per plugged-to-unplugged transition.
						if(service.wasPlugged && service.settings.getValue("UNPLUG_REMIN").equals("true"))
						{
							service.remindUnplug();
							
							service.showNotification(1094, R.drawable.ic_vibration, R.drawable.ic_unplug_animation_icon, service.getString(R.string.unplug_remin), 
									service.getString(R.string.enter_pass), 6);
						}
						
						service.wasPlugged = false;
						service.fastChargeCounter = 0;
						service.cancelNotification(1091);
						
						// Clearing both flags lets the fast-charge offer or auto start happen
						// again on the next plug-in.
						service.settings.setValue("IS_SHOW_NOTIFI_FAST", "false");
						service.settings.setValue("FAST_CHARGE_IS_RUNNING", "false");
					}	
					
				if(service.settings.getValue("SAVE_IS_RUNNING").equals("true"))
				{
					// The counter runs 1..10 and the tenth update while saving resets it to 0 and
					// starts a kill, so one kill per ten updates.
					service.saveModeCounter++;
					
					if(service.saveModeCounter > 9)
					{
						service.saveModeCounter = 0;
							
						new ProcessKillTask(service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
				else
					service.saveModeCounter = 0;
				
				// For a setting of "20%", temp[0] is "20", so an unplugged level of 20 or below
				// qualifies; a value without '%' is parsed whole.
				String temp[] = service.settings.getValue("BATTERY_SAVE_LEVEL").split("%");
				
				if(plugged == 0)				
					if(currentLevel <= Integer.parseInt(temp[0]) && 
							service.settings.getValue("SAVE_IS_RUNNING").equals("false"))
					{
						// Same choice as for fast charge: start save mode automatically, or else
						// offer it once through IS_SHOW_NOTIFI_SAVE.
						if(!service.isAppRunning(service.getString(R.string.app_package)) && 
								service.settings.getValue("AUTO_RUN_BATTERY_SAVE").equals("true"))
						{
							service.settings.setValue("SAVE_IS_RUNNING", "true");
							
							service.startBatterySave();
						}
						else
						{
							if(!service.isAppRunning(service.getString(R.string.app_package)) && 
									service.settings.getValue("IS_SHOW_NOTIFI_SAVE").equals("false"))
							{
								service.settings.setValue("IS_SHOW_NOTIFI_SAVE", "true");
									
								service.showNotification(1092, R.drawable.icon_battery_full_status, 
										R.drawable.icon_battery_low, 
										service.getString(R.string.save_your_battery_now), 
										service.getString(R.string.save_your_battery_now_content),
										2);
							}
						}
					}
				
				// Any plug-in ends save mode and re-arms the low-battery notice for the next
				// discharge.
				if(plugged != 0)
				{
					service.wasPlugged = true;
					
					service.settings.setValue("IS_SHOW_NOTIFI_SAVE", "false");
					service.settings.setValue("SAVE_IS_RUNNING", "false");
				}
				
				
				// Needs both level 100 and a FULL status; IS_SHOW_NOTIFI_FULL limits the notice
				// and the reminder to once per full charge.
				if(currentLevel == 100 && MyService.isBatteryFull)
					if((service.settings.getValue("IS_SHOW_NOTIFI_FULL").equals("false")))
					{
						service.settings.setValue("IS_SHOW_NOTIFI_FULL", "true");
						
						service.showNotification(1093, R.drawable.icon_battery_low_status, R.drawable.icon_battery_full,
								service.getString(R.string.battery_full), 
								service.getString(R.string.battery_full_content), 3);
						
						if(service.settings.getValue("CHARGE_COMPLETE_REMIN").equals("true"))
							service.remindChargeComplete();
					}
					
				// Exact complement of the condition above, so the full notice is removed and
				// re-armed whenever the battery is not full.
				if(currentLevel < 100 || !MyService.isBatteryFull)
				{
					service.cancelNotification(1093);
					
					service.settings.setValue("IS_SHOW_NOTIFI_FULL", "false");
				}
			
				// The trigger is 80 or more and the reset is below 80. For example, high, high,
				// low leaves the static counter at 1, and the tenth net high reading posts the
				// notice. While the flag is "true" and usage stays high, neither branch changes
				// anything.
				if(BatteryInfoUtil.getRamUsage(context) > 79 && 
						service.settings.getValue("IS_SHOW_NOTIFI_RAM_HIGHT").equals("false"))
				{
					MyService.ramHighCounter++;
					
					if(MyService.ramHighCounter == 10)
					{
						service.settings.setValue("IS_SHOW_NOTIFI_RAM_HIGHT", "true");
						
						service.showNotification(107, R.drawable.icon_ram_hight_status,
								R.drawable.icon_ram_hight, service.getString(R.string.memore_usage_hight), 
								service.getString(R.string.memore_usage_hight_content), 4);
						
						MyService.ramHighCounter = 0;
					}
				}
				else
				{
					if(BatteryInfoUtil.getRamUsage(context) < 80)
					{
						MyService.ramHighCounter--;
						
						if(MyService.ramHighCounter < 0) MyService.ramHighCounter = 0;
						
						service.settings.setValue("IS_SHOW_NOTIFI_RAM_HIGHT", "false");
					}
				}
				
				// Refreshes the reading that getCpuTemperature returns in the two checks below.
				BatteryInfoUtil.updateCpuTemperature();		

				// The raw value is divided by 10, so 605 reads as 60.5. The trigger is 60.0 or above
				// and the reset is below 60.0, with the same 10-reading count as RAM.
				if(BatteryInfoUtil.getCpuTemperature() / 10.0 >= 60.0 && 
						service.settings.getValue("IS_SHOW_NOTIFI_CPU_HIGHT").equals("false"))
				{
					MyService.cpuHighCounter++;
					
					if(MyService.cpuHighCounter == 10)
					{	
						service.settings.setValue("IS_SHOW_NOTIFI_CPU_HIGHT", "true");
						
						// TEMP_UNIT 1 shows Celsius, anything else Fahrenheit; 60 °C and 140 °F
						// are the same threshold.
						if(Integer.parseInt(service.settings.getValue("TEMP_UNIT")) == 1)
							service.showNotification(106, R.drawable.cpu_c, R.drawable.icon_temp_high_c,
									service.getString(R.string.temp_reminder_notify) + " 60" + (char) 0x00B0 + "C", 
									service.getString(R.string.temp_reminder_notify_content), 5);
						else
							service.showNotification(106, R.drawable.cpu_f, R.drawable.icon_temp_high_f,
									service.getString(R.string.temp_reminder_notify) + " 140" + (char) 0x00B0 + "F", 
									service.getString(R.string.temp_reminder_notify_content), 5);
						
						MyService.cpuHighCounter = 0;
					}
				}
				else
				{
					if(BatteryInfoUtil.getCpuTemperature() / 10.0 < 60.0)
					{
						MyService.cpuHighCounter--;
						
						if(MyService.cpuHighCounter < 0) MyService.cpuHighCounter = 0;
						
						service.settings.setValue("IS_SHOW_NOTIFI_CPU_HIGHT", "false");
					}
				}
			}
			else
				if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF))
				{
					// Turning the screen off kills background processes only when that setting is
					// "true".
					if(service.settings.getValue("SKILL_WHEN_TURN_OFF").equals("true"))
						new ProcessKillTask(service).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			else
				if(intent.getAction().equals("NOTIFICATION_UPDATE"))
					switch(intent.getIntExtra("NOTIFICATION_UPDATE_MODE", 0))
					{
						case 1:
							MyService.flashMode=intent.getIntExtra("FLASH_MODE", 0);
							
							service.updateToolbarNotification();
							break;
							
						case 2:
							service.refreshNotification(108);
							break;
					}
			else
				if(intent.getAction().equals("UNPLUG_ALERT"))
					if(intent.getIntExtra("UNPLUG_ALERT_MODE", 0) == 1)
						service.startUnplugAlert();
					else
						service.stopUnplugAlert();
		}
	}
}
