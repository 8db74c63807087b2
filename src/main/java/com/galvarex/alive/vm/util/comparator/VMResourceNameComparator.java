/*
 * Orders VM resources by name ignoring case, ascending or descending as set by the flag given at
 * construction.
 */
package com.galvarex.alive.vm.util.comparator;

import com.galvarex.alive.vm.VMResource;

import java.util.Comparator;

public class VMResourceNameComparator implements Comparator<VMResource> 
{
	private final boolean asc;
	
	public VMResourceNameComparator(boolean asc)
	{
		this.asc = asc;
	}
	
	public int compare(VMResource o1, VMResource o2) {
		// A null argument sorts last.
		if (o1 == null) {
			if (o2 == null) {
				return 0;
			} else {
				return 1;
			}
		}
		
		if (o2 == null) {
			return -1;
		}
		int result = o1.getName().compareToIgnoreCase(o2.getName());
		// In descending order the negation also moves nulls to the front.
		return (asc ? result : -result);
	}
}
