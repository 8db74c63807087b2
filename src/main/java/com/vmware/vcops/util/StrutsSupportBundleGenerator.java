/*
 * Builds the metric-graph part of a support bundle inside a Struts web session. It reads the
 * configured support-bundle metrics through a DAO and resolves them to metric info. For each
 * metric it fetches a PNG chart from the application's own widgetAttributeGraph.action over the
 * loopback address, sending the caller's session cookie. The charts are grouped by resource name,
 * and each group is stacked into one PNG written as a zip entry. getConnection reads the current
 * Struts request, so addMetricGraphSnapshots needs an active request on the calling thread.
 */
package com.vmware.vcops.util;

import com.galvarex.alive.common.dataobject.SupportBundleMetricManager;
import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceAttributeKeyDAO;
import com.galvarex.alive.common.hibernate.dao.ResourceAttributeKeyDAO.MetricInfo;
import com.galvarex.alive.common.util.LocalizedFormatter;
import com.galvarex.alive.common.util.Pair;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.util.LogUtil;
import com.galvarex.alive.util.VoidAction;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class StrutsSupportBundleGenerator extends SupportBundleGenerator {

	
	private static final Logger logger = Logger.getLogger(StrutsSupportBundleGenerator.class);
	
	/**
	 * Source of the localized formatter; it is read lazily in getFormatter.
	 */
	private HttpSession session;
	
	
	public StrutsSupportBundleGenerator(HttpSession session) {
		this.session = session;
	}
	
	@Override
	protected LocalizedFormatter getFormatter() {
		// Caches the formatter in the inherited field. If the session attribute is absent, the
		// field stays null and the lookup repeats on the next call.
		if (formatter == null) {
			formatter = (LocalizedFormatter) session.getAttribute("localizedFormatter");
		}
		return formatter;
	}
	
	@Override
	protected void addMetricGraphSnapshots(final ZipOutputStream zos) throws Exception {
		
		DBUtils.executeVoid(new VoidAction() {
			
			@Override
			public void executeVoid(CommonBaseDAO dao) {
				
				// Any exception is logged and swallowed here, so the first failure skips all
				// remaining metrics and resources, entries already written stay in the zip, and
				// the caller is not told.
				try {				
					// Fixed chart options: a 1000x200 PNG covering the last 7 days. The width and
					// height must agree with the 1000-pixel canvas and 215-pixel row pitch used
					// when stacking below.
					HashMap<String,String> paramMap =  new HashMap<String,String>();

					paramMap.put("mainAction", "dumpReadyImage");
					paramMap.put("interaction", "zoom");
					paramMap.put("generationMode", "2");
					paramMap.put("dt", "true");
					paramMap.put("entirePeriodDt", "false");
					paramMap.put("limitToDt", "false");
					paramMap.put("showAlarms", "true");
					paramMap.put("showSmooth", "false");
					paramMap.put("showMain", "true");
					paramMap.put("smoothingFactor", "2");
					paramMap.put("showYaxis", "true");
					paramMap.put("hdt", "true");
					paramMap.put("width", "1000");
					paramMap.put("height", "200");
					paramMap.put("dateFilter1", "last7Days");
					paramMap.put("isKI", "false");
					paramMap.put("imageFormat", "png");
					
		         	Collection<SupportBundleMetricManager.SupportBundleMetric> requiredMetricContainer = dao.getSupportBundleMetrics();
		         	
		         	// Each pair is built as (resourceId, attrKeyId), in that order, for the
		         	// metric-info lookup.
		         	List<Pair<Integer, Integer>> mInfoList = new ArrayList<Pair<Integer,Integer>>();
		         	for (SupportBundleMetricManager.SupportBundleMetric supportBundleMetric : requiredMetricContainer) {
		         		Integer attrKeyID = supportBundleMetric.attrKeyId;
		         		Integer resourceID = supportBundleMetric.resourceId;
		         		mInfoList.add(new Pair(resourceID, attrKeyID));
		         	}
		         	
		         	ResourceAttributeKeyDAO resourceAttributeKeyDAO = new ResourceAttributeKeyDAO(dao.getHbSession());
		         	Map<Long, MetricInfo> miMap = resourceAttributeKeyDAO.getMetricsInfoMap(mInfoList);
		         	
		         	// Only the map's values are used, so charts follow the map's iteration order
		         	// rather than the order of the configured metrics.
		         	Collection<MetricInfo> metrics = miMap.values();	         	

					StringBuilder urlBuilder =  new StringBuilder("widgetAttributeGraph.action");
					boolean firstEntrance = true;
					// HashMap order is arbitrary, so parameter order in the URL varies. The first
					// parameter gets "?" and every later one gets "&".
					for (String param : paramMap.keySet()) {
						if(firstEntrance){
							urlBuilder.append("?");
							firstEntrance = false;
						} else {
							urlBuilder.append("&");
						}
						urlBuilder.append(param).append("=").append(URLEncoder.encode(paramMap.get(param), "UTF-8"));
					}
					
					Map <String,List<BufferedImage>> snapshotContainer = new HashMap <String,List<BufferedImage>>();
					// Joins the attribute fields. For example, resource 12, key 7 and path
					// "cpu|usage" give "12_::_7_::_cpu|usage_::_false_::_false", which is then
					// URL-encoded as a whole.
					String delimiter = "_::_";
					
					for (MetricInfo mInfo : metrics) {
						StringBuilder attribBuilder = new StringBuilder(urlBuilder.toString());
						attribBuilder.append("&attribute=");
						StringBuilder subAttribBuilder = new StringBuilder();
						subAttribBuilder.append(mInfo.getResourceId().toString());
						subAttribBuilder.append(delimiter);
						subAttribBuilder.append(mInfo.getAttrkeyId().toString());
						subAttribBuilder.append(delimiter);
						subAttribBuilder.append(mInfo.getMetricFullPath());
						subAttribBuilder.append(delimiter);
						subAttribBuilder.append("false");
						subAttribBuilder.append(delimiter);
						subAttribBuilder.append("false");
						attribBuilder.append(URLEncoder.encode(subAttribBuilder.toString(), "UTF-8"));
						attribBuilder.append("&title=");
						attribBuilder.append(URLEncoder.encode(mInfo.getMetricFullPath(), "UTF-8"));
						attribBuilder.append("&ms=");
						// The current time makes each request URL distinct.
						attribBuilder.append(String.valueOf(System.currentTimeMillis()));
						attribBuilder.append("&chartId=");
						// For resource 12 and key 7 this gives chartId "12_7".
						attribBuilder.append(mInfo.getResourceId().toString()+"_"+mInfo.getAttrkeyId().toString());
						URLConnection connection = getConnection(attribBuilder.toString());
						InputStream is = connection.getInputStream();
						BufferedImage graphImage = ImageIO.read(is);
						is.close();
						// Groups charts by resource name, so two resources with the same name
						// share one stacked image.
						List<BufferedImage> imgList = snapshotContainer.get(mInfo.getResourceName());
						if(imgList == null){
							imgList = new ArrayList<BufferedImage>();
							snapshotContainer.put(mInfo.getResourceName(),imgList);
						}
						imgList.add(graphImage);
					}

					Set<String> keySets = snapshotContainer.keySet();
					
					// one image per resource, its metric graphs stacked vertically
					for(String resName : keySets){
						List<BufferedImage> imgList = snapshotContainer.get(resName);
						int imgCount = imgList.size();
						// Each row is 215 pixels high: the 200-pixel chart plus a 15-pixel gap.
						// Three charts give a 645-pixel canvas, with charts drawn at y = 0, 215
						// and 430.
						BufferedImage bim = new BufferedImage(1000,imgCount*215,BufferedImage.TYPE_INT_RGB);
						for(int i = 0; i< imgCount; i++){
							bim.getGraphics().drawImage(imgList.get(i),0,i*215, null);
						}
						// One zip entry per resource under a "Metric snapshots" folder, named with
						// the platform file separator.
						zos.putNextEntry(new ZipEntry("Metric snapshots"+File.separator+"" //$NON-NLS-1$ //$NON-NLS-2$
								+resName+" Snapshot.png")); //$NON-NLS-1$
						ImageIO.write(bim, "png", zos); //$NON-NLS-1$
						// The entry is flushed and closed before the loop opens the next one with
						// putNextEntry.
						zos.flush();
						zos.closeEntry();
					}
				} catch (Exception e) {
					LogUtil.log(StrutsSupportBundleGenerator.logger, e.getMessage(), e);
				}
	        	
			}
		});
	}
	
	
    private URLConnection getConnection(String path) throws Exception {
        URLConnection urlConnection;
        final HttpServletRequest request= ServletActionContext.getRequest();
        // Lowercased so the "https" prefix test matches whatever the case of the incoming URL.
        String requestURL = request.getRequestURL().toString().toLowerCase();
        boolean isSecure = (requestURL.startsWith("https"));
        
        URL url;
        // Yields "http" or "https", the text before "://".
        String requestProtocol = requestURL.substring(0,requestURL.indexOf("://")); 
        if (!isSecure) {
            url = new URL(requestProtocol+"://127.0.0.1"+":"+request.getServerPort()+"/"+path); //$NON-NLS-1$ //$NON-NLS-2$
            urlConnection = url.openConnection();
            urlConnection.setRequestProperty("Cookie", "JSESSIONID=" + request.getSession().getId()); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            url = new URL(requestProtocol+"://127.0.0.1"+":"+request.getServerPort()+"/"+path); //$NON-NLS-1$ //$NON-NLS-2$
            // The cast holds because the URL's scheme is https in this branch.
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            // the loopback address will not match the server certificate's host name
            HostnameVerifier hv = new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {return true;}
            };
            httpsURLConnection.setHostnameVerifier(hv);
            
            // Uses the current request's session, not the session held in the field.
            httpsURLConnection.setRequestProperty("Cookie", "JSESSIONID=" + request.getSession().getId()); //$NON-NLS-1$ //$NON-NLS-2$
            urlConnection = httpsURLConnection;    
        }
            
        return urlConnection;
    }

}
