/*
 * Empty public class in the net package; it declares no members.
 */
package com.syretro.androidphone.net;

public class HttpRequest {

}
