/*
 * Detail container for EntityInfoWORLD that adds nothing of its own. getJsonObject returns the
 * superclass JSON unchanged, and toJsonString renders that as text.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.vm.util.EntityInfoWORLD;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailInfoWORLD extends EntityInfoWORLD implements Serializable {
	private static final long serialVersionUID = 5762766568001007427L;
	
	@Override
	public JSONObject getJsonObject() throws JSONException {
		JSONObject jsonObject = super.getJsonObject();
		
        return jsonObject;
	}
	    	
	@Override
	public String toJsonString() throws JSONException {
		JSONObject jsonObject = getJsonObject();
		return jsonObject.toString();
	}    
    	
}
