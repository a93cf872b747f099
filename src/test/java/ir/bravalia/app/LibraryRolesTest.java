/*
 * Unit tests of helper classes outside the page flow: tinting of buttons and check marks, the
 * saved-state registry, the view-model store and creation extras, and result dispatch. They also
 * cover the startup runnables, stored app locales, emoji font failure, and a fragment back owner.
 * Most tests build the helper directly and set its public fields to reach each branch, then check
 * what reached a view, registry or list.
 */
package ir.bravalia.app;

import static org.junit.Assert.*;

import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.extras.CreationExtras;
import app.extras.MutableExtras;
import app.net.ActivityHolder;
import app.net.InitTask;
import app.startup.DispatchRunnable;
import app.startup.ObjectChecks;
import app.startup.StartupRunnable;
import app.startup.TaskRunnable;
import app.support.AppUpdater;
import app.support.StateRestorer;
import app.viewmodel.StoreViewModel;

import assethelp.ContextAssets;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import result.ResultData;
import util.AppUtils;
import widget.TintCheckedTextView;

public class LibraryRolesTest extends AppHost {
    /**
     * Records the tint list and mode it is given instead of drawing with them, so tests see
     * exactly what the helper passed. Either stays null if it was never set.
     */
    static final class TintRecorder extends ColorDrawable {
        ColorStateList tint;
        PorterDuff.Mode mode;

        @Override
        public void setTintList(ColorStateList tint) {
            this.tint = tint;
        }

        @Override
        public void setTintMode(PorterDuff.Mode mode) {
            this.mode = mode;
        }
    }

    static boolean profileLogged() {
        // True once ProfileInstaller has logged "result 6"; the startup tests use it to tell
        // whether profile work has run.
        return ShadowLog.getLogsForTag("ProfileInstaller").stream().anyMatch(log -> log.msg.equals("result 6"));
    }

    @Test
    public void theTintHelperReadsButtonAttributesAndTintsButtonsAndCheckMarks() {
        CheckBox box = new CheckBox(context());
        // Attributes as a layout would supply them: a button drawable, a red tint and multiply
        // mode.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.button, "@drawable/ic_launcher")
                .addAttribute(R.attr.buttonTint, "#FF0000").addAttribute(R.attr.buttonTintMode, "multiply").build();
        AppUpdater helper = new AppUpdater(box);
        helper.loadButtonAttributes(attrs, 0);
        assertEquals(Color.RED, box.getButtonTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, box.getButtonTintMode());
        assertNotNull(box.getButtonDrawable());

        helper = new AppUpdater(box = new CheckBox(context()));
        TintRecorder button = new TintRecorder();
        box.setButtonDrawable(button);
        // With no tint flags set, applying passes nothing to the drawable.
        helper.applyButtonTint();
        assertNull(button.tint);
        // The flags mark a tint and a mode as given. restoredState and holder carry the blue list
        // and SRC_IN mode that applyButtonTint then passes on.
        helper.hasTint = true;
        helper.restoredState = ColorStateList.valueOf(Color.BLUE);
        helper.hasTintMode = true;
        helper.holder = PorterDuff.Mode.SRC_IN;
        helper.applyButtonTint();
        assertEquals(Color.BLUE, button.tint.getDefaultColor());
        assertEquals(PorterDuff.Mode.SRC_IN, button.mode);

        TintCheckedTextView checked = new TintCheckedTextView(context());
        TintRecorder mark = new TintRecorder();
        checked.setCheckMarkDrawable(mark);
        AppUpdater checkHelper = new AppUpdater(checked);
        checkHelper.hasTint = true;
        checkHelper.restoredState = ColorStateList.valueOf(Color.GREEN);
        checkHelper.applyCheckMarkTint();
        assertEquals(Color.GREEN, mark.tint.getDefaultColor());
        // Only the tint flag was set for the check mark, so no mode is passed.
        assertNull(mark.mode);
    }

