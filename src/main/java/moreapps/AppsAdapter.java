/*
 * Binds a list of AppItem entries into a RecyclerView grid. Each cell is inflated from
 * more_apps_item and shows the item's title and its icon loaded through Glide. A click passes the
 * item's link to AdHelper.openUrl with the adapter's context. The list is held by reference, so
 * the count follows whatever the caller's ArrayList holds, and changes show only after the usual
 * notify calls.
 */
package moreapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mixer.AdHelper;

import com.bumptech.glide.Glide;
import com.cynevex.musicplayer.remixsong.R;

import java.util.ArrayList;

/**
 * The more-apps grid: one cell per app with its icon and title. A tap opens the app's link.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    public Context context;
    public ArrayList<AppItem> apps;

    public AppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still lets the layout's params apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.more_apps_item, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.titleText.setText(apps.get(position).getNativeTitle());
        // Glide cancels any earlier load into this ImageView, so a recycled cell does not end up
        // with the icon of its previous item.
        Glide.with(context).load(apps.get(position).getNativeIcon()).into(holder.iconImage);
        // Each bind sets a new listener that replaces the old one, so a recycled cell opens the
        // link of the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdHelper.openUrl(apps.get(position).getAppLink(), context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView titleText;

        public AppViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, not on every bind.
            iconImage = itemView.findViewById(R.id.iv_app_icon);
            titleText = itemView.findViewById(R.id.tv_app_title);
        }
    }
}
