// Stand-in for the Coolcloud account SDK's ErrInfo: only used as the error callback's parameter type.
package com.coolcloud.uac.android.api;

public class ErrInfo {
}
