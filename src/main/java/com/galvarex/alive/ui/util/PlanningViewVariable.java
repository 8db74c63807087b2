/*
 * Holds a per-thread planning-view flag; a thread that never called set reads false instead of
 * null.
 */
package com.galvarex.alive.ui.util;

public class PlanningViewVariable {
	private static ThreadLocal<Boolean> planningView = new ThreadLocal<Boolean>();
	
	public static void set(boolean planning){
		planningView.set(planning);
	}
	
	public static boolean isPlanningVew(){
		return planningView.get() != null ? planningView.get() : false;  
	}
}
