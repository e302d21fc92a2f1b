package pl.zaltevan.vigo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.zaltevan.vigo.rest.ApiService;

public final class VigoApplicationModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final VigoApplicationModule module;

  public VigoApplicationModule_ProvideApiServiceFactory(VigoApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {
    return Preconditions.checkNotNull(
        module.provideApiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(VigoApplicationModule module) {
    return new VigoApplicationModule_ProvideApiServiceFactory(module);
  }
}
