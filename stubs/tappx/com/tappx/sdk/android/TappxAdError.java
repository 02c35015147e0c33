/*
 * Stand-in for the Tappx ad SDK's error type (not served by any registry). The stand-in banner
 * never fails, so nothing creates one.
 */
package com.tappx.sdk.android;

public class TappxAdError {
}
