/*
 * Pins the behaviour of the RxUtils helpers. It covers HTTP method checks, the path-and-query part
 * of a URL, and the null and exception rules for scheduler callables. It also covers how errors
 * reach the current thread's uncaught exception handler.
 */
package app.rx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.reactivex.exceptions.UndeliverableException;
import okhttp3.HttpUrl;

import org.junit.Test;

import java.io.IOException;

public class RxUtilsTest {

    @Test
    public void methodsAreToldByTheirExactNames() {
        assertFalse(RxUtils.isUnsafeMethod("GET"));
        assertFalse(RxUtils.isUnsafeMethod("HEAD"));
        assertTrue(RxUtils.isUnsafeMethod("POST"));
        // A lowercase name does not match GET, so it counts as unsafe.
        assertTrue(RxUtils.isUnsafeMethod("get"));
        for (String method : new String[] {"POST", "PATCH", "PUT", "DELETE", "MOVE"}) {
            assertTrue(RxUtils.hasRequestBody(method));
        }
        assertFalse(RxUtils.hasRequestBody("GET"));
        assertFalse(RxUtils.hasRequestBody("OPTIONS"));
        // Likewise, lowercase post is not counted as having a body, so the match is
        // case-sensitive.
        assertFalse(RxUtils.hasRequestBody("post"));
    }

    @Test
    public void requestPathKeepsItsQuery() {
        assertEquals("/items?a=1&b=x%20y", RxUtils.buildUrlWithQuery(HttpUrl.get("https://example.com/items?a=1&b=x%20y")));
        // Without a query no question mark is appended, and an encoded query such as x%20y stays
        // encoded.
        assertEquals("/items", RxUtils.buildUrlWithQuery(HttpUrl.get("https://example.com/items")));
    }

    @Test
    public void schedulerResultMustNotBeNull() {
        try {
            RxUtils.getSchedulerResult(() -> null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Scheduler Callable result can't be null", e.getMessage());
        }
        // A checked exception thrown by the callable comes back as the cause of a
        // RuntimeException, and it is the same instance.
        IOException checked = new IOException("down");
        try {
            RxUtils.getSchedulerResult(() -> {
                throw checked;
            });
            fail();
        } catch (RuntimeException e) {
            assertSame(checked, e.getCause());
        }
    }

    @Test
    public void errorsReachTheThreadsHandlerWrappedUnlessTheyAreBugs() {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = thread.getUncaughtExceptionHandler();
        Throwable[] caught = new Throwable[1];
        // The handler is swapped so that what reportError hands off is captured instead of ending
        // the test; the finally block puts the previous handler back.
        thread.setUncaughtExceptionHandler((t, e) -> caught[0] = e);
        try {
            IOException plain = new IOException("lost");
            RxUtils.reportError(plain);
            assertTrue(caught[0] instanceof UndeliverableException);
            assertSame(plain, caught[0].getCause());

            IllegalStateException bug = new IllegalStateException("bug");
            RxUtils.reportError(bug);
            assertSame(bug, caught[0]);

            // A null error is reported as a NullPointerException.
            RxUtils.reportError(null);
            assertTrue(caught[0] instanceof NullPointerException);
        } finally {
            thread.setUncaughtExceptionHandler(before);
        }
    }
}
