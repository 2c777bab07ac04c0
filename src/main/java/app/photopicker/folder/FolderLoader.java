package app.photopicker.folder;

import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;

import com.pelvitec.selfievideorecorder.R;
import app.res2.StringRes;
import app.cache.model.CacheEntry;
import app.cache.model.CacheIndex;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Load folder data from local.
 */
public class FolderLoader implements Runnable {

	public final PhotoFolderFragment fragment;

    /**
	 * Sets PhotoFolderFragment.
	 */
	public FolderLoader(PhotoFolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String[] projection = new String[] { MediaColumns._ID, MediaColumns.DATA, ImageColumns.BUCKET_DISPLAY_NAME };

		// Newest first, so the first row of each bucket becomes its cover, and the first row
		// overall becomes the cover of the combined folder.
		Cursor cursor = fragment.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaColumns.TITLE + " != ''", null, MediaColumns.DATE_ADDED + " DESC");

		Map<String, CacheIndex> folderMap = new HashMap<String, CacheIndex>();

		List<CacheEntry> allInOneList = new ArrayList<CacheEntry>();
		// Folders are gathered apart and join the fragment's list on the UI thread, which its
		// adapter reads.
		final List<CacheIndex> folders = new ArrayList<CacheIndex>();
		if (cursor != null) {
			int dataColumn = cursor.getColumnIndex(MediaColumns.DATA);
			int idColumn = cursor.getColumnIndex(MediaColumns._ID);
			int dcolumn = cursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME);
			CacheEntry entry = null;

			while (cursor.moveToNext()) {
				String dataPath = cursor.getString(dataColumn);
				int idPhto = cursor.getInt(idColumn);
				String bucketName = cursor.getString(dcolumn);
				// Only used when the bucket is new; otherwise it is discarded.
				List<CacheEntry> entries = new ArrayList<CacheEntry>();

				entry = new CacheEntry();

				// Buckets are keyed by display name, so two directories with the same name share
				// one folder.
				if (folderMap.containsKey(bucketName)) {
					CacheIndex index = folderMap.remove(bucketName);
					// Falls back to slot 0 when the index is not found in the list.
					int position = 0;
					if (folders.contains(index)) {
						position = folders.indexOf(index);
					}

					entry.size = idPhto;
					entry.file = new File(dataPath);

					index.entries.add(entry);
					allInOneList.add(entry);
					folders.set(position, index);

					/**
					 * put back to folderMap
					 */
					folderMap.put(bucketName, index);
				} else {
					CacheIndex index = new CacheIndex();

					entries.clear();

					entry.size = idPhto;
					entry.file = new File(dataPath);

					entries.add(entry);
					allInOneList.add(entry);

					// The first photo seen, which is the newest, provides the cover id and path.
					index.version = idPhto;
					index.cacheName = dataPath;
					index.directory = bucketName;
					index.entries = entries;

					folders.add(index);

					folderMap.put(bucketName, index);
				}
			}

			cursor.close();
		}

		/**
		 * add all in one folder list to main folder list
		 */
		if (allInOneList.size() > 0) {
			CacheIndex allInOneFolder = new CacheIndex();
			allInOneFolder.version = allInOneList.get(0).size;
			allInOneFolder.cacheName = allInOneList.get(0).file.getPath();

			/**
			 * Name the combined folder only while the fragment is attached.
			 */
			if (fragment.getContext() != null) {
				allInOneFolder.directory = fragment.getString(StringRes.allPhotos);
			}

			allInOneFolder.entries = allInOneList;
			/**
			 * add to top of list
			 */
			folders.add(0, allInOneFolder);
		}

		fragment.activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The list is changed here, on the UI thread, and the adapter told at once.
				fragment.folders.addAll(folders);
				fragment.folderAdapter.notifyDataSetChanged();

				/**
				 * While attached, replace the loading state with the empty-data message.
				 */
				if (fragment.getContext() != null) {
					// The empty view only shows when the list has no items, so this text only
					// appears when nothing was found.
					fragment.emptyText.setText(fragment.getString(StringRes.noDataPhoto));
					fragment.loadingIcon.setImageResource(R.drawable.ic_xxl_emoticon);
					fragment.loadingIcon.clearAnimation();
				}
			}
		});
	}
}
