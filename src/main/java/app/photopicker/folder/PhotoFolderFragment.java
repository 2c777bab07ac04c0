/*
 * Shows the device's photo folders in a list that is loaded off the main thread. onActivityCreated
 * builds the views, puts a spinning loading state in the empty view, and binds an adapter to an
 * empty folders list. Only then does it start FolderLoader on a new thread. FolderLoader adds the
 * folders to that same list on the UI thread and swaps the loading text for the no-data message.
 * Row taps go to FolderClickListener, which needs listener to be a FolderCallback.
 */
package app.photopicker.folder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import app.ui.AnimRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import photopicker.ui.FolderGridAdapter;
import app.cache.model.CacheIndex;

import androidx.fragment.app.Fragment;

import app.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder of Photo Picker.
 */
public class PhotoFolderFragment extends Fragment {

	/**
	 * Workspace Activity
	 */
	public Activity activity;

	/**
	 * List of Folders
	 */
	public List<CacheIndex> folders;

	/**
	 * List View that has TextView and ImageView as empty view
	 */
	public ListView listView;
	public TextView emptyText;
	public ImageView loadingIcon;

	/**
	 * Adapter of the folder list
	 */
	public FolderGridAdapter folderAdapter;

	/**
	 * Photo picker dialog listener
	 */
	public final FolderListener listener;

	/**
	 * Constructor of PhotoFolderFragment
	 * 
	 * @param listener
	 */
	public PhotoFolderFragment(FolderListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.photo_picker_fragment_folder, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.activity = getActivity();
		View I = getView();
		this.listView = (ListView) I.findViewById(ViewIds.lv);
		this.emptyText = (TextView) I.findViewById(ViewIds.tvEmpty);
		this.loadingIcon = (ImageView) I.findViewById(ViewIds.ivEmpty);

		// The empty view stays up while folders is empty, both during loading and when no photos
		// were found.
		listView.setEmptyView(I.findViewById(ViewIds.empty));
		/**
		 * Show the loading state until the folders are loaded.
		 */
		emptyText.setText(getString(StringRes.processing));
		loadingIcon.setImageResource(R.drawable.ic_l_spinner);
		AppUtils.animateView(activity, loadingIcon, R.anim.rotate_spinner);
		AppUtils.applyGrayTint(activity, (ImageView) I.findViewById(ViewIds.ivEmpty));
		AppUtils.applyGrayTextColor(activity, emptyText);

		// The list and adapter must exist before the loader thread starts, since the loader
		// appends to this very list and then notifies this adapter.
		folders = new ArrayList<CacheIndex>();
		folderAdapter = new FolderGridAdapter(activity, folders);
		listView.setAdapter(folderAdapter);

		new Thread(new FolderLoader(this)).start();//Go fetch photos
		listView.setOnItemClickListener(new FolderClickListener(this));
	}

	public interface FolderListener {

	}
}
