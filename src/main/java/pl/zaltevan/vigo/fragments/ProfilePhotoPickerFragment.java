/*
 * Shows a dialog for choosing a profile photo. It holds a three-column grid of the given photo
 * URLs plus buttons to pick from the gallery or the camera. The URLs travel in the arguments and
 * are read in onCreate. The SignUpPresenter is set by newInstance or, after recreation, taken from
 * the hosting SignUpEmployeeActivity in onCreateView. The grid adapter and both buttons report to
 * that presenter, and each button dismisses the dialog after calling it.
 */
package pl.zaltevan.vigo.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.activities.SignUpEmployeeActivity;
import pl.zaltevan.vigo.adapters.ProfilePhotosAdapter;
import pl.zaltevan.vigo.presenter.SignUpPresenter;

public class ProfilePhotoPickerFragment extends DialogFragment {
    public static final String TAG = ProfilePhotoPickerFragment.class.getName() + ".TAG";
    public static final String KEY_DATA = ProfilePhotoPickerFragment.class.getName() + ".KEY_DATA";

    /**
     * The empty list is replaced in onCreate by the list from the arguments, and that replacement
     * is what the adapter receives.
     */
    private List<String> urlList = new ArrayList<>();
    private SignUpPresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The URLs are copied into an ArrayList, the type Bundle stores. The presenter is set on the
     * instance rather than placed in the arguments; a restored dialog takes it from its screen.
     */
    public static ProfilePhotoPickerFragment newInstance(@NonNull List<String> url, @NonNull SignUpPresenter presenter) {
        ProfilePhotoPickerFragment profilePhotoPickerFragment = new ProfilePhotoPickerFragment();
        profilePhotoPickerFragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_DATA, new ArrayList<>(url));
        profilePhotoPickerFragment.setArguments(bundle);
        return profilePhotoPickerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on arguments set by newInstance, holding the ArrayList copy stored there.
        urlList = getArguments().getStringArrayList(KEY_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_profile_photo_picker, container);
        ButterKnife.bind(this, rootView);

        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        // With three columns, seven URLs fill two full rows and one cell of a third.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        // Restored by the framework without newInstance, the dialog takes the new screen's presenter.
        if (presenter == null)
            presenter = ((SignUpEmployeeActivity) getActivity()).getPresenter();
        ProfilePhotosAdapter listAdapter = new ProfilePhotosAdapter(urlList, presenter, getContext());
        recyclerView.setAdapter(listAdapter);
        getDialog().setTitle(R.string.pick_profile_photo);
        return rootView;
    }

    @OnClick(R.id.pickFromGalleryButton)
    public void pickFromGallery() {
        // The presenter is told of the choice before the dialog closes, so the action starts even
        // though the fragment is being dismissed.
        presenter.onPickFromGallery();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.pickFromCameraButton)
    public void pickFromCamera() {
        presenter.onPickFromCamera();
        dismissAllowingStateLoss();
    }

    public void setPresenter(SignUpPresenter presenter) {
        this.presenter = presenter;
    }
}
