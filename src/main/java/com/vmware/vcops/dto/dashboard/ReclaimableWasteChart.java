/*
 * Plain holder for three VM counts (idle, powered off and oversized) with getters and setters; it
 * has no JSON conversion and does not implement Serializable.
 */
package com.vmware.vcops.dto.dashboard;

public class ReclaimableWasteChart {

	public ReclaimableWasteChart() {
	}
	
	public ReclaimableWasteChart(Integer idleVMs, Integer poweredOffVMs, Integer oversizedVMs) {
		this.idleVMs = idleVMs;
		this.poweredOffVMs = poweredOffVMs;
		this.oversizedVMs = oversizedVMs;
	}

	/**
	 * The boxed Integer fields stay null until set when the no-argument constructor is used.
	 */
	private Integer idleVMs;

	private Integer poweredOffVMs;

	private Integer oversizedVMs;

	public void setIdleVMs(Integer idleVMs) {
		this.idleVMs = idleVMs;
	}

	public Integer getIdleVMs() {
		return idleVMs;
	}

	public void setPoweredOffVMs(Integer poweredOffVMs) {
		this.poweredOffVMs = poweredOffVMs;
	}

	public Integer getPoweredOffVMs() {
		return poweredOffVMs;
	}

	public void setOversizedVMs(Integer oversizedVMs) {
		this.oversizedVMs = oversizedVMs;
	}

	public Integer getOversizedVMs() {
		return oversizedVMs;
	}

}
