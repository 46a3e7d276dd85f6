package com.syretro.androidphone.widgets;

/**
 * A camera's locally kept details. The camera list holds a list of them but fills in none yet.
 */
public class DeviceLocalInfo {
}
