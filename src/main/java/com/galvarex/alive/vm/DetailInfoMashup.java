/*
 * Serializable holder pairing a DataPointList with a list of MashupEventInfo entries. Both are set
 * through the two-argument constructor or the setters, and the getters return the same references.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.common.dataobject.DataPointList;
import com.galvarex.alive.vm.util.MashupEventInfo;

import java.io.Serializable;
import java.util.List;

public class DetailInfoMashup implements Serializable {
	
	private static final long serialVersionUID = -7318480523817187970L;
	
    private DataPointList dataPointList;
    
    private List<MashupEventInfo> mashupEventInfoList;
	
    public DetailInfoMashup() {
    }
    
    /**
     * Neither argument is checked, so either may be null and is stored as given.
     */
    public DetailInfoMashup(DataPointList dataPointList, List<MashupEventInfo> mashupEventInfoList) {
    	this.dataPointList = dataPointList;
    	this.mashupEventInfoList = mashupEventInfoList;
    }

	public DataPointList getDataPointList() {
		return dataPointList;
	}
	public void setDataPointList(DataPointList dataPointList) {
		this.dataPointList = dataPointList;
	}

	public List<MashupEventInfo> getMashupEventInfoList() {
		return mashupEventInfoList;
	}
	public void setMashupEventInfoList(List<MashupEventInfo> mashupEventInfoList) {
		this.mashupEventInfoList = mashupEventInfoList;
	}
}
