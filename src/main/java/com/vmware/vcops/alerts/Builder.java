/*
 * Generic contract for objects that assemble a T and hand it back from one build call.
 */
package com.vmware.vcops.alerts;

public interface Builder<T> {
    
    T build();
    
}
