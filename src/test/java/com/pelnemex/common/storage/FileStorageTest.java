/*
 * Round-trips a two-element list through saveList and loadList under one file name. It checks that
 * the same elements come back in the same order.
 */
package com.pelnemex.common.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileStorageTest {

    @Test
    public void savedListReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        // List.equals compares the elements in order, whatever List type loadList returns.
        List<String> list = new ArrayList<>(Arrays.asList("first", "second"));

        FileStorage.saveList(context, list, "test_list.cache");

        List<String> read = FileStorage.loadList(context, "test_list.cache");
        assertEquals(list, read);
    }
}
