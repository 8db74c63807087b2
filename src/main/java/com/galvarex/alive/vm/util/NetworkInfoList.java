/*
 * Wraps a list of NetworkInfo items with a total count and renders both as one JSON object.
 * getJsonObject converts each non-null item through that item's own getJsonObject, and
 * toJsonString serialises the result.
 */
package com.galvarex.alive.vm.util;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInfoList implements Serializable {

   private static final long serialVersionUID = 4329642859865115676L;
    
   private List<NetworkInfo> networkInfoList;
   /**
    * Kept separately from the list and written as given, so it need not equal the list size.
    */
   private int totalCount;
   
   public NetworkInfoList() {
   }
   
   public NetworkInfoList(List<NetworkInfo> networkInfoList,int totalCount) {
        this.networkInfoList = networkInfoList;
        this.totalCount = totalCount;
   }   
   
    public List<NetworkInfo> getNetworkInfoList() {
        return networkInfoList;
    }

    public void setNetworkInfoList(List<NetworkInfo> networkInfoList) {
        this.networkInfoList = networkInfoList;
    }
    
    public int getTotalCount() {
        return totalCount;
    }
    
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        
        JSONArray networkInfoArray = new JSONArray();
        // A null list and null entries are skipped. The networkInfoList key is therefore always
        // written, as an empty array if nothing remains.
        if (networkInfoList != null) {
            for (NetworkInfo networkInfo : networkInfoList) {
                if (networkInfo != null) {
                    networkInfoArray.put(networkInfo.getJsonObject());
                }
            }
        }
        jsonObject.put("networkInfoList", networkInfoArray);
        jsonObject.put("totalCount", totalCount);
        return jsonObject;
    }
    
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = getJsonObject();
        return jsonObject.toString();
    }
}
