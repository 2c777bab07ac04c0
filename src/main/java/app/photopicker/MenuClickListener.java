/*
 * Handles the folder browser's overflow button with a popup offering refresh and new folder.
 * Refresh drops the saved scroll position and reloads the current folder. New folder builds an
 * InputDialog step by step, adding title, input, OK and cancel rows to its actionLayout, then
 * shows it at the top of the screen with the keyboard open. On submit the name is created as a
 * direct child of currentFolder, and the list is reloaded and scrolled to the new row.
 */
package app.photopicker;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;

import app.helper.AppUtils;
import app.res2.StringRes;
import app.ui.AnimRes;
import app.ui.ColorRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.pelvitec.selfievideorecorder.R;
import androidx.core.content.ContextCompat;
import app.ui.dialog2.InputCancelListener;
import app.ui.dialog2.InputConfirmListener;
import app.ui.dialog2.InputDialog;
import app.ui.dialog2.InputDismissListener;
import app.ui.dialog2.InputTextWatcher;
import android.text.TextUtils;

public class MenuClickListener implements View.OnClickListener {
    public final FolderDialog owner;

    public MenuClickListener(FolderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.fadeInView(view);

        PopupMenu popupMenu = new PopupMenu(owner.activity, view);
        popupMenu.getMenu().add(owner.getString(StringRes.refresh));
        popupMenu.getMenu().add(owner.getString(StringRes.newFolder));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getTitle().equals(owner.getString(StringRes.refresh))) {
                    // Removing the saved position first makes the reload start at the top instead
                    // of restoring an old offset.
                    owner.scrollPositions.remove(owner.currentFolder.getPath());
                    // The reload receives a File built from the absolute path, so currentFolder
                    // becomes that absolute-path object.
                    owner.loadFolder(new File(owner.currentFolder.getAbsolutePath()));
                } else if (menuItem.getTitle().equals(owner.getString(StringRes.newFolder))) {
                    InputDialog inputDialog = new InputDialog(owner.activity);
                    String title = owner.getString(StringRes.newFolder);
                    ViewGroup titleLayout = (ViewGroup) LayoutInflater.from(inputDialog.activity)
                            .inflate(LayoutIds.action_sheet_child_title, null);
                    TextView titleView = (TextView) titleLayout.findViewById(ViewIds.tv);
                    titleView.setText(title);
                    AppUtils.applyTextColor(inputDialog.activity, titleView);
                    AppUtils.applyBorderBackground(inputDialog.activity, titleLayout.findViewById(ViewIds.viewLine));
                    inputDialog.actionLayout.addView(titleLayout);
                    // These fields are set before the layout is built because the steps below read
                    // hintText, defaultText and selectAll.
                    inputDialog.hintText = owner.getString(StringRes.folderName);
                    inputDialog.defaultText = "New Folder";
                    inputDialog.selectAll = true;
                    inputDialog.inputCallback = new InputDialog.InputCallback() {
                        @Override
                        public void onSubmit(String result) {
                            // The name is appended after "/" as typed; File.mkdir creates only one
                            // level, so a name that needs a missing intermediate directory makes
                            // mkdir return false and shows the general error.
                            File newFolder = new File(owner.currentFolder.getPath() + "/" + result);
                            // An existing file and an existing folder with that name are treated
                            // the same.
                            if (newFolder.exists()) {
                                AppUtils.showShortToast(owner.activity, owner.getString(StringRes.folderNameAlreadyExist));
                            } else {
                                try {
                                    if (newFolder.mkdir()) {
                                        // Same refresh sequence as the menu action, after which
                                        // the new folder is searched for by path in the rebuilt
                                        // items.
                                        owner.scrollPositions.remove(owner.currentFolder.getPath());
                                        owner.loadFolder(new File(owner.currentFolder.getAbsolutePath()));

                                        for (int i = 0; i < owner.items.size(); i++) {
                                            if (owner.items.get(i).file.getPath().equals(newFolder.getPath())) {
                                                // items is the list the adapter shows, so the index
                                                // found is the row to select.
                                                owner.listView.setSelection(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        AppUtils.showErrorGeneralToast(owner.activity);
                                    }
                                } catch (Exception e) {
                                    // Any exception, including a SecurityException from mkdir, is
                                    // printed and reported with the same general error toast.
                                    e.printStackTrace();
                                    AppUtils.showErrorGeneralToast(owner.activity);
                                }
                            }
                        }
                    };

                    ViewGroup inputLayout = (ViewGroup) LayoutInflater.from(inputDialog.activity)
                            .inflate(LayoutIds.action_sheet_child_input, null);
                    inputDialog.inputField = (EditText) inputLayout.findViewById(ViewIds.et);
                    inputDialog.inputField.setHint(inputDialog.hintText);
                    // filters, phoneInput, passwordInput, maxLines, okText and requireInput keep
                    // whatever InputDialog holds, since this code assigns only the hint, the
                    // default text and selectAll.
                    InputFilter[] filters = inputDialog.filters;
                    if (filters != null) {
                        inputDialog.inputField.setFilters(filters);
                    }
                    if (inputDialog.phoneInput) {
                        inputDialog.inputField.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else if (inputDialog.passwordInput) {
                        inputDialog.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    inputDialog.inputField.setMaxLines(inputDialog.maxLines);
                    // A one-line limit also switches the field to single-line mode, so Enter does
                    // not insert a newline.
                    if (inputDialog.maxLines == 1) {
                        inputDialog.inputField.setSingleLine();
                    }
                    Context context = inputDialog.activity;
                    EditText editText = inputDialog.inputField;
                    // Background, text and hint colors follow the theme: the light theme uses text
                    // and gray, the dark theme uses white and grayDark.
                    editText.setBackgroundResource(AppUtils.isLightTheme(context) ? R.drawable.bg_edittext : R.drawable.bg_edittext_dark);
                    editText.setTextColor(ContextCompat.getColor(context, AppUtils.isLightTheme(context) ? ColorRes.text : ColorRes.white));
                    boolean lightTheme = AppUtils.isLightTheme(context);
                    editText.setHintTextColor(context.getResources().getColor(lightTheme ? ColorRes.gray : ColorRes.grayDark));
                    inputDialog.actionLayout.addView(inputLayout);

                    inputDialog.container = (ViewGroup) LayoutInflater.from(inputDialog.activity)
                            .inflate(LayoutIds.action_sheet_child_button, null);
                    inputDialog.okButton = (TextView) inputDialog.container.findViewById(ViewIds.tv);
                    AppUtils.applyTextColor(inputDialog.activity, inputDialog.okButton);
                    AppUtils.applyBorderBackground(inputDialog.activity, inputDialog.container.findViewById(ViewIds.viewLine));
                    // Falls back to the localized OK string when okText is null or empty.
                    inputDialog.okButton.setText(TextUtils.isEmpty(inputDialog.okText)
                            ? inputDialog.activity.getString(StringRes.ok) : inputDialog.okText);
                    inputDialog.actionLayout.addView(inputDialog.container);
                    if (inputDialog.requireInput) {
                        // With requireInput the OK row starts disabled; the text watcher attached
                        // below reacts to later edits.
                        inputDialog.setOkEnabled(false);
                    }
                    // The listener goes on the container row rather than on the label inside it,
                    // so the whole row is clickable.
                    inputDialog.container.setOnClickListener(new InputConfirmListener(inputDialog));

                    ViewGroup cancelLayout = (ViewGroup) LayoutInflater.from(inputDialog.activity)
                            .inflate(LayoutIds.action_sheet_child_button, null);
                    TextView cancelText = (TextView) cancelLayout.findViewById(ViewIds.tv);
                    AppUtils.applyTextColor(inputDialog.activity, cancelText);
                    AppUtils.applyBorderBackground(inputDialog.activity, cancelLayout.findViewById(ViewIds.viewLine));
                    cancelText.setText(inputDialog.activity.getString(StringRes.cancel));
                    cancelLayout.setOnClickListener(new InputCancelListener(inputDialog));
                    inputDialog.actionLayout.addView(cancelLayout);

                    // The watcher is attached before setText below, so setting the default text
                    // already passes through it.
                    if (inputDialog.requireInput) {
                        InputTextWatcher textWatcher = new InputTextWatcher(inputDialog);
                        inputDialog.inputField.addTextChangedListener(textWatcher);
                    }
                    inputDialog.inputField.setText(inputDialog.defaultText);
                    // The cursor first goes to the end of "New Folder"; selectAll then selects the
                    // whole name so typing replaces it.
                    inputDialog.inputField.setSelection(inputDialog.defaultText.length());
                    if (inputDialog.selectAll) {
                        inputDialog.inputField.selectAll();
                    }

                    DisplayMetrics metrics = new DisplayMetrics();
                    Rect rect = new Rect();
                    inputDialog.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    inputDialog.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

                    // InputDialog.dialog is a static field, so it holds the dialog most recently
                    // created here across all InputDialog instances.
                    InputDialog.dialog = AppUtils.createDialog(inputDialog.activity, R.style.dialogAnimSlideDownUp);
                    InputDialog.dialog.setContentView(inputDialog.contentView);
                    // Anchors the dialog to the top of the window and asks for the soft keyboard
                    // to be visible when it opens.
                    InputDialog.dialog.getWindow().setGravity(Gravity.TOP);
                    InputDialog.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    InputDialog.dialog.setOnDismissListener(new InputDismissListener(inputDialog));
                    InputDialog.dialog.show();

                    Context inputContext = inputDialog.activity;
                    EditText focusedEditText = inputDialog.inputField;
                    // Focus plus an explicit showSoftInput after show puts the keyboard on the
                    // input field.
                    focusedEditText.requestFocus();
                    ((InputMethodManager) inputContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focusedEditText, 0);
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
