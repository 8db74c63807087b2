/*
 * Registers three MBeans with the inherited mbeanServer. The first is a ManageWeb named from
 * domainName, hostName and serverName. The second is a Hibernate StatisticsService named
 * sessionFactory=all with no session factory set. The third is another StatisticsService named
 * sessionFactory=Web and bound to HibernateUtil's session factory. Any registration error
 * propagates and stops the registrations after it.
 */
package com.galvarex.alive.manage;

import com.galvarex.alive.common.hibernate.HibernateUtil;
import com.galvarex.alive.common.manage.ServerBase;

import java.util.Hashtable;

import javax.management.ObjectName;

import org.apache.log4j.Logger;
import org.hibernate.jmx.StatisticsService;

public class WebServer extends ServerBase{
	protected static final Logger logger = Logger.getLogger(WebServer.class.getName());
	
	public WebServer(String domainName, String hostName, String portNumber, String serverName) {
		super(domainName, hostName, portNumber, serverName, null);
	}
	
	public void registerMBean() throws Exception {
		ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
		// For example, domainName "alive", hostName "h1" and serverName "web" give
		// alive:type=h1,name=web; characters not allowed in an ObjectName make getInstance throw.
		String mbeanObjectNameStr = domainName+":type="+hostName+",name="+serverName;
		ObjectName mbeanObjectName = ObjectName.getInstance(mbeanObjectNameStr);
		// The thread's context class loader becomes ManageWeb's parent, since ManageWeb is itself
		// a ClassLoader.
		ManageWeb manageWeb = new ManageWeb(oldClassLoader);
		
		mbeanServer.registerMBean(manageWeb, mbeanObjectName);
		
		// restore the class loader
		Thread.currentThread().setContextClassLoader(oldClassLoader);
		
		// register hibernate statistic MBeans
		Hashtable<String, String> tb = new Hashtable<String, String>();
		tb.put("type", "statistics");
		tb.put("sessionFactory", "all");
		ObjectName on = new ObjectName("hibernate", tb);
		StatisticsService stats = new StatisticsService(); // MBean implementation
		mbeanServer.registerMBean(stats, on);
				
		Hashtable<String, String> tb1 = new Hashtable<String, String>();
		tb1.put("type", "statistics");
		tb1.put("sessionFactory", "Web");
		ObjectName on1 = new ObjectName("hibernate", tb1);
		// A separate instance, so setting its session factory leaves the sessionFactory=all bean
		// untouched.
		stats = new StatisticsService(); // MBean implementation
		stats.setSessionFactory(HibernateUtil.getSessionFactory());
		// register hibernate statistic MBeans for corresponding session factory
		mbeanServer.registerMBean(stats, on1);
	}
}
