/*
 * Supplies the CallbackManager from the module: each get calls provideCallbackManager again, and a
 * null result becomes a NullPointerException with the message shown. Sharing one instance is left
 * to the DoubleCheck wrapper the component adds.
 */
package pl.zaltevan.vigo;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VigoApplicationModule_ProvideCallbackManagerFactory
    implements Factory<CallbackManager> {
  private final VigoApplicationModule module;

  public VigoApplicationModule_ProvideCallbackManagerFactory(VigoApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CallbackManager get() {
    return Preconditions.checkNotNull(
        module.provideCallbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallbackManager> create(VigoApplicationModule module) {
    return new VigoApplicationModule_ProvideCallbackManagerFactory(module);
  }
}
