package com.galvarex.alive.common.controller;

/**
 * The outcome of a connection test (of an adapter instance or an alert plugin): passed, or failed
 * with an error message.
 */
public class TestResult extends ControllerResultBase {

    private static final long serialVersionUID = -1880337275361862092L;

    /**
     * Creates a passed test.
     */
    public TestResult() {
        // Passed and failed differ only in which base constructor is used. This class adds no
        // state of its own.
        super();
    }

    /**
     * Creates a failed test with its error message.
     */
    public TestResult(String errorMsg) {
        super(errorMsg);
    }
}
