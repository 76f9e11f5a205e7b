/*
 * Subclasses the SDK's WXEntryActivity unchanged, placing it under this app's wxapi package.
 */
package com.quavivex.mqyy.wxapi;

public class WXEntryActivity extends com.meltavio.sdk.wxapi.WXEntryActivity {
}
