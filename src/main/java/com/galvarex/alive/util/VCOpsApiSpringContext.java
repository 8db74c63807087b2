package com.galvarex.alive.util;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Keeps the Spring context in a static field so code outside Spring can look up beans.
 */
public class VCOpsApiSpringContext implements ApplicationContextAware 
{	
	private static final Logger logger = Logger.getLogger(VCOpsApiSpringContext.class);
	/**
	 * Null until Spring calls setApplicationContext; getBean fails with a NullPointerException
	 * before then.
	 */
	private static ApplicationContext ctx;
    
    /**
     * Set application context 
     * @param applicationContext Instance of ApplicationContext
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        ctx = applicationContext;
    }
    
    /**
     * Get application context
     * @return Instance of ApplicationContext
     */
    public static ApplicationContext getApplicationContext() {
        return ctx;
    }
    
    /**
     * Wrapper for getting bean
     * @param beanName
     * @return the bean, or null if the name is empty or the bean cannot be loaded
     */
    public static Object getBean(String beanName) {
    	// A null or empty name returns null without touching the context.
    	if (StringUtils.isNotEmpty(beanName)) {
	    	try {
	            return ctx.getBean(beanName);	
	        }
	        catch(BeansException e) {
	        	logger.error(String.format("There was a problem loading \"%s\" bean", beanName), e);
	            e.printStackTrace();
	            return null;
	        }
    	}
    	
    	return null;
    }

}
