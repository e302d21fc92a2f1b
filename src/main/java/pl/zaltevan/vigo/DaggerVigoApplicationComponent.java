/*
 * Implements VigoApplicationComponent by wiring providers from a VigoApplicationModule into one
 * member injector per injectable type. A caller must go through Builder, supply the module and
 * call build; the private constructor then runs initialize once, which creates every provider and
 * injector in dependency order. Module-backed providers are wrapped in DoubleCheck, so each such
 * object is made at most once and shared by every injector holding that provider for the life of
 * this component. Each inject overload hands its argument to the matching injector, and
 * allJobOffersPresenter builds a plain new object.
 */
package pl.zaltevan.vigo;

import android.app.Application;
import android.content.SharedPreferences;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.zaltevan.vigo.activities.CalendarActivity;
import pl.zaltevan.vigo.activities.CalendarActivity_MembersInjector;
import pl.zaltevan.vigo.activities.EmployeeCardDetailActivity;
import pl.zaltevan.vigo.activities.EmployeeCardDetailActivity_MembersInjector;
import pl.zaltevan.vigo.activities.EmployerCardActivity;
import pl.zaltevan.vigo.activities.EmployerCardDetailActivity;
import pl.zaltevan.vigo.activities.EmployerCardDetailActivity_MembersInjector;
import pl.zaltevan.vigo.activities.LoginActivity;
import pl.zaltevan.vigo.activities.LoginActivity_MembersInjector;
import pl.zaltevan.vigo.activities.MatchedForEmployerActivity;
import pl.zaltevan.vigo.activities.MatchedForEmployerActivity_MembersInjector;
import pl.zaltevan.vigo.activities.SettingsEmployeeActivity;
import pl.zaltevan.vigo.activities.SettingsEmployeeActivity_MembersInjector;
import pl.zaltevan.vigo.activities.SettingsEmployerActivity;
import pl.zaltevan.vigo.activities.SettingsEmployerActivity_MembersInjector;
import pl.zaltevan.vigo.activities.SignUpAsActivity;
import pl.zaltevan.vigo.activities.SignUpAsActivity_MembersInjector;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity_MembersInjector;
import pl.zaltevan.vigo.activities.SignupEmployerActivity;
import pl.zaltevan.vigo.activities.SignupEmployerActivity_MembersInjector;
import pl.zaltevan.vigo.activities.StartActivity;
import pl.zaltevan.vigo.activities.StartActivity_MembersInjector;
import pl.zaltevan.vigo.adapters.OfferToMatchAdapter;
import pl.zaltevan.vigo.adapters.OfferToMatchAdapter_MembersInjector;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog_MembersInjector;
import pl.zaltevan.vigo.presenter.AllJobOffersPresenter;
import pl.zaltevan.vigo.presenter.LoginPresenter;
import pl.zaltevan.vigo.presenter.LoginPresenter_MembersInjector;
import pl.zaltevan.vigo.presenter.SignUpPresenter;
import pl.zaltevan.vigo.presenter.SignUpPresenter_MembersInjector;
import pl.zaltevan.vigo.presenter.StartPresenter;
import pl.zaltevan.vigo.presenter.StartPresenter_MembersInjector;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.service.FacebookLoginService;
import pl.zaltevan.vigo.service.PreferencesService;
import pl.zaltevan.vigo.service.PreferencesService_Factory;
import pl.zaltevan.vigo.service.PreferencesService_MembersInjector;
import pl.zaltevan.vigo.service.SystemService_Factory;
import pl.zaltevan.vigo.service.UiService_Factory;

public final class DaggerVigoApplicationComponent implements VigoApplicationComponent {
  /**
   * One injector per injectable type, assigned in initialize and reused for every inject call of
   * that type.
   */
  private MembersInjector<CalendarActivity> calendarActivityMembersInjector;
  private MembersInjector<EmployeeCardDetailActivity> employeeCardDetailActivityMembersInjector;
  private MembersInjector<EmployerCardDetailActivity> employerCardDetailActivityMembersInjector;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private MembersInjector<MatchedForEmployerActivity> matchedForEmployerActivityMembersInjector;
  /**
   * All six module-backed providers are wrapped in DoubleCheck, so ApiService, Application,
   * CallbackManager, FacebookLoginService, LoginManager and SharedPreferences are each single
   * shared instances within this component.
   */
  private Provider<ApiService> provideApiServiceProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<CallbackManager> provideCallbackManagerProvider;
  private Provider<FacebookLoginService> provideFacebookLoginServiceProvider;
  private Provider<LoginManager> provideLoginManagerProvider;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  private MembersInjector<SettingsEmployeeActivity> settingsEmployeeActivityMembersInjector;
  private MembersInjector<SettingsEmployerActivity> settingsEmployerActivityMembersInjector;
  private MembersInjector<SignUpAsActivity> signUpAsActivityMembersInjector;
  private MembersInjector<SignUpEmployeeActivity> signUpEmployeeActivityMembersInjector;
  private MembersInjector<SignupEmployerActivity> signupEmployerActivityMembersInjector;
  private MembersInjector<StartActivity> startActivityMembersInjector;
  private MembersInjector<SignUpPresenter> signUpPresenterMembersInjector;
  private MembersInjector<StartPresenter> startPresenterMembersInjector;
  private MembersInjector<OfferToMatchAdapter> offerToMatchAdapterMembersInjector;
  /**
   * Not wrapped in DoubleCheck, so this component does not cache the PreferencesService it hands
   * out; each injection asks the factory again.
   */
  private Provider<PreferencesService> preferencesServiceProvider;
  private MembersInjector<PreferencesService> preferencesServiceMembersInjector;
  private MembersInjector<PhoneNumberDialog> phoneNumberDialogMembersInjector;

