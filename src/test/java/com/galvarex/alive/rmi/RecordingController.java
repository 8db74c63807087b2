package com.galvarex.alive.rmi;

import com.galvarex.alive.common.rmi.RMIProperties;
import com.galvarex.alive.common.rmi.VcopsControlInterface;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For tests: a controller that only records the calls VcopsControlClient makes to it, bound as
 * "VcopsControlInterface" in the RMI registry at the controller port of RMIProperties (started
 * when none runs there). stop() puts back what was bound before and frees what it started.
 */
public final class RecordingController implements InvocationHandler {

    private static final String NAME = "VcopsControlInterface";

    private final List<String> calls = new ArrayList<String>();
    private Registry registry;
    private boolean registryCreated;
    private Remote previous;
    private VcopsControlInterface proxy;

    private RecordingController() {
    }

    /**
     * Binds a new recorder and makes VcopsControlClient look the controller up again.
     */
    public static RecordingController start() throws Exception {
        final RecordingController controller = new RecordingController();
        final int port = RMIProperties.getInstance().getRmiPort(RMIProperties.VCopsComponentEnum.CONTROLLER);
        // The dynamic proxy routes every interface method through invoke, so new methods on
        // VcopsControlInterface need no change here.
        controller.proxy = (VcopsControlInterface) Proxy.newProxyInstance(RecordingController.class.getClassLoader(),
                new Class<?>[] {VcopsControlInterface.class}, controller);
        // Port 0 exports the proxy on any free port; clients reach it through the registry
        // binding.
        final Remote stub = UnicastRemoteObject.exportObject(controller.proxy, 0);
        // getRegistry makes no connection. The lookup below is the first contact, so a
        // RemoteException there means no registry runs on the port.
        controller.registry = LocateRegistry.getRegistry(port);
        try {
            try {
                // The earlier binding is kept so stop() can bind it back.
                controller.previous = controller.registry.lookup(NAME);
            } catch (NotBoundException e) {
                controller.previous = null;
            }
        } catch (RemoteException e) {
            // Here previous stays null, and stop() unexports the whole registry instead of
            // unbinding.
            controller.registry = LocateRegistry.createRegistry(port);
            controller.registryCreated = true;
        }
        // rebind replaces an existing binding instead of failing.
        controller.registry.rebind(NAME, stub);
        // Without this the client would keep calling the stub it fetched before.
        forgetClientStub();
        return controller;
    }

    /** The client keeps the stub it looked up; clearing it makes the next call look the controller up again. */
    public static void forgetClientStub() throws Exception {
        final Field field = VcopsControlClient.class.getDeclaredField("controlInterface");
        field.setAccessible(true);
        // The field is static, so null is the target. This relies on the field name, and a rename
        // fails only at run time with NoSuchFieldException.
        field.set(null, null);
    }

    /**
     * @return the calls received so far, as "name[arguments]" (no brackets without arguments)
     */
    public synchronized List<String> calls() {
        // A copy is returned, so callers can read it while RMI threads go on adding calls.
        return new ArrayList<String>(calls);
    }

    /** Forgets the calls received so far. */
    public synchronized void clear() {
        calls.clear();
    }

    /** Unbinds the recorder and restores the previous binding (or frees the registry it started). */
    public void stop() throws Exception {
        // A registry this class created goes away together with its binding, so nothing is
        // unbound.
        if (registryCreated) {
            UnicastRemoteObject.unexportObject(registry, true);
        } else if (previous != null) {
            registry.rebind(NAME, previous);
        } else {
            registry.unbind(NAME);
        }
        // With true, the proxy is unexported even if calls are still in progress.
        UnicastRemoteObject.unexportObject(proxy, true);
        forgetClientStub();
    }

    @Override
    public synchronized Object invoke(Object target, Method method, Object[] args) {
        // Object methods on the proxy are answered locally and not recorded; toString returns a
        // fixed name.
        if (method.getDeclaringClass() == Object.class) {
            return "equals".equals(method.getName()) ? Boolean.valueOf(target == args[0])
                    : "hashCode".equals(method.getName()) ? Integer.valueOf(System.identityHashCode(target)) : "RecordingController";
        }
        // A call foo(1, "a") is recorded as "foo[1, a]", and a call without arguments as "foo".
        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
        final Class<?> type = method.getReturnType();
        // Primitive return types cannot take null, since unboxing null fails, so false or 0 is
        // returned for them.
        if (type == boolean.class) {
            return Boolean.FALSE;
        }
        if (type == int.class) {
            return Integer.valueOf(0);
        }
        if (type == long.class) {
            return Long.valueOf(0L);
        }
        return null;
    }
}
