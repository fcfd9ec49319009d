package di.provider;

import d.c.e.r.h_2;
import dagger.Lazy;

public final class InstanceFactory<T> implements ScopedProvider<T>, Lazy<T> {
   public final T instance;

   static {
      // A factory holding null, created when the class loads and not kept.
      new InstanceFactory<>(null);
   }

   public InstanceFactory(T instance) {
      this.instance = instance;
   }

   public static <T> ScopedProvider<T> createNonNull(T instance) {
      h_2.a(instance, "instance cannot be null");
      return new InstanceFactory<>(instance);
   }

   @Override
   public T get() {
      return this.instance;
   }
}
