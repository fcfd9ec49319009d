package di.provider;

import javax.inject.Provider;

public interface ScopedProvider<T> extends Provider<T> {
}