    @Test
    public void theSavedStateRegistryKeepsOneProviderPerKeyAndHandsRestoredStateBackOnce() {
        AppUpdater registry = new AppUpdater();
        registry.registerSavedStateProvider("a", Bundle::new);
        // A second provider for the same key is refused, and reading restored state before it is
        // marked restored throws.
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider("a", Bundle::new));
        assertThrows(IllegalStateException.class, () -> registry.consumeRestoredStateForKey("a"));
        Bundle restored = new Bundle();
        Bundle saved = new Bundle();
        restored.putBundle("a", saved);
        restored.putBundle("b", new Bundle());
        // Setting hasTintMode marks the state as restored. Each key is handed back once, and after
        // both a and b are consumed the whole bundle is dropped.
        registry.restoredState = restored;
        registry.hasTintMode = true;
        assertSame(saved, registry.consumeRestoredStateForKey("a"));
        assertNull(registry.consumeRestoredStateForKey("a"));
        registry.consumeRestoredStateForKey("b");
        assertNull(registry.restoredState);

        // Registering twice still lists the class only once under classes_to_restore.
        registry.registerClassToRestore();
        registry.registerClassToRestore();
        assertEquals(Arrays.asList(androidx.lifecycle.i_2.class.getName()),
                ((StateRestorer) registry.holder).saveState().getStringArrayList("classes_to_restore"));
        // With active false, registering throws IllegalStateException.
        registry.active = false;
        assertThrows(IllegalStateException.class, registry::registerClassToRestore);
        // A new StateRestorer over an activity that registered nothing saves an empty bundle.
        assertTrue(new StateRestorer(Robolectric.buildActivity(MainActivity.class).get()).saveState().isEmpty());
    }

    @Test
    public void theViewModelExtrasAndNullCheckBehave() {
        StoreViewModel model = new StoreViewModel();
        // With the store's count at 0 the call passes. After a String entry and a count of 1, it
        // throws ClassCastException.
        model.b();
        assertEquals(0, model.store.c);
        model.store.b[0] = "entry";
        model.store.c = 1;
        assertThrows(ClassCastException.class, model::b);

        CreationExtras source = new CreationExtras() { };
        source.map.put("k", 1);
        // The copy starts with the source's entries, but later puts to the copy don't reach the
        // source.
        MutableExtras copy = new MutableExtras(source);
        copy.map.put("k2", 2);
        assertEquals(1, copy.map.get("k"));
        assertFalse(source.map.containsKey("k2"));

        ObjectChecks.requireNull(null);
        assertThrows(ClassCastException.class, () -> ObjectChecks.requireNull("x"));
    }

    @Test
    public void dispatchedResultsReachTheirCallbackOrWaitForIt() throws Exception {
        // Running code 6 with this target must leave the "result 6" log line.
        new DispatchRunnable(new P.b_2(P.g.a), 6, null, 0).run();
        assertTrue(profileLogged());

        androidx.activity.result.ActivityResultRegistry registry = new androidx.activity.result.ActivityResultRegistry(Robolectric.buildActivity(MainActivity.class).get());
        // registerKey assigns a request code. A result for it that arrives with no callback
        // registered is kept in parsedPendingResults.
        registry.registerKey("k");
        int code = registry.keyToRc.get("k");
        new DispatchRunnable(registry, code, new Y.j_2(2, "early"), 2).run();
        assertEquals("early", registry.parsedPendingResults.get("k"));

        List<Object> results = new ArrayList<>();
        // With a callback registered and the key launched, a SendIntentException is delivered as a
        // failed result with code 0 and the intent-sender request action.
        registry.keyToCallback.put("k", new b.d_2(results::add, new androidx.fragment.app.m_2(2)));
        registry.launchedKeys.add("k");
        new DispatchRunnable(registry, code, new IntentSender.SendIntentException("gone"), 3).run();
        ResultData failed = (ResultData) results.get(0);
        assertEquals(0, failed.resultCode);
        assertEquals("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST", failed.data.getAction());
        // Each delivery needs the key to be launched again. "now" arrives, but "twice" finds the
        // key no longer launched and never reaches the callback.
        registry.launchedKeys.add("k");
        new DispatchRunnable(registry, code, new Y.j_2(2, "now"), 2).run();
        new DispatchRunnable(registry, code, new Y.j_2(2, "twice"), 2).run();
        assertEquals(Arrays.asList(failed, "now"), results);
    }

    @Test
    public void taskRunnablesScheduleStartupWorkObserveBackRunQueuesAndHandOnFonts() throws Exception {
        // Profile work is delayed. Nothing is logged at 4999 ms, and after another 1000 ms the log
        // line is polled for up to 200 × 10 ms.
        new TaskRunnable(new ProfileInstallerInitializer(), 0, context()).run();
        later(4999);
        assertFalse(profileLogged());
        later(1000);
        for (int wait = 0; wait < 200 && !profileLogged(); wait++) {
            Thread.sleep(10);
        }
        assertTrue(profileLogged());

        MainActivity activity = startWith("{}");
        new TaskRunnable(activity, 5, activity.getOnBackPressedDispatcher()).run();
        // The back-invoked dispatcher must end up as the back-pressed dispatcher's invoker.
        assertSame(activity.getOnBackInvokedDispatcher(), activity.getOnBackPressedDispatcher().invoker);

        // The queue's executor runs tasks inline. A throwing first task must not stop the second,
        // and its exception is still thrown.
        f.m_2 queue = new f.m_2(Runnable::run);
        List<String> ran = new ArrayList<>();
        queue.tasks.add(new TaskRunnable(queue, 6, (Runnable) () -> {
            throw new IllegalStateException("first");
        }));
        queue.tasks.add(new TaskRunnable(queue, 6, (Runnable) () -> ran.add("second")));
        assertThrows(IllegalStateException.class, queue::a);
        assertEquals(Arrays.asList("second"), ran);

        TextView text = new TextView(context());
        // Code 7 sets the given typeface on the text view.
        new TaskRunnable(new l.V_2(text), 7, Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, text.getTypeface());
    }

    @Test
    public void storedAppLocalesMoveIntoThePlatformOnceAndEmojiLoadingFailsCleanly() throws Exception {
        // Writes the stored locales file. The first run moves fa-IR into LocaleManager, sets the
        // flag checked below and enables the holder service.
        context().openFileOutput(r.e_2.FILE, 0).write("<locales application_locales=\"fa-IR\"/>".getBytes(StandardCharsets.UTF_8));
        LocaleManager locales = context().getSystemService(LocaleManager.class);
        new StartupRunnable(context(), 3).run();
        assertEquals(LocaleList.forLanguageTags("fa-IR"), locales.getApplicationLocales());
        assertTrue(f.o_2.f_3);
        ComponentName holder = new ComponentName(context(), "androidx.appcompat.app.AppLocalesMetadataHolderService");
        // The value 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED.
        assertEquals(1, context().getPackageManager().getComponentEnabledSetting(holder));
        // After the platform locales are cleared, a second run leaves them empty, so the stored
        // value is moved only once.
        locales.setApplicationLocales(LocaleList.getEmptyLocaleList());
        new StartupRunnable(context(), 3).run();
        assertTrue(locales.getApplicationLocales().isEmpty());

        AppUtils callback = new AppUtils();
        ThreadPoolExecutor loader = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // Loading fails here. The callback keeps the error in loadError, and the one-thread loader
        // is shut down afterwards.
        new InitTask(new ContextAssets(context()), callback, loader, 1).run();
        assertNotNull(callback.loadError);
        assertTrue(loader.isShutdown());
    }

    @Test
    public void aFragmentBackOwnerPopsItsStackThenLeavesBackToTheActivity() {
        androidx.fragment.app.o_2 fragments = new androidx.fragment.app.o_2();
        fragments.backStack.addAll(Arrays.asList("a", "b"));
        ActivityHolder holder = new ActivityHolder(fragments);
        // The holder starts disabled. Once it is enabled, each back pops one entry, and popping
        // down to the last entry disables it.
        assertFalse(holder.enabled);
        holder.enabled = true;
        int[] fallback = {0};
        androidx.activity.OnBackPressedDispatcher dispatcher = new androidx.activity.OnBackPressedDispatcher(() -> fallback[0]++);
        dispatcher.callbacks.add(holder);
        dispatcher.onBackPressed();
        assertEquals(Arrays.asList("a"), fragments.backStack);
        assertTrue(holder.enabled);
        dispatcher.onBackPressed();
        assertFalse(holder.enabled);
        // The activity fallback runs only when no enabled callback is left, which happens on the
        // third back.
        assertEquals(0, fallback[0]);
        dispatcher.onBackPressed();
        assertEquals(1, fallback[0]);
    }
}
