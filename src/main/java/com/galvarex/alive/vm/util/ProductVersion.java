package com.galvarex.alive.vm.util;

import com.galvarex.alive.vm.util.exception.InvalidProductVersionException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * When comparing two versions, this class is usually used as a wrapper for a string. It understands product
 * version strings matching these criteria: <br>
 * - The version string must contain a version in the form major.minor.patch, optionally followed by .build <br>
 * - The first three numbers must be provided; the build defaults to -1 if missing <br>
 * - Anything around the first matching version is ignored. <br>
 * This class provides helper methods to get the major, minor, patch and build version, and the compare()
 * method to compare this product version with another one.
 */
public class ProductVersion {
    private int majorVersion;
    private int minorVersion;
    private int patchVersion;
    /**
     * Holds -1 when the version string has no fourth number, so -1 is reserved and never a real
     * build.
     */
    private int build;

    /**
     * Groups 1 to 3 are major, minor and patch; group 4 is the optional ".build" and group 5 its
     * digits, so five groups in all.
     */
    private final String supportedPattern = "([0-9]+)\\.([0-9]+)\\.([0-9]+)(\\.([0-9]+))?";

    /**
     * Controlled ctor. To be used to parse the provided version string.
     * 
     * @param productVersion
     *            The product version to use for parsing
     * @throws InvalidProductVersionException
     *             If error during parsing
     */
    public ProductVersion(String productVersion) throws InvalidProductVersionException {
        parseVersion(productVersion);
    }

    /**
     * @return the major version
     */
    public int getMajorVersion() {
        return majorVersion;
    }

    /**
     * @return the minor version
     */
    public int getMinorVersion() {
        return minorVersion;
    }

    /**
     * @return the patch version
     */
    public int getPatchVersion() {
        return patchVersion;
    }

    /**
     * @return the build value (-1 if not set).
     */
    public int getBuild() {
        return build;
    }

    /**
     * Compare this parsed version with the provided one. Builds are only compared when both are set.
     * 
     * @param productVersion
     *            The version to compare with
     * @return <br>
     *         -1 if the current version is lesser than the provided one <br>
     *         0 if both versions are equal <br>
     *         1 if the current version is greater than the provided one.
     */
    public int compare(ProductVersion productVersion) {
        // Only major, minor and patch decide the order until all three are equal; the build is
        // read now and used last.
        int x = productVersion.getMajorVersion();
        int y = productVersion.getMinorVersion();
        int z = productVersion.getPatchVersion();
        int b = productVersion.getBuild();
        
        if (majorVersion < x) {
            return -1;
        }

        if (majorVersion > x) {
            return 1;
        }

        if (minorVersion < y) {
            return -1;
        }

        if (minorVersion > y) {
            return 1;
        }

        if (patchVersion < z) {
            return -1;
        }

        if (patchVersion > z) {
            return 1;
        }

        // A missing build on either side counts as equal, so "1.5.1" compares 0 to "1.5.1.00000",
        // and comparing is not transitive across mixed builds.
        if ((build != -1) && (b != -1)) {
            if (build < b) {
                return -1;
            }

            if (build > b) {
                return 1;
            }

            return 0;
        }

        return 0;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(majorVersion).append(".").append(minorVersion).append(".");
        buffer.append(patchVersion);
        if (build != -1) {
            buffer.append(".").append(build);
        }
        
        return buffer.toString();
    }

    /**
     * Parse the provided product version string
     * 
     * @param productVersion
     *            The product version string to parse
     * @throws InvalidProductVersionException
     *             If an error occurs during the parsing.
     */
    private void parseVersion(String productVersion) throws InvalidProductVersionException {
        // find() takes the first match anywhere, so "v2.3.4-beta" parses as 2.3.4 and "1.2" alone
        // is rejected.
        Pattern pattern = Pattern.compile(supportedPattern);
        Matcher matcher = pattern.matcher(productVersion);
        if (matcher.find()) {
            // groupCount() depends on the pattern only, not the input, so this holds for every
            // string while the pattern keeps five groups.
            if (matcher.groupCount() != 5) {
                // We were not able to extract all of the expected groups from
                // this string : there is likely a problem the matching pattern
                throw new InvalidProductVersionException(productVersion);
            }
            
            try {
                // The pattern allows only digits, so a NumberFormatException here means a number
                // beyond int range, such as "99999999999.0.0".
                majorVersion = Integer.parseInt(matcher.group(1));
                minorVersion = Integer.parseInt(matcher.group(2));
                patchVersion = Integer.parseInt(matcher.group(3));
                if (matcher.group(5) != null) {
                    build = Integer.parseInt(matcher.group(5));
                } else {
                    build = -1;
                }
            } catch (NumberFormatException e) {
                throw new InvalidProductVersionException(productVersion, e);
            }
        } else {
            throw new InvalidProductVersionException(productVersion);
        }
    }
    
    /**
     * Manual check: expects -1, 1 and 0, the last because a missing build is ignored.
     */
    public static void main(String[] args) throws InvalidProductVersionException, NumberFormatException {
        ProductVersion base = new ProductVersion("1.5.1.00000");        
        ProductVersion lower = new ProductVersion("1.5.0.34567");
        ProductVersion higher = new ProductVersion("1.5.1.45678");
        ProductVersion same = new ProductVersion("1.5.1");
        
        int result = lower.compare(base);
        if (result != -1) {
            System.err.println(lower + " should be lesser than " + base + " but isn't !");
        } else {
            System.out.println("Comparison of " + lower + " and " + base + " succeeded");
        }
        
        result = higher.compare(base);
        if (result != 1) {
            System.err.println(higher + " should be higher than " + base + " but isn't !");
        } else {
            System.out.println("Comparison of " + higher + " and " + base + " succeeded");
        }

        result = same.compare(base);
        if (result != 0) {
            System.err.println(same + " should be equal to " + base + " but isn't !");
        } else {
            System.out.println("Comparison of " + same + " and " + base + " succeeded");
        }
    }
}
