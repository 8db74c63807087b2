package com.galvarex.alive.ui.util;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import com.galvarex.alive.common.hibernate.dao.CommonBaseDAO;
import com.galvarex.alive.util.Action;
import com.galvarex.alive.util.DBUtils;
import com.galvarex.alive.vm.manager.exception.JavaExecException;

/**
 * The system summary of the summaryInformation bean on this machine: no manager is registered and
 * the appliance's admin tool (run through sudo) is missing, so the parts that need it fail.
 */
public class SummaryInformationImplTest {

    private static ClassPathXmlApplicationContext context;
    private static SummaryInformation summary;

    @BeforeClass
    public static void start() {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        summary = (SummaryInformation) context.getBean("summaryInformation");
    }

    @AfterClass
    public static void stop() {
        context.close();
    }

    /** Runs one statement on the main database; returns the first column of a query's first row. */
    private static Object sql(final String sql) throws Exception {
        return DBUtils.executeAction(new Action<Object>() {
            public Object execute(CommonBaseDAO dao) throws Exception {
                Statement st = dao.getHbSession().connection().createStatement();
                Object result = null;
                if (st.execute(sql)) {
                    ResultSet rs = st.getResultSet();
                    result = rs.next() ? rs.getObject(1) : null;
                }
                st.close();
                return result;
            }
        });
    }

    @Test
    public void summaryStopsAtTheAdminToolWithoutText() throws Exception {
        // the general part reads the installed version first: one row must be there
        boolean added = ((Number) sql("SELECT count(*) FROM Version")).intValue() == 0;
        if (added) {
            sql("INSERT INTO Version (versionId, major, minor, build) VALUES (-5, 5, 8, 1234)");
        }
        try {
            summary.getSummary();
            fail("the admin tool is missing");
        } catch (JavaExecException e) {
            // expected: no partial text is returned
        } finally {
            if (added) {
                sql("DELETE FROM Version WHERE versionId = -5");
            }
        }
    }

    @Test
    public void partsThatRunWithoutTheAppliance() throws Exception {
        String adapters = summary.getAdapterInfo();
        assertTrue(adapters, adapters.contains("Name: VMWARE, Describe Version: "));
        assertTrue(adapters, adapters.contains("Name: CIQAdapter, Describe Version: "));
        // the shipped manager VC-1 is read with its administrator credential and holds no licence
        String licence = summary.getLicenseInfo();
        assertTrue(licence, licence.contains("vCenter localhost = Unlicensed"));
        assertTrue(licence, licence.contains("VC whose license is being used could not be retrieved"));
        String registration = summary.getRegistrationInfo();
        assertTrue(registration, registration.startsWith("\nRegistration Details\n"));
        assertTrue(registration, !registration.contains("= Registered"));
    }
}
