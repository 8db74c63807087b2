package com.vmware.vim.managedobject;

import com.vmware.core.ManagedObjectNotFound;
import com.vmware.core.RuntimeFault;
import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: a view of the inventory entities of
 * some types below a container; its members are worked out when they are read.
 */
public class ContainerView extends ManagedObject {

    private final String container;
    private final String[] types;
    private final boolean recursive;
    private boolean destroyed;

    /**
     * Creates the view with the given id over the container's entities of the given types.
     */
    public ContainerView(ServiceConnection connection, String value, String container, String[] types,
            boolean recursive) {
        super(connection, "ContainerView", value);
        this.container = container;
        this.types = types.clone();
        this.recursive = recursive;
    }

    /**
     * Returns the entities in the view now (the property "view").
     * @throws RuntimeFault no open session, the container is gone, or the view was destroyed
     */
    public ManagedEntity[] getView() throws RuntimeFault {
        if (destroyed) {
            throw new ManagedObjectNotFound(get_value());
        }
        return getConnection().getServer().members(getConnection(), container, types, recursive);
    }

    /**
     * Destroys the view; reading it afterwards fails.
     */
    public void destroyView() {
        destroyed = true;
    }
}
