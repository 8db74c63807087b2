package com.galvarex.alive.vm;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring-managed only so the setter can fill the static field that callers read.
 */
@Service
public class ConfigurationManagerClient
{
    /**
     * Not final, unlike the loggers in the other classes.
     */
    private static Logger logger = Logger.getLogger(ConfigurationManagerClient.class);

    /** Used to create the client to connect to the service layer. */
    private static ConfigurationManager configurationManager;

    /**
     * Returns the configuration manager remote web service client.
     * 
     * @return
     */
    public static ConfigurationManager getConfigurationManager()
    {
        // Returns null until Spring has called the setter.
        return configurationManager;
    }

    /**
     * Sets the configuration manager remote web service client.
     * 
     * This method is autowired by spring. All other componants should fetch the configuration manager via the get method.
     * 
     * @param configurationManager
     */
    @Autowired(required = true)
    public void setConfigurationManager(ConfigurationManager configurationManager)
    {
        logger.debug("Setting the configurationManager object. 'configurationManager' == null: " + (configurationManager == null));
        // A static field set from an instance method, so the last bean Spring creates wins.
        ConfigurationManagerClient.configurationManager = configurationManager;
    }

}
