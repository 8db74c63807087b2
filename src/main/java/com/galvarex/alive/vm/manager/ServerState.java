/*
 * Lists the states a managed server can be reported in.
 */
package com.galvarex.alive.vm.manager;

public enum ServerState {
    EarlyInitialization,
    PreRegistration,
    UpgradeInProgress,
    UpgradeFailed,
    Operational,
    NoRegistration,
    Disconnected,
    UuidMismatch,
    Unknown
}
