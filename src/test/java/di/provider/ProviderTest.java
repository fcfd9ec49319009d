/*
 * Checks two injection helpers. One is a double-checked wrapper that calls its delegate once and
 * keeps that result. The other is an instance factory that returns its fixed value and rejects
 * null with a set message.
 */
package di.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import dagger.Lazy;
import javax.inject.Provider;
import org.junit.Test;

public class ProviderTest {
    @Test
    public void doubleCheckCallsTheDelegateOnceAndKeepsItsResult() {
        // A one-element array lets the lambda raise a counter, since a captured local must be
        // effectively final.
        int[] calls = {0};
        Provider<Object> counting = () -> { calls[0]++; return new Object(); };
        Provider<Object> scoped = DoubleCheck.wrapProvider(counting);
        Object first = scoped.get();
        assertSame(first, scoped.get());
        assertEquals(1, calls[0]);
        // Wrapping a provider that is already wrapped gives back the same object instead of a
        // second layer.
        assertSame(scoped, DoubleCheck.wrapProvider(scoped));
        Lazy<Object> lazy = DoubleCheck.wrapFactory(counting);
        assertSame(lazy.get(), lazy.get());
        // The lazy wrapper keeps its own cache over the same delegate, so the count goes from 1 to
        // exactly 2.
        assertEquals(2, calls[0]);
    }

    @Test
    public void instanceFactoryGivesItsInstanceAndRefusesNull() {
        String value = "x";
        assertSame(value, InstanceFactory.createNonNull(value).get());
        try {
            InstanceFactory.createNonNull(null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("instance cannot be null", expected.getMessage());
        }
    }
}
