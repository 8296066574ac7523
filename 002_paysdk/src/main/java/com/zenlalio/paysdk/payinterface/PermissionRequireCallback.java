package com.zenlalio.paysdk.payinterface;

/**
 * Single-method callback interface whose only entry point is StartTast.
 */
public interface PermissionRequireCallback {
    void StartTast();
}
