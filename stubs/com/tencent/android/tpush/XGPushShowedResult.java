/*
 * Stand-in for the Tencent XG push SDK (not served). Only passed to the receiver callback.
 */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
