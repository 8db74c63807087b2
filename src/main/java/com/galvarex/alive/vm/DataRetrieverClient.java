/*
 * Fetches the bean named dataRetriever from the shared Spring context as a DataRetriever.
 */
package com.galvarex.alive.vm;

import com.galvarex.alive.util.VCOpsApiSpringContext;

public class DataRetrieverClient
{
    public static DataRetriever getDataRetriever()
    {
        return (DataRetriever)VCOpsApiSpringContext.getBean("dataRetriever");
    }

}
