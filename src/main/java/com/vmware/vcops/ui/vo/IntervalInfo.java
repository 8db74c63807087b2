/*
 * A serializable bean with the same three long fields and serialVersionUID as IntervalDTO;
 * RatioResponse uses it, while RatioRequest and RatioDTO use IntervalDTO.
 */
package com.vmware.vcops.ui.vo;

import java.io.Serializable;

public class IntervalInfo implements Serializable {

	/**
	 * Key to identify the class
	 */

	private static final long serialVersionUID = 8202846368351217107L;

	/**
	 * Each field defaults to 0, and the setters store values without checks.
	 */
	private long	_startDate;
	private long	_forecastEndDate;
	private long	_endDate;
	
	public	long	getStartDate() {
		return _startDate;
	}

	public	void	setStartDate(long startDate) {
		_startDate = startDate;
	}

	public	long	getForecastEndDate() {
		return _forecastEndDate;
	}

	public	void	setForecastEndDate(long forecastEndDate) {
		_forecastEndDate = forecastEndDate;
	}

	public	long	getEndDate() {
		return _endDate;
	}

	public	void	setEndDate(long endDate) {
		_endDate = endDate;
	}
	
}
