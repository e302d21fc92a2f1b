/*
 * Dagger members injector that sets OfferToMatchAdapter's package-visible apiService field from a
 * provider. Each injection asks the provider again, so whether adapters share one ApiService
 * depends on how the provider is scoped.
 */
package pl.zaltevan.vigo.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.zaltevan.vigo.rest.ApiService;

public final class OfferToMatchAdapter_MembersInjector implements MembersInjector<OfferToMatchAdapter> {
	private final Provider<ApiService> apiServiceProvider;

	public OfferToMatchAdapter_MembersInjector(Provider<ApiService> apiServiceProvider) {  
		assert apiServiceProvider != null;
		this.apiServiceProvider = apiServiceProvider;
	}

	public static MembersInjector<OfferToMatchAdapter> create(Provider<ApiService> apiServiceProvider) {  
		return new OfferToMatchAdapter_MembersInjector(apiServiceProvider);
	}

	@Override
	public void injectMembers(OfferToMatchAdapter instance) {  
		// A null instance fails at once with a descriptive NullPointerException instead of failing
		// at the field write.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.apiService = apiServiceProvider.get();
	}

	/**
	 * Static variant that sets the same field without the null check.
	 */
	public static void injectApiService(OfferToMatchAdapter instance, Provider<ApiService> apiServiceProvider) {  
		instance.apiService = apiServiceProvider.get();
	}
}
