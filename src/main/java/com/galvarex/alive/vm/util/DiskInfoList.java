/*
 * Wraps one page of DiskInfo objects with a separate total count and serializes both into one JSON
 * object for the client.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiskInfoList implements Serializable {
	private static final long serialVersionUID = -6588317542715721000L;
	
	private List<DiskInfo> diskInfoList;
	private int totalCount;
	
	public DiskInfoList(){	
	}
	
	public DiskInfoList(List<DiskInfo> diskInfoList, int totalCount){	
		this.diskInfoList = diskInfoList;
		this.totalCount = totalCount;
	}

	public List<DiskInfo> getDiskInfoList() {
		return diskInfoList;
	}

	public void setDiskInfoList(List<DiskInfo> diskInfoList) {
		this.diskInfoList = diskInfoList;
	}


	public int getTotalCount() {
		return totalCount;
	}


	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * A null list gives an empty array, and null entries are left out. The array can therefore be
	 * shorter than the list, while totalCount is written as stored and is never worked out from
	 * the list.
	 */
	public JSONObject getJsonObject() throws JSONException{
		JSONObject jsonObject = new JSONObject();
		
		JSONArray diskInfoArray = new JSONArray();
		if(diskInfoList != null) {
			for(DiskInfo diskInfo : diskInfoList) {
				if(diskInfo != null) {
					diskInfoArray.put(diskInfo.getJsonObject());
				}
			}
		}
		
		jsonObject.put("diskInfoList", diskInfoArray);
		jsonObject.put("totalCount", totalCount);
		
		return jsonObject;
	}
	
	public String toJsonString() throws JSONException{
		JSONObject jsonObject = this.getJsonObject();
		return jsonObject.toString();
	}
}
