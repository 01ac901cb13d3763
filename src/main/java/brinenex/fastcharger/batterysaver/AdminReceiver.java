package brinenex.fastcharger.batterysaver;

import android.app.admin.DeviceAdminReceiver;

/** The device admin that the screen-lock switch asks for. */
public class AdminReceiver extends DeviceAdminReceiver {
}
