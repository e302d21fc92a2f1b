/*
 * Binds ProfilePhotoPickerFragment's views. It sets the fragment's recyclerView field and connects
 * the gallery and camera buttons to pickFromGallery and pickFromCamera through debouncing click
 * listeners. The button views are kept so unbind can remove their listeners. Because the field
 * binding writes into the fragment itself, unbind also resets recyclerView.
 */
package pl.zaltevan.vigo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.zaltevan.vigo.R;

public class ProfilePhotoPickerFragment_ViewBinding implements Unbinder {
  private ProfilePhotoPickerFragment target;

  private View pickFromGalleryView;

  private View pickFromCameraView;

  @UiThread
  public ProfilePhotoPickerFragment_ViewBinding(final ProfilePhotoPickerFragment target,
      View source) {
    this.target = target;

    View view;
    // This lookup throws if the id is missing or the view found is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pickFromGalleryButton, "method 'pickFromGallery'");
    pickFromGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickFromGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.pickFromCameraButton, "method 'pickFromCamera'");
    pickFromCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickFromCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be cleared first while the fragment's recyclerView
    // can still be reset. A second unbind finds null and throws.
    ProfilePhotoPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    pickFromGalleryView.setOnClickListener(null);
    pickFromGalleryView = null;
    pickFromCameraView.setOnClickListener(null);
    pickFromCameraView = null;
  }
}