  /**
   * Only Builder.build calls this, after checking that the module is present, so initialize can
   * read builder.vigoApplicationModule without further checks.
   */
  private DaggerVigoApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call receives the current value of a field, so a
   * provider must be assigned before any line that passes it on. Moving provideApiServiceProvider
   * below the injectors, for example, would hand them null.
   */
  private void initialize(final Builder builder) {

    // ApiService is the most widely shared dependency: the Facebook login service, the sign-up and
    // login presenters, the sign-up and settings screens and the adapter all receive this one
    // provider.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            VigoApplicationModule_ProvideApiServiceFactory.create(builder.vigoApplicationModule));

    this.provideLoginManagerProvider =
        DoubleCheck.provider(
            VigoApplicationModule_ProvideLoginManagerFactory.create(
                builder.vigoApplicationModule));

    this.provideCallbackManagerProvider =
        DoubleCheck.provider(
            VigoApplicationModule_ProvideCallbackManagerFactory.create(
                builder.vigoApplicationModule));

    // The login service factory gets the three providers above rather than their values, so those
    // objects are only created when the service is first requested, and the same shared instances
    // are reused.
    this.provideFacebookLoginServiceProvider =
        DoubleCheck.provider(
            VigoApplicationModule_ProvideFacebookLoginServiceFactory.create(
                builder.vigoApplicationModule,
                provideApiServiceProvider,
                provideLoginManagerProvider,
                provideCallbackManagerProvider));

    this.startPresenterMembersInjector =
        StartPresenter_MembersInjector.create(provideFacebookLoginServiceProvider);

    // Application must be provided before SharedPreferences because the SharedPreferences factory
    // receives the Application provider.
    this.provideApplicationProvider =
        DoubleCheck.provider(
            VigoApplicationModule_ProvideApplicationFactory.create(builder.vigoApplicationModule));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            VigoApplicationModule_ProvideSharedPreferencesFactory.create(
                builder.vigoApplicationModule, provideApplicationProvider));

    this.signUpPresenterMembersInjector =
        SignUpPresenter_MembersInjector.create(
            provideApiServiceProvider, provideSharedPreferencesProvider);

    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(
            provideApiServiceProvider, provideFacebookLoginServiceProvider);

    this.preferencesServiceMembersInjector =
        PreferencesService_MembersInjector.create(provideSharedPreferencesProvider);

    // The factory is given preferencesServiceMembersInjector, which supplies the shared
    // SharedPreferences, so that injector has to be assigned first.
    this.preferencesServiceProvider = PreferencesService_Factory.create(preferencesServiceMembersInjector);

    this.signUpAsActivityMembersInjector =
        SignUpAsActivity_MembersInjector.create(preferencesServiceProvider);

    this.signUpEmployeeActivityMembersInjector =
        SignUpEmployeeActivity_MembersInjector.create(
            preferencesServiceProvider, provideApiServiceProvider);

    // UiService_Factory.create() is called separately here and for StartActivity, and neither
    // result is cached by DoubleCheck.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(preferencesServiceProvider, UiService_Factory.create());

    this.signupEmployerActivityMembersInjector =
        SignupEmployerActivity_MembersInjector.create(
            preferencesServiceProvider, provideApiServiceProvider);

    this.startActivityMembersInjector = StartActivity_MembersInjector.create(UiService_Factory.create());

    // Each SystemService consumer gets its own factory from SystemService_Factory.create(); none
    // is DoubleCheck-wrapped, so this component shares no SystemService across them.
    this.phoneNumberDialogMembersInjector = PhoneNumberDialog_MembersInjector.create(SystemService_Factory.create());

    this.matchedForEmployerActivityMembersInjector =
        MatchedForEmployerActivity_MembersInjector.create(SystemService_Factory.create());

