/*
 * Lets a signed-in employee edit their stored account. onCreate binds the views, fills them from
 * the account held by UserController, and requests the current profile photo. Tapping save runs
 * Saripaar validation over the annotated fields. On success, and only when a photo is present
 * (loaded from the server or newly picked), updateAccount checks that both password fields match
 * and sends the built Account through Retrofit. It then copies the reply into mAccount and the
 * saved user, and uploads a newly picked photo if there is one. Accounts of type FACEBOOK get
 * their password views hidden and their name and email views disabled.
 */
package pl.zaltevan.vigo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kbeanie.multipicker.api.CacheLocation;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mehdi.sakout.fancybuttons.FancyButton;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.VigoApplication;
import pl.zaltevan.vigo.controllers.ActivityController;
import pl.zaltevan.vigo.controllers.UserController;
import pl.zaltevan.vigo.pojos.enums.AccountRole;
import pl.zaltevan.vigo.pojos.enums.AccountType;
import pl.zaltevan.vigo.pojos.forms.AccountForm;
import pl.zaltevan.vigo.pojos.models.Account;
import pl.zaltevan.vigo.pojos.models.User;
import pl.zaltevan.vigo.rest.ApiService;
import pl.zaltevan.vigo.utils.ImageApiUtils;
import pl.zaltevan.vigo.utils.ImageUtils;
import pl.zaltevan.vigo.utils.UiActions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Settings update activity.
 * Enables updating data about account and data about employee.
 */

