/*
 * Dialog fragment that lists the device's videos from the media store in a grid and lets the user
 * pick them. It works in two modes: a single video handed straight to a VideoSelectionListener, or
 * a numbered multi-selection bounded by minSelection and maxSelection. onCreateDialog builds the
 * views and calls loadVideos, which resets the lists and adapter, sets the header title and
 * buttons, and fills the list from a background query. Taps go to selectVideo, which keeps pick
 * numbers in order and switches the header to a done state once enough videos are chosen.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.VideoListAdapter;
import app.res.ViewIds;
import app.helper.AppUtils;
import app.media.MediaUtils;
import app.model.MediaInfo;
import com.pelvitec.selfievideorecorder.R;
import app.ui.AnimRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.ui.dialog2.ActionSheet;
import app.ui.util.ViewHelper;
import app.util.ProtocolUtils;
import androidx.fragment.app.DialogFragment;
import app.callback.FileCallback;

import com.desasdk.views.staggeredgridview.StaggeredGridView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class VideoPickerFragment extends DialogFragment {
    public Activity activity;
    public Dialog dialog;
    public StaggeredGridView gridView;
    public VideoListAdapter adapter;
    /**
     * Backing list of the adapter. Each loadVideos call replaces it, and rows are added to it only
     * on the UI thread.
     */
    public ArrayList<MediaInfo> allVideos;
    /**
     * Chosen videos in the order picked; an item's count is its 1-based place in this list.
     */
    public ArrayList<MediaInfo> selectedVideos;
    public TextView titleView;
    public ImageView confirmButton;
    public ImageView folderButton;
    public ImageView emptyIcon;
    public TextView emptyView;
    /**
     * ORDER BY clause passed to the media store query; showSortDialog compares it with each
     * option's clause.
     */
    public String sortOrder;
    public Callback callback;
    /**
     * When set, a tap on an existing video hands that one video over and closes the picker instead
     * of building a selection.
     */
    public VideoSelectionListener selectionListener;
    /**
     * Fewest picks needed before the header switches to its done state.
     */
    public int minSelection;
    /**
     * Most videos that can be picked; 0 means no upper limit.
     */
    public int maxSelection;

    @Override
    public void onStart() {
        // The ad view is looked up in the dialog's content, so this relies on onCreateDialog
        // having already set dialog.
        AppUtils.loadBannerAd(activity, (AdView) dialog.findViewById(ViewIds.adView));
        super.onStart();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();
        // Newest first by default, which is the clause of the first sort option.
        sortOrder = "date_added DESC";
        dialog = AppUtils.createDialog(activity);
        dialog.setContentView(LayoutRes.dialog_video_picker);
        dialog.show();
        gridView = (StaggeredGridView) dialog.findViewById(ViewIds.gv);
        titleView = (TextView) dialog.findViewById(ViewIds.tvTitle);
        emptyView = (TextView) dialog.findViewById(ViewIds.tvEmpty);
        confirmButton = (ImageView) dialog.findViewById(ViewIds.ivRight);
        folderButton = (ImageView) dialog.findViewById(ViewIds.ivRight2);
        emptyIcon = (ImageView) dialog.findViewById(ViewIds.ivEmpty);
        ViewHelper.initHeaderWithButtons(activity, dialog.findViewById(ViewIds.header), R.drawable.ic_back, new BackClickListener2(this), R.drawable.ic_sort, new SortClickListener(this), getString(app.res2.StringRes.chooseVideo));
        // The empty view starts as a spinning "processing" placeholder; once the background load
        // finishes, its UI-thread step swaps it for the no-data message.
        gridView.setEmptyView(dialog.findViewById(ViewIds.empty));
        emptyView.setText(getString(app.res2.StringRes.processing));
        emptyIcon.setImageResource(R.drawable.ic_l_spinner);
        AppUtils.animateView(activity, emptyIcon, R.anim.rotate_spinner);
        AppUtils.applyBackgroundColor(activity, (View) dialog.findViewById(ViewIds.layoutParent));
        AppUtils.applyGrayTint(activity, (ImageView) dialog.findViewById(ViewIds.ivEmpty));
        AppUtils.applyGrayTextColor(activity, emptyView);
        AppUtils.applyImageTint(activity, folderButton);
        // Must run after the views are looked up, since loadVideos writes titleView, confirmButton
        // and folderButton.
        loadVideos();
        gridView.setOnItemClickListener(new GridItemClickListener2(this));
        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
        return dialog;
    }

    public static void showSortDialog(VideoPickerFragment fragment) {
        ActionSheet sa = new ActionSheet(fragment.activity);
        String title = fragment.getString(app.res2.StringRes.sort);
        sa.addMessage(title);
        // The third argument is false only for the option whose clause equals the current
        // sortOrder. For example, with "_size ASC" only the smaller-first button gets false.
        sa.addButton(fragment.getString(app.res2.StringRes.sortNewerFirst), new SortByDateListener(fragment), !fragment.sortOrder.equals("date_added DESC"));
        sa.addButton(fragment.getString(app.res2.StringRes.sortOlderFirst), new SortByDateAddedListener(fragment), !fragment.sortOrder.equals("date_added ASC"));
        sa.addButton(fragment.getString(app.res2.StringRes.sortBiggerFirst), new SortBySizeDescListener(fragment), !fragment.sortOrder.equals("_size DESC"));
        sa.addButton(fragment.getString(app.res2.StringRes.sortSmallerFirst), new SortBySizeAscListener(fragment), !fragment.sortOrder.equals("_size ASC"));
        sa.addButton(fragment.getString(app.res2.StringRes.sortLongerFirst), new SortByDurationDescListener(fragment), !fragment.sortOrder.equals("duration DESC"));
        sa.addButton(fragment.getString(app.res2.StringRes.sortShorterFirst), new SortByDurationAscListener(fragment), !fragment.sortOrder.equals("duration ASC"));
        sa.addButton(fragment.getString(app.res2.StringRes.sortAlphabet), new SortByTitleListener(fragment), !fragment.sortOrder.equals("title COLLATE UNICODE"));
        sa.show();
    }

    public static void selectVideo(VideoPickerFragment fragment, int position) {
        MediaInfo item = fragment.allVideos.get(position);
        // If the video's file no longer exists, the code falls through to the not-found toast and
        // the selection is left unchanged.
        if (item.file.exists()) {
            // In single-pick mode the video goes straight to the listener and the picker closes;
            // no selection state is kept.
            if (fragment.selectionListener != null) {
                fragment.selectionListener.onVideoSelected(item);
                fragment.dismiss();
                return;
            }
            // Deselecting: count is the item's 1-based pick number and size is the number of picks
            // before removal.
            if (item.selected) {
                int count = item.count;
                int size = fragment.selectedVideos.size();
                fragment.selectedVideos.remove(item);
                item.setSelected(false);
                item.count = 0;
                fragment.adapter.notifyDataSetChanged();
                // Example: with picks numbered 1, 2 and 3, removing number 2 gives count 2 and
                // size 3, so the item numbered 3 becomes 2. Removing the last pick, where count
                // equals size, needs no renumbering.
                if (count < size) {
                    // close the gap left in the selection order numbers
                    for (int i = 0; i < fragment.allVideos.size(); i++) {
                        MediaInfo mediaItem = fragment.allVideos.get(i);
                        if (mediaItem.count > count) {
                            mediaItem.count--;
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            } else if (fragment.maxSelection == 0 || fragment.selectedVideos.size() < fragment.maxSelection) {
                fragment.selectedVideos.add(item);
                item.setSelected(true);
                // The new item's number is the list size after adding; for example, the third pick
                // gets 3.
                item.count = fragment.selectedVideos.size();
                fragment.adapter.notifyDataSetChanged();
            }
            // Once minSelection is met the header shows the count and a done icon. With the
            // default minSelection of 1, any single pick reaches it.
            if (fragment.selectedVideos.size() >= fragment.minSelection) {
                fragment.titleView.setText(String.format(fragment.getString(app.res2.StringRes.sSelected), fragment.selectedVideos.size() + ""));
                fragment.confirmButton.setImageResource(R.drawable.ic_done);
                fragment.folderButton.setImageResource(R.drawable.ic_sort);
                fragment.confirmButton.setOnClickListener(new ListButtonClickListener(fragment));
                fragment.folderButton.setOnClickListener(new ItemClickListener2(fragment));
                return;
            }
            // Below the minimum, the title goes back to the requirement text and the header
            // buttons revert: sort icon on the first, no image or listener on the second.
            if (fragment.maxSelection == 0) {
                String realString = fragment.getString(StringRes.selectMinS);
                realString = String.format(realString, ProtocolUtils.appendIntAndString(new StringBuilder(), fragment.minSelection, ""));
                fragment.titleView.setText(realString);
            } else {
                String realString = fragment.getString(StringRes.selectMinSMaxS);
                realString = String.format(realString, ProtocolUtils.appendIntAndString(new StringBuilder(), fragment.minSelection, ""),
                        ProtocolUtils.appendIntAndString(new StringBuilder(), fragment.maxSelection, ""));
                fragment.titleView.setText(realString);
            }
            fragment.confirmButton.setImageResource(R.drawable.ic_sort);
            fragment.folderButton.setImageDrawable(null);
            fragment.confirmButton.setOnClickListener(new PickerActionListener(fragment));
            fragment.folderButton.setOnClickListener(null);
            return;
        }
        AppUtils.showFileNotFoundToast(fragment.activity);
    }

    /**
     * Defaults allow one or more picks with no upper limit; a null listener gives multi-pick mode.
     */
    public VideoPickerFragment(VideoSelectionListener selectionListener) {
        minSelection = 1;
        maxSelection = 0;
        this.selectionListener = selectionListener;
    }

    public interface Callback {
        void onVideoSelected(ArrayList<MediaInfo> videos);
    }

    /**
     * Receives the single video chosen in single-pick mode or through the file browser.
     */
    public interface VideoSelectionListener{
        void onVideoSelected(MediaInfo info);
    }

    /**
     * Rebuilding both lists and the adapter drops any earlier selection and its pick numbers.
     */
    public final void loadVideos() {
        allVideos = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        adapter = new VideoListAdapter(activity, allVideos);
        gridView.setAdapter(adapter);
        // The title shows the selection requirement only when no listener is set; with a listener
        // it shows the plain choose prompt whatever the limits. For example, minSelection 1 with
        // maxSelection 0 formats selectMinS with "1".
        if (maxSelection == 0) {
            if (selectionListener == null) {
                String realString = getString(StringRes.selectMinS);
                realString = String.format(realString, ProtocolUtils.appendIntAndString(new StringBuilder(), minSelection, ""));
                titleView.setText(realString);
            }
            else {
                titleView.setText(getString(StringRes.chooseVideo));
            }
        } else {
            if (selectionListener == null) {
                String realString = getString(StringRes.selectMinSMaxS);
                realString = String.format(realString, ProtocolUtils.appendIntAndString(new StringBuilder(), minSelection, ""),
                        ProtocolUtils.appendIntAndString(new StringBuilder(), maxSelection, ""));
                titleView.setText(realString);
            }
            else {
                titleView.setText(getString(StringRes.chooseVideo));
            }
        }
        confirmButton.setImageResource(R.drawable.ic_sort);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSortDialog(VideoPickerFragment.this);
            }
        });
        folderButton.setImageResource(R.drawable.ic_folder);
        folderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils.fadeInView(v);
                // Opens the browser only when canShowDialog permits a dialog under the browser's
                // tag name.
                if (AppUtils.canShowDialog(getFragmentManager(), FileBrowserFragment.class.getSimpleName())) {
                    new FileBrowserFragment(new FileCallback() {
                        @Override
                        public void onFileSelected(File file) {
                            // Duration stays 0 when the metadata cannot be read or parsed; the
                            // error is printed and the file is still passed on.
                            long videoDuration = 0;
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                retriever.setDataSource(file.getPath());
                                videoDuration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Released in finally so the retriever is freed whether or not
                                // reading succeeded.
                                MediaUtils.releaseRetriever(retriever);
                            }
                            MediaInfo info = new MediaInfo(file, "", videoDuration, false, 0);
                            // Only a selection listener is handed the file; the file browser path
                            // returns a single video.
                            if (selectionListener != null) {
                                selectionListener.onVideoSelected(info);
                            }
                            // The picker closes after a file is chosen, whether or not a listener
                            // received it.
                            VideoPickerFragment.this.dismiss();
                        }
                    }, 2).show(getFragmentManager(), FileBrowserFragment.class.getSimpleName());
                }
            }
        });
        // The media query runs off the UI thread and the adapter is refreshed back on it.
        // The rows are gathered apart and join this load's list on the UI thread, so the adapter's
        // list only changes there and a load that a newer one replaced fills only its own list.
        final ArrayList<MediaInfo> videos = allVideos;
        new Thread(new Runnable() {
            public void run() {
                final ArrayList<MediaInfo> found = new ArrayList<>();
                // Asks only for _id, _data and duration of videos with a non-empty title, ordered
                // by sortOrder as it stands when the thread runs.
                Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "duration"}, "title != ''", null, sortOrder);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String videoPath = cursor.getString(cursor.getColumnIndex("_data"));
                        try {
                            long videoDuration = Long.parseLong(cursor.getString(cursor.getColumnIndex("duration")));
                            // Rows with a zero or negative duration are skipped; rows whose
                            // duration is not a number are skipped after printing the error.
                            if (videoDuration > 0) {
                                found.add(new MediaInfo(new File(videoPath), cursor.getString(cursor.getColumnIndex("_id")), videoDuration, false, 0));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    cursor.close();
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        videos.addAll(found);
                        adapter.notifyDataSetChanged();
                        // getContext is null once the fragment is detached, so the placeholder
                        // update that needs resources is skipped. The list still receives the
                        // rows.
                        if (getContext() != null){
                            emptyView.setText(getString(app.res2.StringRes.noDataVideo));
                            emptyIcon.setImageResource(R.drawable.ic_xxl_emoticon);
                            emptyIcon.clearAnimation();
                        }
                    }
                });
            }
        }).start();
    }
}
