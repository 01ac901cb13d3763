/*
 * Kills background processes of other apps off the UI thread, skipping this app and any name in
 * the white list, which it reloads from settings first. On SDK 22 and up it groups running
 * services by package and kills the process name of each package's first service; on older
 * versions it walks the running app processes. Any exception ends the pass quietly and nothing is
 * returned.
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

public class ProcessKillTask extends AsyncTask<Void, Void, Void>
{
	MyService service;
	
	public ProcessKillTask(MyService myservice)
	{
		super();
		service=myservice;
	}
	
  protected Void doInBackground(Void... params)
  {
  	try
  	{
  		// Overwrites the shared whiteList on the service, so white-list changes take effect from
  		// the next pass on.
  		service.whiteList = service.settings.getWhiteList();
  		
  		if(Build.VERSION.SDK_INT  > 21)
  		{
    		Hashtable<String, List<ActivityManager.RunningServiceInfo>> servicesByPackage = new Hashtable<String, List<ActivityManager.RunningServiceInfo>>();
  				
    		ActivityManager activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
  					  
        // Integer.MAX_VALUE asks for every running service; they are grouped by the package of
        // their component.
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
        	// Only the first service's process is used for each package; the list only guarantees
        	// a non-empty entry.
        	List<ActivityManager.RunningServiceInfo> serviceList = servicesByPackage.get(key);

        	// never kill this app's own process
        	if(serviceList.get(0).process.split(":")[0].equalsIgnoreCase(service.getString(R.string.app_package)))
        	{
        		continue;
        	}
        	
        	// The white-list test is an exact, case-sensitive match, while the own-package test
        	// above ignores case.
        	boolean whitelisted = false;
        	  
        	for(int i=0;i < service.whiteList.size(); i++)
        		if(serviceList.get(0).process.split(":")[0].equals(service.whiteList.get(i)))
        		{
        			whitelisted = true;
        			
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
  			boolean whitelisted;
  		
  			for(ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses())
  			{	
  	      // On this path the whole process name is compared without splitting, so a suffixed
  	      // process such as "pkg:remote" of this app is not skipped here.
  	      if (processInfo.processName.equalsIgnoreCase(service.getString(R.string.app_package)))
  	        continue;
  	      
  	      whitelisted=false;
  	      
  	      for(int i=0;i < service.whiteList.size(); i++)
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
  
  /**
   * Both callbacks only delegate to AsyncTask; nothing runs before or after the pass.
   */
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void onPostExecute(Void result)
  {
    super.onPostExecute(result);
  }
}
