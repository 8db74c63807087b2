package com.vmware.vcops.alerts.impl;

/**
 * Interface to provide validation logic
 */
interface Validator {
   /**
    * Throws IllegalArgumentException when the checked values or operator are not acceptable.
    */
   void validate() throws IllegalArgumentException;
}
