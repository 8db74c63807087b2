package com.galvarex.alive.vm.manager.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * Several failures raised together, e.g. by upgrades of several sources running at the same time.
 * The message joins the messages of all failures, one per line.
 */
public class CompositeException extends Exception {
    private static final long serialVersionUID = 1L;

    private final List<Exception> exceptions;

    /**
     * @param exceptions the failures, in the order they were collected
     */
    public CompositeException(List<Exception> exceptions) {
        super(joinMessages(exceptions));
        // Copied, so later changes to the caller's list do not show here; getExceptions returns
        // this copy itself. A null list throws NullPointerException before this line, inside
        // joinMessages.
        this.exceptions = new ArrayList<Exception>(exceptions);
    }

    /**
     * Returns the failures.
     *
     * @return the failures, in the order they were collected
     */
    public List<Exception> getExceptions() {
        return exceptions;
    }

    private static String joinMessages(List<Exception> exceptions) {
        StringBuilder sb = new StringBuilder();
        for (Exception e : exceptions) {
            // Newlines go only between messages, e.g. "a\nb". An empty list gives an empty
            // message, and a null message appends "null".
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(e.getMessage());
        }
        return sb.toString();
    }
}
