/*
 * A Factory and Lazy that returns the value given at construction. createNonNull rejects null
 * through Preconditions, while the public constructor accepts null.
 */
package di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.Lazy;

public final class InstanceFactory<T> implements Factory<T>, Lazy<T> {
   public final T instance;

   static {
      // A factory holding null, created when the class loads and not kept.
      new InstanceFactory<>(null);
   }

   public InstanceFactory(T instance) {
      this.instance = instance;
   }

   public static <T> Factory<T> createNonNull(T instance) {
      Preconditions.checkNotNull(instance, "instance cannot be null");
      return new InstanceFactory<>(instance);
   }

   @Override
   public T get() {
      return this.instance;
   }
}
