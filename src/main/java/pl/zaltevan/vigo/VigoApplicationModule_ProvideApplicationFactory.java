package pl.zaltevan.vigo;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VigoApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final VigoApplicationModule module;

  public VigoApplicationModule_ProvideApplicationFactory(VigoApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(VigoApplicationModule module) {
    return new VigoApplicationModule_ProvideApplicationFactory(module);
  }
}
