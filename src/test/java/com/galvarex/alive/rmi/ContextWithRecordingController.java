package com.galvarex.alive.rmi;

import java.util.List;

import org.junit.rules.ExternalResource;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * For tests, as a class rule: the application's context built from applicationContext.xml, with a
 * RecordingController in place of the controller; both are stopped after the class.
 */
public final class ContextWithRecordingController extends ExternalResource {

    private ClassPathXmlApplicationContext context;
    private RecordingController controller;

    @Override
    protected void before() throws Throwable {
        context = new ClassPathXmlApplicationContext("applicationContext.xml");
        // The recorder is started after the context is built and stopped before the context is
        // closed, the reverse order.
        controller = RecordingController.start();
    }

    @Override
    protected void after() {
        try {
            // The finally block closes the context even when stopping fails. The failure is
            // rethrown unchecked because after() cannot throw checked exceptions.
            controller.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            context.close();
        }
    }

    /** @see RecordingController#calls() */
    public List<String> calls() {
        return controller.calls();
    }

    /** @see RecordingController#clear() */
    public void clear() {
        controller.clear();
    }
}
