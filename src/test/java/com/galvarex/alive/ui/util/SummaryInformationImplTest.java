package com.galvarex.alive.ui.util;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The system summary of the summaryInformation bean on the shipped data and this machine, with no
 * manager registered; the appliance's admin tool (run through sudo) is the stand-in that
 * stubs/appliance/setup.sh installs.
 */
public class SummaryInformationImplTest {

    private static ClassPathXmlApplicationContext context;
    private static SummaryInformation summary;

    @BeforeClass
    public static void start() {
        // Built once for all tests of the class and closed after them.
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        summary = (SummaryInformation) context.getBean("summaryInformation");
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    @Test
    public void summaryOfTheShippedDataAndThisMachine() throws Exception {
        String text = summary.getSummary();
        // the product's version row, then the admin tool's general part
        assertTrue(text, text.contains("Database Version               = 5.0.0\n"));
        // The host name depends on the machine, so only the label is checked.
        assertTrue(text, text.contains("\nHost Name                      = "));
        // The adapter rows come from the shipped data.
        assertTrue(text, text.contains("Name: VMWARE, Describe Version: 3\n"));
        assertTrue(text, text.contains("\nRegistration Details\n"));
        // the admin tool's status and certificate parts come last
        assertTrue(text, text.contains("\nService Status\n"));
        assertTrue(text, text.contains("\nSSL Certificate Details\n"));
        // Besides being present, the status part must come after the registration part.
        assertTrue(text, text.indexOf("\nService Status\n") > text.indexOf("\nRegistration Details\n"));
    }

    @Test
    public void partsThatRunWithoutTheAppliance() throws Exception {
        String adapters = summary.getAdapterInfo();
        assertTrue(adapters, adapters.contains("Name: VMWARE, Describe Version: 3\n"));
        assertTrue(adapters, adapters.contains("Name: CIQAdapter, Describe Version: 1\n"));
        // the shipped manager VC-1 is read with its administrator credential and holds no licence
        String licence = summary.getLicenseInfo();
        // The shipped manager named localhost holds no licence.
        assertTrue(licence, licence.contains("vCenter localhost = Unlicensed"));
        assertTrue(licence, licence.contains("VC whose license is being used could not be retrieved"));
        String registration = summary.getRegistrationInfo();
        // This part starts with a blank line before its heading, which is how it joins the full
        // summary.
        assertTrue(registration, registration.startsWith("\nRegistration Details\n"));
        // With no manager registered, no line may report a registration.
        assertTrue(registration, !registration.contains("= Registered"));
    }
}
