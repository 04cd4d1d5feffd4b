/*
 * Exercises the Custom Tabs service, callback and post-message Binder stubs through hand-built
 * transactions. call writes the interface token and arguments into a Parcel, transacts with a code
 * and reads the exception header off the reply, leaving the reply at the first result. It then
 * compares what the overriding methods recorded in got with the expected values. Bundles are
 * recorded by their "k" value, so copies made by the parcel still compare equal. Descriptors are
 * checked through the interface-transaction code, and one real proxy call checks that warmUp
 * crosses into the stub.
 */
package app.customtabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CustomTabsStubsTest {
    private static final String SERVICE = "android.support.customtabs.ICustomTabsService";
    private static final String POST = "android.support.customtabs.IPostMessageService";

    private final List<Object> got = new ArrayList<>();
    private final Uri uri = Uri.parse("https://example.com/a");
    private final Bundle bundle = new Bundle();
    private final CustomTabsCallback.Stub cb = new CustomTabsCallback.Stub() { };

    /** Records the values, each Bundle as its "k" string. */
    private boolean got(Object... values) {
        for (Object v : values) {
            got.add(v instanceof Bundle ? ((Bundle) v).getString("k") : v);
        }
        // Returns true so that boolean stub methods can simply end with return got(...).
        return true;
    }

    private static void put(Parcel p, Parcelable value) {
        // A leading 1 marks a present parcelable; the tests write 0 instead to pass null, as for
        // codes 6 and 9 and the origin call, which arrive as null.
        p.writeInt(1);
        value.writeToParcel(p, 0);
    }

    /** Sends one call, checks what the stub received and returns the reply past its exception header. */
    private Parcel call(Binder binder, String descriptor, int code, Consumer<Parcel> args, Object... expected)
            throws Exception {
        got.clear();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        args.accept(data);
        assertTrue(binder.transact(code, data, reply, 0));
        // Throws if the stub wrote an exception; otherwise moves past the header so the caller
        // reads the result next.
        reply.readException();
        assertEquals(Arrays.asList(expected), got);
        return reply;
    }

    private static String descriptorOf(Binder binder) throws Exception {
        Parcel reply = Parcel.obtain();
        // 1598968902 is Binder's interface-transaction code, which a stub answers with its
        // descriptor string.
        assertTrue(binder.transact(1598968902, Parcel.obtain(), reply, 0));
        return reply.readString();
    }

    @Test
    public void stubsAnswerEachCodeAndProxyWarmUpGoesThrough() throws Exception {
        bundle.putString("k", "v");
        CustomTabsService.CustomTabsServiceStub stub = new CustomTabsService.CustomTabsServiceStub() {
            public int runCommand(CustomTabsCallback c, String command, Bundle args) { got(c, command, args); return 42; }
            public boolean warmUp(long flags) { return got(flags); }
            public boolean registerSession(CustomTabsCallback c) { return got(c); }
            public boolean prefetchUrl(CustomTabsCallback c, Uri url) { return got(c, url); }
            public Bundle extraCommand(String name, Bundle args) { got(name, args); return args; }
            public boolean notifyRelation(CustomTabsCallback c, int r, Uri url, Bundle e) { return got(c, r, url, e); }
            public boolean prefetchWithExtras(CustomTabsCallback c, Uri url, Bundle e, List<Bundle> o) { return got(c, url, e, o.get(0)); }
            public boolean setSessionExtras(CustomTabsCallback c, Bundle e) { return got(c, e); }
        };
        assertEquals(SERVICE, descriptorOf(stub));
        assertEquals("android.support.customtabs.ICustomTabsCallback", descriptorOf(cb));
        Binder remote = new Binder();
        // A plain Binder has no local interface, so asInterface wraps it and asBinder gives the
        // same object back.
        assertSame(remote, CustomTabsCallback.Stub.asInterface(remote).asBinder());

        assertTrue(new CustomTabsService.CustomTabsServiceStub.CustomTabsServiceProxy(stub).warmUp(5L));
        assertEquals(Arrays.asList(5L), got);
        assertEquals(1, call(stub, SERVICE, 3, p -> p.writeStrongBinder(cb), cb).readInt());
        // A null binder arrives as a null callback, and the one-element typed list hands its
        // Bundle to prefetchWithExtras, recorded as "v".
        assertEquals(1, call(stub, SERVICE, 4, p -> { p.writeStrongBinder(null); put(p, uri); put(p, bundle);
            p.writeTypedList(Collections.singletonList(bundle)); }, null, uri, "v", "v").readInt());
        Parcel reply = call(stub, SERVICE, 5, p -> { p.writeString("cmd"); put(p, bundle); }, "cmd", "v");
        // After the header, extraCommand's returned Bundle comes as a 1 marker followed by the
        // Bundle itself.
        assertEquals(1, reply.readInt());
        assertEquals("v", Bundle.CREATOR.createFromParcel(reply).getString("k"));
        assertEquals(1, call(stub, SERVICE, 6, p -> { p.writeStrongBinder(cb); p.writeInt(0); }, cb, null).readInt());
        assertEquals(1, call(stub, SERVICE, 7, p -> { p.writeStrongBinder(cb); put(p, uri); }, cb, uri).readInt());
        // runCommand's int result, 42, is written straight into the reply.
        assertEquals(42, call(stub, SERVICE, 8, p -> { p.writeStrongBinder(cb); p.writeString("run"); put(p, bundle); },
                cb, "run", "v").readInt());
        assertEquals(1, call(stub, SERVICE, 9, p -> { p.writeStrongBinder(cb); p.writeInt(2); put(p, uri); p.writeInt(0); },
                cb, 2, uri, null).readInt());
        // The stub does not handle an unknown code, and transact returns false for it.
        assertFalse(stub.transact(99, Parcel.obtain(), Parcel.obtain(), 0));

        PostMessageService.PostMessageServiceStub post = new PostMessageService.PostMessageServiceStub() {
            public void postMessage(CustomTabsCallback c, Bundle e) { got(c, e); }
            public void postMessageToOrigin(CustomTabsCallback c, String origin, Bundle e) { got(c, origin, e); }
        };
        assertEquals(POST, descriptorOf(post));
        // postMessage and postMessageToOrigin return nothing, so only the header is read and the
        // recorded values are checked.
        call(post, POST, 2, p -> { p.writeStrongBinder(cb); put(p, bundle); }, cb, "v");
        call(post, POST, 3, p -> { p.writeStrongBinder(cb); p.writeString("o"); p.writeInt(0); }, cb, "o", null);
    }
}
