/*
 * Drives three unrelated jobs, and which one applies depends on the object passed to the
 * constructor. With a compound button or checked text view, it loads tint attributes and applies
 * them to the button or check-mark drawable. With the main activity, it shows an update prompt,
 * downloads the update in the background, or opens the update link. With no argument, it keeps a
 * linked map of saved-state providers and a lazily made restorer that records class names. The
 * fields are reused across these roles, so each method casts them to the type its role expects.
 */
package app.support;

import alert.AppDialog;
import alert.DialogParams;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.i_2;

import compat.StyledAttributes;
import compat.ViewAttributes;

import ir.bravalia.app.MainActivity;

import java.io.File;
import java.util.LinkedHashSet;

import app.net.ApiClient;
import app.net.DialogShowListener;
import net.DownloadDialogShowListener;
import app.net.DownloadTask;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import widget.TintCheckedTextView;
import widget.TintModes;

public final class AppUpdater {
    /**
     * For the activity role, this flag blocks a second download while set. In the registry role,
     * the constructor sets it and registering classes requires it.
     */
    public boolean active;
    // Owner object; its type depends on the constructor used
    public final Object host;
    /**
     * The type depends on the role: the tint mode for views, the restorer in the registry role, or
     * the current update dialog in the activity role.
     */
    public Object holder;
    public boolean hasTint = false;
    public boolean hasTintMode = false;
    /**
     * Holds the tint list for views, or the restored bundle that consumeRestoredStateForKey reads.
     */
    public Object restoredState = null;

    public AppUpdater(TextView textView) {
        this.host = textView;
    }

