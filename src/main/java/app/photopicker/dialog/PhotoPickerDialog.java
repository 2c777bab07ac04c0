/*
 * Hosts the photo picker as a dialog whose child fragments switch between a folder list and a
 * photo grid. The step field tracks which screen is shown, and handleBack uses it to either
 * dismiss the dialog or return to the folders. The header's back and done buttons and the
 * right-hand icon each get a listener that holds this dialog. FolderClickListener reaches the
 * dialog's fields and static accessors through FolderCallback. A chosen file reaches the caller
 * through the PhotoSelectListener given to the constructor.
 */
package app.photopicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.helper.AppUtils;
import app.photopicker.folder.PhotoFolderFragment;
import app.photopicker.folder.PhotoGridFragment;
import app.cache.model.CacheEntry;
import app.ui.util.ViewHelper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;


import java.util.ArrayList;
import java.util.List;

public class PhotoPickerDialog extends DialogFragment implements PhotoGridFragment.GridHost {

	/**
	 * UI
	 */
	public View rootView;
	public TextView tvTitle;
	public ImageView ivright;

	public Activity activity;
	public FragmentManager fmManager;
	/**
	 * Screen state: 0 shows folders and 1 shows a photo grid; only FolderClickListener raises it
	 * and only handleBack lowers it.
	 */
	public int step = 0;

	public int maxCount = 1;
	/**
	 * Read by FolderClickListener to pick the title text and handed to each new PhotoGridFragment.
	 */
	public int selectedCount = 0;

	public PhotoFolderFragment folderFragment;
	public List<CacheEntry> list;

	public DialogListener listener;

	public Dialog dialog;

	public PhotoSelectListener callback;

	public interface DialogListener {

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		activity = getActivity();

		// This runs before onCreateView, so activity is already set when the views are built
		// there.
		dialog = AppUtils.createDialog(activity);
		dialog.show();
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release triggers handleBack, so one press moves back one step;
                // returning true marks the event handled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					handleBack(PhotoPickerDialog.this);
					return true;
				} else {
					return false;
				}
			}
		});
		return dialog;
	}

	public static void handleBack(PhotoPickerDialog fragment) {

		// Step 0 closes the dialog and step 1 returns to the folder list; any other value leaves
		// everything as it is.
		if (fragment.step == 0) {
			fragment.dismiss();
		} else if (fragment.step == 1) {
			fragment.step--;

			fragment.list.clear();
			FragmentTransaction fmTransaction = fragment.fmManager.beginTransaction();
			/**
			 * show the folder list again
			 */
			// show() re-shows the folder fragment that FolderClickListener hid with hide().
			fmTransaction.show(fragment.folderFragment);
			fmTransaction.commit();
			// Pops the child back stack down to the entry with id 0, which itself stays; the grid
			// entry added by FolderClickListener is popped.
			fragment.fmManager.popBackStack(0, 0);
			fragment.tvTitle.setText(fragment.getString(StringRes.chooseAlbum));
		}
	}

	@Override
	public void onStart() {
		// Needs rootView from onCreateView and activity from onCreateDialog, both of which run
		// before onStart.
		AppUtils.loadBannerAd(activity, (AdView) rootView.findViewById(ViewIds.adView));
		super.onStart();
	}

	public PhotoPickerDialog(PhotoSelectListener callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.photo_picker_dialog, null, false);

		tvTitle = (TextView) rootView.findViewById(ViewIds.tvTitle);
		ivright = (ImageView) rootView.findViewById(ViewIds.ivRight);

		ViewHelper.initHeaderWithButtons(activity, rootView.findViewById(ViewIds.header), R.drawable.ic_back, new BackClickListener(this), R.drawable.ic_done, new DoneClickListener(this), getString(StringRes.chooseAlbum));

		ivright.setVisibility(8);

		AppUtils.applyBackgroundColor(activity, rootView.findViewById(ViewIds.layoutParent));

		ivright.setVisibility(0);
		ivright.setImageResource(R.drawable.ic_folder);
		ivright.setOnClickListener(new CaptureClickListener(this));

		// A child manager keeps the folder and grid fragments inside this dialog's own view, under
		// ViewIds.content.
		fmManager = getChildFragmentManager();
		list = new ArrayList<CacheEntry>();
		folderFragment = new PhotoFolderFragment(new FolderCallback(this));
		FragmentTransaction fmTransaction = fmManager.beginTransaction();
		fmTransaction.add(ViewIds.content, folderFragment);
		// The folder list is the first entry on the child back stack, beneath any grid added
		// later.
		fmTransaction.addToBackStack(null);
		fmTransaction.commit();

		return rootView;
	}

	/**
	 * Static accessors that FolderClickListener uses when it sets the title.
	 */
	public static int getMaxCount(PhotoPickerDialog fragment) {
		return fragment.maxCount;
	}

	public static TextView getTitleView(PhotoPickerDialog fragment) {
		return fragment.tvTitle;
	}

	public static interface PhotoSelectListener {
		public void onPhotoSelected(CacheEntry photoEntry);
	}

}