    this.employerCardDetailActivityMembersInjector =
        EmployerCardDetailActivity_MembersInjector.create(SystemService_Factory.create());

    this.employeeCardDetailActivityMembersInjector =
        EmployeeCardDetailActivity_MembersInjector.create(SystemService_Factory.create());

    this.calendarActivityMembersInjector =
        CalendarActivity_MembersInjector.create(SystemService_Factory.create());

    // The adapter and both settings screens need only ApiService, so they all share the single
    // instance held by provideApiServiceProvider.
    this.offerToMatchAdapterMembersInjector =
        OfferToMatchAdapter_MembersInjector.create(provideApiServiceProvider);

    this.settingsEmployeeActivityMembersInjector =
        SettingsEmployeeActivity_MembersInjector.create(provideApiServiceProvider);

    this.settingsEmployerActivityMembersInjector =
        SettingsEmployerActivity_MembersInjector.create(provideApiServiceProvider);
  }

  /**
   * Each inject overload fills the fields of the given object through its injector. The overload
   * is chosen by the argument's static type, so a subclass passed as one of these types gets only
   * that type's members.
   */
  @Override
  public void inject(StartPresenter startPresenter) {
    startPresenterMembersInjector.injectMembers(startPresenter);
  }

  @Override
  public void inject(SignUpPresenter signUpPresenter) {
    signUpPresenterMembersInjector.injectMembers(signUpPresenter);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(SignUpAsActivity signUpAsActivity) {
    signUpAsActivityMembersInjector.injectMembers(signUpAsActivity);
  }

  @Override
  public void inject(SignUpEmployeeActivity signUpEmployeeActivity) {
    signUpEmployeeActivityMembersInjector.injectMembers(signUpEmployeeActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(SignupEmployerActivity signupEmployerActivity) {
    signupEmployerActivityMembersInjector.injectMembers(signupEmployerActivity);
  }

  /**
   * EmployerCardActivity has no injector field; noOp leaves the instance unchanged, so this call
   * has no effect.
   */
  @Override
  public void inject(EmployerCardActivity employerCardActivity) {
    MembersInjectors.<EmployerCardActivity>noOp().injectMembers(employerCardActivity);
  }

  @Override
  public void inject(StartActivity startActivity) {
    startActivityMembersInjector.injectMembers(startActivity);
  }

  @Override
  public void inject(PhoneNumberDialog phoneNumberDialog) {
    phoneNumberDialogMembersInjector.injectMembers(phoneNumberDialog);
  }

  @Override
  public void inject(MatchedForEmployerActivity matchedForEmployerActivity) {
    matchedForEmployerActivityMembersInjector.injectMembers(matchedForEmployerActivity);
  }

  @Override
  public void inject(EmployerCardDetailActivity employerCardDetailActivity) {
    employerCardDetailActivityMembersInjector.injectMembers(employerCardDetailActivity);
  }

  @Override
  public void inject(EmployeeCardDetailActivity employeeCardDetailActivity) {
    employeeCardDetailActivityMembersInjector.injectMembers(employeeCardDetailActivity);
  }

  @Override
  public void inject(CalendarActivity calendarActivity) {
    calendarActivityMembersInjector.injectMembers(calendarActivity);
  }

  @Override
  public void inject(OfferToMatchAdapter offerToMatchAdapter) {
    offerToMatchAdapterMembersInjector.injectMembers(offerToMatchAdapter);
  }

  @Override
  public void inject(SettingsEmployeeActivity settingsEmployeeActivity) {
    settingsEmployeeActivityMembersInjector.injectMembers(settingsEmployeeActivity);
  }

  @Override
  public void inject(SettingsEmployerActivity settingsEmployerActivity) {
    settingsEmployerActivityMembersInjector.injectMembers(settingsEmployerActivity);
  }

  /**
   * Returns a new AllJobOffersPresenter on every call, made with its no-argument constructor and
   * with nothing injected by this component.
   */
  @Override
  public AllJobOffersPresenter allJobOffersPresenter() {
    return new AllJobOffersPresenter();
  }

  /**
   * Collects the one required module. The setter rejects null at once with a NullPointerException
   * from checkNotNull, and build throws IllegalStateException if the setter was never called. A
   * Builder can build more than one component, each with its own DoubleCheck providers but the
   * same module.
   */
  public static final class Builder {
    private VigoApplicationModule vigoApplicationModule;

    private Builder() {}

    public VigoApplicationComponent build() {
      if (vigoApplicationModule == null) {
        throw new IllegalStateException(
            VigoApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerVigoApplicationComponent(this);
    }

    public Builder vigoApplicationModule(VigoApplicationModule vigoApplicationModule) {
      this.vigoApplicationModule = Preconditions.checkNotNull(vigoApplicationModule);
      return this;
    }
  }
}
