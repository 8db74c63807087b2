package com.vmware.vim.service;

import com.vmware.core.InvalidArgument;
import com.vmware.core.ManagedObjectReference;
import com.vmware.core.ObjectContent;
import com.vmware.core.ObjectSpec;
import com.vmware.core.PropertyFilterSpec;
import com.vmware.core.PropertySpec;
import com.vmware.core.RuntimeFault;
import com.vmware.core.SelectionSpec;
import com.vmware.core.TraversalSpec;
import com.vmware.vim.managedobject.ContainerView;
import com.vmware.vim.managedobject.ManagedEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the virtualisation manager's client API: the property collector of a
 * connection. It finds the objects a query names: each starting object (unless skipped) and
 * the members of a container view reached through its "view" property; it reports those of
 * the types asked ("ManagedEntity" standing for every inventory entity).
 */
public class PropertyCollectorAdapterImpl {

    private final PropertyCollectorUpdatesErrorHandler errorHandler;

    PropertyCollectorAdapterImpl(PropertyCollectorUpdatesErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Runs the query and returns the objects found. A failure is also handed to the
     * connection's error handler.
     */
    public ObjectContent[] retrieveProperties(PropertyFilterSpec spec) throws RuntimeFault {
        try {
            List<ObjectContent> found = new ArrayList<ObjectContent>();
            for (ObjectSpec ospec : spec.getObjectSet()) {
                if (ospec == null || ospec.getObj() == null) {
                    throw new InvalidArgument("objectSet");
                }
                List<ManagedObjectReference> objects = new ArrayList<ManagedObjectReference>();
                if (!ospec.isSkip()) {
                    objects.add(ospec.getObj());
                }
                SelectionSpec[] steps = ospec.getSelectSet() == null ? new SelectionSpec[0] : ospec.getSelectSet();
                for (SelectionSpec step : steps) {
                    // Only a container view's "view" traversal is followed here, unlike vSphere,
                    // which follows any traversal spec.
                    if (step instanceof TraversalSpec && ospec.getObj() instanceof ContainerView) {
                        TraversalSpec traversal = (TraversalSpec) step;
                        if ("ContainerView".equals(traversal.getType()) && "view".equals(traversal.getPath())
                                && !traversal.isSkip()) {
                            for (ManagedEntity member : ((ContainerView) ospec.getObj()).getView()) {
                                objects.add(member);
                            }
                        }
                    }
                }
                for (ManagedObjectReference obj : objects) {
                    if (isAsked(obj, spec.getPropSet())) {
                        // This stub fills in no property values, where vSphere returns those
                        // asked.
                        found.add(new ObjectContent(obj));
                    }
                }
            }
            return found.toArray(new ObjectContent[found.size()]);
        } catch (RuntimeFault e) {
            if (errorHandler != null) {
                errorHandler.onError(e);
            }
            throw e;
        }
    }

    private static boolean isAsked(ManagedObjectReference obj, PropertySpec[] propSet) {
        if (propSet == null) {
            return false;
        }
        for (PropertySpec p : propSet) {
            boolean anyEntity = "ManagedEntity".equals(p.getType()) && obj instanceof ManagedEntity;
            if (anyEntity || p.getType().equals(obj.getType())) {
                return true;
            }
        }
        return false;
    }
}
