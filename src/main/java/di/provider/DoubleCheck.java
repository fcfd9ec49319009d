/*
 * Wraps a Provider so that its delegate runs until one call succeeds, after which the result is
 * cached and returned on every later call. Caching uses double-checked locking on the volatile
 * instance field, with UNINITIALIZED as the "not set" marker. wrapFactory and wrapProvider avoid
 * wrapping values that already cache. get() passes its result through checkNotRecursive to catch a
 * delegate that re-entered get() and produced a different value.
 */
package di.provider;

import dagger.Lazy;
import javax.inject.Provider;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
   /**
    * A private sentinel object is used so that a null result from the delegate counts as set and
    * is cached.
    */
   public static final Object UNINITIALIZED = new Object();
   /**
    * Cleared after the first successful call so the delegate can be collected; it is only read
    * while instance is still UNINITIALIZED.
    */
   public volatile Provider<T> delegate;
   public volatile Object instance = UNINITIALIZED;

   public DoubleCheck(Provider<T> delegate) {
      this.delegate = delegate;
   }

   public static <P extends Provider<T>, T> Lazy<T> wrapFactory(P provider) {
      // Any Lazy, including an InstanceFactory or another DoubleCheck, is returned unwrapped.
      if (provider instanceof Lazy) {
         return (Lazy<T>) provider;
      }
      if (provider == null) {
         // In Java, throwing null raises a NullPointerException.
         throw null;
      }
      return new DoubleCheck<>(provider);
   }

   public static <P extends Provider<T>, T> Provider<T> wrapProvider(P provider) {
      if (provider == null) {
         throw null;
      } else {
         // Only an existing DoubleCheck is passed through; every other provider, even one that is
         // also Lazy, gets a new wrapper.
         return (Provider)(provider instanceof DoubleCheck ? provider : new DoubleCheck(provider));
      }
   }

   public static Object checkNotRecursive(Object currentInstance, Object newInstance) {
      boolean initialized;
      if (currentInstance != UNINITIALIZED) {
         initialized = true;
      } else {
         initialized = false;
      }

      // Example: a nested get() on the same thread stored A, and the outer delegate call then
      // returned B; because A != B, this throws. If B is A, or nothing was stored, B is returned.
      if (!initialized || currentInstance == newInstance) {
         return newInstance;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Scoped provider was invoked recursively returning different results: ");
         message.append(currentInstance);
         message.append(" & ");
         message.append(newInstance);
         message.append(". This is likely due to a circular dependency.");
         throw new IllegalStateException(message.toString());
      }
   }

   @Override
   public T get() {
      // Lock-free fast path: once instance is set, no thread synchronizes.
      Object result = this.instance;
      if (result == UNINITIALIZED) {
         synchronized (this) {
            // Re-read under the lock because another thread may have stored a value while this one
            // waited.
            result = this.instance;
            if (result == UNINITIALIZED) {
               result = this.delegate.get();
               // Re-reads this.instance rather than reusing result, since the lock is reentrant
               // and a recursive get() on this thread may have set it during delegate.get().
               this.instance = checkNotRecursive(this.instance, result);
               this.delegate = null;
            }
         }
      }

      return (T) result;
   }
}
