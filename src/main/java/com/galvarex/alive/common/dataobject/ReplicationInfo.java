package com.galvarex.alive.common.dataobject;

import java.io.Serializable;

/**
 * The state of data replication to a standby server: whether it is enabled, its status text and
 * when data was last replicated (null when never).
 */
public class ReplicationInfo implements Serializable {

    private static final long serialVersionUID = 2891054432516782190L;

    private final boolean enabled;
    private final String status;
    /**
     * This is boxed so that null can mean never replicated, which a primitive could not tell apart
     * from a real time of 0.
     */
    private final Long lastReplicationTime;

    /**
     * Creates the replication state.
     */
    public ReplicationInfo(boolean enabled, String status, Long lastReplicationTime) {
        this.enabled = enabled;
        this.status = status;
        this.lastReplicationTime = lastReplicationTime;
    }
}
