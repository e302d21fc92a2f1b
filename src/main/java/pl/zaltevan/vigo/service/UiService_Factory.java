/*
 * Dependency-free Dagger factory: create hands out one shared factory, and each get constructs a
 * fresh UiService.
 */
package pl.zaltevan.vigo.service;

import dagger.internal.Factory;

public final class UiService_Factory implements Factory<UiService> {
  @SuppressWarnings("rawtypes")
  private static final UiService_Factory INSTANCE = new UiService_Factory();

  @Override
  public UiService get() {  
    return new UiService();
  }

  public static Factory<UiService> create() {  
    return INSTANCE;
  }
}
