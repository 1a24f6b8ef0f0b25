/*
 * Feeds a ViewPager with fragments built per position. getItem puts only the position into the
 * arguments. Each PageFragment reads AdHelper.adItems at that index when its view is created, then
 * shows the banner and title and opens the link on tap. The count is capped at four and read from
 * the shared list, so the list must hold its items before the pager asks for pages.
 */
package moreapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.mixer.AdHelper;

import com.bumptech.glide.Glide;
import com.cynevex.musicplayer.remixsong.R;

/**
 * The more-apps pager: one page for each of the first four items of AdHelper.adItems, showing the
 * app's banner and title. A tap opens the app's link.
 */
public class HomeViewpagerAdapter extends FragmentStatePagerAdapter {

    public HomeViewpagerAdapter(FragmentManager fragmentManager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; its
        // neighbours stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Only the index goes into the bundle, so a page recreated from saved state looks its item
        // up again instead of carrying the AppItem.
        args.putInt("position", position);
        PageFragment pageFragment = new PageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getCount() {
        // For example, seven items give four pages, two items give two, and an empty list gives
        // none.
        return Math.min(4, AdHelper.adItems.size());
    }

    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.more_apps_page, container, false);
            // requireArguments throws if the fragment has no arguments; getItem always sets them.
            final AppItem appItem = AdHelper.adItems.get(requireArguments().getInt("position"));
            ((TextView) view.findViewById(R.id.tv_page_title)).setText(appItem.getNativeTitle());
            Glide.with(this).load(appItem.getNativeBanner()).into((ImageView) view.findViewById(R.id.iv_page_banner));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // requireContext is called at click time, while the fragment is attached.
                    AdHelper.openUrl(appItem.getAppLink(), requireContext());
                }
            });
            return view;
        }
    }
}
