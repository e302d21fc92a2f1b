/*
 * Declares the dependency graph built from VigoApplicationModule: one inject method per class
 * whose fields it fills, plus one method that returns an AllJobOffersPresenter. The @Singleton
 * scope lets scoped bindings of the module be created once per component instance. Each inject
 * overload matches by the argument's declared type, so a new injectable class needs its own method
 * here.
 */
package pl.zaltevan.vigo;

import dagger.Component;

import javax.inject.Singleton;

import pl.zaltevan.vigo.activities.CalendarActivity;
import pl.zaltevan.vigo.activities.EmployeeCardDetailActivity;
import pl.zaltevan.vigo.activities.EmployerCardActivity;
import pl.zaltevan.vigo.activities.EmployerCardDetailActivity;
import pl.zaltevan.vigo.activities.LoginActivity;
import pl.zaltevan.vigo.activities.MatchedForEmployerActivity;
import pl.zaltevan.vigo.activities.SettingsEmployeeActivity;
import pl.zaltevan.vigo.activities.SettingsEmployerActivity;
import pl.zaltevan.vigo.activities.SignUpAsActivity;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity;
import pl.zaltevan.vigo.activities.SignupEmployerActivity;
import pl.zaltevan.vigo.activities.StartActivity;
import pl.zaltevan.vigo.adapters.OfferToMatchAdapter;
import pl.zaltevan.vigo.fragments.PhoneNumberDialog;
import pl.zaltevan.vigo.presenter.AllJobOffersPresenter;
import pl.zaltevan.vigo.presenter.LoginPresenter;
import pl.zaltevan.vigo.presenter.SignUpPresenter;
import pl.zaltevan.vigo.presenter.StartPresenter;

@Singleton
@Component(modules = {VigoApplicationModule.class})
public interface VigoApplicationComponent {
  void inject(StartPresenter startPresenter);

  void inject(SignUpPresenter signUpPresenter);

  void inject(LoginPresenter loginPresenter);

  void inject(SignUpAsActivity signUpAsActivity);

  void inject(SignUpEmployeeActivity signUpEmployeeActivity);

  void inject(LoginActivity loginActivity);

  void inject(SignupEmployerActivity signupEmployerActivity);

  // Declared even though the implementing component has nothing to inject for this type.
  void inject(EmployerCardActivity employerCardActivity);

  void inject(StartActivity startActivity);

  void inject(PhoneNumberDialog phoneNumberDialog);

  void inject(MatchedForEmployerActivity matchedForEmployerActivity);

  void inject(EmployerCardDetailActivity employerCardDetailActivity);

  void inject(EmployeeCardDetailActivity employeeCardDetailActivity);

  void inject(CalendarActivity calendarActivity);

  void inject(OfferToMatchAdapter offerToMatchAdapter);

  void inject(SettingsEmployeeActivity settingsEmployeeActivity);

  void inject(SettingsEmployerActivity settingsEmployerActivity);

  // Provision method: callers get the presenter from the component instead of injecting into an
  // existing object.
  AllJobOffersPresenter allJobOffersPresenter();
}
