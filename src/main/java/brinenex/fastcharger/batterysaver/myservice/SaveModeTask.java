/*
 * Runs the same whitelist-aware kill pass as ProcessKillTask, then shows a "save mode is running"
 * message on the UI thread. It reloads the white list from settings first. On SDK 22 and up it
 * kills one process name per package of the running services, with only the white list protecting
 * a package. On older versions it walks running app processes and skips any whose name contains
 * this app's package name.
 */
package brinenex.fastcharger.batterysaver.myservice;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import apps.baset.supercleaner.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class SaveModeTask extends AsyncTask<Void, Void, Void>
{
	MyService service;
	
	public SaveModeTask(MyService myservice)
	{
		super();
		service=myservice;
	}
	
  protected Void doInBackground(Void... params)
  {
  	try
  	{
			// Replaces the service's shared whiteList with the stored one before the pass.
			service.whiteList = service.settings.getWhiteList();
  		
  		// SDK_INT > 21 means API 22 and later.
  		if(Build.VERSION.SDK_INT  > 21)
  		{
	    	Hashtable<String, List<ActivityManager.RunningServiceInfo>> servicesByPackage = new Hashtable<String, List<ActivityManager.RunningServiceInfo>>();
				
	    	ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
					  
	      for(ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(Integer.MAX_VALUE))
	      {
	        String packageName = serviceInfo.service.getPackageName();
					  
	        if (servicesByPackage.get(packageName) == null)
	        {
	          List<ActivityManager.RunningServiceInfo> serviceList = new ArrayList<ActivityManager.RunningServiceInfo>();
						  
	          serviceList.add(serviceInfo);
						  
	          servicesByPackage.put(packageName, serviceList);
	        }
	        else
	          servicesByPackage.get(packageName).add(serviceInfo);
	      }
				
	      for(String key : servicesByPackage.keySet())
	      {
	      	List<ActivityManager.RunningServiceInfo> serviceList = servicesByPackage.get(key);
					  
	        boolean whitelisted=false;
	      	  
	        for(int i=0; i< service.whiteList.size(); i++)
	        	if(serviceList.get(0).process.split(":")[0].equals(service.whiteList.get(i)))
	        	{
	        		whitelisted=true;
	        		break;
	        	}
	        
	        if(!whitelisted)
	        	activityManager.killBackgroundProcesses(serviceList.get(0).process.split(":")[0]);
	      }
	      
	      servicesByPackage.clear();
  		}
  		else
  		{
  			ActivityManager activityManager=(ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
  		
  			for(ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses())
  			{	
  			  // contains() also skips this app's suffixed processes, for example
  			  // "com.example.app:sync" when the package is "com.example.app".
  			  if (processInfo.processName.contains(service.getPackageName()))
  			    continue;
  					
  			  boolean whitelisted=false;
  			  
  			  for(int i=0; i< service.whiteList.size(); i++)
  	  		if(processInfo.processName.equals(service.whiteList.get(i)))
  	  		{
  	  			whitelisted=true;
  	  			break;
  	  		}
  	  	
  	  	if(!whitelisted)
  			  activityManager.killBackgroundProcesses(processInfo.processName);
  			}
  		}
  	}
  	catch(Exception ex) {} 
  	
    return null;
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    
    // Runs on the UI thread after the background pass, which is why the message can be shown from
    // here.
    service.showMessage(service.getString(R.string.save_mode_is_running));
  }

  protected void onProgressUpdate(Void... values) {}
}
