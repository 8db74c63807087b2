/*
 * Checks which RMI host and port RMIProperties reports for each component, first with no settings
 * file and then with one that names the controller. The before-step stashes and clears every host
 * and port system property the enum lists, then picks a temp path. The after-step restores the
 * stashed values and deletes the file, so tests do not leak settings into one another.
 */
package com.galvarex.alive.common.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galvarex.alive.common.rmi.RMIProperties.VCopsComponentEnum;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests where RMIProperties takes the RMI hosts and ports from.
 */
public class RMIPropertiesTest {

    /**
     * Only properties that were set get stored, so restoring never sets a key that was absent.
     */
    private final Map<String, String> savedProperties = new HashMap<String, String>();
    private File settingsFile;

    /**
     * Clears the system properties that would override the settings, keeping them for later.
     */
    @Before
    public void clearOverrides() throws IOException {
        for (VCopsComponentEnum component : VCopsComponentEnum.values()) {
            for (String key : new String[] { component.getHostKey(), component.getPortKey() }) {
                String value = System.getProperty(key);
                if (value != null) {
                    savedProperties.put(key, value);
                    System.clearProperty(key);
                }
            }
        }
        // Creating and then deleting the file yields an unused path with no file on it. The
        // defaults test therefore reads nothing, and the other test writes the file itself.
        settingsFile = File.createTempFile("rmi", ".properties");
        settingsFile.delete();
    }

    /**
     * Puts back the saved system properties and removes the settings file.
     */
    @After
    public void restoreOverrides() {
        for (Map.Entry<String, String> entry : savedProperties.entrySet()) {
            System.setProperty(entry.getKey(), entry.getValue());
        }
        settingsFile.delete();
    }

    @Test
    public void defaultsPointAtThisMachineWithDistinctPorts() {
        RMIProperties props = new RMIProperties(settingsFile);

        assertEquals("localhost", props.getRmiHost(VCopsComponentEnum.ANALYTICS));
        assertEquals("localhost", props.getRmiHost(VCopsComponentEnum.CONTROLLER));
        assertEquals(VCopsComponentEnum.ANALYTICS.getDefaultPort(), props.getRmiPort(VCopsComponentEnum.ANALYTICS));
        assertEquals(VCopsComponentEnum.CONTROLLER.getDefaultPort(), props.getRmiPort(VCopsComponentEnum.CONTROLLER));
        // Both components default to the same host, so only the port tells them apart.
        assertTrue(props.getRmiPort(VCopsComponentEnum.ANALYTICS) != props.getRmiPort(VCopsComponentEnum.CONTROLLER));
    }

    @Test
    public void settingsFileValueWinsOverDefault() throws IOException {
        Writer writer = new FileWriter(settingsFile);
        try {
            // Only controller keys are written, so analytics must still fall back to its defaults.
            writer.write("controller.rmi.host=controllerhost\ncontroller.rmi.port=4567\n");
        } finally {
            writer.close();
        }

        RMIProperties props = new RMIProperties(settingsFile);

        assertEquals("controllerhost", props.getRmiHost(VCopsComponentEnum.CONTROLLER));
        assertEquals(4567, props.getRmiPort(VCopsComponentEnum.CONTROLLER));
        assertEquals("localhost", props.getRmiHost(VCopsComponentEnum.ANALYTICS));
        assertEquals(VCopsComponentEnum.ANALYTICS.getDefaultPort(), props.getRmiPort(VCopsComponentEnum.ANALYTICS));
    }
}
