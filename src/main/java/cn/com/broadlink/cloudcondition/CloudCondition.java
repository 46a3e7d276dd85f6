/*
 * Wraps three routines from the native CloudCondition library. Each public method hands its
 * arguments unchanged to its private native counterpart and returns that string.
 */
package cn.com.broadlink.cloudcondition;

public class CloudCondition {

    static {
        // Runs once, at class load, so the native methods are bound before any call.
        System.loadLibrary("CloudCondition");
    }

    public String matchCloudACWithData(String code) {
        return bl_match_cloud_ac(code);
    }

    public String getACInfoWithFilePath(String path) {
        return bl_ac_info(path);
    }

    public String getControlCode(String path, int state, int mode, int speed, int key, int temp) {
        return bl_get_ac_control_code(path, state, mode, speed, key, temp);
    }

    private native String bl_match_cloud_ac(String code);

    private native String bl_ac_info(String path);

    private native String bl_get_ac_control_code(String path, int state, int mode, int speed, int key, int temp);
}
