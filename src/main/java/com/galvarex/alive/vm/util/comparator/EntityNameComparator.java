/*
 * Orders entities by name without regard to case, ascending or descending as set at construction.
 */
package com.galvarex.alive.vm.util.comparator;

import com.galvarex.alive.vm.Entity;

import java.util.Comparator;

public class EntityNameComparator implements Comparator<Entity> 
{
	private boolean asc = true;
	
	public EntityNameComparator(boolean asc)
	{
		this.asc = asc;
	}
	
	public int compare (Entity o1, Entity o2)
	{
		// Null entries sort after non-null ones.
		if (o1 == null)
			if (o2 == null)
				return 0;
			else 
				return 1;
		if (o2 == null)
			return -1;
		int result = o1.getName().compareToIgnoreCase(o2.getName()); 
		// Negating the result for descending order also reverses the null rule, so nulls come
		// first.
		return (asc ? result : -result);
	}

}
