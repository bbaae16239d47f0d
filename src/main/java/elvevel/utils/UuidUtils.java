/*
 * Returns a device id kept in private preferences: it is built once on the first call, stored, and
 * read back unchanged by every later call.
 */
package elvevel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备号：第一次由 ANDROID_ID 生成（取不到时随机），保存后一直不变
 */
public class UuidUtils {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private Context context;

    public UuidUtils(Context context) {
        this.context = context;
    }

    public String getDeviceUuid() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes is deterministic, so the same ANDROID_ID gives the same id even
            // after the stored value is cleared.
            UUID uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes()) : UUID.randomUUID();
            id = uuid.toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        return id;
    }
}
