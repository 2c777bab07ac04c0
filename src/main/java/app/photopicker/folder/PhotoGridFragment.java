/*
 * Shows one folder's photos in a staggered grid inside the picker dialog. Its entries arrive as a
 * CacheSnapshot under the "list" argument. onActivityCreated copies them into a new list before
 * building a PhotoGridAdapter.
 */
package app.photopicker.folder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.ViewIds;
import app.ui.DimenRes;
import app.res2.LayoutRes;
import app.helper.AppUtils;
import photopicker.ui.PhotoGridAdapter;
import app.photopicker.dialog.PhotoPickerDialog;
import app.cache.model.CacheEntry;
import app.cache.model.CacheSnapshot;

import androidx.fragment.app.Fragment;

import com.desasdk.views.staggeredgridview.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends Fragment {
	public Activity activity;
	public PhotoPickerDialog listener;
	public StaggeredGridView gridView;
	public int columnCount = 0;

	/**
	 * list photos
	 */
	public List<CacheEntry> photos;

	/**
	 * Adapter
	 */
	public PhotoGridAdapter photoAdapter;

	/**
	 * Constructor of PhotoGridFragment.
	 */
	public PhotoGridFragment(PhotoPickerDialog listener, int columnCount) {
		this.listener = listener;
		// Stored as given and passed unchanged to the adapter; FolderClickListener passes the
		// dialog's selectedCount here.
		this.columnCount = columnCount;
	}

	/**
	 * Inflates the photo grid layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.photo_picker_fragment_photo, container, false);
	}

	/**
	 * Fills the grid with the photos passed in the arguments.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = getActivity();
		View I = getView();
		gridView = (StaggeredGridView) I.findViewById(ViewIds.gv);
		// Requires the arguments set by FolderClickListener; without them getArguments() returns
		// null.
		CacheSnapshot snapshot = (CacheSnapshot) getArguments().getSerializable("list");

		// Copying gives the grid its own list, apart from the snapshot's list, though the entries
		// themselves are shared.
		photos = new ArrayList<CacheEntry>();

		photos.addAll(snapshot.entries);

		// Three columns with four padding gaps: a 1080 px screen with 16 px padding gives (1080 -
		// 64) / 3 = 338 px, rounded down.
		int itemW = (AppUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(
                DimenRes.paddingNormal) * 4) / 3;

		photoAdapter = new PhotoGridAdapter(activity, getFragmentManager(), photos, itemW, columnCount, listener);
		gridView.setAdapter(photoAdapter);
	}

    public interface GridHost {
    }

}
