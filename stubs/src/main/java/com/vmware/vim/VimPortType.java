package com.vmware.vim;

import com.vmware.core.RuntimeFault;
import com.vmware.vim.service.ServiceConnection;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the virtualisation manager's client API: the port through which a connection
 * calls the manager's methods (property retrieval and the extension manager). The manager
 * answers from its in-memory state, seen from the connection's session.
 */
public class VimPortType {

    private final ServiceConnection conn;

    /**
     * Creates the port of the given connection.
     */
    public VimPortType(ServiceConnection conn) {
        this.conn = conn;
    }

    /**
     * Returns the asked properties of the asked objects, one entry per object.
     * @throws RemoteException the manager refused the query (unknown object or property, no
     *         session); the fault is the cause
     */
    public ObjectContent[] retrieveProperties(ManagedObjectReference propertyCollector, PropertyFilterSpec[] specSet)
            throws RemoteException {
        // The propertyCollector argument is ignored here; the real port sends the query to that
        // collector.
        List<ObjectContent> result = new ArrayList<ObjectContent>();
        try {
            for (PropertyFilterSpec spec : specSet) {
                for (ObjectSpec ospec : spec.getObjectSet()) {
                    ManagedObjectReference obj = ospec.getObj();
                    List<DynamicProperty> props = new ArrayList<DynamicProperty>();
                    for (PropertySpec pspec : spec.getPropSet()) {
                        if (pspec.getType().equals(obj.getType())) {
                            for (String path : pspec.getPathSet()) {
                                props.add(new DynamicProperty(path, conn.getValue(obj, path)));
                            }
                        }
                    }
                    result.add(new ObjectContent(props.toArray(new DynamicProperty[props.size()])));
                }
            }
        } catch (RuntimeFault e) {
            throw new RemoteException(e.getMessage(), e);
        }
        return result.toArray(new ObjectContent[result.size()]);
    }

    /**
     * Returns the extension registered under the key, or null.
     * @throws RemoteException the connection has no session; the fault is the cause
     */
    public Extension findExtension(ManagedObjectReference extensionManager, String extensionKey)
            throws RemoteException {
        try {
            // The extensionManager argument is ignored by all four extension calls here; the real
            // port calls that object.
            return conn.getServer().findExtension(conn, extensionKey);
        } catch (RuntimeFault e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Registers an extension.
     * @throws AlreadyExists an extension with that key is registered
     * @throws NoPermission the user lacks Extension.Register
     */
    public void registerExtension(ManagedObjectReference extensionManager, Extension extension)
            throws RuntimeFault {
        conn.getServer().registerExtension(conn, extension);
    }

    /**
     * Replaces a registered extension.
     * @throws NoPermission the user lacks Extension.Update
     */
    public void updateExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFault {
        conn.getServer().updateExtension(conn, extension);
    }

    /**
     * Removes a registered extension.
     * @throws NoPermission the user lacks Extension.Unregister
     */
    public void unregisterExtension(ManagedObjectReference extensionManager, String extensionKey)
            throws RuntimeFault {
        conn.getServer().unregisterExtension(conn, extensionKey);
    }
}
