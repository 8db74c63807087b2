/*
 * Derives appliance folder paths from the ALIVE_BASE system property and publishes them as
 * JVM-wide system properties, all inside the constructor. An instance therefore has to be created
 * before anything reads USER_CONF, WEB_CONF, ADAPTER_HOME or the JSSE truststore settings.
 */
package com.galvarex.alive.ui.util;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Sets system properties that point to various folders on the appliance.
 */
public class SystemPropertyInitializer {
   static private final Logger logger = Logger.getLogger(SystemPropertyInitializer.class);
   /**
    * Constructor will set the properties, derived from the
    * ALIVE_BASE system property.
    */
   public SystemPropertyInitializer(){
      String aliveBase = System.getProperty("ALIVE_BASE");
      if(aliveBase == null){
         // Fails at once. Without this check, string concatenation would build every path starting
         // with the text "null".
         throw new RuntimeException("ALIVE_BASE is not set.");
      }
      
      // With ALIVE_BASE set to /opt/alive on Unix, this gives /opt/alive/user/conf, and WEB_CONF
      // becomes /opt/alive/user/conf/web.
      String userConf = aliveBase + File.separator + "user" + 
            File.separator + "conf";
      
      String webConf = userConf + File.separator + "web";
      System.setProperty("USER_CONF", userConf);
      System.setProperty("WEB_CONF", webConf);
      
      System.setProperty("ADAPTER_HOME", aliveBase + File.separator + "user" + File.separator + "plugins" + File.separator + "inbound");
      
      /*
       * set truststore
       */
      String truststore = userConf + File.separator + "truststore";
      // JSSE reads these properties when it builds its default SSL context. Setting them has to
      // happen before that context is first created.
      System.setProperty("javax.net.ssl.trustStore", truststore);
      System.setProperty("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD");
      
      logger.info("SystemPropertyInitializer setting system properties:");
      logger.info("ALIVE_BASE : "  + System.getProperty("ALIVE_BASE"));
      logger.info("USER_CONF : "    + System.getProperty("USER_CONF"));
      logger.info("WEB_CONF : "     + System.getProperty("WEB_CONF"));
      logger.info("ADAPTER_HOME : " + System.getProperty("ADAPTER_HOME"));
   }
}
