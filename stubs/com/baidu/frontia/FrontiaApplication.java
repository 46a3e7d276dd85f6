/*
 * Stand-in for the Baidu Frontia SDK's FrontiaApplication (push and social services): the SDK
 * cannot be had here, and initialising it has nothing to set up.
 */
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
    /**
     * The body is empty in this stub, whereas Frontia's call initialises the SDK for the app.
     */
    public static void initFrontiaApplication(Context context) {
    }
}
