/*
 * Fixes the results of TextHelper's small string builders and of its reader for an object wrapper
 * held in a Parcel.
 */
package app.util.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextHelperTest {
    @Test
    public void helpersGiveTheirStrings() {
        // The length of "abc" (3) plus 5 gives 8.
        assertEquals(8, TextHelper.sumLength("abc", 5));
        // With 0 passed first, only the strings and numbers appear in the result.
        assertEquals("n7", TextHelper.concatWithNumber(0, "n", 7));
        assertEquals("a1b2", TextHelper.concatWithNumbers(0, "a", 1, "b", 2));
        assertEquals("ab", TextHelper.concatStrings(0, "a", "b"));
        assertEquals("abc", TextHelper.concatThreeStrings(0, "a", "b", "c"));
        // A null piece is written as the text null, as string concatenation does.
        assertEquals("anullb", TextHelper.concatFragment("a", null, "b"));
        assertEquals("abnull", TextHelper.concatPair("ab", null));
        assertEquals("abc", TextHelper.concatTriple("a", "b", "c"));
        // The builder comes back open, so appending '!' still lands at the end.
        assertEquals("abcd!", TextHelper.buildStringBuilder(0, "a", "b", "c", "d").append('!').toString());
        assertEquals("s!", TextHelper.startStringBuilder("s").append('!').toString());
        assertEquals("abcd", TextHelper.concatFour(0, "a", "b", "c", "d"));
    }

    @Test
    public void readWrapperGivesTheWrapperInTheParcel() {
        Object payload = new Object();
        IObjectWrapper wrapper = ObjectWrapper.wrap(payload);
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(wrapper.asBinder());
        // Rewind so the read starts at the binder just written.
        parcel.setDataPosition(0);

        IObjectWrapper read = TextHelper.readWrapper(parcel);
        // Within one process the binder reads back as the original local wrapper, so it unwraps to
        // the same payload.
        assertSame(wrapper, read);
        assertSame(payload, ObjectWrapper.unwrap(read));
    }
}