public class SettingsEmployeeActivity extends BasicActivity
		implements View.OnClickListener,
		ImagePickerCallback,
		BasicActivity.ImageCallback,
		ImageApiUtils.CreateImageApiCallback,
		ImageApiUtils.DownloadImageApiCallback,
		Validator.ValidationListener {

	/**
	 * Email is filled from the stored account and disabled in enterAccountValue, so these rules
	 * check the loaded value when save is tapped.
	 */
	@NotEmpty(messageResId = R.string.error_empty)
	@Email(messageResId = R.string.error_password_invalid_format)
	@BindView(R.id.editEmailSignupEmployee) public EditText editEmail;

	@BindView(R.id.toolbarOfferSingupEmployer) public Toolbar toolbar;

	@NotEmpty(messageResId = R.string.error_empty)
	@Length(max = 50, messageResId = R.string.error_too_long)
	@BindView(R.id.editNameSignupEmployee) public EditText editFirstName;

	@NotEmpty(messageResId = R.string.error_empty)
	@Length(max = 50, messageResId = R.string.error_too_long)
	@BindView(R.id.editLastNameSignupEmployee) public EditText editLastName;

	/**
	 * Phone has only a length rule, so an empty value passes; generateUpdatedAccount then leaves
	 * the phone unset.
	 */
	@Length(max = 12, messageResId = R.string.error_too_long)
	@BindView(R.id.editPhoneSignupEmployee) public EditText editPhoneNumber;

	/**
	 * Both password fields may stay empty: generateUpdatedAccount sets a password only when this
	 * field is non-empty, and updateAccount separately requires both fields to be equal.
	 */
	@Length(max = 60, messageResId = R.string.error_too_long)
	@BindView(R.id.editNewPasswordSignupEmployee) public EditText editPassword;

	@Length(max = 60, messageResId = R.string.error_too_long)
	@BindView(R.id.editPasswordConfirmSignupEmployee) public EditText editConfirmPassword;
	@BindView(R.id.textInvalidEmailSignupEmployee) public TextView textInvalidEmail;
	@BindView(R.id.editBirthdaySignupEmployee) public DatePicker datePicker;
	@BindView(R.id.switchOfferIsStudentSignupEmployee) public SwitchCompat switchStudent;
	@BindView(R.id.imageSignupEmployee) public ImageView imageView;
	@BindView(R.id.textIsStudentSignupEmployee) public TextView textIsStudent;
	@BindView(R.id.button_settings_save_employee) public FancyButton buttonSave;
	@BindView(R.id.button_signup_confirm_employee) public FancyButton buttonConfirm;
	@BindView(R.id.drawer_layout_signup_employee) public DrawerLayout drawerLayout;
	@BindView(R.id.navigation_view_settings) public NavigationView leftNavigation;

	/**
	 * Hidden together for accounts of type FACEBOOK by enterAccountValue; the list also holds
	 * editPassword and the two show-password toggles.
	 */
	@BindViews({
			R.id.textPasswordLabelSignupEmployee,
			R.id.editNewPasswordSignupEmployee,
			R.id.textPasswordConfirmLabelSignupEmployee,
			R.id.editPasswordConfirmSignupEmployee,
			R.id.relativeLayoutConfirmPasswordContainer,
			R.id.relativeLayoutNewPasswordContainer,
			R.id.showNewPasswordToggle,
			R.id.showConfirmedPasswordToggle
	}) public List<View> passwordRelatedViews;

	/**
	 * Disabled together for accounts of type FACEBOOK by enterAccountValue; editEmail is disabled
	 * for every account anyway.
	 */
	@BindViews({
			R.id.editNameSignupEmployee,
			R.id.editLastNameSignupEmployee,
			R.id.editEmailSignupEmployee
	}) public List<View> facebookFilledViews;

	/**
	 * Image picked in this session; when non-null, it is uploaded after a successful account
	 * update.
	 */
	private ChosenImage mEmployeeImage;
	private Validator validator;
	/**
	 * Set once the server's existing photo has loaded; together with mEmployeeImage it decides
	 * whether saving may go ahead.
	 */
	private boolean haveImage;
	/**
	 * Account object returned by UserController.getUser().getAccount(); its id addresses the
	 * update, and its fields are overwritten from the server's reply.
	 */
	private Account mAccount;
	/**
	 * Injected in onCreate; in this class it is used only to map an error body to a string
	 * resource.
	 */
	@Inject ApiService apiService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup_employee);
		((VigoApplication) getApplication()).getComponent().inject(this);

		// Views must be bound before enterAccountValue writes into them and before listeners are
		// attached.
		initViews();
		setListeners();
		enterAccountValue();

		// The validator is created after the form is filled and runs only when save is tapped,
		// through onClick.
		validator = new Validator(this);
		validator.setValidationListener(this);
	}

	@Override
	public Toolbar initToolbar() {
		toolbar.setTitle(getString(R.string.settings));
		setSupportActionBar(toolbar);
		return toolbar;
	}

	@Override
	public void initViews() {
		// Binds every @BindView field and the @OnClick toggles; every later step here relies on
		// those fields being set.
		ButterKnife.bind(this);

		// Placeholder add-photo image, cropped to 200x200 pixels; it is replaced when the account
		// photo loads or a new image is picked.
		Picasso
				.with(this)
				.load(R.drawable.add_photo)
				.resize(200, 200)
				.centerCrop()
				.into(imageView);
		initToolbar();

		initDrawerLayout(this, R.id.drawer_layout_signup_employee, toolbar);
		// The layout carries both buttons; this screen uses only save.
		buttonConfirm.setVisibility(View.GONE);
		buttonSave.setVisibility(View.VISIBLE);
	}

	@Override
	public void initDrawerLayout(Activity context, int idDrawerLayout, Toolbar toolbar) {
		// Sets up the drawer first, then the left navigation menu inside it.
		super.initDrawerLayout(context, idDrawerLayout, toolbar);
		super.initLeftDrawer(leftNavigation);
	}

	@Override
	public void setListeners() {
		buttonSave.setOnClickListener(this);
		// The label turns black when checked and gray otherwise. The listener is registered before
		// enterAccountValue, so loading a student account also turns the label black.
		switchStudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int textColor = android.graphics.Color.GRAY;

				if (isChecked) {
					textColor = android.graphics.Color.BLACK;
				}

				textIsStudent.setTextColor(textColor);

			}
		});

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the image source dialog provided by BasicActivity.
				startDialog(SettingsEmployeeActivity.this);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false shows no options menu on this screen.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Without a photo only a hint is shown. Validation still runs, but onValidationSucceeded
		// will not save.
		if (!isImageChosen()) {
			Toast.makeText(this, R.string.pick_profile_photo, Toast.LENGTH_LONG).show();
		}

		validator.validate();
	}

	@OnClick({R.id.showNewPasswordToggle, R.id.showConfirmedPasswordToggle})
	public void onShowPasswordClicked(View view) {
		// A toggle's selected state means its field is shown. oldState is the state before this
		// click, so a field that was shown goes back to hidden.
		int HIDDEN_PASSWORD_INPUT_TYPE = InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD;
		int SHOWN_PASSWORD_INPUT_TYPE = InputType.TYPE_CLASS_TEXT;
		boolean oldState = view.isSelected();

		view.setSelected(!oldState);

		switch (view.getId()) {
			case R.id.showNewPasswordToggle:
				editPassword.setInputType(oldState ? HIDDEN_PASSWORD_INPUT_TYPE : SHOWN_PASSWORD_INPUT_TYPE);
				// Puts the cursor back at the end of the text after the input type change.
				editPassword.setSelection(editPassword.getText().length());

				break;
			case R.id.showConfirmedPasswordToggle:
				editConfirmPassword.setInputType(oldState
						? HIDDEN_PASSWORD_INPUT_TYPE : SHOWN_PASSWORD_INPUT_TYPE);
				editConfirmPassword.setSelection(editConfirmPassword.getText().length());

				break;
		}
	}

	private boolean isImageChosen() {
		// True when a server photo was shown or a new image was picked; neither flag is cleared
		// anywhere in this class.
		return haveImage || mEmployeeImage != null;
	}


	/**
	 * Builds a fresh Account from the form. Phone and password stay unset when their fields are
	 * empty, and the role is always EMPLOYEE.
	 */
	private Account generateUpdatedAccount() {
		Account updatedAccount = new Account();
		updatedAccount.setFirstName(editFirstName.getText().toString());
		updatedAccount.setLastName(editLastName.getText().toString());

		if(!editPhoneNumber.getText().toString().isEmpty())
			updatedAccount.setPhoneNumber(editPhoneNumber.getText().toString());

		updatedAccount.setEmail(editEmail.getText().toString());
		if (!editPassword.getText().toString().isEmpty()) {
			updatedAccount.setPassword(editPassword.getText().toString());
		}
		updatedAccount.setIsStudent(switchStudent.isChecked());

		Date setBday = new Date(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		// Calendar.set keeps the current time of day and uses a zero-based month, as
		// DatePicker.getMonth does; picking 15 March 1990 gives month 2 and a Date on that day at
		// the current clock time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		updatedAccount.setBirthday(calendar.getTime());
		updatedAccount.setRole(AccountRole.EMPLOYEE);
		return updatedAccount;
	}

	/**
	 * Updates the account of the employee.
	 * Uploads profile photo if a new one was chosen
	 * and opens the main activity.
	 */
	private void updateAccount() {
		// The dialog is dismissed on every path: a password mismatch, any response, or a network
		// failure.
		final ProgressDialog dialog = ProgressDialog
				.show(this, "", getString(R.string.loading_wait), true);
		dialog.show();

		// Updates account
		if (editPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
			// Uses the static ApiService.getApiService rather than the injected field; the id
			// comes from mAccount, set in enterAccountValue.
			Call<AccountForm> call = ApiService.getApiService().accountUpdate(mAccount.getId(), generateUpdatedAccount());
			call.enqueue(new retrofit2.Callback<AccountForm>() {
				@Override
				public void onResponse(Call<AccountForm> call, Response<AccountForm> response) {
					if (response.isSuccessful()) {
						AccountForm activeAccount = response.body();
						// Only fields returned by the server are copied, so mAccount keeps the
						// rest, such as its id and type; the updated account is then saved back
						// through UserController.
						mAccount.setFirstName(activeAccount.getFirstName());
						mAccount.setLastName(activeAccount.getLastName());
						mAccount.setEmail(activeAccount.getEmail());
						mAccount.setBirthday(activeAccount.getBirthday());
						mAccount.setIsStudent(activeAccount.isStudent());
						mAccount.setPhoneNumber(activeAccount.getPhoneNumber());
						User activeUser = UserController.getUser();
						activeUser.setAccount(mAccount);
						UserController.saveUser(activeUser);

						// A new photo is uploaded and its callbacks open the main activity. With
						// none, errorCreatedImageAccount is called directly, which opens it as
						// well.
						if (mEmployeeImage != null) {
							ImageApiUtils.createImageAccount(mEmployeeImage.getThumbnailPath(), SettingsEmployeeActivity.this);
						} else {
							errorCreatedImageAccount();
						}
					} else {
						// The second argument is -1; a result of zero or less shows the
						// invalid-email info instead of a toast.
						int stringId = apiService.getErrorStringResource(response.errorBody(), -1);

						if (stringId > 0)
							Toast.makeText(SettingsEmployeeActivity.this, stringId, Toast.LENGTH_LONG).show();
						else
							showInvalidEmailInfo();
					}

					dialog.dismiss();
				}

				@Override
				public void onFailure(Call<AccountForm> call, Throwable t) {
					dialog.dismiss();
					ApiService.showNetworkError(SettingsEmployeeActivity.this);
				}
			});
		} else {
			// A mismatch sends nothing; for example, "abc" against "abd" puts the error on the new
			// password field.
			editPassword.setError(getString(R.string.error_different_password));
			dialog.dismiss();
		}
	}

	private void showInvalidEmailInfo() {
		// Shows the invalid-email message three ways: as label text, as a field error and as a
		// toast.
		textInvalidEmail.setText(getText(R.string.invalid_email));
		textInvalidEmail.setVisibility(View.VISIBLE);
		editEmail.setError(getText(R.string.invalid_email));
		Toast toast = Toast.makeText(this, getText(R.string.invalid_email), Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Fills the form from the stored account. A NullPointerException from a missing user or
	 * account is caught, which shows a short toast and leaves the remaining fields as they were.
	 */
	private void enterAccountValue() {
		// E-mail can not be change
		editEmail.setEnabled(false);

		try {
			mAccount = UserController.getUser().getAccount();

			editFirstName.setText(mAccount.getFirstName());
			editLastName.setText(mAccount.getLastName());
			editEmail.setText(mAccount.getEmail());

			// getIsStudent may return null; null counts as not a student.
			if (mAccount.getIsStudent() != null)
				switchStudent.setChecked(mAccount.getIsStudent());
			else
				switchStudent.setChecked(false);

			Date birthday = mAccount.getBirthday();
			// With no birthday, the account gets today's date and the picker is left untouched.
			// Otherwise the stored date is split into picker fields, with a zero-based month
			// (March gives 2).
			if (birthday == null) {
				mAccount.setBirthday(new Date());
			} else {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(birthday);
				int year = calendar.get(Calendar.YEAR);
				int month = calendar.get(Calendar.MONTH);
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				datePicker.updateDate(year, month, day);
			}

			if (mAccount.getPhoneNumber() != null) {
				editPhoneNumber.setText(mAccount.getPhoneNumber());
			}

			// Putting the constant first means a null type simply fails the check.
			if (AccountType.FACEBOOK.equals(mAccount.getType())) {
				ButterKnife.apply(passwordRelatedViews, UiActions.HIDE_VIEWS_ACTION);
				ButterKnife.apply(facebookFilledViews, UiActions.DISABLE_VIEWS_ACTION);
			}

			// This activity is passed as both context and callback; results come back through the
			// DownloadImageApiCallback methods below.
			ImageApiUtils.loadImageAccount(mAccount.getId(), this, this);

		} catch (NullPointerException e) {
			Toast.makeText(this, getString(R.string.error_empty_value), Toast.LENGTH_SHORT).show();
		}
	}


	/* ------------- IMAGE UPLOADER METHODS  ---------------- */

	@Override
	public void initPickImageFromGallery() {
		// Thumbnails are generated because onImagesChosen reads the small thumbnail and
		// updateAccount uploads the regular one.
		mImagePicker = new ImagePicker(this);
		mImagePicker.shouldGenerateThumbnails(true);
		mImagePicker.setImagePickerCallback(this);
		Bundle bundle = new Bundle();
		bundle.putInt("android.intent.extras.CAMERA_FACING",
				Camera.CameraInfo.CAMERA_FACING_FRONT);
		mImagePicker.setCacheLocation(CacheLocation.EXTERNAL_CACHE_DIR);
		mImagePicker.pickImage();
	}

	@Override
	public void initPickImageFromCamera() {
		// The path returned by pickImage is kept in outputPath.
		mImagePickerCamera = new CameraImagePicker(this);
		mImagePickerCamera = new CameraImagePicker(this);
		mImagePickerCamera.setImagePickerCallback(this);
		mImagePickerCamera.shouldGenerateMetadata(true);
		mImagePickerCamera.shouldGenerateThumbnails(true);
		outputPath = mImagePickerCamera.pickImage();
	}

	@Override
	public void onImagesChosen(List<ChosenImage> list) {
		// Only the first chosen image is used; an empty list changes nothing.
		if (list.size() != 0) {
			// Getting image and set to basic option
			ChosenImage image = list.get(0);
			// Scaled by ImageUtils before being kept for upload.
			ImageUtils.scaleChosenImage(image);
			mEmployeeImage = image;

			Bitmap myBitmap = BitmapFactory.decodeFile(image.getThumbnailSmallPath());
			imageView.setImageBitmap(myBitmap);
			imageView.setMinimumWidth(120);
			imageView.setMinimumHeight(120);
		}
	}

	@Override
	public void onError(String s) {
		// Any picker error is logged, then the permission dialog is shown.
		Log.e("ImagePicker Error", s);
		permissionDialog(this);
	}

	@Override
	public void createdImageAccount() {
		// Upload success and failure both lead to the main activity; this activity is not finished
		// here.
		Intent intent = ActivityController.getMainActivity(this);
		startActivity(intent);
	}

	@Override
	public void errorCreatedImageAccount() {
		Intent intent = ActivityController.getMainActivity(this);
		startActivity(intent);

	}

	@Override
	public void loadedImageAccount(File photo) {
		// The server photo replaces the placeholder. The downloaded file is deleted once decoded,
		// and haveImage lets saving go ahead without picking a new photo.
		Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
		imageView.setImageBitmap(myBitmap);
		photo.delete();
		haveImage = true;
	}

	/**
	 * A failed download leaves the placeholder and haveImage false, so saving needs a newly picked
	 * photo.
	 */
	@Override
	public void errorLoadedAccount() {

	}


	/* ------------- END OF IMAGE UPLOADER   ---------------- */

	/* ------------- VALIDATOR METHODS  ---------------- */
	@Override
	public void onValidationSucceeded() {
		// Without a photo nothing is sent; onClick has already shown the hint.
		if (isImageChosen()) {
			updateAccount();
		}
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		// Only the first invalid view gets focus. EditTexts show their message inline, and other
		// views get a toast.
		boolean isFirstError = true;
		for (ValidationError error : errors) {
			View view = error.getView();
			String message = error.getCollatedErrorMessage(this);

			// Display error messages
			if (isFirstError) {
				view.requestFocus();
				isFirstError = false;
			}
			if (view instanceof EditText) {
				((EditText) view).setError(message);
			} else {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onNewMessageListener() {
		// Marks the toolbar with the new-message alert.
		setNotificationAlert(toolbar);
	}
}
