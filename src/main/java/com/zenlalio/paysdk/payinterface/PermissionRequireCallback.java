package com.zenlalio.paysdk.payinterface;

/**
 * Single-method callback interface whose only entry point is startTask.
 */
public interface PermissionRequireCallback {
    void startTask();
}
