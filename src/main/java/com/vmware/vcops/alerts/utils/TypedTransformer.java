/*
 * Adapts commons-collections Transformer to a typed convert; transform casts input unchecked to T
 * and delegates.
 */
package com.vmware.vcops.alerts.utils;

import org.apache.commons.collections.Transformer;

public abstract class TypedTransformer<T, V> implements Transformer {

   @SuppressWarnings("unchecked")
   @Override
   public final Object transform(final Object input) {
      return this.convert((T) input);
   }

   public abstract V convert(final T source);
}
