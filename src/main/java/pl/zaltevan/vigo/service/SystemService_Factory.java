/*
 * Dagger factory for SystemService with no dependencies: create returns one shared factory
 * instance, and get builds a new SystemService on each call.
 */
package pl.zaltevan.vigo.service;

import dagger.internal.Factory;

public final class SystemService_Factory implements Factory<SystemService> {
  @SuppressWarnings("rawtypes")
  private static final SystemService_Factory INSTANCE = new SystemService_Factory();

  @Override
  public SystemService get() {  
    return new SystemService();
  }

  public static Factory<SystemService> create() {  
    return INSTANCE;
  }
}
