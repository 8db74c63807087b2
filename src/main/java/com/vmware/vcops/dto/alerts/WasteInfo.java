/*
 * Carries a waste summary and renders it as JSON for the UI. WasteInfo holds a title, two VM
 * totals, one VMetricInfo subtype each for vCPU, disk and memory, and a ReclaimableWaste; its
 * getJsonObject delegates each nested part to that part's own getJsonObject. VMetricInfo writes
 * the fields the three metric kinds share, and VCPUInfo, DiskInfo and MemoryInfo each call it
 * first and then add their own counts to the same object. Null counts become "?", null units
 * become an empty label, and doubles go through WebUtils.formatNumber.
 */
package com.vmware.vcops.dto.alerts;

import com.galvarex.alive.ui.util.MessageBundleVariable;
import com.galvarex.alive.ui.util.WebUtils;
import com.galvarex.alive.vm.util.MetricUnit;
import com.vmware.vcops.dto.dashboard.ReclaimableWaste;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WasteInfo
    implements Serializable
{
    /**
     * Pinned so Java serialization keeps the same version number when the class is edited; each
     * nested class pins its own.
     */
    private static final long serialVersionUID = 554466567614131547L;

    /**
     * Base for the per-resource waste figures; every field may be null, and the no-argument
     * constructor leaves them so for setter-based population.
     */
    public static class VMetricInfo
        implements Serializable
    {
        private static final long serialVersionUID = 4256196919259879512L;
        /**
         * Paired with metricUnit: the number is formatted on its own and the unit is rendered as a
         * separate label, so they appear under two JSON keys.
         */
        private Double value;
        private MetricUnit metricUnit;
        private Integer idleVMs;
        /**
         * Paired with avgWastePerWastefulVMPopulationUnit in the same way value is paired with
         * metricUnit.
         */
        private Double avgWastePerWastefulVMPopulation;
        private MetricUnit avgWastePerWastefulVMPopulationUnit;
        private Double percentWasteOfDeployedConfigurations;
        private Double percentWasteOfUsableCapacity;

        public VMetricInfo()
        {
        	super();
        }

        /**
         * Argument order matches field order; the three subclasses pass their first seven
         * arguments straight through to this constructor.
         */
        public VMetricInfo(Double value,
                           MetricUnit metricUnit,
                           Integer idleVMs,
                           Double avgWastePerWastefulVMPopulation,
                           MetricUnit avgWastePerWastefulVMPopulationUnit,
                           Double percentWasteOfDeployedConfigurations,
                           Double percentWasteOfUsableCapacity)
        {
            super();
            this.value = value;
            this.metricUnit = metricUnit;
            this.idleVMs = idleVMs;
            this.avgWastePerWastefulVMPopulation = avgWastePerWastefulVMPopulation;
            this.avgWastePerWastefulVMPopulationUnit = avgWastePerWastefulVMPopulationUnit;
            this.percentWasteOfDeployedConfigurations = percentWasteOfDeployedConfigurations;
            this.percentWasteOfUsableCapacity = percentWasteOfUsableCapacity;
        }

        // GETTERS AND SETTERS
        public Double getValue()
        {
            return value;
        }

        public void setValue(Double value)
        {
            this.value = value;
        }

        public MetricUnit getMetricUnit()
        {
            return metricUnit;
        }

        public void setMetricUnit(MetricUnit metricUnit)
        {
            this.metricUnit = metricUnit;
        }

        public Integer getIdleVMs()
        {
            return idleVMs;
        }

        public void setIdleVMs(Integer idleVMs)
        {
            this.idleVMs = idleVMs;
        }

        public Double getAvgWastePerWastefulVMPopulation() {
            return avgWastePerWastefulVMPopulation;
        }

        public void setAvgWastePerWastefulVMPopulation(Double avgWastePerWastefulVMPopulation) {
            this.avgWastePerWastefulVMPopulation = avgWastePerWastefulVMPopulation;
        }

        public MetricUnit getAvgWastePerWastefulVMPopulationUnit() {
            return avgWastePerWastefulVMPopulationUnit;
        }

        public void setAvgWastePerWastefulVMPopulationUnit(MetricUnit avgWastePerWastefulVMPopulationUnit) {
            this.avgWastePerWastefulVMPopulationUnit = avgWastePerWastefulVMPopulationUnit;
        }

        public Double getPercentWasteOfDeployedConfigurations()
        {
            return percentWasteOfDeployedConfigurations;
        }

        public void setPercentWasteOfDeployedConfigurations(Double percentWasteOfDeployedConfigurations)
        {
            this.percentWasteOfDeployedConfigurations = percentWasteOfDeployedConfigurations;
        }

        public Double getPercentWasteOfUsableCapacity()
        {
            return percentWasteOfUsableCapacity;
        }

        public void setPercentWasteOfUsableCapacity(Double percentWasteOfUsableCapacity)
        {
            this.percentWasteOfUsableCapacity = percentWasteOfUsableCapacity;
        }

        /**
         * idleVMs falls back to "?" when null, each unit label falls back to "" when its unit is
         * null, and the four doubles are handed to WebUtils.formatNumber with true regardless of
         * their value, so null handling for them is left to that method.
         */
        public JSONObject getJsonObject() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", WebUtils.formatNumber(value, true));
            // The label is looked up under "metricUnit_" followed by the unit's getUnit() value; a
            // unit whose getUnit() returns X uses the key metricUnit_X, so the bundle's property
            // names must follow that pattern.
            jsonObject.put("metricUnit", metricUnit != null ? MessageBundleVariable.get().getProperty("metricUnit_" + metricUnit.getUnit()) : "");
            // Mixing Integer and String under one key makes the JSON value a number when known and
            // the string "?" otherwise, so consumers must accept both types.
            jsonObject.put("idleVMs", idleVMs != null ? idleVMs : "?");
            
            jsonObject.put("avgWastePerWastefulVMPopulation", WebUtils.formatNumber(avgWastePerWastefulVMPopulation, true));
            jsonObject.put("avgWastePerWastefulVMPopulationUnit", avgWastePerWastefulVMPopulationUnit != null ? MessageBundleVariable.get().getProperty("metricUnit_" + avgWastePerWastefulVMPopulationUnit.getUnit()) : "");
            jsonObject.put("percentWasteOfDeployedConfigurations", WebUtils.formatNumber(percentWasteOfDeployedConfigurations, true));
            jsonObject.put("percentWasteOfUsableCapacity", WebUtils.formatNumber(percentWasteOfUsableCapacity, true));
            return jsonObject;
        }

        /**
         * Because the subclasses override getJsonObject, this call dispatches to the subclass
         * version, so a VCPUInfo serialized through this method still includes oversizedVMs.
         */
        public String toJsonString() throws JSONException {
            JSONObject jsonObject = this.getJsonObject();
            return jsonObject.toString();
        }
    }

    /**
     * vCPU waste: the shared figures plus a count of oversized VMs; same fields as MemoryInfo but
     * a distinct type, held in WasteInfo's vcpuInfo field.
     */
    public static class VCPUInfo
        extends VMetricInfo
        implements Serializable
    {
        private static final long serialVersionUID = -1702193730451035221L;
        private Integer oversizedVMs;

        public VCPUInfo()
        {
        	super();
        }

        public VCPUInfo(Double value, MetricUnit metricUnit, Integer idleVMs, Double avgWastePerWastefulVMPopulation,
               MetricUnit avgWastePerWastefulVMPopulationUnit, Double percentWasteOfDeployedConfigurations,
               Double percentWasteOfUsableCapacity, Integer oversizedVMs)
        {
            super(value, metricUnit, idleVMs, avgWastePerWastefulVMPopulation, avgWastePerWastefulVMPopulationUnit,
                percentWasteOfDeployedConfigurations, percentWasteOfUsableCapacity);
            this.oversizedVMs = oversizedVMs;
        }

        // GETTERS AND SETTERS
        public Integer getOversizedVMs()
        {
            return oversizedVMs;
        }

        public void setOversizedVMs(Integer oversizedVMs)
        {
            this.oversizedVMs = oversizedVMs;
        }
        
        /**
         * Builds on the base object and adds oversizedVMs, using "?" when it is null; a key added
         * here with a base key's name would overwrite the base value.
         */
        public JSONObject getJsonObject() throws JSONException {
            JSONObject jsonObject = super.getJsonObject();
            jsonObject.put("oversizedVMs", oversizedVMs != null ? oversizedVMs : "?");
            return jsonObject;
        }
        
        public String toJsonString() throws JSONException {
            JSONObject jsonObject = this.getJsonObject();
            return jsonObject.toString();
        }        
    }

    /**
     * Disk waste: the shared figures plus counts of powered-off VMs and old snapshots.
     */
    public static class DiskInfo
        extends VMetricInfo
        implements Serializable
    {
        private static final long serialVersionUID = -1881580227741144919L;
        private Integer poweredOffVMs;
        private Integer oldSnapshots;

        public DiskInfo()
        {
        	super();
        }

        public DiskInfo(Double value, MetricUnit metricUnit, Integer idleVMs, Double avgWastePerWastefulVMPopulation,
        		MetricUnit avgWastePerWastefulVMPopulationUnit, Double percentWasteOfDeployedConfigurations,
        		Double percentWasteOfUsableCapacity, Integer poweredOffVMs, Integer oldSnapshots)
        {
            super(value, metricUnit, idleVMs, avgWastePerWastefulVMPopulation, avgWastePerWastefulVMPopulationUnit,
                percentWasteOfDeployedConfigurations, percentWasteOfUsableCapacity);
            this.poweredOffVMs = poweredOffVMs;
            this.oldSnapshots = oldSnapshots;
        }

        // GETTERS AND SETTERS
        public Integer getPoweredOffVMs()
        {
            return poweredOffVMs;
        }

        public void setPoweredOffVMs(Integer poweredOffVMs)
        {
            this.poweredOffVMs = poweredOffVMs;
        }

        public Integer getOldSnapshots()
        {
            return oldSnapshots;
        }

        public void setOldSnapshots(Integer oldSnapshots)
        {
            this.oldSnapshots = oldSnapshots;
        }
        
        /**
         * Each disk-specific count falls back to "?" on its own, so a known poweredOffVMs can sit
         * beside an unknown oldSnapshots.
         */
        public JSONObject getJsonObject() throws JSONException {
            JSONObject jsonObject = super.getJsonObject();
            jsonObject.put("poweredOffVMs", poweredOffVMs != null ? poweredOffVMs : "?");
            jsonObject.put("oldSnapshots", oldSnapshots != null ? oldSnapshots : "?");
            return jsonObject;
        }
        
        public String toJsonString() throws JSONException {
            JSONObject jsonObject = this.getJsonObject();
            return jsonObject.toString();
        }        
    }

    /**
     * Memory waste: the shared figures plus oversizedVMs, serialized exactly as VCPUInfo is.
     */
    public static class MemoryInfo
        extends VMetricInfo
        implements Serializable
    {
        private static final long serialVersionUID = 5217937031285408524L;
        private Integer oversizedVMs;

        public MemoryInfo()
        {
        	super();
        }

        public MemoryInfo(Double value, MetricUnit metricUnit, Integer idleVMs, Double avgWastePerWastefulVMPopulation,
        		MetricUnit avgWastePerWastefulVMPopulationUnit, Double percentWasteOfDeployedConfigurations,
        		Double percentWasteOfUsableCapacity, Integer oversizedVMs)
        {
            super(value, metricUnit, idleVMs, avgWastePerWastefulVMPopulation, avgWastePerWastefulVMPopulationUnit,
                percentWasteOfDeployedConfigurations, percentWasteOfUsableCapacity);
            this.oversizedVMs = oversizedVMs;
        }

        // GETTERS AND SETTERS
        public Integer getOversizedVMs()
        {
            return oversizedVMs;
        }

        public void setOversizedVMs(Integer oversizedVMs)
        {
            this.oversizedVMs = oversizedVMs;
        }
        
        public JSONObject getJsonObject() throws JSONException {
            JSONObject jsonObject = super.getJsonObject();
            jsonObject.put("oversizedVMs", oversizedVMs != null ? oversizedVMs : "?");
            return jsonObject;
        }
        
        public String toJsonString() throws JSONException {
            JSONObject jsonObject = this.getJsonObject();
            return jsonObject.toString();
        }        
    }

    private String title;

    /**
     * Null totals are rendered as "?" by getJsonObject rather than omitted.
     */
    private Integer totalDeployedVMs;
    private Integer totalPoweredOnVMs;

    /**
     * Each of the three is optional; a null one leaves its key out of the JSON instead of writing
     * an empty object.
     */
    private VCPUInfo vcpuInfo;
    private DiskInfo diskInfo;
    private MemoryInfo memoryInfo;
    /**
     * Rendered through its own getJsonObject, so the shape of that nested object is set by
     * ReclaimableWaste.
     */
    private ReclaimableWaste reclaimableWaste;

    /**
     * Leaves every field null; a WasteInfo built this way serializes to the title entry, two "?"
     * totals and no nested keys until setters fill it in.
     */
    public WasteInfo(){
    	super();
    }

    public WasteInfo(String title,
    				 Integer totalDeployedVMs,
                     Integer totalPoweredOnVMs,
                     VCPUInfo vcpuInfo,
                     DiskInfo diskInfo,
                     MemoryInfo memoryInfo,
                     ReclaimableWaste reclaimableWaste)
    {
        super();
        this.title = title;
        this.totalDeployedVMs = totalDeployedVMs;
        this.totalPoweredOnVMs = totalPoweredOnVMs;
        this.vcpuInfo = vcpuInfo;
        this.diskInfo = diskInfo;
        this.memoryInfo = memoryInfo;
        this.reclaimableWaste = reclaimableWaste;
    }

    /**
     * Builds the outer object: escaped title, the two totals, then one nested object per part. For
     * a null nested part, org.json's put with a null value removes the key, so with
     * reclaimableWaste unset there is no reclaimableWaste key at all. A JSONException from any
     * nested getJsonObject aborts the whole build.
     */
    public JSONObject getJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The title is the only string passed through WebUtils.htmlEscape in this class; the unit
        // labels in the nested objects are written as looked up.
        jsonObject.put("title", WebUtils.htmlEscape(title, false));

        jsonObject.put("totalDeployedVMs", totalDeployedVMs != null ?  totalDeployedVMs : "?");
        jsonObject.put("totalPoweredOnVMs", totalPoweredOnVMs != null ? totalPoweredOnVMs : "?");

        jsonObject.put("vcpuInfo", vcpuInfo != null ? vcpuInfo.getJsonObject() : null);
        jsonObject.put("diskInfo", diskInfo != null ? diskInfo.getJsonObject() : null);
        jsonObject.put("memoryInfo", memoryInfo != null ? memoryInfo.getJsonObject() : null);
        jsonObject.put("reclaimableWaste", reclaimableWaste != null ? reclaimableWaste.getJsonObject() : null);

        return jsonObject;
    }

    /**
     * Serializes the whole tree in one call; each nested part contributes through the
     * getJsonObject chain above.
     */
    public String toJsonString() throws JSONException {
        JSONObject jsonObject = this.getJsonObject();
        return jsonObject.toString();
    }

    // GETTERS AND SETTERS
    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public Integer getTotalDeployedVMs()
    {
        return totalDeployedVMs;
    }

    public void setTotalDeployedVMs(Integer totalDeployedVMs)
    {
        this.totalDeployedVMs = totalDeployedVMs;
    }

    public Integer getTotalPoweredOnVMs()
    {
        return totalPoweredOnVMs;
    }

    public void setTotalPoweredOnVMs(Integer totalPoweredOnVMs)
    {
        this.totalPoweredOnVMs = totalPoweredOnVMs;
    }

    public VCPUInfo getVcpuInfo()
    {
        return vcpuInfo;
    }

    public void setVcpuInfo(VCPUInfo vcpuInfo)
    {
        this.vcpuInfo = vcpuInfo;
    }

    public DiskInfo getDiskInfo()
    {
        return diskInfo;
    }

    public void setDiskInfo(DiskInfo diskInfo)
    {
        this.diskInfo = diskInfo;
    }

    public MemoryInfo getMemoryInfo()
    {
        return memoryInfo;
    }

    public void setMemoryInfo(MemoryInfo memoryInfo)
    {
        this.memoryInfo = memoryInfo;
    }

    public ReclaimableWaste getReclaimableWaste()
    {
        return reclaimableWaste;
    }

    public void setReclaimableWaste(ReclaimableWaste reclaimableWaste)
    {
        this.reclaimableWaste = reclaimableWaste;
    }

}
