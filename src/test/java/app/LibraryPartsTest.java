/*
 * Exercises small library pieces under Robolectric: the sequence helpers, the per-thread random
 * source, the broadcast receiver registrar, the outside-touch dialog listener and the chip outline
 * provider. Each test builds its objects directly against the shared test Application, and no app
 * screen is launched. The registrar test counts receivers through the application's shadow, and
 * the dialog test drains the main looper before it reads dialog state.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.selriren.quran.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import app.broadcast.ReceiverRegistrar;
import app.chip.ChipOutlineProvider;
import app.random.RandomSource;
import app.random.StorageRandom;
import collections.NoElementsIterator;
import dialog.touch.OutsideTouchListener;
import util.sequences.EmptySequence;
import util.sequences.FilterSequence;
import util.sequences.FilteringSequence;
import util.sequences.NullPredicate;
import util.sequences.Sequence;
import util.sequences.SequenceBuilderKt;
import util.sequences.SequenceUtilsKt;
import util.sequences.TransformingSequence;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every iterator call wraps the same array again, so each filter below walks the values from
     * the start.
     */
    private static Sequence<Integer> numbers(Integer... values) {
        return () -> Arrays.asList(values).iterator();
    }

    @Test
    public void sequencesWalkFilterMapAndCollect() {
        // asSequence over an iterator gives a one-shot sequence: after toList has consumed it, a
        // second iterator call must throw IllegalStateException.
        Sequence<Integer> once = SequenceBuilderKt.asSequence(Arrays.asList(1, 2, 3).iterator());
        assertEquals(Arrays.asList(1, 2, 3), SequenceUtilsKt.toList(once));
        assertThrows(IllegalStateException.class, once::iterator);

        // Generation stops at the first null: 1 doubles to 2, 4 and 8, and because 8 is not below
        // 8 the step then returns null.
        assertEquals(Arrays.asList(1, 2, 4, 8), SequenceUtilsKt.toList(
                SequenceBuilderKt.generateSequence(1, i -> i < 8 ? i * 2 : null)));
        // A null seed must yield the shared EmptySequence instance itself, not a new empty
        // sequence.
        assertSame(EmptySequence.INSTANCE, SequenceBuilderKt.generateSequence((Integer) null, i -> i));
        assertFalse(EmptySequence.INSTANCE.iterator().hasNext());
        assertThrows(NoSuchElementException.class, NoElementsIterator.INSTANCE::next);

        Sequence<Integer> source = numbers(1, 2, 3, 4, 1);
        // The boolean picks which elements stay: true keeps the matches (2, 4) and false keeps the
        // rest (1, 3, 1), with duplicates and order kept.
        assertEquals(Arrays.asList(2, 4), SequenceUtilsKt.toList(new FilteringSequence<>(source, true, i -> i % 2 == 0)));
        assertEquals(Arrays.asList(1, 3, 1), SequenceUtilsKt.toList(new FilteringSequence<>(source, false, i -> i % 2 == 0)));
        assertEquals(Arrays.asList(1, 2), SequenceUtilsKt.toList(new FilterSequence<>(source, i -> i < 3)));

        List<Integer> mapped = new ArrayList<>();
        Sequence<String> strings = new TransformingSequence<>(source, i -> {
            mapped.add(i);
            return "n" + i;
        });
        // The mapper has not run yet, because building a TransformingSequence pulls nothing.
        assertTrue(mapped.isEmpty());
        assertEquals("n1", strings.iterator().next());
        // Pulling one element maps only that element, which shows that mapping is lazy and runs
        // per item.
        assertEquals(Arrays.asList(1), mapped);

        // NullPredicate is true only for null; an empty string counts as non-null.
        assertEquals(true, NullPredicate.INSTANCE.apply(null));
        assertEquals(false, NullPredicate.INSTANCE.apply(""));
    }

    @Test
    public void randomSourcesUseOneRandomPerThread() throws Exception {
        // Both entry points must answer nextInt, and IMPLEMENTATION is expected to be a
        // StorageRandom for the cast below.
        RandomSource.DEFAULT.nextInt();
        RandomSource.IMPLEMENTATION.nextInt();
        StorageRandom random = (StorageRandom) RandomSource.IMPLEMENTATION;
        // The same thread gets the same Random twice, while a second thread, joined before the
        // comparison, gets a different one.
        assertSame(random.currentRandom(), random.currentRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(random.currentRandom()));
        thread.start();
        thread.join();
        assertNotSame(random.currentRandom(), other.get());
    }

    @Test
    public void registrarRegistersWhileNeededAndReceives() {
        List<Intent> received = new ArrayList<>();
        ReceiverRegistrar registrar = new ReceiverRegistrar(new y2.BroadcastManager(), new IntentFilter("app.TEST"), app) {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        registrar.updateRegistration();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());

        // Any listener makes the next update register the receiver once; after the looper runs,
        // only the matching app.TEST action is delivered.
        registrar.listeners.add("listener");
        registrar.updateRegistration();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        app.sendBroadcast(new Intent("app.TEST"));
        app.sendBroadcast(new Intent("app.OTHER"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        registrar.listeners.clear();
        // With no listeners left, these steps pin the receiver count for each value of the
        // registered flag: 1 while it is true, and 0 after it is set to false.
        registrar.registered = true;
        registrar.updateRegistration();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        registrar.registered = false;
        registrar.updateRegistration();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void outsideTouchCancelsDialogAndInsideTouchPassesThrough() {
        Dialog dialog = new Dialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        dialog.setContentView(new TextView(dialog.getContext()));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        View content = decor.findViewById(android.R.id.content);
        // A touch at (20, 20) lies inside the content laid out from (10, 10) to (110, 60), so
        // onTouch returns false and the dialog stays open; (200, 200) is outside and cancels it.
        content.layout(10, 10, 110, 60);
        OutsideTouchListener listener = new OutsideTouchListener(dialog, new Rect(5, 5, 0, 0));
        long now = SystemClock.uptimeMillis();

        assertFalse(listener.onTouch(decor, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 20, 0)));
        assertTrue(dialog.isShowing());
        listener.onTouch(decor, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 200, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chipOutlineComesFromChipDrawableOrIsHidden() {
        Chip chip = new Chip(new ContextThemeWrapper(app, R.style.AppTheme));
        // Bounds give the chip drawable a non-empty shape, so the provider fills a non-empty
        // outline and leaves the alpha at 1.
        chip.getChipDrawable().setBounds(0, 0, 100, 40);
        Outline outline = new Outline();
        outline.setAlpha(1f);
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        assertFalse(outline.isEmpty());
        assertEquals(1f, outline.getAlpha(), 0f);

        // With chipDrawable cleared by reflection, the provider sets the outline alpha to 0, which
        // hides its shadow.
        ReflectionHelpers.setField(chip, "chipDrawable", null);
        Outline hidden = new Outline();
        hidden.setAlpha(1f);
        new ChipOutlineProvider(chip).getOutline(chip, hidden);
        assertEquals(0f, hidden.getAlpha(), 0f);
    }
}
