/*
 * Supplies the LoginManager from the module: get calls provideLoginManager on each use and turns a
 * null result into a NullPointerException. The component wraps this factory in DoubleCheck, so the
 * value is created once.
 */
package pl.zaltevan.vigo;

import com.facebook.login.LoginManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VigoApplicationModule_ProvideLoginManagerFactory implements Factory<LoginManager> {
  private final VigoApplicationModule module;

  public VigoApplicationModule_ProvideLoginManagerFactory(VigoApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginManager get() {
    return Preconditions.checkNotNull(
        module.provideLoginManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginManager> create(VigoApplicationModule module) {
    return new VigoApplicationModule_ProvideLoginManagerFactory(module);
  }
}
