/*
 * Orders entities first by parent name, then by their own name, both ignoring case, in the
 * direction fixed at construction.
 */
package com.galvarex.alive.vm.util.comparator;

import com.galvarex.alive.vm.Entity;

import java.util.Comparator;

public class EntityParentAndNameComparator implements Comparator<Entity> 
{
	private boolean asc = true;
	
	public EntityParentAndNameComparator(boolean asc)
	{
		this.asc = asc;
	}
	
	public int compare (Entity o1, Entity o2)
	{
		int result = 0; 
		// A null argument is treated as having no parent, so the later null checks on o1 and o2 apply.
		Entity parentEntity1 = (o1 == null ? null : o1.getParentEntity());
		Entity parentEntity2 = (o2 == null ? null : o2.getParentEntity());
		
		// An entity without a parent sorts after one with a parent, so in ascending order
		// parentless entities come last.
		if (parentEntity1 == null)
			if (parentEntity2 == null)
				result = 0;
			else 
				result = 1;
		else if (parentEntity2 == null)
			result = -1;
		else
			result = parentEntity1.getName().compareToIgnoreCase(parentEntity2.getName()); 
		
		// Own names decide only when the parent names match or both parents are absent; a null
		// entity then sorts last.
		if (result == 0)
		{
			if (o1 == null)
				if (o2 == null)
					result = 0;
				else 
					result = 1;
			else if (o2 == null)
				result = -1;
			else
				result = o1.getName().compareToIgnoreCase(o2.getName());
		}
		return (asc ? result : -result);
	}

}
