/*
 * Shows one image per photo URL, loaded with Picasso, and passes the tapped URL to the sign-up
 * presenter. The adapter keeps the list it is given, so its count and positions follow that list.
 */
package pl.zaltevan.vigo.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import pl.zaltevan.vigo.R;
import pl.zaltevan.vigo.presenter.SignUpPresenter;

/**
 * The user's Facebook profile photos; a tap picks one for the account.
 */
public class ProfilePhotosAdapter extends RecyclerView.Adapter<ProfilePhotosAdapter.PhotoViewHolder> {

    private final List<String> photoUrls;
    private final SignUpPresenter presenter;
    private final Context context;

    public ProfilePhotosAdapter(List<String> photoUrls, SignUpPresenter presenter, Context context) {
        this.photoUrls = photoUrls;
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must itself be an ImageView, or this cast throws.
        return new PhotoViewHolder((ImageView) LayoutInflater.from(context)
                .inflate(R.layout.profile_photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final String url = photoUrls.get(position);
        // Picasso loads in the background and retargets a reused view, so a recycled holder ends
        // up with the new URL's image.
        Picasso.with(context).load(url).into(holder.imageView);
        // The URL is captured at each bind, so a recycled holder reports the photo it now shows.
        holder.imageView.setOnClickListener(v -> presenter.onProfilePhotoPicked(url));
    }

    @Override
    public int getItemCount() {
        return photoUrls.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        PhotoViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
