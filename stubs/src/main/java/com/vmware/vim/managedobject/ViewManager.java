package com.vmware.vim.managedobject;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.service.ServiceConnection;

/**
 * Stand-in for the virtualisation manager's client API: the manager's view manager, which
 * makes views of the inventory.
 */
public class ViewManager extends ManagedObject {

    /**
     * Creates the view manager reached through the connection.
     */
    public ViewManager(ServiceConnection connection) {
        super(connection, "ViewManager", "ViewManager");
    }

    /**
     * Creates a view of the entities of the given types below the container (its children,
     * or all its descendants when recursive).
     * @throws RuntimeFault no open session, or the container is unknown
     */
    public ContainerView createContainerView(ManagedEntity container, String[] type, boolean recursive)
            throws RuntimeFault {
        return getConnection().getServer().createContainerView(getConnection(), container, type, recursive);
    }
}