    /**
     * This only works when the host is a CompoundButton; the cast fails for any other view.
     */
    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) this.host;
        Drawable buttonDrawable = buttons.ButtonDrawables.getButtonDrawable(compoundButton);
        // It does nothing without a drawable, or when neither a tint nor a tint mode was set.
        if (buttonDrawable == null || !(this.hasTint || this.hasTintMode)) {
            return;
        }
        // Mutating first keeps the tint from reaching other users of the same drawable state.
        Drawable mutate = buttonDrawable.mutate();
        if (this.hasTint) {
            drawables.DrawableTints.setTintList(mutate, (ColorStateList) this.restoredState);
        }
        if (this.hasTintMode) {
            drawables.DrawableTints.setTintMode(mutate, (PorterDuff.Mode) this.holder);
        }
        // A freshly tinted stateful drawable is synced to the button's current state, such as
        // checked or pressed, before it is set back.
        if (mutate.isStateful()) {
            mutate.setState(compoundButton.getDrawableState());
        }
        compoundButton.setButtonDrawable(mutate);
    }

    public void applyCheckMarkTint() {
        TintCheckedTextView checkedTextView = (TintCheckedTextView) this.host;
        Drawable checkMarkDrawable = checkedTextView.getCheckMarkDrawable();
        if (checkMarkDrawable == null || !(this.hasTint || this.hasTintMode)) {
            return;
        }
        Drawable mutate = checkMarkDrawable.mutate();
        if (this.hasTint) {
            drawables.DrawableTints.setTintList(mutate, (ColorStateList) this.restoredState);
        }
        if (this.hasTintMode) {
            drawables.DrawableTints.setTintMode(mutate, (PorterDuff.Mode) this.holder);
        }
        if (mutate.isStateful()) {
            mutate.setState(checkedTextView.getDrawableState());
        }
        checkedTextView.setCheckMarkDrawable(mutate);
    }

    /**
     * The tint-mode flag serves as the "state restored" marker here. Each key can be read once:
     * its bundle is removed after reading, and once the last key is gone the whole restored state
     * is dropped, so later calls return null.
     */
    public Bundle consumeRestoredStateForKey(String key) {
        if (this.hasTintMode) {
            Bundle bundle = (Bundle) this.restoredState;
            if (bundle == null) {
                return null;
            }
            Bundle result = bundle.getBundle(key);
            Bundle current = (Bundle) this.restoredState;
            if (current != null) {
                current.remove(key);
            }
            Bundle remaining = (Bundle) this.restoredState;
            if (remaining == null || remaining.isEmpty()) {
                this.restoredState = null;
            }
            return result;
        }
        throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
    }

    /**
     * The active flag is set before any UI is built, so a second call returns at once while a
     * download is running.
     */
    public void downloadUpdate(JSONObject update) {
        if (this.active) {
            return;
        }
        this.active = true;
        MainActivity mainActivity = (MainActivity) this.host;
        // This converts 20 density-independent units to pixels. At density 2.0 it gives 40, so the
        // layout gets 40 px on three sides and 20 px at the bottom, and the text gets 20 px of top
        // padding.
        int density = (int) (20 * mainActivity.getResources().getDisplayMetrics().density);
        ProgressBar progressBar = new ProgressBar(mainActivity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setIndeterminate(true);
        TextView textView = new TextView(mainActivity);
        textView.setText("در حال دانلود…");
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, density / 2, 0, 0);
        LinearLayout linearLayout = new LinearLayout(mainActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(density, density, density, density / 2);
        linearLayout.addView(progressBar);
        linearLayout.addView(textView);
        ui.DialogBuilder dialogBuilder = new ui.DialogBuilder(mainActivity);
        DialogParams params = (DialogParams) dialogBuilder.params;
        params.title = "دانلود نسخه جدید";
        params.view = linearLayout;
        // The dialog cannot be dismissed by the user; only the download task, which receives it,
        // can close it.
        params.cancelable = false;
        AppDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DownloadDialogShowListener(dialog));
        dialog.show();
        String apkUrl = update.optString("apk_url");
        // The APK always goes to the same cache path, so each download overwrites the previous
        // file. The parent folder is created first so the task can write to it.
        File file = new File(new File(mainActivity.getCacheDir(), "updates"), "update.apk");
        file.getParentFile().mkdirs();
        // The download runs on the shared API executor, not the UI thread. The task gets the
        // progress bar, the label, this updater and the dialog so it can report progress and
        // finish up.
        ApiClient.executor.execute(new DownloadTask(file, apkUrl, update, progressBar, textView, this, dialog));
    }

    public void loadButtonAttributes(AttributeSet attributeSet, int defStyleAttr) {
        CompoundButton compoundButton = (CompoundButton) this.host;
        Context context = compoundButton.getContext();
        StyledAttributes attributes = StyledAttributes.obtain(context, attributeSet, attrs.Styleables.compoundButton, defStyleAttr);
        TypedArray typedArray = (TypedArray) attributes.array;
        ViewAttributes.saveAttributeData(compoundButton, compoundButton.getContext(), attrs.Styleables.compoundButton, attributeSet, (TypedArray) attributes.array, defStyleAttr);
        try {
            boolean buttonDrawableSet = false;
            // The attribute at index 1 wins. If it is missing, zero or cannot be loaded, the one
            // at index 0 is used instead.
            if (typedArray.hasValue(1)) {
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        compoundButton.setButtonDrawable(resources.ResourceLoader.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException ignored) {
                        // fall back to the plain button attribute below
                    }
                }
            }
            if (!buttonDrawableSet && typedArray.hasValue(0)) {
                int resourceId2 = typedArray.getResourceId(0, 0);
                if (resourceId2 != 0) {
                    compoundButton.setButtonDrawable(resources.ResourceLoader.getDrawable(compoundButton.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(2)) {
                buttons.ButtonTints.setTintList(compoundButton, attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // A tint mode value of -1 means unset, and it goes to the parser with a null
                // fallback.
                buttons.ButtonTints.setTintMode(compoundButton, TintModes.parse(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally returns the styled attributes to the pool even when a lookup
            // throws.
            attributes.recycle();
        }
    }

    /**
     * Any failure is swallowed, for example when no app can open the link, so the caller sees
     * nothing happen.
     */
    public void openApkUrl(JSONObject update) {
        try {
            ((MainActivity) this.host).startActivity(new Intent("android.intent.action.VIEW", Uri.parse(update.optString("apk_url"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception ignored) {
        }
    }

    /**
     * The method scans the linked entries for the key and appends a new entry at the tail when
     * none is found. If the key already maps to a provider, it throws instead, so each key can be
     * registered only once.
     */
    public void registerSavedStateProvider(String key, SavedStateProvider savedStateProvider) {
        Object existing;
        Intrinsics.checkNotNullParameter(savedStateProvider, "provider");
        collection.LinkedEntryMap map = (collection.LinkedEntryMap) this.host;
        collection.MapEntry entry = map.start;
        while (true) {
            existing = null;
            if (entry == null) {
                break;
            }
            if (entry.key.equals(key)) {
                break;
            } else {
                entry = entry.next;
            }
        }
        if (entry == null) {
            collection.MapEntry newEntry = new collection.MapEntry(key, savedStateProvider);
            map.size++;
            collection.MapEntry last = map.end;
            if (last == null) {
                map.start = newEntry;
                map.end = newEntry;
            } else {
                last.next = newEntry;
                newEntry.previous = last;
                map.end = newEntry;
            }
        } else {
            existing = entry.value;
        }
        if (((SavedStateProvider) existing) != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }

    /**
     * This is allowed only while active is set. The restorer is created on first use, and creating
     * it registers it with this updater. Later calls reuse the same restorer and so avoid a
     * duplicate-key error.
     */
    public void registerClassToRestore() {
        if (!this.active) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        Object obj = this.holder;
        if (obj == null) {
            obj = new StateRestorer(this);
        }
        this.holder = obj;
        try {
            // The class must have a no-argument constructor before its name is recorded; otherwise
            // this throws with the class name in the message.
            i_2.class.getDeclaredConstructor(null);
            Object restorer = this.holder;
            if (restorer != null) {
                String name = i_2.class.getName();
                ((LinkedHashSet) ((StateRestorer) restorer).source).add(name);
            }
        } catch (NoSuchMethodException e3) {
            throw new IllegalArgumentException("Class " + i_2.class.getSimpleName() + " must have default constructor in order to be automatically recreated", e3);
        }
    }

    public void showUpdateDialog(JSONObject update) {
        Dialog shownDialog;
        Activity activity = (MainActivity) this.host;
        // Nothing is shown while the activity is finishing or the previous update dialog is still
        // on screen.
        if (activity.isFinishing() || ((shownDialog = (AppDialog) this.holder) != null && shownDialog.isShowing())) {
            return;
        }
        // A forced update defaults to false when the field is absent. When forced, the dialog
        // cannot be cancelled and has no dismiss button.
        boolean force = update.optBoolean("force", false);
        String changelogText = update.optString("changelog");
        Intrinsics.checkNotNullExpressionValue(changelogText, "optString(...)");
        String changelog = StringsKt.trim(changelogText).toString();
        StringBuilder sb = new StringBuilder();
        sb.append(force ? "برای ادامه استفاده از اپ، لطفاً نسخه جدید را نصب کنید." : "نسخه جدید اپ آماده نصب است.");
        // The changelog heading and text are added only when the trimmed changelog is not empty.
        if (changelog.length() > 0) {
            sb.append("\n\nتغییرات:\n");
            sb.append(changelog);
        }
        String message = sb.toString();
        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
        ui.DialogBuilder dialogBuilder = new ui.DialogBuilder(activity);
        DialogParams params = (DialogParams) dialogBuilder.params;
        params.title = "بروزرسانی " + update.optString("version_name");
        params.message = message;
        params.cancelable = !force;
        params.positiveText = "بروزرسانی";
        if (!force) {
            params.negativeText = "بعداً";
        }
        AppDialog updateDialog = dialogBuilder.create();
        updateDialog.setOnShowListener(new DialogShowListener(this, updateDialog, update));
        // The dialog is stored before it is shown, so a repeated call made while it is visible
        // returns early.
        this.holder = updateDialog;
        updateDialog.show();
    }

    public AppUpdater(MainActivity mainActivity) {
        this.host = mainActivity;
    }

    /**
     * The no-argument form is the registry role. It starts with an empty entry map and active set,
     * so classes can be registered at once.
     */
    public AppUpdater() {
        this.host = new collection.LinkedEntryMap();
        this.active = true;
    }
}
